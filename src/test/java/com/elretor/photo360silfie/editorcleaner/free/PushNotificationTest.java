/*
 * Robolectric tests of the push path: a data message handed to the messaging service, and the
 * static helper that posts a plain notification. posted() reads whatever the shadow notification
 * manager holds. awaitPosted() polls it, because the service loads its images on other threads.
 * message() writes real icon and feature images under the app's external files folder so their
 * file URIs can load, and it can leave the feature value out to test a message missing a required
 * key.
 */
package com.elretor.photo360silfie.editorcleaner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elretor.photo360silfie.editorcleaner.free.Utils.NotificationUtils;
import com.elretor.photo360silfie.editorcleaner.free.services.FcmFireBaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Application context shared by the service, the notification manager and the image files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private List<Notification> posted() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The list is empty when nothing has been posted, which is what awaitPosted polls for.
        return shadowOf(nm).getAllNotifications();
    }

    /** A message with an icon that exists, and the feature image or no feature key. */
    private RemoteMessage message(boolean withFeature) throws Exception {
        File dir = context.getExternalFilesDir(null);
        String icon = Uri.fromFile(AlbumActivityTest.writeImage(dir, "icon.png", 0xff0000ff)).toString();
        String feature = Uri.fromFile(AlbumActivityTest.writeImage(dir, "feature.png", 0xff00ff00)).toString();
        // The long description is empty, and the first test expects that to hide its view. The app
        // URL is what tapping the notification must open.
        return new RemoteMessage.Builder("sender")
                .addData("icon", icon)
                .addData("title", "New app")
                .addData("short_desc", "Try it")
                .addData("long_desc", "")
                .addData("feature", withFeature ? feature : null)
                .addData("app_url", "market://details?id=some.app")
                .build();
    }

    /**
     * Picasso loads the images on its own threads and posts the notification from the main one
     * after its batching delay: waits up to the given rounds for it.
     */
    private List<Notification> awaitPosted(int rounds) throws InterruptedException {
        // Polling stops at the first post. Each round moves the main clock 250 ms for delayed
        // posts and sleeps 50 ms of real time so loader threads progress. 400 rounds means up to
        // 20 s of real waiting, and 60 rounds means 3 s.
        for (int i = 0; i < rounds && posted().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        return posted();
    }

    @Test
    public void dataMessagePostsCustomNotificationThatOpensAppUrl() throws Exception {
        FcmFireBaseMessagingService service = Robolectric.buildService(FcmFireBaseMessagingService.class).create().get();
        service.onMessageReceived(message(true));
        // get(0) throws if nothing was posted within the 400 rounds.
        Notification n = awaitPosted(400).get(0);
        // The saved intent is what a tap on the notification would launch.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("market://details?id=some.app"), tap.getData());
        // Inflates the custom RemoteViews into a throwaway parent so the test can read the texts
        // it would show.
        View shown = n.contentView.apply(context, new FrameLayout(context));
        assertEquals("New app", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Try it", ((TextView) shown.findViewById(R.id.tv_short_desc)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_long_desc).getVisibility());
    }

    @Test
    public void messageMissingARequiredKeyPostsNothing() throws Exception {
        FcmFireBaseMessagingService service = Robolectric.buildService(FcmFireBaseMessagingService.class).create().get();
        service.onMessageReceived(message(false));
        assertTrue(awaitPosted(60).isEmpty());
    }

    @Test
    public void sendNotificationPostsOngoingWithAppUrlOrDefault() {
        Map<String, String> data = new HashMap<>();
        data.put(NotificationUtils.DATA_TITLE_KEY, "Title");
        data.put(NotificationUtils.DATA_MESSAGE_KEY, "Body");
        data.put(NotificationUtils.DATA_APP_URL_KEY, "fullteam://editor");
        NotificationUtils.sendNotification(context, data);
        // The same map is posted again with only the URL swapped. A URL with another scheme ends
        // up as the default notifications URI, as the second assertion shows.
        data.put(NotificationUtils.DATA_APP_URL_KEY, "http://elsewhere");
        NotificationUtils.sendNotification(context, data);

        List<Notification> all = posted();
        // Two entries mean the second post did not replace the first.
        assertEquals(2, all.size());
        Notification n = all.get(0);
        assertEquals("Title", shadowOf(n).getContentTitle().toString());
        assertEquals("Body", shadowOf(n).getContentText().toString());
        // Masking keeps only these two bits, so other flags cannot affect the check. Equality
        // means both bits are set.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR,
                n.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
        assertEquals(Uri.parse("fullteam://editor"), shadowOf(n.contentIntent).getSavedIntent().getData());
        assertEquals(Uri.parse("fullteam://notifications"), shadowOf(all.get(1).contentIntent).getSavedIntent().getData());
    }
}
