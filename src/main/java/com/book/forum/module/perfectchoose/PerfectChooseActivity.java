/*
 * Lists the items of one column of a two-level category and lets the user switch columns from a
 * drop-down list. onCreate binds the views and reads the title extra, then sets up the title bar,
 * the pull-to-refresh layout, the item list, the empty placeholder and the column drop-down, and
 * then fetches the columns. The column reply fills typeList and makes its first entry typeIdTwo.
 * doGetChooseList sends typeIdTwo with mPageIndex. A refresh or a column pick restarts at page 1,
 * and load-more continues from the page after the last one that returned rows. isChooseColumn
 * records whether the drop-down is closed; header taps, overlay taps and column picks keep it in
 * step with the overlay's visibility.
 */
package com.book.forum.module.perfectchoose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.home.bean.BLabelBean;
import com.book.forum.module.home.bean.BOneTypeInfo;
import com.book.forum.module.perfectchoose.adapter.ColumnChooseAdapter;
import com.book.forum.module.perfectchoose.adapter.PerfectChooseAdapter;
import com.book.forum.module.perfectchoose.bean.PerfectChooseBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.view.NoContentView;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PerfectChooseActivity extends BaseActivity {

    @BindView(R.id.perfect_choose_iv_column)
    ImageView mIvColumn;
    @BindView(R.id.perfect_choose_iv_label)
    ImageView mIvLabel;
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.perfect_choose_tv_column)
    TextView mTvColumn;
    @BindView(R.id.perfect_choose_tv_label)
    TextView mTvLabel;
    @BindView(R.id.recycler_view_perfect_choose)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_result_view_perfect_choose)
    NoContentView mNoResultView;
    @BindView(R.id.refresh_layout_perfect_choose)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_result_view_choose)
    TextView mNoResultTv;
    @BindView(R.id.perfect_choose_ll_column_select)
    LinearLayout mLlColumnSelect;
    @BindView(R.id.perfect_choose_lv_column)
    ListView mLvColumn;

    private PerfectChooseAdapter chooseAdapter;
    private ColumnChooseAdapter columnAdapter;
    /**
     * The list passed to columnAdapter in initChooseView; doGetLabelList refills it in place
     * rather than reassigning the field.
     */
    private List<BLabelBean> typeList;

    /**
     * Next page to request: set to 1 by every refresh and raised by one after each reply that has
     * rows. The empty-reply and error handlers also read it to tell whether the list is on its
     * first page.
     */
    private int mPageIndex = 1;
    /**
     * Second-level column id sent with every list request; it stays 0 until the column list
     * arrives or the user picks a column.
     */
    private int typeIdTwo;

    /**
     * True while the column drop-down is closed, so the next header tap opens it.
     */
    private boolean isChooseColumn = true;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_choose);
        ButterKnife.bind(this);
        // handleIntent must run before initTitleBar, which shows the title it reads.
        handleIntent(getIntent());
        initTitleBar();
        initRefreshLayout();
        initRecyclerView();
        initNoResultView();
        initChooseView();
        doGetLabelList();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // getStringExtra gives null when the extra is missing, which replaces the empty default.
        title = intent.getStringExtra("title");
    }

    private void initChooseView() {
        typeList = new ArrayList<>();
        columnAdapter = new ColumnChooseAdapter(this, typeList);
        mLvColumn.setAdapter(columnAdapter);
        mLvColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a column resets the header style, closes the drop-down and reloads page
                // 1 for the column at that position of typeList.
                changeChooseStyle();//重置样式
                isChooseColumn = true;
                mLlColumnSelect.setVisibility(View.GONE);
                BLabelBean bean = typeList.get(position);
                typeIdTwo = bean.id;
                mPageIndex = 1;
                doGetChooseList(false);
            }
        });
    }

    private void initNoResultView() {
        mNoResultView.showButton();
        mNoResultView.setButtonText("点击刷新");
        // autoRefresh goes through onRefresh, so this button reloads page 1 of the current column.
        mNoResultView.getButton().setOnClickListener(view -> mRefreshLayout.autoRefresh(0));
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Load-more fires only once the rows fill the screen, so a short first page does not pull
        // page 2 at once.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetChooseList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetChooseList(false);
            }
        });
        // Starts a refresh right away, so onRefresh sends a page-1 request while typeIdTwo still
        // has its initial value.
        mRefreshLayout.autoRefresh(0);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chooseAdapter = new PerfectChooseAdapter(null);
        // Paging is driven by mRefreshLayout, so the adapter's own load-more and pull-up fetch
        // stay off.
        chooseAdapter.setEnableLoadMore(false);
        chooseAdapter.setUpFetchEnable(false);
        chooseAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(this, 10)));
        mRecyclerView.setAdapter(chooseAdapter);
        chooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the tapped position is passed to intent2ReadMore with its id and
                // title.
                PerfectChooseBean bean = (PerfectChooseBean) adapter.getItem(position);
                IntentUtil.intent2ReadMore(PerfectChooseActivity.this, bean.id, 2, bean.title);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText(title);
    }

    //获取两级标题
    private void doGetLabelList() {
        showLoadToast(this);
        RequestModel model = new RequestModel();
        model.typeId = 104;
        // The columns are loaded once from onCreate. On success the first column becomes typeIdTwo
        // and a page-1 request starts before typeList is refilled.
        NetEngine.doGetOneTypeInfo(model, new JsonCallback<BOneTypeInfo>() {
            @Override
            public void onSuccess(BOneTypeInfo bean, Call call, Response response) {
                hideLoadToast();
                // A null reply, a null list or an empty list hides the column list and shows the
                // text placeholder instead.
                if (bean == null || bean.typeList == null || bean.typeList.isEmpty()) {
                    showColumnResult(false);
                } else {
                    showColumnResult(true);
                    // bean.typeList is non-empty here, which doGetChooseData relies on when it
                    // takes element 0.
                    doGetChooseData(bean.typeList);
                    //刷新
                    if (typeList.size() > 0) {
                        // Cleared before addAll so a repeated load replaces the columns instead of
                        // appending duplicates.
                        typeList.clear();
                    }
                    typeList.addAll(bean.typeList);
                    columnAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                // A failed column request also falls back to the text placeholder, and no list
                // request follows from here.
                showColumnResult(false);
            }
        });
    }

    private void doGetChooseData(List<BLabelBean> beanList) {
        // Precondition: beanList has at least one entry. Its first column becomes current, and
        // page 1 is requested.
        typeIdTwo = beanList.get(0).id;
        doGetChooseList(false);
    }

    private void showColumnResult(boolean isShow) {//显示栏目列表/没有数据占位
        mLvColumn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mNoResultTv.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Refresh (isLoadMore false) requests page 1 and replaces the rows; load-more requests
     * mPageIndex and appends. Example: a refresh returns rows, so the page goes from 1 to 2.
     * Load-more then gets rows for page 2, appends them, and the page becomes 3. An empty page 3
     * marks no more data and keeps the list.
     */
    public void doGetChooseList(boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 1;
        }
        RequestModel model = new RequestModel();
        // model keeps the id this request was made for, and the callback compares it with the
        // current typeIdTwo.
        model.typeIdTwo = typeIdTwo;
        model.page = mPageIndex;
        NetEngine.doGetClassList(model, new JsonCallback<PerfectChooseBean>() {
            @Override
            public void onSuccess(PerfectChooseBean bean, Call call, Response response) {
                // The spinner stops before the stale check, so a dropped reply still ends the
                // refresh or load-more.
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }
                // A reply for another column than the one now chosen (the first request goes out
                // before the columns load) changes nothing.
                if (model.typeIdTwo != typeIdTwo) {
                    return;
                }
                if (bean != null && bean.rows != null && !bean.rows.isEmpty()) {
                    showResultView(true);
                    // Rows came back, so load-more is enabled again even if an earlier empty page
                    // had turned it off.
                    mRefreshLayout.setNoMoreData(false);
                    mPageIndex++;
                    if (!isLoadMore) {
                        chooseAdapter.setNewData(bean.rows);
                    } else {
                        chooseAdapter.addData(bean.rows);
                    }
                } else {
                    // An empty page ends load-more. The list is cleared and the placeholder shown
                    // only on page 1, so later empty pages keep the rows already loaded.
                    mRefreshLayout.setNoMoreData(true);
                    if (mPageIndex == 1) {//显示占位提示
                        chooseAdapter.setNewData(null);
                        showResultView(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error mPageIndex is not raised, so the next load-more asks for the same page
                // again. On page 1 the placeholder replaces the list.
                if (mPageIndex == 1) {//显示占位提示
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

    private void showResultView(boolean isShow) {
        // Shows either the list or the refresh placeholder, never both; showColumnResult does the
        // same for the column list.
        mRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.title_bar_left,
            R.id.perfect_choose_ll_column,
            R.id.perfect_choose_ll_column_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.perfect_choose_ll_column_select:
                // Closing by the overlay resets the header like a second tap on it.
                changeChooseStyle();
                isChooseColumn = true;
                mLlColumnSelect.setVisibility(View.GONE);
                break;
            case R.id.perfect_choose_ll_column:
                // Styles are reset first, and the column header is highlighted only when the
                // drop-down opens.
                changeChooseStyle();
                if (isChooseColumn) {
                    isChooseColumn = false;
                    mTvColumn.setTextColor(getResources().getColor(R.color.deep_red));
                    mIvColumn.setImageResource(R.drawable.xiala_seletced);
                    mLlColumnSelect.setVisibility(View.VISIBLE);
                } else {
                    isChooseColumn = true;
                    mLlColumnSelect.setVisibility(View.GONE);
                }
                break;
        }
    }

    //改变选择的栏目/标签文字样式
    public void changeChooseStyle() {
        // Resets both the column and label headers to the unselected colour and arrow; callers
        // highlight again where they need to.
        mTvColumn.setTextColor(getResources().getColor(R.color.text_lv1));
        mIvColumn.setImageResource(R.drawable.xiala);
        mTvLabel.setTextColor(getResources().getColor(R.color.text_lv1));
        mIvLabel.setImageResource(R.drawable.xiala);
    }
}
