/*
 * Creates one fragment per title up front, then attaches itself to the ViewPager found in the
 * given view and adds the listener. The fragments live in the host fragment's child fragment
 * manager. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen.
 */
package com.hh.wallpaper.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hh.wallpaper.a.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/** A tab host's pages (home, categories, rings): page(i) per title, shown in the view's view_pager. */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    private final String[] titles;

    public FragmentListPagerAdapter(Fragment host, View view, String[] titles, IntFunction<Fragment> page,
                                    ViewPager.OnPageChangeListener listener) {
        super(host.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        // Every page is created eagerly, so getItem only indexes the list; page.apply receives the
        // tab index.
        for (int i = 0; i < titles.length; i++) fragments.add(page.apply(i));
        ViewPager pager = view.findViewById(R.id.view_pager);
        pager.setAdapter(this);
        pager.addOnPageChangeListener(listener);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles and fragments share indexes, since the constructor adds exactly titles.length
        // fragments.
        return titles[position];
    }
}
