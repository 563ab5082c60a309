package com.dorvomex.mart.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvomex.mart.StandIn;
import com.dorvomex.stub.BackendStub;
import com.google.firebase.messaging.RemoteMessage;
import com.pritanor.android.SMTDeeplinkActivity;
import com.pritanor.android.notification.SMTFbMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Pushes as FCM hands them to the app's messaging service, shown and clicked. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private BackendStub stub;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Hands the service a push whose data carries the payload under "smtPayload", as FCM does. */
    private void push(String payload) {
        Bundle data = new Bundle();
        data.putString("smtPayload", payload);
        Robolectric.buildService(SMTFbMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private Notification shown(String title) throws InterruptedException {
        Notification[] found = new Notification[1];
        StandIn.await(() -> {
            for (Notification n : notifications.getAllNotifications()) {
                CharSequence t = n.extras.getCharSequence(Notification.EXTRA_TITLE);
                if (t != null && t.toString().equals(title)) found[0] = n;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void simplePushIsShownAndItsClickOpensTheDeepLink() throws Exception {
        push("{\"trid\":\"t-1\",\"type\":\"simple\",\"title\":\"Promo\",\"message\":\"Diskon 10%\",\"deeplink\":\"mart://promo\"}");
        Notification n = shown("Promo");
        assertEquals("Diskon 10%", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("smtDefault", n.getChannelId());

        n.contentIntent.send();
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(SMTDeeplinkActivity.class.getName(), trampoline.getComponent().getClassName());
        Robolectric.buildActivity(SMTDeeplinkActivity.class, trampoline).create();
        Intent[] opened = new Intent[1];
        StandIn.await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("mart://promo", opened[0].getDataString());
        assertTrue("a clicked push goes away", notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void richPushesShowTheirDownloadedMedia() throws Exception {
        String media = stub.url() + "/media/";
        push("{\"trid\":\"t-2\",\"type\":\"image\",\"title\":\"Gambar\",\"message\":\"m\",\"mediaUrl\":\"" + media + "promo.png\"}");
        assertNotNull(shown("Gambar").extras.getParcelable(Notification.EXTRA_PICTURE));

        push("{\"trid\":\"t-3\",\"type\":\"carousel_portrait\",\"title\":\"Carousel\",\"message\":\"m\",\"carousel\":["
                + "{\"imgUrl\":\"" + media + "a.png\",\"imgTitle\":\"A\"},{\"imgUrl\":\"" + media + "b.png\",\"imgTitle\":\"B\"},"
                + "{\"imgUrl\":\"" + media + "c.png\",\"imgTitle\":\"C\"}]}");
        assertNotNull(shown("Carousel").bigContentView);

        push("{\"trid\":\"t-4\",\"type\":\"carousel_landscape\",\"title\":\"Landscape\",\"message\":\"m\",\"carousel\":["
                + "{\"imgUrl\":\"" + media + "a.png\",\"imgTitle\":\"A\"},{\"imgUrl\":\"" + media + "b.png\",\"imgTitle\":\"B\"}]}");
        assertNotNull(shown("Landscape").bigContentView);

        push("{\"trid\":\"t-5\",\"type\":\"audio\",\"title\":\"Lagu\",\"message\":\"m\",\"mediaUrl\":\"" + media + "lagu.wav\"}");
        assertNotNull(shown("Lagu").bigContentView);

        push("{\"trid\":\"t-6\",\"type\":\"gif\",\"title\":\"Animasi\",\"message\":\"m\",\"mediaUrl\":\"" + media + "anim.gif\"}");
        assertNotNull(shown("Animasi").bigContentView);

        push("{\"trid\":\"t-7\",\"type\":\"image\",\"title\":\"Rusak\",\"message\":\"m\",\"mediaUrl\":\"" + media + "rusak.bin\"}");
        assertEquals("a push whose image can't be had is shown as text", null,
                shown("Rusak").extras.getParcelable(Notification.EXTRA_PICTURE));
    }
}
