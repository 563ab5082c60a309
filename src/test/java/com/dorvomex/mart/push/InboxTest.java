/*
 * Tests the app inbox end to end after a real sign-in. The inbox fragment is created by class name
 * from the fragment factory and swapped into the dashboard's content view, and its list fills from
 * messages the BackendStub serves. The test then plays the audio row, swipes the first row away
 * and reopens the inbox. It checks that the per-message states stored on the device record the
 * deletion, the click and the views. Each open replaces the fragment shown before it.
 */
package com.dorvomex.mart.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.stub.BackendStub;
import com.pritanor.android.R;
import com.pritanor.android.database.DataStore;
import com.pritanor.android.inbox.helpers.SMTInboxAudioPlayerService;
import com.pritanor.android.notification.models.SMTNotificationData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

/** The app inbox, hosted by its class name over the dashboard, fetched from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static RecyclerView open(DashboardActivity dashboard) throws Exception {
        // Because the fragment is named by a string, a renamed class fails here at run time, not
        // at compile time.
        Fragment inbox = dashboard.getSupportFragmentManager().getFragmentFactory()
                .instantiate(InboxTest.class.getClassLoader(), "com.pritanor.android.inbox.presenter.InboxFragment");
        // commitNow creates the fragment's view at once, so requireView on the next line has a
        // view to return.
        dashboard.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, inbox).commitNow();
        return inbox.requireView().findViewById(R.id.notifications_list);
    }

    private static String title(RecyclerView list) {
        // The count title sits two levels above the list in the fragment's layout.
        return ((TextView) ((android.view.View) list.getParent().getParent()).findViewById(R.id.all_notiications)).getText().toString();
    }

    @Test
    public void inboxShowsFetchedMessagesPlaysAudioAndKeepsDeletedAndReadStates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn("081234567890", "123456")).setup().get();
        RecyclerView list = open(dashboard);
        // The list fills asynchronously, so the test waits until all three messages are there.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Semua Notifikasi (3)", title(list));
        assertEquals("newest first", "Promo Akhir Tahun", ((TextView) StandIn.row(list, 0).findViewById(R.id.tv_simple_title)).getText().toString());

        // The audio message's file is downloaded from the stand-in and handed to the player service.
        StandIn.row(list, 1).findViewById(R.id.play_pause).performClick();
        Intent[] play = new Intent[1];
        // The click starts a service, found by polling the app's queue of started services.
        StandIn.await(() -> (play[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(SMTInboxAudioPlayerService.class.getName(), play[0].getComponent().getClassName());
        SMTNotificationData audio = play[0].getParcelableExtra("Notification");
        // A local path shows that the file was downloaded before it reached the player service.
        assertNotNull(audio.mMediaLocalPath);

        // A swipe deletes the row.
        ItemTouchHelper.Callback swipe = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++)
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // ItemTouchHelper keeps its callback in a private field, which is read by
                // reflection; if no helper is attached, swipe stays null and onSwiped throws.
                java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                swipe = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Semua Notifikasi (2)", title(list));

        // Opened again, the inbox comes from the device: the deleted message stays away, and the
        // rows on screen are read now (the played one was clicked).
        RecyclerView again = open(dashboard);
        // The reopened list loads from the device database, and one second of looper time lets
        // that load finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, again.getAdapter().getItemCount());
        StringBuilder states = new StringBuilder();
        // The stored messages are read directly, and their order and statuses are compared as one
        // string; dismissed marks the swiped row.
        for (SMTNotificationData message : DataStore.getInstance(new WeakReference<>(app)).getInboxMessages(1))
            states.append(message.mTitle).append('=').append(message.mStatus).append(' ');
        assertEquals("Promo Akhir Tahun=dismissed Lagu Baru=clicked Info Saldo=viewed ", states.toString());
    }
}
