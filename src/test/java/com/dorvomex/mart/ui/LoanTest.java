package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.pinjaman.BankListPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.BoardingPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.FormPengajuanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.PinjamanBankActivity;
import com.dorvomex.mart.ui.activity.pinjaman.DetailRiwayatPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.RiwayatPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.KonfirmasiPaymentDetailPembayaranActivity;
import com.dorvomex.mart.ui.activity.pinjaman.PaymentDetailPenarikanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.PaymentSuccessPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.ResiPinjamanActivity;
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity;
import com.dorvomex.mart.ui.component.dialog.Popup;
import com.dorvomex.mart.ui.component.dialog.PopupFilterTenorKUMDialog;
import com.google.gson.JsonObject;
import com.dorvomex.mart.ui.activity.pinjaman.StatusPinjamanActivity;
import com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput.OpenCameraPinjamanActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListResponseModel;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelistResponse;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanStatusResponseModel;
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao;
import com.dorvomex.mart.presenter.sessionManager.SessionManager;
import com.dorvomex.mart.ui.activity.pinjaman.BankListAdapter;
import com.dorvomex.mart.ui.activity.pinjaman.PanduanDetailActivity;
import com.dorvomex.mart.ui.activity.pinjaman.PanduanPinjamanActivity;
import com.dorvomex.mart.ui.activity.pinjaman.Rumus.PinjamanUtil;
import com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank.HistoryJatuhTempoAdapter;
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

import kotlin.Unit;

