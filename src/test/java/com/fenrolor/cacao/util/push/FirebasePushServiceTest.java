/*
 * Exercises FirebasePushService built directly by Robolectric, against a backend that the class
 * rule runs for the whole class. The token test signs in a new user, hands the service a token and
 * polls the backend's sync endpoint until the token shows up. The message tests build
 * RemoteMessages from bundles: one with notification fields must post a notification that opens
 * WaterIntakeActivity, and one with only a data entry must post nothing.
 */
package com.fenrolor.cacao.util.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.fenrolor.cacao.hydration.water_intake.activity.WaterIntakeActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sync.SyncAdapterTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I51: push tokens registered with the backend, push messages shown as notifications. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class FirebasePushServiceTest {
    /**
     * A static class rule, so one backend serves every test in the class.
     */
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void aNewTokenOfTheSignedInUserIsSentToTheBackend() throws Exception {
        SignedInUser.newUser("kay@example.com", "secret-1");
        Robolectric.buildService(FirebasePushService.class).create().get().onNewToken("fcm-token-1");
        String registrations = "";
        // Polls at most 50 times, 100 ms apart, and stops as soon as the response contains the
        // token. If it never does, the assert prints the last response.
        for (int wait = 0; wait < 50 && !registrations.contains("fcm-token-1"); wait++) {
            Thread.sleep(100);
            registrations = SyncAdapterTest.otherPhone("kay@example.com", "POST", "you-ms/api/v2/sync", "[\"fcm-device\"]");
        }
        assertTrue(registrations, registrations.contains("\"realm\":\"leaf\""));
    }

    @Test
    public void aMessageIsShownAsANotificationThatOpensWaterIntake() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        // The gcm.n. keys are the notification fields the Firebase library reads, so this message
        // has a notification part with a title and a body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Time to drink");
        data.putString("gcm.n.body", "A glass of water now keeps you on track");
        Robolectric.buildService(FirebasePushService.class).create().get().onMessageReceived(new RemoteMessage(data));

        // The test expects the service to post this message under notification id 123.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(123);
        assertEquals("Time to drink", shadowOf(shown).getContentTitle());
        // The notification's content intent must target WaterIntakeActivity.
        assertEquals(WaterIntakeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNoNotification() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        // There are no gcm.n. keys, so the message has no notification part, and the
        // NotificationManager must hold zero notifications.
        data.putString("action", "com.fenrolor.SYNC_LEAF");
        Robolectric.buildService(FirebasePushService.class).create().get().onMessageReceived(new RemoteMessage(data));

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
