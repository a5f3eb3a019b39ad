/*
 * Builds the home tab from three requests: a banner carousel, a three-column label grid and a
 * two-column paged list. onViewCreated configures the views and then loads the banner. autoRefresh
 * runs the list load through onRefresh, and onResume also reloads the labels while tab 0 is
 * selected. The list and label callbacks share showResultView, which swaps the list for the
 * no-result view, and that view's button reruns all three loads. Taps go through IntentUtil:
 * banners by typeId, labels by id and rows by row id.
 */
package com.book.forum.module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.app.UMAnalyzeHelper;
import com.book.forum.module.base.BaseNavigationFragment;
import com.book.forum.module.home.adapter.HomeLabelAdapter;
import com.book.forum.module.home.adapter.HomeListAdapter;
import com.book.forum.module.home.bean.BBanner;
import com.book.forum.module.home.bean.BHomeListBean;
import com.book.forum.module.home.bean.BLabelBean;
import com.book.forum.module.image.bean.BImageSetBean;
import com.book.forum.module.start.MainFragment;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.view.NoContentView;
import com.book.forum.view.recyclerview.MyGridLayoutManager;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>首页</p>
 */
public class HomeFragment extends BaseNavigationFragment {


    // 轮播图
    @BindView(R.id.banner_view_fragment_home)
    Banner mBannerView;
    // 用于展示列表的RecyclerView
    @BindView(R.id.recycler_view_fragment_home)
    RecyclerView mRecyclerView;
    // 上拉下拉刷新控件
    @BindView(R.id.refresh_layout_fragment_home)
    SmartRefreshLayout mRefreshLayout;
    // 用于展示列表为空时显示的界面
    @BindView(R.id.no_result_view_fragment_home)
    NoContentView mNoResultView;
    /**
     * Label grid, filled only when doGetHomeLabelList succeeds.
     */
    @BindView(R.id.fragment_home_rView_label)
    RecyclerView mRViewLabel;

    /**
     * Both adapters are created empty in the init methods and get data only from request
     * callbacks.
     */
    private HomeListAdapter listAdapter;
    private HomeLabelAdapter labelAdapter;

    /**
     * Next list page to request. A refresh resets it to 1, and it grows only after a page arrives
     * with rows, so an empty or failed load-more asks for the same page again.
     */
    private int mPageIndex = 1;

