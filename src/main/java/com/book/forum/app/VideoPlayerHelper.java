/*
 * Sets JZVideoPlayer's global defaults once at startup: an ExoPlayer-backed media interface,
 * adapter image display, landscape orientation in fullscreen and portrait otherwise.
 */
package com.book.forum.app;

import android.content.pm.ActivityInfo;

import cn.jzvd.JZVideoPlayer;

import com.book.forum.view.video.JZExoPlayer;

public class VideoPlayerHelper {

    public static void init() {

        //设置播放内核实现类
        JZVideoPlayer.setMediaInterface(new JZExoPlayer());
        JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE = JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER;
        //全屏时横向播放，非全屏时竖向
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

}
