/*
 * Shows one image category as a header banner above a two-column grid, loading results page by
 * page from the network. The pager creates each instance with a type id in its arguments, which
 * onCreate reads. onViewCreated then sets up pull-to-refresh, the grid and the empty view, and an
 * immediate autoRefresh loads the first page. doGetImageList serves both refresh and load-more,
 * sharing mPageIndex: a refresh resets it and each non-empty reply advances it. Each reply decides
 * whether data is replaced or appended, whether the empty view shows and whether more data is
 * offered.
 */
package com.book.forum.module.image;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.base.BaseViewPagerFragment;
import com.book.forum.module.image.adapter.ImageSetAdapter;
import com.book.forum.module.image.bean.BImageSetBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.view.NoContentView;
import com.book.forum.view.recyclerview.MyGridLayoutManager;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ImageTypeFragment extends BaseViewPagerFragment {

    @BindView(R.id.recycler_view_fragment_image_type) RecyclerView mRecyclerView;
    @BindView(R.id.no_result_view_fragment_image_type) NoContentView mNoResultView;
    @BindView(R.id.refresh_layout_fragment_image_type) SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.fragment_image_iv_star_left) ImageView mIvStarLeft;
    @BindView(R.id.fragment_image_iv_star_right) ImageView mIvStarRight;
    @BindView(R.id.fragment_image_tv_name) TextView mTvName;
    @BindView(R.id.fragment_image_type_image) ImageView mTypeImage;
    @BindView(R.id.fragment_image_tv_count) TextView mTvCount;

    /**
     * Category id sent as typeIdTwo. It stays 0 when there are no arguments or the key is absent.
     */
    private int mType;
    /**
     * Next page to request, counting from 1.
     */
    private int mPageIndex = 1;
    private ImageSetAdapter setAdapter;
    /**
     * Starts as the adapter's data list; an item click reassigns it to the adapter's current data.
     */
    private List<BImageSetBean> viewList;

    public static ImageTypeFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("key_type", id);
        ImageTypeFragment fragment = new ImageTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("key_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout();
        initRecyclerView();
        initNoResultView();
    }

    private void initNoResultView() {
        mNoResultView.showButton();
        mNoResultView.setButtonText("点击刷新");
        // The empty view's button starts a refresh, which ends up in doGetImageList(false).
        mNoResultView.getButton().setOnClickListener(view -> mRefreshLayout.autoRefresh(0));
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Load-more is not offered while items don't fill the layout, so a short first page does
        // not trigger a request for page 2.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                doGetImageList(true);
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doGetImageList(false);
            }
        });
        mRefreshLayout.autoRefresh(0);
    }

    private void initRecyclerView() {
        viewList = new ArrayList<>();
        MyGridLayoutManager manager = new MyGridLayoutManager(_mActivity, 2);
        // The grid does not scroll on its own, and its two spans place the items in pairs.
        manager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        setAdapter = new ImageSetAdapter(viewList);
        // The adapter's own load-more and up-fetch are off, so paging is driven only by the
        // refresh layout.
        setAdapter.setEnableLoadMore(false);
        setAdapter.setUpFetchEnable(false);
        setAdapter.bindToRecyclerView(mRecyclerView);
        // Spacing is given in dp and converted to pixels for the device density.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(_mActivity, 9), DensityUtils.dp2px(_mActivity, 10)));
        mRecyclerView.setAdapter(setAdapter);
        setAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the big-image viewer on the whole loaded list at the tapped position;
                // tapping the third item passes index 2.
                viewList = adapter.getData();
                BImageSetBean model = new BImageSetBean();
                model.rows = viewList;
                model.index = position;
                IntentUtil.intent2ShowBigImg(_mActivity, model, "0");
            }
        });
    }

    /**
     * Worked through: a refresh resets the page to 1, and a reply of 8 rows replaces the grid and
     * moves the page to 2. A load-more then requests page 2. An empty reply to that marks no more
     * data and keeps the 8 rows, while an empty reply to page 1 clears the grid and shows the
     * empty view.
     */
    public void doGetImageList(final boolean isLoadMore) {
        if (!isLoadMore) {
            mPageIndex = 1;
        }
        RequestModel model = new RequestModel();
        model.typeIdTwo = mType;
        model.page = mPageIndex;
        NetEngine.doGetClassList(model, new JsonCallback<BImageSetBean>(){
            @Override
            public void onSuccess(BImageSetBean data, Call call, Response response) {
                // The matching indicator is stopped first, whatever the reply holds.
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }
                if (data == null || data.rows == null || data.rows.isEmpty()) {
                    mRefreshLayout.setNoMoreData(true);
                    // Only an empty first page clears the data; an empty later page keeps what is
                    // already loaded.
                    if (mPageIndex == 1) {
                        setAdapter.setNewData(null);
                        showResultView(false);
                    }
                } else {
                    showResultView(true);
                    mRefreshLayout.setNoMoreData(false);
                    // The header is rebuilt from every non-empty reply, including load-more pages.
                    getBannerData(data.rows);
                    // Advanced only on a non-empty reply, so after an empty or failed reply the
                    // same page is requested again next time.
                    mPageIndex++;
                    if (!isLoadMore) {
                        setAdapter.setNewData(data.rows);
                    } else {
                        setAdapter.addData(data.rows);
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failure while mPageIndex is 1, meaning nothing is loaded yet or a refresh has
                // just reset it, hides the grid behind the empty view. Later failures keep the
                // loaded items.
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
     * Fills the header from the first row. The stars are shown only when that row has a title, and
     * its image uses the no_banner drawable while loading and on error. A tap opens the viewer on
     * this list at index 0, and the count shows the list size, so 12 rows give 共12张.
     */
    private void getBannerData(List<BImageSetBean> beanList) {
        final BImageSetBean bean = beanList.get(0);
        if (TextUtils.isEmpty(bean.title)) {
            mIvStarLeft.setVisibility(View.GONE);
            mIvStarRight.setVisibility(View.GONE);
        } else {
            mIvStarLeft.setVisibility(View.VISIBLE);
            mIvStarRight.setVisibility(View.VISIBLE);
            mTvName.setText(bean.title);
        }
        final RequestOptions requestOptions = GlideHelper.normal().error(R.drawable.no_banner).placeholder(R.drawable.no_banner);
        GlideHelper.with(App.getInstance()).load(bean.imgUrl).apply(requestOptions).into(mTypeImage);
        mTypeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BImageSetBean model = new BImageSetBean();
                model.rows = beanList;
                model.index = 0;
                IntentUtil.intent2ShowBigImg(_mActivity, model, "0");
            }
        });
        mTvCount.setText("共" + beanList.size() + "张");
    }

    /**
     * Exactly one of the grid and the empty view is visible at any time.
     */
    private void showResultView(boolean hasResult) {
        mRecyclerView.setVisibility(hasResult ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(hasResult ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Does nothing; reloading goes only through the refresh layout's callbacks.
     */
    @Override
    public void refresh() {
    }
}
