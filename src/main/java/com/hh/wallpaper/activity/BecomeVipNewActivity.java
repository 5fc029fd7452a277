/*
 * Sells VIP packages over a looping background video and a barrage view. Barrage and package data
 * arrive through BarrageLoadCallback and VipPackageLoadCallback. updateSelection copies the
 * selected package's id into selectedId and its price into the price text. pay records payType and
 * orders selectedId through createOrder with PayOrderCallback. handler expects message 1 carrying
 * the Alipay result map, and on payment it reloads the user through LoginSuccessCallback.
 * Phone-bill payment needs a stored phone number first.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.VipPackageAdapter;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.bean.VipPackageInfo;
import com.hh.wallpaper.view.BarrageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.ApiService;
import app.handlers.BarrageLoadCallback;
import app.handlers.LoginSuccessCallback;
import app.handlers.PayOrderCallback;
import app.handlers.VideoLoopListener;
import app.handlers.VipNewItemClickListener;
import app.handlers.VipPackageLoadCallback;
import app.utils.AdConfigManager;
import app.utils.AppUtils;
import app.webview.WebPayDialog;

public class BecomeVipNewActivity extends FragmentActivity {
    public BarrageView myBarrageView;
    public VideoView videoView;
    /**
     * The adapter wraps this same list object, so updateSelection reads the entries the adapter
     * shows for as long as the field is not replaced.
     */
    public List<VipPackageInfo> vipPackageInfoList = new ArrayList<>();
    public VipPackageAdapter vipPackageAdapter;
    /**
     * Stays 0 until updateSelection runs with a valid position, and pay sends whatever value it
     * holds.
     */
    public int selectedId;
    /** 0 WeChat, 1 Alipay. */
    public int payType;
    private TextView priceView;

    /** what 1: the Alipay result map; "9000" is paid, and the user is read again. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) return;
            // Any other status, including a missing one, counts as failed.
            boolean paid = "9000".equals(((Map<?, ?>) msg.obj).get("resultStatus"));
            AppUtils.showToast(BecomeVipNewActivity.this, getString(paid ? R.string.account_pay_ok : R.string.account_pay_failed));
            // Paid: the user is fetched again with the stored authorization and handed to
            // LoginSuccessCallback.
            if (paid) ApiService.getUserInfo(AdConfigManager.getAuthorization(BecomeVipNewActivity.this), new LoginSuccessCallback(BecomeVipNewActivity.this));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_vip_new);
        myBarrageView = findViewById(R.id.barrage_view);
        priceView = findViewById(R.id.tv_pay_price);

        vipPackageAdapter = new VipPackageAdapter(vipPackageInfoList);
        vipPackageAdapter.setOnItemClickListener(new VipNewItemClickListener(this));
        RecyclerView packages = findViewById(R.id.rv_packages);
        packages.setLayoutManager(new LinearLayoutManager(this));
        packages.setAdapter(vipPackageAdapter);

        videoView = findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new VideoLoopListener(this));
        // Returning true marks the error as handled, so VideoView shows no dialog and does not
        // call the completion listener that loops the video.
        videoView.setOnErrorListener((mp, what, extra) -> true); // a background video: no error dialog
        // The video url is the API base url joined to a path stored in the resources.
        videoView.setVideoURI(Uri.parse(ApiService.baseUrl() + getString(R.string.account_vip_video_path)));
        videoView.start();

        findViewById(R.id.btn_wx_pay).setOnClickListener(v -> pay(0));
        findViewById(R.id.btn_ali_pay).setOnClickListener(v -> pay(1));
        findViewById(R.id.btn_phone_pay).setOnClickListener(v -> payByPhoneBill());

        ApiService.getBarrage(new BarrageLoadCallback(this));
        ApiService.getVipPackages(new VipPackageLoadCallback(this));
    }

    public void updateSelection() {
        int position = vipPackageAdapter.selectedPosition;
        // A position outside the list, such as a negative one or any position while the list is
        // empty, leaves selectedId and the price text unchanged.
        if (position < 0 || position >= vipPackageInfoList.size()) return;
        VipPackageInfo info = vipPackageInfoList.get(position);
        selectedId = info.getId();
        priceView.setText(getString(R.string.account_pay_price, info.getPrice()));
    }

    void pay(int type) {
        payType = type;
        // For example, the WeChat button calls pay(0), which keeps payType 0 on the activity and
        // sends it with selectedId.
        ApiService.createOrder(selectedId, payType, new PayOrderCallback(this));
    }

    void payByPhoneBill() {
        UserInfo user = MyApplication.getUserInfo();
        // With no user, or an empty phone number, the user is sent to LoginMobileAfterActivity and
        // no payment dialog opens.
        if (user == null || TextUtils.isEmpty(user.getPhoneNum())) {
            startActivity(new Intent(this, LoginMobileAfterActivity.class));
            return;
        }
        new WebPayDialog(this, user.getPhoneNum());
    }

    @Override
    protected void onDestroy() {
        // Removes pending messages so that a late payment result does not show a toast or fetch
        // the user for a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
