/*
 * Builds an image gallery screen: a title taken from the launching intent, a scrollable tab strip
 * tied to a lazy pager, and one ImageTypeFragment page per category label. onCreate reads the
 * intent, sets up the sharing clients, builds the pager, then requests the labels. The reply fills
 * typeList, which the adapter reads on every call, and drops labels found in a locally stored
 * removal list. An event-bus message can later swap in a new list and jump to a tab, and the
 * "more" button hands the current list to another screen.
 */
package com.book.forum.module.image;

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
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ShareUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.util.eventbus.EventObject;
import com.book.forum.view.lazyviewpager.LazyViewPager;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageSetActivity extends BaseActivity {

    @BindView(R.id.title_bar_title) TextView mTitleBarTitle;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.view_pager_image_set) LazyViewPager mViewPager;

    /**
     * Created in initViewPager and filled by getTypeData; onEvent may replace it outright. The
     * adapter reads this field on each call, so a replaced list takes effect at the next
     * notifyDataSetChanged.
     */
    private PicturePagerAdapter adapter;
    private ArrayList<BLabelBean> typeList;
    /**
     * Image URL given to the share dialog as its content.
     */
    private String contentUrl = "http://app.example/logo.png";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_set);
        ButterKnife.bind(this);
        // Must run before initTitleBar, because the title shown there is read from the intent
        // here.
        handleIntent(getIntent());
        //微信
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        //微博
        mWBShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWBShareAPI.registerApp();
        // The Weibo response is passed on only when the activity is being recreated from saved
        // state.
        if (savedInstanceState != null) {
            mWBShareAPI.handleWeiboResponse(getIntent(), ShareUtil.WbShareResponse);
        }
        initTitleBar();
        // The list and adapter must exist before doGetLabelList, since its callback fills typeList
        // and notifies the adapter.
        initViewPager();
        doGetLabelList();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Stays null if the extra is absent, and the title bar then shows no text.
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initTitleBar() {
        mTitleBarTitle.setText(title);
    }

    @Override
    protected void initViewPager() {
        typeList = new ArrayList<>();
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
        //禁止预加载fragment
        mViewPager.setInitLazyItemOffset(0);
        adapter = new PicturePagerAdapter(getSupportFragmentManager());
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

    /**
     * Shows a loading toast, requests labels for the fixed type id, and hides the toast on either
     * outcome. A null or empty reply leaves the current tabs unchanged.
     */
    private void doGetLabelList() {
        showLoadToast(this);
        RequestModel model = new RequestModel();
        model.typeId = 103;
        NetEngine.doGetOneTypeInfo(model, new JsonCallback<BOneTypeInfo>(){
            @Override
            public void onSuccess(BOneTypeInfo data, Call call, Response response) {
                hideLoadToast();
                if (data != null && data.typeList != null && !data.typeList.isEmpty()) {
                    getTypeData(data.typeList);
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
     * Replaces the list contents with the fetched labels, then removes any entry equal to one in
     * the stored removal list. For example, fetched A, B, C with B stored gives the tabs A and C.
     */
    private void getTypeData(List<BLabelBean> typeList) {
        if (this.typeList.size() > 0) {
            this.typeList.clear();
        }
        this.typeList.addAll(typeList);
        List<BLabelBean> remove = SPUtil.getInstance().getTypeRemoveList("key_image_type_remove", BLabelBean.class);
        if (remove != null && !remove.isEmpty()) {
            this.typeList.removeAll(remove);
        }
        // Notified at once: a layout pass before a posted notify would find the count changed.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only events with tag 62 are handled. Their payload carries the new list, a target index
        // and a flag.
        if (event.tag == 62) {
            BLabelBean labelBean = (BLabelBean) ((EventObject) event).result;
            typeList = (ArrayList<BLabelBean>) labelBean.list;
            int index = labelBean.index;
            String flag = labelBean.flag;
            adapter.notifyDataSetChanged();
            // A flag of "1" moves the pager to the given index after the rebuild; any other flag
            // keeps the current page.
            if ("1".equals(flag))
                mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here lets onEvent receive bus events; the subscription is dropped in
        // onDestroy.
        EB.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EB.unregister(this);
    }

    @OnClick({R.id.title_bar_left, R.id.title_bar_right, R.id.image_set_ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.title_bar_left:
                onBackPressed();
                break;
            //分享
            case R.id.title_bar_right:
                showShareDialog("群书治要大讲堂图集", "群书治要大讲堂图集", "", contentUrl);
                break;
            //更多
            case R.id.image_set_ll_more:
                // Passes the title and the current, already filtered, tab list along with a flag
                // of "1".
                IntentUtil.intent2More(ImageSetActivity.this, title, typeList, "1");
                break;
        }
    }

    /**
     * Creates one ImageTypeFragment per label from the label id. Tab titles come from label names,
     * which the TabLayout picks up through setupWithViewPager.
     */
    class PicturePagerAdapter extends FragmentStatePagerAdapter {

        public PicturePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImageTypeFragment.newInstance(typeList.get(position).id);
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
            // Every page reports itself as gone, so each notifyDataSetChanged discards and
            // rebuilds all fragments. A filtered or reordered list therefore never shows an old
            // fragment at a reused position.
            return POSITION_NONE;
        }
    }
}
