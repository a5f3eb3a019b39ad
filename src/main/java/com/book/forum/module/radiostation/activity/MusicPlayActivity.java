/*
 * Plays the app's downloaded tracks. It reads each entry returned by DbUtils.findAllDownMusic,
 * copies it into a BPlayBean along with its saved playback position, and picks the index whose id
 * matches the intent's musicId. It then hands the list and index to MusicService along with a
 * Messenger that wraps the handler. Buttons and the notification drive the service through
 * broadcast actions, and seeking calls MusicService.seekTo directly. The service's progress, track
 * switches and play state come back as handler messages, which refresh the screen and
 * notification. onDestroy broadcasts close, cancels notification 100 and stops the service.
 */
package com.book.forum.module.radiostation.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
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
import com.book.forum.module.radiostation.bean.MusicPlayClass;
import com.book.forum.module.radiostation.server.MusicService;
import com.book.forum.util.StringUtils;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.util.DbUtils;
import com.book.forum.util.ToastUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放音乐界面
 */
public class MusicPlayActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Request code that matches the storage-permission answer in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_READ_EXTERNAL_STORAGE = 1;
    /**
     * Custom notification layout. Its texts, cover and click targets are set on this object and
     * then rendered through mBuilder on each notify.
     */
    private RemoteViews remoteViews;
    private NotificationCompat.Builder mBuilder;
    private ImageView mIv_back, mAudioImg, mPlayMode, mPrevious, mPlay, mNext;
    private TextView mAudioName, mAudioAuthor, mTvTitle, mTvCurrentTime, mTotalTime;
    private LinearLayout ll_bar;//进度条布局
    private SeekBar mSeekBar;

    private int seekBarProgress;//进度条的进度

    private int nowBarSize;

    private NotificationManager mNotificationManager;
    /**
     * Play queue in database order. mPosition and the handler's type 2 arg1 index into it.
     */
    private List<BPlayBean> mMusicList = new ArrayList<BPlayBean>();
    /**
     * Starts as the list-and-index wrapper sent to the service, then is replaced by the current
     * track's bean in switchSongUI.
     */
    private BPlayBean mMp3Info;
    /**
     * Mirrors the service's play state. It chooses the start path in startMusicService and the
     * play or pause target in the notification.
     */
    private boolean mIsPlaying = false;
    /**
     * Index of the current track in mMusicList. It stays 0 when no track id matches the intent's
     * musicId.
     */
    private int mPosition = 0;
    private int currentPosition;
    private int totalDuration;
    private int musicId;
    private String title = "", author = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoadToast(this);
        // The layout and notification builder must exist before handleIntent, because loading the
        // queue ends in switchSongUI, which fills those views and posts the notification.
        initView();
        handleIntent(getIntent());
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing extra yields 0. If no track has that id, playback starts at the first track.
        musicId = intent.getIntExtra("musicId", 0);
        BPlayBean musicBean;
        List<BPlayBean> songList = new ArrayList<BPlayBean>();
        List<MusicPlayClass> musicPlayClassList = DbUtils.findAllDownMusic();
        // Converts each database row into the bean type the service and screen use; audioUrl takes
        // the stored play URL.
        for (int i = 0; i < musicPlayClassList.size(); i++) {
            MusicPlayClass downloadedMusic = musicPlayClassList.get(i);
            musicBean = new BPlayBean();
            musicBean.id = downloadedMusic.getMusicId();
            musicBean.baseId = downloadedMusic.getBaseId();
            musicBean.title = downloadedMusic.getTitle();
            musicBean.author = downloadedMusic.getAuthor();
            musicBean.imgUrl = downloadedMusic.getImgUrl();
            musicBean.audioUrl = downloadedMusic.getPlayUrl();
            songList.add(musicBean);
        }
        doGetPlayListData(songList);
    }

    private void doGetPlayListData(List<BPlayBean> songList) {
        // Appends to the existing queue, then attaches each track's saved progress, when one
        // exists, so each bean carries it into the service.
        mMusicList.addAll(songList);
        for (int i = 0; i < mMusicList.size(); i++) {
            BPlayBean song = mMusicList.get(i);
            BMusicClass savedMusic = DbUtils.findAllMusicByCondition(song.id);
            if (savedMusic != null) {
                song.currentPosition = savedMusic.getCurrentPosition();
            }
            // When several entries share musicId, the last one wins, because the loop keeps going
            // after a match.
            if (song.id == musicId) {
                mPosition = i;
            }
        }
        // Runs only after mPosition is settled, because initData sends that index to the service.
        init();
    }

    private void init() {
        initData();
        initEvent();
    }

    private void initPermission() {
        // Asks for storage read access, and both branches issue the same request. When access is
        // already granted, it goes straight to handleIntent.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_READ_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_READ_EXTERNAL_STORAGE);
            }
        } else {
            handleIntent(getIntent());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_READ_EXTERNAL_STORAGE) {
            // The only requested permission sits at index 0 of grantResults. On denial, the screen
            // closes instead of loading a queue.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleIntent(getIntent());
            } else {
                Toast.makeText(this, "Permission Denied, Music can't run.",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @SuppressLint("InlinedApi")
    private void initView() {
        // Window features have to be requested before setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_music);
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
        // The notification views are created here so createNotification can wire the buttons
        // before any track is shown.
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.layout_music_notification);
        createNotification();
    }

    private void initData() {
        // Wrapper holding the whole queue plus the start index, sent to the service as the
        // music_list extra.
        mMp3Info = new BPlayBean();
        mMp3Info.list = mMusicList;
        mMp3Info.index = mPosition;
        // Read from the service's static state to tell whether an earlier session is still
        // playing.
        mIsPlaying = MusicService.isPlaying();
        startMusicService();
        // Must be set before switchSongUI, whose notification refresh calls notify on this
        // manager.
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        switchSongUI(mPosition, mIsPlaying);
    }

    private void startMusicService() {
        MusicService.isSingle = false;
        // A playing service is kept: only its Messenger is swapped to this screen's handler so
        // updates reach these views, and a play broadcast follows. Otherwise the service is
        // started with the queue and Messenger as extras.
        if (mIsPlaying) {
            MusicService.musicServer.mMessenger = new Messenger(handler);
            sendBroadcast("com.example.musicplayer.play");
        } else {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(getApplicationContext(), MusicService.class);
            serviceIntent.putExtra("music_list", mMp3Info);
            serviceIntent.putExtra("messenger", new Messenger(handler));
            startService(serviceIntent);
        }
    }

    private void switchSongUI(int position, boolean isPlay) {
        // Guards against an empty queue or an index past its end. Either case only shows a toast
        // and leaves the views unchanged.
        if (mMusicList != null && mMusicList.size() > 0 && position < mMusicList.size()) {
            mMp3Info = mMusicList.get(position);
            String title = mMp3Info.title;
            String author = mMp3Info.author;
            mAudioName.setText(title);
            mAudioAuthor.setText(author);
            // The cover arrives asynchronously (as a bitmap, the first frame of an animated image),
            // after refreshPlayStateUI has already posted the notification, so it is posted again.
            GlideHelper.with(App.getInstance()).asBitmap().load(mMp3Info.imgUrl).apply(GlideHelper.normal().priority(Priority.HIGH)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    remoteViews.setImageViewBitmap(
                            R.id.notification_iv_img, bitmap);
                    // The cover can arrive after the screen starts closing. The notification is
                    // then left alone, since onDestroy cancels it.
                    if (!isFinishing()) {
                        updateNotification();
                    }
                }
            });
            remoteViews.setTextViewText(R.id.notification_tv_title,
                    mMp3Info.title);
            remoteViews.setTextViewText(R.id.notification_tv_describe,
                    mMp3Info.author);
            // Title and author are set on the notification views before this call, so the posted
            // notification already names the new track.
            refreshPlayStateUI(isPlay);
            GlideHelper.with(App.getInstance()).load(mMp3Info.imgUrl).apply(GlideHelper.normal().priority(Priority.HIGH)).into(mAudioImg);
        } else {
            Toast.makeText(MusicPlayActivity.this, "当前没有音乐，记得去下载再来。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 刷新播放状态界面
     *
     * @param isPlay
     */
    private void refreshPlayStateUI(boolean isPlay) {
        // updateNotification reads mIsPlaying, not isPlay, so callers set the field first, as
        // handler cases 3 and 7 do.
        updateMpv(isPlay);
        updateNotification();
    }

    /**
     * 更新主播放页面
     *
     * @param isPlay
     */
    private void updateMpv(boolean isPlay) {
        // Uses the same mapping as the notification button: the play drawable while isPlay is
        // true, the pause drawable otherwise.
        if (isPlay) {
            mPlay.setImageResource(R.drawable.play);
        } else {
            mPlay.setImageResource(R.drawable.pause);
        }
    }

    /**
     * 更新通知栏界面
     */
    private void updateNotification() {
        if (mIsPlaying) {
            remoteViews.setImageViewResource(R.id.notification_iv_play,
                    R.drawable.play);
        } else {
            remoteViews.setImageViewResource(R.id.notification_iv_play,
                    R.drawable.pause);
        }
        // The button gets a broadcast for the opposite action: pause (request code 4) while
        // playing, play (code 5) while stopped.
        if (mIsPlaying) {
            Intent pauseIntent = new Intent();
            pauseIntent.setAction("com.example.musicplayer.pause");
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(
                    MusicPlayActivity.this, 4, pauseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play,
                    pausePendingIntent);
        }
        if (!mIsPlaying) {
            Intent playIntent = new Intent();
            playIntent.setAction("com.example.musicplayer.play");
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(
                    MusicPlayActivity.this, 5, playIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play,
                    playPendingIntent);
        }
        // Requires initData to have set mNotificationManager. Id 100 is the one cancelled in
        // onDestroy.
        mNotificationManager.notify(100, mBuilder.build());
    }

    @SuppressLint("NewApi")
    private void createNotification() {
        mBuilder = new NotificationCompat.Builder(MusicPlayActivity.this);
        // Previous, pause, play and next each get their own request code (3 to 6).
        // FLAG_UPDATE_CURRENT refreshes a matching existing PendingIntent instead of adding one.
        Intent prevIntent = new Intent();
        prevIntent.setAction("com.example.musicplayer.prv");
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(
                MusicPlayActivity.this, 3, prevIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_iv_font,
                prevPendingIntent);
        // mIsPlaying is still false when initView calls this, so the play target is attached
        // first. updateNotification swaps it once the real state is known.
        if (mIsPlaying) {
            Intent pauseIntent = new Intent();
            pauseIntent.setAction("com.example.musicplayer.pause");
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(
                    MusicPlayActivity.this, 4, pauseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play,
                    pausePendingIntent);
        }
        if (!mIsPlaying) {
            Intent playIntent = new Intent();
            playIntent.setAction("com.example.musicplayer.play");
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(
                    MusicPlayActivity.this, 5, playIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notification_iv_play,
                    playPendingIntent);
        }
        Intent nextIntent = new Intent();
        nextIntent.setAction("com.example.musicplayer.next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(
                MusicPlayActivity.this, 6, nextIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_iv_next,
                nextPendingIntent);
        mBuilder.setSmallIcon(R.drawable.ic_logo);
        mBuilder.setContent(remoteViews);
        // Ongoing keeps the notification from being swiped away by the user.
        mBuilder.setOngoing(true);
    }

    private void initEvent() {
        // Listeners are attached only after the queue is loaded, so the controls do nothing before
        // that.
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
                // The result is recorded before onBackPressed closes the screen; a result set
                // after finishing would not reach the caller.
                backPlayList();
                onBackPressed();
                break;
            case R.id.circle:
                // The counter only grows, and its parity picks the mode. For example, 0 becomes 1,
                // giving list loop, and the next tap gives 2, giving single-track loop.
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
                // Shows the paused icon until a type 2 handler message reports the new track's
                // state.
                updateMpv(false);
                sendBroadcast("com.example.musicplayer.prv");
                break;
            case R.id.play:
                // Sends the opposite of the current state. The icon changes only once the handler
                // receives the new state.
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

    /**
     * Carries a seek position under the position extra together with the action.
     */
    private void sendBroadcast(String action, int progress) {
        Intent intent = new Intent();
        intent.putExtra("position", progress);
        intent.setAction(action);
        sendBroadcast(intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback is paused while the thumb is dragged and resumed on release.
        sendBroadcast("com.example.musicplayer.pause");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        sendBroadcast("com.example.musicplayer.play");
        // The bar's max is the duration from type 1 messages, so progress is already in the unit
        // the service reports positions in.
        seekBarProgress = seekBar.getProgress();
        MusicService.seekTo(seekBarProgress);
    }

    /**
     * Receives updates through the Messenger given to the service. what selects the kind: 1
     * progress (arg1 position, arg2 duration), 2 track change (arg1 index, obj playing flag), 3
     * play state, 4 stop and close, 5 show the loading bar, 7 stopped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Progress means loading has finished, so the bar is hidden. For example, arg1
                // 30000 and arg2 180000 put the thumb at one sixth of the bar.
                ll_bar.setVisibility(View.GONE);
                currentPosition = msg.arg1;
                totalDuration = msg.arg2;
                mSeekBar.setMax(totalDuration);
                mSeekBar.setProgress(currentPosition);
                final String playTime = StringUtils.generateTime(currentPosition);
                final String totalTime = StringUtils.generateTime(totalDuration);
                mTvCurrentTime.setText(playTime);
                mTotalTime.setText(totalTime);
            }
            if (msg.what == 2) {
                mPosition = msg.arg1;
                // obj must be a Boolean here, since it is cast without a check; the same holds for
                // case 3.
                mIsPlaying = (Boolean) msg.obj;
                switchSongUI(mPosition, mIsPlaying);

            }
            if (msg.what == 3) {
                mIsPlaying = (Boolean) msg.obj;
                refreshPlayStateUI(mIsPlaying);
            }
            if (msg.what == 4) {
                mIsPlaying = false;
                // Closing leads to onDestroy, which also stops the service and removes the
                // notification.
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
     * Result code 1 carries the play state and current index back to the screen that opened this
     * one.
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
        // Close is broadcast first; then the notification with id 100 is removed and the service
        // is stopped.
        sendBroadcast("com.example.musicplayer.close");
        mNotificationManager.cancel(100);
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(getApplicationContext(), MusicService.class);
        stopService(serviceIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the result. Returning super keeps the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPlayList();
        }
        return super.onKeyDown(keyCode, event);
    }


}
