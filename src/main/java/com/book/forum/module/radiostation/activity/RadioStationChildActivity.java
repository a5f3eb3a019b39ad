/*
 * Loads a list of audio items from the server for the baseId passed in the intent, shows it, and
 * lets the user play, download, collect or share each item. Playback runs in MusicService. The
 * activity starts it with the whole list and a Messenger wrapping its Handler, then steers it with
 * broadcast actions, while the service's Messages update play state, progress and the loading bar
 * here. Each item's saved position is read from DbUtils, and an ongoing custom notification
 * mirrors the current item and play state. getCurrentView caches the play icon, collect icon and
 * time label of one row in fields, and later UI updates write to whichever row was resolved last.
 */
package com.book.forum.module.radiostation.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.app.OkGoHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.collect.bean.CollectRequestBean;
import com.book.forum.module.radiostation.adapter.StationChildListAdapter;
import com.book.forum.module.radiostation.bean.BMusicClass;
import com.book.forum.module.radiostation.server.MusicService;
import com.book.forum.util.StringUtils;
import com.book.forum.module.video.bean.BAudioRequestBean;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.DbUtils;
import com.book.forum.util.DensityUtils;
import com.book.forum.util.IntentUtil;
import com.book.forum.util.SPUtil;
import com.book.forum.util.ShareUtil;
import com.book.forum.util.StorageUtil;
import com.book.forum.util.ToastUtil;
import com.book.forum.util.eventbus.BaseEvent;
import com.book.forum.util.eventbus.EB;
import com.book.forum.util.eventbus.EventString;
import com.book.forum.view.NoContentView;
import com.book.forum.view.recyclerview.SpacesItemDecoration;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioStationChildActivity extends BaseActivity {

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;

    @BindView(R.id.recycler_view_fragment_radio_station_child)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout_fragment_radio_station_child)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.no_result_view_fragment_radio_station_child)
    NoContentView mNoResultView;

    /**
     * 音频 列表数据
     */
    private List<BPlayBean> stationList;
    private StationChildListAdapter childListAdapter;

    private String title = "";
    private boolean isPlay = false;
    /**
     * Position in stationList of the item last handed to the service. It starts at -1, so the
     * first row tap always takes the start-service branch.
     */
    private int index = -1;
    /**
     * Latest play state. It is seeded from MusicService.isPlaying() in initData and then
     * overwritten by handler messages, and it chooses which broadcast a row tap or notification
     * button sends.
     */
    private boolean mIsPlaying = false;
    /**
     * Holds the current list item after switchSongUI, but startMusicService replaces it with a
     * wrapper bean that carries the list and index.
     */
    private BPlayBean mMp3Info;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private RemoteViews remoteViews;

    private int currentPosition;
    private int totalDuration;
    @BindView(R.id.ll_pb)
    LinearLayout mLlPb;
    /**
     * Time label of the row last resolved by getCurrentView. It stays null until a row has been
     * resolved.
     */
    private TextView tv_current;

    private LinearLayoutManager linearLayoutManager;

    private ImageView mIvPlay;
    private ImageView mIvCollect;
    /**
     * Parent id sent with the list request. It defaults to 0 when the intent has no "baseId"
     * extra.
     */
    private int baseId;
    /**
     * Item of the last child-view click, kept so the click branches share it.
     */
    private BPlayBean bean;

    /**
     * Receives the Messages sent through the Messenger built in startMusicService and
     * onActivityResult. It is created while the activity is constructed, so it runs on that
     * thread's looper, which is normally the main thread, and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 is the current position and arg2 the total duration. The loading bar is hidden
            // and the position is formatted by StringUtils.generateTime into the cached row's time
            // label.
            if (msg.what == 1) {
                mLlPb.setVisibility(View.GONE);
                currentPosition = msg.arg1;
                totalDuration = msg.arg2;
                Log.e("Alex", totalDuration + "%");
                String current = StringUtils.generateTime(currentPosition);// 当前的播放时间
                tv_current.setText(current);

            }

            // The service moved to another item. arg1 is its index and obj the boolean play state,
            // and switchSongUI rebinds the row views and the notification to it.
            if (msg.what == 2) {
                index = msg.arg1;
                mIsPlaying = (boolean) msg.obj;
                switchSongUI(index, mIsPlaying);
            }
            // Only the play state changed, so just the icons and notification are refreshed.
            if (msg.what == 3) {
                mIsPlaying = (boolean) msg.obj;
                refreshPlayStateUI(mIsPlaying);
            }
            // Clears the flag without touching any view, so the icons keep their last state until
            // another message arrives.
            if (msg.what == 4) {
                mIsPlaying = false;
            }
            if (msg.what == 5) {
                mLlPb.setVisibility(View.VISIBLE);
            }
            // Resets the shown time to 00:00 and switches the row and notification to the stopped
            // state.
            if (msg.what == 7) {
                currentPosition = 0;
                tv_current.setText("00:00");
                mIsPlaying = false;
                refreshPlayStateUI(mIsPlaying);
            }
        }
    };

    /**
     * Views are bound before the init methods use them. initTitleBar shows the empty default
     * title, and handleIntent then overwrites it with the "title" extra and starts the list
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_station_child);
        ButterKnife.bind(this);
        // The share clients are assigned to fields inherited from BaseActivity so showShareDialog
        // can use them. The Weibo client is registered before any response is handled.
        mWxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);
        mWBShareAPI = WeiboShareSDK.createWeiboAPI(this, "WEIBO_APP_KEY_PLACEHOLDER");
        mWBShareAPI.registerApp();

        // The Weibo share response in the launch intent is handled only when the activity is
        // recreated from saved state.
        if (savedInstanceState != null) {
            // 处理微博分享的回调
            mWBShareAPI.handleWeiboResponse(getIntent(), ShareUtil.WbShareResponse);
        }
        initTitleBar();
        initRefreshLayout();
        initRecyclerView();
        initNoResultView();

        initData();
        handleIntent(getIntent());
        EB.register(this);
    }

    /**
     * Also called from onActivityResult, which builds a fresh RemoteViews and builder so the
     * notification's pending intents match the play state reported by the service at that moment.
     */
    private void initData() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mIsPlaying = MusicService.isPlaying();
        remoteViews = new RemoteViews(getPackageName(), R.layout.layout_music_notification);
        createNotification();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        baseId = intent.getIntExtra("baseId", 0);
        title = intent.getStringExtra("title");
        mTitleBarTitle.setText(title);
        doGetPlayList();
    }

    /**
     * The retry button on the empty view repeats the same list request.
     */
    private void initNoResultView() {
        mNoResultView.showButton();
        mNoResultView.setButtonText("点击刷新");
        mNoResultView.getButton().setOnClickListener(view -> doGetPlayList());
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarTitle.setText(title);
    }

    /**
     * Pull-to-refresh and load-more are off, so the list is fetched only through handleIntent or
     * the retry button.
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * The adapter is given the stationList instance itself. Both doGetPlayListData methods
     * therefore mutate that list in place and then notify the adapter.
     */
    @Override
    protected void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        stationList = new ArrayList<>();
        childListAdapter = new StationChildListAdapter(stationList);
        childListAdapter.setEnableLoadMore(false);
        childListAdapter.setUpFetchEnable(false);
        childListAdapter.bindToRecyclerView(mRecyclerView);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10)));
        mRecyclerView.setAdapter(childListAdapter);

        childListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                bean = (BPlayBean) adapter.getItem(position);
                // Resolving the row first makes mIvCollect and mIvPlay point at this row before
                // doCollectStation or a later play-state update uses them.
                getCurrentView(position);
                switch (view.getId()) {
                    case R.id.item_station_child_list_iv_down:
                        doDownMusic(bean);
                        break;
                    case R.id.item_station_child_list_iv_collect:
                        if (SPUtil.getInstance().isLogin()) {
                            doCollectStation(bean, mIvCollect);
                        } else {
                            ToastUtil.showToast(getString(R.string.uu_login_first));
                            IntentUtil.intent2Login(RadioStationChildActivity.this);
                        }
                        break;
                    case R.id.item_station_child_list_iv_share:
                        showShareDialog(bean.title, bean.title, bean.imgUrl, bean.audioUrl);
                        break;
                    case R.id.item_station_child_list_rl_station:
                        // Tapping the row already handed to the service toggles it by broadcast.
                        // Tapping any other row shows the loading bar and restarts the service at
                        // the new index. Example: with index 2 playing, tapping row 2 sends pause,
                        // while tapping row 5 sets index to 5 and calls startMusicService.
                        if (index == position) {
                            if (mIsPlaying) {
                                sendBroadcast("com.example.musicplayer.pause");
                            } else {

                                sendBroadcast("com.example.musicplayer.play");
                            }
                        } else {
                            mLlPb.setVisibility(View.VISIBLE);
                            index = position;
                            startMusicService();
                        }
                        break;
                    default:
                        break;
                }

            }
        });

        // Playback is paused before MusicActivity opens with request code 1. onActivityResult
        // takes the state back only when that screen returns result code 1.
        childListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mIsPlaying) {
                    sendBroadcast("com.example.musicplayer.pause");
                }
                BPlayBean bean = (BPlayBean) adapter.getItem(position);
                Intent intent = new Intent(RadioStationChildActivity.this, MusicActivity.class);
                intent.putExtra("music", bean);
                intent.putExtra("from", "0");
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * Without storage permission the method only requests it and returns, so the user must tap
     * again. A task whose key already exists is never restarted, even after an error; it only
     * reports its status.
     */
    private void doDownMusic(BPlayBean bean) {
        if (!StorageUtil.hasPermission(RadioStationChildActivity.this)) {
            StorageUtil.requestPermission(RadioStationChildActivity.this);
            return;
        }

        String url = bean.audioUrl;
        if (StringUtils.isEmpty(url)) {
            ToastUtil.showToast("下载链接错误 " + url);
            return;
        }

        // 下载任务的key
        String key = bean.id + "&_&music";
        if (OkGoHelper.hasTask(key)) {
            int status = OkGoHelper.getTask(key).progress.status;
            switch (status) {
                case Progress.WAITING:
                    ToastUtil.showToast("已经加入下载列表");
                    break;
                case Progress.LOADING:
                    ToastUtil.showToast("正在下载");
                    break;
                case Progress.ERROR:

                    ToastUtil.showToast("下载失败");

                    break;
                case Progress.FINISH:
                    ToastUtil.showToast("已完成下载");
                    break;
                default:
                    break;
            }

        } else {
            // The file is named after the title with ".mp3" appended. If createDownTask returns
            // null, nothing is shown and nothing starts.
            DownloadTask downloadTask = OkGoHelper.createDownTask(bean.id + "&_&music", bean.audioUrl, bean.title + ".mp3", null);
            if (downloadTask != null) {
                ToastUtil.showToast("已经开始下载，您可以在本地音频查看");
                downloadTask.start();
            }
        }
    }

    /**
     * Points the cached row views, the list state and the notification at the item at position. An
     * empty list or a position at or past the end shows a toast instead.
     */
    private void switchSongUI(int position, boolean isPlaying) {
        if (stationList.size() > 0 && position < stationList.size()) {
            mMp3Info = stationList.get(position);
            getCurrentView(position);
            //更新进度条中的值
            doGetPlayListData();

            // 更新当前播放歌曲的图像和文字
            GlideHelper.with(App.getInstance()).asBitmap().load(mMp3Info.imgUrl)
                    .apply(GlideHelper.normal().priority(Priority.HIGH)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    remoteViews.setImageViewBitmap(R.id.notification_iv_img, resource);
                    if (!isFinishing()) {
                        updateNotification();
                    }
                }
            });

            // The texts are set synchronously so refreshPlayStateUI below publishes the new title
            // at once, while the image follows later.
            remoteViews.setTextViewText(R.id.notification_tv_title, mMp3Info.title);
            remoteViews.setTextViewText(R.id.notification_tv_describe, mMp3Info.author);

            refreshPlayStateUI(isPlaying);
        } else {
            Toast.makeText(this, "当前没有音乐，记得去下载再来。", Toast.LENGTH_LONG).show();
        }
    }

    private void refreshPlayStateUI(boolean isPlaying) {
        updateMpv(isPlaying);

        // 刷新通知栏
        updateNotification();

    }

    /**
     * true sets play_white on the cached row icon and false sets pause_white. mIvPlay must have
     * been resolved by getCurrentView first.
     */
    private void updateMpv(boolean isPlaying) {
        if (isPlaying) {
            mIvPlay.setImageResource(R.drawable.play_white);
        } else {
            mIvPlay.setImageResource(R.drawable.pause_white);
        }
    }

    /**
     * The list and chosen index travel to the service as a single "music_list" extra, so they are
     * wrapped in a new BPlayBean. isSingle is set before the start, and the Messenger routes the
     * service's replies to handler.
     */
    private void startMusicService() {
        MusicService.isSingle = true;
        mMp3Info = new BPlayBean();
        mMp3Info.list = stationList;
        mMp3Info.index = index;
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MusicService.class);
        intent.putExtra("music_list", mMp3Info);
        intent.putExtra("messenger", new Messenger(handler));
        startService(intent);
    }

    /**
     * 发送消息
     *
     * @param action
     */
    public void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }


    /**
     * Registration here pairs with the unregister in onPause, so onEvent runs only while the
     * screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EB.register(this);
    }

    /**
     * The request always uses type 2. Null data, a null or empty list, or an error all show the
     * empty view with its retry button.
     */
    private void doGetPlayList() {
        showLoadToast(this);
        final BAudioRequestBean requestBean = new BAudioRequestBean();
        requestBean.baseId = baseId;
        requestBean.type = 2;
        NetEngine.doGetPlayList(requestBean, new JsonCallback<BPlayBean>() {
            @Override
            public void onSuccess(BPlayBean data, Call call, Response response) {
                hideLoadToast();
                if (data != null) {
                    if (data.list == null || data.list.isEmpty()) {
                        showResultView(false);
                    } else {
                        doGetPlayListData(data);
                        showResultView(true);
                    }
                } else {
                    showResultView(false);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoadToast();
                showResultView(false);
            }
        });
    }

    /**
     * Each item takes the parent's tName. Its stored list row is deleted and saved again so the
     * database holds the latest copy, and then its saved position is copied from the other store.
     * Clearing and then using addAll keeps the same list object the adapter holds.
     */
    private void doGetPlayListData(BPlayBean data) {
        List<BPlayBean> list = data.list;
        if (stationList.size() > 0) {
            stationList.clear();
        }

        for (int i = 0; i < list.size(); i++) {
            BPlayBean bPlayBean = list.get(i);
            bPlayBean.tName = data.tName;
            // 首先就先把音频数据保存起来
            if (DbUtils.findAllMusicListByCondition(bPlayBean.id) != null) {
                DbUtils.deleteMusicListByCondition(bPlayBean.id);
            }
            DbUtils.saveMusicListData(bPlayBean);

            // 从数据库读取音频进度
            BMusicClass savedMusic = DbUtils.findAllMusicByCondition(bPlayBean.id);
            if (savedMusic != null) {
                bPlayBean.currentPosition = savedMusic.getCurrentPosition();
            }
        }

        stationList.addAll(list);


        childListAdapter.notifyDataSetChanged();
    }

    private void showResultView(boolean show) {
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        mNoResultView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The parameter shadows the index field. If the row lookup fails, the exception is printed and
     * the fields keep the views of the row resolved earlier.
     */
    public void getCurrentView(int index) {
        try {
            View view = childListAdapter.getViewByPosition(index, R.id.item_station_child_list_ll);
            mIvPlay = view.findViewById(R.id.item_station_child_list_iv_play);
            mIvCollect = view.findViewById(R.id.item_station_child_list_iv_collect);
            tv_current = view.findViewById(R.id.item_station_child_list_tv_playTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only events whose tag is 61 are handled, and they are cast to EventString. A result of
     * exactly "true" shows the play icon and sends play; anything else, including null, shows the
     * other icon and sends pause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event.tag == 61) {
            EventString e = (EventString) event;
            if ("true".equals(e.result)) {
                updateMpv(true);
                sendBroadcast("com.example.musicplayer.play");
            } else {
                updateMpv(false);
                sendBroadcast("com.example.musicplayer.pause");
            }
        }

    }

    /**
     * Tells the service to close, cancels notification 100 and stops the service. It then deletes
     * the stored audio list that doGetPlayListData saved.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendBroadcast("com.example.musicplayer.close");
        clearNotification(this);
        // 停止Service
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), MusicService.class);
        stopService(intent);

        // 删除本地数据库中的音频列表
        DbUtils.deleteMusicList();
    }

    @Override
    public void onPause() {
        super.onPause();
        EB.unregister(this);
    }

    /**
     * Each branch of the reply is chosen by isCollection as captured before the request, where "1"
     * means collected. On success the icon and the field flip, "1" to "2" with the grey icon and
     * otherwise to "1" with the blue icon. On error both stay unchanged.
     */
    private void doCollectStation(final BPlayBean itemBean, final ImageView collectView) {

        final String isCollection = itemBean.isCollection;

        int pId = itemBean.id;

        CollectRequestBean requestBean = new CollectRequestBean();

        requestBean.type = "106";
        requestBean.pId = pId;

        showLoadToast(this);
        NetEngine.doAddCollect(requestBean, new JsonCallback<Object>() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                hideLoadToast();
                if ("1".equals(isCollection)) {
                    ToastUtil.showToast("取消收藏成功");
                    collectView.setImageResource(R.drawable.collect_grey);
                    itemBean.isCollection = "2";

                } else {
                    ToastUtil.showToast("收藏成功");
                    collectView.setImageResource(R.drawable.collect_blue);
                    itemBean.isCollection = "1";
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                hideLoadToast();
                if ("1".equals(isCollection)) {
                    ToastUtil.showToast("取消收藏失败");
                } else {
                    ToastUtil.showToast("收藏失败");
                }
            }
        });
    }

    @OnClick(R.id.title_bar_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.title_bar_left) {
            onBackPressed();
        }
    }

    /**
     * The icon and pending intent follow mIsPlaying. Playing wires the button to the pause action
     * with request code 4, and otherwise to play with code 5; distinct codes keep the two
     * PendingIntents apart. The notification is posted under id 100, the same id clearNotification
     * cancels.
     */
    private void updateNotification() {
        if (mIsPlaying) {
            remoteViews.setImageViewResource(R.id.notification_iv_play, R.drawable.play);
        } else {
            remoteViews.setImageViewResource(R.id.notification_iv_play, R.drawable.pause);
        }
        if (mIsPlaying) {
            Intent intent = new Intent();
            intent.setAction("com.example.musicplayer.pause");
            PendingIntent playIntent = PendingIntent.getBroadcast(this, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play, playIntent);
        }
        if (!mIsPlaying) {
            Intent intent = new Intent();
            intent.setAction("com.example.musicplayer.play");
            PendingIntent playIntent = PendingIntent.getBroadcast(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play, playIntent);
        }
        mNotificationManager.notify(100, mBuilder.build());//发通知
    }


    /**
     * Wires the previous button with code 3, the play button as in updateNotification, and the
     * next button with code 6. It only builds the notification; the first post happens in
     * updateNotification.
     */
    @SuppressLint("NewApi")
    private void createNotification() {
        mBuilder = new NotificationCompat.Builder(this);
        Intent intent = new Intent();
        intent.setAction("com.example.musicplayer.prv");
        PendingIntent prevIntent = PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_iv_font, prevIntent);
        if (mIsPlaying) {
            Intent playBroadcast = new Intent();
            playBroadcast.setAction("com.example.musicplayer.pause");
            PendingIntent playIntent = PendingIntent.getBroadcast(this, 4, playBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play, playIntent);
        }
        if (!mIsPlaying) {
            Intent playBroadcast = new Intent();
            playBroadcast.setAction("com.example.musicplayer.play");
            PendingIntent playIntent = PendingIntent.getBroadcast(this, 5, playBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play, playIntent);
        }
        Intent nextBroadcast = new Intent();
        nextBroadcast.setAction("com.example.musicplayer.next");
        PendingIntent nextIntent = PendingIntent.getBroadcast(this, 6, nextBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_iv_next, nextIntent);

        mBuilder.setSmallIcon(R.drawable.ic_logo);
        mBuilder.setContent(remoteViews);
        // An ongoing notification cannot be swiped away, so onDestroy cancels it.
        mBuilder.setOngoing(true); //不可滑动
    }

    public void clearNotification(Context context) {
        mNotificationManager.cancel(100);
    }

    /**
     * When MusicActivity returns result 1, its isPlaying and index extras (index defaults to 0)
     * are applied. Positions are reloaded, the notification is rebuilt and the row is rebound. The
     * running service's messenger is then pointed back at this handler so its messages arrive here
     * again, and playback resumes if it was playing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            boolean isPlaying = data.getBooleanExtra("isPlaying", false);
            index = data.getIntExtra("index", 0);
            doGetPlayListData();
            initData();
            switchSongUI(index, isPlaying);
            MusicService.isSingle = true;
            if (MusicService.musicServer != null) {
                MusicService.musicServer.mMessenger = new Messenger(handler);
            }
            if (isPlaying) {
                sendBroadcast("com.example.musicplayer.play");
            }
        }
    }

    /**
     * Reloads saved positions from the database without a network request. The adapter then gets
     * the current index and play state so it can mark the active row.
     */
    private void doGetPlayListData() {
        for (int i = 0; i < stationList.size(); i++) {
            BPlayBean bPlayBean = stationList.get(i);
            // 从数据库读取音频进度
            BMusicClass savedMusic = DbUtils.findAllMusicByCondition(bPlayBean.id);
            if (savedMusic != null) {
                bPlayBean.currentPosition = savedMusic.getCurrentPosition();
            }
        }
        childListAdapter.refresh(this, stationList, index, mIsPlaying);
        childListAdapter.notifyDataSetChanged();
    }
}
