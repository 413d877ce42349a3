/*
 * Posts one local notification that opens a given activity when tapped and returns the
 * notification id. On Android O and later it first registers the quiet channel "A" (low
 * importance, no vibration, no sound), then builds the notification against that channel id.
 */
package com.renrelia.music.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.library.common.utils.IDUtils;
import com.renrelia.music.R;

public class NotificationUtils {

    /**
     * This is an instance method, so callers need a NotificationUtils object. The returned id lets
     * the caller update or cancel this notification through NotificationManager.
     */
    public final int notification(Context context, Class skippable, String title, String content, int iconResId) {
        Intent it = new Intent(context, skippable);
        // Request code 0 with FLAG_UPDATE_CURRENT means notifications for the same activity class
        // share one PendingIntent, and each call updates it.
        PendingIntent pt = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android O the channel id is ignored, so the builder settings alone shape the
        // alert there.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, APP_NOTIFY_CHANNEL_ID);
        builder.setOngoing(false);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setTicker(context.getResources().getString(R.string.app_name));
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setLights(0x49B5FE, 3000, 3000);
        builder.setSmallIcon(iconResId);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pt);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed and does not reset settings
            // the user has changed, so calling this on every notification is harmless.
            NotificationChannel mChannel = new NotificationChannel(APP_NOTIFY_CHANNEL_ID, APP_NOTIFY_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);

            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            manager.createNotificationChannel(mChannel);

            builder.setDefaults(8);
        }

        // 兼容Android5.x 锁屏展示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Public visibility shows the full content on the lock screen. The full-screen intent
            // reuses the tap intent, and false means it is not high priority.
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setFullScreenIntent(pt, false);
        }

        Notification n = builder.build();
        // The assignment replaces every flag the builder set, leaving only auto-cancel on tap and
        // alert-once.
        n.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

        // The id comes from IDUtils with bounds 100 and 100000. If an id repeats, the older
        // notification with that id is replaced.
        int id = IDUtils.generateIntID(100, 100000);
        manager.notify(id, n);
        return id;
    }

    /**
     * One fixed channel id and name serve every notification from this class.
     */
    public static final String APP_NOTIFY_CHANNEL_ID = "A";
    public static final String APP_NOTIFY_CHANNEL_NAME = "NOTIFY";
}
