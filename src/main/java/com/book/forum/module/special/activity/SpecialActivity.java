/*
 * Shows a title bar and a scrollable tab strip over a lazy view pager, with one
 * SpecialListFragment page per category. The categories come from a type-info request, minus any
 * stored in preferences as removed. typeList is shared by the pager adapter, the request callback,
 * the event handler and the "more" button, and the adapter is refreshed whenever that list
 * changes. An event-bus event can replace the list and optionally jump to one of its pages.
 */
package com.book.forum.module.special.activity;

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
import com.book.forum.module.special.fragment.SpecialListFragment;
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
 *专题入口
 */

public class SpecialActivity extends BaseActivity {
    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager_special)
    LazyViewPager mViewPager;
    /**
     * Supplies the adapter's count, tab titles and category ids; it is empty until the request
     * returns, so the pager starts with no pages.
     */
    private ArrayList<BLabelBean> typeList;
    private RadioStationPagerAdapter adapter;
    /**
     * handleIntent overwrites this with the "title" extra, which is null when the extra is absent.
     */
    private String title="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.bind(this);
        // The order matters: title must be read before initTitleBar shows it, and typeList and the
        // adapter must exist before the request callback fills them.
        handleIntent(getIntent());
        initTitleBar();
        initViewPager();
        doGetLabelList();


    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViewPager() {
        typeList = new ArrayList<>();
        // Scrollable mode lets any number of category tabs fit by scrolling rather than squeezing
        // them.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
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
        mTitleBarTitle.setText(title);
    }

    private void doGetLabelList() {
        showLoadToast(this);
        RequestModel model = new RequestModel();
        model.typeId =105;
        NetEngine.doGetOneTypeInfo(model, new JsonCallback<BOneTypeInfo>() {
            @Override
            public void onSuccess(BOneTypeInfo result, Call request, Response response) {
                hideLoadToast();
                // A null or empty result leaves the pager unchanged; on error only the loading
                // toast is hidden.
                if (result != null && result.typeList != null && !result.typeList.isEmpty()) {
                    getTypeData(result.typeList);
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
     * 设置分类标题数据，并去掉已移除的分类
     */

    private void getTypeData(List<BLabelBean> data) {
        // Clearing first makes each response replace the tabs rather than append to them.
        if (typeList.size() > 0) {
            typeList.clear();
        }
        typeList.addAll(data);
        // removeAll matches by equals; for example, if A, B and C are fetched and B is stored as
        // removed, only A and C become tabs.
        List<BLabelBean> labelBeen = SPUtil.getInstance().getTypeRemoveList("key_imagebook_type_remove", BLabelBean.class);
        if (labelBeen != null && !labelBeen.isEmpty()) {
            typeList.removeAll(labelBeen);
        }
        // The refresh is queued on the pager's message queue instead of running inside this call.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 接收分类列表更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only events tagged 62 are handled, and their result is cast to BLabelBean, so another
        // result type would throw ClassCastException.
        if (event.tag == 62) {
            BLabelBean labelBean = (BLabelBean) ((EventObject)event).result;
            // The event's own list becomes typeList; it is not copied, and the cast fails if it is
            // not an ArrayList.
            typeList = (ArrayList<BLabelBean>) labelBean.list;
            int index = labelBean.index;
            String flag = labelBean.flag;
            adapter.notifyDataSetChanged();
            // Only flag "1" moves to the given index; any other flag keeps the current page.
            if("1".equals(flag)){
                mViewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume but unregistration only on destroy, so events also
        // arrive while the activity is paused.
        EB.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    @OnClick({R.id.title_bar_left, R.id.special_ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                onBackPressed();
                break;
            case R.id.special_ll_more:
                // Hands the current, already filtered category list and the title to the next
                // screen.
                IntentUtil.intent2More(this, title, typeList, "4");
                break;
        }
    }

    /**
     * Builds its pages from the outer typeList and title, so it shows whatever that list holds at
     * refresh time.
     */
    class RadioStationPagerAdapter extends FragmentStatePagerAdapter {

        public RadioStationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment for each request, keyed by the category id at that position.
            return SpecialListFragment.newInstance(typeList.get(position).id, title);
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
            // POSITION_NONE makes every notifyDataSetChanged recreate all pages, so a page never
            // keeps the fragment of a category that moved or was removed.
            return POSITION_NONE;
        }
    }
}
