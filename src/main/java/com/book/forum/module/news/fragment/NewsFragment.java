/*
 * Shows news columns as scrollable tabs over a lazy view pager. onViewCreated builds the tabs and
 * adapter, then requests the column list; on success getTypeData fills typeList, drops columns
 * saved as removed in SPUtil and refreshes the adapter. The adapter reads typeList directly for
 * its count, titles and pages, creating a NewsListFragment for each column. The more button hands
 * typeList to another screen, and an event with tag 62 replaces typeList with an edited list and
 * can jump to a chosen tab.
 */
package com.book.forum.module.news.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.module.base.BaseNavigationFragment;
import com.book.forum.module.news.bean.NewsBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.StringUtils;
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
import org.json.JSONArray;
import org.json.JSONException;

public class NewsFragment extends BaseNavigationFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager_fragment_news)
    LazyViewPager mViewPager;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    private ArrayList<NewsBean> newsList;
    private NewsPagerAdapter pagerAdapter;
    /**
     * Columns in tab order; the adapter reads this list live, so every change must be followed by
     * notifyDataSetChanged. It stays null until initViewPager runs.
     */
    private ArrayList<NewsBean> typeList;
    /**
     * 被删除的栏目
     */
    private List<NewsBean> removeTypeList;
    private String removeStr = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViewPager must run first because getTypeData writes into typeList and refreshes
        // pagerAdapter, and both are created there.
        initViewPager();
        doGetNewsLabelList();
    }

    protected void initViewPager() {
        typeList = new ArrayList<>();
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs are built from the pager adapter's page titles, so the tab count and labels
        // follow typeList.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setInitLazyItemOffset(0);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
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

    /**
     * 获取新闻标签列表
     */
    private void doGetNewsLabelList() {
        showLoadToast();
        RequestModel requestModel = new RequestModel();
        requestModel.isShow = 0;
        NetEngine.doGetTypeList(requestModel, new JsonCallback<List<NewsBean>>() {
            @Override
            public void onSuccess(List<NewsBean> newsBeans, Call call, Response response) {
                hideLoadToast();
                // A null or empty response leaves the current tabs as they are.
                if (newsBeans == null || newsBeans.isEmpty()) return;
                getTypeData(newsBeans);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
            }
        });
    }

    /**
     * 栏目数据处理
     *
     * @param newsBeans 网络数据
     */
    private void getTypeData(List<NewsBean> newsBeans) {
        // Clearing first makes a repeated load replace the columns instead of appending
        // duplicates.
        if (typeList.size() > 0) {
            typeList.clear();
        }
        typeList.addAll(newsBeans);
        //移除包含的数据,处理删除其中的少量栏目
        List<NewsBean> removeTypeList = SPUtil.getInstance().getTypeRemoveList("key_news_type_remove", NewsBean.class);
        if (removeTypeList != null && !removeTypeList.isEmpty()) {
            typeList.removeAll(removeTypeList);
        }

        // The refresh is queued on the view's message queue and runs after this call returns, not
        // immediately.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.fragment_news_ll_more)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_news_ll_more:
                // Passes the list after the saved removals, i.e. what the tabs currently show.
                IntentUtil.intent2MoreNews(_mActivity, typeList);
                break;
        }
    }

    /**
     * Each position maps to the typeList entry at the same index, for its title and for its page.
     */
    class NewsPagerAdapter extends FragmentStatePagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new page fragment, which gets only the column id and name as
            // arguments.
            return NewsListFragment.newInstance(typeList.get(position).id, typeList.get(position).name);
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
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so reordered or removed columns do not keep stale fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Parses a JSON array of objects and keeps only each object's "name", leaving id at 0. For
     * example, [{"name":"A"}] gives one bean named "A". The result is also stored in the field.
     * Empty input or a parse error returns null, and a parse error can leave the field holding a
     * partly filled list.
     */
    public List<NewsBean> getRemoveTypeList(String json) {
        if (!StringUtils.isEmpty(json)) {
            removeTypeList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    NewsBean newsBean = new NewsBean();
                    newsBean.name = array.getJSONObject(i).getString("name");
                    removeTypeList.add(newsBean);
                }
                return removeTypeList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabReselected() {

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
    public void onEvent(BaseEvent event) {
        // Only events with tag 62 are handled; their result must be an EventObject whose NewsBean
        // carries the new column list, flag and index.
        if (event.tag == 62) {
            NewsBean newsBean = (NewsBean) ((EventObject) event).result;
            // The event's list object itself becomes typeList. It must be an ArrayList, or the
            // cast fails.
            typeList = (ArrayList<NewsBean>) newsBean.list;
            //自定义-刷新新闻标签列表
            String flag = newsBean.flag;
            int index = newsBean.index;
            pagerAdapter.notifyDataSetChanged();
            // A flag of "1" moves the pager to index once the pages are rebuilt; any other flag
            // leaves the selection to the pager.
            if ("1".equals(flag)) {
                mViewPager.setCurrentItem(index);
            }
        }
    }

}
