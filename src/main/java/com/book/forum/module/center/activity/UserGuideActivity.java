/*
 * Lists user guide entries fetched from the server and opens a detail screen for a tapped entry.
 * initRecyclerView builds an empty adapter once at creation. Every onResume requests the list
 * again behind a loading toast and hands a non-empty result to the adapter. A tap passes the
 * entry's id and title to the detail screen.
 */
package com.book.forum.module.center.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.adapter.GuideListAdapter;
import com.book.forum.module.center.bean.GuideBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.IntentUtil;
import com.book.forum.view.NoContentView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserGuideActivity extends BaseActivity {
    @BindView(R.id.title_bar_left)
    ImageView mTitleBarLeft;
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.recycler_view_user_guide)
    RecyclerView mRecyclerView;
    @BindView(R.id.user_guide_no_result)
    NoContentView mLlNoResult;

    private GuideListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
    }

    /**
     * title bar
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("用户指南");
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false));
        // Starts with no data; load-more and up-fetch are switched off since the whole list
        // arrives in one request.
        adapter = new GuideListAdapter(null);
        adapter.setEnableLoadMore(false);
        adapter.setUpFetchEnable(false);
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which onSuccess replaces; the
                // cast expects every item to be a GuideBean.
                GuideBean item = (GuideBean) adapter.getItem(position);
                IntentUtil.intent2UserGuideDetail(UserGuideActivity.this, item.id, item.title);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so coming back from a detail page fetches the list
        // again.
        doGetUserGuideList();
    }

    @OnClick(R.id.title_bar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
        }
    }


    /**
     * 获取用户指南
     */
    private void doGetUserGuideList() {
        showLoadToast(this);
        NetEngine.doGetUserGuide(new JsonCallback<List<GuideBean>>() {
            @Override
            public void onSuccess(List<GuideBean> data, Call call, Response response) {
                hideLoadToast();
                // A null or empty answer keeps whatever list was shown before, so an earlier
                // result is not wiped.
                if (data != null && !data.isEmpty()) {
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Hides the toast on failure too, so the loading indicator does not stay up after
                // an error.
                super.onError(call, response, e);
                hideLoadToast();
            }
        });
    }

}
