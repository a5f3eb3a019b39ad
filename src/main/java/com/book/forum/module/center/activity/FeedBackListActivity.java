/*
 * Shows the user's submitted feedback as a paged list with pull-to-refresh. The refresh layout
 * drives loading: its refresh callback reloads page 1 and its load-more callback asks for the next
 * page. Both go through doGetFeedBackList, which replaces or appends the adapter's rows and
 * switches between the list and the empty view. The page counter mPageIndex and the type string
 * sent with each request are shared state. The sort popup and a return from AddFeedBackActivity
 * both change type and reset to page 1 before reloading, and tapping a row opens its detail
 * screen.
 */
package com.book.forum.module.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.adapter.FeedBackListAdapter;
import com.book.forum.module.center.bean.FeedBackBean;
import com.book.forum.module.center.bean.FeedBackRequestBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.view.NoContentView;
import com.book.forum.view.pop.FeedBackSortPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 反馈问题列表
 */
public class FeedBackListActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_bar_right)
    ImageView mTitleBarRight;
    @BindView(R.id.recycler_view_feed_back_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_result_view_feed_back_list)
    NoContentView mNoResultView;
    @BindView(R.id.refresh_layout_feed_back_list)
    SmartRefreshLayout mRefreshLayout;

    private FeedBackListAdapter adapter;
    /**
     * Next page to request. It starts at 1 and advances only after a response that has rows, so a
     * failed or empty load-more asks for the same page again next time.
     */
    private int mPageIndex = 1;
    /**
     * Value sent as the request's type. The sort popup sets it to "0" or "1", and a return from
     * AddFeedBackActivity resets it to "1".
     */
    private String type = "1";
    /**
     * Passed to FeedBackSortPop each time it opens, and kept in step with type: 0 goes with "0"
     * and 1 goes with "1".
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        // Binding must come after setContentView and before the init calls, because those calls
        // use the bound views.
        ButterKnife.bind(this);
        initTitleBar();
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("已反馈问题");
        mTitleBarRight.setImageResource(R.drawable.feed_back_list);
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Load-more is not triggered while the rows do not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetFeedBackList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetFeedBackList(false);
            }
        });
        // Starts the first load: an auto-refresh with no delay fires onRefresh, which requests
        // page 1.
        mRefreshLayout.autoRefresh(0);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedBackListAdapter(null);
        // The adapter's own load-more and up-fetch are off, because paging is handled by the
        // refresh layout's callbacks above.
        adapter.setEnableLoadMore(false);
        adapter.setUpFetchEnable(false);
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Each row holds a FeedBackBean, and the clicked bean is handed whole to the detail
        // screen.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            FeedBackBean bean = (FeedBackBean) adapter1.getItem(position);
            IntentUtil.intent2FeedBackDetail(FeedBackListActivity.this, bean);
        });
    }

    /**
     * Requests one page using the current type. A refresh resets to page 1, while a load-more uses
     * mPageIndex as the last non-empty response left it. Both callbacks finish the matching
     * refresh or load-more animation.
     */
    public void doGetFeedBackList(final boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 1;
        }
        FeedBackRequestBean requestBean = new FeedBackRequestBean();
        requestBean.page = mPageIndex;
        requestBean.type = type;
        showLoadToast(this);
        NetEngine.doGetFeedBackList(requestBean, new JsonCallback<FeedBackBean>() {
            @Override
            public void onSuccess(FeedBackBean data, Call call, Response response) {
                hideLoadToast();
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }
                // Example: a refresh that returns 10 rows replaces the list and moves mPageIndex
                // from 1 to 2, so the next load-more asks for page 2 and appends its rows.
                if (data != null && data.rows != null && !data.rows.isEmpty()) {
                    showResultView(true);
                    mRefreshLayout.setNoMoreData(false);
                    mPageIndex++;
                    if (!isLoadMore) {
                        adapter.setNewData(data.rows);
                    } else {
                        adapter.addData(data.rows);
                    }
                } else {
                    // An empty or missing page marks the list as having no more data. The list is
                    // cleared and the empty view shown only while nothing has loaded yet (page 1),
                    // so an empty later page keeps the rows already shown.
                    mRefreshLayout.setNoMoreData(true);
                    if (mPageIndex == 1) {
                        adapter.setNewData(null);
                        showResultView(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                // The empty view replaces the list only when no page has loaded successfully;
                // later failures keep the current rows on screen.
                if (mPageIndex == 1) {
                    showResultView(false);
                }
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }
            }
        });
    }

    /**
     * Exactly one of the list and the empty view is visible at a time.
     */
    private void showResultView(boolean isShow) {
        mRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.title_bar_left, R.id.title_bar_right, R.id.feed_back_list_ll_goFeedBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.title_bar_right:
                FeedBackSortPop pop = new FeedBackSortPop(this, index);
                pop.showAsDropDown(mTitleBarRight, 0, DensityUtils.dp2px(this, 0), Gravity.TOP | Gravity.RIGHT);
                // Dims the activity window while the popup is open, and the dismiss listener below
                // restores full opacity.
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.8f;
                getWindow().setAttributes(lp);
                pop.setOnDismissListener(() -> {
                    WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                    lp1.alpha = 1f;
                    getWindow().setAttributes(lp1);
                });
                // Picking a sort entry updates type and index together and reloads from page 1.
                pop.setOnTabClickListener(view1 -> {
                    switch (view1.getId()){
                        case R.id.sort_order:
                            type = "0";
                            index = 0;
                            mPageIndex = 1;
                            doGetFeedBackList(false);
                            break;
                        case R.id.sort_reverse_order:
                            type = "1";
                            index = 1;
                            mPageIndex = 1;
                            doGetFeedBackList(false);
                            break;
                    }
                });
                break;
            case R.id.feed_back_list_ll_goFeedBack:
                Intent intent = new Intent(this, AddFeedBackActivity.class);
                // Request code 1 is the one handled in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the add screen, whatever the result code, the list reloads page 1 with
        // type "1" and index 1, the same as the defaults.
        switch (requestCode){
            case 1:
                mPageIndex = 1;
                type = "1";
                index = 1;
                doGetFeedBackList(false);
                break;
        }
    }
}
