/*
 * Shows the guide layout. The skip text gets a GuideSkipListener built on a GuideActivityHost, a
 * small holder that gives the listener this activity.
 */
package com.hh.wallpaper.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.a.R;

import app.handlers.GuideSkipListener;

public class GuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.tv_skip).setOnClickListener(new GuideSkipListener(new GuideActivityHost(this)));
    }

    public static class GuideActivityHost {
        public final GuideActivity activity;

        public GuideActivityHost(GuideActivity activity) {
            this.activity = activity;
        }
    }
}
