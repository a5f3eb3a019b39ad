/*
 * Runs as a foreground service whose download-status notification opens StartActivity when tapped.
 * onCreate posts a notification under id 1, then setForeground takes one of two routes. On older
 * platforms it posts a second notification under the process id. Otherwise it binds
 * NotificationAssistService. Once bound, AssistServiceConnection puts both services in the
 * foreground with that same id and notification, ends the helper's foreground state with removal,
 * and unbinds. mConnection is shared between setForeground and the callback and is cleared after
 * unbinding, so a later call builds a fresh one.
 */
package com.book.forum.daemon;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.book.forum.R;
import com.book.forum.module.start.StartActivity;

public class NotificationService extends Service {

    /**
     * Id used for every startForeground call except the first one in onCreate; read from the
     * current process id when the service object is constructed.
     */
    private final int FORE_SERVICE_PID = android.os.Process.myPid();
    private AssistServiceConnection mConnection;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_logo);
        builder.setContentTitle("您有下载中的任务");
        builder.setContentText("取消通知后下载任务可能会暂停");
        builder.setContentInfo("");
        // Request code 0 and flags 0, the same values getNotification uses for its StartActivity
        // intent.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, StartActivity.class), 0));
        startForeground(1, builder.build());
        setForeground();
    }

    private void setForeground() {
        // Below API 18 the helper route is skipped and the service enters the foreground again
        // directly with the process-id notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            startForeground(FORE_SERVICE_PID, getNotification());
        else {
            if (mConnection == null)
                mConnection = new AssistServiceConnection();
            // BIND_AUTO_CREATE creates the helper if it is not running; everything after this
            // happens later, in onServiceConnected.
            bindService(new Intent(this, NotificationAssistService.class), mConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Builds a new notification with the platform builder on each call; setForeground and the
     * connection callback each ask for their own copy.
     */
    public Notification getNotification() {
        Notification.Builder localBuilder = new Notification.Builder(this);
        localBuilder.setSmallIcon(R.drawable.ic_logo);
        localBuilder.setContentTitle("您若有下载中的任务");
        localBuilder.setContentText("取消通知后下载任务可能会暂停");
        localBuilder.setContentInfo("");
        localBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, StartActivity.class), 0));
        return localBuilder.build();
    }

    private class AssistServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName componentName, IBinder ibinder) {
            // The cast relies on NotificationAssistService.onBind returning a LocalBinder.
            NotificationAssistService assistService = (((NotificationAssistService.LocalBinder) ibinder).getService());
            startForeground(FORE_SERVICE_PID, getNotification());
            // The helper takes the same id and notification, then stopForeground(true) leaves the
            // foreground and removes the notification posted under that id.
            assistService.startForeground(FORE_SERVICE_PID, getNotification());
            assistService.stopForeground(true);

            // Unbinding right away ends the link, and clearing mConnection lets the next
            // setForeground create a new connection.
            unbindService(mConnection);
            mConnection = null;
        }

        public void onServiceDisconnected(ComponentName componentname) {

        }
    }
}
