/*
 * Lists the rings of one category, one page per request. onCreateView resets to page one and calls
 * load(), and each load-more event bumps pageIndex and calls load() again. Each reply appends rows
 * and decides whether more may be requested. Subclasses change the source by overriding load() and
 * the like reply by overriding likeCallback().
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.RingAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MusicBean;
import com.hh.wallpaper.bean.MusicListBean;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.feed.ads.AdGatedActionHandler;
import app.fragment.callback.RingChildLikeCallback;

/** One ring category: its rings page by page; like a ring, or set it as the ringtone. */
public class RingChildFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public RingAdapter adapter;
    public int category;
    public int pageIndex = 1;

    public static RingChildFragment newInstance(int category) {
        RingChildFragment f = new RingChildFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new RingAdapter(null);
        adapter.setOnItemChildClickListener(this);
        View view = CategoryChildFragment.listView(inflater, container, adapter, 1, this);
        // The list starts disabled; MyCollectRingFragment enables it again for its refresh.
        view.setEnabled(false);
        // onCreateView can run again on the same instance, so paging restarts at one.
        pageIndex = 1;
        load();
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        load();
    }

    void load() {
        // The category is read on every call, and requireArguments throws if the fragment was not
        // made by newInstance. Subclasses that override load() never reach this line.
        category = requireArguments().getInt("category");
        ApiService.loadMusicList(category, "", pageIndex, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                MusicListBean bean = (MusicListBean) result;
                adapter.loadMoreComplete();
                if (bean != null && bean.getMusicList() != null) adapter.addData(bean.getMusicList());
                // More pages are offered only while the server says this is not the last page and
                // the page had rows. For example, an empty page 3 ends paging even if isLastPage
                // is false.
                adapter.setEnableLoadMore(bean != null && !bean.isLastPage()
                        && bean.getMusicList() != null && !bean.getMusicList().isEmpty());
            }

            @Override
            public void onError(String code, String message, String detail) {
                // Undoes the bump so the next load-more asks for the same page again. A failed
                // page 3 leaves pageIndex at 2, and the next request makes it 3; page one is never
                // undone.
                if (pageIndex > 1) pageIndex--;
                adapter.loadMoreComplete();
            }
        });
    }

    RequestCallback likeCallback(int position) {
        return new RingChildLikeCallback(this, position);
    }

    /** A row's buttons: iv_like flips the like, the other sets the ring as the ringtone. */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MusicBean ring = adapter.data.get(position);
        if (view.getId() == R.id.iv_like) {
            // The reply goes to likeCallback(position), so a subclass decides how the row is
            // updated.
            ApiService.setLike(ring.getId(), !ring.isLike(), 2, likeCallback(position));
        } else {
            // The cast requires a MainActivity host, or it throws a ClassCastException.
            new AdGatedActionHandler(getActivity(), ((MainActivity) requireActivity()).loginEventPoster)
                    .gateAction(ring.getId(), ring.getAudioUrl(), 7, 0);
        }
        return true;
    }
}
