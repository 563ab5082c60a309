/*
 * Walks each PPOB product through the real screens: a dashboard entry, the product form, the
 * confirmation screen, the PIN screen and the success screen. Each step builds the next activity
 * from the intent the previous one started. PIN results are handed back by hand with
 * receiveResult. The deposit is read from, and sometimes written into, the BackendStub's merchant
 * record, so each assertion checks what the server debited rather than what the app shows. A fresh
 * stub is started before every test and stopped after it.
 */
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
import com.dorvomex.mart.Room.CartRoomDatabase;
import com.dorvomex.mart.support.util.DataUtil;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmActivityForEsamsat;
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentSuccessActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobProductTypeActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobProviderActivity;
import com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry.PpobEsamsatInquryActivity;
import com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist.PpobEsamsatVendorListActivity;
import com.dorvomex.mart.ui.activity.ppob.product.listrik.PpobListrikProductInputActivity;
import com.dorvomex.mart.ui.activity.ppob.product.paketData.PpobPaketDataProductInputActivity;
import com.dorvomex.mart.ui.activity.ppob.product.pbb.PpobPBBProductInputActivity;
import com.dorvomex.mart.ui.activity.ppob.product.ppobWithProvider.PpobWithProviderProductInputActivity;
import com.dorvomex.mart.ui.activity.ppob.product.topUp.PpobTopUpProductInputActivity;
import com.dorvomex.mart.ui.activity.ppob.product.voucher.PpobVoucherProductInputActivity;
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
 * The PPOB purchases through the stand-in: from the dashboard's entry to the success screen, the
 * PIN check and the deposit each takes (refused when it falls short), and the server's refusal of
 * an unknown customer number.
 */
@RunWith(RobolectricTestRunner.class)
public class PpobTest {
    /**
     * One merchant number serves both to sign in and to find that merchant's record in the stub's
     * state.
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

    private long deposit() {
        // Reads the server-side balance directly, so a drop equals exactly what the server charged
        // for the payment.
        return stub.state.merchant(PHONE).getAsJsonObject("balances").get("deposit").getAsLong();
    }

    /** Opens the dashboard after signing in and taps its menu entry of the given title. */
    private static Intent fromDashboard(int title) throws Exception {
        // StandIn.signIn supplies the intent the dashboard is built with; setup() takes the
        // activity through create, start and resume.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        View entry = StandIn.menuEntry(dashboard, title);
        // Drains the starts the dashboard queued while opening, so the activity fetched after the
        // click is the one the menu entry started.
        started(dashboard);
        entry.performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        // Fails with a ClassCastException if the id names a view that isn't a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The class names of the screens started and not yet looked at. */
    private static java.util.List<String> started(Activity screen) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Pops every pending start until none is left. Implicit intents with no component, such as
        // the contact picker, are recorded by their action, or as "null" when they have none.
        // Because the queue is consumed, a later call sees only newer starts.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; )
            names.add(next.getComponent() == null ? String.valueOf(next.getAction()) : next.getComponent().getClassName());
        return names;
    }

    private static Popup errorDialog(AppCompatActivity screen) throws InterruptedException {
        // A one-element array lets the lambda store the dialog it finds; the wait ends once a
        // fragment tagged "ErrorDialog" is attached.
        Popup[] popup = new Popup[1];
        StandIn.await(() -> (popup[0] = (Popup) screen.getSupportFragmentManager().findFragmentByTag("ErrorDialog")) != null);
        return popup[0];
    }

    /** The PLN screen with its token list loaded from the server. */
    private static PpobListrikProductInputActivity listrik(Intent intent) throws InterruptedException {
        PpobListrikProductInputActivity screen = Robolectric.buildActivity(PpobListrikProductInputActivity.class, intent).setup().get();
        RecyclerView denoms = screen.findViewById(R.id.rvDenom);
        // Three items is the size of the token list the stub serves; waiting for it ensures Next
        // isn't tapped before the products arrive.
        StandIn.await(() -> denoms.getAdapter() != null && denoms.getAdapter().getItemCount() == 3);
        return screen;
    }

