/*
 * A settings screen with two entries: binding a phone number opens LoginMobileAfterActivity, and
 * logout asks for confirmation first. The confirm dialog's handler is chosen each time logout is
 * tapped. A null or empty stored token gets SettingLogoutListener; any other token gets
 * SettingLogoutCallback.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.a.R;

import app.api.AppConfig;
import app.dialog.confirm.ConfirmDialog;
import app.handlers.SettingLogoutCallback;
import app.handlers.SettingLogoutListener;

public class SettingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.tv_bind_phone).setOnClickListener(v -> startActivity(new Intent(this, LoginMobileAfterActivity.class)));
        // through the server while there is a session, else a local logout
        findViewById(R.id.tv_logout).setOnClickListener(v -> new ConfirmDialog(this, getString(R.string.account_logout_confirm),
                TextUtils.isEmpty(AppConfig.getInstance().getToken()) ? new SettingLogoutListener(this) : new SettingLogoutCallback(this)).show());
    }
}
