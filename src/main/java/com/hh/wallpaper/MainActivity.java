/*
 * Hosts five tab fragments in one container and shows one at a time; it also handles user
 * refreshes, the Alipay auth step, sharing and uploads for its pages. onCreate reuses fragments
 * found under the tags page0 to page4 or adds new ones, then shows only the first. A RefreshEvent
 * from the EventBus re-reads the user from the server. The Alipay flow fetches an auth string,
 * runs AliPayAuthTask on the thread pool, and handles the result map when it arrives on handler as
 * message 1. currentPage records the visible tab so the next switch knows what to hide.
 */
package com.hh.wallpaper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.fragment.CategoryFragment;
import com.hh.wallpaper.fragment.HomeFragment;
import com.hh.wallpaper.fragment.MediaFragment;
import com.hh.wallpaper.fragment.MineFragment;
import com.hh.wallpaper.fragment.RingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import app.achievement.RefreshEvent;
import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.ui.callback.AliPayAuthTask;
import app.ui.callback.AuthCallback;
import app.ui.callback.LoginEventPoster;
import app.ui.callback.SaveUserInfoCallback;
import app.ui.callback.ShareDialogCallback;
import app.ui.callback.UploadCallback;
import app.utils.AdConfigManager;
import app.utils.ThreadPool;
import cn.jzvd.Jzvd;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Index i here matches pages[i], the tag "page"+i, and the fragment type picked in onCreate,
     * from 0 for home to 4 for mine.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_category, R.id.tab_media, R.id.tab_ring, R.id.tab_mine};

    /** what 1: the Alipay auth result map (resultStatus 9000 = authorised). */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (msg.what != 1) return;
            Map<?, ?> result = (Map<?, ?>) msg.obj;
            String status = (String) result.get("resultStatus");
            // Each outcome gets a new AuthCallback; on failure the status becomes the error code
            // and memo becomes the detail.
            if ("9000".equals(status)) new AuthCallback(MainActivity.this).onSuccess(result);
            else new AuthCallback(MainActivity.this).onError(status, "授权失败", (String) result.get("memo"));
        }
    };
    public final LoginEventPoster loginEventPoster = new LoginEventPoster(new LoginHandler());
    public final Fragment[] pages = new Fragment[TABS.length];
    /**
     * Starts at 0, which matches onCreate always showing page 0.
     */
    public int currentPage;

    public static class LoginHandler {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // After a recreation the FragmentManager already holds the fragments, so looking them
            // up by tag avoids adding duplicates.
            pages[i] = getSupportFragmentManager().findFragmentByTag("page" + i);
            if (pages[i] == null) {
                pages[i] = i == 0 ? new HomeFragment() : i == 1 ? new CategoryFragment() : i == 2 ? new MediaFragment()
                        : i == 3 ? new RingFragment() : new MineFragment();
                t.add(R.id.fl_main, pages[i], "page" + i);
            }
            // Restored fragments are reset too, so after a recreation page 0 is visible again,
            // consistent with currentPage starting at 0.
            if (i == 0) t.show(pages[i]);
            else t.hide(pages[i]);
            findViewById(TABS[i]).setOnClickListener(this);
        }
        // commitNow applies the transaction at once, so every page exists before a tab click can
        // reach showPage.
        t.commitNow();
        // Paired with unregister in onDestroy, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            // A view with no matching tab id changes nothing.
            if (TABS[i] == v.getId()) showPage(i);
        }
    }

    public void showPage(int index) {
        // Releases any playing video before the switch, so playback does not continue on a hidden
        // page.
        Jzvd.releaseAllVideos();
        // index must lie in 0..4; choosing the current tab hides and shows the same fragment.
        getSupportFragmentManager().beginTransaction().hide(pages[currentPage]).show(pages[index]).commitNow();
        currentPage = index;
    }

    /** Posted by LoginEventPoster after an ad or a login step: read the user again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // The authorization is read fresh on each event, so a login saved just before the post is
        // used.
        ApiService.getUserInfo(AdConfigManager.getAuthorization(this), new SaveUserInfoCallback(this));
    }

    public void aliPayAuth() {
        ApiService.getAliPayAuthInfo(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // authV2 blocks: off the main thread
                ThreadPool.executor.execute(new AliPayAuthTask(MainActivity.this, (String) result));
            }

            @Override
            public void onError(String code, String message, String detail) {
                // A server error here reaches the same AuthCallback.onError as a failed SDK
                // result.
                new AuthCallback(MainActivity.this).onError(code, message, detail);
            }
        });
    }

    public void share() {
        // ShareDialogCallback receives the share text as a String from ApiService.
        ApiService.getShareContent(new ShareDialogCallback(this));
    }

    public void upload(String filePath) {
        // The upload's answer arrives as a String in UploadCallback, on the main thread.
        ApiService.upload(filePath, new UploadCallback(this));
    }
}
