/*
 * Drives the Bank INA loan screens end to end under Robolectric, against a BackendStub started
 * before each test and stopped after it. Most tests sign in through StandIn and go through
 * fromBankList: dashboard, then the bank list, then a loan screen. Each later screen is built from
 * the intent the previous one started, taken with nextStarted. menu, history and pay build on one
 * another in that order, so a payment test passes through every earlier screen. Assertions read
 * visible text and WebView load addresses, and, through loan and deposit, the backend's stored
 * merchant state, to confirm what a payment changed.
 */
package com.dorvomex.mart.ui;

import static com.dorvomex.mart.StandIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist;
import com.dorvomex.mart.model.localmodel.WebViewContent;
import com.dorvomex.mart.support.util.DataUtil;
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity;
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryDetailActivity;
import com.dorvomex.mart.ui.activity.loan.LoanBankInaMainMenuActivity;
import com.dorvomex.mart.ui.activity.loan.LoanBankInaOnBoardingActivity;
import com.dorvomex.mart.ui.activity.loan.LoanBankInaPaymentConfirmationActivity;
import com.dorvomex.mart.ui.activity.loan.LoanBankInaStatusActivity;
import com.dorvomex.mart.ui.activity.loan.LoanBankInaWebViewActivity;
import com.dorvomex.mart.ui.activity.loan.cashLoan.CashLoanWebviewActivity;
import com.dorvomex.mart.ui.activity.pinjaman.BankListPinjamanActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentSuccessActivity;
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity;
import com.dorvomex.stub.BackendStub;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Bank INA ("BINA") loan from the dashboard's KUM bank list: for a merchant the bank has not
 * decided on, the on-boarding opens the bank's form at the address the stand-in gives the
 * merchant; for 081298765432, whose application the bank approved, the menu opens the form and the
 * loan history, which pages and details the merchant's loans and pays one from the deposit. And the
 * cash-loan page from the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class BankInaTest {
    /**
     * Key under which loan and deposit read backend state; it must match the merchant that menu,
     * history and pay sign in as.
     */
    private static final String APPROVED = "081298765432";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Signs in, opens the KUM bank list from the dashboard and taps its Bank INA row; returns the screen that the row opens. */
    private static <T extends Activity> T fromBankList(String phone, String pin, int row, Class<T> screen) throws Exception {
        // StandIn.signIn yields the intent the dashboard is built with, so the dashboard opens
        // with a signed-in merchant.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(phone, pin)).setup().get();
        StandIn.menuEntry(dashboard, R.string.dana_talangan).performClick();
        BankListPinjamanActivity banks = Robolectric.buildActivity(BankListPinjamanActivity.class, nextStarted(dashboard, BankListPinjamanActivity.class)).setup().get();
        // Rows are zero-based, so the list must hold row + 1 items before the tapped row exists;
        // the click goes to the row's lnBankList view.
        StandIn.row(list(banks, R.id.rv_list_bank, row + 1), row).findViewById(R.id.lnBankList).performClick();
        // Building the requested screen from the intent the bank list started keeps the extras the
        // app passed, so the caller can carry on the flow from there.
        return Robolectric.buildActivity(screen, nextStarted(banks, screen)).setup().get();
    }

    /** The approved merchant's loan menu. */
    private static LoanBankInaMainMenuActivity menu() throws Exception {
        return fromBankList(APPROVED, "654321", 1, LoanBankInaMainMenuActivity.class);
    }

    /** The loan history, from the menu's "Bayar". */
    private static LoanBankInaHistoryActivity history() throws Exception {
        LoanBankInaMainMenuActivity menu = menu();
        // Row 1 of the menu is the payment entry, so the list must hold two rows before it is
        // tapped.
        StandIn.row(list(menu, R.id.recyclerView, 2), 1).performClick();
        return Robolectric.buildActivity(LoanBankInaHistoryActivity.class, nextStarted(menu, LoanBankInaHistoryActivity.class)).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the web form that the screen started and returns the address its page loaded. */
    private static String formLoaded(Activity screen) throws InterruptedException {
        // Checks that the form's WebView loaded exactly the address carried in the intent's
        // webview_content extra. It then returns that address so each caller compares it with the
        // merchant's expected one.
        Intent intent = nextStarted(screen, LoanBankInaWebViewActivity.class);
        LoanBankInaWebViewActivity form = Robolectric.buildActivity(LoanBankInaWebViewActivity.class, intent).setup().get();
        assertEquals("Pinjaman Digital BINA", text(form, R.id.tvToolbarTitle));
        assertEquals(((WebViewContent) intent.getParcelableExtra("webview_content")).getUrl(),
                shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadedUrl());
        return shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Polls until an adapter is attached and holds at least rows items, because these lists are
     * filled from backend responses after setup.
     */
    private static RecyclerView list(Activity screen, int id, int rows) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return list;
    }

    private static String value(RecyclerView list, int row) {
        return ((TextView) StandIn.row(list, row).findViewById(R.id.tvValue)).getText().toString();
    }

    /**
     * Reads the loan at index from the backend's state for the approved merchant, under
     * bank_ina.loans, so tests see what a payment changed on the server side.
     */
    private JsonObject loan(int index) {
        return stub.state.merchant(APPROVED).getAsJsonObject("bank_ina").getAsJsonArray("loans").get(index).getAsJsonObject();
    }

    /**
     * Deposit the backend holds for the approved merchant, read before and after a payment to
     * measure what was taken.
     */
    private long deposit() {
        return stub.state.merchant(APPROVED).getAsJsonObject("balances").get("deposit").getAsLong();
    }

    @Test
    public void onBoardingOpensTheBanksFormForAMerchantTheBankHasNotDecidedOn() throws Exception {
        // For this merchant row 2 of the bank list leads to on-boarding, and Next must already be
        // enabled without any input.
        LoanBankInaOnBoardingActivity onBoarding = fromBankList("081234567890", "123456", 2, LoanBankInaOnBoardingActivity.class);
        assertTrue(onBoarding.findViewById(R.id.btnNext).isEnabled());
        onBoarding.findViewById(R.id.btnNext).performClick();
        assertEquals("https://bina.example/ktp-loan?cif=CIF1001&mid=MID0001&device=Android", formLoaded(onBoarding));
    }

    /** 081311223344's application the bank approved, not yet confirmed by the merchant: the status screen leads to the bank's form. */
    @Test
    public void statusOfAnApplicationTheBankApprovedOpensTheBanksForm() throws Exception {
        LoanBankInaStatusActivity status = fromBankList("081311223344", "112233", 1, LoanBankInaStatusActivity.class);
        assertEquals("Pengajuan Pinjaman Digital BINA Disetujui", text(status, R.id.tvStatusTitle));
        status.findViewById(R.id.btnNext).performClick();
        assertEquals("https://bina.example/ktp-loan?cif=CIF1003&mid=MID0003&device=Android", formLoaded(status));
    }

    @Test
    public void menuOfAnApprovedMerchantOpensTheBanksFormAndTheLoans() throws Exception {
        LoanBankInaMainMenuActivity menu = menu();
        assertEquals("Pinjaman Digital", text(menu, R.id.tvToolbarTitle));
        // Row 0 of the menu opens the bank's form and row 1 the loan history.
        RecyclerView items = list(menu, R.id.recyclerView, 2);
        StandIn.row(items, 0).performClick();
        assertEquals("https://bina.example/ktp-loan?cif=CIF1002&mid=MID0002&device=Android", formLoaded(menu));
        StandIn.row(items, 1).performClick();
        Intent history = nextStarted(menu, LoanBankInaHistoryActivity.class);
        // The history intent carries the chosen bank product as JSON in bank_loan; decoding it
        // with Gson shows which product was passed on.
        assertEquals("Pinjaman Digital BINA", new Gson().fromJson(history.getStringExtra("bank_loan"), LoanBankListWhitelist.class).getLoanProductName());
    }

    @Test
    public void historyPagesTheLoansAndShowsOnesBill() throws Exception {
        LoanBankInaHistoryActivity history = history();
        // Five a page: laying out the first page asks for the second.
        RecyclerView loans = list(history, R.id.recyclerview, 5);
        // Fetching row 0 lays the list out and so starts the next load; a count of 6 shows one
        // loan arrived beyond the first five.
        StandIn.row(loans, 0);
        StandIn.await(() -> loans.getAdapter().getItemCount() == 6);

        View active = StandIn.row(loans, 0);
        assertEquals("BINA7001", ((TextView) active.findViewById(R.id.tvNoRekening)).getText().toString());
        assertEquals("Aktif", ((TextView) active.findViewById(R.id.tvStatus)).getText().toString());
        // Amounts go through DataUtil.convertCurrency, so the test follows the app's own currency
        // format instead of a fixed string.
        assertEquals(DataUtil.convertCurrency(260000), ((TextView) active.findViewById(R.id.tvAmount)).getText().toString());
        // A repaid loan has nothing to pay.
        assertEquals(View.GONE, StandIn.row(loans, 2).findViewById(R.id.btnPay).getVisibility());
        assertEquals(View.VISIBLE, active.findViewById(R.id.btnPay).getVisibility());

        active.findViewById(R.id.itemSupplierLayout).performClick();
        LoanBankInaHistoryDetailActivity detail = Robolectric.buildActivity(LoanBankInaHistoryDetailActivity.class,
                nextStarted(history, LoanBankInaHistoryDetailActivity.class)).setup().get();
        // Rows 3 and 4 of the bill are read below: a fee of 2500 and the total of 260000. Five
        // rows must exist first.
        RecyclerView bill = list(detail, R.id.rvDetailTagihan, 5);
        assertEquals("Aktif", text(detail, R.id.tvStatus));
        assertEquals(DataUtil.convertCurrency(2500), value(bill, 3));
        assertEquals(DataUtil.convertCurrency(260000), value(bill, 4));
        // Received: the loan less the service fee.
        assertEquals(DataUtil.convertCurrency(247500), value(list(detail, R.id.rvInfo, 8), 6));
    }

    /** Pays on the confirmation screen with the PIN typed on the app's PIN screen. */
    private static LoanBankInaPaymentConfirmationActivity pay(int row, long total) throws Exception {
        LoanBankInaHistoryActivity history = history();
        StandIn.row(list(history, R.id.recyclerview, 5), row).findViewById(R.id.btnPay).performClick();
        LoanBankInaPaymentConfirmationActivity confirm = Robolectric.buildActivity(LoanBankInaPaymentConfirmationActivity.class,
                nextStarted(history, LoanBankInaPaymentConfirmationActivity.class)).setup().get();
        // Waits until the fetched bill is shown; for row 0 the total must read as 260000 in
        // currency format.
        StandIn.await(() -> text(confirm, R.id.tvTotalTagihan).equals(DataUtil.convertCurrency(total)));
        // The deposit that the dashboard read at sign-in.
        assertEquals("Rp300000", text(confirm, R.id.tvDeposit));
        confirm.findViewById(R.id.btnPay).performClick();
        Intent pinIntent = nextStarted(confirm, RegisterPinResetActivity.class);
        RegisterPinResetActivity pinScreen = Robolectric.buildActivity(RegisterPinResetActivity.class, pinIntent).setup().get();
        ((EditText) pinScreen.findViewById(R.id.etPin)).setText("654321");
        pinScreen.findViewById(R.id.btnNext).performClick();
        shadowOf(confirm).receiveResult(pinIntent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        return confirm;
    }

    @Test
    public void paymentTakesTheBillFromTheDepositAndRepaysTheLoan() throws Exception {
        long before = deposit();
        // Row 0 is the active loan with a 260000 bill: the deposit must fall by exactly that
        // amount and the loan state turn REPAID.
        LoanBankInaPaymentConfirmationActivity confirm = pay(0, 260000);
        Intent toSuccess = nextStarted(confirm, PpobPaymentSuccessActivity.class);
        assertEquals(before - 260000, deposit());
        assertEquals("REPAID", loan(0).get("state").getAsString());
        PpobPaymentSuccessActivity success = Robolectric.buildActivity(PpobPaymentSuccessActivity.class, toSuccess).setup().get();
        assertEquals(DataUtil.convertCurrency(260000), text(success, R.id.tvTotal));
        assertEquals(3, ((RecyclerView) success.findViewById(R.id.rvReceipt)).getAdapter().getItemCount());
    }

    @Test
    public void billBeyondTheDepositIsRefusedInTheBottomSheet() throws Exception {
        long before = deposit();
        // Loan in arrears: 2.000.000 with 60.000 interest, 40.000 penalty and 2.500 admin fee.
        LoanBankInaPaymentConfirmationActivity confirm = pay(1, 2102500);
        // A one-element array lets the polling lambda keep the sheet it finds, since a lambda
        // cannot assign a local variable.
        ConfirmationDialogBottomSheet[] sheet = new ConfirmationDialogBottomSheet[1];
        StandIn.await(() -> (sheet[0] = (ConfirmationDialogBottomSheet) confirm.getSupportFragmentManager()
                .findFragmentByTag("ConfirmationDialogBottomSheet")) != null);
        assertEquals("Saldo tidak cukup", sheet[0].getTitle());
        // A refused payment must leave both the deposit and the loan state unchanged.
        assertEquals(before, deposit());
        assertEquals("ACTIVE_IN_ARREARS", loan(1).get("state").getAsString());
        // The refusal sheet's positive action takes the merchant back to the dashboard.
        sheet[0].getPositiveAction().invoke();
        assertEquals(DashboardActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashLoanPageOpensFromTheDashboardWithItsTitleAtTheMerchantsAddress() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn("081234567890", "123456")).setup().get();
        StandIn.menuEntry(dashboard, R.string.menu_cash_loan).performClick();
        CashLoanWebviewActivity page = Robolectric.buildActivity(CashLoanWebviewActivity.class,
                nextStarted(dashboard, CashLoanWebviewActivity.class)).setup().get();
        assertEquals(page.getString(R.string.menu_cash_loan), text(page, R.id.tvToolbarTitle));
        WebView web = page.findViewById(R.id.webView);
        // The page address is set after setup, so this polls until the WebView has loaded the
        // address built from the merchant's ID and shop name.
        StandIn.await(() -> "https://cashloan.example/apply?mid=MID0001&name=Toko+Sinar+Jaya".equals(shadowOf(web).getLastLoadedUrl()));

        // A PDF from the page's files opens outside the app.
        String pdf = "https://cashloan.example/files/akad.pdf";
        // The client returns false for the PDF and still starts an ACTION_VIEW intent for it; the
        // started intent is checked separately.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pdf));
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse(pdf), viewer.getData());

        // Closing asks first; "Ya, keluar" leaves.
        page.findViewById(R.id.btnToolbarBack).performClick();
        // Idling the main looper runs the fragment transaction that shows the sheet, so the lookup
        // below finds it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ConfirmationDialogBottomSheet sheet = (ConfirmationDialogBottomSheet) page
                .getSupportFragmentManager().findFragmentByTag("ConfirmationDialogBottomSheet");
        assertFalse(page.isFinishing());
        // The page is not finishing until the negative action runs, which makes that action the
        // one that leaves.
        sheet.getNegativeAction().invoke();
        assertTrue(page.isFinishing());
    }
}
