/*
 * Turns a list of text items into stacked single-line white rows. Each row slides across the view
 * in an endless linear loop, and later rows start later.
 */
package com.hh.wallpaper.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hh.wallpaper.bean.BarrageInfo;

import java.util.List;

/** Lines of text that keep drifting from right to left, one after another. */
public class BarrageView extends LinearLayout {

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBarrageInfos(List<BarrageInfo> infos) {
        // Earlier rows are removed, so each call replaces the whole set; a null list throws.
        removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            TextView line = new TextView(getContext());
            line.setText(infos.get(i).getContent());
            line.setTextColor(Color.WHITE);
            line.setSingleLine();
            addView(line);
            // Distances are fractions of this view's width. In a 1000 px wide view, a row starts
            // 1000 px right of its place and ends 1000 px left of it, covering 2000 px in 6 s.
            TranslateAnimation drift = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, -1f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
            drift.setDuration(6000);
            // Rows start 1.5 s apart: row 0 starts at once and row 2 after 3 s.
            drift.setStartOffset(i * 1500L);
            drift.setRepeatCount(Animation.INFINITE);
            drift.setInterpolator(new LinearInterpolator());
            line.startAnimation(drift);
        }
    }
}
