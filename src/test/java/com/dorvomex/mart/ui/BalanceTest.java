/*
 * Signs a merchant in against the BackendStub that StandIn.start starts, then builds the balance
 * screen under Robolectric and checks its list and where a tapped row leads. setUp starts the
 * backend and grants fine location before each test, and tearDown stops it afterwards, so each
 * test runs against its own backend. The helpers row, text and shown turn a laid-out RecyclerView
 * into strings and visibility checks the test asserts on.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Request.LoginRequestModel;
import com.dorvomex.mart.model.APIModel.Response.LoginResponseModel;
import com.dorvomex.mart.presenter.dao.AuthDao;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.support.util.encryption.RSAEncryption;
import com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity;
import com.dorvomex.mart.ui.activity.profile.balance.BalanceActivity;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The balance screen: each source of funds of the signed-in merchant with its balance, then the
 * OttoPoint row last.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Logs in through AuthDao with the PIN RSA-encrypted, lets StandIn.call wait for the
     * callback's LoginResponseModel, and hands its data to SessionManager.login so screens built
     * afterwards see a signed-in merchant.
     */
    private void signIn(String phone, String pin) throws Exception {
        LoginRequestModel request = new LoginRequestModel();
        request.setUser_id(phone);
        request.setPin(new RSAEncryption().encryptData(pin));
        LoginResponseModel login = StandIn.call(cb -> new AuthDao(new Object()).loginOttofinDao(request, cb));
        SessionManager.login(login.getData());
    }

    /**
     * Measures and lays out the list first, because a RecyclerView has no view holders before a
     * layout pass; returns null when the position has no holder yet, for example while fewer items
     * are loaded.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A null row counts as not shown rather than throwing, so the await below can keep polling
     * until rows appear.
     */
    private static boolean shown(View row) {
        return row != null && row.findViewById(R.id.itemLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachSourceShowsItsBalanceFromTheServerAndOttoPointComesLast() throws Exception {
        signIn("081234567890", "123456");

        BalanceActivity screen = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvBalance);
        assertEquals(screen.getString(R.string.label_saldo), ((TextView) screen.findViewById(R.id.tvToolbarTitle)).getText().toString());
        // Balances arrive from the backend after setup, so this polls until exactly two rows exist
        // and both are visible.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2 && shown(row(list, 0)) && shown(row(list, 1)));

        View deposit = row(list, 0);
        assertEquals("Deposit", text(deposit, R.id.tvBalanceName));
        assertEquals("Rp500.000", text(deposit, R.id.tvBalanceValue));
        assertEquals("OttoPoint", text(row(list, 1), R.id.tvBalanceName));

        // The deposit row must open the transaction history at tab 1; the default of -1 makes a
        // missing extra fail the assertion.
        deposit.findViewById(R.id.itemLayout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HistoryTransactionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("selected_tab", -1));
    }
}
