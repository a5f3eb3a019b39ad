/*
 * Shows one detail entry: its title, author, HTML body and an image. handleIntent reads the id,
 * type and title extras. The title goes to the title bar, and the id and type go into a single
 * detail request. A successful reply fills the views; a null or failed reply leaves them as the
 * layout set them.
 */
package com.book.forum.module.perfectchoose;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.book.forum.module.perfectchoose.bean.DetailBean;
import com.book.forum.module.perfectchoose.bean.SpecialChooseQuestBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Call;
import okhttp3.Response;

public class ReadMoreActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.read_more_tv_title)
    TextView mTvTitle;
    @BindView(R.id.read_more_tv_author)
    TextView mTvAuthor;
    @BindView(R.id.read_more_iv_image)
    ImageView mIvImage;
    @BindView(R.id.read_more_tv_content)
    TextView mTvContent;

    /**
     * Title bar text from the intent; it is null when the extra is missing.
     */
    private String title = "";
    /**
     * Set from the detail reply's title.
     */
    private String shareTitle = "";
    /**
     * baseId and type are both sent with the detail request and are 0 when their extras are
     * absent.
     */
    private int baseId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_more);
        ButterKnife.bind(this);
        // handleIntent sets title and starts the request, so it must run before initTitleBar.
        handleIntent(getIntent());
        initTitleBar();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        baseId = intent.getIntExtra("baseId",0);
        type = intent.getIntExtra("type",0);
        title = intent.getStringExtra("title");

        // The request starts as soon as the extras are read, after setContentView, so the reply
        // has views to fill.
        doGetDetail();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText(title);
    }

    private void doGetDetail() {
        showLoadToast(this);
        SpecialChooseQuestBean questBean = new SpecialChooseQuestBean();
        questBean.baseId = baseId;
        questBean.type = type;
        NetEngine.doGetSpecialDetail(questBean, new JsonCallback<DetailBean>() {
            @Override
            public void onSuccess(DetailBean bean, Call call, Response response) {
                hideLoadToast();
                // A null reply only hides the loading toast and leaves every view unchanged.
                if (bean != null) {
                    getDetailData(bean);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
            }
        });
    }

    private void getDetailData(DetailBean bean) {
        shareTitle = bean.title;
        mTvTitle.setText(bean.title);
        mTvAuthor.setText(bean.author);
        // The body is parsed as HTML only when it is non-empty; otherwise the content view keeps
        // its layout text.
        if(!TextUtils.isEmpty(bean.describe)){
            mTvContent.setText(Html.fromHtml(bean.describe));
        }
        // no_banner shows while the image loads and stays in place if loading fails.
        RequestOptions requestOptions = GlideHelper.normal()//加载
                .error(R.drawable.no_banner)//错误
                .placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(bean.imgUrl)
                .apply(requestOptions)
                .into(mIvImage);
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
