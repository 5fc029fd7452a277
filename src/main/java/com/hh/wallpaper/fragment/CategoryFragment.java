/*
 * Builds the category tabs. Each tab is a CategoryChildFragment with mediaType 1 and the category
 * id found at the same index as its name. Page changes are passed to CategoryPageListener.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.FragmentListPagerAdapter;

import app.fragment.callback.CategoryPageListener;

public class CategoryFragment extends Fragment {
    public FragmentListPagerAdapter adapter;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // The id array and the name array must match in length and order, because ids[i] is looked
        // up by the page index.
        int[] ids = getResources().getIntArray(R.array.category_ids);
        adapter = new FragmentListPagerAdapter(this, view, getResources().getStringArray(R.array.category_names),
                i -> CategoryChildFragment.newInstance(1, ids[i]), new CategoryPageListener(this));
        viewPager = view.findViewById(R.id.view_pager);
        return view;
    }
}
