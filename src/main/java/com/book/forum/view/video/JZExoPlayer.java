/*
 * Plays the JZ player's current data source with the platform MediaPlayer and relays the
 * MediaPlayer's events back to the JZ player. prepare builds a new MediaPlayer, registers this
 * object for all seven callbacks and starts asynchronous preparation; onPrepared then starts
 * playback. Each callback becomes a call on whichever JZ player is current, posted through
 * postToPlayer to JZMediaManager's main-thread handler. The control methods act on the MediaPlayer
 * only while it exists, between prepare and release.
 */
package com.book.forum.view.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

/**
 * 播放内核：JZ播放器的媒体接口，基于系统MediaPlayer。JZMediaManager calls prepare and release on
 * its media thread; the player's events are handed to the current JZ player on the main thread.
 */
public class JZExoPlayer extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Null before prepare and after release. Every method except prepare checks for null, so calls
     * in either state do nothing or return 0 or false.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void prepare() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // currentDataSource is the url (or file path) of the item being played.
            mediaPlayer.setDataSource(currentDataSource.toString());
            // Returns at once. Preparation goes on in the background and ends in onPrepared or
            // onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Catches any exception from the setup above, setDataSource and prepareAsync included.
            // It prints the trace and reports what = MEDIA_ERROR_UNKNOWN with extra = 0.
            e.printStackTrace();
            // A bad source ends like a playback error.
            postToPlayer(player -> player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // MediaPlayer.seekTo takes int milliseconds, so the long position is narrowed to an
            // int.
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // A released MediaPlayer cannot be used again. Clearing the field turns later calls
            // into no-ops until the next prepare builds a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Runs the action on the main thread against the JZ player that is playing now, if any.
     */
    private void postToPlayer(final PlayerAction action) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The player is looked up when the task runs, not when the event fired. An event
                // therefore goes to whichever player is current at that moment, and is dropped if
                // there is none.
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) {
                    action.run(player);
                }
            }
        });
    }

    private interface PlayerAction {
        void run(JZVideoPlayer player);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation ends, so the JZ player gets onPrepared for a
        // MediaPlayer that is already playing.
        mp.start();
        postToPlayer(JZVideoPlayer::onPrepared);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        postToPlayer(JZVideoPlayer::onAutoCompletion);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        postToPlayer(player -> player.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        postToPlayer(JZVideoPlayer::onSeekComplete);
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        postToPlayer(player -> player.onError(what, extra));
        // Returning true marks the error as handled. Under MediaPlayer's contract, this keeps
        // onCompletion from being called for the same failure.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        postToPlayer(player -> player.onInfo(what, extra));
        // Returning false reports the info as not handled by this listener; it has already been
        // forwarded to the JZ player.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is written to the shared manager before the event is posted, so the JZ player
        // can read the new width and height when it handles onVideoSizeChanged.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        postToPlayer(JZVideoPlayer::onVideoSizeChanged);
    }
}