    /** Pays on the confirmation screen with the PIN typed on the app's PIN screen. */
    private static void pay(PpobConfirmationActivity confirm, String pin) throws InterruptedException {
        confirm.findViewById(R.id.btnNext).performClick();
        // Tapping Next on the confirmation screen starts the PIN screen, whose intent is taken
        // from the queue here.
        Intent pinIntent = nextStarted(confirm, RegisterPinResetActivity.class);
        RegisterPinResetActivity pinScreen = Robolectric.buildActivity(RegisterPinResetActivity.class, pinIntent).setup().get();
        ((EditText) pinScreen.findViewById(R.id.etPin)).setText(pin);
        pinScreen.findViewById(R.id.btnNext).performClick();
        // The PIN screen closes after entry whatever PIN was typed; the PIN is only judged by the
        // server once the payment request goes out.
        assertTrue(pinScreen.isFinishing());
        // Robolectric doesn't pass results between separately built activities, so the PIN
        // screen's result code and intent are delivered to the confirmation screen by hand, which
        // makes it send the payment.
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
        // Next works without a row being tapped because a token is already selected when the list
        // loads.
        Intent toConfirm = nextStarted(screen, PpobConfirmationActivity.class);

        PpobConfirmationActivity confirm = Robolectric.buildActivity(PpobConfirmationActivity.class, toConfirm).setup().get();
        assertEquals("Token PLN 20.000", text(confirm, R.id.tvProductName));
        // 20.000 for the token plus the 2.500 fee gives 22.500.
        assertEquals(DataUtil.convertCurrency(22500L), text(confirm, R.id.tvTotal));
        // Read after the screens are loaded and before any payment, so every later drop is
        // measured from here.
        long before = deposit();

        // A wrong PIN is refused by the server and takes nothing.
        pay(confirm, "111111");
        Popup refusal = errorDialog(confirm);
        assertEquals("PIN yang kamu masukkan salah", refusal.title);
        assertEquals(before, deposit());
        assertFalse(started(confirm).contains(PpobPaymentSuccessActivity.class.getName()));
        assertFalse(confirm.isFinishing());
        // Closing the dialog leaves the same confirmation screen ready for a second attempt.
        refusal.dismiss();

        pay(confirm, "123456");
        Intent toSuccess = nextStarted(confirm, PpobPaymentSuccessActivity.class);
        // The correct PIN debits exactly the total: before − 22.500.
        assertEquals(before - 22500, deposit());
        assertTrue(confirm.isFinishing());

        PpobPaymentSuccessActivity success = Robolectric.buildActivity(PpobPaymentSuccessActivity.class, toSuccess).setup().get();
        assertEquals("Pembayaran Token PLN 20.000 berhasil", text(success, R.id.tvUiMsg));
        assertEquals(DataUtil.convertCurrency(22500L), text(success, R.id.tvTotal));
        RecyclerView receipt = success.findViewById(R.id.rvReceipt);
        // The receipt shows at least four rows.
        assertTrue(receipt.getAdapter().getItemCount() >= 4);

        // Right after the screen opens, its Tagihan tab lists the bill products and pays a customer's bill.
        PpobListrikProductInputActivity bills = listrik(fromDashboard(R.string.menu_ppob_listrik));
        // The second tab swaps the list for the bill products, of which there is one.
        bills.findViewById(R.id.btnTab2).performClick();
        RecyclerView products = bills.findViewById(R.id.rvDenom);
        StandIn.await(() -> products.getAdapter().getItemCount() == 1);
        ((EditText) bills.findViewById(R.id.etCustNumber)).setText("08110005678");
        bills.findViewById(R.id.btnNext).performClick();
        PpobConfirmationActivity bill = Robolectric.buildActivity(PpobConfirmationActivity.class, nextStarted(bills, PpobConfirmationActivity.class)).setup().get();
        assertEquals("Tagihan PLN", text(bill, R.id.tvProductName));
        assertEquals(DataUtil.convertCurrency(190500L), text(bill, R.id.tvTotal));
        pay(bill, "123456");
        nextStarted(bill, PpobPaymentSuccessActivity.class);
        // Both payments are measured from the same starting balance: before − 22.500 − 190.500.
        assertEquals(before - 22500 - 190500, deposit());
    }