    /**
     * Image urls and titles are rebuilt together from each banner response, so the same index in
     * both lists and in that response refers to one banner.
     */
    List<String> mBannerImages = new ArrayList<String>();
    List<String> mBannerTitles = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields from this layout and they are null before
        // it, so every init method runs from onViewCreated.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both adapters exist before initRefreshLayout, because its autoRefresh starts a list load
        // whose callbacks use listAdapter. Labels are not requested from this method.
        initRecyclerView(); // 配置RecyclerView
        initLabelRecyclerView();
        initRefreshLayout();// 配置上拉下拉刷新
        initNoResultView();// 配置没有结果时的展示界面，当加载最近影视出错时显示
        initBannerView(); // 配置广告栏
        doGetBanner();
    }

    private void initLabelRecyclerView() {
        // 锁死
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(_mActivity, 3);
        gridLayoutManager.setScrollEnabled(false);
        mRViewLabel.setLayoutManager(gridLayoutManager);
        mRViewLabel.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(_mActivity, 11), DensityUtils.dp2px(_mActivity, 10)));
        // Starts with null data. Labels arrive later through setNewData in doGetHomeLabelList.
        labelAdapter = new HomeLabelAdapter(null);
        mRViewLabel.setAdapter(labelAdapter);

        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BLabelBean typeInfo = (BLabelBean) adapter.getItem(position);

                int id = typeInfo.id;
                // The label's id picks the target. 100 opens intent2LiveBroadcast with "0", and
                // 101 and 102 pass the id itself to intent2VideoClass. 103 to 105 pass the label
                // name to their screens, 106 opens intent2Station, and any other id does nothing.
                if (id == 100) {
                    IntentUtil.intent2LiveBroadcast(_mActivity, "0", 0, 0);
                } else if (id == 101) {
                    IntentUtil.intent2VideoClass(_mActivity, id);
                } else if (id == 102) {
                    IntentUtil.intent2VideoClass(_mActivity, id);
                } else if (id == 103) {
                    // 图集
                    IntentUtil.intent2Image(_mActivity, typeInfo.name);
                } else if (id == 104) {
                    // 精选
                    IntentUtil.intent2Perfect(_mActivity, typeInfo.name);
                } else if (id == 105) {
                    // 专题
                    IntentUtil.intent2Special(_mActivity, typeInfo.name);
                } else if (id == 106) {
                    // 电台
                    IntentUtil.intent2Station(_mActivity);
                }

            }
        });


    }

    /**
     * 配置轮播图
     */
    private void initBannerView() {
        // Pages advance every 5000 ms.
        mBannerView.setDelayTime(5000);
        // GlideImageLoader draws each entry given to setImages into its page.
        mBannerView.setImageLoader(new GlideImageLoader());//设置图片加载器
        //设置banner样式
        mBannerView.setBannerStyle(4);
        mBannerView.setIndicatorGravity(6);


    }

    /**
     * 配置RecyclerView,用来展示影片列表
     */
    private void initRecyclerView() {
        // 锁死
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(_mActivity, 2);
        gridLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(_mActivity, 11), DensityUtils.dp2px(_mActivity, 10)));
        // Filled by doGetHomeList: setNewData replaces the rows on a refresh, and addData appends
        // them on a load-more.
        listAdapter = new HomeListAdapter(null);
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BHomeListBean homeListBean = (BHomeListBean) adapter.getItem(position);
                // Every row opens intent2VideoPlayList with its id, 0 and "0". A banner tap of
                // type 101 or 102 calls the same method with baseId, pId and "1".
                IntentUtil.intent2VideoPlayList(_mActivity, homeListBean.id, 0, "0");
            }
        });
    }


    /**
     * 配置RefreshLayout,上拉下拉刷新控件
     */
    private void initRefreshLayout() {
        //设置是否可以下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        //设置是否可以上拉加载
        mRefreshLayout.setEnableLoadMore(true);
        //内容不满一页时不能上拉加载
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // One listener serves both gestures. The flag passed to doGetHomeList decides whether the
        // page index resets to 1 and whether the result replaces or extends the rows.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载,分页加载
                doGetHomeList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                doGetHomeList(false);
            }
        });
        //执行一次自动刷新
        mRefreshLayout.autoRefresh(0);
    }

    /**
     * 配置没有结果时显示的界面,点击刷新,当加载最近影视出错时显示
     */
    private void initNoResultView() {
        mNoResultView.showButton();
        mNoResultView.setButtonText("点击刷新");
        // Reruns banner, labels and list. The no-result view can come from a failed or empty list
        // load, or from a label load while the list is empty.
        mNoResultView.getButton().setOnClickListener((view) -> {
            //加载轮播图
            doGetBanner();
            // 获取标签
            doGetHomeLabelList();
            //刷新列表
            mRefreshLayout.autoRefresh(0);
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        EB.register(this);
        UMAnalyzeHelper.onPageStart(this);

        // 当前为首页标签时刷新列表
        if (MainFragment.SELECTED_TAB_POSITION == 0){
            mRefreshLayout.autoRefresh(0);
            doGetHomeLabelList();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        UMAnalyzeHelper.onPageEnd(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EB.unregister(this);
    }


    @Subscribe
    public void onEvent(BaseEvent eventTag) {
        switch (eventTag.tag) {

        }

    }

    //标签栏切换的回调
    @Override
    public void onTabSelected() {


    }

    //标签栏重新选择的回调
    @Override
    public void onTabReselected() {
        //执行一次自动刷新
        doGetBanner();
        // Unlike onResume, this also reloads the banner. The list goes through autoRefresh, so it
        // runs onRefresh and starts again from page 1.
        doGetHomeLabelList();
        mRefreshLayout.autoRefresh(0);

    }

    //广告展示的Banner
    private class GlideImageLoader extends ImageLoader {
        /**
         * path is one entry from the list given to setImages, here an image url string.
         * Priority.HIGH asks Glide to start these loads ahead of normal ones, and no placeholder
         * or error image is set.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide  加载图片简单用法
            GlideHelper.with(App.getInstance())
                    .load(path)
                    .apply(GlideHelper.normal()
                            .priority(Priority.HIGH))
                    .into(imageView);
        }
    }

    //获取轮播图数据
    private void doGetBanner() {
        RequestModel requestModel = new RequestModel();
        requestModel.type = 2;
        NetEngine.doGetBanner(requestModel, new JsonCallback<List<BBanner>>() {

            @Override
            public void onSuccess(List<BBanner> list, Call call, Response response) {
                // The click handler reads from list, which has the same order as mBannerImages.
                // A null or empty response leaves the current banner as it is.
                if (list == null || list.isEmpty()){
                    return;
                }
                // Cleared and refilled in one pass, so urls and titles stay in step.
                mBannerImages.clear();
                mBannerTitles.clear();
                for (int i = 0; i < list.size(); i++) {
                    mBannerImages.add(list.get(i).imgUrl);
                    mBannerTitles.add(list.get(i).title);
                }
                mBannerView.setImages(mBannerImages);
                mBannerView.setBannerTitles(mBannerTitles);
                mBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Stores the shown page in the field index, which the tap handler reads in
                        // place of the position it is passed.
                        index = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                mBannerView.setOnBannerListener(position -> {
                    position = index;
                    BBanner entity = list.get(position);
                    int typeId = entity.typeId;
                    // typeId picks the screen. 101 and 102 both open intent2VideoPlayList with
                    // baseId and pId, while 104, 105 and 107 open intent2ReadMore with 2, 1 and 3.
                    // 103 and 106 first build a bean from the banner, and any other value does
                    // nothing. Each call that takes a string flag gets "1".
                    if (typeId == 100) {
                        // 直播
                        IntentUtil.intent2LiveBroadcast(_mActivity, "1", entity.typeTwoId, entity.pId);
                    } else if (typeId == 101) {
                        //视频
                        IntentUtil.intent2VideoPlayList(_mActivity, entity.baseId, entity.pId, "1");
                    } else if (typeId == 102) {
                        //英语
                        IntentUtil.intent2VideoPlayList(_mActivity, entity.baseId, entity.pId, "1");
                    } else if (typeId == 103) {
                        // 图片
                        BImageSetBean imageSetBean = new BImageSetBean();
                        imageSetBean.imgUrl = entity.imgUrl;
                        IntentUtil.intent2ShowBigImg(_mActivity,imageSetBean,"1");
                    } else if (typeId == 104) {
                        // 精选
                        IntentUtil.intent2ReadMore(_mActivity, entity.pId, 2, entity.title);

                    } else if (typeId == 105) {
                        // 专题
                        IntentUtil.intent2ReadMore(_mActivity, entity.pId, 1, entity.title);

                    } else if (typeId == 106) {
                        // 电台
                        BPlayBean playBean = new BPlayBean();
                        // The play bean's id comes from pId, and baseId and title are copied
                        // across.
                        playBean.id = entity.pId;
                        playBean.baseId = entity.baseId;
                        playBean.title = entity.title;
                        IntentUtil.intent2Music(_mActivity,"1", playBean);
                    } else if (typeId == 107) {
                        IntentUtil.intent2ReadMore(_mActivity, entity.pId, 3, entity.title);
                    }
                });
                mBannerView.start();

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only the url list is cleared. Titles and the banner already on screen stay as
                // they were.
                mBannerImages.clear();
            }
        });
    }



    int index;
    //获取以列表展示内容
    public void doGetHomeList(boolean loadMore) {
        // A refresh always restarts at page 1. A load-more keeps the index left by the last load.
        if (!loadMore) {
            mPageIndex = 1;
        }
        RequestModel requestModel = new RequestModel();
        requestModel.page = mPageIndex;
        // Every list request sends typeId 101 with the current page.
        requestModel.typeId = 101;
        //请求成功，回调对象
        NetEngine.doGetHomeList(requestModel, new JsonCallback<BHomeListBean>() {
            @Override
            public void onSuccess(BHomeListBean data, Call call, @Nullable Response response) {
                //隐藏加载动画或者刷新动画
                if (loadMore) {
                    mRefreshLayout.finishLoadMore();//隐藏加载动画
                } else {
                    mRefreshLayout.finishRefresh(0);//隐藏刷新动画
                }
                //判断data是否为空
                if (data == null || data.rows == null || data.rows.isEmpty()) {
                    // An empty or missing page turns off further load-more. On page 1, which
                    // covers every refresh, it also clears the rows and shows the no-result view.
                    // An empty later page keeps the rows already loaded.
                    mRefreshLayout.setNoMoreData(true);
                    //列表为空，则显示NoResultView
                    if (mPageIndex == 1) {
                        listAdapter.setNewData(null);
                        // 显示view
                        showResultView(false);
                    }
                    return;
                }
                //有数据，允许继续加载更多
                showResultView(true);
                mRefreshLayout.setNoMoreData(false);
                // Advances only when rows arrived. After page 1 loads the index is 2, so the next
                // load-more asks for page 2, and a refresh starts over from 1.
                mPageIndex++;
                //拼装数据，重新渲染界面
                if (!loadMore) {
                    listAdapter.setNewData(data.rows);
                } else {
                    listAdapter.addData(data.rows);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //第一页的时候，显示没有内容
                if (mPageIndex == 1) {
                    // Shown when a refresh or first page fails, even if the adapter still holds
                    // earlier rows. A failed later page keeps the rows and leaves mPageIndex
                    // alone, so the next load-more repeats that page.
                    showResultView(false);
                }
                //隐藏加载动画和刷新动画
                if (loadMore) {
                    mRefreshLayout.finishLoadMore();//隐藏加载动画
                } else {
                    mRefreshLayout.finishRefresh(0);//隐藏刷新动画
                }
            }
        });


    }

    /**
     * 展示数据，或者NoResultView
     *
     * @param showResult true 显示数据，false 显示无数据
     */
    private void showResultView(boolean showResult) {

        // The list and the no-result view are always opposite. The banner and label grid are not
        // changed here.
        mRecyclerView.setVisibility(showResult ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(showResult ? View.GONE : View.VISIBLE);
    }



    private void doGetHomeLabelList() {
        showLoadToast();
        RequestModel requestModel = new RequestModel();
        requestModel.isShow = 1;

        NetEngine.doGetTypeList( requestModel,new JsonCallback<List<BLabelBean>>() {

            @Override
            public void onSuccess(List<BLabelBean> data, Call call, Response response) {
                //隐藏加载提示
                hideLoadToast();
                //判断data是否为空
                if (data == null || data.isEmpty()) {
                    //列表为空，则显示NoResultView
                    showResultView(!listAdapter.getData().isEmpty());
                    return;
                }
                // showResultView is shared with the list load. Labels that fail or come back
                // empty show the no-result view only while the list has no rows.
                showResultView(true);

                // Replaces every label with the response, in response order.
                labelAdapter.setNewData(data);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //隐藏加载提示
                hideLoadToast();
                // For example, when the list holds rows from the last page load, the list stays
                // visible and the labels from the previous success stay in the grid.
                showResultView(!listAdapter.getData().isEmpty());
            }
        });

    }


}
