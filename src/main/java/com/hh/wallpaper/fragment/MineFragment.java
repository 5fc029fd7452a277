/*
 * The account page. It shows the user's name, membership and login entry, starts each menu entry's
 * action, and hosts three liked-content lists as child fragments. The user is reloaded from the
 * server on resume, when the page is shown again, and whenever an EB_UpdateUserInfo event arrives.
 * Picking an image for upload copies it into the cache directory before the path is passed to
 * MainActivity.
 */
package com.hh.wallpaper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.activity.LocalImageListActivity;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.SearchMusicActivity;
import com.hh.wallpaper.activity.SettingActivity;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.svkj.lib_restart.base.RestartModuleActivityRestart;
import com.svkj.lib_restart.fragment.RestartMainFragmentRestart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.achievement.DataCallback;
import app.achievement.LifeManager;
import app.api.ApiService;
import app.fragment.callback.MineUserInfoCallback;
import app.utils.AdConfigManager;
import app.utils.AppUtils;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code for the image picker; onActivityResult handles results that carry this code and
     * ignores all others.
     */
    private static final int PICK_UPLOAD = 2;
    /**
     * Every id here must exist in fragment_mine, because onCreateView sets a listener on each
     * lookup result directly.
     */
    private static final int[] ENTRIES = {R.id.tv_setting, R.id.tv_vip, R.id.tv_local_image, R.id.tv_search_music,
            R.id.tv_login, R.id.tv_game, R.id.tv_share, R.id.tv_upload, R.id.tv_alipay_auth};
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription follows the fragment, not its view. Events can therefore arrive while
        // there is no view, which is why updateUserView checks rootView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        for (int id : ENTRIES) rootView.findViewById(id).setOnClickListener(this);
        // After a restore, the child manager recreates these lists itself, so adding them again
        // would duplicate them.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_collect_video, MyCollectWallpaperFragment.newInstance(0))
                    .add(R.id.fl_collect_image, MyCollectWallpaperFragment.newInstance(1))
                    .add(R.id.fl_collect_ring, new MyCollectRingFragment())
                    .commit();
        }
        // Fills the header from the cached user straight away, before the server replies.
        updateUserView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) refreshUser(); // a hidden page refreshes when shown (onHiddenChanged)
    }

    /** Shown again from the main bar: the user and the liked lists may have changed. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) return;
        refreshUser();
        // Every child fragment must implement SwipeRefreshLayout.OnRefreshListener, or the cast
        // fails. Children without a view are skipped.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f.getView() != null) ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
        }
    }

    /**
     * Delivered on the main thread, so the refresh can safely touch views whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(EB_UpdateUserInfo event) {
        refreshUser();
    }

    public void refreshUser() {
        ApiService.getUserInfo(AdConfigManager.getAuthorization(requireContext()), new MineUserInfoCallback(this));
    }

    public void updateUserView() {
        if (rootView == null) return;
        UserInfo user = MyApplication.getUserInfo();
        // No user is treated as a visitor, so the login entry stays visible.
        boolean visitor = user == null || user.isVisitor();
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(user == null ? getString(R.string.main_not_logged_in)
                : visitor ? getString(R.string.main_visitor) + user.getUserId() : user.getNickName());
        ((TextView) rootView.findViewById(R.id.tv_member)).setText(user != null && "1".equals(user.getMemberStatus())
                && System.currentTimeMillis() < user.getMemberEnd() ? R.string.main_member : R.string.main_not_member);
        rootView.findViewById(R.id.tv_login).setVisibility(visitor ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        MainActivity main = (MainActivity) requireActivity();
        if (id == R.id.tv_setting) {
            startActivity(new Intent(main, SettingActivity.class));
        } else if (id == R.id.tv_vip) {
            // a visitor signs in first, then goes on to the pay page
            startActivity(MyApplication.getUserInfo().isVisitor() ? new Intent(main, LoginByWxActivity.class).putExtra("jumpToPay", true)
                    : new Intent(main, BecomeVipNewActivity.class));
        } else if (id == R.id.tv_local_image) {
            startActivity(new Intent(main, LocalImageListActivity.class));
        } else if (id == R.id.tv_search_music) {
            startActivity(new Intent(main, SearchMusicActivity.class));
        } else if (id == R.id.tv_login) {
            AppUtils.startLoginActivity(main, 1001);
        } else if (id == R.id.tv_game) {
            // entered from the app: the game's fragments report and show interstitials
            LifeManager.Companion.getInstance().setRestartState(new DataCallback() {
            });
            // The extra names, by its class name, the fragment that the restart module activity
            // hosts.
            startActivity(new Intent(main, RestartModuleActivityRestart.class)
                    .putExtra("module_name", RestartMainFragmentRestart.class.getName()));
        } else if (id == R.id.tv_share) {
            main.share();
        } else if (id == R.id.tv_upload) {
            // Lets the user pick any image; the result comes back with code PICK_UPLOAD.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_UPLOAD);
        } else if (id == R.id.tv_alipay_auth) {
            main.aliPayAuth();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves on another request's result, a cancel, or a result with no URI.
        if (requestCode != PICK_UPLOAD || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        // The cache file has a fixed name, so each upload overwrites the previous copy.
        File file = new File(requireContext().getCacheDir(), "upload");
        // try-with-resources closes both streams before the upload starts, so the file is complete
        // by then.
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies up to 8192 bytes per read until read stops returning a positive count. For
            // example, 20000 bytes are copied as 8192, 8192 and 3616.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure while opening or copying shows a toast and skips the upload.
            AppUtils.showToast(getActivity(), getString(R.string.main_upload_read_failed));
            return;
        }
        ((MainActivity) requireActivity()).upload(file.getPath());
    }
}
