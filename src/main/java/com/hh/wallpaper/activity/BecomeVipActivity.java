/*
 * Lists VIP packages and passes the chosen position on to BecomeVipNewActivity. The adapter starts
 * with no data and is filled when getVipPackages succeeds. Row clicks go to
 * VipActivityItemClickListener, which is given this activity.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.VipPackageAdapter;
import com.hh.wallpaper.bean.VipPackageInfo;

import java.util.ArrayList;
import java.util.Arrays;

import app.api.ApiService;
import app.api.callback.RequestCallback;
import app.handlers.VipActivityItemClickListener;
import app.utils.AppUtils;

public class BecomeVipActivity extends FragmentActivity {
    public VipPackageAdapter vipPackageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_vip);
        vipPackageAdapter = new VipPackageAdapter(null);
        vipPackageAdapter.setOnItemClickListener(new VipActivityItemClickListener(this));
        RecyclerView packages = findViewById(R.id.rv_packages);
        packages.setLayoutManager(new LinearLayoutManager(this));
        packages.setAdapter(vipPackageAdapter);
        // The button sends the adapter's selectedPosition as it is, even if packages have not
        // loaded yet.
        findViewById(R.id.btn_open).setOnClickListener(v -> startActivity(new Intent(this, BecomeVipNewActivity.class)
                .putExtra("selectedPosition", vipPackageAdapter.selectedPosition)));

        ApiService.getVipPackages(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result's string form is parsed as a JSON array. It is copied into an
                // ArrayList because Arrays.asList gives a fixed-size list. A null result leaves
                // the list unchanged.
                if (result != null) vipPackageAdapter.setNewData(new ArrayList<>(Arrays.asList(
                        AppUtils.fromJson(result.toString(), VipPackageInfo[].class))));
            }

            @Override
            public void onError(String code, String message, String detail) {
                // On failure only the server's message is shown, and the list stays as it was.
                AppUtils.showToast(BecomeVipActivity.this, message);
            }
        });
    }
}
