/*
 * Shows a list of live programmes that is reloaded from the server on every resume, and hands the
 * chosen stream to an outside app. A tap records the bean and position, highlights that row
 * through refreshPlaying and opens its URL; onNewIntent repeats both steps with the stored values.
 * Playback by JZVideoPlayer is released on pause, and a back press is offered to it first.
 */
package com.book.forum.module.live.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.live.adapter.LiveListAdapter;
import com.book.forum.module.live.bean.LiveListBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.network.request.RequestModel;
import com.book.forum.util.StringUtils;
import com.book.forum.util.ToastUtil;
import com.book.forum.view.recyclerview.MyLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 直播列表
 */
public class LiveBroadcastActivity extends BaseActivity {
    @BindView(R.id.live_broadcast_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.live_broadcast_tv_noData)
    TextView mTvNoData;
    private LiveListAdapter listAdapter;
    private String audioUrl = "";
    private LiveListBean bean;
    /**
     * Row index of the last tap, kept so onNewIntent can highlight the same row again; before any
     * tap it holds 0.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_broadcast);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    @Override
    protected void initRecyclerView() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false);
        // The list is set to report no scrolling through the layout manager's own switch.
        layoutManager.setScrollEnabled(false);
        mRvList.setLayoutManager(layoutManager);

        // Starts with no data; rows arrive only from doGetClassList on resume.
        listAdapter = new LiveListAdapter(null);
        listAdapter.setEnableLoadMore(false);
        listAdapter.setUpFetchEnable(false);
        listAdapter.bindToRecyclerView(mRvList);
        mRvList.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean and position are stored on the activity before the call so later
                // intents can replay the same choice.
                bean = (LiveListBean) adapter.getItem(position);
                LiveBroadcastActivity.this.position = position;
                listAdapter.refreshPlaying(adapter.getData(), position);
                getLiveData(bean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling the load here rather than in onCreate refetches the list each time the screen
        // comes back, such as after the outside player closes.
        doGetClassList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees any JZVideoPlayer playback when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Guards against an intent arriving before initRecyclerView has built the adapter;
        // getLiveData itself returns when nothing has been tapped yet.
        if (listAdapter != null) {
            listAdapter.refreshPlaying(listAdapter.getData(), position);
            getLiveData(bean);
        }
    }

    public void doGetClassList(){
        RequestModel model = new RequestModel();
        model.typeId = 100;
        // The callbacks touch the adapter and views, so doGetClassList must run after
        // initRecyclerView.
        NetEngine.doGetOneTypeInfo(model, new JsonCallback<List<LiveListBean>>() {
            @Override
            public void onSuccess(List<LiveListBean> data, Call call, Response response) {
                // Only a null list hides the list and shows the no-data text; a non-null list,
                // even an empty one, shows the list.
                if(data == null){
                    listAdapter.setNewData(null);
                    showResultView(false);
                }else{
                    showResultView(true);
                    listAdapter.setNewData(data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any request failure shows the no-data text in place of the list.
                showResultView(false);
            }
        });
    }
    /**
     * The list and the no-data text are always set opposite, so exactly one of them is visible.
     */
    private void showResultView(boolean isShow){
        mRvList.setVisibility(isShow?View.VISIBLE:View.GONE);
        mTvNoData.setVisibility(isShow?View.GONE:View.VISIBLE);
    }

    private void getLiveData(LiveListBean bean) {
        // 尚未选择条目时没有可播放的地址
        if (bean == null) {
            return;
        }
        // The stream opens in whatever app handles ACTION_VIEW for this URL; with no such app a
        // toast says so. An empty URL opens nothing.
        audioUrl = bean.videUrl;
        if (!StringUtils.isEmpty(audioUrl)) {
            Uri uri = Uri.parse(audioUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast("没有可以播放直播的应用");
            }
        }
    }

    @OnClick({R.id.live_broadcast_iv_h5_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_broadcast_iv_h5_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the player consumes the back press, returning true keeps the activity open.
            if (JZVideoPlayer.backPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
