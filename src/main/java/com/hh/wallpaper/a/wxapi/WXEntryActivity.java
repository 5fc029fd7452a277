/*
 * Receives the answers that the WeChat SDK delivers by intent, both at creation and when the
 * screen is reused, and passes them to wxApi.handleIntent. A granted auth response starts
 * LoginByWxActivity with the code. CLEAR_TOP together with SINGLE_TOP brings an existing
 * LoginByWxActivity forward, so the code reaches its onNewIntent. The screen then finishes.
 */
package com.hh.wallpaper.a.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** The WeChat SDK's answers arrive here; a granted login's code goes to LoginByWxActivity. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // If there is no wxApi, or the SDK does not accept the intent, no callback will close the
        // screen, so it finishes here.
        if (MyApplication.wxApi == null || !MyApplication.wxApi.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type, or any error code such as a cancel, just closes the screen
        // without starting a login.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            startActivity(new Intent(this, LoginByWxActivity.class)
                    .putExtra(LoginByWxActivity.EXTRA_WX_CODE, ((SendAuth.Resp) resp).code)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }
}
