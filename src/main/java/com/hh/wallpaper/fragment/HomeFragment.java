/*
 * Builds the home tabs from home_titles. Tab 0 uses mediaType 0 and every other tab uses 1.
 * HomePageListener handles page changes, and the first tab is shown right away.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.FragmentListPagerAdapter;

import app.fragment.callback.HomePageListener;

public class HomeFragment extends Fragment {
    public FragmentListPagerAdapter adapter;
    public int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The lambda maps the page index to a mediaType; for example, index 0 gives 0, and 1 or 2
        // gives 1.
        adapter = new FragmentListPagerAdapter(this, view, getResources().getStringArray(R.array.home_titles),
                i -> HomeChildFragment.newInstance(i == 0 ? 0 : 1), new HomePageListener(this));
        ((HomeChildFragment) adapter.fragments.get(0)).onShow();
        return view;
    }
}
