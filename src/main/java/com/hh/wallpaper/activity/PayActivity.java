/*
 * Shows the VIP packages in a vertical list and opens BecomeVipActivity from the VIP button. The
 * adapter starts with no data. The pay info LiveData is observed with this activity as lifecycle
 * owner, and PayObserver is handed the activity, whose public vipPackageAdapter field holds the
 * list's adapter.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.VipPackageAdapter;

import app.api.ApiService;
import app.handlers.PayObserver;

public class PayActivity extends FragmentActivity {
    public VipPackageAdapter vipPackageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        vipPackageAdapter = new VipPackageAdapter(null);
        RecyclerView packages = findViewById(R.id.rv_packages);
        packages.setLayoutManager(new LinearLayoutManager(this));
        packages.setAdapter(vipPackageAdapter);
        ApiService.liveApi().payInfo().observe(this, new PayObserver(this));
        findViewById(R.id.btn_vip).setOnClickListener(v -> startActivity(new Intent(this, BecomeVipActivity.class)));
    }
}
