/*
 * Shows a now-playing screen for a list of audio tracks, drives a MusicService through broadcast
 * actions and a Messenger, and mirrors playback state into an ongoing notification. onCreate
 * builds the views and the notification template, then handleIntent reads the "music" and "from"
 * extras and loads the track list: from the local database when "from" is "0", otherwise from the
 * network by baseId. Both paths end in doGetPlayListData, which restores saved offsets, finds the
 * start index and only then starts the service and wires the buttons. The service reports back
 * through handler messages, which update the shared fields mIsPlaying, mPosition and mMusicList.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.book.forum.R;
import com.book.forum.app.App;
import com.book.forum.app.GlideHelper;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.module.radiostation.bean.BMusicClass;
import com.book.forum.module.radiostation.bean.BMusicListClass;
import com.book.forum.module.radiostation.server.MusicService;
import com.book.forum.util.StringUtils;
import com.book.forum.module.video.bean.BAudioRequestBean;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.network.JsonCallback;
import com.book.forum.network.NetEngine;
import com.book.forum.util.DbUtils;
import com.book.forum.util.ToastUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own click and seek-bar listener; the seek bar is attached in initView, but the
 * buttons are attached only in initEvent, after a track list has loaded.
 */
public class MusicActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Mirrors the service's play state; set from MusicService.isPlaying at start and then by
     * handler messages 2, 3, 4 and 7, and read by the notification and the play button.
     */
    private boolean mIsPlaying = false;
    /**
     * Index of the current track in mMusicList; it changes when the service reports a track switch
     * and is returned to the caller by backPlayList.
     */
    private int mPosition = 0;

    private ImageView mIv_back;
    private TextView mTvTitle;
    private TextView mTvCurrentTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;

    private ImageView mAudioImg;
    private TextView mAudioName;
    private TextView mAudioAuthor;
    private ImageView mPlayMode;
    private ImageView mPrevious;
    private ImageView mPlay;
    private ImageView mNext;
    private LinearLayout ll_bar;

    private RemoteViews remoteViews;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;

    private int seekBarProgress;
    private int currentPosition;
    private int totalDuration;
    private int nowBarSize;
    private static final int MY_PERMISSIONS_READ_EXTERNAL_STORAGE = 1;

    private static final String TAG = "MusicActivity";
    private BPlayBean mMp3Info;
    private String title = "";
    private String author = "";
    private int baseId;
    private int musicId;
    /**
     * Created in initView, so it exists before handleIntent adds stored tracks to it.
     */
    private List<BPlayBean> mMusicList;
    /**
     * "0" loads the list from the database and any other value loads it from the network; only "1"
     * stops the service on destroy. A missing extra becomes null and takes the network path.
     */
    private String from = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_music);
        // initView must run first: handleIntent uses ll_bar, mTvTitle and mMusicList, which it
        // creates.
        initView();
        handleIntent(getIntent());
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        mMp3Info = (BPlayBean) intent.getSerializableExtra("music");
        from = intent.getStringExtra("from");
        // The progress bar stays visible until the first progress message (what 1) hides it.
        ll_bar.setVisibility(View.VISIBLE);
        // Without a "music" extra nothing loads, the service is not started and the buttons stay
        // unwired.
        if (mMp3Info != null) {
            title = mMp3Info.title;
            mTvTitle.setText(title);
            musicId = mMp3Info.id;
            if ("0".equals(from)) {
                List<BMusicListClass> musicList = DbUtils.findAllMusicListData();
                for (int i = 0; i < musicList.size(); i++) {
                    BMusicListClass storedMusic = musicList.get(i);
                    BPlayBean info = new BPlayBean();
                    info.id = storedMusic.getMusicId();
                    info.baseId = storedMusic.getBaseId();
                    info.title = storedMusic.getTitle();
                    info.imgUrl = storedMusic.getImgUrl();
                    info.audioUrl = storedMusic.getAudioUrl();
                    info.author = storedMusic.getAuthor();
                    mMusicList.add(info);
                }
                // mMusicList itself is passed here; because it is non-empty, doGetPlayListData
                // first swaps in a fresh list and copies into it, so three stored tracks stay
                // three rather than doubling.
                doGetPlayListData(mMusicList);
            } else {
                baseId = mMp3Info.baseId;
                doGetPlayList();
            }
        }
    }

    private void doGetPlayList() {
        BAudioRequestBean requestBean = new BAudioRequestBean();
        requestBean.baseId = baseId;
        requestBean.type = 2;
        NetEngine.doGetPlayList(requestBean, new JsonCallback<BPlayBean>() {

            @Override
            public void onSuccess(BPlayBean bPlayBean, Call call, Response response) {
                // A null or empty response is ignored, so the screen stays in its loading state
                // and playback never starts.
                if (null != bPlayBean && null != bPlayBean.list && !bPlayBean.list.isEmpty()) {
                    doGetPlayListData(bPlayBean.list);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void doGetPlayListData(List<BPlayBean> bPlayBeanList) {
        // Clears earlier entries so a repeated load replaces the list instead of appending to it.
        if (mMusicList.size() > 0) {
            mMusicList = new ArrayList<>();
        }
        mMusicList.addAll(bPlayBeanList);
        for (int i = 0; i < mMusicList.size(); i++) {
            BPlayBean bPlayBean = mMusicList.get(i);
            // Each track's saved playback offset is copied from the database so the service can
            // resume it.
            BMusicClass bMusicClass = DbUtils.findAllMusicByCondition(bPlayBean.id);
            if (null != bMusicClass) {
                bPlayBean.currentPosition = bMusicClass.getCurrentPosition();
            }
            // If no track matches musicId, mPosition keeps its previous value, 0 on first load.
            if (bPlayBean.id == musicId) {
                mPosition = i;
            }
        }
        // Starting the service and wiring the buttons waits until the list and index are known.
        init();
    }

    private void init() {
        initData();
        initEvent();
    }

    @SuppressLint("InlinedApi")
    private void initView() {
        mMusicList = new ArrayList<>();
        mIv_back = (ImageView) findViewById(R.id.title_bar_left);
        mTvTitle = (TextView) findViewById(R.id.title_bar_title);
        mAudioImg = (ImageView) findViewById(R.id.play_music_iv_img);
        mAudioName = (TextView) findViewById(R.id.play_music_tv_name);
        mAudioAuthor = (TextView) findViewById(R.id.play_music_tv_author);
        mTvCurrentTime = (TextView) findViewById(R.id.play_time);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mTotalTime = (TextView) findViewById(R.id.all_time);
        mPlayMode = (ImageView) findViewById(R.id.circle);
        mPrevious = (ImageView) findViewById(R.id.font);
        mPlay = (ImageView) findViewById(R.id.play);
        mNext = (ImageView) findViewById(R.id.next);
        ll_bar = (LinearLayout) findViewById(R.id.pb);
        // The RemoteViews must exist before createNotification attaches pending intents to it.
        remoteViews = new RemoteViews(getPackageName(), R.layout.layout_music_notification);
        createNotification();
    }

    private void initData() {
        if (null == mMp3Info) {
            mMp3Info = new BPlayBean();
        }
        // The whole list and the start index travel to the service inside this bean as the
        // "music_list" extra.
        mMp3Info.list = mMusicList;
        mMp3Info.index = mPosition;
        // If the service is already playing this track, it is reused instead of being restarted.
        mIsPlaying = MusicService.isPlaying(mMusicList.isEmpty() ? musicId : mMusicList.get(mPosition).id);
        startMusicService();
        // Fetched before switchSongUI, because that posts the notification through this manager.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        switchSongUI(mPosition, mIsPlaying);
    }

    /**
     * Runs on the main thread and receives the service's messages through the Messenger. Code 1
     * carries progress (arg1 current, arg2 total), 2 a track switch (arg1 index, obj play state),
     * 3 a play state, 4 closes the screen, 5 shows the progress bar and 7 marks playback stopped;
     * other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//传递音乐的进度
                ll_bar.setVisibility(View.GONE);
                currentPosition = msg.arg1;
                totalDuration = msg.arg2;
                // The maximum is set before the progress so the new position is not clamped to the
                // previous track's length.
                mSeekBar.setMax(totalDuration);
                mSeekBar.setProgress(currentPosition);
                String playTime = StringUtils.generateTime(currentPosition);
                String totalTime = StringUtils.generateTime(totalDuration);
                mTvCurrentTime.setText(playTime);
                mTotalTime.setText(totalTime);
            }
            if (msg.what == 2) {//切歌
                mPosition = msg.arg1;
                mIsPlaying = (Boolean) msg.obj;
                switchSongUI(mPosition, mIsPlaying);
            }
            if (msg.what == 3) {//更新播放暂停状态
                mIsPlaying = (Boolean) msg.obj;
                refreshPlayStateUI(mIsPlaying);
            }
            if (msg.what == 4) {
                mIsPlaying = false;
                finish();
            }
            if (msg.what == 5) {
                ll_bar.setVisibility(View.VISIBLE);
            }
            if (msg.what == 7) {
                mIsPlaying = false;
                refreshPlayStateUI(mIsPlaying);
            }
        }
    };

    /**
     * 开启音乐服务
     */
    private void startMusicService() {
        MusicService.isSingle = false;
        // When this track is already playing, the running service gets a fresh Messenger bound to
        // this activity's handler and a play broadcast; otherwise it is started with the list and
        // the Messenger.
        if (mIsPlaying) {
            MusicService.musicServer.mMessenger = new Messenger(handler);
            sendBroadcast("com.example.musicplayer.play");
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MusicService.class);
            intent.putExtra("music_list", mMp3Info);
            intent.putExtra("messenger", new Messenger(handler));
            startService(intent);
        }
    }

    /**
     * 切换歌曲的UI
     *
     * @param position
     */
    private void switchSongUI(int position, boolean isPlaying) {
        // An empty list or an out-of-range index shows a toast and leaves the UI and notification
        // unchanged.
        if (mMusicList != null && mMusicList.size() > 0 && position < mMusicList.size()) {
            mMp3Info = mMusicList.get(position);
            String name = mMp3Info.title;
            String author = mMp3Info.author;
            // 设置相关的头标题
            mAudioName.setText(name);
            mAudioAuthor.setText(author);
            // The artwork loads asynchronously (as a bitmap, the first frame of an animated image)
            // and the notification is posted again when it lands.
            GlideHelper.with(App.getInstance()).asBitmap().load(mMp3Info.imgUrl)
                    .apply(GlideHelper.normal().priority(Priority.HIGH)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    remoteViews.setImageViewBitmap(R.id.notification_iv_img, resource);
                    // A load that lands after the activity starts finishing does not post the
                    // notification again.
                    if (!isFinishing()) {
                        updateNotification();
                    }
                }
            });

            // The text is set at once, so the notification shows title and author before the
            // artwork arrives.
            remoteViews.setTextViewText(R.id.notification_tv_title, mMp3Info.title);
            remoteViews.setTextViewText(R.id.notification_tv_describe, mMp3Info.author);
            refreshPlayStateUI(isPlaying);
            GlideHelper.with(App.getInstance()).load(mMp3Info.imgUrl)
                    .apply(GlideHelper.normal().priority(Priority.HIGH)).into(mAudioImg);
        } else {
            Toast.makeText(this, "当前没有音乐，记得去下载再来。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 更新UI播放暂停
     *
     * @param isPlaying
     */
    private void refreshPlayStateUI(boolean isPlaying) {
        updateMpv(isPlaying);
        updateNotification();
    }

    /**
     * 更新mpv,图片
     * 如果播放，就显示"播放"图标，反之，显示"暂停"图标
     *
     * @param isPlaying 是否正在播放
     */
    private void updateMpv(boolean isPlaying) {
        if (isPlaying) {
            mPlay.setImageResource(R.drawable.play);
        } else {
            mPlay.setImageResource(R.drawable.pause);
        }
    }

    /**
     * 根据音乐播放的状态去更新notification的状态 播放 暂停
     */
    private void updateNotification() {
        // The icon and click action follow the mIsPlaying field, not a parameter, so callers set
        // that field first.
        if (mIsPlaying) {
            remoteViews.setImageViewResource(R.id.notification_iv_play, R.drawable.play);
        } else {
            remoteViews.setImageViewResource(R.id.notification_iv_play, R.drawable.pause);
        }
        if (mIsPlaying) {// 播放音乐显示暂停按钮
            Intent intent = new Intent();
            intent.setAction("com.example.musicplayer.pause");
            // Request codes 4 and 5 differ, so the pause and play PendingIntents are kept apart
            // rather than one updating the other.
            PendingIntent action = PendingIntent.getBroadcast(this, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play, action);
        }
        if (!mIsPlaying) {// 暂停音乐显示播放按钮
            Intent intent = new Intent();
            intent.setAction("com.example.musicplayer.play");
            PendingIntent action = PendingIntent.getBroadcast(this, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play, action);
        }
        // Id 100 is the same id that onDestroy cancels; the builder holds the shared RemoteViews,
        // so every change made to it is reposted here.
        mNotificationManager.notify(100, mBuilder.build());
    }

    /**
     * 创建notification
     */
    @SuppressLint("NewApi")
    private void createNotification() {
        // Runs from initView, while mIsPlaying is still false, so the play button starts out wired
        // to the "play" action; request codes 3 to 6 give each action its own PendingIntent.
        mBuilder = new NotificationCompat.Builder(this);
        // 设置 ”上一首“
        Intent intent = new Intent();
        intent.setAction("com.example.musicplayer.prv");
        PendingIntent action = PendingIntent.getBroadcast(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_iv_font, action);

        if (mIsPlaying) {// 播放音乐显示暂停按钮
            Intent playButtonIntent = new Intent();
            playButtonIntent.setAction("com.example.musicplayer.pause");
            PendingIntent playButtonAction = PendingIntent.getBroadcast(this, 4, playButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play, playButtonAction);
        }
        if (!mIsPlaying) {// 暂停音乐显示播放按钮
            Intent playButtonIntent = new Intent();
            playButtonIntent.setAction("com.example.musicplayer.play");
            PendingIntent playButtonAction = PendingIntent.getBroadcast(this, 5, playButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play, playButtonAction);
        }

        Intent nextIntent = new Intent();
        nextIntent.setAction("com.example.musicplayer.next");
        PendingIntent nextAction = PendingIntent.getBroadcast(this, 6, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_iv_next, nextAction);

        mBuilder.setSmallIcon(R.drawable.ic_logo);
        mBuilder.setContent(remoteViews);
        // An ongoing notification cannot be swiped away; it is removed only by the cancel in
        // onDestroy when "from" is "1".
        mBuilder.setOngoing(true);
    }

    private void initEvent() {
        mIv_back.setOnClickListener(this);
        mPrevious.setOnClickListener(this);
        mPlayMode.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left:
                backPlayList();
                onBackPressed();
                break;
            case R.id.circle:// 播放模式
                // The counter only grows, and its parity chooses the mode: going from 1 to 2 gives
                // single-track loop (even), and from 2 to 3 gives list loop (odd).
                MusicService.playMode++;
                switch (MusicService.playMode % 2) {
                    case 0:
                        ToastUtil.showToast("单曲循环");
                        mPlayMode.setImageResource(R.drawable.circle_one);
                        break;
                    case 1:
                        ToastUtil.showToast("列表循环");
                        mPlayMode.setImageResource(R.drawable.circle);
                        break;
                }
                break;
            case R.id.font:
                // The icon is reset before asking for the previous track; the service's message 2
                // then sets the real play state.
                updateMpv(false);
                sendBroadcast("com.example.musicplayer.prv");
                break;
            case R.id.play:
                // Toggles by sending the opposite action; the icon changes only when the service
                // replies with message 3 or 2.
                if (mIsPlaying) {
                    sendBroadcast("com.example.musicplayer.pause");
                } else {
                    sendBroadcast("com.example.musicplayer.play");
                }
                break;
            case R.id.next:
                updateMpv(false);
                sendBroadcast("com.example.musicplayer.next");
                break;
        }
    }

    private void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback pauses while the user drags, so progress messages do not move the thumb under
        // their finger.
        sendBroadcast("com.example.musicplayer.pause");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        sendBroadcast("com.example.musicplayer.play");
        // The released progress is in the units of message 1's arg1, since the bar's maximum and
        // progress come from it.
        seekBarProgress = seekBar.getProgress();
        MusicService.seekTo(seekBarProgress);
    }

    /**
     * Result code 1 hands the caller the current play state and index so its list can mark the
     * playing track.
     */
    public void backPlayList() {
        Intent intent = new Intent();
        intent.putExtra("isPlaying", mIsPlaying);
        intent.putExtra("index", mPosition);
        setResult(1, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only when "from" is "1" are the service stopped and the notification removed; other
        // callers leave playback running in the background.
        if ("1".equals(from)){
            sendBroadcast("com.example.musicplayer.close");
            if (mNotificationManager != null) {
                mNotificationManager.cancel(100);
            }
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MusicService.class);
            stopService(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key reports the result too, then the default handling closes the
                // screen, matching the title-bar back button.
                backPlayList();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
