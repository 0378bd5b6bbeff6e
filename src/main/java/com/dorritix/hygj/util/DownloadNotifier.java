/*
 * Shows and updates one ongoing download-progress notification. initAndShowProgress must run
 * first, because it stores the Context that showProgressNotification needs. The
 * NotificationManager is fetched lazily on the first show and then reused by cancelNotification,
 * so cancelling only works after at least one show. Each update rebuilds the whole notification
 * and posts it under id 3, replacing the previous one.
 */
package com.dorritix.hygj.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dorritix.hygj.R;

public class DownloadNotifier {
    private static Context context;
    private static NotificationManager notificationManager;

    public DownloadNotifier() {
    }

    public static void cancelNotification() {
        // The id must match the one passed to notify below.
        notificationManager.cancel(3);
    }

    public static void showProgressNotification(int progress) {
        long when = System.currentTimeMillis();
        if (notificationManager == null) {
            // Looked up once and then kept in the static field for all later calls.
            notificationManager = (NotificationManager)context.getSystemService("notification");
        }

        NotificationCompat.Builder notification;
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not add a second channel, so running this on every update is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("com.dorritix.hygj.app.manager.AppManager", "下载进度", 2);
            notificationManager.createNotificationChannel(channel);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            notification = new NotificationCompat.Builder(context, "com.dorritix.hygj.app.manager.AppManager");
        } else {
            notification = new NotificationCompat.Builder(context);
            notification.setPriority(2);
        }

        notification.setSmallIcon(R.mipmap.ic_logo)
                .setOngoing(true)
                .setTicker("开始下载和驿管家")
                .setWhen(when);
        // progress is expected in the range 0 to 100, because the bar's maximum is 100 and the
        // text shows the raw value plus "%". For example, 42 gives "42%" and a bar filled to 42 of
        // 100.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
        contentView.setTextViewText(R.id.textView_appName, "和驿管家");
        contentView.setTextViewText(R.id.textView_downloadProgress, progress + "%");
        contentView.setProgressBar(R.id.progressbar_download, 100, progress, false);
        // The same custom view serves both the collapsed and the expanded layout.
        notification.setCustomContentView(contentView);
        notification.setCustomBigContentView(contentView);
        notificationManager.notify(3, notification.build());
    }

    public static void initAndShowProgress(Context activity) {
        context = activity;
        showProgressNotification(0);
    }
}
