/*
 * Opens two menus under Robolectric, signed in against a BackendStub for each test, and follows a
 * tap on a list row to the screen it starts. The history menu is a fragment, so the test hosts it
 * in a MenuQrisActivity by replacing the content view. The QRIS menu is an activity of its own;
 * its Deposit row leads to OmzetActivity, whose history list is filled from the stub.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity;
import com.dorvomex.mart.ui.activity.history.HistoryMenuAcvtivity;
import com.dorvomex.mart.ui.activity.transaction.balance.MenuQrisActivity;
import com.dorvomex.mart.ui.activity.transaction.balance.OmzetActivity;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The history menu and the QRIS balance menu, each started by its class name: their entries open
 * the history on the tapped tab, and the deposit's history that the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceMenusTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        // Signs in before each test; the screens below are built without a sign-in intent.
        StandIn.signIn("081234567890", "123456");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static String title(RecyclerView list, int position) {
        // StandIn.row gives the view of the row at that position, and its tvTitle text is
        // returned.
        return ((TextView) StandIn.row(list, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void theHistoryMenuOpensTheHistoryOnTheTappedTab() {
        // Used here only to give the fragment a FragmentManager and a content view.
        MenuQrisActivity host = Robolectric.buildActivity(MenuQrisActivity.class).setup().get();
        HistoryMenuAcvtivity menu = new HistoryMenuAcvtivity();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, menu).commitNow();
        RecyclerView list = menu.requireView().findViewById(R.id.recyclerview);
        assertEquals("Riwayat", ((TextView) menu.requireView().findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals("Saldo", title(list, 0));
        assertEquals("Deposit", title(list, 1));

        StandIn.row(list, 1).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HistoryTransactionListActivity.class.getName(), next.getComponent().getClassName());
        HistoryTransactionListActivity history = Robolectric.buildActivity(HistoryTransactionListActivity.class, next).setup().get();
        // Row 1, Deposit, opens the history with tab 1 selected, matching the tapped row's
        // position.
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void theQrisMenuOpensTheDepositHistory() throws Exception {
        MenuQrisActivity menu = Robolectric.buildActivity(MenuQrisActivity.class).setup().get();
        assertEquals("Sumber Dana", ((TextView) menu.findViewById(R.id.tvToolbarTitle)).getText().toString());
        RecyclerView list = menu.findViewById(R.id.recyclerview);
        // This menu lists a single source.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Deposit", title(list, 0));

        StandIn.row(list, 0).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Because the default passed here is true, a missing extra would fail this check too; the
        // extra must be present and false.
        assertFalse(next.getBooleanExtra("is_from_omzet", true));
        OmzetActivity omzet = Robolectric.buildActivity(OmzetActivity.class, next).setup().get();
        // The history page is the fragment that OmzetActivity places in flContainer.
        Fragment page = omzet.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // The history loads asynchronously, so the test waits until the list is shown with both of
        // the stub's rows.
        StandIn.await(() -> {
            RecyclerView rows = page.requireView().findViewById(R.id.rv_history);
            return rows.getVisibility() == View.VISIBLE && rows.getChildCount() == 2;
        });
        RecyclerView rows = page.requireView().findViewById(R.id.rv_history);
        // The purchase is listed first, then the deposit top-up.
        assertEquals("Pulsa 50.000 ke 081211110000", ((TextView) rows.getChildAt(0).findViewById(R.id.tvHistoryTitle)).getText().toString());
        assertEquals("Isi saldo deposit Rp500.000", ((TextView) rows.getChildAt(1).findViewById(R.id.tvHistoryTitle)).getText().toString());
    }
}
