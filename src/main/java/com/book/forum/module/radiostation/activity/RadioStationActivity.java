/*
 * Shows radio-station categories as scrollable tabs over a lazy view pager, with one
 * RadioStationFragment per category id. On create it requests the category info for type 106,
 * drops categories stored in preferences under key_station_type_remove, and refreshes the adapter.
 * The adapter's count, titles and pages all read typeList. A tag 62 event replaces typeList and
 * can jump to a given page, and the more button passes the current list to another screen.
 * Event-bus registration happens in onResume and is undone in onDestroy.
 */
package com.book.forum.module.radiostation.activity;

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
import com.book.forum.module.radiostation.fragment.RadioStationFragment;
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

public class RadioStationActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.view_pager_radio_station)
    LazyViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private RadioStationPagerAdapter adapter;
    /**
     * Backing list for the adapter and tabs. Events replace it wholesale, and every adapter call
     * reads it.
     */
    private ArrayList<BLabelBean> typeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_station);
        ButterKnife.bind(this);
        initTitleBar();
        initViewPager();
        //获取电台类别
        doGetLabelList();
    }

    @Override
    protected void initViewPager() {
        // Created before the adapter is attached, since every adapter method reads it.
        typeList = new ArrayList<>();
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Linked before the adapter is set. The tab strip then follows adapter changes, so
        // notifyDataSetChanged rebuilds the tabs from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setInitLazyItemOffset(0);
        adapter = new RadioStationPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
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

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText("电台分类");
    }

    /**
     * 获取电台类别页面
     */
    private void doGetLabelList() {
        showLoadToast(this);
        RequestModel params = new RequestModel();
        params.typeId = 106;
        NetEngine.doGetOneTypeInfo(params, new JsonCallback<BOneTypeInfo>() {
            @Override
            public void onSuccess(BOneTypeInfo result, Call call, Response response) {
                // The loading indicator is hidden on both outcomes. A null result or an empty list
                // leaves the pager with no pages.
                hideLoadToast();
                if (result != null) {
                    if (result.typeList != null && !result.typeList.isEmpty()) {
                        getTypeData(result.typeList);
                    }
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
     * 获取展示页面类别资讯
     */
    private void getTypeData(List<BLabelBean> labels) {
        // Cleared first so a repeat load does not duplicate categories.
        if (typeList.size() > 0) {
            typeList.clear();
        }
        typeList.addAll(labels);
        List<BLabelBean> removeList = SPUtil.getInstance().getTypeRemoveList("key_station_type_remove", BLabelBean.class);
        if (removeList != null && !removeList.isEmpty()) {
            // removeAll matches entries through BLabelBean's equals.
            typeList.removeAll(removeList);
        }
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only tag 62 is handled. The bean's list, which must be an ArrayList given the cast,
        // becomes the new typeList, and flag "1" also moves the pager to bean.index.
        if (event.tag == 62) {
            EventObject objectEvent = (EventObject) event;
            BLabelBean bean = (BLabelBean) objectEvent.result;
            typeList = (ArrayList<BLabelBean>) bean.list;
            adapter.notifyDataSetChanged();
            if ("1".equals(bean.flag)) {
                mViewPager.setCurrentItem(bean.index);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EB.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    class RadioStationPagerAdapter extends FragmentStatePagerAdapter {

        public RadioStationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built for the category id each time the pager asks for a page.
            return RadioStationFragment.newInstance(typeList.get(position).id);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return typeList.get(position).name;
        }

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so pages follow a reordered or shortened list.
            return POSITION_NONE;
        }
    }

    @OnClick({R.id.radio_station_ll_more, R.id.title_bar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.radio_station_ll_more:
                // Passes the current list, already stripped of removed categories when loaded from
                // the network, to the more screen.
                IntentUtil.intent2More(this, "电台分类", typeList, "2");
                break;
            default:
                break;
        }
    }
}
