package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.localmodel.omzet.OmzetFilter;
import com.dorvomex.mart.ui.activity.Riwayat.Fragment.HistoryDepositeFragment;
import com.dorvomex.mart.ui.activity.Riwayat.Fragment.HistoryQRISFragment;
import com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentDetailActivity;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The transaction history screen over the backend stand-in: the QRIS turnover and deposit pages
 * list the signed-in merchant's seeded entries, newest first; their filters narrow the list; a row
 * opens its receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Intent next = StandIn.signIn("081234567890", "123456");
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The texts of the history rows that the page's list shows, top to bottom. */
    private static List<String> rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.rv_history);
        List<String> rows = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return rows;
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvHistoryTitle)).getText().toString());
        return rows;
    }

    private static boolean shows(Fragment page, String... expected) {
        return page.isAdded() && page.getView() != null && rows(page).equals(java.util.Arrays.asList(expected));
    }

    private static OmzetFilter choice(String code, boolean selected) {
        OmzetFilter filter = new OmzetFilter();
        filter.setCode(code);
        filter.setSelected(selected);
        return filter;
    }

    @Test
    public void bothPagesListTheMerchantsEntriesAndFiltersNarrowThem() throws Exception {
        HistoryTransactionListActivity screen = Robolectric.buildActivity(HistoryTransactionListActivity.class).setup().get();
        assertEquals(screen.getString(R.string.text_history_transaction),
                ((TextView) screen.findViewById(R.id.tvToolbarTitle)).getText().toString());

        // The first tab is the QRIS turnover: its two seeded entries, newest first.
        HistoryQRISFragment qris = (HistoryQRISFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_omzet);
        StandIn.await(() -> shows(qris, "Pembayaran QRIS Rp72.500", "Pembayaran QRIS Rp25.000"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_container_omzet).getVisibility());

        // A date range (dd-MM-yyyy, as the filter sheet hands it) keeps the entries inside it.
        List<OmzetFilter> all = new ArrayList<>();
        all.add(choice("", true));
        all.add(choice("QRIS", false));
        qris.applyFilterOmzet("02-12-2026", "31-12-2026", all, all);
        StandIn.await(() -> shows(qris, "Pembayaran QRIS Rp72.500"));

        // A row opens its receipt with the entry's status.
        RecyclerView list = qris.requireView().findViewById(R.id.rv_history);
        list.getChildAt(0).performClick();
        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertEquals(PpobPaymentDetailActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("SUCCESS", receipt.getStringExtra("status"));
        assertTrue(receipt.getStringExtra("ppob_payment_success_data").contains("Pembayaran QRIS Rp72.500"));

        // The second tab is the deposit wallet, in its own container.
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_deposit) != null);
        HistoryDepositeFragment deposit = (HistoryDepositeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_deposit);
        StandIn.await(() -> shows(deposit, "Pulsa 50.000 ke 081211110000", "Isi saldo deposit Rp500.000"));
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_container_omzet).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_container_deposit).getVisibility());

        // A transaction type narrows the list; "all" picked again brings every entry back.
        List<OmzetFilter> topup = new ArrayList<>();
        topup.add(choice("", false));
        topup.add(choice("TOPUP", true));
        topup.add(choice("PPOB", false));
        deposit.applyFilterDeposit("", "", topup);
        StandIn.await(() -> shows(deposit, "Isi saldo deposit Rp500.000"));
        topup.get(0).setSelected(true);
        deposit.applyFilterDeposit("", "", topup);
        StandIn.await(() -> shows(deposit, "Pulsa 50.000 ke 081211110000", "Isi saldo deposit Rp500.000"));

        // A range with no entries shows the empty notice instead of the list.
        deposit.applyFilterDeposit("01-01-2025", "31-01-2025", topup);
        StandIn.await(() -> deposit.requireView().findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, deposit.requireView().findViewById(R.id.rv_history).getVisibility());
    }
}
