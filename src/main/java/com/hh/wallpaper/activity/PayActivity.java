package com.hh.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.a.R;

import app.api.ApiService;
import app.handlers.PayObserver;

public class PayActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ApiService.liveApi().payInfo().observe(this, new PayObserver(this));
        findViewById(R.id.btn_vip).setOnClickListener(v -> startActivity(new Intent(this, BecomeVipActivity.class)));
    }
}
