/*
 * Lets the user set the float window's transparency with a seek bar and close the screen with the
 * done button. Every progress change, whether it comes from the user or not, sends the new value
 * to FloatWindowService as an ACTION_SET_ALPHA start command.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.service.FloatWindowService;

public class TransparentSettingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_setting);
        SeekBar seekBar = findViewById(R.id.sb_transparency);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Dividing by 100f gives a fraction, for example 35 becomes 0.35; integer division
                // would yield 0. The application context is used to start the service.
                startService(new Intent(getApplicationContext(), FloatWindowService.class)
                        .setAction(FloatWindowService.ACTION_SET_ALPHA)
                        .putExtra("alpha", progress / 100f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Done only closes the screen; each change was already sent while the bar moved.
        findViewById(R.id.tv_done).setOnClickListener(v -> finish());
    }
}
