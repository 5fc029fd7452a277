package com.hh.wallpaper.service;

import android.view.WindowManager;

/** The float window of FloatWindowService (same extras and actions), also shown over the lock screen. */
public class LockScreenWindowService extends FloatWindowService {
    @Override
    protected int extraWindowFlags() {
        return WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
    }
}
