/*
 * Plays one video from the path in the intent extra videoPath. handleIntent hands the path to the
 * bound player and starts playback immediately. Pausing the activity releases every JZVideoPlayer
 * instance. The Back key is offered to JZVideoPlayer.backPress first, and it reaches the activity
 * only if the player does not consume it.
 */
package com.book.forum.module.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.book.forum.R;
import com.book.forum.module.base.BaseActivity;
import com.book.forum.view.video.ForumJZListPlayer;

public class PlayVideoActivity extends BaseActivity {
    @BindView(R.id.play_video_mjzPlayer)
    ForumJZListPlayer mPlayVideo;

    private String videoPath ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Binding must happen before handleIntent, which uses mPlayVideo.
        ButterKnife.bind(this);

        handleIntent(getIntent());
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        videoPath = intent.getStringExtra("videoPath");
        mPlayVideo.setUp(videoPath);
        mPlayVideo.startVideo();
    }



    @Override
    public void onPause() {
        super.onPause();
        // Playback stops and is freed whenever the activity pauses, not only when it is closed.
        JZVideoPlayer.releaseAllVideos();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayer.backPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
