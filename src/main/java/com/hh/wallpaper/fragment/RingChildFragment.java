package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.RingAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MusicBean;
import com.hh.wallpaper.bean.MusicListBean;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.feed.ads.AdGatedActionHandler;
import app.fragment.callback.RingChildLikeCallback;

/**
 * One ring category: its rings page by page; like a ring, or set it as the ringtone.
 */
public class RingChildFragment extends Fragment implements BaseQuickAdapter.b, BaseQuickAdapter.RequestLoadMoreListener {
    public RingAdapter adapter;
    public int category;
    public int pageIndex = 1;

    public static RingChildFragment newInstance(int category) {
        RingChildFragment f = new RingChildFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        category = requireArguments().getInt("category");
        View view = inflater.inflate(R.layout.fragment_category_child, container, false);
        view.findViewById(R.id.refresh_layout).setEnabled(false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RingAdapter(null);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        pageIndex = 1;
        load();
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        load();
    }

    private void load() {
        ApiService.loadMusicList(category, "", pageIndex, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                MusicListBean bean = (MusicListBean) result;
                adapter.loadMoreComplete();
                if (bean != null && bean.getMusicList() != null) adapter.addData(bean.getMusicList());
                adapter.setEnableLoadMore(bean != null && !bean.isLastPage());
            }

            @Override
            public void onError(String code, String message, String detail) {
                adapter.loadMoreComplete();
            }
        });
    }

    @Override
    public boolean a(BaseQuickAdapter a, View view, int position) {
        MusicBean ring = adapter.data.get(position);
        if (view.getId() == R.id.iv_like) {
            ApiService.setLike(ring.getId(), !ring.isLike(), 2, new RingChildLikeCallback(this, position));
        } else {
            new AdGatedActionHandler(getActivity(), ((MainActivity) requireActivity()).loginEventPoster)
                    .gateAction(ring.getId(), ring.getAudioUrl(), 7, 0);
        }
        return true;
    }
}