    @Test
    public void unknownCustomerNumberShowsTheServersMessageAndGoesNoFurther() throws Exception {
        // Read first, so the check at the end shows that the refused inquiry charged nothing.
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
        // This dashboard entry opens the region list rather than a product form.
        assertEquals(PpobEsamsatVendorListActivity.class.getName(), entry.getComponent().getClassName());
        PpobEsamsatVendorListActivity vendors = Robolectric.buildActivity(PpobEsamsatVendorListActivity.class, entry).setup().get();
        RecyclerView list = vendors.findViewById(R.id.recyclerview);
        // Two regions are listed before any filtering.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Typing narrows the regions; a region with one field opens the payment-code form.
        ((EditText) vendors.findViewById(R.id.etSearch)).setText("jakarta");
        // Typing "jakarta" leaves one region.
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
        // tvModal shows principal plus penalty, 350.000 + 25.000 = 375.000; the total adds the
        // 5.000 fee, giving 380.000.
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
        // An unknown payment code gets the server's message as the dialog title, and no
        // confirmation screen opens.
        assertEquals("Tagihan tidak ditemukan", refusal.title);
        assertFalse(started(form).contains(PpobConfirmActivityForEsamsat.class.getName()));
    }

    @Test
    public void landTaxOfTheChosenRegionAndYearIsPaidFromTheDeposit() throws Exception {
        // The screen asks for the region first.
        PpobPBBProductInputActivity screen = Robolectric.buildActivity(PpobPBBProductInputActivity.class, fromDashboard(R.string.menu_ppob_pbb)).setup().get();
        // The form opens the region picker as soon as it is shown, so the first queued start is
        // that picker.
        Intent toRegion = nextStarted(screen, PpobProviderActivity.class);
        shadowOf(screen).receiveResult(toRegion, Activity.RESULT_OK, pickProvider(toRegion, "PBB DKI Jakarta"));
        ((EditText) screen.findViewById(R.id.etCustNumber)).setText("317101000100100010");
        ((EditText) screen.findViewById(R.id.etPhone)).setText("081234567890");
        // The e-mail is asked for, as its label says: without one, the bill isn't looked up.
        View email = screen.findViewById(R.id.etEmail);
        android.view.ViewGroup form = (android.view.ViewGroup) email.getParent();
        assertEquals("Email", ((TextView) form.getChildAt(form.indexOfChild(email) - 1)).getText().toString());
        screen.findViewById(R.id.btnNext).performClick();
        // Next without an e-mail shows the e-mail error and starts nothing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvEmailError).getVisibility());
        assertFalse(started(screen).contains(PpobConfirmationActivity.class.getName()));
        ((EditText) email).setText("toko@merchant.example");
        android.widget.Spinner period = screen.findViewById(R.id.spinPeriod);
        // Scans the spinner's items for the "2025" entry; if several match, the last one wins.
        int year2025 = -1;
        for (int i = 0; i < period.getAdapter().getCount(); i++)
            if ("2025".equals(period.getAdapter().getItem(i)))
                year2025 = i;
        period.setSelection(year2025);
        // Runs the main looper's pending tasks so the spinner's selection reaches the screen
        // before Next is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnNext).performClick();
        Intent toConfirm = nextStarted(screen, PpobConfirmationActivity.class);

        // 2025: principal 430.000 and a 43.000 penalty, with a 2.500 admin fee.
        long before = deposit();
        // 430.000 + 43.000 + 2.500 = 475.500.
        paid(toConfirm, 475500);
        assertEquals(before - 475500, deposit());
    }

