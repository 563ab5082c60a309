/*
 * Drives the IMP wholesale flow screen by screen under Robolectric, against a BackendStub whose
 * per-merchant JSON state the tests read and edit directly. setUp starts the stub and empties both
 * Room carts. The helpers chain: suppliers signs in and opens the supplier list, catalogue opens
 * the products, buyTwo and cart fill the cart, checkout validates it, and pay goes through the PIN
 * screen. Robolectric does not launch started activities, so each step takes the next intent from
 * the shadow and builds that activity itself. Later tests edit the orders under imp() to make the
 * distributor's moves, then reopen the order history to see the result.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.Room.cartimp.CartImpUom;
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity;
import com.dorvomex.mart.ui.component.dialog.Popup;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.stub.BackendStub;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.AlertDialogBottomSheet;
import com.dorvomex.mart.support.util.widget.dialog.bottomSheet.ConfirmationDialogBottomSheet;

import id.aldelio.imp.ui.activity.checkout.CheckoutImpActivity;
import id.aldelio.imp.ui.activity.history.OrderHistoryImpActivity;
import id.aldelio.imp.ui.activity.historyDetail.HistoryDetailActivity;
import id.aldelio.imp.ui.activity.historyDetailUnpaid.HistoryDetailUnpaidActivity;
import id.aldelio.imp.ui.activity.orderPendingList.OrderPendingListActivity;
import id.aldelio.imp.ui.activity.orderTracking.OrderTrackingActivity;
import id.aldelio.imp.ui.activity.paymentStatus.PaymentStatusActivity;
import id.aldelio.imp.ui.activity.paymentSuccess.PaymentSuccessActivity;
import id.aldelio.imp.ui.activity.product.ProductImpActivity;
import id.aldelio.imp.ui.activity.productDetail.ProductDetailImpActivity;
import id.aldelio.imp.ui.activity.supplier.SupplierListImpActivity;
import id.aldelio.imp.ui.address.picker.AddressPickerActivity;
import id.aldelio.imp.ui.address.form.AddressFormActivityImpl;
import id.aldelio.imp.ui.activity.paymentReceipt.PaymentReceiptActivity;
import com.dorvomex.mart.ui.activity.print.PrintActivity;
import id.aldelio.imp.ui.cart.CartImpActivity;
import id.aldelio.imp.ui.fragment.history.OrderHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Wholesale ordering (IMP) through the stand-in: the supplier list of the merchant's address, the
 * catalogue of the IMP supplier into the Room cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpTest {
    /**
     * The merchant that imp() and deposit() read from the stub state, and the number most sign-ins
     * use.
     */
    private static final String PHONE = "081234567890";
    /**
     * Created in setUp and stopped in tearDown for every test. Helpers reach it only through the
     * instance methods imp and deposit.
     */
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        // The totals asserted later, such as Rp380.000, count only what the test itself buys. Rows
        // left in either cart would change them, so both carts are emptied first.
        CartImpRoomdb.Companion.getDatabase(RuntimeEnvironment.getApplication()).getCartDao().deleteAllItem();
        com.dorvomex.mart.Room.CartRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getCartDao().deleteAll();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private JsonObject imp() {
        // Returns the merchant's "imp" object inside the stub state. Tests change it in place, and
        // the next server reply reflects the change, which is how a test makes the distributor
        // change an order.
        return stub.state.merchant(PHONE).getAsJsonObject("imp");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Returns the first intent started, whatever its class. getNextStartedActivity removes
        // each intent it returns, and the one-element array lets the lambda hand the intent out.
        StandIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen of that class started, passing over others started before it. */
    private static Intent next(Activity screen, Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each poll idles the main looper for up to a second so posted callbacks run. An intent of
        // another class is consumed and discarded, so the loop goes on to the next one.
        StandIn.await(() -> { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); return (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(expected.getName()); });
        return next[0];
    }

    /** The supplier screen from the menu entry of the dashboard that the sign-in opened. */
    private static SupplierListImpActivity suppliers(Intent signedIn) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, signedIn).setup().get();
        View entry = StandIn.menuEntry(dashboard, R.string.menu_imp_supplier);
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        entry.performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SupplierListImpActivity.class.getName(), intent.getComponent().getClassName());
        // The supplier screen is built from the exact intent the dashboard started, keeping its
        // extras.
        return Robolectric.buildActivity(SupplierListImpActivity.class, intent).setup().get();
    }

    /** The first merchant's supplier screen, its IMP supplier loaded. */
    private static SupplierListImpActivity suppliers() throws Exception {
        SupplierListImpActivity screen = suppliers(StandIn.signIn(PHONE, "123456"));
        // A non-empty supplier name is taken as the sign that the IMP supplier has loaded.
        StandIn.await(() -> text(screen, R.id.tvSupplierName).length() > 0);
        return screen;
    }

    @Test
    public void supplierListShowsTheAddressAndTheSuppliersThatServeIt() throws Exception {
        SupplierListImpActivity screen = suppliers();
        assertEquals("Alamat Utama", text(screen, R.id.tvAddress));
        assertEquals("Indomarco Jakarta Selatan", text(screen, R.id.tvSupplierName));
        // isShown is true only when the view and all of its ancestors are visible, so a hidden
        // parent layout would fail this.
        assertTrue(screen.findViewById(R.id.itemSupplierLayout).isShown());
        RecyclerView distributors = screen.findViewById(R.id.rvDistributor);
        RecyclerView mitra = screen.findViewById(R.id.rvMitra);
        // Rows can be read only after each list has an adapter, so the wait comes before
        // StandIn.row.
        StandIn.await(() -> distributors.getAdapter() != null && mitra.getAdapter() != null);
        assertEquals("Sumber Pangan Distribusi", ((TextView) StandIn.row(distributors, 0).findViewById(R.id.tvSupplierName)).getText().toString());
        assertEquals("Grosir Makmur Jaya", ((TextView) StandIn.row(mitra, 0).findViewById(R.id.tvSupplierName)).getText().toString());

        screen.findViewById(R.id.btnSelectAddress).performClick();
        Intent pick = next(screen);
        assertEquals(AddressPickerActivity.class.getName(), pick.getComponent().getClassName());
        AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, pick).setup().get();
        RecyclerView addresses = picker.findViewById(R.id.addressList);
        // The picker is expected to list both of the merchant's addresses, so exactly 2 items.
        StandIn.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
    }

    @Test
    public void merchantNotEligibleForTheImpSupplierIsNotShownIt() throws Exception {
        // A second merchant with its own PIN, which the stub does not make eligible for the IMP
        // supplier.
        SupplierListImpActivity screen = suppliers(StandIn.signIn("081298765432", "654321"));
        // The lists load after the eligibility check, the mitra last.
        StandIn.await(() -> screen.findViewById(R.id.mitraTitleContainer).getVisibility() == View.GONE);
        assertEquals("Alamat Utama", text(screen, R.id.tvAddress));
        assertEquals(View.GONE, screen.findViewById(R.id.vaSupplierImp).getVisibility());
        assertFalse(screen.findViewById(R.id.itemSupplierLayout).isShown());
        // When the supplier is hidden, its name field is never filled and stays empty.
        assertEquals("", text(screen, R.id.tvSupplierName));
    }

    /** The IMP supplier's catalogue from the supplier list, its three products loaded. */
    private static ProductImpActivity catalogue() throws Exception {
        return catalogueScreen().get();
    }

    /**
     * Returns the controller, not the activity, so a test can recreate the screen later. catalogue
     * unwraps it for the tests that need only the activity.
     */
    private static org.robolectric.android.controller.ActivityController<ProductImpActivity> catalogueScreen() throws Exception {
        SupplierListImpActivity list = suppliers();
        list.findViewById(R.id.itemSupplierLayout).performClick();
        Intent intent = next(list);
        assertEquals(ProductImpActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ProductImpActivity> screen = Robolectric.buildActivity(ProductImpActivity.class, intent).setup();
        RecyclerView products = screen.get().findViewById(R.id.rvProduct);
        // Waits for the catalogue to hold exactly 3 products. The search and reset steps later
        // compare against this count.
        StandIn.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        return screen;
    }

    /** Opens the IMP supplier's catalogue, then the product of the given row, and buys two pieces of it. */
    private static ProductDetailImpActivity buyTwo(int row) throws Exception {
        ProductImpActivity catalogue = catalogue();
        StandIn.row(catalogue.findViewById(R.id.rvProduct), row).findViewById(R.id.itemLayout).performClick();
        ProductDetailImpActivity detail = Robolectric.buildActivity(ProductDetailImpActivity.class, next(catalogue)).setup().get();
        // Two taps on the first unit's plus button raise its count to 2 before buying.
        detail.findViewById(R.id.ivUnit1Plus).performClick();
        detail.findViewById(R.id.ivUnit1Plus).performClick();
        detail.findViewById(R.id.btnBuy).performClick();
        return detail;
    }

    @Test
    public void productFromTheCatalogueGoesIntoTheCart() throws Exception {
        ProductDetailImpActivity detail = buyTwo(1);
        assertEquals("Minyak Goreng 1 L", text(detail, R.id.tvProductName));
        // Row 1 of the catalogue is product P002. Its first unit row in the Room cart holds the 2
        // pieces bought.
        assertEquals(2, CartImpRoomdb.Companion.getDatabase(detail).getCartDao().getUomById("P002").get(0).getQty());
    }

    /** The cart opened from the product detail after buying two pieces (and the one larger unit it starts with) of the product of that row. */
    private static CartImpActivity cart(int row) throws Exception {
        ProductDetailImpActivity detail = buyTwo(row);
        // The cart button on the detail opens the cart screen. Its intent is read and the screen
        // is built with it.
        detail.findViewById(R.id.btnCart).performClick();
        Intent intent = next(detail);
        assertEquals(CartImpActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CartImpActivity.class, intent).setup().get();
    }

    private static String popupTitle(androidx.fragment.app.FragmentActivity screen) throws InterruptedException {
        // Idles the looper on each poll, so the transaction that shows the popup under the tag
        // "OptionDialog" runs before the lookup.
        StandIn.await(() -> { ShadowLooper.idleMainLooper(); return screen.getSupportFragmentManager().findFragmentByTag("OptionDialog") != null; });
        return ((Popup) screen.getSupportFragmentManager().findFragmentByTag("OptionDialog")).tvTitle.getText().toString();
    }

    private static CartImpUom uom(Activity screen, String product, int row) {
        // Returns the unit row at that index among the product's rows in the Room cart. The tests
        // read index 0 as the unit bought with the plus button and index 1 as the larger unit.
        return CartImpRoomdb.Companion.getDatabase(screen).getCartDao().getUomById(product).get(row);
    }

    /** The cart's total, validated: the checkout of the order the stand-in opened for it. */
    private static CheckoutImpActivity checkout() throws Exception {
        CartImpActivity cart = cart(0);
        // Worked from the prices in the quantity-change test below, 65.000 a piece and 250.000 a
        // sack: 2 × 65.000 + 1 × 250.000 = 380.000.
        assertEquals("Rp380.000", text(cart, R.id.totalPayment));
        cart.findViewById(R.id.nextBtn).performClick();
        Intent intent = next(cart);
        assertEquals(CheckoutImpActivity.class.getName(), intent.getComponent().getClassName());
        // The same total also travels as a double extra. A delta of 0 requires exactly 380000.0.
        assertEquals(380000.0, intent.getDoubleExtra(CheckoutImpActivity.Companion.getKEY_ORDER_TOTAL_AMOUNT(), 0), 0);
        CheckoutImpActivity screen = Robolectric.buildActivity(CheckoutImpActivity.class, intent).setup().get();
        // The checkout counts as ready once its source of funds reads "Deposit".
        StandIn.await(() -> text(screen, R.id.tvSofName).equals("Deposit"));
        return screen;
    }

    /** Pays the checkout with the PIN: the inquiry, the PIN screen, then the payment's status screen. */
    private static PaymentStatusActivity pay(CheckoutImpActivity checkout, String pin) throws Exception {
        // Paying runs an inquiry first and then starts the PIN screen for a result. The poll
        // consumes and skips other started-for-result intents until it finds the PIN screen's.
        checkout.findViewById(R.id.btnPayment).performClick();
        Intent[] found = new Intent[1];
        StandIn.await(() -> { ShadowLooper.idleMainLooper(); org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(checkout).getNextStartedActivityForResult();
            return started != null && (found[0] = started.intent).getComponent().getClassName().equals(RegisterPinResetActivity.class.getName()); });
        Intent pinIntent = found[0];
        RegisterPinResetActivity pinScreen = Robolectric.buildActivity(RegisterPinResetActivity.class, pinIntent).setup().get();
        ((EditText) pinScreen.findViewById(R.id.etPin)).setText(pin);
        pinScreen.findViewById(R.id.btnNext).performClick();
        // The PIN screen was built on its own, so its result never reaches the checkout. Its
        // result code and intent are handed over by hand, in the order a real return would deliver
        // them.
        shadowOf(checkout).receiveResult(pinIntent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        // Other screens may start before the status screen, so the class-filtering next is used.
        Intent intent = next(checkout, PaymentStatusActivity.class);
        return Robolectric.buildActivity(PaymentStatusActivity.class, intent).setup().get();
    }

    @Test
    public void cartTotalIsValidatedIntoTheCheckout() throws Exception {
        CheckoutImpActivity screen = checkout();
        assertEquals("Rp380.000", text(screen, R.id.tvTotalPayment));
        // The deposit shows 500.000 before payment. Paying 380.000 leaves 120.000, which the
        // payment test asserts.
        assertEquals("Rp500.000", text(screen, R.id.tvTotalDeposit));
    }

    @Test
    public void cartShowsChangedPriceAndStockAndAnEmptyCart() throws Exception {
        CartImpActivity cart = cart(0);
        // One piece more: the row's new count is stored.
        StandIn.row(cart.findViewById(R.id.rv_order_list), 0).findViewById(R.id.partQtyPlus1).performClick();
        // Two pieces bought plus one tap on row 0 make 3, and the count is stored at once.
        assertEquals(3, uom(cart, "P001", 0).getQty());
        // Edits the first IMP01 product in the stub in place: old price 65000, new unit price
        // 70000, stock 1. The next press of Next is expected to find these changes.
        JsonObject product = imp().getAsJsonObject("products").getAsJsonArray("IMP01").get(0).getAsJsonObject();
        product.addProperty("previousPrice", 65000);
        product.getAsJsonObject("price").getAsJsonArray("uom").get(0).getAsJsonObject().addProperty("price", 70000);
        product.addProperty("stock", 1);
        cart.findViewById(R.id.nextBtn).performClick();
        // This popup title is what the cart shows when the server reports changed stock and
        // prices.
        assertEquals("Ups! Ada Perubahan Stok\n& Harga Barang", popupTitle(cart));
        StandIn.await(() -> uom(cart, "P001", 0).getStock() == 1);
        assertEquals(70000.0, uom(cart, "P001", 0).getPrice(), 0);
        assertEquals(65000.0, uom(cart, "P001", 0).getOldprice(), 0);
        // The larger unit of the same product has no stock left, so its row stores 0.
        assertEquals(0, uom(cart, "P001", 1).getStock());
        // The counts are cut down to the stock left.
        StandIn.await(() -> uom(cart, "P001", 0).getQty() == 1 && uom(cart, "P001", 1).getQty() == 0);

        CartImpRoomdb.Companion.getDatabase(cart).getCartDao().deleteAllItem();
        // Built with no intent over an empty cart, the screen shows Rp0 and keeps Next disabled.
        CartImpActivity empty = Robolectric.buildActivity(CartImpActivity.class).setup().get();
        assertEquals("Rp0", text(empty, R.id.totalPayment));
        assertTrue(!empty.findViewById(R.id.nextBtn).isEnabled());
    }

    @Test
    public void paymentTakesTheTotalFromTheDepositIntoTheSuccessScreen() throws Exception {
        PaymentStatusActivity status = pay(checkout(), "123456");
        // The status screen goes on to the success screen and passes the paid total as a long
        // extra, 380000.
        Intent intent = next(status, PaymentSuccessActivity.class);
        assertEquals(380000, intent.getLongExtra(PaymentStatusActivity.Companion.getKEY_TOTAL_AMOUNT(), 0));
        // 500000 − 380000 = 120000 left in the stub's deposit.
        assertEquals(120000, deposit());
        PaymentSuccessActivity success = Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
        // The success screen shows the amount without the "Rp" prefix.
        assertEquals("380.000", text(success, R.id.tvTotalAmount));
        assertEquals("Transaksi kamu telah berhasil menggunakan Deposit", text(success, R.id.tvStatusDesc));
    }

    @Test
    public void paidOrderShowsUnderIndomarcoInTheOrderHistoryAndItsDetail() throws Exception {
        next(pay(checkout(), "123456"), PaymentSuccessActivity.class);
        // The history shows the order number as "INV/" followed by the order's orderReffNo from
        // the stub.
        String invoice = "INV/" + imp().getAsJsonArray("orders").get(0).getAsJsonObject().get("orderReffNo").getAsString();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        View entry = StandIn.menuEntry(dashboard, R.string.menu_imp_order_history);
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        entry.performClick();
        OrderHistoryImpActivity history = Robolectric.buildActivity(OrderHistoryImpActivity.class, next(dashboard, OrderHistoryImpActivity.class)).setup().get();
        OrderHistoryFragment all = null;
        // The history hosts one OrderHistoryFragment per tab, and the one at tab position 0 is
        // kept. If none matches, tab stays null and the wait below throws.
        for (androidx.fragment.app.Fragment fragment : history.getSupportFragmentManager().getFragments())
            if (fragment instanceof OrderHistoryFragment && ((OrderHistoryFragment) fragment).getMTabPosition() == 0)
                all = (OrderHistoryFragment) fragment;
        OrderHistoryFragment tab = all;
        // Before the shop filter is applied, the first tab is expected to show its not-found view.
        StandIn.await(() -> tab.requireView().findViewById(R.id.historyNotFoundContainer).getVisibility() == View.VISIBLE);
        tab.requireView().findViewById(R.id.btnStatusToko).performClick();
        StandIn.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty() && tab.getChildFragmentManager().getFragments().get(0).getView() != null);
        View sheet = tab.getChildFragmentManager().getFragments().get(0).requireView();
        // Row 1 of the sort sheet is the shop choice asserted next. Applying it narrows the list
        // to that shop's orders.
        StandIn.row(sheet.findViewById(R.id.rvSort), 1).findViewById(R.id.itemLayout).performClick();
        sheet.findViewById(R.id.btnApply).performClick();
        assertEquals("Distributor Indomarco", ((TextView) tab.requireView().findViewById(R.id.tvStatusToko)).getText().toString());
        RecyclerView orders = tab.requireView().findViewById(R.id.recyclerview);
        StandIn.await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        View row = StandIn.row(orders, 0);
        assertEquals(invoice, ((TextView) row.findViewById(R.id.tvOrderNo)).getText().toString());
        assertEquals("PAID", ((TextView) row.findViewById(R.id.tvPaymentStatus)).getText().toString());
        row.findViewById(R.id.itemContainer).performClick();
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, next(history, HistoryDetailActivity.class)).setup().get();
        StandIn.await(() -> text(detail, R.id.tvOrderNo).equals(invoice));
        assertEquals("Rp380.000", text(detail, R.id.tvTotalPayment));
        assertEquals("Deposit", text(detail, R.id.tvPaymentMethod));
        // The date is checked by shape only: two digits, a month name in letters, a four-digit
        // year and hh:mm. The first argument puts the actual text into the failure message.
        assertTrue(text(detail, R.id.tvDate), text(detail, R.id.tvDate).matches("\\d{2} \\p{L}+ \\d{4} \\d{2}:\\d{2}"));
    }

    private long deposit() {
        // Reads the deposit balance straight from the stub state, not from any screen.
        return stub.state.merchant(PHONE).getAsJsonObject("balances").get("deposit").getAsLong();
    }

    @Test
    public void paymentRefusedOnAWrongPinIsPaidAgainWithTheRightOne() throws Exception {
        CheckoutImpActivity checkout = checkout();
        PaymentStatusActivity status = pay(checkout, "654321");
        // A wrong PIN ends in the failure status and leaves the deposit at 500000.
        StandIn.await(() -> { ShadowLooper.idleMainLooper(); return text(status, R.id.tvStatus).equals("Transaksi Gagal"); });
        assertEquals(500000, deposit());
        // Paying again from the same checkout with the right PIN takes the money once. The stub
        // must still hold a single order, not two.
        next(pay(checkout, "123456"), PaymentSuccessActivity.class);
        assertEquals(120000, deposit());
        assertEquals(1, imp().getAsJsonArray("orders").size());
    }

    /** The distributor moves the merchant's first order on: a new step of its state history. */
    private void distributor(String status) {
        // Each step is a status plus a date from BackendStub.now(0). It is appended to the first
        // order's "steps" array, which the next history load returns.
        JsonObject step = new JsonObject();
        step.addProperty("status", status);
        step.addProperty("statusDate", BackendStub.now(0));
        imp().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("steps").add(step);
    }

    /** The first tab of the order history, opened from the dashboard and loaded. */
    private static OrderHistoryFragment historyTab() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        View entry = StandIn.menuEntry(dashboard, R.string.menu_imp_order_history);
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        entry.performClick();
        OrderHistoryImpActivity history = Robolectric.buildActivity(OrderHistoryImpActivity.class, next(dashboard, OrderHistoryImpActivity.class)).setup().get();
        OrderHistoryFragment[] tab = new OrderHistoryFragment[1];
        for (androidx.fragment.app.Fragment fragment : history.getSupportFragmentManager().getFragments())
            if (fragment instanceof OrderHistoryFragment && ((OrderHistoryFragment) fragment).getMTabPosition() == 0)
                tab[0] = (OrderHistoryFragment) fragment;
        // Child 1 of the animator is the list once it is loaded. Waiting for it keeps callers from
        // reading an empty or loading view.
        StandIn.await(() -> ((android.widget.ViewAnimator) tab[0].requireView().findViewById(R.id.vaMain)).getDisplayedChild() == 1);
        return tab[0];
    }

    /** The order history's first row under Distributor Indomarco. */
    private static View indomarcoRow(OrderHistoryFragment tab) throws Exception {
        // Opens the shop sheet, picks row 1 and applies it, then waits for exactly one order.
        // Callers therefore must have exactly one paid order under that shop.
        tab.requireView().findViewById(R.id.btnStatusToko).performClick();
        StandIn.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty() && tab.getChildFragmentManager().getFragments().get(0).getView() != null);
        View sheet = tab.getChildFragmentManager().getFragments().get(0).requireView();
        StandIn.row(sheet.findViewById(R.id.rvSort), 1).findViewById(R.id.itemLayout).performClick();
        sheet.findViewById(R.id.btnApply).performClick();
        RecyclerView orders = tab.requireView().findViewById(R.id.recyclerview);
        StandIn.await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        return StandIn.row(orders, 0);
    }

    /** Taps a button of the bottom sheet of that class once it shows. */
    private static void tapSheet(androidx.fragment.app.FragmentManager manager, Class<?> sheet, int button) throws InterruptedException {
        // Sheets are tagged with their class's simple name. The wait also needs the sheet's view
        // to exist before its button is clicked.
        StandIn.await(() -> manager.findFragmentByTag(sheet.getSimpleName()) != null && manager.findFragmentByTag(sheet.getSimpleName()).getView() != null);
        manager.findFragmentByTag(sheet.getSimpleName()).requireView().findViewById(button).performClick();
    }

    /** The order of that history row, its detail screen opened. */
    private static HistoryDetailActivity detail(OrderHistoryFragment tab, View row) throws Exception {
        row.findViewById(R.id.itemContainer).performClick();
        // The detail intent is started by the tab's host activity, so the intent is read from that
        // activity's shadow.
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, next(tab.requireActivity(), HistoryDetailActivity.class)).setup().get();
        StandIn.await(() -> ((android.widget.ViewAnimator) detail.findViewById(R.id.vaMain)).getDisplayedChild() == 1);
        return detail;
    }

    @Test
    public void shippedOrderIsConfirmedReceivedFromTheOrderHistory() throws Exception {
        next(pay(checkout(), "123456"), PaymentSuccessActivity.class);
        distributor("Pesanan Dikirim");
        OrderHistoryFragment tab = historyTab();
        View row = indomarcoRow(tab);
        assertEquals("Pesanan Dikirim", ((TextView) row.findViewById(R.id.tvOrderStatus)).getText().toString());
        // The row's update button opens a confirmation, then an alert. Both are answered in turn
        // through tapSheet.
        row.findViewById(R.id.btnUpdateStatus).performClick();
        tapSheet(tab.getChildFragmentManager(), ConfirmationDialogBottomSheet.class, R.id.btnBottomSheetPositive);
        tapSheet(tab.getChildFragmentManager(), AlertDialogBottomSheet.class, R.id.btnBottomSheetAction);
        RecyclerView orders = tab.requireView().findViewById(R.id.recyclerview);
        StandIn.await(() -> ((TextView) StandIn.row(orders, 0).findViewById(R.id.tvOrderStatus)).getText().toString().equals("Pesanan Selesai"));
        // Once completed, the row's update button is disabled.
        assertFalse(StandIn.row(orders, 0).findViewById(R.id.btnUpdateStatus).isEnabled());
    }

    @Test
    public void changedQuantityIsApprovedInTheDetailAndTheTotalComputedAgain() throws Exception {
        next(pay(checkout(), "123456"), PaymentSuccessActivity.class);
        // The distributor has only one of the two pieces of rice: 1 x 65.000 + 1 sack of 250.000.
        for (JsonElement uom : imp().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("orderItems").get(0).getAsJsonObject().getAsJsonArray("item"))
            if (uom.getAsJsonObject().get("code").getAsString().equals("PCS"))
                uom.getAsJsonObject().addProperty("updatedQty", 1);
        distributor("Pesanan Diubah");
        OrderHistoryFragment tab = historyTab();
        HistoryDetailActivity detail = detail(tab, indomarcoRow(tab));
        // The approve button shows only while the order carries the changed quantity. After
        // approval it is hidden again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnApproveUpdateQtyImp).getVisibility());
        detail.findViewById(R.id.btnApproveUpdateQtyImp).performClick();
        tapSheet(detail.getSupportFragmentManager(), ConfirmationDialogBottomSheet.class, R.id.btnBottomSheetPositive);
        StandIn.await(() -> text(detail, R.id.tvTotalPayment).equals("Rp315.000"));
        assertEquals(View.GONE, detail.findViewById(R.id.btnApproveUpdateQtyImp).getVisibility());
        // After approval the order moves on to the processed status, and the difference of 65.000
        // goes back to the deposit: 120.000 + 65.000 = 185.000.
        assertEquals("Pesanan Diproses", text(detail, R.id.tvStatus));
        // The 65.000 less goes back to the deposit.
        assertEquals(185000, deposit());
    }

    @Test
    public void changedQuantityRejectedCancelsTheOrderAndReturnsTheMoney() throws Exception {
        next(pay(checkout(), "123456"), PaymentSuccessActivity.class);
        // Only the first unit row of the first item gets updatedQty here.
        imp().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("orderItems").get(0).getAsJsonObject()
                .getAsJsonArray("item").get(0).getAsJsonObject().addProperty("updatedQty", 1);
        distributor("Pesanan Diubah");
        OrderHistoryFragment tab = historyTab();
        HistoryDetailActivity detail = detail(tab, indomarcoRow(tab));
        // Refused while the distributor has taken its change back, the update closes its loading dialog.
        JsonObject changed = imp().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("orderItems").get(0).getAsJsonObject()
                .getAsJsonArray("item").get(0).getAsJsonObject();
        // The change is withdrawn before the first reject, so that reject meets an order with no
        // pending change. The test then needs only the loading dialog to close.
        changed.remove("updatedQty");
        detail.findViewById(R.id.btnRejectUpdateQtyImp).performClick();
        tapSheet(detail.getSupportFragmentManager(), ConfirmationDialogBottomSheet.class, R.id.btnBottomSheetPositive);
        // getLatestDialog returns the most recent dialog shown, here the loading dialog of the
        // failed reject. The wait requires it to be dismissed.
        StandIn.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // With the change put back, the second reject succeeds and cancels the order.
        changed.addProperty("updatedQty", 1);
        detail.findViewById(R.id.btnRejectUpdateQtyImp).performClick();
        tapSheet(detail.getSupportFragmentManager(), ConfirmationDialogBottomSheet.class, R.id.btnBottomSheetPositive);
        StandIn.await(() -> text(detail, R.id.tvStatus).equals("Pesanan Dibatalkan"));
        // Cancelling refunds the full 380.000, which brings the deposit back to 500000.
        assertEquals(500000, deposit());
    }

    @Test
    public void trackingShowsTheStepsOfTheOrder() throws Exception {
        next(pay(checkout(), "123456"), PaymentSuccessActivity.class);
        distributor("Pesanan Dikirim");
        OrderHistoryFragment tab = historyTab();
        HistoryDetailActivity detail = detail(tab, indomarcoRow(tab));
        detail.findViewById(R.id.btnTracking).performClick();
        OrderTrackingActivity tracking = Robolectric.buildActivity(OrderTrackingActivity.class, next(detail, OrderTrackingActivity.class)).setup().get();
        RecyclerView steps = tracking.findViewById(R.id.rvTracking);
        StandIn.await(() -> steps.getAdapter() != null);
        // Three steps are expected: awaiting payment, processed, and the shipped step added by
        // distributor.
        assertEquals(3, steps.getAdapter().getItemCount());
        String[] expected = {"Menunggu Pembayaran", "Pesanan Diproses", "Pesanan Dikirim"};
        for (int i = 0; i < 3; i++) {
            // A RecyclerView binds only the rows near the screen, so each row is scrolled into
            // view before it is read.
            steps.scrollToPosition(i);
            assertEquals(expected[i], ((TextView) StandIn.row(steps, i).findViewById(R.id.tvStatus)).getText().toString());
        }
    }

    @Test
    public void orderCheckedOutButNotPaidShowsAmongTheUnpaidOrders() throws Exception {
        CheckoutImpActivity checkout = checkout();
        checkout.findViewById(R.id.btnPayment).performClick();
        // Pressing pay without finishing the PIN still creates the order in the stub. The wait
        // makes sure it exists before the history loads.
        StandIn.await(() -> imp().getAsJsonArray("orders").size() == 1);
        OrderHistoryFragment tab = historyTab();
        // The counter shows one unpaid order.
        assertEquals("1", ((TextView) tab.requireView().findViewById(R.id.tvOrderCounter)).getText().toString());
        tab.requireView().findViewById(R.id.btnPaymentStatusList).performClick();
        OrderPendingListActivity unpaid = Robolectric.buildActivity(OrderPendingListActivity.class, next(tab.requireActivity(), OrderPendingListActivity.class)).setup().get();
        RecyclerView orders = unpaid.findViewById(R.id.rvOrder);
        StandIn.await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        StandIn.row(orders, 0).findViewById(R.id.itemLayout).performClick();
        HistoryDetailUnpaidActivity detail = Robolectric.buildActivity(HistoryDetailUnpaidActivity.class, next(unpaid, HistoryDetailUnpaidActivity.class)).setup().get();
        StandIn.await(() -> text(detail, R.id.tvTotalPayment).equals("Rp380.000"));
        assertEquals("Indomarco Jakarta Selatan", text(detail, R.id.tvSupplierName));
        assertEquals("Toko Sinar Jaya - 081234567890", text(detail, R.id.tvNamePhone));
        assertEquals("Jl. Melati 12 Senayan Kebayoran Baru Jakarta Selatan DKI Jakarta", text(detail, R.id.tvAddressDetail));

        // Its status checked, from the detail and then from the list, each goes on to the order history and closes.
        detail.findViewById(R.id.btnUpdateStatus).performClick();
        tapSheet(detail.getSupportFragmentManager(), AlertDialogBottomSheet.class, R.id.btnBottomSheetAction);
        next(detail, OrderHistoryImpActivity.class);
        assertTrue(detail.isFinishing());
        StandIn.row(orders, 0).findViewById(R.id.btnUpdateStatus).performClick();
        tapSheet(unpaid.getSupportFragmentManager(), AlertDialogBottomSheet.class, R.id.btnBottomSheetAction);
        next(unpaid, OrderHistoryImpActivity.class);
        assertTrue(unpaid.isFinishing());

        // Paid, it leaves the unpaid orders, whose list then shows its not-found view.
        pay(checkout, "123456");
        tab.requireView().findViewById(R.id.btnPaymentStatusList).performClick();
        OrderPendingListActivity none = Robolectric.buildActivity(OrderPendingListActivity.class, next(tab.requireActivity(), OrderPendingListActivity.class)).setup().get();
        // With no unpaid orders, the list is hidden and its not-found container is shown in its
        // place.
        StandIn.await(() -> none.findViewById(R.id.rvOrder).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.historyNotFoundContainer).getVisibility());
    }

    @Test
    public void catalogueSortsSearchesScansAndOpensTheProductsPicture() throws Exception {
        ProductImpActivity catalogue = catalogue();
        RecyclerView products = catalogue.findViewById(R.id.rvProduct);
        StandIn.await(() -> catalogue.findViewById(R.id.btnSort).getVisibility() == View.VISIBLE);

        // The lowest price first.
        catalogue.findViewById(R.id.btnSort).performClick();
        // Idles the looper so the sort sheet's transaction commits before the fragment list is
        // searched for it.
        ShadowLooper.idleMainLooper();
        id.aldelio.imp.ui.fragment.product.SortProductBottomSheet sort = (id.aldelio.imp.ui.fragment.product.SortProductBottomSheet)
                catalogue.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof id.aldelio.imp.ui.fragment.product.SortProductBottomSheet).findFirst().get();
        // Row 1 of the sort sheet is lowest price first, which puts the cheapest product in the
        // first row.
        StandIn.row(sort.getView().findViewById(R.id.rvSort), 1).findViewById(R.id.itemLayout).performClick();
        sort.getView().findViewById(R.id.btnApply).performClick();
        StandIn.await(() -> text(StandIn.row(products, 0), R.id.tvName).equals("Gula Pasir 1 kg"));

        // A word of the title.
        ((EditText) catalogue.findViewById(R.id.etSearch)).setText("minyak");
        // The lower-case query is expected to match the one product whose name contains it.
        StandIn.await(() -> products.getAdapter().getItemCount() == 1 && text(StandIn.row(products, 0), R.id.tvName).equals("Minyak Goreng 1 L"));

        // A scanned barcode, which the scanner hands back.
        catalogue.findViewById(R.id.btnScan).performClick();
        // The scanner is started for a result. The test answers that request itself with a
        // dataResult extra, as the scanner would.
        Intent scan = shadowOf(catalogue).getNextStartedActivityForResult().intent;
        assertEquals("com.dorvomex.mart.ui.activity.barcode.BarCodeScan", scan.getComponent().getClassName());
        shadowOf(catalogue).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("dataResult", "8991001000011"));
        StandIn.await(() -> products.getAdapter().getItemCount() == 1 && text(StandIn.row(products, 0), R.id.tvName).equals("Beras Premium 5 kg"));
        // A code of no product finds nothing, and the reset lists every product again.
        catalogue.findViewById(R.id.btnScan).performClick();
        scan = shadowOf(catalogue).getNextStartedActivityForResult().intent;
        // A code that matches no product shows the not-found container. The reset afterwards
        // brings back all 3 products.
        shadowOf(catalogue).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("dataResult", "8990000000000"));
        StandIn.await(() -> catalogue.findViewById(R.id.productNotFoundContainer).getVisibility() == View.VISIBLE);
        catalogue.findViewById(R.id.btnResetSearch).performClick();
        StandIn.await(() -> products.getAdapter().getItemCount() == 3);

        // The product's picture, full screen.
        StandIn.row(products, 0).findViewById(R.id.itemLayout).performClick();
        ProductDetailImpActivity detail = Robolectric.buildActivity(ProductDetailImpActivity.class, next(catalogue)).setup().get();
        // Idles the looper so the detail's views are bound before the picture is tapped.
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.imgMain).performClick();
        assertEquals(id.aldelio.imp.ui.activity.productImageDetail.ProductImageDetailImpActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void sheetsShownWhenTheScreenTurnsAreBuiltAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<ProductImpActivity> screen = catalogueScreen();
        StandIn.await(() -> screen.get().findViewById(R.id.btnSort).getVisibility() == View.VISIBLE);
        screen.get().findViewById(R.id.btnSort).performClick();
        // An info popup is also shown so the test can check that it returns under the tag
        // "popupInfo" after recreation.
        com.dorvomex.mart.ui.component.dialog.PopupDetailDonasi.showInfo(screen.get().getSupportFragmentManager(), "Donasi", "Terima kasih", null);
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity. The fragment manager then restores the
        // shown sheets by building their classes again.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof id.aldelio.imp.ui.fragment.product.SortProductBottomSheet));
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("popupInfo").getView() != null);
        // The other screens' sheets are built again the same way.
        for (Class<?> sheet : new Class<?>[]{id.aldelio.imp.ui.fragment.checkout.AllProductBottomSheet.class,
                id.aldelio.imp.ui.fragment.historyFilter.StatusTokoBottomSheet.class, id.aldelio.imp.ui.fragment.historyFilter.StatusPesananBottomSheet.class,
                id.aldelio.imp.ui.fragment.historyDetail.OrderDetailProductBottomSheet.class, id.aldelio.imp.ui.fragment.historyDetail.OrderDetailProductUnpaidBottomSheet.class,
                id.aldelio.oasis.ui.fragment.checkout.AllProductBottomSheet.class, id.aldelio.oasis.ui.fragment.product.HargaGrosirDialogBottomSheet.class,
                id.aldelio.oasis.ui.ViewAllDialogFragment.class})
            screen.get().getSupportFragmentManager().getFragmentFactory().instantiate(ImpTest.class.getClassLoader(), sheet.getName());
    }

    /**
     * Same as the activity overload, but searches under a row view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The fragment of that tag once the screen shows it. */
    private static <T> T shown(androidx.fragment.app.FragmentActivity screen, String tag) throws InterruptedException {
        // Idles the looper on each poll, so pending transactions commit before the fragment is
        // looked up by tag.
        StandIn.await(() -> { ShadowLooper.idleMainLooper(); return screen.getSupportFragmentManager().findFragmentByTag(tag) != null; });
        // The cast is unchecked. A fragment of another type fails only where the caller uses it.
        @SuppressWarnings("unchecked") T fragment = (T) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    @Test
    public void receiptOfThePaidOrderIsSharedAsJpegAndPrinted() throws Exception {
        PaymentSuccessActivity success = Robolectric.buildActivity(PaymentSuccessActivity.class, next(pay(checkout(), "123456"), PaymentSuccessActivity.class)).setup().get();
        success.findViewById(R.id.btnDetail).performClick();
        PaymentReceiptActivity receipt = Robolectric.buildActivity(PaymentReceiptActivity.class, next(success, PaymentReceiptActivity.class)).setup().get();
        String order = imp().getAsJsonArray("orders").get(0).getAsJsonObject().get("orderReffNo").getAsString();
        // The first receipt section shows the order number, and the third shows the total.
        assertEquals(order, text(StandIn.row(receipt.findViewById(R.id.rvReceipt1), 0), R.id.tvValue));
        assertEquals("Rp380.000", text(StandIn.row(receipt.findViewById(R.id.rvReceipt3), 0), R.id.tvValue));
        // The help contact line fills in after the rest of the screen, so it is waited for.
        StandIn.await(() -> text(receipt, R.id.tvWA).equals(": 0812-0000-100"));

        // The picture is written to the media store's new entry, here a stream the test holds.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // The shadow content resolver hands this stream out for the Images URI with id 1, so the
        // JPEG written on share ends up in jpeg.
        shadowOf(receipt.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), jpeg);
        receipt.findViewById(R.id.btnShare).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The started intent wraps the share intent under EXTRA_INTENT, so the share intent's type
        // and stream are read from inside it.
        Intent share = next(receipt).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null && jpeg.size() > 0);

        // Bluetooth scan and connect are granted before Print is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        receipt.findViewById(R.id.btnPrint).performClick();
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, next(receipt, PrintActivity.class)).setup().get();
        assertEquals("Butuh bantuan? Hubungi kami", text(print, R.id.textView41));
    }

    @Test
    public void incompleteAddressIsCompletedInItsFormAndPickedForTheSupplierList() throws Exception {
        SupplierListImpActivity list = suppliers();
        list.findViewById(R.id.btnSelectAddress).performClick();
        Intent pick = next(list);
        org.robolectric.android.controller.ActivityController<AddressPickerActivity> book = Robolectric.buildActivity(AddressPickerActivity.class, pick).setup();
        AddressPickerActivity picker = book.get();
        RecyclerView addresses = picker.findViewById(R.id.addressList);
        // Both of the merchant's addresses must be listed before any row is tapped.
        StandIn.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
        // The list loads twice and the current (main) address is selected on a later change: tap the
        // second one until the selection stays on it.
        StandIn.await(() -> { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); View row = StandIn.row(addresses, 1);
            // The lambda clicks only while the second row is not selected. It returns true once
            // the selection holds across a poll, because a reload can reselect the main address.
            boolean picked = row.findViewById(R.id.ivCurrentSelected).getVisibility() == View.VISIBLE;
            if (!picked) row.findViewById(R.id.container).performClick();
            return picked; });
        picker.findViewById(R.id.btnSubmit).performClick();
        // The picked address is incomplete, so submitting raises the completion popup instead of
        // returning.
        assertEquals("Yukk Lengkapi Detail Alamat", popupTitle(picker));
        ((Popup) shown(picker, "OptionDialog")).btnPositiveAction.performClick();

        // The form of that address, its regions picked province to village from the stand-in.
        AddressFormActivityImpl form = Robolectric.buildActivity(AddressFormActivityImpl.class, next(picker, AddressFormActivityImpl.class)).setup().get();
        // The form opens filled with the picked address's label.
        assertEquals("Gudang", text(form, R.id.contentContainer1));
        // Waits until the form's region model has resolved down to the village id that the stub's
        // regions give.
        StandIn.await(() -> { ShadowLooper.idleMainLooper(); return form.getTemporalModelforHsv() != null && form.getTemporalModelforHsv().getVillageId() == 3171011001L; });
        ((EditText) form.findViewById(R.id.contentContainer3)).setText("081298765432");
        ((EditText) form.findViewById(R.id.contentContainer6)).setText("12190");
        form.findViewById(R.id.btnSubmit).performClick();
        ((ConfirmationDialogBottomSheet) shown(form, "ConfirmationDialogBottomSheet")).getPositiveAction().invoke();
        assertEquals("Ubah Alamat Berhasil", ((AlertDialogBottomSheet) shown(form, "AlertDialogBottomSheet")).getTitle());
        // The edited address sits at index 1 of the stub's list and now holds a village name.
        JsonObject kept = imp().getAsJsonArray("addresses").get(1).getAsJsonObject();
        assertEquals("Senayan", kept.get("villageName").getAsString());

        // Back in the book, the completed address is valid and goes back to the supplier list.
        book.pause().resume();
        StandIn.await(() -> { ShadowLooper.idleMainLooper(); return text(StandIn.row(addresses, 1), R.id.tvUserinfo1).equals("Budi-081298765432"); });
        StandIn.row(addresses, 1).findViewById(R.id.container).performClick();
        picker.findViewById(R.id.btnSubmit).performClick();
        StandIn.await(picker::isFinishing);
        RecyclerView mitra = list.findViewById(R.id.rvMitra);
        StandIn.await(() -> mitra.getAdapter() != null);
        // Keeps the current adapter so the end of the test can wait for a new one. That new
        // adapter is set when the lists reload for the picked address.
        RecyclerView.Adapter<?> before = mitra.getAdapter();
        // The picker's result is delivered to the supplier list by hand, as with the PIN screen.
        shadowOf(list).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Gudang", text(list, R.id.tvAddress));
        // The lists load again for it, the mitra last, before the stand-in stops.
        StandIn.await(() -> mitra.getAdapter() != before);
    }

    @Test
    public void newAddressIsRefusedWithoutANameAndKeptWithTheRegionsPicked() throws Exception {
        SupplierListImpActivity list = suppliers();
        list.findViewById(R.id.btnSelectAddress).performClick();
        AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, next(list)).setup().get();
        picker.findViewById(R.id.btnToolbarRight).performClick();
        AddressFormActivityImpl form = Robolectric.buildActivity(AddressFormActivityImpl.class, next(picker, AddressFormActivityImpl.class)).setup().get();
        ((EditText) form.findViewById(R.id.contentContainer2)).setText("Budi");
        ((EditText) form.findViewById(R.id.contentContainer3)).setText("081298765432");
        ((EditText) form.findViewById(R.id.contentContainer5)).setText("Jl. Asia Afrika 8");
        ((EditText) form.findViewById(R.id.contentContainer6)).setText("12190");
        // Province, city, district and village: each list is the stand-in's under the choice above it, below its title row.
        for (int level : new int[]{R.id.hsv_province, R.id.hsv_city, R.id.hsv_kecum, R.id.hsv_kelur}) {
            android.widget.Spinner spinner = form.findViewById(level).findViewById(R.id.hsvSpinner);
            // Each spinner must be shown and hold more than its title row. Choosing entry 1 loads
            // the next level's list, so the levels are taken in order.
            StandIn.await(() -> { ShadowLooper.idleMainLooper(); return spinner.isShown() && spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1; });
            spinner.setSelection(1);
        }
        StandIn.await(() -> { ShadowLooper.idleMainLooper(); return form.getTemporalModelforHsv() != null && form.getTemporalModelforHsv().getVillageId() == 3171011001L; });

        form.findViewById(R.id.btnSubmit).performClick();
        ((ConfirmationDialogBottomSheet) shown(form, "ConfirmationDialogBottomSheet")).getPositiveAction().invoke();
        AlertDialogBottomSheet refused = shown(form, "AlertDialogBottomSheet");
        assertEquals("Form tidak valid", refused.getTitle());
        // The rejection is about the missing label, whose error requires at least 3 letters.
        assertEquals("Nama min. 3 huruf", text(form, R.id.textErr1));
        // Nothing was saved, so the stub still holds its 2 addresses.
        assertEquals(2, imp().getAsJsonArray("addresses").size());
        refused.dismiss();
        // Dismissing the alert and idling lets the same tags be shown again on the next submit.
        ShadowLooper.idleMainLooper();

        ((EditText) form.findViewById(R.id.contentContainer1)).setText("Kantor");
        form.findViewById(R.id.btnSubmit).performClick();
        ((ConfirmationDialogBottomSheet) shown(form, "ConfirmationDialogBottomSheet")).getPositiveAction().invoke();
        StandIn.await(() -> { ShadowLooper.idleMainLooper(); AlertDialogBottomSheet done = (AlertDialogBottomSheet) form.getSupportFragmentManager().findFragmentByTag("AlertDialogBottomSheet");
            return done != null && "Tambah Alamat Berhasil".equals(done.getTitle()); });
        // The new address is appended at index 2, with its village name stored.
        JsonObject kept = imp().getAsJsonArray("addresses").get(2).getAsJsonObject();
        assertEquals("Senayan", kept.get("villageName").getAsString());
    }

    @Test
    public void mitraTappedIsRegisteredToAndOpensItsProducts() throws Exception {
        SupplierListImpActivity screen = suppliers();
        RecyclerView mitra = screen.findViewById(R.id.rvMitra);
        StandIn.await(() -> mitra.getAdapter() != null && mitra.getAdapter().getItemCount() > 0);
        StandIn.row(mitra, 0).findViewById(R.id.itemSupplierLayout).performClick();
        // Tapping a mitra opens its products screen. The product data passed to that screen names
        // the mitra.
        Intent products = next(screen, id.aldelio.oasis.ui.GrosirShowProductMitra.class);
        assertTrue(products.getStringExtra("dataProduct").contains("Grosir Makmur Jaya"));
        // The tap also registers the merchant with that mitra in the stub, so the stub's
        // registered list starts with 21.
        assertEquals(21, stub.state.merchant(PHONE).getAsJsonObject("oasis").getAsJsonArray("registered").get(0).getAsInt());
    }
}
