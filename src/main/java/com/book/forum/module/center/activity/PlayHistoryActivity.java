/*
 * Shows play history as tabbed pages, one PlayHistoryFragment per entry of the forum_play_history
 * string array, and keeps an edit mode in step with those pages over the EB event bus. The right
 * title-bar label switches between "编辑" and "取消", posting an empty event tagged 56 or 57 on each
 * switch. Selecting a tab posts tag 58 with the tab text and resets the label, and an incoming tag
 * 59 event also resets it. The activity registers with EB in onResume and unregisters in
 * onDestroy, so onEvent runs only between those calls.
 */
package com.book.forum.module.center.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.center.fragment.PlayHistoryFragment;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.view.lazyviewpager.LazyFragmentPagerAdapter;
import com.book.forum.view.lazyviewpager.LazyViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayHistoryActivity extends BaseActivity {
    /**
     * Built in initViewPager; its titles array sets both the page count and the tab texts.
     */
    private HistoryPagerAdapter adapter;
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_bar_right)
    TextView mTitleBarRight;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager_play_history)
    LazyViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);
        ButterKnife.bind(this);
        initTitleBar();
        initViewPager();
    }

    @Override
    protected void initTitleBar() {
        mTitleBarTitle.setText("播放历史");
        mTitleBarRight.setText("编辑");
        mTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself holds the edit-mode state: a click reads it to decide
                // which way to switch, so any other text makes the click do nothing.
                String label = mTitleBarRight.getText().toString();
                if ("编辑".equals(label)) {
                    mTitleBarRight.setText("取消");
                    // Tag 56 goes out when entering edit mode and tag 57 when leaving it; neither
                    // carries a payload.
                    EB.postEmpty(56);
                } else if ("取消".equals(label)) {
                    mTitleBarRight.setText("编辑");
                    EB.postEmpty(57);
                }
            }
        });
    }

    @Override
    protected void initViewPager() {
        // The tabs take their text from the adapter's getPageTitle, so each tab shows the same
        // title that was handed to its fragment.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setInitLazyItemOffset(1);
        adapter = new HistoryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sends the newly selected title with tag 58 and forces the label back to "编辑", so
                // a newly shown page always starts with the label in its non-edit state.
                EB.postString(58, tab.getText().toString());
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
    public void onResume() {
        super.onResume();
        EB.register(this);
    }

    /**
     * Delivered on the main thread because the handler changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent message) {
        if (message.tag == 59) {
            mTitleBarRight.setText("编辑");
        }
    }

    @OnClick(R.id.title_bar_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    /**
     * Inner rather than static so the constructor can read the activity's resources.
     */
    class HistoryPagerAdapter extends LazyFragmentPagerAdapter {
        String[] titles;

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = getResources().getStringArray(R.array.forum_play_history);
        }

        @Override
        protected Fragment getItem(ViewGroup container, int position) {
            // Each page gets a new fragment built from its title, e.g. position 0 gets titles[0].
            return PlayHistoryFragment.newInstance(titles[position]);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
