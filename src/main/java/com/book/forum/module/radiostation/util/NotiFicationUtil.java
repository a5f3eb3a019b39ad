/*
 * Posts and clears one notification under id 0, using a custom music-notification layout for both
 * its collapsed and its expanded view. Each showNotification call rebuilds the manager, the remote
 * views and the notification, and stores them in the static fields, replacing the earlier ones.
 * clearNotification cancels the same id 0, so a new post replaces the shown notification instead
 * of adding another.
 */
package com.book.forum.module.radiostation.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.book.forum.R;

public class NotiFicationUtil {
    private static RemoteViews remoteViews;
    private static Notification notification;
    private static NotificationManager notificationManager;
    public static void showNotification(Context context,String title){
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(
                context.getPackageName(),
                R.layout.layout_music_notification);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_logo);
        notification = builder.build();
        // Assigning contentView and bigContentView directly puts the same RemoteViews in both the
        // collapsed and the expanded state.
        notification.contentView = remoteViews;
        notification.bigContentView = remoteViews;
        // Id 0 must match the id that clearNotification cancels.
        notificationManager.notify(0, notification);
    }

    public static void clearNotification(Context context){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        manager.cancel(0);//清除之前的通知栏

    }
}
