/*
 * Plays a list of audio tracks through one static MediaPlayer shared by the whole process, and
 * reports its state to a client through a Messenger passed in the start intent. onStartCommand
 * loads the list and index, then play resets the player and prepares it asynchronously. onPrepared
 * restores the saved position from the database, starts playback and begins a one-second timer.
 * Controls arrive as broadcasts with fixed action strings, handled by the inner receiver. Outgoing
 * Message codes are 1 position tick, 2 prepared, 3 play state, 4 closed, 5 and 6 show and hide the
 * loading bar, 7 completed. Progress is saved on pause, manual next or previous, and close, and
 * reset to zero on completion.
 */
package com.book.forum.module.radiostation.server;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.book.forum.module.radiostation.bean.BMusicClass;
import com.book.forum.util.StringUtils;
import com.book.forum.util.thread.ThreadPoolUtil;
import com.book.forum.module.video.bean.BPlayBean;
import com.book.forum.util.DbUtils;
import com.book.forum.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MusicService extends Service implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {
    private static final String TAG = "MusicService";

    private List<BPlayBean> mMusicList = new ArrayList<>();
    private NotificationManager notificationManager;
    /**
     * Only the parity matters to the next and previous handlers: an even value replays the current
     * track, and an odd value moves through the list with wrap-around.
     */
    public static int playMode = 1;     //播放模式
    private int mPosition;
    private MusicBroadReceiver receiver;
    /**
     * Static so the static seekTo and isPlaying work without a service reference; cancelMusic sets
     * it to null, and the play action recreates it through initPlayer.
     */
    private static MediaPlayer mPlayer;
    private static boolean isLoseFocus;
    /**
     * Last seek target or restored start point; onPrepared overwrites the value set in
     * onStartCommand with the one read from the database.
     */
    private static int currentPosition;
    /**
     * Position captured just before pausing, so the saved progress matches where playback stopped.
     */
    private int mCurrentPosition;
    private Random mRandom;
    public Messenger mMessenger;
    /**
     * Set in onCreate; the static isPlaying(int) reads the list and index through it.
     */
    public static MusicService musicServer;
    /**
     * Index that was current before the last next or previous action.
     */
    public static int prv_position;
    private BPlayBean bean;
    private BPlayBean result;
    /**
     * When true, completion does not broadcast the next action, so playback stops after the
     * current track.
     */
    public static boolean isSingle;
    /**
     * Handle of the one-second position ticker; it is cancelled before a new one is scheduled and
     * on close, so only one ticker runs.
     */
    private ScheduledFuture<?> positionTask;

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate: musicService");
        musicServer = this;
        regFilter();
        // The receiver is registered before the player exists; a broadcast arriving in between
        // would find mPlayer null, and only the play action handles that.
        initPlayer();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mRandom = new Random();
        super.onCreate();

    }

    private void initPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnSeekCompleteListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, skips loading, so nothing plays. Otherwise the
        // extras are expected to hold a BPlayBean under "music_list", whose list and index are
        // used, and a Messenger under "messenger".
        if (intent != null) {
            bean = (BPlayBean) intent.getSerializableExtra("music_list");
            mMusicList = bean.list;
            mPosition = bean.index;
            mMessenger = (Messenger) intent.getExtras().get("messenger");
            currentPosition = mMusicList.get(mPosition).currentPosition;
            play(mPosition);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: musicService");
        // Stops the ticker and releases the player before the receiver is removed.
        cancelMusic();
        if (receiver != null) {
            getApplicationContext().unregisterReceiver(receiver);
        }
    }

    private void cancelMusic() {
        // Removes the notification with id 100.
        notificationManager.cancel(100);
        if (positionTask != null) {
            positionTask.cancel(false);
        }
        // Code 4 tells the client playback was closed.
        Message message = Message.obtain();
        message.what = 4;
        if (mMessenger != null) {
            try {
                mMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (null != mPlayer) {
            // After release the player cannot be reused, so the reference is cleared and the play
            // action builds a new one.
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        System.out.println("service : OnError");
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The saved record is looked up by the current track id. With no record, playback starts
        // at 0; otherwise it resumes at the stored millisecond position.
        BMusicClass savedMusic = DbUtils.findAllMusicByCondition(mMusicList.get(mPosition).id);
        currentPosition = savedMusic != null ? savedMusic.getCurrentPosition() : 0;
        // The seek completes asynchronously and onSeekComplete calls start again.
        mPlayer.seekTo(currentPosition);
        mPlayer.start();
        // Without a Messenger, neither the prepared message nor the ticker is sent.
        if (mMessenger != null) {
            sentPreparedMessageToMain();
            sentPositionToMainByTimer();
        }
    }

    /**
     * 发送信息给主界面，完成初始化，更新时间
     */
    private void sentPreparedMessageToMain() {
        // arg1 carries the list index and obj the playing flag, read right after start.
        Message message = new Message();
        message.what = 2;
        message.arg1 = mPosition;
        message.obj = mPlayer.isPlaying();
        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发消息给主界面，更新播放按钮图标
     */
    private void sentPlayStateToMain() {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = mPlayer.isPlaying();
        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息显示加载进度条
     */
    private void showLoadBarToMain() {
        Message message = Message.obtain();
        message.what = 5;
        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息隐藏加载进度条
     */
    private void hideLoadBarToMain() {
        Message message = Message.obtain();
        message.what = 6;
        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息通知播放完成
     */
    private void playCompleteToMain() {
        Message message = Message.obtain();
        message.what = 7;
        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a shared scheduled executor with no delay and a 1000 ms period. Ticks are sent only
     * while playing, with arg1 the position and arg2 the duration, both in milliseconds.
     */
    private void sentPositionToMainByTimer() {
        ScheduledExecutorService executor = ThreadPoolUtil.getScheduledExecutor();
        if (positionTask != null) {
            positionTask.cancel(false);
        }
        positionTask = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mPlayer.isPlaying()) {
                        int position = mPlayer.getCurrentPosition();
                        int duration = mPlayer.getDuration();
                        Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = position;
                        message.arg2 = duration;
                        mMessenger.send(message);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("Tracer", currentPosition + "#*");
        // Progress 0 with the full duration is stored, so the next onPrepared for this track
        // starts from the top.
        saveCompleteProgress(0, mPlayer.getDuration());
        playCompleteToMain();
        if (isSingle == false) {
            // isCompletion=true tells the next handler not to save the finished track's progress
            // again.
            Intent intent = new Intent();
            intent.putExtra("isCompletion", true);
            intent.setAction("com.example.musicplayer.next");
            sendBroadcast(intent);
        }

    }

    /**
     * Does nothing if the player is null, the list is empty or the index is out of range. On
     * success, preparation continues in onPrepared.
     */
    private void play(int position) {
        if (null != mPlayer) {
            if (mMusicList == null || mMusicList.size() <= 0) {
                return;
            }
            if (position < 0 || position >= mMusicList.size()) {
                return;
            }
            // reset returns the player to the idle state from any state, which setDataSource
            // requires.
            mPlayer.reset();
            try {
                String audioUrl = mMusicList.get(position).audioUrl;
                if (!TextUtils.isEmpty(audioUrl)) {
                    mPlayer.setDataSource(audioUrl);
                    mPlayer.prepareAsync();
                } else {
                    // With an empty URL the player stays idle, and the client receives no prepared
                    // message.
                    ToastUtil.showToast("播放有误");
                }

            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showToast("播放地址不正确");
            }
        }
    }

    private void pause() {
        // Only acts while playing, so a second pause sends no duplicate state message and saves
        // nothing.
        if (null != mPlayer && mPlayer.isPlaying()) {
            mCurrentPosition = mPlayer.getCurrentPosition();
            mPlayer.pause();
            sentPlayStateToMain();
            savePlayProgress(mCurrentPosition, mPlayer.getDuration());
        }
    }

    /**
     * Because onSeekComplete calls start, seeking while paused also resumes playback.
     */
    public static void seekTo(int position) {
        if (mPlayer != null) {
            currentPosition = position;
            mPlayer.seekTo(position);
        }
    }

    public class MusicBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.example.musicplayer.listitem":
                    Log.i(TAG, "onReceive: ACTION_LIST_ITEM");
                    // A missing "position" extra selects index 0; an out-of-range index is
                    // ignored. The previous track's progress is not saved here.
                    int itemPosition = intent.getIntExtra("position", 0);
                    if (mMusicList == null || itemPosition < 0 || itemPosition >= mMusicList.size()) {
                        break;
                    }
                    mPosition = itemPosition;
                    play(mPosition);
                    break;
                case "com.example.musicplayer.pause":
                    Log.i(TAG, "onReceive: ACTION_PAUSE");
                    MusicService.this.pause();
                    break;
                case "com.example.musicplayer.play":
                    Log.i(TAG, "onReceive: ACTION_PLAY");
                    // A live player simply resumes. After close it is null, so a new one is built
                    // and the current index is prepared again from its saved position.
                    if (null != mPlayer) {
                        mPlayer.start();
                        sentPlayStateToMain();
                    } else {
                        initPlayer();
                        play(mPosition);
                    }
                    break;
                case "com.example.musicplayer.next":
                    Log.i(TAG, "onReceive: ACTION_NEXT");
                    boolean isCompletion = intent.getBooleanExtra("isCompletion", false);
                    prv_position = mPosition;
                    // The loading bar is shown here; it is hidden only when a buffering-end info
                    // event arrives.
                    showLoadBarToMain();
                    if (isCompletion == false && mPlayer != null) {
                        savePlayProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
                    }
                    if (playMode % 2 == 0) {
                        play(mPosition);
                    } else if (playMode % 2 == 1) {
                        // Example: with 3 tracks and index 2, the index becomes 3, which exceeds
                        // 2, so playback wraps to index 0.
                        mPosition++;
                        if (mPosition <= mMusicList.size() - 1) {
                            play(mPosition);
                        } else {
                            mPosition = 0;
                            play(mPosition);
                        }
                    }
                    break;
                case "com.example.musicplayer.prv":
                    Log.i(TAG, "onReceive: ACTION_PRV");
                    if (mPlayer != null) {
                        savePlayProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
                    }
                    showLoadBarToMain();
                    prv_position = mPosition;
                    if (playMode % 2 == 0) {
                        play(mPosition);
                    } else if (playMode % 2 == 1) {
                        // Example: with 3 tracks and index 0, the index becomes -1, so it wraps to
                        // index 2, the last track.
                        mPosition--;
                        if (mPosition < 0) {
                            mPosition = mMusicList.size() - 1;
                            play(mPosition);
                        } else {
                            play(mPosition);
                        }
                    }
                    break;
                case "com.example.musicplayer.close":
                    Log.i(TAG, "onReceive: ACTION_CLOSE");
                    if (mPlayer != null) {
                        savePlayProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
                    }
                    // Progress is saved first, because cancelMusic releases the player whose
                    // position is read.
                    cancelMusic();
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    Log.i(TAG, "onReceive: ACTION_AUDIO_BECOMING_NOISY");
                    // Unplugging headphones is turned into the pause action, so the same pause
                    // path and progress save apply.
                    Intent pauseIntent = new Intent();
                    pauseIntent.setAction("com.example.musicplayer.pause");
                    MusicService.this.sendBroadcast(pauseIntent);
                    break;
            }
        }
    }

    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.musicplayer.listitem");
        filter.addAction("com.example.musicplayer.pause");
        filter.addAction("com.example.musicplayer.play");
        filter.addAction("com.example.musicplayer.next");
        filter.addAction("com.example.musicplayer.prv");
        filter.addAction("com.example.musicplayer.close");
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);//注册拔耳机事件
        // Priority 1000 orders this receiver early among ordered-broadcast receivers for these
        // actions.
        filter.setPriority(1000);
        if (receiver == null) {
            receiver = new MusicBroadReceiver();
        }
        // Registered on the application context, which is the context onDestroy unregisters from.
        getApplicationContext().registerReceiver(receiver, filter);

    }

    /**
     * 跳转完成后继续播放
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end map to codes 5 and 6, the loading bar shown and hidden on the
        // client.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                showLoadBarToMain();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                hideLoadBarToMain();
                break;
        }
        return true;
    }

    private int getRandom() {
        mPosition = mRandom.nextInt(mMusicList.size());
        return mPosition;
    }

    public static boolean isPlaying() {
        if (mPlayer != null)
            return mPlayer.isPlaying();
        return false;
    }

    /**
     * 是否正在播放这一首
     */
    public static boolean isPlaying(int id) {
        // True only if playback is active and the track at the service's current index has this
        // id; it needs musicServer to be set.
        return isPlaying() && musicServer.mMusicList.get(musicServer.mPosition).id == id;
    }

    public void savePlayProgress(int playProgress, long total) {
        if (mMusicList == null || mMusicList.isEmpty()) {
            return;
        }
        // Both values are formatted as time strings. When they are equal, the track counts as
        // finished, and progress 0 is saved so the next start begins at the top.
        String position = StringUtils.generateTime(playProgress);
        String duration = StringUtils.generateTime(total);
        if (position.equals(duration)) {
            playProgress = 0;
        }
        BPlayBean bean = mMusicList.get(mPosition);
        // 先删除数据库中已存在信息
        BMusicClass findMusic = DbUtils.findAllMusicByCondition(bean.id);
        if (findMusic != null) {
            DbUtils.deleteMusicByCondition(bean.id);
        }
        DbUtils.saveMusicData(bean, playProgress, total);
    }

    /**
     * 保存当前播放音乐的信息
     *
     * @param playProgress 当前音乐的播放进度，单位为毫秒
     * @param total        当前音乐的播放总时长 单位为毫秒
     */
    public void saveCompleteProgress(int playProgress, long total) {
        // Same storage as savePlayProgress, but without the finished check; onCompletion passes 0
        // directly.
        if (mMusicList == null || mMusicList.isEmpty()) {
            return;
        }
        BPlayBean bean = mMusicList.get(mPosition);
        BMusicClass findMusic = DbUtils.findAllMusicByCondition(bean.id);
        if (findMusic != null) {
            DbUtils.deleteMusicByCondition(bean.id);
        }
        DbUtils.saveMusicData(bean, playProgress, total);
    }
}
