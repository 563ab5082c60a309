package com.dorvomex.mart.ui;

import static com.dorvomex.mart.StandIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.support.util.DataUtil;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmActivityForEsamsat;
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentSuccessActivity;
import com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry.PpobEsamsatInquryActivity;
import com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist.PpobEsamsatVendorListActivity;
import com.dorvomex.mart.ui.activity.ppob.product.listrik.PpobListrikProductInputActivity;
import com.dorvomex.mart.ui.activity.ppob.product.pbb.PpobPBBProductInputActivity;
import com.dorvomex.mart.ui.activity.ppob.setup.PpobProductTypeSetup;
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity;
import com.dorvomex.mart.ui.component.dialog.Popup;
import com.dorvomex.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The PPOB purchase through the stand-in: from the dashboard's entry to the success screen, the
 * PIN check and the deposit it takes, and the server's refusal of an unknown customer number.
 */
@RunWith(RobolectricTestRunner.class)
public class PpobTest {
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

    private long deposit() {
        return stub.state.merchant(PHONE).getAsJsonObject("balances").get("deposit").getAsLong();
    }

    /** Opens the dashboard after signing in and taps its menu entry of the given title. */
    private static Intent fromDashboard(int title) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        View entry = StandIn.menuEntry(dashboard, title);
        started(dashboard);
        entry.performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The class names of the screens started and not yet looked at. */
    private static java.util.List<String> started(Activity screen) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; )
            names.add(next.getComponent() == null ? String.valueOf(next.getAction()) : next.getComponent().getClassName());
        return names;
    }

    private static Popup errorDialog(AppCompatActivity screen) throws InterruptedException {
        Popup[] popup = new Popup[1];
        StandIn.await(() -> (popup[0] = (Popup) screen.getSupportFragmentManager().findFragmentByTag("ErrorDialog")) != null);
        return popup[0];
    }

    /** The PLN screen with its token list loaded from the server. */
    private static PpobListrikProductInputActivity listrik(Intent intent) throws InterruptedException {
        PpobListrikProductInputActivity screen = Robolectric.buildActivity(PpobListrikProductInputActivity.class, intent).setup().get();
        RecyclerView denoms = screen.findViewById(R.id.rvDenom);
        StandIn.await(() -> denoms.getAdapter() != null && denoms.getAdapter().getItemCount() == 3);
        return screen;
    }

    /** Pays on the confirmation screen with the PIN typed on the app's PIN screen. */
    private static void pay(PpobConfirmationActivity confirm, String pin) throws InterruptedException {
        confirm.findViewById(R.id.btnNext).performClick();
        Intent pinIntent = nextStarted(confirm, RegisterPinResetActivity.class);
        RegisterPinResetActivity pinScreen = Robolectric.buildActivity(RegisterPinResetActivity.class, pinIntent).setup().get();
        ((EditText) pinScreen.findViewById(R.id.etPin)).setText(pin);
        pinScreen.findViewById(R.id.btnNext).performClick();
        assertTrue(pinScreen.isFinishing());
        shadowOf(confirm).receiveResult(pinIntent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
    }

    @Test
    public void tokenPurchaseFromTheDashboardChecksThePinAndTakesThePriceFromTheDeposit() throws Exception {
        Intent entry = fromDashboard(R.string.menu_ppob_listrik);
        assertEquals(PpobListrikProductInputActivity.class.getName(), entry.getComponent().getClassName());

        // The cheapest token is picked first: Token PLN 20.000, with a 2.500 admin fee.
        PpobListrikProductInputActivity screen = listrik(entry);
        ((EditText) screen.findViewById(R.id.etCustNumber)).setText("08110001234");
        screen.findViewById(R.id.btnNext).performClick();
        Intent toConfirm = nextStarted(screen, PpobConfirmationActivity.class);

        PpobConfirmationActivity confirm = Robolectric.buildActivity(PpobConfirmationActivity.class, toConfirm).setup().get();
        assertEquals("Token PLN 20.000", text(confirm, R.id.tvProductName));
        assertEquals(DataUtil.convertCurrency(22500L), text(confirm, R.id.tvTotal));
        long before = deposit();

        // A wrong PIN is refused by the server and takes nothing.
        pay(confirm, "111111");
        Popup refusal = errorDialog(confirm);
        assertEquals("PIN yang kamu masukkan salah", refusal.title);
        assertEquals(before, deposit());
        assertFalse(started(confirm).contains(PpobPaymentSuccessActivity.class.getName()));
        assertFalse(confirm.isFinishing());
        refusal.dismiss();

        pay(confirm, "123456");
        Intent toSuccess = nextStarted(confirm, PpobPaymentSuccessActivity.class);
        assertEquals(before - 22500, deposit());
        assertTrue(confirm.isFinishing());

        PpobPaymentSuccessActivity success = Robolectric.buildActivity(PpobPaymentSuccessActivity.class, toSuccess).setup().get();
        assertEquals("Pembayaran Token PLN 20.000 berhasil", text(success, R.id.tvUiMsg));
        assertEquals(DataUtil.convertCurrency(22500L), text(success, R.id.tvTotal));
        RecyclerView receipt = success.findViewById(R.id.rvReceipt);
        assertTrue(receipt.getAdapter().getItemCount() >= 4);
    }

    @Test
    public void unknownCustomerNumberShowsTheServersMessageAndGoesNoFurther() throws Exception {
        long before = deposit();
        PpobListrikProductInputActivity screen = listrik(fromDashboard(R.string.menu_ppob_listrik));
        ((EditText) screen.findViewById(R.id.etCustNumber)).setText("08119999999");
        screen.findViewById(R.id.btnNext).performClick();
        Popup refusal = errorDialog(screen);
        assertEquals("Nomor pelanggan 08119999999 tidak terdaftar", refusal.title);
        assertFalse(started(screen).contains(PpobConfirmationActivity.class.getName()));
        assertFalse(screen.isFinishing());
        assertEquals(before, deposit());
    }

    @Test
    public void vehicleTaxIsLookedUpByPaymentCodeAndPaidFromTheDeposit() throws Exception {
        Intent entry = fromDashboard(R.string.menu_ppob_esamsat);
        assertEquals(PpobEsamsatVendorListActivity.class.getName(), entry.getComponent().getClassName());
        PpobEsamsatVendorListActivity vendors = Robolectric.buildActivity(PpobEsamsatVendorListActivity.class, entry).setup().get();
        RecyclerView list = vendors.findViewById(R.id.recyclerview);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Typing narrows the regions; a region with one field opens the payment-code form.
        ((EditText) vendors.findViewById(R.id.etSearch)).setText("jakarta");
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        StandIn.row(list, 0).findViewById(R.id.itemParent).performClick();
        Intent toForm = nextStarted(vendors, PpobEsamsatInquryActivity.class);

        PpobEsamsatInquryActivity form = Robolectric.buildActivity(PpobEsamsatInquryActivity.class, toForm).setup().get();
        assertEquals("Samsat DKI Jakarta", text(form, R.id.categoryName));
        ((EditText) form.findViewById(R.id.et)).setText("KB2612001");
        form.findViewById(R.id.btnNext).performClick();
        Intent toConfirm = nextStarted(form, PpobConfirmActivityForEsamsat.class);

        // Principal 350.000 and penalty 25.000, with a 5.000 admin fee.
        PpobConfirmActivityForEsamsat confirm = Robolectric.buildActivity(PpobConfirmActivityForEsamsat.class, toConfirm).setup().get();
        assertEquals(DataUtil.convertCurrency(375000L), text(confirm, R.id.tvModal));
        assertEquals(DataUtil.convertCurrency(380000L), text(confirm, R.id.tvTotal));
        long before = deposit();
        pay(confirm, "123456");
        Intent toSuccess = nextStarted(confirm, PpobPaymentSuccessActivity.class);
        assertEquals(before - 380000, deposit());
        PpobPaymentSuccessActivity success = Robolectric.buildActivity(PpobPaymentSuccessActivity.class, toSuccess).setup().get();
        assertEquals(DataUtil.convertCurrency(380000L), text(success, R.id.tvTotal));
    }

    @Test
    public void unknownPaymentCodeShowsTheServersMessage() throws Exception {
        Intent entry = fromDashboard(R.string.menu_ppob_esamsat);
        PpobEsamsatVendorListActivity vendors = Robolectric.buildActivity(PpobEsamsatVendorListActivity.class, entry).setup().get();
        RecyclerView list = vendors.findViewById(R.id.recyclerview);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        StandIn.row(list, 0).findViewById(R.id.itemParent).performClick();
        PpobEsamsatInquryActivity form = Robolectric.buildActivity(PpobEsamsatInquryActivity.class,
                nextStarted(vendors, PpobEsamsatInquryActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et)).setText("KB0000000");
        form.findViewById(R.id.btnNext).performClick();
        Popup refusal = errorDialog(form);
        assertEquals("Tagihan tidak ditemukan", refusal.title);
        assertFalse(started(form).contains(PpobConfirmActivityForEsamsat.class.getName()));
    }

    @Test
    public void landTaxOfTheChosenYearIsPaidFromTheDeposit() throws Exception {
        StandIn.signIn(PHONE, "123456");
        com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel region = new com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel();
        region.setProduct_code("PBBDKI");
        region.setProduct_name("PBB DKI Jakarta");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PpobPBBProductInputActivity.class)
                .putExtra("ppob_product_type_data", new PpobProductTypeSetup().getProductPBB())
                .putExtra("ppob_provider_data", new com.google.gson.Gson().toJson(region));
        PpobPBBProductInputActivity screen = Robolectric.buildActivity(PpobPBBProductInputActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.etCustNumber)).setText("317101000100100010");
        ((EditText) screen.findViewById(R.id.etPhone)).setText("081234567890");
        ((EditText) screen.findViewById(R.id.etEmail)).setText("toko@merchant.example");
        android.widget.Spinner period = screen.findViewById(R.id.spinPeriod);
        int year2025 = -1;
        for (int i = 0; i < period.getAdapter().getCount(); i++)
            if ("2025".equals(period.getAdapter().getItem(i)))
                year2025 = i;
        period.setSelection(year2025);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnNext).performClick();
        Intent toConfirm = nextStarted(screen, PpobConfirmationActivity.class);

        // 2025: principal 430.000 and a 43.000 penalty, with a 2.500 admin fee.
        PpobConfirmationActivity confirm = Robolectric.buildActivity(PpobConfirmationActivity.class, toConfirm).setup().get();
        assertEquals(DataUtil.convertCurrency(475500L), text(confirm, R.id.tvTotal));
        long before = deposit();
        pay(confirm, "123456");
        nextStarted(confirm, PpobPaymentSuccessActivity.class);
        assertEquals(before - 475500, deposit());
    }
}
