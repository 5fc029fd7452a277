/*
 * Loads a page into a WebView with JavaScript enabled; a plain WebViewClient keeps navigation
 * inside this view. The page is the "url" extra, or else an agreement path taken from resources.
 * start opens the screen for an agreement type. It adds FLAG_ACTIVITY_NEW_TASK when the context is
 * not an activity, which Android requires for starting an activity from such a context.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.a.R;

import app.api.ApiService;

/** Shows a web page: extra "url", else the agreement of extra "type" (0 user agreement, 1 privacy policy). */
public class WebViewActivity extends FragmentActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("type", type);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        int type = getIntent().getIntExtra("type", 0);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            String[] agreements = getResources().getStringArray(R.array.agreement_urls);
            // Agreement paths come from a string array and are appended to the API base URL. A
            // type beyond the array's end falls back to index 0; for example, type 5 with two
            // entries loads the first.
            url = ApiService.baseUrl() + agreements[type < agreements.length ? type : 0];
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
