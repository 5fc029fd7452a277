/*
 * Plays a stored video file as the live wallpaper. setVideoWallpaper() saves the path and opens
 * the system chooser. Each engine reads that path when its surface is created, prepares a muted,
 * looping player on that surface, and plays only while visible. A new path is picked up only the
 * next time a surface is created.
 */
package com.hh.wallpaper.service;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoLiveWallpaper extends WallpaperService {
    private static final String PREFS = "video_wallpaper";
    private static final String KEY_PATH = "path";

    /** Stores the path and opens the system's live wallpaper chooser for this wallpaper. */
    public static void setVideoWallpaper(Context context, String path) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoLiveWallpaper.class));
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;
        private boolean prepared;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String path = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_PATH, null);
            // With no stored path, the surface stays without a player.
            if (path == null) return;
            player = new MediaPlayer();
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.setOnPreparedListener(mp -> {
                    prepared = true;
                    // Preparation is async, so visibility may have changed in the meantime. A
                    // hidden wallpaper waits for onVisibilityChanged to start.
                    if (isVisible()) mp.start();
                });
                player.prepareAsync();
            } catch (IOException e) {
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Calls made before preparation finishes are ignored, because start and pause need a
            // prepared player. The prepared listener handles the first start.
            if (player == null || !prepared) return;
            if (visible) player.start();
            else player.pause();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The player is released before the surface goes away. Clearing prepared makes any
            // later visibility change a no-op.
            release();
            super.onSurfaceDestroyed(holder);
        }

        private void release() {
            if (player != null) player.release();
            player = null;
            prepared = false;
        }
    }
}
