/*
 * Receives the screen on and off broadcasts registered by ScreenHelper and forwards each one to
 * the listener stored in the ScreenHelper singleton.
 */
package com.book.forum.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.book.forum.app.App;

public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ScreenHelper.ScreenStateListener listener = ScreenHelper
                .getInstance(App.getInstance())
                .getScreenStateChangeListener();
        // With no listener stored yet the broadcast is dropped; any other action fails both checks
        // and is ignored.
        if (listener == null)
            return;
        if (Intent.ACTION_SCREEN_OFF.equals(action))
            listener.onScreenOff();
        else if (Intent.ACTION_SCREEN_ON.equals(action))
            listener.onScreenOn();
    }
}
