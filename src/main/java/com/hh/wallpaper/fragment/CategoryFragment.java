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

import app.fragment.callback.CategoryPageListener;

/**
 * The image categories, one page each.
 */
public class CategoryFragment extends Fragment {
    public FragmentListPagerAdapter adapter;
    public ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new FragmentListPagerAdapter(getChildFragmentManager());
        String[] names = getResources().getStringArray(R.array.category_names);
        int[] ids = getResources().getIntArray(R.array.category_ids);
        for (int i = 0; i < names.length; i++) {
            adapter.fragments.add(CategoryChildFragment.newInstance(1, ids[i]));
            adapter.titles.add(names[i]);
        }
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new CategoryPageListener(this));
    }
}
