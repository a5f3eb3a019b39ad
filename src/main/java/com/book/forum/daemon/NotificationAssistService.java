/*
 * Bound-only helper service: onBind returns a LocalBinder whose getService hands the caller this
 * instance, so NotificationService can call startForeground and stopForeground on it directly.
 */
package com.book.forum.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class NotificationAssistService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public NotificationAssistService getService() {
            return NotificationAssistService.this;
        }
    }
}