/**
 * The KUM loan ("Dana Talangan"): the application from the dashboard through the form's six steps
 * to the bank's decision, the loan home, a withdrawal and a repayment; the merchant's offers and
 * loan status through LoanAPI, the bank list rows, the loan history badges, the guide pages and the
 * withdrawal totals.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        // The Room database is one instance per process, kept by the earlier tests in this JVM; a fresh install has no draft.
        com.dorvomex.mart.Room.CartRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getKumTempDao().deleteAll();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static final String PHONE = "081234567890";

    /** Waits for the screen to start the given one, passing over other started intents. */
    private static Intent startedFrom(android.app.Activity screen, Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return next[0];
    }

    /** Signs in, opens the loan from the dashboard and taps the Mandiri offer. */
    private static BankListPinjamanActivity bankList() throws Exception {
        return bankList(PHONE, "123456", 3);
    }

    private static BankListPinjamanActivity bankList(String phone, String pin, int offerCount) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(phone, pin)).setup().get();
        StandIn.menuEntry(dashboard, R.string.dana_talangan).performClick();
        BankListPinjamanActivity list = Robolectric.buildActivity(BankListPinjamanActivity.class, startedFrom(dashboard, BankListPinjamanActivity.class)).setup().get();
        RecyclerView offers = list.findViewById(R.id.rv_list_bank);
        StandIn.await(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == offerCount);
        StandIn.row(offers, 0).findViewById(R.id.lnBankList).performClick();
        return list;
    }

    private static void type(FormPengajuanActivity form, int id, String text) {
        ((EditText) step(form, id)).setText(text);
    }

    /** A view of the form's current step. */
    private static <T extends android.view.View> T step(FormPengajuanActivity form, int id) {
        androidx.fragment.app.Fragment current = form.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return current == null || current.getView() == null ? null : current.getView().findViewById(id);
    }

    /** Picks a region from the list that the button opens, once the server's list holds it. */
    private static void choose(FormPengajuanActivity form, int button, String name) throws InterruptedException {
        StandIn.await(() -> {
            step(form, button).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ListView items = dialog.findViewById(R.id.list_view);
            for (int i = 0; i < items.getAdapter().getCount(); i++)
                if (items.getAdapter().getItem(i).equals(name))
                    return items.performItemClick(items, i, i);
            dialog.dismiss();
            return false;
        });
    }

    /**
     * Fills the form's six steps from the dashboard with the merchant's values and that account
     * number, its photos taken on the camera screen, and sends the application to the bank.
     */
    private void apply(String account) throws Exception {
        BankListPinjamanActivity list = bankList();
        BoardingPinjamanActivity boarding = Robolectric.buildActivity(BoardingPinjamanActivity.class, startedFrom(list, BoardingPinjamanActivity.class)).setup().get();
        boarding.findViewById(R.id.btnAjukan).performClick();
        FormPengajuanActivity form = Robolectric.buildActivity(FormPengajuanActivity.class, startedFrom(boarding, FormPengajuanActivity.class)).setup().get();
        // 1: terms
        step(form, R.id.btnAjukan).performClick();
        ShadowLooper.idleMainLooper();
        // 2: identity, filled from the merchant's record; the birth places come from the lookup
        StandIn.await(() -> step(form, R.id.edtNIK) != null && ((EditText) step(form, R.id.edtNIK)).getText().toString().equals("3174011203850001"));
        AutoCompleteTextView birthPlace = step(form, R.id.edtTempatLahir);
        // (the merchant's birth place, typed in when its record comes, narrows the suggestions to the places that match)
        StandIn.await(() -> birthPlace.getAdapter() != null && birthPlace.getAdapter().getCount() > 0);
        type(form, R.id.edtIbuKandung, "Siti Aminah");
        type(form, R.id.edtRekening, account);
        step(form, R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // 3: the ID card's address, its regions looked up province by province
        choose(form, R.id.btnProvinsi, "DKI Jakarta");
        choose(form, R.id.btnKota, "Jakarta Selatan");
        choose(form, R.id.btnKecamatan, "Kebayoran Baru");
        choose(form, R.id.btnKelurahan, "Senayan");
        assertEquals("Senayan", ((TextView) step(form, R.id.tvKelurahan)).getText().toString());
        step(form, R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // 4: the home address, the same as the card's
        StandIn.await(() -> step(form, R.id.cdAutofillAlamat) != null);
        ((CheckBox) step(form, R.id.cdAutofillAlamat)).setChecked(true);
        assertEquals("Kebayoran Baru", ((TextView) step(form, R.id.tvKecamatan)).getText().toString());
        step(form, R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // 5: photos, each taken on the camera screen, which hands it back (within the form's 300 KB to 2 MB)
        assertEquals("Siti Aminah", form.getLocal().getNamaIbuKandung());
        assertEquals("Senayan", form.getLocal().getKelurahanTinggal().getNama());
        for (int[] photo : new int[][]{{R.id.imgKTP, R.id.ktp}, {R.id.imgSelfie, R.id.selfie}}) {
            assertFalse(step(form, photo[1]).isShown());
            step(form, photo[0]).performClick();
            Intent camera = startedFrom(form, OpenCameraPinjamanActivity.class);
            OpenCameraPinjamanActivity shot = Robolectric.buildActivity(OpenCameraPinjamanActivity.class, camera).setup().get();
            shot.findViewById(R.id.btnCapture).performClick();
            shadowOf(form).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
            // The photo taken shows in place of its tap area.
            assertTrue(step(form, photo[1]).isShown());
            assertFalse(step(form, photo[0]).isShown());
        }
        assertTrue(form.getFotoKTP().length() > 0 && form.getFotoSelfie().length() > 0);
        step(form, R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // 6: the terms, then the application goes to the bank
        ((CheckBox) step(form, R.id.cbTOS)).setChecked(true);
        step(form, R.id.btnAjukan).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null);
        Popup refused = (Popup) form.getSupportFragmentManager().findFragmentByTag("ErrorDialog");
        assertNull(refused == null ? null : refused.title, refused);
        assertEquals("On Progress", stub.state.merchant(PHONE).getAsJsonObject("kum").getAsJsonObject("loan").get("status").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        startedFrom(form, DashboardActivity.class);
    }

    /** The status screen that the bank list opens once the bank has decided on the application. */
    private static StatusPinjamanActivity decision() throws Exception {
        BankListPinjamanActivity list = bankList();
        return Robolectric.buildActivity(StatusPinjamanActivity.class, startedFrom(list, StatusPinjamanActivity.class)).setup().get();
    }

    @Test
    public void applicationFromTheDashboardGoesThroughSixStepsToTheBanksDecision() throws Exception {
        apply("1230001234567");
        // The bank decides on the application kept by the stand-in: the status screen offers to take the approved loan up.
        StatusPinjamanActivity status = decision();
        assertEquals(status.getString(R.string.status_pinjaman_done), text(status, R.id.tvStatusTitle));
        assertEquals("Lanjut", text(status, R.id.btnNext));
        status.findViewById(R.id.btnNext).performClick();
        Intent home = startedFrom(status, PinjamanBankActivity.class);
        assertEquals("KUMMID0001", home.getStringExtra("CLIENT_LOAN_ID"));
    }

    /** The merchant applies, the bank approves and the merchant takes the loan up, with nothing drawn yet. */
    private void takeUp() throws Exception {
        apply("1230001234567");
        StatusPinjamanActivity status = decision();
        status.findViewById(R.id.btnNext).performClick();
        startedFrom(status, PinjamanBankActivity.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The loan home, from the bank list, once its limit and opening hours are read; the device on a Wi-Fi link, which the app checks before a payment. */
    private static PinjamanBankActivity loanHome() throws Exception {
        android.net.wifi.WifiInfo link = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(link).setLinkSpeed(54);
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(link);
        BankListPinjamanActivity list = bankList();
        PinjamanBankActivity home = Robolectric.buildActivity(PinjamanBankActivity.class, startedFrom(list, PinjamanBankActivity.class)).setup().get();
        StandIn.await(() -> home.findViewById(R.id.tvPinjamanTersedia) != null && text(home, R.id.tvPinjamanTersedia).endsWith("5.000.000")
                && PinjamanUtil.INSTANCE.getJamOperasionalSelesai().equals("23:59"));
        return home;
    }

    /** The loan history that the loan home's history button opens. */
    private static RiwayatPinjamanActivity history(PinjamanBankActivity home) throws InterruptedException {
        home.findViewById(R.id.btnRiwayatPinjaman).performClick();
        return Robolectric.buildActivity(RiwayatPinjamanActivity.class, startedFrom(home, RiwayatPinjamanActivity.class)).setup().get();
    }

    /** Types the PIN on the PIN screen that the screen opened and hands it back. */
    private static void pin(android.app.Activity screen, String pin) throws InterruptedException {
        Intent pinIntent = startedFrom(screen, RegisterPinResetActivity.class);
        RegisterPinResetActivity pinScreen = Robolectric.buildActivity(RegisterPinResetActivity.class, pinIntent).setup().get();
        ((EditText) pinScreen.findViewById(R.id.etPin)).setText(pin);
        pinScreen.findViewById(R.id.btnNext).performClick();
        shadowOf(screen).receiveResult(pinIntent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
    }

    /**
     * Taps pay on a screen that checks the connection first. The app keeps that check in a static flag, which
     * the polling of screens from earlier tests in this JVM may have set from their own, unconnected device.
     */
    private static void tapPay(android.app.Activity screen) {
        com.dorvomex.mart.support.util.CheckConnectionStrength.INSTANCE.setConnect(true);
        screen.findViewById(R.id.btnBayar).performClick();
    }

    /** Picks the tenor and asks the loan home for that many multiples of 100.000: the withdrawal screen's intent. */
    private static Intent ask(PinjamanBankActivity home, String units) throws Exception {
        home.findViewById(R.id.btnTenor).performClick();
        ShadowLooper.idleMainLooper();
        PopupFilterTenorKUMDialog tenor = (PopupFilterTenorKUMDialog) home.getSupportFragmentManager().findFragmentByTag("filterPopup");
        StandIn.row(tenor.getView().findViewById(R.id.simpleListView), 0).performClick();
        ((EditText) home.findViewById(R.id.edtNominal)).setText(units);
        home.findViewById(R.id.btnAjukan).performClick();
        return startedFrom(home, PaymentDetailPenarikanActivity.class);
    }

    /** Asks as above and pays with the PIN on the withdrawal screen. */
    private static PaymentDetailPenarikanActivity withdraw(PinjamanBankActivity home, String units, String pin) throws Exception {
        PaymentDetailPenarikanActivity detail = Robolectric.buildActivity(PaymentDetailPenarikanActivity.class, ask(home, units)).setup().get();
        tapPay(detail);
        pin(detail, pin);
        return detail;
    }

    /** The title of the error popup that the screen shows. */
    private static String refusal(androidx.appcompat.app.AppCompatActivity screen) throws InterruptedException {
        Popup[] popup = new Popup[1];
        StandIn.await(() -> (popup[0] = (Popup) screen.getSupportFragmentManager().findFragmentByTag("ErrorDialog")) != null);
        return popup[0].title;
    }

    private JsonObject item(int index) {
        return stub.state.merchant(PHONE).getAsJsonObject("kum").getAsJsonObject("loan").getAsJsonArray("items").get(index).getAsJsonObject();
    }

    /** 081311223344 has taken its Mandiri loan up, and an item of it is past its due date. */
    @Test
    public void dueListOfTheLoanHomeShowsTheItemPastItsDueDate() throws Exception {
        BankListPinjamanActivity list = bankList("081311223344", "112233", 2);
        PinjamanBankActivity home = Robolectric.buildActivity(PinjamanBankActivity.class, startedFrom(list, PinjamanBankActivity.class)).setup().get();
        RecyclerView due = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank.JatuhTempoFragment)
                .findFirst().get().getView().findViewById(R.id.rv_jatuhtempo);
        StandIn.await(() -> due.getAdapter() != null && due.getAdapter().getItemCount() == 1);
        assertEquals("INV0001", text(StandIn.row(due, 0), R.id.tvNoRefPenarikan));
    }

    @Test
    public void applicationTheBankRejectsMayBeFilledInAgain() throws Exception {
        // An account number that is not a Mandiri one: the bank rejects the application when the status is read.
        apply("12345");
        StatusPinjamanActivity status = decision();
        assertEquals(status.getString(R.string.status_pinjaman_reject), text(status, R.id.tvStatusTitle));
        status.findViewById(R.id.btnNext).performClick();
        startedFrom(status, FormPengajuanActivity.class);
        assertEquals("Reconfirmation", stub.state.merchant(PHONE).getAsJsonObject("kum").getAsJsonObject("loan").get("status").getAsString());
    }

    @Test
    public void withdrawalFromTheLoanHomeTakesThePinAndLowersTheLimit() throws Exception {
        takeUp();
        PinjamanBankActivity home = loanHome();
        assertEquals("PIN yang kamu masukkan salah", refusal(withdraw(home, "10", "111111")));
        Intent done = startedFrom(withdraw(home, "10", "123456"), PaymentSuccessPinjamanActivity.class);
        assertEquals("INV0001", done.getStringExtra("INVOICENO"));
        // The stand-in's due item: the 1.5% admin fee of the principal and 2.4% a month interest over the 14 days.
        assertEquals(15000, item(0).get("adminFee").getAsLong());
        assertEquals(800 * 14, item(0).getAsJsonObject("loanInfo").get("loanIntOutAmt").getAsLong());
        PaymentSuccessPinjamanActivity success = Robolectric.buildActivity(PaymentSuccessPinjamanActivity.class, done).setup().get();
        success.findViewById(R.id.btnDetail).performClick();
        ResiPinjamanActivity receipt = Robolectric.buildActivity(ResiPinjamanActivity.class, startedFrom(success, ResiPinjamanActivity.class)).setup().get();
        RecyclerView rows = receipt.findViewById(R.id.rvReceipt);
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // Printing hands the receipt's rows to the print screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        receipt.findViewById(R.id.btnToolbarRight2).performClick();
        String printed = startedFrom(receipt, com.dorvomex.mart.ui.activity.print.PrintActivity.class).getStringExtra("ppob_payment_success_data");
        assertFalse(new com.google.gson.Gson().fromJson(printed, com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel.class)
                .getData().getKeyValueList().isEmpty());

        // The loan home again: the limit left is lower.
        PinjamanBankActivity again = Robolectric.buildActivity(PinjamanBankActivity.class, home.getIntent()).setup().get();
        StandIn.await(() -> text(again, R.id.tvPinjamanTersedia).endsWith("4.000.000"));
    }

    /** A leading zero puts the minimum multiple in the field, and that is the amount asked for. */
    @Test
    public void amountWithALeadingZeroAsksForTheMinimumTheFieldShows() throws Exception {
        takeUp();
        PinjamanBankActivity home = loanHome();
        Intent detail = ask(home, "010");
        String shown = text(home, R.id.edtNominal).replace(".", "");
        assertEquals(shown + "00000", detail.getStringExtra("NOMINAL"));
    }

    @Test
    public void repaymentTakesTheBalanceItsScreenShowedAndTheHistoryFindsItByStatusOrInvoice() throws Exception {
        takeUp();
        PinjamanBankActivity home = loanHome();
        // Two withdrawals of 100.000: INV0001 and INV0002.
        startedFrom(withdraw(home, "1", "123456"), PaymentSuccessPinjamanActivity.class);
        startedFrom(withdraw(home, "1", "123456"), PaymentSuccessPinjamanActivity.class);
        long total = 100000 + 1500 + 80 * 14;

        // The history from the loan home: the first row opens its detail.
        RiwayatPinjamanActivity history = history(home);
        RecyclerView rows = history.findViewById(R.id.rv_jatuhtempo);
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals("INV0001", text(StandIn.row(rows, 0), R.id.tvNoRefPenarikan));
        StandIn.row(rows, 0).findViewById(R.id.lnHistory).performClick();
        DetailRiwayatPinjamanActivity detail = Robolectric.buildActivity(DetailRiwayatPinjamanActivity.class,
                startedFrom(history, DetailRiwayatPinjamanActivity.class)).setup().get();
        detail.findViewById(R.id.btnBayar).performClick();
        KonfirmasiPaymentDetailPembayaranActivity confirm = Robolectric.buildActivity(KonfirmasiPaymentDetailPembayaranActivity.class,
                startedFrom(detail, KonfirmasiPaymentDetailPembayaranActivity.class)).setup().get();
        assertEquals(confirm.getString(R.string.rp) + "102.620", text(confirm, R.id.tvTotalPembayaran));
        // Pay answers once the balance is in (the button is enabled before that, with nothing behind it).
        StandIn.await(() -> text(confirm, R.id.tvDeposit).length() > 0);
        assertEquals(confirm.getString(R.string.text_currency) + "500.000", text(confirm, R.id.tvDeposit));
        tapPay(confirm);
        pin(confirm, "123456");
        Intent done = startedFrom(confirm, PaymentSuccessPinjamanActivity.class);
        assertEquals(String.valueOf(total), done.getStringExtra("NOMINAL"));
        assertEquals(500000 - total, stub.state.merchant(PHONE).getAsJsonObject("balances").get("deposit").getAsLong());

        // The history again: the filter's "Lunas" gives the repaid item alone.
        RiwayatPinjamanActivity again = history(home);
        RecyclerView found = again.findViewById(R.id.rv_jatuhtempo);
        StandIn.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
        again.findViewById(R.id.btnCategory).performClick();
        ShadowLooper.idleMainLooper();
        com.dorvomex.mart.ui.component.dialog.PopupFilterKUMDialog filter = (com.dorvomex.mart.ui.component.dialog.PopupFilterKUMDialog)
                again.getSupportFragmentManager().findFragmentByTag("filterPopup");
        StandIn.row(filter.getView().findViewById(R.id.simpleListView), 4).findViewById(R.id.yes).performClick();
        filter.getView().findViewById(R.id.btnPositive).performClick();
        StandIn.await(() -> found.getAdapter().getItemCount() == 1 && text(StandIn.row(found, 0), R.id.tvNoRefPenarikan).equals("INV0001"));

        // A search by invoice number, over every status.
        ((EditText) again.findViewById(R.id.edt_search)).setText("INV0002");
        StandIn.await(() -> found.getAdapter().getItemCount() == 1 && text(StandIn.row(found, 0), R.id.tvNoRefPenarikan).equals("INV0002"));
    }

    @Test
    public void offersDetailAndStatusComeFromTheMerchantsRecord() throws Exception {
        assertNotNull(StandIn.signIn("081234567890", "123456"));
        StandIn.await(SessionManager::isLoggedIn);
        PinjamanDao dao = new PinjamanDao(new Object());

        LoanBankListWhitelistResponse offers = StandIn.call(dao::getBankLoanListWhitelist);
        assertEquals(200, offers.getMeta().getCode());
        assertEquals(3, offers.getData().size());
        LoanBankListWhitelist mandiri = offers.getData().get(0);
        assertEquals("008", mandiri.getBankCode());
        assertEquals("KUM", mandiri.getLoanProductCode());
        assertEquals("y", mandiri.getStatusWhitelist());
        assertEquals("n", offers.getData().get(1).getStatusWhitelist());

        BankListResponseModel detail = StandIn.call(cb -> dao.getBankLoanDetail("008", cb));
        BankListModel bank = detail.getData().get(0);
        assertEquals("Bank Mandiri", bank.getBankName());
        assertEquals(5000000, bank.getLimit());
        assertEquals(14, bank.getTenor());
        assertTrue(bank.getWhitelistStatus());

        // No loan yet: the bank list sends this merchant to the onboarding screen.
        LoanStatusResponseModel status = StandIn.call(cb -> dao.getLoanStatus("mandiri", cb));
        assertEquals("Unregister", status.getData().getStatus());
    }

    @Test
    public void withoutSessionTheOffersAreRefused() throws Exception {
        SessionManager.logout();
        LoanBankListWhitelistResponse offers = StandIn.call(new PinjamanDao(new Object())::getBankLoanListWhitelist);
        assertEquals(498, offers.getMeta().getCode());
    }

    @Test
    public void bankRowShowsTheProductAndReportsTheOfferTapped() {
        LoanBankListWhitelist offer = new LoanBankListWhitelist();
        offer.setBankName("Bank Mandiri");
        offer.setLoanProductName("Dana Talangan Bank Mandiri");
        List<LoanBankListWhitelist> list = new ArrayList<>();
        list.add(offer);
        LoanBankListWhitelist[] tapped = new LoanBankListWhitelist[1];
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        BankListAdapter adapter = new BankListAdapter(list, ctx, o -> {
            tapped[0] = o;
            return Unit.INSTANCE;
        });
        BankListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ctx), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Dana Talangan Bank Mandiri", holder.getBankName().getText().toString());
        assertEquals("Bank Mandiri", holder.getBankDesc().getText().toString());
        holder.getLnBankList().performClick();
        assertSame(offer, tapped[0]);
    }

    @Test
    public void historyBadgeNamesTheLoanState() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        HistoryJatuhTempoAdapter adapter = new HistoryJatuhTempoAdapter(new ArrayList<>(), ctx, (item, s) -> Unit.INSTANCE);
        TextView badge = new TextView(ctx);
        assertEquals("Aktif", adapter.statusLoan("O", badge));
        assertEquals("Penarikan Diproses", adapter.statusLoan("C", badge));
        assertEquals("Lunas", adapter.statusLoan("F", badge));
        assertEquals("Jatuh Tempo", adapter.statusLoan("D", badge));
        assertEquals(ctx.getResources().getColor(R.color.red_dark_oasis), badge.getCurrentTextColor());
        assertEquals("Tunggakan", adapter.statusLoan("DD", badge));
        assertEquals("", adapter.statusLoan("X", badge));
    }

    @Test
    public void eachGuideOpensItsPageWithItsTitle() {
        PanduanPinjamanActivity guide = Robolectric.buildActivity(PanduanPinjamanActivity.class).setup().get();
        int[] buttons = {R.id.btnPengajuanKUM, R.id.btnBesaranPinjaman, R.id.btnPenarikanPinjaman, R.id.btnPembayaranPinjaman};
        String[] pages = {"pengajuan_kum", "besaran_pinjaman", "penarikan_pinjaman", "pembayaran_status_pinjaman"};
        int[] titles = {R.string.pengajuan_dana_talangan, R.string.besaran_dana_talangan, R.string.penarikan_talangan,
                R.string.pembayaran_amp_status_dana_talangan};
        for (int i = 0; i < buttons.length; i++) {
            guide.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(guide).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(PanduanDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("file:///android_asset/html/" + pages[i] + ".html", intent.getStringExtra("URL"));
            PanduanDetailActivity page = Robolectric.buildActivity(PanduanDetailActivity.class, intent).setup().get();
            assertEquals(guide.getString(titles[i]), ((TextView) page.findViewById(R.id.tvToolbarTitle)).getText().toString());
        }
    }

    @Test
    public void withdrawalTotalAddsPrincipalFeeAndRoundedInterest() {
        PinjamanUtil util = PinjamanUtil.INSTANCE;
        // 1.5% of (1,000,000 + 2,000.4) = 15,030; interest rounds up to 2,001.
        assertEquals(1017031, util.getEstimasiTotalDibayar(1000000, 2000.4, 0, "Percentage", 1.5f));
        assertEquals(15030, util.getTotalBungaPinjaman());
        assertEquals(2001, util.getTotalBungaPinjamanMandiri());
        // A nominal fee is taken as it is, rounded.
        assertEquals(1002501, util.getEstimasiTotalDibayar(1000000, 0.0, 0, "nominal", 2500.6f));
        // At disbursement the percentage is of the principal alone; a nominal fee is cut to whole rupiah.
        assertEquals(1015002, util.getEstimasiTotalDibayarPencairan(1000000, 1.1, 0, "percentage", 1.5f));
        assertEquals(1002502, util.getEstimasiTotalDibayarPencairan(1000000, 1.1, 0, "nominal", 2500.9f));
        assertEquals(1000003, util.getEstimasiTotalDetail(1000000, 2.2));
    }
}
