/*
 * Shows video categories as scrollable tabs over a lazy pager, one VideoTypeFragment per category.
 * The typeId from the intent (101 when absent) is sent through NetEngine. A non-empty result
 * replaces typeList, minus the categories stored under key_video_type_remove, and refreshes the
 * adapter. Event-bus events with tag 62 swap in the list they carry and, when asked, jump to a
 * page. The More row passes the current list to another screen.
 */
package com.book.forum.module.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.home.bean.BLabelBean;
import com.book.forum.module.home.bean.BOneTypeInfo;
import com.book.forum.module.video.fragment.VideoTypeFragment;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.util.eventbus.EventObject;
import com.book.forum.view.lazyviewpager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频分类
 */
public class VideoClassificationActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager_video_class)
    LazyViewPager mViewPager;

    /**
     * Fallback category id, also used when the intent has no typeId.
     */
    private int typeId = 101;

    /**
     * Backing list for the adapter. It is created in initViewPager, which must therefore run
     * before any data arrives. getTypeData refills it in place.
     */
    private ArrayList<BLabelBean> typeList;

    private VideoPagerAdapter pagerAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_classification);
        ButterKnife.bind(this);

        initTitleBar();


        initViewPager();

        // Runs last because the request result writes into typeList and the adapter that
        // initViewPager creates.
        handleIntent(getIntent());
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        typeId = intent.getIntExtra("typeId",101);

        doGetVideoLabelList();

    }

    private void doGetVideoLabelList(){
        showLoadToast(VideoClassificationActivity.this);

        RequestModel model = new RequestModel();
        model.typeId = typeId;

        NetEngine.doGetOneTypeInfo(model, new JsonCallback<BOneTypeInfo>() {
            @Override
            public void onSuccess(BOneTypeInfo typeInfo, Call call, Response response) {
                hideLoadToast();
                // A null or empty result leaves the current tabs as they are. The loading toast is
                // hidden on both success and error.
                if(typeInfo!=null&&typeInfo.typeList!=null&&!typeInfo.typeList.isEmpty()){
                    getTypeData(typeInfo.typeList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();

            }
        });
    }

    /**
     * 更新视频分类数据
     */
    private void getTypeData(List<BLabelBean> typeList){
        if(this.typeList.size()>0){
            this.typeList.clear();
        }

        this.typeList.addAll(typeList);

        // ArrayList.removeAll matches with equals. A saved entry drops out only if it equals a
        // fetched BLabelBean.
        List<BLabelBean> typeRemoveList = SPUtil.getInstance().getTypeRemoveList("key_video_type_remove", BLabelBean.class);

        if(typeRemoveList!=null&&!typeRemoveList.isEmpty()){
            this.typeList.removeAll(typeRemoveList);

        }

        // The refresh is posted to the pager's queue, so it runs after the current callback
        // returns.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent){
        // A tag-62 event carries a BLabelBean whose list becomes the new tab set. When its flag is
        // "1", the pager also moves to its index.
        if(baseEvent.tag == 62){
            BLabelBean labelBean=(BLabelBean) ((EventObject) baseEvent).result;
            // The event's list object itself replaces the field, so later getTypeData calls clear
            // and fill that same list.
            typeList = (ArrayList) labelBean.list;
            int index=labelBean.index;
            String flag=labelBean.flag;
            pagerAdapter.notifyDataSetChanged();
            if("1".equals(flag)){
                mViewPager.setCurrentItem(index);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received from the first resume until the activity is destroyed.
        EB.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleBarTitle.setText("视频分类");
    }

    @Override
    protected void initViewPager() {
        typeList = new ArrayList<>();

        // Tabs scroll horizontally and take their titles from getPageTitle, one per category.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setInitLazyItemOffset(0);
        pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @OnClick({R.id.title_bar_left, R.id.video_class_ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.video_class_ll_more:
                // Passes the title, the live typeList and the string "3" to the More screen.
                IntentUtil.intent2More(VideoClassificationActivity.this,"视频分类",typeList,"3");
                break;
        }
    }

    /**
     * Builds a new VideoTypeFragment from the category id at each position. Returning
     * POSITION_NONE makes notifyDataSetChanged drop and recreate every page. This keeps pages in
     * step after typeList is trimmed or replaced.
     */
    class VideoPagerAdapter extends FragmentStatePagerAdapter{

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return VideoTypeFragment.newInstance(typeList.get(position).id);
        }

        @Override
        public
        @Nullable
        CharSequence getPageTitle(int position) {
            return typeList.get(position).name;
        }

        @Override
        public int getCount() {
            // Zero until data arrives, so the pager starts empty.
            return typeList.size();
        }

        @Override
        public int getItemPosition(Object object) {

            //强制viewPager ite刷新
            return POSITION_NONE;
        }
    }
}
