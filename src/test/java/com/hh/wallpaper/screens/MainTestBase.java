package com.hh.wallpaper.screens;

import static org.junit.Assert.assertTrue;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.utils.AdConfigManager;
import testsupport.TestSupport;

/** Signs a user in at the server stand-in (a phone user, or a visitor) and starts the main screen. */
abstract class MainTestBase {

    static Object call(java.util.function.Consumer<RequestCallback> request) {
        Object[] box = {null};
        request.accept(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                box[0] = result == null ? "" : result;
            }

            @Override
            public void onError(String code, String message, String detail) {
                box[0] = new AssertionError(code + " " + message);
            }
        });
        assertTrue(TestSupport.idleUntil(() -> box[0] != null));
        if (box[0] instanceof AssertionError) throw (AssertionError) box[0];
        return box[0];
    }

    static UserInfo login(String phoneOrDevice, boolean visitor) {
        TestSupport.server();
        LoginNewBean bean = (LoginNewBean) call(cb -> {
            if (visitor) ApiService.visitorLogin(phoneOrDevice, cb);
            else ApiService.login(2, phoneOrDevice, cb);
        });
        AdConfigManager.saveAuthorization(RuntimeEnvironment.getApplication(), bean.getAuthorization());
        UserInfo user = (UserInfo) call(cb -> ApiService.getUserInfo(bean.getAuthorization(), cb));
        MyApplication.saveUserInfo(user);
        AdConfigManager.saveServerConfig(RuntimeEnvironment.getApplication(),
                (MyAppServerConfigInfo) call(cb -> ApiService.getServerConfig("", cb)));
        return user;
    }

    private ActivityController<MainActivity> main;

    MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Ends the screen, so its EventBus subscribers leave with it. */
    @After
    public void endMain() {
        if (main != null) main.pause().stop().destroy();
    }
}
