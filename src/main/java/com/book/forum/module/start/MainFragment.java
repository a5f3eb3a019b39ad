/*
 * Holds the four bottom-tab pages and switches between them with show/hide instead of replacing
 * them. The third tab, the collect page, needs a login. Selecting it while logged out opens login,
 * moves the bar back and sets the static hasClickCollect flag. onResume later switches to that tab
 * once a login is present. mPrePosition carries the tab that was visible when the collect tab was
 * refused, so onResume knows which page to hide.
 */
package com.book.forum.module.start;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.book.forum.R;
import com.book.forum.module.base.BaseFragment;
import com.book.forum.module.base.BaseNavigationFragment;
import com.book.forum.module.center.fragment.UserCenterFragment;
import com.book.forum.module.collect.fragment.CollectHomeFragment;
import com.book.forum.module.home.fragment.HomeFragment;
import com.book.forum.module.news.fragment.NewsFragment;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.view.bottombar.BottomBar;
import com.book.forum.view.bottombar.BottomBarTab;

public class MainFragment extends BaseFragment {
    public static boolean hasClickCollect = false;
    public static int SELECTED_TAB_POSITION;
    /**
     * This is the array length; the collect tab is addressed as mFragments.length - 2, which is
     * index 2 (THIRD) while MAX is 4.
     */
    public final int MAX = 4;
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    private BottomBar mBottomBar;

    private BaseNavigationFragment[] mFragments = new BaseNavigationFragment[MAX];
    private int mPrePosition;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // 这里自己处理了SaveInstanceState
        if (savedInstanceState == null) {
            // On first creation all four pages are added at once with FIRST visible. On recreation
            // the restored children are looked up by class instead, so none is added twice.
            mFragments[FIRST] = HomeFragment.newInstance();
            mFragments[SECOND] = NewsFragment.newInstance();
            mFragments[THIRD] = CollectHomeFragment.newInstance();
            mFragments[FOURTH] = UserCenterFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST], mFragments[SECOND], mFragments[THIRD], mFragments[FOURTH]);
        } else {
            mFragments[FIRST] = findChildFragment(HomeFragment.class);
            mFragments[SECOND] = findChildFragment(NewsFragment.class);
            mFragments[THIRD] = findChildFragment(CollectHomeFragment.class);
            mFragments[FOURTH] = findChildFragment(UserCenterFragment.class);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        onBottomTabClick();
    }

    private void onBottomTabClick() {
        // Tabs are added in the same order as mFragments, so a tab position indexes the array
        // directly.
        BottomBarTab home = new BottomBarTab(_mActivity, R.drawable.tab_home, R.drawable.tab_home_selected, "首页");
        BottomBarTab notice = new BottomBarTab(_mActivity, R.drawable.tab_information, R.drawable.tab_information_selected,"咨询");
        BottomBarTab classify = new BottomBarTab(_mActivity, R.drawable.shoucang, R.drawable.shoucang2, "收藏");
        BottomBarTab uc = new BottomBarTab(_mActivity, R.drawable.wode, R.drawable.wode2, "我的");
        mBottomBar
                .addItem(home)
                .addItem(notice)
                .addItem(classify)
                .addItem(uc);
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // The page is notified before the login check, so the collect page hears about
                // selection even when a logged-out user is sent to login.
                mFragments[position].onTabSelected();

                mPrePosition = prePosition;
                // When logged out, the bar is put back on prePosition and no fragments are
                // swapped, so the previous page stays shown.
                if (position == (mFragments.length - 2)) {
                    if (SPUtil.getInstance().isLogin()) {
                        showHideFragment(mFragments[position], mFragments[prePosition]);
                    } else {
                        IntentUtil.intent2Login(MainFragment.this._mActivity);
                        mBottomBar.setCurrentItem(prePosition);
                        hasClickCollect = true;
                    }
                } else {
                    showHideFragment(mFragments[position], mFragments[prePosition]);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                // A second tap on the current tab is passed to that page, for example to scroll or
                // refresh in its own way.
                mFragments[position].onTabReselected();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasClickCollect is static, so it survives the trip to the login screen. The page hidden
        // here is the one recorded in mPrePosition when the collect tab was refused.
        if (hasClickCollect && SPUtil.getInstance().isLogin()) {
            showHideFragment(mFragments[mFragments.length - 2], mFragments[mPrePosition]);
            mBottomBar.setCurrentItem(mFragments.length - 2);
            hasClickCollect = false;
        }


    }
}
