/*
 * Starts screen-state listening through ScreenHelper as soon as the service is created, using the
 * application instance as context. Screen off asks KeepLiveActivityManager to start its keep-live
 * activity and screen on asks it to finish that activity, with a debug log line for each.
 */
package com.book.forum.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.book.forum.app.App;
import com.book.forum.util.log.L;

public class ScreenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        //用不到的返回null
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These callbacks run from ScreenStateReceiver.onReceive; each onCreate registers one more
        // receiver and replaces the stored listener.
        ScreenHelper.getInstance(App.getInstance())
                .beginListener(new ScreenHelper.ScreenStateListener() {
                    @Override
                    public void onScreenOn() {
                        L.d("live", "屏幕解锁");
                        KeepLiveActivityManager.getInstance(App.getInstance()).finishKeepLiveActivity();
                    }

                    @Override
                    public void onScreenOff() {
                        L.d("live", "锁屏");
                        KeepLiveActivityManager.getInstance(App.getInstance()).startKeepLiveActivity();
                    }

                });
    }
}
