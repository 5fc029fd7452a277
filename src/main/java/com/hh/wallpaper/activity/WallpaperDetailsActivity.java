/*
 * Pages wallpapers in a ViewPager2 whose adapter keeps its own list beside mediaList. A non-empty
 * list from the intent is shown at the given position without a request; otherwise loading starts
 * at once. Pull to refresh restarts at page 1. Selecting the last page loads the next one, unless
 * the last page was reached or a load is running. WallpaperDetailsLoadCallback receives the
 * activity to handle each response.
 */
package com.hh.wallpaper.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.HomeViewPager2Adapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.api.ApiService;
import app.handlers.LikeToggleCallback;
import app.handlers.WallpaperDetailsLoadCallback;

/**
 * Wallpapers one per page. Extras: "mediaType", "actType" (category, 0 all); optionally "videos" (the list
 * shown), "position" and "page" (its last loaded page).
 */
public class WallpaperDetailsActivity extends FragmentActivity {
    public HomeViewPager2Adapter adapter;
    public final ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    public int mediaType;
    public int actType;
    public int page = 1;
    public boolean lastPage;
    public int currentPosition;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
        mediaType = getIntent().getIntExtra("mediaType", 0);
        actType = getIntent().getIntExtra("actType", 0);
        // This continues the caller's paging: with a passed list, the next load asks for this page
        // + 1.
        page = getIntent().getIntExtra("page", 1);
        currentPosition = getIntent().getIntExtra("position", 0);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            // Only the activity's list is cleared here; the adapter's copy is not touched in this
            // method.
            mediaList.clear();
            load();
        });
        viewPager = findViewById(R.id.view_pager);
        adapter = new HomeViewPager2Adapter(this);
        viewPager.setAdapter(adapter);
        ArrayList<MediaDetailsInfo> shown = (ArrayList<MediaDetailsInfo>) getIntent().getSerializableExtra("videos");
        if (shown != null && !shown.isEmpty()) {
            mediaList.addAll(shown);
            // Both lists receive the same items. The jump without animation comes after
            // notifyDataSetChanged, so the pager already has the page to go to.
            adapter.mediaList.addAll(shown);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentPosition, false);
        } else {
            load();
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // ViewPager2's first child is its internal RecyclerView. The holder can be null if
                // the page is not laid out yet; in that case onBindViewHolder sets currentHolder
                // when it binds currentPosition.
                adapter.currentHolder = (HomeViewPager2Adapter.Holder)
                        ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                // isRefreshing also serves as the in-flight flag, because load switches it on. For
                // example, with 20 items, selecting index 19 while idle and before the last page
                // requests the next page once.
                if (position == adapter.getItemCount() - 1 && !lastPage && !swipeRefreshLayout.isRefreshing()) {
                    page++;
                    load();
                }
            }
        });
    }

    private void load() {
        // The spinner goes on before the request, which also marks the load as running for
        // onPageSelected.
        swipeRefreshLayout.setRefreshing(true);
        ApiService.loadMediaList(mediaType, page, actType, new WallpaperDetailsLoadCallback(this));
    }

    /**
     * NO_POSITION arrives when the tapped holder is no longer bound. The request asks for the
     * opposite of the item's current like state and passes the position to the callback.
     */
    public void toggleLike(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        MediaDetailsInfo item = adapter.mediaList.get(position);
        ApiService.setLike(item.getId(), !item.isLike(), mediaType, new LikeToggleCallback(this, position));
    }
}
