/*
 * A list-screen video player built on the library's standard player with the view_video_normal
 * layout. Each setUp variant runs the base setup and then hides the battery and time layout. A
 * mute checkbox bound in init switches the shared media interface between volume 0 and 1, but
 * onPrepared, fullscreen entry and playOnThisJzvd hide and uncheck it, leaving volume at full.
 * Base state callbacks run their super logic first and then notify an optional
 * VideoStateChangeListener.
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

public class ForumJZListPlayer extends JZVideoPlayerStandard {


    /**
     * Set only by the two-argument constructor; it stays null when the one-argument constructor is
     * used.
     */
    private Context context;
    /**
     * Checked means muted; it is null until init has bound it.
     */
    private CheckBox mVolumeControl;

    private VideoStateChangeListener mStateChangeListener;

    public void setStateChangeListener(VideoStateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    public ForumJZListPlayer(Context context) {
        super(context);
    }

    public ForumJZListPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A null url becomes an empty string, and setup always targets the list screen.
     */
    public void setUp(String url ) {
        setUp(url == null ? "" : url, SCREEN_WINDOW_LIST, "");
    }


    /**
     * Swaps the source without running setUp: builds a one-entry LinkedHashMap under
     * URL_KEY_DEFAULT as the only data source, stores the extra objects, then sets the
     * changing-url preparing state and resets progress and time.
     */
    public void changeUrl(String url, Object... objects) {
        // Index 0 addresses the single map built below; any other value would point past it.
        this.currentUrlMapIndex = 0;

        // Clears any stored seek position so it is not carried over to the new URL.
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
        // The layout from getLayoutId must contain volume_control; otherwise the cast yields null
        // and the next line throws.
        mVolumeControl = (CheckBox) findViewById(R.id.volume_control);
        mVolumeControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Volume is set on the JZMediaManager singleton's media interface, not on this
                    // view; 0,0 silences both channels.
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
        // Runs after super so the layout ends up hidden whatever super set.
        batteryTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        batteryTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_normal;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Both branches end the same way: box unchecked and hidden, volume 1,1; unchecking a
        // checked box also fires the listener above.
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
        // Set after the listener call, so a pause always ends with the bottom bar hidden.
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
        // Fullscreen skips super.onAutoCompletion. Either way onStateAutoComplete runs and
        // notifies the listener once.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            onStateAutoComplete();
        } else {
            super.onAutoCompletion();
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // Unchecking fires the checkbox listener, so any mute is dropped and volume returns to
        // 1,1.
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
     * Each method runs right after its matching base callback; onError comes from both
     * onStateError and onError.
     */
    public interface VideoStateChangeListener {
        void onPlay();

        void onPause();

        void onError();

        void onAutoComplete();

        void onNormal();

        void onCompletion();
    }
}
