/*
 * Shows one paged list of radio station categories, selected by the type passed to newInstance.
 * Pull-to-refresh and load-more both call doGetStationList, which sends the type and the current
 * page through NetEngine. On reply it either replaces or extends the adapter's list and advances
 * mPageIndex. A refresh starts on its own once the views exist, and an empty or failed first page
 * swaps the list for a no-content view whose button refreshes again. Tapping a row opens the child
 * station screen with that row's id and title.
 */
package com.book.forum.module.radiostation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.forum.R;
import com.book.forum.module.base.BaseViewPagerFragment;
import com.book.forum.module.radiostation.adapter.RadioStatioListAdapter;
import com.book.forum.module.radiostation.bean.RadioStatioBean;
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

/**
 * 电台
 */
public class RadioStationFragment extends BaseViewPagerFragment {
    /**
     * Sent as typeIdTwo on every request; it stays 0 when no arguments were set.
     */
    private int mType;
    @BindView(R.id.recycler_view_fragment_radio_station)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_result_view_fragment_radio_station)
    NoContentView mNoResultView;
    @BindView(R.id.refresh_layout_fragment_radio_station)
    SmartRefreshLayout mRefreshLayout;

    private RadioStatioListAdapter stationAdapter;
    private List<RadioStatioBean> stationList;

    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so
     * after a failed or empty load-more the next load-more asks for the same page again.
     */
    private int mPageIndex = 1;

    /**
     * The type travels in the arguments Bundle under key_type, which onCreate reads back; unlike a
     * constructor parameter, arguments survive fragment re-creation.
     */
    public static RadioStationFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        RadioStationFragment fragment = new RadioStationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mType = bundle.getInt("key_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_station, container, false);
        // This fills the @BindView fields, and every init method called from onViewCreated depends
        // on it having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRefreshLayout starts a refresh before initRecyclerView creates the adapter;
        // doGetStationList touches the adapter only inside its network callback.
        initRefreshLayout();
        initRecyclerView();
        initNoResultView();
    }

    private void initNoResultView() {
        mNoResultView.showButton();
        mNoResultView.setButtonText("点击刷新");
        // autoRefresh goes through onRefresh, so a retry resets to page 1 exactly like a pull.
        mNoResultView.getButton().setOnClickListener(view -> mRefreshLayout.autoRefresh(0));
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // While the list is shorter than the screen, load-more stays off, so a short first page
        // does not trigger a request for page 2.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetStationList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetStationList(false);
            }
        });
        mRefreshLayout.autoRefresh(0);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        stationList = new ArrayList<>();
        stationAdapter = new RadioStatioListAdapter(stationList);
        // The adapter's own load-more and up-fetch are turned off because the refresh layout
        // drives paging.
        stationAdapter.setEnableLoadMore(false);
        stationAdapter.setUpFetchEnable(false);
        stationAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(_mActivity, 10)));
        mRecyclerView.setAdapter(stationAdapter);
        stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RadioStatioBean item = (RadioStatioBean) adapter.getItem(position);
                // Only the tapped category's id and title are passed to the child screen.
                IntentUtil.intent2StationChild(_mActivity, item.id, item.title);
            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void doGetStationList(boolean isLoadMore) {
        // A pull-to-refresh restarts at page 1; a load-more keeps the page left by the last
        // non-empty reply.
        if (!isLoadMore) {
            mPageIndex = 1;
        }
        RequestModel model = new RequestModel();
        model.typeIdTwo = mType;
        model.page = mPageIndex;
        NetEngine.doGetClassList(model, new JsonCallback<RadioStatioBean>() {
            @Override
            public void onSuccess(RadioStatioBean response, Call call, Response realResponse) {
                // The matching finish call comes first, so the header or footer stops spinning
                // whatever the reply holds.
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }
                //无数据
                if (null == response || null == response.rows || response.rows.isEmpty()) {
                    // An empty or missing page stops load-more until a later non-empty reply calls
                    // setNoMoreData(false). The list is cleared and the no-content view shown only
                    // when this was page 1; an empty page 3, for example, leaves the rows already
                    // shown in place.
                    mRefreshLayout.setNoMoreData(true);
                    if (mPageIndex == 1) {
                        stationAdapter.setNewData(null);
                        showResultView(false);
                    }
                } else {
                    showResultView(true);
                    mRefreshLayout.setNoMoreData(false);
                    // Example: a refresh requests page 1 and gets rows, so the page becomes 2; the
                    // next load-more requests page 2 and, if it gets rows, moves the page to 3.
                    mPageIndex++;
                    if (!isLoadMore) {
                        // A refresh replaces the whole list; a load-more appends to it.
                        stationAdapter.setNewData(response.rows);
                    } else {
                        stationAdapter.addData(response.rows);
                    }
                }
            }

            @Override
            public void onError(Call call, Response realResponse, Exception e) {
                super.onError(call, realResponse, e);
                // A failure on page 1 shows the no-content view but leaves the earlier rows in the
                // adapter; a failure on a later page keeps the current rows visible.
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

    private void showResultView(boolean show) {
        // The list and the no-content view are set together, so exactly one of them is visible and
        // the other is gone.
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
