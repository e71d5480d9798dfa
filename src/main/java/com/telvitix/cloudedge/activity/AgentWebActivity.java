/*
 * Shows a web page in a WebView and loads the URL from the WEB_URL extra once the views are set
 * up. The toolbar back button steps back through the page history while there is any, and
 * otherwise passes the click to the base class handler.
 */
package com.telvitix.cloudedge.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;

/**
 * 网页（广告）页面，地址由 WEB_URL 传入
 */
public class AgentWebActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int initLayoutView() {
        return R.layout.activity_agent_web;
    }

    @Override
    public void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.activity_agent_web_web_view);
        findViewById(R.id.toolbar_primary_iv_back).setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        //设置 WebViewClient 后页面内跳转留在本页
        webView.setWebViewClient(new WebViewClient());
        // A missing extra leaves the WebView blank instead of loading null.
        String url = getIntent().getStringExtra("WEB_URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_primary_iv_back && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onClick(v);
        }
    }
}
