/*
 * Drives the sources-of-funds list through Robolectric against a BackendStub started for each test
 * in setUp and stopped in tearDown. open signs in, follows the dashboard's menu entry to the
 * SofListActivity whose start the dashboard recorded, and returns it once both entries are loaded.
 * bound runs the binding from row 1 first and then calls open again, so those tests start from a
 * list read after the binding. The row and balance helpers reach views inside the list's
 * RecyclerView. Assertions check both the screens and the stub's per-merchant JSON state, which
 * one test also edits to change what the balance request gets back.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.zenroro.com.codebase.support.util.CacheUtil;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.ui.activity.accountBinding.onBoarding.AccountBindingOnBoardingActivity;
import com.dorvomex.mart.ui.activity.accountBinding.sofList.SofListActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.stub.BackendStub;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sources of funds from the dashboard: the Bina account offered for binding and bound from
 * the list, each source with its balance from the stand-in, a balance the bank can't give yet
 * offered again, one set as primary, the Bina account unbound after confirmation; the list read
 * again shows each change.
 */
@RunWith(RobolectricTestRunner.class)
public class SofListTest {
    /**
     * The merchant every test signs in as; the stub's state for it is read back under
     * stub.state.merchant(PHONE).
     */
    private static final String PHONE = "081234567890";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Signs in and opens the list from the dashboard's menu; waits for the merchant's two sources. */
    private SofListActivity open() throws Exception {
        // StandIn.signIn builds the intent the dashboard starts with; setup() takes the activity
        // through create, start and resume before the menu is touched.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        StandIn.menuEntry(dashboard, R.string.menu_sof_list).performClick();
        // Under Robolectric the click only records the intent it started, so the intent is checked
        // here and then built into a real SofListActivity below.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SofListActivity.class.getName(), next.getComponent().getClassName());
        SofListActivity screen = Robolectric.buildActivity(SofListActivity.class, next).setup().get();
        // The second condition requires that the first entry's sof is already filled in, since
        // callers read getSof() and row views straight after this returns.
        StandIn.await(() -> screen.getMSofList().size() == 2 && screen.getMSofList().get(0).getSof() != null);
        return screen;
    }

