/*
 * Searches music by keyword and pages the results into a list with load-more. A search resets to
 * page 1 and replaces the list, load-more raises the page and appends, and a failed request steps
 * the page back. The activity is registered on the default EventBus while it exists, and set-ring
 * events posted there are passed to AdGatedActionHandler.
 */
package com.hh.wallpaper.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.SearchMusicAdapter;
import com.hh.wallpaper.bean.EB_SetRing;
import com.hh.wallpaper.bean.MusicListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.feed.ads.AdGatedActionHandler;
import app.handlers.SearchMusicChildClickListener;
import app.handlers.SearchMusicItemClickListener;
import app.utils.AppUtils;

public class SearchMusicActivity extends FragmentActivity {
    public SearchMusicAdapter musicAdapter;
    private EditText etSearch;
    /**
     * Empty until the first search, so the load started from onCreate sends an empty keyword.
     */
    private String keyword = "";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        etSearch = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        musicAdapter = new SearchMusicAdapter(null);
        musicAdapter.setOnItemClickListener(new SearchMusicItemClickListener(this));
        musicAdapter.setOnItemChildClickListener(new SearchMusicChildClickListener(this));
        // The page is raised before loading. On error, onError undoes the increment.
        musicAdapter.setOnLoadMoreListener(() -> {
            page++;
            load();
        });
        recyclerView.setAdapter(musicAdapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            // The keyword is trimmed so surrounding spaces don't change the query. Resetting page
            // to 1 makes the response replace the list instead of appending to it.
            keyword = etSearch.getText().toString().trim();
            page = 1;
            load();
        });
        // Registered here and unregistered in onDestroy, so onSetRing is only delivered while this
        // activity exists.
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void load() {
        // The callback uses this copy rather than the field, because page can change (a new search
        // or another load-more) before the response arrives.
        int requested = page;
        ApiService.loadMusicList(0, keyword, requested, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                MusicListBean bean = (MusicListBean) result;
                musicAdapter.loadMoreComplete();
                // Page 1 replaces the data, using a null list when the bean is null, and this also
                // clears the adapter's selected row. Later pages append only a non-null list.
                if (requested == 1) musicAdapter.setNewData(bean == null ? null : bean.getMusicList());
                else if (bean != null && bean.getMusicList() != null) musicAdapter.addData(bean.getMusicList());
                // Load-more stays on only while the server reports more pages and this page
                // brought at least one item. For example, a non-last page with an empty list turns
                // it off, so empty pages can't trigger endless loads.
                musicAdapter.setEnableLoadMore(bean != null && !bean.isLastPage()
                        && bean.getMusicList() != null && !bean.getMusicList().isEmpty());
            }

            @Override
            public void onError(String code, String message, String detail) {
                // Undoes the load-more increment so the next attempt asks for the same page again;
                // page never drops below 1.
                if (page > 1) page--;
                musicAdapter.loadMoreComplete();
                AppUtils.showToast(SearchMusicActivity.this, message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRing(EB_SetRing event) {
        // ThreadMode.MAIN delivers the event on the main thread. The event's id and audio URL are
        // passed to the handler together with two fixed arguments.
        new AdGatedActionHandler(this).gateAction(event.getId(), event.getAudioUrl(), 7, 2);
    }
}
