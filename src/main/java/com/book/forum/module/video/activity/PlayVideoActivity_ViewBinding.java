/*
 * Connects PlayVideoActivity's player field to the view with id play_video_mjzPlayer. The view is
 * found under the window's decor view unless another source view is given. unbind clears both the
 * field and this binder's target.
 */
package com.book.forum.module.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.forum.R;
import com.book.forum.view.video.ForumJZListPlayer;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    private PlayVideoActivity target;

    @UiThread
    public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
        this.target = target;

        target.mPlayVideo = Utils.findRequiredViewAsType(source, R.id.play_video_mjzPlayer, "field 'mPlayVideo'", ForumJZListPlayer.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        PlayVideoActivity target = this.target;
        // target is nulled by the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayVideo = null;

    }
}
