package com.dorritix.hygj.function.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import app.ui.binding.ActivityAndroidTitleWebBinding;

import com.dorritix.hygj.base.BaseActivity;

/**
 * Web page under a title bar: loads the "url" extra and shows the "title" extra (agreements,
 * privacy policy).
 */
public class AndroidTitleWebActivity extends BaseActivity {

    ActivityAndroidTitleWebBinding binding;

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAndroidTitleWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(getIntent().getStringExtra("title"));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
