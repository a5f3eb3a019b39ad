/*
 * Shows the items of one news column in a vertical list. newInstance stores the column id and name
 * as arguments, onCreate reads them into mType and typeName, and onViewCreated sets up the refresh
 * layout, the list and the empty view. Every onResume calls doGetNewsList, which requests the
 * items for mType, reads vieoList for type 100 and baseList otherwise, stamps each item with the
 * column name and switches between the list and the empty view. Clicking an item opens a screen
 * chosen by mType.
 */
package com.book.forum.module.news.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.forum.R;
import com.book.forum.module.base.BaseFragment;
import com.book.forum.module.image.bean.BImageSetBean;
import com.book.forum.module.news.adapter.NewsListAdapter;
import com.book.forum.module.news.bean.NewsBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.IntentUtil;
import com.book.forum.view.NoContentView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * des:新闻列表
 */
public class NewsListFragment extends BaseFragment {

    @BindView(R.id.recycler_view_fragment_news_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_result_view_fragment_news_list)
    NoContentView mNoResultView;
    @BindView(R.id.refresh_layout_fragment_news)
    SmartRefreshLayout mRefreshLayout;

    private NewsListAdapter adapter;
    /**
     * 栏目类型 id
     */
    private int mType;
    /**
     * 栏目type名
     */
    private String typeName="";

    /**
     * The values go in the arguments Bundle so they are still there when the system recreates the
     * fragment.
     */
    public static NewsListFragment newInstance(int id,String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", id);
        bundle.putString("key_name", name);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mType = bundle.getInt("key_type");
            // If the bundle has no name, typeName becomes null and replaces its empty default.
            typeName=bundle.getString("key_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        initRecyclerView();
        initNoResultView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so it also refreshes when the user comes back from
        // another screen.
        doGetNewsList();
    }

    private void initRefreshLayout() {
        // Pull-to-refresh and load-more are both off, so each request returns the whole list at
        // once, with no paging.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void initNoResultView() {
        mNoResultView.showButton();
        mNoResultView.setButtonText("点击刷新");
        // The empty view's button repeats the same request for this column.
        mNoResultView.getButton().setOnClickListener(view -> doGetNewsList());
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        // Starts with no data until the first response arrives.
        adapter = new NewsListAdapter(null);
        adapter.setEnableLoadMore(false);
        adapter.setUpFetchEnable(false);
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items come from the lists passed to setNewData, so each one is a NewsBean.
                NewsBean newsBean = (NewsBean) adapter.getItem(position);
                // Chooses the target by column type. For example, type 105 with item id 9 and
                // title "T" calls intent2ReadMore(activity, 9, 1, "T"). Types 104, 105 and 107
                // differ only in that number, 101 and 102 make the same call, and any type outside
                // 100 to 107 does nothing.
                if (mType == 100) { //直播
                    IntentUtil.intent2LiveBroadcast(_mActivity, "1", newsBean.typeIdTwo, newsBean.id);
                } else if (mType == 101) { //视频
                    IntentUtil.intent2VideoPlayList(_mActivity, newsBean.id, 0, "0");
                } else if (mType == 102) {
                    IntentUtil.intent2VideoPlayList(_mActivity, newsBean.id, 0, "0");
                } else if (mType == 103) {
                    BImageSetBean bImageSetBean = new BImageSetBean();
                    bImageSetBean.imgUrl = newsBean.imgUrl;
                    IntentUtil.intent2ShowBigImg(_mActivity, bImageSetBean, "1");
                } else if (mType == 104) {
                    IntentUtil.intent2ReadMore(_mActivity, newsBean.id, 2, newsBean.title);
                } else if (mType == 105) {
                    IntentUtil.intent2ReadMore(_mActivity, newsBean.id, 1, newsBean.title);
                } else if (mType == 106) {
                    IntentUtil.intent2StationChild(_mActivity, newsBean.id, newsBean.title);
                } else if (mType == 107) {
                    IntentUtil.intent2ReadMore(_mActivity, newsBean.id, 3, newsBean.title);
                }
            }
        });
    }

    /**
     * 获取新闻列表
     */
    public void doGetNewsList() {
        RequestModel requestModel = new RequestModel();
        // The column id chosen in newInstance picks the items the server returns.
        requestModel.typeId = mType;
        showLoadToast();
        NetEngine.doGetNewsList(requestModel, new JsonCallback<NewsBean>() {
            @Override
            public void onSuccess(NewsBean newsBean, Call call, Response response) {
                hideLoadToast();
                // Type 100 reads its items from vieoList and every other type from baseList; a
                // null bean or a missing or empty list clears the adapter and shows the empty
                // view.
                if (mType == 100) { //直播(单独处理-网络数据)
                    if (newsBean == null || newsBean.vieoList == null || newsBean.vieoList.isEmpty()) {
                        adapter.setNewData(null);
                        showResultView(false);
                    } else {
                        showResultView(true);
                        List<NewsBean> list = newsBean.vieoList;
                        for (NewsBean item : list) {  //添加直播名
                            // Each item gets the column name, overwriting any typeName it came
                            // with.
                            item.typeName=typeName;
                        }
                        adapter.setNewData(list);
                    }
                } else {
                    if (newsBean == null || newsBean.baseList == null || newsBean.baseList.isEmpty()) {
                        adapter.setNewData(null);
                        showResultView(false);
                    } else {
                        showResultView(true);
                        List<NewsBean> list=newsBean.baseList;
                        for (NewsBean item : list) {
                            item.typeName=typeName;
                        }
                        adapter.setNewData(list);
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                // On failure the empty view is shown, but the adapter keeps its previous items.
                showResultView(false);
            }
        });
    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private void showResultView(boolean hasData) {
        mRecyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
