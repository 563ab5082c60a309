/*
 * Drives the wholesale screens under Robolectric against a BackendStub started by StandIn.start(),
 * and checks both what the screens show and what the stub's state records. Each test signs in
 * through StandIn, builds each screen from the Intent that the previous screen started, and drives
 * it by clicking views. It then reads the merchant's JSON record from stub.state to confirm the
 * app's requests took effect. Helpers chain in a fixed order: mitraProducts or distributorProducts
 * reach a product list, addToCart or firstProduct add an item, and openOrder with confirmAndPay
 * pays an open order, with pin answering the PIN screen each time it is opened for a result.
 */
package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zenroro.com.codebase.support.util.CacheUtil;

import com.dorvomex.mart.R;
import com.dorvomex.mart.Room.CartDao;
import com.dorvomex.mart.Room.CartRoomDatabase;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis;
import com.dorvomex.mart.ui.component.LazyEdittext;
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList;
import com.dorvomex.mart.support.util.DataUtil;
import com.dorvomex.mart.ui.activity.accountBinding.paymentMethod.SofSelectorActivity;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentDetailActivity;
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity;
import com.dorvomex.mart.ui.component.dialog.Popup;
import com.dorvomex.stub.BackendStub;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import id.aldelio.oasis.ui.BayarPesananActivity;
import id.aldelio.oasis.ui.BayarPesananDetailActivity;
import id.aldelio.oasis.ui.CartActivity;
import id.aldelio.oasis.ui.GrosirChangeShipment;
import id.aldelio.oasis.ui.GrosirCheckStatusActivity;
import id.aldelio.oasis.ui.GrosirHome;
import id.aldelio.oasis.ui.GrosirShippingAddress;
import id.aldelio.oasis.ui.GrosirShowProduct;
import id.aldelio.oasis.ui.GrosirShowProductDetailActivity;
import id.aldelio.oasis.ui.GrosirShowProductMitra;
import id.aldelio.oasis.ui.GrosirSupplierList;
import id.aldelio.oasis.ui.activity.checkout.CheckoutOasisActivity;
import id.aldelio.oasis.ui.activity.paymentReceipt.PaymentReceiptOasisActivity;
import id.aldelio.oasis.ui.fragment.HistorySelesai;
import id.aldelio.imp.ui.activity.supplier.SupplierListImpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wholesale ordering (OASIS) through the stand-in: the distributor list; from sign-in, a mitra's
 * products into the cart at their tier prices, the cart changed, checked out with a courier and the
 * PIN, the open order paid after a fresh sign-in and listed in the history; an open order beyond the
 * deposit refused; the address book, whose addresses are changed through the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OasisTest {
    /**
     * The merchant most tests sign in as, always with PIN 123456; the merchant() lookups and the
     * asserted recipient line are keyed on this number.
     */
    private static final String PHONE = "081234567890";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // A fresh stub is started before every test and stopped in tearDown, so one test's orders
        // and deposit changes do not reach the next.
        stub = StandIn.start();
        // Room keeps its database open from the test before; the app starts on an empty cart.
        CartRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getCartDao().deleteAll();
        // The supplier table is cleared too, because the cart stores its supplier alongside the
        // items and a supplier left over from an earlier test would make the first add look like
        // an add from another shop.
        CartRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getSupplierDao().deleteAll();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * Goes back to stub.state on every call, so each assertion reads the merchant as it stands
     * after the app's latest requests.
     */
    private JsonObject merchant() {
        return stub.state.merchant(PHONE);
    }

    private long deposit() {
        // The deposit balance lives under balances.deposit; the tests compare it before and after
        // paying, for example 500000 to 230000 once the 270000 order is paid.
        return merchant().getAsJsonObject("balances").get("deposit").getAsLong();
    }

    /**
     * Does a linear search of oasis_orders by order_no, returning the first match and failing the
     * test with an AssertionError when no order carries that number.
     */
    private JsonObject order(String orderNo) {
        for (JsonElement element : merchant().getAsJsonArray("oasis_orders"))
            if (element.getAsJsonObject().get("order_no").getAsString().equals(orderNo))
                return element.getAsJsonObject();
        throw new AssertionError("no order " + orderNo);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static DashboardActivity dashboard() throws Exception {
        // The Intent returned by StandIn.signIn carries the signed-in session, so the dashboard
        // opens as the PHONE merchant.
        return Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
    }

    /**
     * Clicks the dashboard's menu entry with that title and returns whatever Activity it started;
     * the caller builds that screen itself, since Robolectric only records the start.
     */
    private static Intent menu(DashboardActivity dashboard, int title) {
        StandIn.menuEntry(dashboard, title).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Types the PIN on the app's PIN screen opened for a result, and hands the result back. */
    private static void pin(Activity screen, String pin) {
        // The screen must already have asked for the PIN: this takes the pending start-for-result
        // and checks that it targets RegisterPinResetActivity.
        Intent pinIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RegisterPinResetActivity.class.getName(), pinIntent.getComponent().getClassName());
        RegisterPinResetActivity pinScreen = Robolectric.buildActivity(RegisterPinResetActivity.class, pinIntent).setup().get();
        ((EditText) pinScreen.findViewById(R.id.etPin)).setText(pin);
        pinScreen.findViewById(R.id.btnNext).performClick();
        // Feeds the PIN screen's result code and data back to the calling screen, as the system
        // would on return, so that the caller goes on to submit or reports a wrong PIN.
        shadowOf(screen).receiveResult(pinIntent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
    }

    private static Intent nextStarted(Activity screen, Class<?> expected) throws InterruptedException {
        // The one-slot array lets the lambda store the Intent it found. Each poll pops the next
        // recorded start, so starts of other classes are consumed and skipped until one for the
        // expected class appears.
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return next[0];
    }

    @Test
    public void distributorListShowsTheStandInsDistributorsByName() throws Exception {
        StandIn.signIn(PHONE, "123456");
        GrosirSupplierList screen = Robolectric.buildActivity(GrosirSupplierList.class).setup().get();
        // The list fills in from a network reply, so the test waits until it holds at least two
        // distributors before reading names.
        StandIn.await(() -> screen.getMListSupplier().size() >= 2);
        List<String> names = new ArrayList<>();
        for (DataResponseItemList supplier : screen.getMListSupplier())
            names.add(supplier.getName());
        // Only the first two entries are checked, in the order the screen keeps them.
        assertEquals(List.of("Aneka Minuman Nusantara", "Sumber Pangan Distribusi"), names.subList(0, 2));
    }

    /** The popup of that title on the screen, once its buttons are in. */
    private static Popup popup(androidx.fragment.app.FragmentActivity screen, String title) throws InterruptedException {
        // The search runs over all the screen's fragments and takes the first Popup whose title
        // matches. The wait also requires btnPositiveAction to be set, because the popup's buttons
        // exist only once its view has been created.
        Popup[] popup = new Popup[1];
        StandIn.await(() -> (popup[0] = (Popup) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Popup && title.equals(((Popup) f).title)).findFirst().orElse(null)) != null
                && popup[0].btnPositiveAction != null);
        return popup[0];
    }

    /** Waits for the popup of that title on the screen and taps its positive button. */
    private static void confirm(androidx.fragment.app.FragmentActivity screen, String title) throws InterruptedException {
        popup(screen, title).btnPositiveAction.performClick();
    }

    /** From the dashboard's Belanja Grosir, the first mitra, which registers the merchant, and its products. */
    private static GrosirShowProductMitra mitraProducts(DashboardActivity dashboard) throws Exception {
        View entry = StandIn.menuEntry(dashboard, R.string.menu_imp_supplier);
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        entry.performClick();
        SupplierListImpActivity suppliers = Robolectric.buildActivity(SupplierListImpActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView mitra = suppliers.findViewById(R.id.rvMitra);
        StandIn.await(() -> mitra.getAdapter() != null && mitra.getAdapter().getItemCount() > 0);
        // Tapping the first mitra registers the merchant with it and opens its product screen.
        StandIn.row(mitra, 0).findViewById(R.id.itemSupplierLayout).performClick();
        return Robolectric.buildActivity(GrosirShowProductMitra.class, nextStarted(suppliers, GrosirShowProductMitra.class)).setup().get();
    }

    /** The mitra's product of that name, from its product screen, taken into the cart in that many taps on plus. */
    private static void addToCart(GrosirShowProductMitra products, String name, int taps) throws Exception {
        RecyclerView list = products.findViewById(id.aldelio.oasis.R.id.recycler_product);
        // The mitra is expected to offer exactly three products. Every row whose name matches is
        // clicked, so two rows with the same name would start two detail screens, and only the
        // first would be used.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++)
            if (((TextView) StandIn.row(list, i).findViewById(id.aldelio.oasis.R.id.tvName)).getText().toString().equals(name))
                StandIn.row(list, i).performClick();
        org.robolectric.android.controller.ActivityController<GrosirShowProductDetailActivity> controller =
                Robolectric.buildActivity(GrosirShowProductDetailActivity.class, nextStarted(products, GrosirShowProductDetailActivity.class)).setup();
        GrosirShowProductDetailActivity detail = controller.get();
        // The supplier's detail and the product's price tiers are in.
        StandIn.await(() -> detail.findViewById(id.aldelio.oasis.R.id.nextBtn).isClickable()
                && detail.findViewById(id.aldelio.oasis.R.id.hargaGrosirLayout).getVisibility() == View.VISIBLE);
        // With taps of 0 the product is added at the quantity the detail screen starts with; each
        // tap on plus raises it by one step.
        for (int i = 0; i < taps; i++)
            detail.findViewById(id.aldelio.oasis.R.id.partQtyPlus).performClick();
        detail.findViewById(id.aldelio.oasis.R.id.nextBtn).performClick();
        confirm(detail, "Produk Berhasil Ditambahkan");
        // The detail screen is destroyed once the add is confirmed, so that the next addToCart
        // works with a fresh detail screen.
        controller.destroy();
    }

    @Test
    public void orderFromTheStartIsMadeAtTheTierPricesPaidFromTheDepositAndListed() throws Exception {
        GrosirShowProductMitra products = mitraProducts(dashboard());

        // Ten bags of rice (tier of 10: 65.000) and twelve bottles of oil (tier of 12: 14.500).
        addToCart(products, "Beras Pandan Wangi 5 kg", 4);
        addToCart(products, "Minyak Goreng 1 L", 1);
        products.findViewById(id.aldelio.oasis.R.id.btnToolbarRightCart).performClick();
        org.robolectric.android.controller.ActivityController<CartActivity> cartScreen =
                Robolectric.buildActivity(CartActivity.class, nextStarted(products, CartActivity.class)).setup();
        CartActivity cart = cartScreen.get();
        CartDao dao = CartRoomDatabase.getDatabase(cart).getCartDao();
        assertEquals(DataUtil.convertCurrency(824000L), text(cart, id.aldelio.oasis.R.id.totalPayment));
        // Product code 101 is the rice; its stored real price is the tier price for ten bags.
        assertEquals(65000, dao.getCartByProductCode(101).getReal_price());

        // Minus takes the rice below its tier, remove drops it, plus adds a step of oil.
        RecyclerView rows = cart.findViewById(id.aldelio.oasis.R.id.rv_order_list);
        // Minus drops the rice from 10 to 8 bags, below its tier. The total becomes 718000, so
        // 718000 − 174000 = 544000 for 8 bags, which is 68000 a bag.
        StandIn.row(rows, 0).findViewById(id.aldelio.oasis.R.id.partQtyMinus).performClick();
        assertEquals(8, dao.getCartByProductCode(101).getQuantity());
        assertEquals(DataUtil.convertCurrency(718000L), text(cart, id.aldelio.oasis.R.id.totalPayment));
        StandIn.row(rows, 0).findViewById(id.aldelio.oasis.R.id.removeItem).performClick();
        confirm(cart, "Hapus Produk");
        // Only the oil (code 102) remains, at row 0, which is why the next plus is clicked on row
        // 0.
        assertEquals(1, dao.getAll().size());
        StandIn.row(rows, 0).findViewById(id.aldelio.oasis.R.id.partQtyPlus).performClick();
        // One step of oil takes 12 to 18 bottles, still at 14500 each: 18 × 14500 = 261000.
        assertEquals(18, dao.getCartByProductCode(102).getQuantity());
        assertEquals(DataUtil.convertCurrency(261000L), text(cart, id.aldelio.oasis.R.id.totalPayment));

        // The checkout: the first courier, 9.000 a started kilogram, and the deposit picked as the source of funds.
        StandIn.await(() -> !CacheUtil.getPreferenceString("pref_shipping_address_oasis_code", cart).isEmpty());
        cart.findViewById(id.aldelio.oasis.R.id.nextBtn).performClick();
        CheckoutOasisActivity checkout = Robolectric.buildActivity(CheckoutOasisActivity.class, nextStarted(cart, CheckoutOasisActivity.class)).setup().get();
        // The total is read only after both the selected shipping cost and the price check reply
        // are present: 261000 of goods plus 9000 of shipping gives 270000.
        StandIn.await(() -> checkout.getMSelectedShippingCost() != null && checkout.getMCheckingPriceResponse() != null);
        assertEquals(DataUtil.convertCurrency(270000L), text(checkout, id.aldelio.oasis.R.id.tvTotalPayment));
        checkout.findViewById(id.aldelio.oasis.R.id.btnPaymentMethod).performClick();
        Intent toSof = shadowOf(checkout).getNextStartedActivityForResult().intent;
        SofSelectorActivity sof = Robolectric.buildActivity(SofSelectorActivity.class, toSof).setup().get();
        RecyclerView sources = sof.findViewById(R.id.payselRecy);
        View[] deposit = new View[1];
        // The source list loads asynchronously, so each poll scans the rows for one labelled
        // Deposit whose paysel_view is visible. The match is kept in the one-slot array, and the
        // wait ends once it is found.
        StandIn.await(() -> {
            for (int i = 0; i < sources.getAdapter().getItemCount(); i++)
                if (((TextView) StandIn.row(sources, i).findViewById(R.id.paysel_host)).getText().toString().equals("Deposit")
                        && StandIn.row(sources, i).findViewById(R.id.paysel_view).getVisibility() == View.VISIBLE)
                    return (deposit[0] = StandIn.row(sources, i)) != null;
            return false;
        });
        deposit[0].findViewById(R.id.itemLayout).performClick();
        sof.findViewById(R.id.payselBtn).performClick();
        // The selector's result is handed back by hand, just as pin does for the PIN screen; after
        // that the checkout names Deposit as the payment method.
        shadowOf(checkout).receiveResult(toSof, shadowOf(sof).getResultCode(), shadowOf(sof).getResultIntent());
        assertEquals("Deposit", text(checkout, id.aldelio.oasis.R.id.tvSofName));

        // A wrong PIN makes no order; the PIN makes it, unpaid, at the stand-in's total.
        int orders = merchant().getAsJsonArray("oasis_orders").size();
        checkout.findViewById(id.aldelio.oasis.R.id.btnPayment).performClick();
        pin(checkout, "111111");
        // A wrong PIN shows the ErrorDialog, and the unchanged order count proves that no order
        // was created.
        StandIn.await(() -> checkout.getSupportFragmentManager().findFragmentByTag("ErrorDialog") != null);
        assertEquals("PIN yang kamu masukkan salah", ((Popup) checkout.getSupportFragmentManager().findFragmentByTag("ErrorDialog")).title);
        assertEquals(orders, merchant().getAsJsonArray("oasis_orders").size());
        checkout.findViewById(id.aldelio.oasis.R.id.btnPayment).performClick();
        pin(checkout, "123456");
        nextStarted(checkout, PpobPaymentDetailActivity.class);
        // This order is recorded as UNPAID with a grand total of 270000, and the cart table is
        // emptied.
        JsonObject posted = merchant().getAsJsonArray("oasis_orders").get(orders).getAsJsonObject();
        assertEquals(270000L, posted.get("grand_total").getAsLong());
        assertEquals("UNPAID", posted.get("payment_status").getAsString());
        assertEquals(0, dao.getAll().size());
        // Back on the emptied cart, it goes on to the wholesale home.
        cartScreen.pause().stop().restart().resume();
        nextStarted(cart, GrosirHome.class);

        // After a fresh sign-in the open order shows its totals, recipient and the deposit, and is paid from it.
        String orderNo = posted.get("order_no").getAsString();
        // The dashboard is rebuilt from a new sign-in, so the order detail comes from the stub's
        // state and not from anything the earlier screens held.
        DashboardActivity again = dashboard();
        BayarPesananDetailActivity detail = openOrder(again, orderNo);
        // total_payment shows the goods (261000) and total_payment_detail shows goods plus
        // shipping (270000). The deposit shown is the full 500000, because nothing has been paid
        // yet.
        assertEquals(DataUtil.convertCurrency(261000L), text(detail, id.aldelio.oasis.R.id.total_payment));
        assertEquals(DataUtil.convertCurrency(270000L), text(detail, id.aldelio.oasis.R.id.total_payment_detail));
        assertEquals("Toko Sinar Jaya - 081234567890", text(detail, id.aldelio.oasis.R.id.receipt_name));
        assertEquals(DataUtil.convertCurrency(500000L), text(detail, id.aldelio.oasis.R.id.saldo_tv));
        confirmAndPay(detail, "123456");
        androidx.fragment.app.DialogFragment[] done = new androidx.fragment.app.DialogFragment[1];
        // After a correct PIN the payment result shows in the AlertDialogBottomSheet. The test
        // waits for both the fragment and its Dialog before tapping the action button, which leads
        // on to the payment detail.
        StandIn.await(() -> (done[0] = (androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("AlertDialogBottomSheet")) != null
                && done[0].getDialog() != null);
        done[0].getDialog().findViewById(R.id.btnBottomSheetAction).performClick();
        nextStarted(detail, PpobPaymentDetailActivity.class);
        // 500000 − 270000 = 230000 is left in the deposit, and the order is now PAID.
        assertEquals(230000L, deposit());
        assertEquals("PAID", order(orderNo).get("payment_status").getAsString());
        // The payment receipt reads the order's pay status by its reference.
        Robolectric.buildActivity(PaymentReceiptOasisActivity.class, new Intent(again, PaymentReceiptOasisActivity.class)
                .putExtra("refno", order(orderNo).get("reff_no").getAsString())).setup();
        StandIn.await(() -> "success".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // The order history lists it among the finished orders, with its total.
        GrosirCheckStatusActivity history = Robolectric.buildActivity(GrosirCheckStatusActivity.class, menu(again, R.string.menu_oasis_order_history)).setup().get();
        RecyclerView[] finished = new RecyclerView[1];
        // The finished-orders list sits in a HistorySelesai fragment. The test waits until that
        // fragment's view exists and its RecyclerView has an adapter, keeping the list in the
        // one-slot array.
        StandIn.await(() -> history.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HistorySelesai && f.getView() != null
                && (finished[0] = f.getView().findViewById(id.aldelio.oasis.R.id.recycler_view)).getAdapter() != null));
        // Loaded, the history closes its loading dialog.
        StandIn.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The order just paid is expected to be the last row of the finished list.
        View row = StandIn.row(finished[0], finished[0].getAdapter().getItemCount() - 1);
        assertEquals(orderNo, ((TextView) row.findViewById(id.aldelio.oasis.R.id.no_pesanan)).getText().toString());
        assertEquals(DataUtil.convertCurrency(270000L), ((TextView) row.findViewById(id.aldelio.oasis.R.id.total_pembayaran)).getText().toString());
    }

    /** The product screen of the distributor of that name, from the distributor list. */
    private static GrosirShowProduct distributorProducts(String name) throws Exception {
        GrosirSupplierList distributors = Robolectric.buildActivity(GrosirSupplierList.class).setup().get();
        StandIn.await(() -> distributors.getMListSupplier().size() >= 2);
        RecyclerView list = distributors.findViewById(id.aldelio.oasis.R.id.recycler_view);
        // The index comes from getMSectionList, which the adapter positions follow. When a name
        // appears more than once, the last match is the one used.
        int at = -1;
        for (int i = 0; i < distributors.getMSectionList().size(); i++)
            if (name.equals(distributors.getMSectionList().get(i).getName()))
                at = i;
        // Scrolling first makes sure the row at that position is laid out before it is clicked.
        list.scrollToPosition(at);
        StandIn.row(list, at).findViewById(id.aldelio.oasis.R.id.view_container_list).performClick();
        return Robolectric.buildActivity(GrosirShowProduct.class, nextStarted(distributors, GrosirShowProduct.class)).setup().get();
    }

    /** The detail of the first product on the product screen, once the supplier's detail is in. */
    private static GrosirShowProductDetailActivity firstProduct(GrosirShowProductMitra products) throws Exception {
        RecyclerView items = products.findViewById(id.aldelio.oasis.R.id.recycler_product);
        StandIn.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        StandIn.row(items, 0).performClick();
        GrosirShowProductDetailActivity detail = Robolectric.buildActivity(GrosirShowProductDetailActivity.class,
                nextStarted(products, GrosirShowProductDetailActivity.class)).setup().get();
        // Waiting for the add button to become clickable means the supplier's detail has loaded.
        StandIn.await(() -> detail.findViewById(id.aldelio.oasis.R.id.nextBtn).isClickable());
        return detail;
    }

    @Test
    public void anotherSuppliersProductDeclinedLeavesTheCartWithItsOwnSupplier() throws Exception {
        // The rice of mitra 21 goes into the cart first, at the detail screen's starting quantity,
        // so that the next product comes from a different supplier.
        addToCart(mitraProducts(dashboard()), "Beras Pandan Wangi 5 kg", 0);
        GrosirShowProductDetailActivity detail = firstProduct(distributorProducts("Sumber Pangan Distribusi"));
        detail.findViewById(id.aldelio.oasis.R.id.nextBtn).performClick();
        // Adding from a different shop asks for confirmation; the negative button declines, so the
        // product is not added.
        popup(detail, "Tambah Produk Toko Lain?").btnNegativeAction.performClick();
        // The cart still holds the mitra's rice, and checks out with the mitra's details.
        CartRoomDatabase database = CartRoomDatabase.getDatabase(detail);
        // The cart still holds only product 101, and the stored supplier is still id 21, so the
        // declined add did not replace the supplier.
        assertEquals(List.of(101), database.getCartDao().getAll().stream().map(c -> c.getProduct_id()).collect(java.util.stream.Collectors.toList()));
        assertEquals(21, database.getSupplierDao().getAll().get(0).getId());
    }

    @Test
    public void cartOfAMerchantWithoutSavedAddressesOpensAndKeepsNoEmptyAddress() throws Exception {
        // This second merchant signs in with its own phone and PIN and has no saved shipping
        // addresses.
        StandIn.signIn("081298765432", "654321");
        GrosirShowProduct products = distributorProducts("Sumber Pangan Distribusi");
        GrosirShowProductDetailActivity detail = firstProduct(products);
        detail.findViewById(id.aldelio.oasis.R.id.nextBtn).performClick();
        confirm(detail, "Produk Berhasil Ditambahkan");
        products.findViewById(id.aldelio.oasis.R.id.btnToolbarRightCart).performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, nextStarted(products, CartActivity.class)).setup().get();
        // The address reply, which holds none, is handled and keeps nothing, so the next cart asks again.
        StandIn.await(() -> !org.robolectric.shadows.ShadowLog.getLogsForTag("test").isEmpty());
        // No address code is stored, so the preference stays empty and the next cart will ask for
        // addresses again. The item added is still there.
        assertEquals("", CacheUtil.getPreferenceString("pref_shipping_address_oasis_code", cart));
        assertEquals(1, CartRoomDatabase.getDatabase(cart).getCartDao().getAll().size());
    }

    /** The open order of that number, from the dashboard's pay-order screen. */
    private BayarPesananDetailActivity openOrder(DashboardActivity dashboard, String orderNo) throws Exception {
        Intent toOrders = menu(dashboard, R.string.menu_oasis_pay_order);
        assertEquals(BayarPesananActivity.class.getName(), toOrders.getComponent().getClassName());
        BayarPesananActivity orders = Robolectric.buildActivity(BayarPesananActivity.class, toOrders).setup().get();
        ViewPager pager = orders.findViewById(id.aldelio.oasis.R.id.viewpager);
        // The pager's list is created inside a fragment after the screen opens, so the test waits
        // for the list and its adapter to exist.
        StandIn.await(() -> pager.findViewById(id.aldelio.oasis.R.id.recycler_view) != null
                && ((RecyclerView) pager.findViewById(id.aldelio.oasis.R.id.recycler_view)).getAdapter() != null);
        // Loaded, the list closes its loading dialog.
        StandIn.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = pager.findViewById(id.aldelio.oasis.R.id.recycler_view);
        int position = -1;
        // Rows are matched by whether their order number contains orderNo, and the last match is
        // the one opened. The assertTrue below fails the test when no row matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (((TextView) StandIn.row(list, i).findViewById(id.aldelio.oasis.R.id.no_pesanan)).getText().toString().contains(orderNo))
                position = i;
        assertTrue(position >= 0);
        StandIn.row(list, position).findViewById(id.aldelio.oasis.R.id.container_card).performClick();
        Intent toDetail = shadowOf(orders).getNextStartedActivity();
        BayarPesananDetailActivity detail = Robolectric.buildActivity(BayarPesananDetailActivity.class, toDetail).setup().get();
        // The detail has loaded once getMDetailTagihan is set; the assertions on totals and
        // recipient read views filled from it.
        StandIn.await(() -> detail.getMDetailTagihan() != null);
        return detail;
    }

    private static void confirmAndPay(BayarPesananDetailActivity detail, String pin) throws InterruptedException {
        detail.findViewById(id.aldelio.oasis.R.id.confirmation_button).performClick();
        Popup[] popup = new Popup[1];
        // Pressing the confirmation button shows the popup tagged popupconfirmation. Its positive
        // button is what asks for the PIN that pin then answers.
        StandIn.await(() -> (popup[0] = (Popup) detail.getSupportFragmentManager().findFragmentByTag("popupconfirmation")) != null);
        popup[0].btnPositiveAction.performClick();
        pin(detail, pin);
    }

    @Test
    public void seededOpenOrderShowsItsRecipientAfterSignInAndIsRefusedBeyondTheDeposit() throws Exception {
        DashboardActivity dashboard = dashboard();
        // Typed quickly, each letter asks for the first page again: the list still holds each open order once.
        BayarPesananActivity list = Robolectric.buildActivity(BayarPesananActivity.class, menu(dashboard, R.string.menu_oasis_pay_order)).setup().get();
        id.aldelio.oasis.ui.fragment.BayarPesananDiproses[] open = new id.aldelio.oasis.ui.fragment.BayarPesananDiproses[1];
        StandIn.await(() -> list.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof id.aldelio.oasis.ui.fragment.BayarPesananDiproses
                && (open[0] = (id.aldelio.oasis.ui.fragment.BayarPesananDiproses) f).getView() != null
                && ((RecyclerView) f.getView().findViewById(id.aldelio.oasis.R.id.recycler_view)).getAdapter() != null));
        // Three prefixes typed in a row; each one asks for the first page again.
        for (String typed : new String[]{"O", "OA", "OAS"})
            ((EditText) open[0].requireView().findViewById(id.aldelio.oasis.R.id.edt_search)).setText(typed);
        // About a second of sleeping while draining the main looper, so that every reply to the
        // three searches arrives and is applied before the count is taken.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The expected row count is the number of UNPAID orders in the merchant's state. The list
        // must show each one once, however many replies were applied.
        int unpaid = 0;
        for (JsonElement element : merchant().getAsJsonArray("oasis_orders"))
            if (element.getAsJsonObject().get("payment_status").getAsString().equals("UNPAID"))
                unpaid++;
        assertEquals(unpaid, ((RecyclerView) open[0].requireView().findViewById(id.aldelio.oasis.R.id.recycler_view)).getAdapter().getItemCount());

        // This order is seeded with a total of 1250000, more than the 500000 deposit, so paying it
        // from the deposit must fail.
        BayarPesananDetailActivity big = openOrder(dashboard, "OAS2612010001");
        // Arrived and paid at delivery, its receipt can be opened.
        assertEquals(View.VISIBLE, big.findViewById(id.aldelio.oasis.R.id.btnLihatResi).getVisibility());
        assertEquals(DataUtil.convertCurrency(1250000L), text(big, id.aldelio.oasis.R.id.total_payment_detail));
        assertEquals("Toko Sinar Jaya - 081234567890", text(big, id.aldelio.oasis.R.id.receipt_name));
        assertEquals(DataUtil.convertCurrency(500000L), text(big, id.aldelio.oasis.R.id.saldo_tv));
        confirmAndPay(big, "123456");
        Popup[] refusal = new Popup[1];
        // The refusal comes as the ErrorDialog with the insufficient-deposit title, and afterwards
        // the order is still UNPAID and the deposit is still 500000.
        StandIn.await(() -> (refusal[0] = (Popup) big.getSupportFragmentManager().findFragmentByTag("ErrorDialog")) != null);
        assertEquals("Saldo deposit kamu tidak cukup untuk transaksi ini", refusal[0].title);
        assertEquals("UNPAID", order("OAS2612010001").get("payment_status").getAsString());
        assertEquals(500000L, deposit());
    }

    @Test
    public void addressBookChangesAnAddressThroughTheStandInAndHandsThePickedOneBack() throws Exception {
        StandIn.signIn(PHONE, "123456");
        // The ActivityController is kept so that the address book can later be restarted and
        // reloaded.
        org.robolectric.android.controller.ActivityController<GrosirShippingAddress> controller = Robolectric.buildActivity(GrosirShippingAddress.class).setup();
        GrosirShippingAddress book = controller.get();
        RecyclerView list = book.findViewById(id.aldelio.oasis.R.id.addressList);
        // The store's own address first, then the stand-in's.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the store's own address, and row 1 is the first entry of the merchant's
        // oasis_addresses. That is why the saved name is checked at index 0 of that array.
        assertEquals("Toko Sejahtera", ((TextView) StandIn.row(list, 1).findViewById(id.aldelio.oasis.R.id.address_name)).getText().toString());
        StandIn.row(list, 1).findViewById(id.aldelio.oasis.R.id.actionEdit).performClick();
        Intent toEdit = shadowOf(book).getNextStartedActivity();
        assertEquals(GrosirChangeShipment.class.getName(), toEdit.getComponent().getClassName());

        // The region picker takes the address's regions from the stand-in before it can be saved.
        GrosirChangeShipment form = Robolectric.buildActivity(GrosirChangeShipment.class, toEdit).setup().get();
        // The postal code field becomes visible only once the form's region data has arrived;
        // saving before that point is not tried.
        StandIn.await(() -> form.findViewById(R.id.postalCode).getVisibility() == android.view.View.VISIBLE);
        ((EditText) ((LazyEdittext) form.findViewById(R.id.addressName)).getComponent()).setText("Gudang Kebon Jeruk");
        form.findViewById(R.id.btnSave).performClick();
        // Saving finishes the form with RESULT_OK once the stub has accepted the change, and the
        // new name is then read back from the merchant's addresses.
        StandIn.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Gudang Kebon Jeruk", merchant().getAsJsonArray("oasis_addresses").get(0).getAsJsonObject().get("name").getAsString());

        // Back on the book, the list is read again; the picked address goes back to the caller.
        controller.pause().stop().restart().resume();
        StandIn.await(() -> list.getAdapter().getItemCount() == 2
                && "Gudang Kebon Jeruk".equals(((TextView) StandIn.row(list, 1).findViewById(id.aldelio.oasis.R.id.address_name)).getText().toString()));
        // Tapping the row picks it, and submit returns it to the caller as the Serializable extra
        // addressResult.
        StandIn.row(list, 1).findViewById(id.aldelio.oasis.R.id.itemSupplierLayout).performClick();
        book.findViewById(id.aldelio.oasis.R.id.btnSubmit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        ShippingAddressOasis picked = (ShippingAddressOasis) shadowOf(book).getResultIntent().getSerializableExtra("addressResult");
        assertEquals("Kebon Jeruk", picked.getDistrict().getName());
    }
}
