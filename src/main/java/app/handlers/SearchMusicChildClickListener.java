/*
 * Handles taps on the buttons inside a search-result music row, using the row's item from the
 * activity's musicAdapter.data. The set button posts an EB_SetRing event on the default EventBus.
 * The collection button asks ApiService to toggle the like and leaves the row update to
 * SearchMusicLikeCallback. The download button goes through AdGatedActionHandler.
 */
package app.handlers;

import android.view.View;

import com.hh.wallpaper.res.R;
import com.hh.wallpaper.activity.SearchMusicActivity;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.EB_SetRing;

import org.greenrobot.eventbus.EventBus;

import app.feed.ads.AdGatedActionHandler;
import app.api.ApiService;

public class SearchMusicChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SearchMusicActivity activity;

    public SearchMusicChildClickListener(SearchMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the clicked child's id. The position indexes musicAdapter.data and must
        // be in range.
        switch (view.getId()) {
            case R.id.ll_set:
                // The event carries only the item's id and audio URL, read at tap time.
                EventBus
                        .getDefault()
                        .post(new EB_SetRing(activity.musicAdapter.data.get(position).getId(), activity.musicAdapter.data.get(position).getAudioUrl()));
                break;
            case R.id.ll_collection:
                // Sends the negation of the current like flag. The local flag is not changed here;
                // the callback flips it only after success.
                ApiService.setLike(
                        activity.musicAdapter.data.get(position).getId(),
                        !activity.musicAdapter.data.get(position).isLike(),
                        2,
                        new SearchMusicLikeCallback(activity, position)
                );
                break;
            // ll_download is resolved from the ad library's R class, unlike the other two ids. The
            // values 5 and 2 are passed through unchanged.
            case com.hhjz.adlib.R.id.ll_download: new AdGatedActionHandler(activity).gateAction(activity.musicAdapter.data.get(position).getId(), activity.musicAdapter.data.get(position).getAudioUrl(), 5, 2); break;
        }
        // Returns false for every id, matched or not.
        return false;
    }
}
