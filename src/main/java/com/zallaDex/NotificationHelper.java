package com.zallaDex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zallaDex.DownloadService.R;

/**
 * Posts download notifications on one channel. Each call uses a new id, so earlier notifications
 * stay visible.
 */
public class NotificationHelper {

    // LOGTAG
    private static final String TAG = "UnityDownloadService";

    // Notification ID
    private int notificationId;

    // Notification Channel
    public String DOWNLOAD_NOTIFICATION_CHANNEL = "notify_download";

    // app context
    private Context context;

    // Constructor
    public NotificationHelper(Context context) {
        this.context = context;
        // Ids restart at 0 for every new instance, so a new helper can replace notifications
        // posted by an earlier one.
        notificationId = 0;

        // first, create download notification channel for Android 8.0 above
        CreateNotificationChannel();
    }

    // Method for create download notification channel
    public void CreateNotificationChannel() {
        // only create channel for Android 8.0 or above, skip for others
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        String channelName = "download_notification_channel";
        String description = "this channel is used to  notify background download state";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The id must match the one SendSystemNotification uses. Re-creating an existing channel
        // keeps the importance it was first created with.
        NotificationChannel channel = new NotificationChannel(DOWNLOAD_NOTIFICATION_CHANNEL, channelName, importance);
        channel.setDescription(description);

        // register channel
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    public void SendSystemNotification(String title, String text) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, DOWNLOAD_NOTIFICATION_CHANNEL);

        // set notification icon
        int iconId = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
        if (iconId != 0) {
            notification.setSmallIcon(iconId);
        } else {
            notification.setSmallIcon(R.drawable.default_icon_download_notification);
        }

        // set title and content of the notification
        notification.setContentTitle(title);
        notification.setContentText(text);
        // Applies below Android 8.0. From 8.0 on, the channel importance governs.
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);

        // content intent fired when the user taps the notification: the app's launcher activity
        Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification.setContentIntent(contentIntent);

        // auto cancel after user taped
        notification.setAutoCancel(true);

        // post the notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting with an id already shown replaces that notification.
        notificationManager.notify(notificationId, notification.build());

        // increase notification ID to avoid covering
        notificationId++;
    }

}
