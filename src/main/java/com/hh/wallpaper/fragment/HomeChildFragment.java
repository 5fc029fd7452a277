/*
 * One home tab: a login banner for visitors that can fold up and down, above a media list
 * (CategoryChildFragment with actType 0). The list is added only when onShow runs. If onShow comes
 * before the view exists, it just sets shown, and onViewCreated runs it again once the view is
 * ready.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.Fragment;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;

import app.dialog.confirm.ConfirmDialog;
import app.fragment.callback.HomeChildAnimListener;
import app.fragment.callback.HomeChildLoginListener;

public class HomeChildFragment extends Fragment implements View.OnClickListener {
    /** the banner is folded (set when its animation ends) */
    public boolean isToggled;
    /**
     * Read from the "mediaType" argument and passed on to the child list.
     */
    public int mediaType;
    /**
     * Records that onShow has been called at least once, so the list can be added once the view
     * exists.
     */
    public boolean shown;
    public View banner;

    public static HomeChildFragment newInstance(int mediaType) {
        HomeChildFragment f = new HomeChildFragment();
        Bundle args = new Bundle();
        args.putInt("mediaType", mediaType);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mediaType = requireArguments().getInt("mediaType");
        View view = inflater.inflate(R.layout.fragment_home_child, container, false);
        banner = view.findViewById(R.id.ll_login_banner);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        view.findViewById(R.id.iv_fold).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Replays an onShow that arrived while getView() was still null.
        if (shown) onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing user counts as a visitor, the same rule the rest of the app uses.
        boolean visitor = MyApplication.getUserInfo() == null || MyApplication.getUserInfo().isVisitor();
        if (!visitor) {
            banner.clearAnimation(); // a kept (fill-after) fold would still draw the hidden banner and take its taps
            // Clearing the animation shows the banner unfolded, so the flag must match.
            isToggled = false;
        }
        // Only visitors see the banner.
        banner.setVisibility(visitor ? View.VISIBLE : View.GONE);
        // The fold button follows the banner, so there is never a button without a banner.
        getView().findViewById(R.id.iv_fold).setVisibility(banner.getVisibility());
    }

    /** Shows the page's media list (once). */
    public void onShow() {
        shown = true;
        // The lookup stops a second list being added when onShow runs again, or when the child
        // manager has restored the list after recreation.
        if (getView() != null && getChildFragmentManager().findFragmentById(R.id.fl_list) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_list, CategoryChildFragment.newInstance(mediaType, 0)).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            new ConfirmDialog(getActivity(), getString(R.string.main_login_prompt), new HomeChildLoginListener(this)).show();
        } else {
            // A folded banner (isToggled) slides from minus its own height back to 0. An unfolded
            // one slides from 0 up to minus its own height.
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, isToggled ? -1f : 0f, Animation.RELATIVE_TO_SELF, isToggled ? 0f : -1f);
            anim.setDuration(300);
            // A view animation does not move the view, so fill-after keeps the banner drawn at its
            // end position.
            anim.setFillAfter(true);
            anim.setAnimationListener(new HomeChildAnimListener(this));
            banner.startAnimation(anim);
        }
    }
}
