/*
 * Hosts the collect screen: a title bar whose right text toggles between edit and cancel, and tabs
 * tied to a pager with one CollectListFragment per classList entry. The pager starts with an empty
 * classList. It is then filled from the fixed names and ids, minus names stored as removed in
 * SPUtil, and refreshed. Tab changes and the edit toggle post EB events by integer tag. An event
 * with tag 62 replaces classList wholesale.
 */
package com.book.forum.module.collect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseNavigationFragment;
import com.book.forum.module.collect.bean.CollectTypeBean;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.util.eventbus.EventObject;
import com.book.forum.view.lazyviewpager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏主页
 */
public class CollectHomeFragment extends BaseNavigationFragment {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_bar_right)
    TextView mTitleBarRight;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager_fragment_collect)
    LazyViewPager mViewPagerCollect;

    private CollectPagerAdapter pagerAdapter;
    private ArrayList<CollectTypeBean> classList; //标签
    /**
     * names and ids are paired by index, so both arrays must keep the same length and order; 视频
     * gets id 101 and 文章 gets 105.
     */
    private String[] names = {"视频", "英文", "电台", "文章"};
    private int[] ids = {101, 102, 106, 105};
    private ArrayList<CollectTypeBean> removedList;

    public static CollectHomeFragment newInstance() {
        return new CollectHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViewPager creates pagerAdapter, which the refresh posted by
        // getCollectLabelData later uses.
        initTitleBar();
        initViewPager();
        getCollectLabelData();
    }

    private void initTitleBar() {
        mTitleBarTitle.setText("收藏");
        mTitleBarRight.setText("编辑");
        //编辑->取消
        mTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text is the only record of edit state. 编辑 switches to 取消
                // and posts tag 52, 取消 switches back and posts tag 53, and any other text does
                // nothing.
                String label = mTitleBarRight.getText().toString();
                if ("编辑".equals(label)) {
                    mTitleBarRight.setText("取消");
                    EB.postEmpty(52);
                } else if ("取消".equals(label)) {
                    mTitleBarRight.setText("编辑");
                    EB.postEmpty(53);
                }
            }
        });
    }

    /**
     * 生成标签列表，并去掉已移除的标签
     */
    private void getCollectLabelData() {
        showLoadToast();
        // Replaces the empty list set by initViewPager; the adapter reads this field on every
        // call, so the new list takes effect at the posted refresh.
        classList = new ArrayList<>();

        for (int i = 0; i < names.length; i++) {
            CollectTypeBean bean = new CollectTypeBean();
            bean.name = names[i];
            bean.id = String.valueOf(ids[i]);
            classList.add(bean);
        }

        List<CollectTypeBean> typeList = SPUtil.getInstance().getTypeRemoveList("key_collect_type_remove", CollectTypeBean.class);
        if (typeList != null && !typeList.isEmpty()){

            removedList = new ArrayList<>();
            for(int i = 0; i<classList.size(); i++){
                for(int j = 0; j<typeList.size(); j++){
                    // Matching is by name only, so a stored 电台 entry removes the bean with id 106
                    // and leaves three tabs.
                    if(classList.get(i).name.equals(typeList.get(j).name)){
                        removedList.add(classList.get(i));
                    }
                }
            }

            if (removedList != null && !removedList.isEmpty()){
                //去掉已移除的标签
                classList.removeAll(removedList);
            }
        }

        // Posted so the refresh runs later on the UI thread, after onViewCreated has returned.
        mViewPagerCollect.post(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.notifyDataSetChanged();
            }
        });

        hideLoadToast();
    }

    @OnClick({R.id.title_bar_left, R.id.fragment_collect_ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                break;
            case R.id.fragment_collect_ll_more:
                // Hands on the current classList, which already excludes removed tabs.
                IntentUtil.intent2MoreCollect(_mActivity, classList);
                break;
        }
    }

    protected void initViewPager() {
        classList = new ArrayList<>();
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager takes tab titles from getPageTitle, so the tabs follow classList
        // after each adapter refresh.
        mTabLayout.setupWithViewPager(mViewPagerCollect);
        pagerAdapter = new CollectPagerAdapter(getChildFragmentManager());
        mViewPagerCollect.setAdapter(pagerAdapter);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Posts tag 54 with the selected category's id and resets the right text to 编辑,
                // leaving edit mode on every tab change. The tab position indexes classList, so
                // the list must match the adapter's current pages.
                EB.postString(54, classList.get(tab.getPosition()).id);
                mTitleBarRight.setText("编辑");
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
    public void onTabSelected() {

    }

    @Override
    public void onTabReselected() {
    }

    class CollectPagerAdapter extends FragmentStatePagerAdapter {

        public CollectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all
            // pages, which lets a replaced classList show fresh fragments.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return CollectListFragment.newInstance(classList.get(position).id);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return classList.get(position).name;
        }

        @Override
        public int getCount() {
            return classList.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EB.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EB.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        switch (baseEvent.tag) {
            case 62:
                EventObject eventObject = (EventObject) baseEvent;
                CollectTypeBean collectTypeBean = (CollectTypeBean) eventObject.result;
                // The event's list becomes classList itself and must be an ArrayList for this
                // cast. index is used only when flag is "1", and the pager then jumps to that
                // position after the refresh.
                classList = (ArrayList<CollectTypeBean>) collectTypeBean.list;
                int index = collectTypeBean.index;
                String flag = collectTypeBean.flag;
                pagerAdapter.notifyDataSetChanged();
                if ("1".equals(flag)) {
                    //跳转到指定页
                    mViewPagerCollect.setCurrentItem(index);
                }
                break;
            case 55:
                // Tag 55 only resets the right text, leaving edit mode without posting tag 53.
                mTitleBarRight.setText("编辑");
                break;
        }
    }

}
