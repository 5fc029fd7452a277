/*
 * One page of the vertical media feed, built from the info and mediaType arguments. An item with a
 * non-zero layoutType becomes a feed ad and nothing else. Any other item shows its title, a video
 * player when mediaType is 0, and a collect button. Tapping collect asks a visitor to log in, and
 * for a logged-in user sends the opposite of the current liked state. MediaAdCollectCallback
 * handles the reply.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import app.api.ApiService;
import app.dialog.confirm.ConfirmDialog;
import app.feed.ads.FeedAdLoader;
import app.fragment.callback.MediaAdCollectCallback;
import app.fragment.callback.MediaAdLoginListener;
import cn.jzvd.JzvdStd;

/** A page of the media feed: a video or image with its collect button, or a feed ad (layoutType not 0). */
public class MediaChildAdFragment extends Fragment implements View.OnClickListener {
    public MediaDetailsInfo mediaInfo;
    public View rootView;
    public int mediaType;

    public static MediaChildAdFragment newInstance(MediaDetailsInfo info, int mediaType) {
        MediaChildAdFragment f = new MediaChildAdFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putInt("mediaType", mediaType);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mediaInfo = (MediaDetailsInfo) requireArguments().getSerializable("info");
        mediaType = requireArguments().getInt("mediaType");
        rootView = inflater.inflate(R.layout.fragment_media_child_ad, container, false);
        // An ad page returns before the title, player and collect button are set up, so those keep
        // the state the layout gives them.
        if (mediaInfo.getLayoutType() != 0) {
            new FeedAdLoader(requireActivity()).showFeedAd(rootView.findViewById(R.id.fl_ad), 1, "壁纸信息流");
            return rootView;
        }
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(mediaInfo.getTitle());
        // Only video pages set up the player, using the item's video URL and loading its image as
        // the poster with Glide.
        if (mediaType == 0) {
            JzvdStd video = rootView.findViewById(R.id.jz_video);
            video.setVisibility(View.VISIBLE);
            video.setUp(mediaInfo.getMovUrl(), "");
            Glide.with(this).load(mediaInfo.getImgUrl()).into(video.posterImageView);
        }
        View collect = rootView.findViewById(R.id.img_collect);
        collect.setVisibility(View.VISIBLE);
        // The selected state shows whether the item is already liked.
        collect.setSelected(mediaInfo.isLike());
        collect.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A missing user counts as a visitor, so the login prompt shows instead of the request.
        if (MyApplication.getUserInfo() == null || MyApplication.getUserInfo().isVisitor()) {
            new ConfirmDialog(getActivity(), getString(R.string.main_login_prompt), new MediaAdLoginListener(this)).show();
        } else {
            // Sends the opposite of the item's current liked state, for example true when the item
            // is not yet liked.
            ApiService.setLike(mediaInfo.getId(), !mediaInfo.isLike(), mediaType, new MediaAdCollectCallback(this));
        }
    }
}
