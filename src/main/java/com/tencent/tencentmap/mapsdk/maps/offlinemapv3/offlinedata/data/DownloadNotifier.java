/*
 * Shows a single status-bar notification for the offline download and builds the PendingIntent
 * that opens the download screen. Callers take the shared instance from getInstance, get a tap
 * target from createIntent, then call update with it each time the title or progress text changes,
 * and cancel to remove it. Every update and cancel uses the same NOTIFICATION_ID, so each update
 * replaces the shown notification instead of adding another one.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The notification that shows the running offline download: its title, a progress line and a
 * tap that opens the offline map download screen.
 */
public class DownloadNotifier {
    private static final int NOTIFICATION_ID = 0x0FF1;
    private static final String CHANNEL = "offline_map_download";
    private static final String DOWNLOAD_SCREEN =
            "com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui.OfflineDataDownloadActivityV3";
    private static DownloadNotifier instance;
    private final Context context;
    private final NotificationManager manager;

    private DownloadNotifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification has to name a channel, so the channel is created here before
        // any update uses it; low importance shows it without sound.
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed on later
     * calls are ignored.
     */
    public static synchronized DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifier(context);
        }
        return instance;
    }

    /** The tap target: the download screen. */
    public PendingIntent createIntent(boolean forTheme) {
        Intent intent = new Intent().setClassName(context, DOWNLOAD_SCREEN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 for the theme and 0 otherwise keeps two separate PendingIntents;
        // FLAG_UPDATE_CURRENT refreshes an existing one in place.
        return PendingIntent.getActivity(context, forTheme ? 1 : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void update(boolean ongoing, String title, String message, PendingIntent intent) {
        if (manager == null) {
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setContentText(message)
                .setOngoing(ongoing).setContentIntent(intent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancel(boolean all) {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
