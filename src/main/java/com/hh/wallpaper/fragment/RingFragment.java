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

import app.fragment.callback.RingPageListener;

/**
 * The ring categories, one page each.
 */
public class RingFragment extends Fragment {
    public FragmentListPagerAdapter adapter;
    public ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ring, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new FragmentListPagerAdapter(getChildFragmentManager());
        String[] names = getResources().getStringArray(R.array.ring_names);
        int[] ids = getResources().getIntArray(R.array.ring_ids);
        for (int i = 0; i < names.length; i++) {
            adapter.fragments.add(RingChildFragment.newInstance(ids[i]));
            adapter.titles.add(names[i]);
        }
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new RingPageListener(this));
    }
}