    /**
     * Binds the merchant's Bina account from the list's Hubungkan, the way AccountBindingTest does
     * from the profile tab; returns the list read again.
     */
    private SofListActivity bound() throws Exception {
        SofListActivity screen = open();
        // Row 1 is the Bina account, still unbound at this point, so its bind layout shows and
        // btnBind can be clicked.
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.bindLayout).getVisibility());
        row(screen, 1).findViewById(R.id.btnBind).performClick();
        AccountBindingOnBoardingActivity onBoarding = Robolectric.buildActivity(AccountBindingOnBoardingActivity.class,
                StandIn.nextStarted(screen, AccountBindingOnBoardingActivity.class)).setup().get();
        // AccountBindingTest.bind completes the binding against the stub with the account number
        // read from the onboarding screen; its result extra must be success before the list is
        // read again.
        assertEquals("success", AccountBindingTest.bind(AccountBindingTest.accountNumber(onBoarding), stub).getStringExtra("result"));
        // A fresh open() rather than the first screen, so the list returned was loaded after the
        // binding; this signs in and builds a new dashboard again.
        return open();
    }

    private static View row(SofListActivity screen, int position) {
        // Positions follow the adapter's order: 0 is the deposit, 1 the Bina account.
        return StandIn.row(screen.findViewById(R.id.rvSof), position);
    }

    private static String balance(SofListActivity screen, int position) throws InterruptedException {
        // The eye icon requests the balance; the text is read only once the model entry reports it
        // loaded, giving for example 750.000 for row 1.
        row(screen, position).findViewById(R.id.ivSofEye).performClick();
        StandIn.await(() -> screen.getMSofList().get(position).isBalanceLoaded());
        return ((TextView) row(screen, position).findViewById(R.id.tvBalance)).getText().toString();
    }

    @Test
    public void listsTheSourcesWithBalancesAndSetsThePrimary() throws Exception {
        SofListActivity screen = bound();
        assertEquals("Deposit", ((TextView) row(screen, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("1100223344", ((TextView) row(screen, 1).findViewById(R.id.tvAccountNumber)).getText().toString());
        assertEquals("500.000", balance(screen, 0));
        assertEquals("750.000", balance(screen, 1));

        // Selecting row 1 and then btnSelect finishes the screen; the stub records BI as
        // primary_sof, and the cached selection holds the balance without the thousands dot,
        // 750000 against the shown 750.000.
        row(screen, 1).findViewById(R.id.sofLayout).performClick();
        screen.findViewById(R.id.btnSelect).performClick();
        StandIn.await(screen::isFinishing);
        assertEquals("BI", stub.state.merchant(PHONE).get("primary_sof").getAsString());
        assertTrue(CacheUtil.getPreferenceString("pref_selected_sof", screen).contains("750000"));
        // A newly opened list reports row 1 as primary, so the choice was stored by the stub and
        // is not just held by the finished screen.
        assertTrue(open().getMSofList().get(1).getSof().getPrimaryStatus());
    }

    @Test
    public void aBalanceTheBankCantGiveYetIsOfferedAgain() throws Exception {
        SofListActivity screen = bound();
        // The first bina_accounts entry is the account behind row 1; setting bankDown on this JSON
        // object makes its next balance request fail without restarting anything.
        JsonObject account = stub.state.merchant(PHONE).getAsJsonArray("bina_accounts").get(0).getAsJsonObject();
        account.addProperty("bankDown", true);
        row(screen, 1).findViewById(R.id.ivSofEye).performClick();
        // Boolean.TRUE.equals lets a null retry status count as false instead of throwing on
        // unboxing.
        StandIn.await(() -> Boolean.TRUE.equals(screen.getMSofList().get(1).getRetryStatus()));
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.btnRefresh).getVisibility());

        account.addProperty("bankDown", false);
        // With the flag cleared, refresh must bring the balance back; balance() then taps the eye
        // again and waits for the loaded flag.
        row(screen, 1).findViewById(R.id.btnRefresh).performClick();
        assertEquals("750.000", balance(screen, 1));
    }

    private static DialogFragment sheet(SofListActivity screen) throws InterruptedException {
        // A one-element array because the lambda cannot assign a local; if several added
        // DialogFragments are present, the last in the manager's list is returned.
        DialogFragment[] found = new DialogFragment[1];
        StandIn.await(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
                if (fragment instanceof DialogFragment && fragment.isAdded())
                    found[0] = (DialogFragment) fragment;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theBinaAccountIsUnboundOnlyAfterConfirmation() throws Exception {
        SofListActivity screen = bound();
        // the deposit can't be unbound
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.btnUnbind).getVisibility());
        row(screen, 1).findViewById(R.id.btnUnbind).performClick();
        DialogFragment confirm = sheet(screen);
        // Negative leaves the binding in place; the stub is checked at once, with no wait.
        confirm.getDialog().findViewById(R.id.btnBottomSheetNegative).performClick();
        assertTrue(stub.state.merchant(PHONE).has("bina_binding"));

        row(screen, 1).findViewById(R.id.btnUnbind).performClick();
        // sheet() is looked up again at each step, since the dialog showing may differ between the
        // confirmation and what follows the removal.
        sheet(screen).getDialog().findViewById(R.id.btnBottomSheetPositive).performClick();
        StandIn.await(() -> !stub.state.merchant(PHONE).has("bina_binding"));
        sheet(screen).getDialog().findViewById(R.id.btnBottomSheetAction).performClick();
        // The list read again offers to bind it once more.
        StandIn.await(() -> screen.getMSofList().size() == 2 && Boolean.FALSE.equals(screen.getMSofList().get(1).getSof().getBindingStatus()));
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.bindLayout).getVisibility());
        assertFalse(stub.state.merchant(PHONE).has("bina_binding"));
    }
}
