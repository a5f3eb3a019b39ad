/*
 * A video player built on the library's standard player, using the view_live_normal layout. After
 * any setUp it hides the battery and time layout. A mute checkbox toggles the shared media
 * interface between volume 0 and 1, yet onPrepared, fullscreen entry and playOnThisJzvd each hide
 * and uncheck it, so playback is left at full volume. Base state callbacks call super first and
 * then notify an optional MarketVideoStateChangeListener.
 */
package com.book.forum.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.book.forum.R;

import java.util.LinkedHashMap;

public class ForumLivePlayer extends JZVideoPlayerStandard {

    /**
     * Assigned only by the two-argument constructor; null when the one-argument constructor is
     * used.
     */
    private Context context;
    /**
     * Checked means muted; bound in init, so it is null before init runs.
     */
    private CheckBox mVolumeControl;
    /**
     * Optional; every notifying callback checks it for null first.
     */
    private MarketVideoStateChangeListener mStateChangeListener;

    public ForumLivePlayer(Context context) {
        super(context);
    }

    public ForumLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setStateChangeListener(MarketVideoStateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    /**
     * A null url is turned into an empty string, and setup targets the list screen.
     */
    public void setUp(String url ) {
        setUp(url == null ? "" : url, SCREEN_WINDOW_LIST, "");
    }


    /**
     * Replaces the source without calling setUp: a single LinkedHashMap under URL_KEY_DEFAULT
     * becomes the only data source, the extra objects are stored, then the changing-url preparing
     * state is set and progress and time are reset.
     */
    public void changeUrl(String url, Object... objects) {
        // Must be 0 because the data source below holds exactly one map.
        this.currentUrlMapIndex = 0;

        // Zero drops any stored seek position so the new URL does not inherit it.
        this.seekToInAdvance = 0;
        LinkedHashMap map = new LinkedHashMap();
        map.put(URL_KEY_DEFAULT, url);
        this.dataSourceObjects = new Object[]{map};

        this.objects = objects;
        setState(CURRENT_STATE_PREPARING_CHANGING_URL);
        resetProgressAndTime();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Requires a volume_control view in the layout from getLayoutId; without one the next line
        // throws on null.
        mVolumeControl = (CheckBox) findViewById(R.id.volume_control);
        mVolumeControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Targets the JZMediaManager singleton's media interface; 0,0 mutes left and
                    // right.
                    JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
                } else {
                    JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
                }
            }
        });
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Called after super so the battery and time layout stays hidden regardless of what super
        // set.
        batteryTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        batteryTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_normal;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Either branch leaves the box unchecked and hidden with volume 1,1; unchecking a checked
        // box also triggers the checkbox listener.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            mVolumeControl.setVisibility(View.GONE);
            mVolumeControl.setChecked(false);
            JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
        } else {
            mVolumeControl.setChecked(false);
            mVolumeControl.setVisibility(View.GONE);
            JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if(mStateChangeListener != null) {
            mStateChangeListener.onPlay();
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if(mStateChangeListener != null) {
            mStateChangeListener.onPause();
        }
        // Done after notifying, so every pause ends with the bottom bar gone.
        bottomContainer.setVisibility(View.GONE);
    }


    @Override
    public void onStateError() {
        super.onStateError();
        if(mStateChangeListener != null) {
            mStateChangeListener.onError();
        }
    }

    @Override
    public void onError(int what, int extra) {
        // Notifies onError separately from onStateError, so one listener method covers both paths.
        super.onError(what, extra);
        if(mStateChangeListener != null) {
            mStateChangeListener.onError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if(mStateChangeListener != null) {
            mStateChangeListener.onAutoComplete();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if(mStateChangeListener != null) {
            mStateChangeListener.onNormal();
        }
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        if(mStateChangeListener != null) {
            mStateChangeListener.onCompletion();
        }
    }

    @Override
    public void onAutoCompletion() {
        // In fullscreen, super.onAutoCompletion is skipped. Either way onStateAutoComplete runs
        // and notifies the listener once.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            onStateAutoComplete();
        } else {
            super.onAutoCompletion();
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // Unchecking fires the checkbox listener, restoring volume 1,1 if it was muted.
        mVolumeControl.setVisibility(View.GONE);
        mVolumeControl.setChecked(false);
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
    }

    @Override
    public void playOnThisJzvd() {
        super.playOnThisJzvd();
        mVolumeControl.setVisibility(View.GONE);
        mVolumeControl.setChecked(false);
    }

    /**
     * Each method is invoked right after the matching base callback completes.
     */
    public interface MarketVideoStateChangeListener {
        void onPlay();

        void onPause();

        void onError();

        void onAutoComplete();

        void onNormal();

        void onCompletion();
    }
}
