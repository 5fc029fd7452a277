/*
 * Item click listener for search results that marks the tapped row as selected by passing its
 * adapter position to musicAdapter.selectItem.
 */
package app.handlers;

import android.view.View;

import com.hh.wallpaper.activity.SearchMusicActivity;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;

public class SearchMusicItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final SearchMusicActivity activity;

    public SearchMusicItemClickListener(SearchMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.musicAdapter.selectItem(position);
    }
}
