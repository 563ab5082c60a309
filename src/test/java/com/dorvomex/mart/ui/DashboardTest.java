/*
 * Checks the dashboard under Robolectric: a menu entry that starts a screen, a profile tab that
 * fills a merchant name and balances from the server, the order in which server replies arrive,
 * and sign-out. Tests that need the server start the BackendStub with StandIn.start and stop it in
 * a finally block, so a failed assertion still frees it. profileTab signs in and builds the
 * dashboard from the intent the sign-in returns, so the dashboard runs with the session that the
 * sign-in set up.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.Room.Cart;
import com.dorvomex.mart.Room.CartDao;
import com.dorvomex.mart.Room.CartRoomDatabase;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.contact.ContactActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.login.LoginActivity;
import com.dorvomex.stub.BackendStub;
import com.pritanor.android.frequencycap.SdkInstanceHolder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Casts the found view to TextView. A missing id gives a NullPointerException, and a view of
     * another type gives a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void menuEntryOpensItsScreenByName() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The entry is found by its label's string resource, not by its position, so reordering
        // the menu does not break the test.
        StandIn.menuEntry(dashboard, R.string.profile_menu_contact_us).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Logs in, opens the dashboard that the login opens, and its profile tab, filled from the server. */
    private static DashboardActivity profileTab() throws Exception {
        // The returned intent is the one the login screen started. Building the dashboard from it
        // gives the dashboard the same extras a real login would pass.
        Intent next = StandIn.signIn("081234567890", "123456");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // The click starts the loads. The wait below polls until both balance slots begin with
        // "Rp" and the merchant name is non-empty, so callers can assert on settled values.
        dashboard.findViewById(R.id.tabProfile).performClick();
        // Each slot shows "-" until its balance comes in.
        StandIn.await(() -> text(dashboard.findViewById(R.id.iclBalance1), R.id.tvBalance).startsWith("Rp")
                && text(dashboard.findViewById(R.id.iclBalance3), R.id.tvBalance).startsWith("Rp")
                && text(dashboard.findViewById(R.id.flContainer), R.id.tvMerchantName).length() > 0);
        return dashboard;
    }

    @Test
    public void profileTabShowsTheMerchantAndItsBalances() throws Exception {
        BackendStub stub = StandIn.start();
        try {
            DashboardActivity dashboard = profileTab();
            // The profile tab hides the home menu list.
            assertEquals(View.GONE, dashboard.findViewById(R.id.rvHomeMenu).getVisibility());
            assertEquals("Toko Sinar Jaya", text(dashboard.findViewById(R.id.flContainer), R.id.tvMerchantName));
            // Amounts use dots as thousands separators, so 1500000 shows as "Rp1.500.000" and
            // 250000 as "Rp250.000".
            assertEquals("Rp1.500.000", text(dashboard.findViewById(R.id.iclBalance1), R.id.tvBalance));
            assertEquals("Rp250.000", text(dashboard.findViewById(R.id.iclBalance3), R.id.tvBalance));
        } finally {
            stub.stop();
        }
    }

    /** The sources-of-funds list puts "-" back in every slot: its reply coming after the balances' must not leave slots 1 and 3 so. */
    @Test
    public void balancesStayWhenTheSourcesOfFundsListComesLast() throws Exception {
        BackendStub stub = StandIn.start();
        try {
            String base = "/api.merchant.example/ottofin/v1/";
            // The seeded handlers are fetched before route replaces them, so the wrappers below
            // can pass each request on to them.
            BackendStub.Handler list = stub.find("GET", base + "sof/list"), balance = stub.find("POST", base + "sof/balance");
            AtomicBoolean released = new AtomicBoolean();
            AtomicInteger listed = new AtomicInteger();
            // The handlers run holding the state's lock; waiting on it lets the balances be answered meanwhile.
            stub.route("GET", base + "sof/list", request -> {
                // The 50 ms timeout means nothing has to call notify. The loop rechecks the flag
                // each time it wakes and goes on once released is true.
                while (!released.get())
                    stub.state.wait(50);
                return list.handle(request);
            });
            // The list's reply asks for each source's balance.
            stub.route("POST", base + "sof/balance", request -> {
                // Counts every balance request that passes through this route before delegating to
                // the seeded handler.
                listed.incrementAndGet();
                return balance.handle(request);
            });
            Intent next = StandIn.signIn("081234567890", "123456");
            DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
            dashboard.findViewById(R.id.tabProfile).performClick();
            StandIn.await(() -> text(dashboard.findViewById(R.id.iclBalance1), R.id.tvBalance).startsWith("Rp")
                    && text(dashboard.findViewById(R.id.iclBalance3), R.id.tvBalance).startsWith("Rp"));
            // The list reply is released only after both slots show an amount. This forces the
            // list to answer last, which is the ordering the test exists for.
            released.set(true);
            // Waits for the exact amounts, not just the "Rp" prefix. A slot reset to "-" by the
            // late list and not filled again would make this wait time out.
            StandIn.await(() -> listed.get() > 0
                    && text(dashboard.findViewById(R.id.iclBalance1), R.id.tvBalance).equals("Rp1.500.000")
                    && text(dashboard.findViewById(R.id.iclBalance3), R.id.tvBalance).equals("Rp250.000"));
        } finally {
            stub.stop();
        }
    }

    @Test
    public void signOutClearsTheCartAndSessionAndOpensLogin() throws Exception {
        BackendStub stub = StandIn.start();
        try {
            DashboardActivity dashboard = profileTab();
            // A row is put into the Room cart first, so the empty cart checked after sign-out
            // shows that sign-out cleared it.
            CartDao carts = CartRoomDatabase.getDatabase(dashboard).getCartDao();
            carts.insert(new Cart());
            // The push library keeps the device's user identity from the app's start.
            SdkInstanceHolder smartech = SdkInstanceHolder.getInstance(dashboard, null);
            // Checking that the identity exists before sign-out is what gives the later null check
            // its meaning.
            assertNotNull(smartech.getString("smt_user_identity"));
            RecyclerView menu = dashboard.findViewById(R.id.rvMenu);
            // The test relies on row 3 of the profile menu being sign-out, as the following
            // assertions show. If the menu is reordered, another entry is tapped and the test
            // fails.
            StandIn.row(menu, 3).performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(dashboard.isFinishing());
            assertFalse(SessionManager.isLoggedIn());
            assertTrue(carts.getAll().isEmpty());
            assertNull(smartech.getString("smt_user_identity"));
        } finally {
            stub.stop();
        }
    }
}
