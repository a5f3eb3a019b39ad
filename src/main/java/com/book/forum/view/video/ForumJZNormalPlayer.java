/*
 * Video player view that keeps the standard player's behavior but inflates its own layout. The
 * one-argument setUp starts playback setup in the normal, non-fullscreen window.
 */
package com.book.forum.view.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

import com.book.forum.R;

public class ForumJZNormalPlayer extends JZVideoPlayerStandard {

    public ForumJZNormalPlayer(Context context) {
        super(context);
    }

    public ForumJZNormalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes everything to the base player unchanged.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
    }

    /**
     * Shortcut for the normal screen mode with a single empty string as the extra objects.
     */
    public void setUp(String url) {
        setUp(url, SCREEN_WINDOW_NORMAL, "");
    }


    /**
     * The base player inflates the layout returned here, so its views must provide the ids that
     * the standard player looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_video_normal;
    }
}
