/*
 * Phone login. A number of exactly 11 characters is sent to liveApi().login with 2, and two
 * observers watch the returned LiveData. The first passes the data to storeLogin, and
 * LoginResultObserver runs after it. storeLogin saves the authorization and user id, then fetches
 * the full user. If that succeeds it saves the user and posts EB_UpdateUserInfo, which
 * LoginByWxActivity subscribes to.
 */
package com.hh.wallpaper.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.net.ApiObserver;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiResult;
import app.api.ApiService;
import app.api.AppConfig;
import app.api.callback.RequestCallback;
import app.handlers.LoginResultObserver;
import app.network.livedata.Resource;
import app.utils.AdConfigManager;
import app.utils.AppUtils;

/** Phone login through the LiveData API; then PayActivity when the "jumpToPay" extra is set. */
public class LoginActivity extends FragmentActivity {
    public boolean jumpToPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        jumpToPay = getIntent().getBooleanExtra("jumpToPay", false);
        EditText phone = findViewById(R.id.et_phone);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            String number = phone.getText().toString();
            // Only the length is checked: a 10-digit number shows the toast, while any 11
            // characters pass.
            if (number.length() != 11) {
                AppUtils.showToast(this, getString(R.string.account_phone_wrong));
                return;
            }
            // Each tap starts a new request and adds two new observers to it.
            LiveData<Resource<ApiResult<LoginBean>>> login = ApiService.liveApi().login(2, number);
            // observers run in the order added: the login is stored before LoginResultObserver closes the screen
            login.observe(this, new ApiObserver<LoginBean>() {
                @Override
                public void onResult(ApiResult<LoginBean> result) {
                    storeLogin(result.data);
                }
            });
            login.observe(this, new LoginResultObserver(this));
        });
    }

    void storeLogin(LoginBean bean) {
        AppConfig.instance.clear();
        AdConfigManager.saveAuthorization(this, bean.getAuthorization());
        MyApplication.setUserId(bean.getUserId());
        // The user id is stored at once, but the full user only after this second request. If it
        // fails, nothing is saved or posted, so subscribers to EB_UpdateUserInfo hear nothing.
        ApiService.getUserInfo(bean.getAuthorization(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to UserInfo. saveUserInfo also overwrites userId and token
                // from it.
                MyApplication.saveUserInfo((UserInfo) result);
                EventBus.getDefault().post(new EB_UpdateUserInfo(true));
            }

            @Override
            public void onError(String code, String message, String detail) {
            }
        });
    }
}