    /** Picks the provider of that name on the provider screen that the intent opens; returns the screen's result. */
    private static Intent pickProvider(Intent toProvider, String name) throws InterruptedException {
        PpobProviderActivity providers = Robolectric.buildActivity(PpobProviderActivity.class, toProvider).setup().get();
        RecyclerView list = providers.findViewById(R.id.recyclerview);
        StandIn.await(() -> list.getAdapter() != null);
        // Walks the rows from the top and clicks the one whose title matches; the loop ends as
        // soon as that click finishes the provider screen.
        for (int i = 0; !providers.isFinishing(); i++) {
            View row = StandIn.row(list, i);
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString().equals(name))
                row.performClick();
        }
        // The caller passes the returned intent to receiveResult on the screen that opened the
        // picker.
        assertEquals(Activity.RESULT_OK, shadowOf(providers).getResultCode());
        return shadowOf(providers).getResultIntent();
    }

    /** Pays on the confirmation screen opened by the intent and returns the success screen. */
    private static PpobPaymentSuccessActivity paid(Intent toConfirm, long total) throws InterruptedException {
        PpobConfirmationActivity confirm = Robolectric.buildActivity(PpobConfirmationActivity.class, toConfirm).setup().get();
        // Compares the formatted total before paying, so a wrong fee fails before any money moves.
        assertEquals(DataUtil.convertCurrency(total), text(confirm, R.id.tvTotal));
        pay(confirm, "123456");
        return Robolectric.buildActivity(PpobPaymentSuccessActivity.class, nextStarted(confirm, PpobPaymentSuccessActivity.class)).setup().get();
    }

    @Test
    public void walletTopUpOfTheChosenProviderForAContactFromThePhoneBook() throws Exception {
        Intent entry = fromDashboard(R.string.menu_ppob_topup);
        PpobTopUpProductInputActivity screen = Robolectric.buildActivity(PpobTopUpProductInputActivity.class, entry).setup().get();
        RecyclerView denoms = screen.findViewById(R.id.rvDenom);
        // Before a provider is picked, all three denominations are offered.
        StandIn.await(() -> denoms.getAdapter() != null && denoms.getAdapter().getItemCount() == 3);

        // Once the provider is picked, only its denominations are offered; one picked for another
        // wallet is dropped with that wallet.
        screen.findViewById(R.id.btnProvider).performClick();
        Intent toProvider = nextStarted(screen, PpobProviderActivity.class);
        shadowOf(screen).receiveResult(toProvider, Activity.RESULT_OK, pickProvider(toProvider, "DANA"));
        // Picking the first provider narrows the list to its single denomination.
        StandIn.await(() -> denoms.getAdapter().getItemCount() == 1);
        StandIn.row(denoms, 0).performClick();
        // Choosing a denomination enables Next.
        assertTrue(screen.findViewById(R.id.btnNext).isEnabled());
        screen.findViewById(R.id.btnProvider).performClick();
        toProvider = nextStarted(screen, PpobProviderActivity.class);
        shadowOf(screen).receiveResult(toProvider, Activity.RESULT_OK, pickProvider(toProvider, "OVO"));
        assertEquals("OVO", text(screen, R.id.tvProvider));
        // After switching provider there are two denominations; the earlier choice belonged to the
        // first provider, so nothing is selected and Next is disabled again.
        StandIn.await(() -> denoms.getAdapter().getItemCount() == 2);
        assertFalse(screen.findViewById(R.id.btnNext).isEnabled());

        // An empty number gets the screen's message and no inquiry.
        screen.findViewById(R.id.btnNext).performClick();
        // With an empty number, the form shows its own required-field message and sends no
        // inquiry.
        assertEquals(screen.getString(R.string.ppob_id_pelanggan_is_required), text(screen, R.id.tvCustNumberError));
        assertFalse(started(screen).contains(PpobConfirmationActivity.class.getName()));

        // The number comes from the phone book, written as a local number.
        screen.findViewById(R.id.imgContact).performClick();
        Intent pickContact = shadowOf(screen).getNextStartedActivity();
        // The contact icon fires an implicit ACTION_PICK intent, which is why it carries no
        // component.
        assertEquals(Intent.ACTION_PICK, pickContact.getAction());
        android.net.Uri contact = android.net.Uri.parse("content://com.android.contacts/data/phones/7");
        // A fake cursor with a single row that returns the same formatted international number for
        // every column.
        shadowOf(screen.getContentResolver()).setCursor(contact, new org.robolectric.fakes.BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "+62 813-1111-2222"; }
            @Override public void close() { }
        });
        shadowOf(screen).receiveResult(pickContact, Activity.RESULT_OK, new Intent().setData(contact));
        // The country prefix +62 becomes a leading 0, and the spaces and dashes are dropped.
        assertEquals("081311112222", text(screen, R.id.etCustNumber));

        // OVO 50.000 with a 1.500 admin fee.
        StandIn.row(denoms, 0).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        long before = deposit();
        // 50.000 + 1.500 = 51.500.
        paid(nextStarted(screen, PpobConfirmationActivity.class), 51500);
        assertEquals(before - 51500, deposit());
    }

    @Test
    public void waterBillOfTheChosenProviderIsPaidOnlyWhenTheDepositCoversIt() throws Exception {
        Intent entry = fromDashboard(R.string.menu_ppob_pdam);
        PpobWithProviderProductInputActivity screen = Robolectric.buildActivity(PpobWithProviderProductInputActivity.class, entry).setup().get();
        screen.findViewById(R.id.btnProvider).performClick();
        Intent toProvider = nextStarted(screen, PpobProviderActivity.class);
        shadowOf(screen).receiveResult(toProvider, Activity.RESULT_OK, pickProvider(toProvider, "PDAM Kota Bandung"));
        ((EditText) screen.findViewById(R.id.etCustNumber)).setText("1200345678");
        screen.findViewById(R.id.btnNext).performClick();

        // The bill of 96.000 with a 2.500 admin fee; a deposit of 90.000 does not cover it.
        PpobConfirmationActivity confirm = Robolectric.buildActivity(PpobConfirmationActivity.class,
                nextStarted(screen, PpobConfirmationActivity.class)).setup().get();
        assertEquals(DataUtil.convertCurrency(98500L), text(confirm, R.id.tvTotal));
        // Sets the balance on the server below the 98.500 total: 96.000 + 2.500.
        stub.state.merchant(PHONE).getAsJsonObject("balances").addProperty("deposit", 90000);
        pay(confirm, "123456");
        Popup refusal = errorDialog(confirm);
        assertEquals("Saldo deposit kamu tidak cukup untuk transaksi ini", refusal.title);
        // The refusal leaves the 90.000 untouched.
        assertEquals(90000, deposit());
        assertFalse(started(confirm).contains(PpobPaymentSuccessActivity.class.getName()));
        refusal.dismiss();

        // With 100.000 the payment goes through, leaving 100.000 − 98.500 = 1.500.
        stub.state.merchant(PHONE).getAsJsonObject("balances").addProperty("deposit", 100000);
        pay(confirm, "123456");
        nextStarted(confirm, PpobPaymentSuccessActivity.class);
        assertEquals(1500, deposit());
    }

    /** The form of the Telepon & Internet bill type in that row, once its product is in. */
    private static PpobPaketDataProductInputActivity phoneBillForm(int row, String name) throws Exception {
        Intent entry = fromDashboard(R.string.menu_ppob_telepon);
        PpobProductTypeActivity types = Robolectric.buildActivity(PpobProductTypeActivity.class, entry).setup().get();
        RecyclerView list = types.findViewById(R.id.recyclerview);
        // The bill-type list holds two entries; each row's title is checked before it is tapped,
        // so a reordered list fails here.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(name, ((TextView) StandIn.row(list, row).findViewById(R.id.tvTitle)).getText().toString());
        StandIn.row(list, row).performClick();
        PpobPaketDataProductInputActivity form = Robolectric.buildActivity(PpobPaketDataProductInputActivity.class,
                nextStarted(types, PpobPaketDataProductInputActivity.class)).setup().get();
        // Waits until the form has loaded and selected its product, since paying needs a selected
        // denomination.
        StandIn.await(() -> form.getMSelectedDenom() != null);
        return form;
    }

    /** Pays the bill of the number from the form; the deposit loses the bill and the admin fee. */
    private void billPaid(PpobPaketDataProductInputActivity form, String number, long total, String product) throws Exception {
        ((EditText) form.findViewById(R.id.etCustNumber)).setText(number);
        form.findViewById(R.id.btnNext).performClick();
        Intent toConfirm = nextStarted(form, PpobConfirmationActivity.class);
        // Read after the confirmation intent is queued and before paying, so the drop covers this
        // bill alone.
        long before = deposit();
        assertEquals("Pembayaran " + product + " berhasil", text(paid(toConfirm, total), R.id.tvUiMsg));
        assertEquals(before - total, deposit());
    }

    @Test
    public void landlineBillIsPaidFromTheDeposit() throws Exception {
        // The bill of 215.000 with a 2.500 admin fee.
        billPaid(phoneBillForm(0, "Telepon Rumah"), "0215551234", 217500, "Telepon Rumah");
    }

    @Test
    public void phoneBillTypeIsPickedAndTheNumbersOperatorFoundFromItsPrefix() throws Exception {
        PpobPaketDataProductInputActivity form = phoneBillForm(1, "Pulsa Pascabayar");
        // Waits until the prefix table in the Room database holds rows for "0812", since the
        // number field checks prefixes against it.
        StandIn.await(() -> !CartRoomDatabase.getDatabase(form).getPhonePrefixDao().getByPrefix("0812").isEmpty());
        EditText number = form.findViewById(R.id.etCustNumber);
        number.setText("0899");
        // A prefix with no known operator is cleared from the field, and a toast explains why.
        assertEquals("", number.getText().toString());
        assertEquals("Operator Tidak Ada", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        number.setText("0812");
        assertEquals("0812", number.getText().toString());

        // Telkomsel Halo: the bill of 150.000 with a 2.500 admin fee.
        billPaid(form, "081277778888", 152500, "Telkomsel Halo");
    }

    @Test
    public void voucherIsBoughtForAPhoneNumber() throws Exception {
        Intent entry = fromDashboard(R.string.menu_ppob_voucher);
        PpobVoucherProductInputActivity screen = Robolectric.buildActivity(PpobVoucherProductInputActivity.class, entry).setup().get();
        RecyclerView denoms = screen.findViewById(R.id.rvDenom);
        // The voucher list holds two items; the first row is picked.
        StandIn.await(() -> denoms.getAdapter() != null && denoms.getAdapter().getItemCount() == 2);
        StandIn.row(denoms, 0).performClick();
        ((EditText) screen.findViewById(R.id.etCustNumber)).setText("081355556666");
        screen.findViewById(R.id.btnNext).performClick();

        // Voucher Grab Driver 20.000 with a 1.000 admin fee.
        Intent toConfirm = nextStarted(screen, PpobConfirmationActivity.class);
        long before = deposit();
        // 20.000 + 1.000 = 21.000.
        PpobPaymentSuccessActivity success = paid(toConfirm, 21000);
        assertEquals("Pembayaran Voucher Grab Driver 20.000 berhasil", text(success, R.id.tvUiMsg));
        assertEquals(before - 21000, deposit());
    }
}
