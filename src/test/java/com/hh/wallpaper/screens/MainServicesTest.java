package com.hh.wallpaper.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainServicesTest extends MainTestBase {

    @Test
    public void w20_authShareUploadAndUserRefresh() throws Exception {
        login("13800000020", false);
        MainActivity main = startMain();
        main.showPage(4);
        MineFragment mine = (MineFragment) main.pages[4];

        mine.getView().findViewById(R.id.tv_alipay_auth).performClick();
        assertTrue(TestSupport.idleUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast())));

        mine.getView().findViewById(R.id.tv_share).performClick();
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null));

        File picked = File.createTempFile("pick", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        mine.getView().findViewById(R.id.tv_upload).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(TestSupport.idleUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast())));

        MyApplication.setUserInfo(null);
        main.loginEventPoster.postLoginEvent();
        assertTrue(TestSupport.idleUntil(() -> MyApplication.getUserInfo() != null));
    }
}
