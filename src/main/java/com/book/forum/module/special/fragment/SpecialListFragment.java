/*
 * Shows a paged, pull-to-refresh list of specials for one type id passed in the fragment
 * arguments. Both the refresh and load-more callbacks go through doGetSpecialList, which shares
 * mPageIndex: a refresh resets it to 1, and each non-empty page advances it. Results replace or
 * extend the adapter's data, and an empty or failed first page switches to the no-content view.
 * Tapping a row opens its detail screen. Tapping its collect icon toggles the collection on the
 * server when the user is logged in, and the bean and icon change only after success.
 */
package com.book.forum.module.special.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.forum.R;
import com.book.forum.module.base.BaseViewPagerFragment;
import com.book.forum.module.collect.bean.CollectRequestBean;
import com.book.forum.module.special.adapter.SpecialListAdapter;
import com.book.forum.module.special.bean.SpecialBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.view.NoContentView;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;
import okhttp3.Response;

public class SpecialListFragment extends BaseViewPagerFragment {

    /**
     * Read from the "key_type" argument and sent as typeIdTwo on every list request; it stays 0
     * when there are no arguments.
     */
    private int mType;//传过来的id
    /**
     * Copied into every loaded bean so the adapter can build its "enter" label from it.
     */
    private String specialName = "";//传过来的专题名字

    @BindView(R.id.recycler_view_fragment_special_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.no_result_view_fragment_special_list)
    NoContentView mNoResultView;

    @BindView(R.id.refresh_layout_fragment_special_list)
    SmartRefreshLayout mRefreshLayout;


    /**
     * One-based number of the next page to request; after each successful non-empty page it points
     * to the following page.
     */
    private int mPageIndex = 1;
    private SpecialListAdapter listAdapter;

    /**
     * The keys written here must match the ones onCreate reads back; arguments are set before the
     * fragment is attached.
     */
    public static SpecialListFragment newInstance(int typeId, String name) {
        Bundle args = new Bundle();
        args.putInt("key_type", typeId);
        args.putString("specialName", name);
        SpecialListFragment fragment = new SpecialListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mType = bundle.getInt("key_type");
            specialName = bundle.getString("specialName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_list, container, false);
        // Creates the generated binding, which fills the @BindView fields that onViewCreated uses
        // next.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        initRecyclerView();
    }


    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Load-more is not offered while the rows do not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                doGetSpecialList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doGetSpecialList(false);
            }
        });
        // Starts the first load at once by triggering onRefresh, which requests page 1.
        mRefreshLayout.autoRefresh(0);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        listAdapter = new SpecialListAdapter(null);
        // The adapter's own load-more and up-fetch are switched off, so paging is driven only by
        // the refresh layout.
        listAdapter.setEnableLoadMore(false);
        listAdapter.setUpFetchEnable(false);
        listAdapter.bindToRecyclerView(mRecyclerView);
        // Adds 10dp of spacing between rows, converted to pixels for the current screen.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(_mActivity, 10)));
        mRecyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SpecialBean specialBean = (SpecialBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_special_list_iv_collect://收藏
                        // Only the collect icon's id is registered, so the clicked view is the
                        // icon itself, and findViewById returns the view when its own id matches.
                        ImageView iv_collect = (ImageView) view.findViewById(R.id.item_special_list_iv_collect);
                        // When the user is logged out, no request is sent; a toast asks them to
                        // log in and the login screen opens.
                        if (SPUtil.getInstance().isLogin()) {
                            doCollectSpecial(specialBean, iv_collect);
                        } else {
                            ToastUtil.showToast(getString(R.string.uu_login_first));
                            IntentUtil.intent2Login(_mActivity);
                        }
                        break;
                }
            }
        });

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpecialBean specialBean = (SpecialBean) adapter.getItem(position);
                IntentUtil.intent2ReadMore(_mActivity, specialBean.id, 1, specialBean.title);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Left empty, so the base class's refresh hook does nothing here.
     */
    @Override
    public void refresh() {
    }

    /**
     * With isLoadMore false the page resets to 1; with true, the current mPageIndex is sent
     * unchanged. For example, a refresh loads page 1 and moves the index to 2, then a load-more
     * requests page 2 and moves it to 3.
     */
    public void doGetSpecialList(final boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 1;
        }

        RequestModel requestParams = new RequestModel();
        requestParams.typeIdTwo = mType;
        requestParams.page = mPageIndex;
        NetEngine.doGetClassList(requestParams, new JsonCallback<SpecialBean>() {
            @Override
            public void onSuccess(SpecialBean resultBean, Call call, Response response) {
                // Finishes whichever animation started this request so the layout does not stay in
                // its loading state.
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }
                // A null or empty page marks the end of the data. Only on the first page is the
                // list cleared and the no-content view shown; an empty later page keeps the rows
                // already loaded.
                if (resultBean == null || resultBean.rows == null || resultBean.rows.isEmpty()) {
                    mRefreshLayout.setNoMoreData(true);
                    if (mPageIndex == 1) {
                        //第一页 没数据
                        listAdapter.setNewData(null);
                        showResultView(false);
                    }
                } else {
                    showResultView(true);
                    mRefreshLayout.setNoMoreData(false);

                    // Stamps the name passed in on each bean, since the adapter reads it per row.
                    for (SpecialBean specialBean : resultBean.rows) {
                        specialBean.specialName = specialName;
                    }

                    // The index advances only on a non-empty page, so an empty or failed load-more
                    // asks for the same page again next time.
                    mPageIndex++;
                    if (!isLoadMore) {
                        // A refresh replaces all rows, while a load-more appends after the
                        // existing ones.
                        listAdapter.setNewData(resultBean.rows);
                    } else {
                        listAdapter.addData(resultBean.rows);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // When the failed request was for page 1, which is every refresh or a load-more
                // before any page succeeded, the no-content view replaces the list; a failure on a
                // later page keeps the rows.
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
     * The list and the no-content view are always shown one at a time.
     */
    private void showResultView(boolean isShowList) {
        mRecyclerView.setVisibility(isShowList ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(isShowList ? View.GONE : View.VISIBLE);
    }


    /**
     * 收藏或取消收藏
     */
    private void doCollectSpecial(final SpecialBean bean, final ImageView iv_collect) {
        // The state is captured at tap time, so the toast and the new value follow what the user
        // saw even if the bean changes before the reply arrives.
        final String isCollection = bean.isCollection;
        CollectRequestBean requestBean = new CollectRequestBean();
        requestBean.pId = bean.id;
        requestBean.type = "105";//专题收藏
        showLoadToast();
        // The same endpoint serves both adding and removing; which one happened is decided here
        // from the captured state.
        NetEngine.doAddCollect(requestBean, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                hideLoadToast();
                if ("1".equals(isCollection)) {
                    ToastUtil.showToast("取消收藏成功");
                    // "2" marks the special as not collected; the adapter shows grey for any value
                    // other than "1", so a later rebind keeps this state.
                    bean.isCollection = "2";
                    iv_collect.setImageResource(R.drawable.collect_grey);
                } else {
                    ToastUtil.showToast("收藏成功");
                    bean.isCollection = "1";
                    iv_collect.setImageResource(R.drawable.collect_blue);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the bean and icon are left unchanged, so they still show the state
                // from before the tap.
                hideLoadToast();
                if ("1".equals(isCollection)) {
                    ToastUtil.showToast("取消收藏失败");
                } else {
                    ToastUtil.showToast("收藏失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
