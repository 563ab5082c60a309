/*
 * Feeds pushes to the app's FCM messaging service and checks what the notification manager shows
 * and what clicks, arrows and dismissals do. It also covers the notification-permission flow,
 * scheduled pushes and push amplification, with a BackendStub started for each test. Media URLs
 * point at the stub, so every download is served locally. Two pieces let background work run
 * inside a test. A shadowed job scheduler records each JobIntentService work item so that
 * runQueuedWork can replay it through onHandleWork. A WorkManager delegate with direct executors
 * runs enqueued work on the calling thread. setUp clears the recorded queue and installs the
 * delegate, and tearDown removes it.
 */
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
import android.app.AlarmManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.pritanor.android.notification.SMTScheduledPNReceiver;
import com.pritanor.android.workmgr.SMTPushAmpWorker;
import com.pritanor.android.workmgr.SMTScheduledPNWorker;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowJobScheduler;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/** Pushes as FCM hands them to the app's messaging service, shown and clicked, shown later at their date, and fetched by push amplification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.WorkKeepingJobScheduler.class)
public class PushTest {
    /** The job scheduler keeping the work handed to a JobIntentService (Robolectric's drops it), to run it as the system does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * The list is static so that the shadow instance and the test share it; setUp clears it
         * before each test.
         */
        static final List<Intent> queued = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // The work intent is copied with the job's service as its component, so runQueuedWork
            // knows which class to build.
            queued.add(new Intent(work.getIntent()).setComponent(job.getService()));
            // The superclass call still registers the job with the shadow scheduler as before.
            return super.enqueue(job, work);
        }
    }

    private BackendStub stub;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's notification manager keeps every posted notification, so tests can look
        // them up by title.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        WorkKeepingJobScheduler.queued.clear();
        // A WorkManager of this test's app that runs its tasks at once, over a database in memory.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate makes WorkManager.getInstance return this instance, which both the app's
        // code and the assertions use.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @After
    public void tearDown() {
        // Clearing the delegate keeps this test's WorkManager, with its queued work, away from the
        // next test.
        WorkManagerImpl.setDelegate(null);
        stub.stop();
    }

    /** Hands the service a push whose data carries the payload under "smtPayload", as FCM does. */
    private void push(String payload) {
        Bundle data = new Bundle();
        data.putString("smtPayload", payload);
        // Each push builds and creates a new service instance and calls onMessageReceived directly
        // on the test thread.
        Robolectric.buildService(SMTFbMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private Notification shown(String title) throws InterruptedException {
        Notification[] found = new Notification[1];
        // Polls until a notification with exactly this title is posted; if several match, the last
        // one in the list is returned.
        StandIn.await(() -> {
            for (Notification n : notifications.getAllNotifications()) {
                // A notification with no title is skipped instead of failing the comparison.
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

        // Sending the content intent plays the tap; it starts the deep-link activity first, not
        // the link's target.
        n.contentIntent.send();
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(SMTDeeplinkActivity.class.getName(), trampoline.getComponent().getClassName());
        // Creating that activity makes it start the VIEW intent for the payload's deeplink, which
        // is awaited on the looper.
        Robolectric.buildActivity(SMTDeeplinkActivity.class, trampoline).create();
        Intent[] opened = new Intent[1];
        StandIn.await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("mart://promo", opened[0].getDataString());
        assertTrue("a clicked push goes away", notifications.getAllNotifications().isEmpty());
    }

    private static String text(Notification n, int id) {
        // The expanded layout is inflated afresh into a throwaway parent on each call, so its text
        // reflects the notification passed in.
        View view = n.bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void carouselArrowsPageAndDismissingDropsItsImages() throws Exception {
        // The image URLs point at the stub's media path, so all three carousel images are
        // downloaded from it.
        String media = stub.url() + "/media/";
        push("{\"trid\":\"t-8\",\"type\":\"carousel_portrait\",\"title\":\"Katalog\",\"message\":\"m\",\"carousel\":["
                + "{\"imgUrl\":\"" + media + "a.png\",\"imgTitle\":\"A\"},{\"imgUrl\":\"" + media + "b.png\",\"imgTitle\":\"B\"},"
                + "{\"imgUrl\":\"" + media + "c.png\",\"imgTitle\":\"C\"}]}");
        Notification n = shown("Katalog");
        // A portrait carousel shows two items at a time, A on the left and B on the right.
        assertEquals("A", text(n, R.id.carousel_image_title_left));
        assertEquals("B", text(n, R.id.carousel_image_title_right));

        // The right arrow sends the carousel's state with item code 2 (next page of two).
        Intent next = new Intent(app, SMTPNActionReceiver.class).putExtras(shadowOf(n.contentIntent).getSavedIntent());
        next.putExtra("carouselItemClicked", 2);
        app.sendBroadcast(next);
        // The update replaces the notification, so the first posted one is read again until its
        // left title becomes C.
        StandIn.await(() -> "C".equals(text(notifications.getAllNotifications().get(0), R.id.carousel_image_title_left)));
        assertEquals("the page wraps round to the first item", "A", text(shown("Katalog"), R.id.carousel_image_title_right));

        // Downloaded carousel images are kept under the app's files directory, one file per item
        // while the notification is shown.
        java.io.File images = new java.io.File(app.getFilesDir(), "smt_media/image");
        assertEquals(3, images.list().length);
        // Sending the delete intent plays a dismissal; the image count is checked only once the
        // manager holds no notifications.
        shown("Katalog").deleteIntent.send();
        StandIn.await(() -> notifications.getAllNotifications().isEmpty());
        assertEquals(0, images.list().length);
    }

    @Test
    public void permissionIsAskedOverTheActivityInFront() throws Exception {
        // The started dashboard is the activity in front, so the permission screen is expected to
        // be started from it.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        int[] status = {-1};
        // The callback records the status it is given, and -1 means it hasn't been called yet.
        PermissionUtility.Companion.requestNotificationPermission(s -> status[0] = s, app);
        Intent ask = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SMTPNPermissionActivity.class.getName(), ask.getComponent().getClassName());
        SMTPNPermissionActivity screen = Robolectric.buildActivity(SMTPNPermissionActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Robolectric shows no system dialog, so the result is delivered to the screen by hand.
        screen.onRequestPermissionsResult(999, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant is reported as 1, and the permission screen then finishes itself.
        assertEquals(1, status[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionDeniedAfterItsRationaleIsNotAskedAgain() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        int[] status = {-1};
        // With the rationale flag set, a request still starts the permission screen.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        PermissionUtility.Companion.requestNotificationPermission(s -> status[0] = s, app);
        Intent ask = shadowOf(dashboard).getNextStartedActivity();
        assertNotNull(ask);
        // Denied in the system dialog, the caller hears it.
        SMTPNPermissionActivity screen = Robolectric.buildActivity(SMTPNPermissionActivity.class, ask).setup().get();
        screen.onRequestPermissionsResult(999, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial is reported as 0; status is reset so that the second request's answer can be
        // told apart from the first.
        assertEquals(0, status[0]);
        status[0] = -1;
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        // When the rationale is false after a denial, the second request starts no screen and
        // answers 0 at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false);
        PermissionUtility.Companion.requestNotificationPermission(s -> status[0] = s, app);
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        assertEquals(0, status[0]);
    }

    @Test
    public void richPushesShowTheirDownloadedMedia() throws Exception {
        String media = stub.url() + "/media/";
        push("{\"trid\":\"t-2\",\"type\":\"image\",\"title\":\"Gambar\",\"message\":\"m\",\"mediaUrl\":\"" + media + "promo.png\"}");
        // For an image push, the downloaded bitmap is attached as the big picture.
        assertNotNull(shown("Gambar").extras.getParcelable(Notification.EXTRA_PICTURE));

        push("{\"trid\":\"t-3\",\"type\":\"carousel_portrait\",\"title\":\"Carousel\",\"message\":\"m\",\"carousel\":["
                + "{\"imgUrl\":\"" + media + "a.png\",\"imgTitle\":\"A\"},{\"imgUrl\":\"" + media + "b.png\",\"imgTitle\":\"B\"},"
                + "{\"imgUrl\":\"" + media + "c.png\",\"imgTitle\":\"C\"}]}");
        // Carousel, audio and GIF pushes are checked only for having an expanded layout.
        assertNotNull(shown("Carousel").bigContentView);

        push("{\"trid\":\"t-4\",\"type\":\"carousel_landscape\",\"title\":\"Landscape\",\"message\":\"m\",\"carousel\":["
                + "{\"imgUrl\":\"" + media + "a.png\",\"imgTitle\":\"A\"},{\"imgUrl\":\"" + media + "b.png\",\"imgTitle\":\"B\"}]}");
        assertNotNull(shown("Landscape").bigContentView);

        push("{\"trid\":\"t-5\",\"type\":\"audio\",\"title\":\"Lagu\",\"message\":\"m\",\"mediaUrl\":\"" + media + "lagu.wav\"}");
        assertNotNull(shown("Lagu").bigContentView);

        push("{\"trid\":\"t-6\",\"type\":\"gif\",\"title\":\"Animasi\",\"message\":\"m\",\"mediaUrl\":\"" + media + "anim.gif\"}");
        assertNotNull(shown("Animasi").bigContentView);

        // This media URL yields no usable image, and the push is still expected to be shown,
        // without a picture.
        push("{\"trid\":\"t-7\",\"type\":\"image\",\"title\":\"Rusak\",\"message\":\"m\",\"mediaUrl\":\"" + media + "rusak.bin\"}");
        assertEquals("a push whose image can't be had is shown as text", null,
                shown("Rusak").extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    /**
     * Replays the recorded work in FIFO order, including work enqueued while it runs, since the
     * loop rechecks the queue each time. Each item gets a newly created service, and its protected
     * onHandleWork is called by reflection.
     */
    private List<Service> runQueuedWork() throws Exception {
        List<Service> ran = new ArrayList<>();
        while (!WorkKeepingJobScheduler.queued.isEmpty()) {
            Intent work = WorkKeepingJobScheduler.queued.remove(0);
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(work.getComponent().getClassName());
            Service service = Robolectric.buildService(type).create().get();
            Method handle = type.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, work);
            ran.add(service);
        }
        return ran;
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a missing title into the text null instead of failing.
        for (Notification n : notifications.getAllNotifications()) titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        return titles;
    }

    @Test
    public void scheduledPushIsShownAtItsTimeUnlessItsTimeToLiveHasPassed() throws Exception {
        // The time is cut to a whole second and two seconds are added, because the format below
        // has no milliseconds; for example, 1000500 ms becomes 1002000 ms.
        long due = (System.currentTimeMillis() / 1000 + 2) * 1000;
        // SimpleDateFormat writes in the JVM's default zone, so the alarms match due only if the
        // app reads the date in that zone too.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(due));
        // The two pushes differ only in trid, title and ttl: one ttl lies far ahead, and the other
        // has already passed.
        for (String fields : new String[]{"\"sch-1\",\"title\":\"Promo Nanti\",\"ttl\":\"2099-12-31 23:59:59\"",
                "\"sch-2\",\"title\":\"Promo Lewat\",\"ttl\":\"2020-01-01 00:00:00\""}) {
            push("{\"trid\":" + fields + ",\"message\":\"-\",\"publishedDate\":\"2026-12-12 09:00:00\",\"scheduledDate\":\"" + at + "\"}");
        }
        // A scheduled push shows nothing when it is received; its handling goes through queued
        // JobIntentService work.
        assertTrue(shownTitles().isEmpty());

        // The alarm service sets an alarm at each push's date, and schedules push amplification.
        Set<AlarmManager> managers = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Service service : runQueuedWork()) managers.add(service.getSystemService(AlarmManager.class));
        List<ScheduledAlarm> alarms = new ArrayList<>();
        for (AlarmManager manager : managers) alarms.addAll(shadowOf(manager).getScheduledAlarms());
        // Both pushes get an alarm at due, including the one whose ttl has passed; the ttl decides
        // only when the alarm fires.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) assertEquals(due, alarm.getTriggerAtMs());
        // The unique work named smt_push_amp is enqueued while the scheduled pushes are handled.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("smt_push_amp").get().get(0).getState());

        while (System.currentTimeMillis() <= due) Thread.sleep(50);
        // Robolectric doesn't fire alarms, so once due has passed the test sends each saved intent
        // to the receiver itself.
        for (ScheduledAlarm alarm : alarms) new SMTScheduledPNReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // The receiver queues further work, which has to run before any notification appears.
        runQueuedWork();
        // Only the push whose ttl hasn't passed is shown.
        assertEquals(Collections.singletonList("Promo Nanti"), shownTitles());
    }

    @Test
    public void pushAmplificationShowsQueuedPushesKeepsScheduledOnesAndFailsWithoutAnAnswer() throws Exception {
        // The permission is granted first so that the pushes the worker fetches can be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The parameters are built by hand, with a random id, empty input and a direct executor,
        // so doWork runs in place.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // doWork fetches from the stub, and of its answer only Flash Sale is shown at once.
        assertEquals(ListenableWorker.Result.success(), new SMTPushAmpWorker(app, params).doWork());
        assertEquals(Collections.singletonList("Flash Sale"), shownTitles());
        // The two scheduled ones wait for their date, each in a scheduled-push worker.
        List<WorkInfo> waiting = WorkManager.getInstance(app).getWorkInfosByTag(SMTScheduledPNWorker.class.getName()).get();
        assertEquals(2, waiting.size());
        assertEquals(WorkInfo.State.ENQUEUED, waiting.get(0).getState());

        // With the stub stopped, the fetch gets no answer and doWork reports failure.
        stub.stop();
        assertEquals(ListenableWorker.Result.failure(), new SMTPushAmpWorker(app, params).doWork());
    }
}
