/*
 * Posts and cancels a single app notification whose tap opens a given activity, with the title,
 * content and an optional payload as extras. showNotification and showNotificationWithPayload both
 * end in postNotification. postNotification cancels the previous notification before posting the
 * new one built by buildNotification and buildContentIntent.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.didichuxing.provider.R;

public class NotificationHelper {

    public static void showNotification(Context context, String title, String content, Class<?> cls) {
        showNotificationWithPayload(context, title, content, null, cls, false);
    }

    public static void showNotificationWithPayload(Context context,
                                                   String title,
                                                   String content,
                                                   String activityParams,
                                                   Class<?> cls,
                                                   boolean autoCancel) {
        postNotification(context, title, content, activityParams, cls, autoCancel);
    }


    public static void postNotification(Context context, String title, String content, String activityParams, Class<?> cls, boolean autoCancel) {
        // The logo's drawable id doubles as the notification id, so each post replaces the last
        // and cancelNotification clears it.
        int ID = R.drawable.provider_logo;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(ID);
        manager.notify(ID, buildNotification(context, cls, title, content, activityParams, autoCancel));
    }

    public static void cancelNotification(Context context) {
        int ID = R.drawable.provider_logo;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(ID);
    }

    private static Notification buildNotification(Context context, Class cls, String title, String content, String params, boolean autoCancel) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true)
                .setSmallIcon(R.drawable.provider_logo)
                .setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(buildContentIntent(context, cls, title, content, params, autoCancel));
        Notification n = builder.build();
        // Sound and vibration are added only when a payload is given; the two flags are distinct
        // bits, so adding them equals OR-ing them.
        if (params != null) {
            n.defaults = Notification.DEFAULT_SOUND + Notification.DEFAULT_VIBRATE;
        }
        return n;
    }

    private static PendingIntent buildContentIntent(Context context, Class cls, String title, String content, String params, boolean autoCancel) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("title", title);
        bundle.putString("payload", params);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per target class and
        // overwrites its extras, so an older notification would open with the newest title and
        // payload.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pIntent;
    }
}
