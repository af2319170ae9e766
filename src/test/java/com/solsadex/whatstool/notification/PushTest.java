/*
 * Feeds data messages to MyFirebaseMessagingService and checks what it posts through the
 * NotificationManager shadow. It also checks that MyFirebaseInstanceIDService logs a refreshed
 * token. deliver() runs onMessageReceived on its own thread and waits for that thread to end
 * before it reads the notifications. Notifications accumulate across calls within one test, which
 * eachMessageOpensItsOwnData relies on.
 */
package com.solsadex.whatstool.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.solsadex.whatstool.ImageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static List<Notification> deliver(Bundle data) throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Messages arrive on a background thread, as the messaging service delivers them.
        Thread delivery = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        delivery.start();
        // The wait is on the thread ending, not on a notification appearing, so a message that
        // posts nothing still lets deliver return.
        ImageService.await(() -> !delivery.isAlive());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications returns every notification posted so far in the test, not only those
        // from this delivery.
        return shadowOf(nm).getAllNotifications();
    }

    private static Bundle message() {
        // Each call builds a new bundle, so a test can change one key without affecting another
        // message. The "activity" key names the action to open, and notification_data is the value
        // that screen receives.
        Bundle data = new Bundle();
        data.putString("title", "New images");
        data.putString("body", "Fresh statuses for today");
        data.putString("activity", "com.solsadex.whatstool.WEB_PAGE");
        data.putString("notification_data", "https://www.example.in/today");
        return data;
    }

    @Test
    public void dataMessagePostsNotificationOpeningItsScreen() throws Exception {
        List<Notification> posted = deliver(message());
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("New images", n.extras.getString(Notification.EXTRA_TITLE));
        // The body is shown as big-style text, and a large icon is set even though no image was
        // sent.
        assertEquals("Fresh statuses for today", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNotNull(n.getLargeIcon());
        // The content intent uses the action from the "activity" key and carries notification_data
        // as an extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.solsadex.whatstool.WEB_PAGE", open.getAction());
        assertEquals("https://www.example.in/today", open.getStringExtra("notification_data"));
    }

    @Test
    public void eachMessageOpensItsOwnData() throws Exception {
        deliver(message());
        Bundle second = message();
        // Only notification_data differs between the two messages. Both notifications must be
        // posted, and their content intents must hold different data, so the second does not
        // replace or reuse the first's pending intent.
        second.putString("notification_data", "https://www.example.in/tomorrow");
        List<Notification> posted = deliver(second);
        assertEquals(2, posted.size());
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (Notification n : posted) {
            opened.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notification_data"));
        }
        assertEquals(2, opened.size());
    }

    @Test
    public void imageMessageCarriesBigPicture() throws Exception {
        Bundle data = message();
        // notification_image is a URL served by ImageService, and that image must appear as the
        // notification's big picture.
        data.putString("notification_image", ImageService.start() + "files/sunset.png");
        List<Notification> posted = deliver(data);
        assertEquals(1, posted.size());
        assertNotNull(posted.get(0).extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void emptyDataPostsNothing() throws Exception {
        // A message with none of the expected keys posts no notification.
        assertTrue(deliver(new Bundle()).isEmpty());
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("notification")) {
            logged |= item.type == Log.DEBUG && item.msg.startsWith("Refreshed token: ");
        }
        assertTrue(logged);
    }
}
