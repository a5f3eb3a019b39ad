/*
 * Shows the detail of one user guide entry. The guide's id and title arrive in the launching
 * intent, and the title fills both the title bar and a heading. The guide's items are fetched from
 * the server into a list that does not scroll. The fetch runs on every resume and again when the
 * empty view's refresh button is tapped. A successful non-empty reply shows the list, while an
 * empty reply or an error shows the empty view instead.
 */
package com.book.forum.module.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.adapter.UserGuideDetailAdapter;
import com.book.forum.module.center.bean.GuideBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.view.NoContentView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 引导页详情页
 */
public class UserGuideDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;// 标题
    @BindView(R.id.recycler_user_guide_detail)
    RecyclerView mRecyclerView;// 列表
    @BindView(R.id.user_guide_detail_no_result)
    NoContentView mNoResult;
    @BindView(R.id.user_guide_detail_tv_title)
    TextView mTvTitle;

    private String id = "";
    private String mTitle = "";

    private UserGuideDetailAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide_detail);
        // Binding must come before the intent handling and title setup, since initTitleBar writes
        // into the bound text views and reads the title taken from the intent.
        ButterKnife.bind(this);
        handleIntent(getIntent());
        initTitleBar();// 初始化titleBar
        initRecyclerView();// 初始化列表
        initNoResultView();
    }
    // 处理传递过来的数据
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults; id is then sent as is in the request.
        id = intent.getStringExtra("guideId");
        mTitle = intent.getStringExtra("title");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText(mTitle);
        mTvTitle.setText(mTitle);
    }

    private void initNoResultView(){
        mNoResult.showButton();
        mNoResult.setButtonText("点击刷新");
        // The refresh button repeats the same request that onResume makes.
        mNoResult.getButton().setOnClickListener(v -> doGetUserGuideDetailList());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list every time the screen returns to
        // the foreground.
        doGetUserGuideDetailList();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Vertical scrolling is turned off for this layout manager, so the list does not scroll on
        // its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; rows come only from setNewData after a successful
        // fetch.
        adapter = new UserGuideDetailAdapter(null);
        // 不能上拉加载  不能下拉刷新
        adapter.setEnableLoadMore(false);
        adapter.setUpFetchEnable(false);
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    // 请求引导页详情图片
    private void doGetUserGuideDetailList(){
        RequestModel model = new RequestModel();
        model.id = id;
        // The loading indicator is hidden in both callbacks, so each request ends with it
        // dismissed.
        showLoadToast(this);
        NetEngine.doGetUserGuideDetail(model, new JsonCallback<GuideBean>() {
            @Override
            public void onSuccess(GuideBean bean, Call call, Response response) {
                hideLoadToast();
                // A null bean, or one whose list is null or empty, shows the empty view.
                if (bean != null && bean.list != null && !bean.list.isEmpty()) {
                    showResultView(true);
                    adapter.setNewData(bean.list);
                }else {
                    showResultView(false);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // JsonCallback's own error handling runs first, then the loader is hidden and the
                // empty view shown.
                super.onError(call, response, e);
                hideLoadToast();
                showResultView(false);
            }
        });
    }

    // 判断列表是否能显示
    private void showResultView(boolean isShow){
        // Exactly one of the list and the empty view is visible; GONE also frees the hidden view's
        // space.
        mRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mNoResult.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.title_bar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
