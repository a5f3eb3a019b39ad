/*
 * Shows one feedback entry passed in the intent under the key data. The body shows its title,
 * image and description, and the title bar shows a shortened title.
 */
package com.book.forum.module.center.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.book.forum.module.center.bean.FeedBackBean;
import com.bumptech.glide.request.RequestOptions;

public class FeedBackDetailActivity extends BaseActivity {

    private FeedBackBean bean;
    @BindView(R.id.title_bar_title)
    TextView  mTitleBarTitle;
    @BindView(R.id.feed_back_detail_tv_title)
    TextView  mTvTitle;
    @BindView(R.id.feed_back_detail_iv_img)
    ImageView mIvImg;
    @BindView(R.id.feed_back_detail_tv_describe)
    TextView  mTvDescribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        ButterKnife.bind(this);
        // handleIntent runs before initTitleBar because the title bar text comes from bean, which
        // handleIntent sets.
        handleIntent(getIntent());
        initTitleBar();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        bean = (FeedBackBean) intent.getSerializableExtra("data");
        getDetailData(bean);
    }

    private void getDetailData(FeedBackBean bean) {
        mTvTitle.setText(bean.title);
        // The same no_banner drawable is shown while the image loads and when loading fails.
        RequestOptions options = GlideHelper.normal()
                .error(R.drawable.no_banner)
                .placeholder(R.drawable.no_banner);
        // Loading through the application instance ties the Glide request to the application's
        // lifetime instead of this activity's.
        GlideHelper.with(App.getInstance())
                .load(bean.imgUrl)
                .apply(options)
                .into(mIvImg);
        mTvDescribe.setText(bean.describe);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        String title = bean.title;
        // Titles longer than seven characters are cut to seven plus an ellipsis, e.g. a
        // ten-character title shows its first seven followed by ...; seven or fewer stay whole.
        if (title.length() > 7) {
            title = title.substring(0, 7) + "...";
        }

        mTitleBarTitle.setText(title);
    }

    @OnClick(R.id.title_bar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
        }
    }
}
