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

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.pritanor.android.R;
import com.pritanor.android.notification.SMTPNActionReceiver;
import com.pritanor.android.pnpermission.PermissionUtility;
import com.pritanor.android.pnpermission.SMTPNPermissionActivity;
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

    private static String text(Notification n, int id) {
        View view = n.bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void carouselArrowsPageAndDismissingDropsItsImages() throws Exception {
        String media = stub.url() + "/media/";
        push("{\"trid\":\"t-8\",\"type\":\"carousel_portrait\",\"title\":\"Katalog\",\"message\":\"m\",\"carousel\":["
                + "{\"imgUrl\":\"" + media + "a.png\",\"imgTitle\":\"A\"},{\"imgUrl\":\"" + media + "b.png\",\"imgTitle\":\"B\"},"
                + "{\"imgUrl\":\"" + media + "c.png\",\"imgTitle\":\"C\"}]}");
        Notification n = shown("Katalog");
        assertEquals("A", text(n, R.id.carousel_image_title_left));
        assertEquals("B", text(n, R.id.carousel_image_title_right));

        // The right arrow sends the carousel's state with item code 2 (next page of two).
        Intent next = new Intent(app, SMTPNActionReceiver.class).putExtras(shadowOf(n.contentIntent).getSavedIntent());
        next.putExtra("carouselItemClicked", 2);
        app.sendBroadcast(next);
        StandIn.await(() -> "C".equals(text(notifications.getAllNotifications().get(0), R.id.carousel_image_title_left)));
        assertEquals("the page wraps round to the first item", "A", text(shown("Katalog"), R.id.carousel_image_title_right));

        java.io.File images = new java.io.File(app.getFilesDir(), "smt_media/image");
        assertEquals(3, images.list().length);
        shown("Katalog").deleteIntent.send();
        StandIn.await(() -> notifications.getAllNotifications().isEmpty());
        assertEquals(0, images.list().length);
    }

    @Test
    public void permissionIsAskedOverTheActivityInFront() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        int[] status = {-1};
        PermissionUtility.Companion.requestNotificationPermission(s -> status[0] = s, app);
        Intent ask = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SMTPNPermissionActivity.class.getName(), ask.getComponent().getClassName());
        SMTPNPermissionActivity screen = Robolectric.buildActivity(SMTPNPermissionActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        screen.onRequestPermissionsResult(999, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, status[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionDeniedAfterItsRationaleIsNotAskedAgain() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        int[] status = {-1};
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        PermissionUtility.Companion.requestNotificationPermission(s -> status[0] = s, app);
        assertNotNull(shadowOf(dashboard).getNextStartedActivity());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false);
        PermissionUtility.Companion.requestNotificationPermission(s -> status[0] = s, app);
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        assertEquals(0, status[0]);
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
