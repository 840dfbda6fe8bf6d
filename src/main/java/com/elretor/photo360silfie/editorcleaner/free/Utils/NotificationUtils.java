package com.elretor.photo360silfie.editorcleaner.free.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.elretor.photo360silfie.editorcleaner.free.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Contains useful stuff for notifications.
 *
 */
public class NotificationUtils {
    /**
     * Only app URLs that start with this prefix are opened; any other value falls back to
     * NOTIFICATIONS_URL.
     */
    private static final String APP_SCHEME = "fullteam://";
    private static final Uri NOTIFICATIONS_URL = Uri.parse(APP_SCHEME + "notifications");

    /**
     * Dummy value to associate with an Intent for listening for notification actions.
     */
    private static final int RC_NOTIFICATION_URL = 1001;

    /**
     * Holds the value of the current notification ID, used to uniquely identify our notifications.
     */
    private static final AtomicInteger NOTIFICATION_ID = new AtomicInteger();

    /**
     * Holds the data message's body key.
     */
    public static final String DATA_MESSAGE_KEY = "body";

    /**
     * Holds the data message's title key.
     */
    public static final String DATA_TITLE_KEY = "title";

    /**
     * Holds the data message's App's Url key.
     */
    public static final String DATA_APP_URL_KEY = "AppUrl";

    private NotificationUtils() {
        // no instance needed
    }

    /**
     * Sends a push notification with the given data.
     *
     * @param context                  the current {@link Context}
     * @param data the push message data
     */
    public static void sendNotification(final Context context,
            final Map<String, String> data) {
        // data must not be null. An empty map posts nothing; a missing title or body key leaves
        // that text null.
        if (data.isEmpty()) {
            return; // we got an empty message
        }

        String title = data.get(DATA_TITLE_KEY);
        String message = data.get(DATA_MESSAGE_KEY);
        Uri appUrl = getAppUrl(data.get(DATA_APP_URL_KEY));

        Intent intent = new Intent(Intent.ACTION_VIEW, appUrl);
        // Limiting the intent to this package keeps the view action from resolving to another app.
        intent.setPackage(context.getPackageName());

        // Intents with the same URL map to one PendingIntent under this request code, and
        // FLAG_UPDATE_CURRENT updates it instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                RC_NOTIFICATION_URL,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);


        Notification   notification = builder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

        // Each notification gets a new ID

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID.getAndIncrement(), notification);
    }

    private static Uri getAppUrl(@Nullable final String appUrl) {
        // TextUtils.isEmpty also returns true for null, so startsWith only runs on a non-empty
        // string.
        if (!TextUtils.isEmpty(appUrl) && appUrl.startsWith(APP_SCHEME)) {
            return Uri.parse(appUrl);
        }
        return NOTIFICATIONS_URL;
    }
}
