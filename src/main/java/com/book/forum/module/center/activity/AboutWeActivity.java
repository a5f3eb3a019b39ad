/*
 * Shows the "about us" screen. On creation it binds views, sets the title and requests the about
 * data, showing a loading indicator that both the success and the error callback hide. Only the
 * first returned entry is used: its image loads into the QR code view, and its describe text fills
 * the name and an underlined link. Tapping the link opens it with an ACTION_VIEW intent, and the
 * title bar's left button goes back.
 */
package com.book.forum.module.center.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.bean.AboutWeBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @func: 关于我们
 */

public class AboutWeActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.about_we_iv_qrCode)
    ImageView mIvQrCode;
    @BindView(R.id.about_we_tv_name)
    TextView mTvName;
    @BindView(R.id.about_we_tv_link)
    TextView mTvLink;
    /**
     * Link parsed from the describe text. It stays empty until a successful response with a
     * non-empty describe arrives.
     */
    private String link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        ButterKnife.bind(this);
        initTitleBar();
        doGetAboutWeData();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("关于我们");
    }

    private void doGetAboutWeData() {
        showLoadToast(this);
        NetEngine.doGetAboutOur(new JsonCallback<List<AboutWeBean>>() {
            @Override
            public void onSuccess(List<AboutWeBean> data, Call call, Response response) {
                hideLoadToast();
                // A null or empty list leaves the name, link and image as the layout sets them.
                if (data != null && !data.isEmpty()) {
                    getAboutData(data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
            }
        });
    }

    private void getAboutData(List<AboutWeBean> data) {
        AboutWeBean bean = data.get(0);
        // The no_banner drawable shows while the image loads and stays if loading fails.
        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner).placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(bean.imgUrl)
                .apply(options).into(mIvQrCode);
        String describe = bean.describe;
        if (!TextUtils.isEmpty(describe)) {
            // describe is "name,link"; without a comma it is the name alone and there is no link
            String[] parts = describe.split(",");
            String name = parts[0];
            link = parts.length > 1 ? parts[1] : "";
            mTvName.setText(name);
            mTvLink.setText(link);
            mTvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @OnClick({R.id.title_bar_left, R.id.about_we_tv_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.about_we_tv_link:
                Uri uri = Uri.parse(link.contains("http") ? link : "http://" + link);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }
}
