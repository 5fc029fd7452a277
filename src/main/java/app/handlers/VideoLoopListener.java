/*
 * Loops the VIP screen's background video by seeking to the start and playing again each time
 * playback completes.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.hh.wallpaper.activity.BecomeVipNewActivity;

public class VideoLoopListener implements MediaPlayer.OnCompletionListener {
    public final BecomeVipNewActivity activity;

    public VideoLoopListener(BecomeVipNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.videoView.seekTo(0);
        this.activity.videoView.start();
    }
}
