/*
 * onCreate reads the extras, fills the title bar and sets up the WebView before loading the page,
 * so the title callback already sees mTitle. onDestroy tears the WebView down before the activity
 * itself.
 */
package com.book.forum.module.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;

/**
 * 网页页面：加载 intent_key_url，标题取 intent_key_title；没有给标题时显示网页自己的标题。
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Must be read before initTitleBar and initWebView, since both of them look at it.
        mTitle = getIntent().getStringExtra("intent_key_title");
        initTitleBar();
        initWebView();
        String url = getIntent().getStringExtra("intent_key_url");
        // A missing or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void initTitleBar() {
        // A null extra shows an empty title until the page reports its own.
        mTitleBarTitle.setText(mTitle == null ? "" : mTitle);
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // With a passed title such as 帮助, page titles are ignored; with none, each new
                // page title replaces the bar text.
                if (TextUtils.isEmpty(mTitle)) {
                    mTitleBarTitle.setText(title);
                }
            }
        });
    }

    @OnClick(R.id.title_bar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                // This class never calls goBack, so the button leaves the screen rather than
                // stepping back through the pages visited.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView cannot be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
