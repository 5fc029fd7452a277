package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.FragmentListPagerAdapter;

import app.fragment.callback.HomePageListener;

/**
 * Home: a page of videos and a page of images.
 */
public class HomeFragment extends Fragment {
    public FragmentListPagerAdapter adapter;
    public int currentPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new FragmentListPagerAdapter(getChildFragmentManager());
        String[] titles = getResources().getStringArray(R.array.home_titles);
        for (int i = 0; i < titles.length; i++) {
            adapter.fragments.add(HomeChildFragment.newInstance(i == 0 ? 0 : 1));
            adapter.titles.add(titles[i]);
        }
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new HomePageListener(this));
        ((HomeChildFragment) adapter.fragments.get(0)).onShow();
    }
}
