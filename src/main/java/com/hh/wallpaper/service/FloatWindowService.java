/*
 * Runs a full-screen overlay window driven by start commands. ACTION_SET_ALPHA changes the alpha
 * of the current window. Any other start that carries a path replaces that window with an image
 * view or a muted, looping video view. The window, its params and the alpha stay in fields between
 * commands. removeWindow() tears the window down before a new one is added and on destroy.
 * Subclasses add window flags through extraWindowFlags().
 */
package com.hh.wallpaper.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Shows the image (extra mediaType 1) or video at extra "path" in a full-screen window over other apps;
 * ACTION_TOUCH_DISABLE lets touches through, ACTION_SET_ALPHA sets extra "alpha" (0..1).
 */
public class FloatWindowService extends Service {
    public static final String ACTION_TOUCH_DISABLE = "action_full_screen_touch_disable";
    public static final String ACTION_SET_ALPHA = "action_set_alpha";

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View windowView;
    /**
     * The alpha is kept across commands, so a later window opens with the last alpha that was set.
     */
    private float alpha = 0.5f;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_NOT_STICKY;
        if (ACTION_SET_ALPHA.equals(intent.getAction())) {
            alpha = intent.getFloatExtra("alpha", alpha);
            if (windowView != null) {
                params.alpha = alpha;
                windowManager.updateViewLayout(windowView, params);
            }
            return START_NOT_STICKY;
        }
        String path = intent.getStringExtra("path");
        if (TextUtils.isEmpty(path)) return START_NOT_STICKY;
        // Without the overlay permission, the settings page for this app opens and the command is
        // dropped. The caller has to start the service again once permission is granted.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return START_NOT_STICKY;
        }
        // Only one window exists at a time. On the first start windowView is null, so the
        // windowManager that is not yet set is never touched.
        removeWindow();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int windowFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Any other action leaves the full-screen window touchable, so it takes all touches within
        // its bounds.
        if (ACTION_TOUCH_DISABLE.equals(intent.getAction())) windowFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, windowFlags | extraWindowFlags(), PixelFormat.TRANSLUCENT);
        params.alpha = alpha;
        if (intent.getIntExtra("mediaType", 0) == 1) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // decodeFile returns null for an unreadable file, which leaves the view blank.
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            windowView = image;
        } else {
            VideoView video = new VideoView(this);
            // The MediaPlayer exists only once the video is prepared, so looping and mute are set
            // there. VideoView holds a start() called earlier until preparation ends.
            video.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
            });
            video.setVideoPath(path);
            video.start();
            windowView = video;
        }
        windowManager.addView(windowView, params);
        return START_NOT_STICKY;
    }

    protected int extraWindowFlags() {
        return 0;
    }

    private void removeWindow() {
        if (windowView == null) return;
        if (windowView instanceof VideoView) ((VideoView) windowView).stopPlayback();
        windowManager.removeView(windowView);
        windowView = null;
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }
}
