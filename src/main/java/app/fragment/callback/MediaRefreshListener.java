/*
 * Handles pull-to-refresh on the media pager. It restarts paging from page 1, or only stops the
 * spinner when pageIndex is -1.
 */
package app.fragment.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.wallpaper.fragment.MediaFragment;

import app.api.ApiService;

public class MediaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MediaFragment fragment;

    public MediaRefreshListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.pageIndex == -1) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        } else {
            // The list and the last-page flag are reset before the request while the spinner is
            // still showing, so MediaLoadCallback rebuilds from empty and also clears the adapter
            // caches.
            fragment.isLastPage = false;
            fragment.mediaList.clear();
            fragment.pageIndex = 1;
            ApiService.loadMediaList(fragment.mediaType, fragment.pageIndex, fragment.actType, new MediaLoadCallback(fragment));
        }
    }
}
