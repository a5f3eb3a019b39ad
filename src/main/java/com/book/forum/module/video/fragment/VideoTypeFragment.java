/*
 * Shows one video category: a pager of banner classes above a two-column grid of classes that
 * supports pull-to-refresh and paged load-more. The category type comes from the arguments set by
 * newInstance and is sent with both the banner request and the grid request. onViewCreated wires
 * the pager, refresh layout, grid and empty view and then fetches the banners, while the refresh
 * layout's automatic refresh fetches page 1 of the grid. The two responses arrive independently,
 * and each of them decides through showResultView whether the grid or the empty view is visible.
 * mPageIndex carries the next page to request across refreshes and load-mores.
 */
package com.book.forum.module.video.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import com.book.forum.model.response.BVideoClassBean;
import com.book.forum.module.base.BaseViewPagerFragment;
import com.book.forum.module.video.adapter.BannerPagerAdapter;
import com.book.forum.module.video.adapter.VideoClassListAdapter;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.ScreenUtils;
import com.book.forum.view.NoContentView;
import com.book.forum.view.recyclerview.MyGridLayoutManager;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.book.forum.view.scrollview.MyScrollView;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VideoTypeFragment extends BaseViewPagerFragment {

    @BindView(R.id.fragment_video_type_vPager)
    ViewPager mVPager;
    @BindView(R.id.recycler_view_fragment_video_type)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_result_view_fragment_video_type)
    NoContentView mNoResultView;
    @BindView(R.id.refresh_layout_fragment_video_type)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_video_type_tv_name)
    TextView mTvName;
    @BindView(R.id.fragment_video_type_tv_state)
    TextView mTvState;
    @BindView(R.id.fragment_video_type_msv)
    MyScrollView mFragmenMsv;
    /**
     * Next page to request. A refresh resets it to 1, and it advances only when a page returns
     * rows, so after pages 1 and 2 have loaded it holds 3.
     */
    private int mPageIndex = 1;

    /**
     * Passed to BannerPagerAdapter and refilled in place by getBannerInfo, which then notifies the
     * adapter instead of building a new list.
     */
    private List<View> viewList;
    private BannerPagerAdapter pagerAdapter;
    private VideoClassListAdapter listAdapter;
    /**
     * onPageSelected indexes this list by page position, so its order must match the pages in
     * viewList.
     */
    private List<BVideoClassBean> bannerList = new ArrayList<>();//banner数据集合

    /**
     * Category type read from the arguments; it stays 0 when the fragment has no arguments.
     */
    private int mType;

    /**
     * Stores the type under key_type so that onCreate can read it back, also when the system
     * recreates the fragment from its arguments.
     */
    public static VideoTypeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        VideoTypeFragment fragment = new VideoTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("key_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_type, container, false);

        // Fills the @BindView fields from this layout through VideoTypeFragment_ViewBinding, so
        // they can be used from onViewCreated onward.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //initView
        initViewPager();
        // initRefreshLayout starts an automatic refresh, so the grid's first page is requested
        // from here, while the banners are requested by the call below.
        initRefreshLayout();
        initRecyclerView();
        initNoResultView();
        //initData
        doGetVideoBanner();
    }


    /**
     * 初始化NoResultView
     */
    private void initNoResultView() {
        mNoResultView.showButton();
        mNoResultView.setButtonText("点击刷新");
        // Retry reloads both parts: the banners directly, and the grid through autoRefresh, which
        // ends in onRefresh and doGetClassList(false).
        mNoResultView.getButton().setOnClickListener(view -> {
            doGetVideoBanner();

            mRefreshLayout.autoRefresh(0);
        });
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        viewList = new ArrayList<View>();
        //初始化适配器（ViewPager中显示的数据是放在适配器中的）
        pagerAdapter = new BannerPagerAdapter(viewList);
        // Keeps up to three pages on each side of the current one alive, so neighbouring banners
        // are not rebuilt while swiping.
        mVPager.setOffscreenPageLimit(3);

        ViewGroup.LayoutParams layoutParams = mVPager.getLayoutParams();
        // Width is the screen width minus DensityUtils.dp2px of 70, which narrows the pager below
        // the full screen width.
        layoutParams.width = ScreenUtils.getScreenWidth(App.getInstance()) - DensityUtils.dp2px(_mActivity, 70.0F);
        mVPager.setLayoutParams(layoutParams);

        //将适配器关联到ViewPager（为ViewPager设置adapter）
        mVPager.setAdapter(pagerAdapter);

        mVPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int index) {
                // getBannerInfo builds one page per banner in bannerList order, so the header text
                // follows the banner being shown.
                BVideoClassBean classBean = bannerList.get(index);
                mTvName.setText(classBean.title);
                mTvState.setText("更新至" + classBean.total + "集");
            }
        });
    }

    /**
     * RefreshLayout
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Load-more is not offered while the grid does not fill the view, so a short first page
        // does not immediately ask for page 2.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps mPageIndex, which already points at the next page.
                doGetClassList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh goes back to page 1 and replaces the grid's rows.
                doGetClassList(false);
            }
        });
        //自动刷新
        mRefreshLayout.autoRefresh(0);
    }


    /**
     * initRecyclerView
     */
    private void initRecyclerView() {
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(_mActivity, 2);
        gridLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Starts empty; rows arrive later through setNewData or addData in doGetClassList.
        listAdapter = new VideoClassListAdapter(null);
        // The adapter's own load-more and up-fetch are turned off because the refresh layout
        // drives paging.
        listAdapter.setEnableLoadMore(false);
        listAdapter.setUpFetchEnable(false);
        listAdapter.bindToRecyclerView(mRecyclerView);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(
                DensityUtils.dp2px(_mActivity, 10.0F),
                DensityUtils.dp2px(_mActivity, 15.0F)));

        mRecyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the play list for the tapped class by its id, with the same arguments the
                // banner pages use.
                BVideoClassBean classBean = (BVideoClassBean) adapter.getItem(position);
                int baseId = classBean.id;

                IntentUtil.intent2VideoPlayList(_mActivity, baseId, 0, "0");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the fragment resumes, the scroll view animates back to the top.
        mFragmenMsv.smoothScrollTo(0, 0);
    }

    /**
     * 获取分类列表
     */
    public void doGetClassList(final boolean isLoadMore) {
        // Only a refresh resets the page. Load-more requests the page that the last non-empty
        // response left in mPageIndex.
        if (!isLoadMore) {
            mPageIndex = 1;
        }

        RequestModel requestModel = new RequestModel();
        requestModel.typeIdTwo = mType;
        requestModel.page = mPageIndex;

        NetEngine.doGetClassList(requestModel, new JsonCallback<BVideoClassBean>() {
            @Override
            public void onSuccess(BVideoClassBean data, Call call, Response response) {
                // The matching indicator is finished before the data is handled, so it ends
                // whatever the response contains.
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh(0);
                }

                // A page counts as data only when rows is non-null and non-empty.
                if (data != null && data.rows != null && !data.rows.isEmpty()) {
                    showResultView(true);

                    mRefreshLayout.setNoMoreData(false);

                    // Example: a refresh that returns page 1 moves this to 2, so the next
                    // load-more requests page 2.
                    mPageIndex++;

                    // A refresh replaces the grid's rows; load-more appends the new page to them.
                    if (!isLoadMore) {
                        listAdapter.setNewData(data.rows);
                    } else {
                        listAdapter.addData(data.rows);
                    }
                } else {
                    //没有数据
                    mRefreshLayout.setNoMoreData(true);

                    // mPageIndex is still 1 only when nothing has loaded since the last refresh,
                    // so the grid is cleared and the empty view shown. An empty later page only
                    // marks that there is no more data and keeps the rows.
                    if (mPageIndex == 1) {
                        listAdapter.setNewData(null);
                        showResultView(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                // A failed load-more on page 2 or later keeps the rows visible. A failed refresh
                // has already reset mPageIndex to 1, so it shows the empty view even when older
                // rows remain in the adapter.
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
     * Exactly one of the grid and the empty view is visible after each call.
     */
    private void showResultView(boolean isShowData) {
        mRecyclerView.setVisibility(isShowData ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(!isShowData ? View.VISIBLE : View.GONE);

    }

    /**
     * 获取视频banner
     */
    private void doGetVideoBanner() {
        // The load toast covers only the banner request, and both of its callbacks hide it.
        showLoadToast();

        RequestModel requestModel = new RequestModel();
        requestModel.typeIdTwo = mType;

        NetEngine.doGetVideoBanner(requestModel, new JsonCallback<List<BVideoClassBean>>() {
            @Override
            public void onSuccess(List<BVideoClassBean> data, Call call, Response response) {
                hideLoadToast();

                // An empty banner response shows the empty view and hides the grid only while the
                // class list has no rows.
                if (data == null || data.isEmpty()) {
                    showResultView(!listAdapter.getData().isEmpty());
                } else {
                    showResultView(true);
                    getBannerInfo(data);
                    // onPageSelected reads this list, so it is refilled only once new banners
                    // have arrived.
                    bannerList.clear();
                    bannerList.addAll(data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                hideLoadToast();
                // On failure, visibility depends only on whether the grid already holds rows, as
                // it does for an empty response.
                showResultView(!listAdapter.getData().isEmpty());
            }
        });
    }

    /**
     * banner
     */
    private void getBannerInfo(List<BVideoClassBean> bannerList) {
        // A reload replaces the pages of the banners loaded before.
        viewList.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            final BVideoClassBean bannerInfo = bannerList.get(i);

            View view = LayoutInflater.from(_mActivity).inflate(R.layout.item_video_type_banner, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_video_type_banner_iv_img);

            // Uses the same fallback drawable for loading and for failure as the grid cells do.
            RequestOptions options = GlideHelper.normal().error(R.drawable.no_banner).placeholder(R.drawable.no_banner);
            GlideHelper.with(App.getInstance()).load(bannerInfo.imgUrl).apply(options).into(imageView);
            // Each listener captures its own bannerInfo, so a tap opens the class id of that
            // banner.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.intent2VideoPlayList(_mActivity, bannerInfo.id, 0, "0");
                }
            });

            viewList.add(view);
        }

        // The header starts from the first banner; after that, onPageSelected updates it as pages
        // change.
        if (bannerList.size() > 0) {
            mTvName.setText(bannerList.get(0).title);
            mTvState.setText("更新至" + bannerList.get(0).total + "集");
        }

        //通知适配器数据发生了变化（在使用adapter后，数据更新后需要调用方法通知）
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Does nothing; reloading goes through the refresh layout and the empty view's retry button.
     */
    @Override
    public void refresh() {

    }

}
