package com.hh.wallpaper.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.activity.GuideActivity;
import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.activity.WebViewActivity;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.utils.AdConfigManager;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextScreen(HomeSplashActivity splash) {
        assertTrue(TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void w1_splashLogsInThenGuideThenMain() {
        TestSupport.server();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-w1");
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertEquals("dev-w1", MyApplication.oaid);
        assertEquals("1", AdConfigManager.getConfig(app).getValue());
        assertTrue(MyApplication.getUserInfo().isVisitor());

        app.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", 0).edit().putBoolean("showGuide", true).commit();
        splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void w1_noDeviceIdAndServerErrorSaveTheFallbackConfig() {
        String base = TestSupport.server();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        System.setProperty("wallpaper.server", base + "missing/");
        try {
            HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the two OAID retries, 300 ms apart
            assertTrue(TestSupport.idleUntil(() -> "请先检查网络".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(0, splash.oaidRetryCount);
            MyAppServerConfigInfo config = AdConfigManager.getConfig(app);
            assertEquals("0", config.getValue());
            assertEquals("qmbz", config.getXxId());
            assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        } finally {
            System.setProperty("wallpaper.server", base);
        }
    }

    @Test
    public void w2_guideSkipStoresTheFlag() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_skip).performClick();
        assertTrue(app.getSharedPreferences("JUZHEN_WALLPAPER_NEW_DATA", 0).getBoolean("showGuide", false));
        assertEquals(HomeSplashActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void w21_webPagesShowAgreementsAndLinks() {
        WebViewActivity.openAgreement(app, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(app.getResources().getStringArray(R.array.agreement_urls)[1], shadowOf(web).getLastLoadedUrl());

        intent = new Intent(app, WebViewActivity.class).putExtra("type", 2).putExtra("url", "https://pay.example/p");
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://pay.example/p", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
