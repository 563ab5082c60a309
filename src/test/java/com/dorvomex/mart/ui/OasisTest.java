package com.dorvomex.mart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.zenroro.com.codebase.support.util.CacheUtil;

import com.dorvomex.mart.R;
import com.dorvomex.mart.Room.Cart;
import com.dorvomex.mart.Room.CartRoomDatabase;
import com.dorvomex.mart.Room.SupplierModel;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.model.APIModel.Misc.oasis.ShippingAddressOasis;
import com.dorvomex.mart.ui.component.LazyEdittext;
import com.dorvomex.mart.api.OasisAPI;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest;
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirRequestItem;
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel;
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList;
import com.dorvomex.mart.support.util.DataUtil;
import com.dorvomex.mart.support.util.encryption.RSAEncryption;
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
import id.aldelio.oasis.ui.GrosirShippingAddress;
import id.aldelio.oasis.ui.GrosirSupplierList;
import id.aldelio.oasis.ui.activity.checkout.CheckoutOasisActivity;
import id.aldelio.oasis.ui.activity.paymentReceipt.PaymentReceiptOasisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wholesale ordering (OASIS) through the stand-in: the distributor list; the cart from the
 * dashboard through the checkout, priced by the stand-in and posted with the PIN; paying an open
 * order from the dashboard's pay-order screen, refused when the deposit falls short; the address
 * book, whose addresses are changed through the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OasisTest {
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

    private JsonObject merchant() {
        return stub.state.merchant(PHONE);
    }

    private long deposit() {
        return merchant().getAsJsonObject("balances").get("deposit").getAsLong();
    }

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
        return Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
    }

    private static Intent menu(DashboardActivity dashboard, int title) {
        StandIn.menuEntry(dashboard, title).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Types the PIN on the app's PIN screen opened for a result, and hands the result back. */
    private static void pin(Activity screen, String pin) {
        Intent pinIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RegisterPinResetActivity.class.getName(), pinIntent.getComponent().getClassName());
        RegisterPinResetActivity pinScreen = Robolectric.buildActivity(RegisterPinResetActivity.class, pinIntent).setup().get();
        ((EditText) pinScreen.findViewById(R.id.etPin)).setText(pin);
        pinScreen.findViewById(R.id.btnNext).performClick();
        shadowOf(screen).receiveResult(pinIntent, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
    }

    private static Intent nextStarted(Activity screen, Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return next[0];
    }

    @Test
    public void distributorListShowsTheStandInsDistributorsByName() throws Exception {
        StandIn.signIn(PHONE, "123456");
        GrosirSupplierList screen = Robolectric.buildActivity(GrosirSupplierList.class).setup().get();
        StandIn.await(() -> screen.getMListSupplier().size() >= 2);
        List<String> names = new ArrayList<>();
        for (DataResponseItemList supplier : screen.getMListSupplier())
            names.add(supplier.getName());
        assertEquals(List.of("Aneka Minuman Nusantara", "Sumber Pangan Distribusi"), names.subList(0, 2));
    }

    @Test
    public void cartFromTheDashboardIsCheckedOutAtTheStandInsPricesWithThePin() throws Exception {
        DashboardActivity dashboard = dashboard();
        // Five bags of rice of the mitra supplier 21 in the cart, as its product screen leaves them,
        // and the deposit chosen as the source of funds.
        Cart rice = new Cart();
        rice.setProduct_id(101);
        rice.setProduct_code("BRS05");
        rice.setProduct_name("Beras Pandan Wangi 5 kg");
        rice.setSupplierID("21");
        rice.setSupplierName("Grosir Makmur Jaya");
        rice.setSupplierMinOrder("100000");
        rice.setQuantity(5);
        rice.setQuantityProduct(5);
        rice.setReal_price(68000);
        rice.setNormal_price(68000);
        rice.setChecked(true);
        CartRoomDatabase.getDatabase(dashboard).getCartDao().deleteAll();
        CartRoomDatabase.getDatabase(dashboard).getCartDao().insert(rice);
        SupplierModel supplier = new SupplierModel();
        supplier.setId(21);
        supplier.setPaymentInfo("Bayar di tempat");
        supplier.setSupplierDetailJSON("{\"id\": 21, \"name\": \"Grosir Makmur Jaya\", \"minimum_order\": 100000}");
        CartRoomDatabase.getDatabase(dashboard).getSupplierDao().deleteAll();
        CartRoomDatabase.getDatabase(dashboard).getSupplierDao().insert(supplier);
        CacheUtil.putPreferenceString("pref_selected_sof", "{\"code\": \"DP\", \"name\": \"Deposit\", \"accountNo\": \"MID0001\"}", dashboard);

        Intent toCart = menu(dashboard, R.string.menu_oasis_cart);
        assertEquals(CartActivity.class.getName(), toCart.getComponent().getClassName());
        toCart.putExtra("SUPPLIER_TYPE", "MITRA");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, toCart).setup().get();
        assertEquals(DataUtil.convertCurrency(340000L), text(cart, id.aldelio.oasis.R.id.totalPayment));
        // The shipping address comes from the stand-in and is kept for the checkout.
        StandIn.await(() -> !CacheUtil.getPreferenceString("pref_shipping_address_oasis_code", cart).isEmpty());
        assertTrue(cart.findViewById(id.aldelio.oasis.R.id.nextBtn).isEnabled());
        cart.findViewById(id.aldelio.oasis.R.id.nextBtn).performClick();
        Intent toCheckout = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutOasisActivity.class.getName(), toCheckout.getComponent().getClassName());

        // The price check keeps 68.000 (no tier below ten bags); the first courier costs 9.000 a
        // started kilogram; the deposit's balance is read from the stand-in.
        CheckoutOasisActivity checkout = Robolectric.buildActivity(CheckoutOasisActivity.class, toCheckout).setup().get();
        StandIn.await(() -> checkout.getMSelectedShippingCost() != null);
        StandIn.await(() -> checkout.getMCheckingPriceResponse() != null);
        StandIn.await(() -> "500000".equals(checkout.getMSofBalance().getBalance()));
        assertEquals(68000L, checkout.getMCheckingPriceResponse().getData().get(0).getPrice());
        assertEquals("Toko Sejahtera", text(checkout, id.aldelio.oasis.R.id.tvShippingStoreName));
        assertEquals(DataUtil.convertCurrency(349000L), text(checkout, id.aldelio.oasis.R.id.tvTotalPayment));

        long before = deposit();
        int orders = merchant().getAsJsonArray("oasis_orders").size();
        checkout.findViewById(id.aldelio.oasis.R.id.btnPayment).performClick();
        pin(checkout, "123456");
        nextStarted(checkout, PpobPaymentDetailActivity.class);
        assertTrue(checkout.isFinishing());
        // The order is kept open (paid on delivery); the deposit is untouched and the cart emptied.
        JsonObject posted = merchant().getAsJsonArray("oasis_orders").get(orders).getAsJsonObject();
        assertEquals(349000L, posted.get("grand_total").getAsLong());
        assertEquals("UNPAID", posted.get("payment_status").getAsString());
        assertEquals(before, deposit());
        assertEquals(0, CartRoomDatabase.getDatabase(dashboard).getCartDao().getAll().size());
    }

    /** The first open order's detail, from the dashboard's pay-order screen. */
    private BayarPesananDetailActivity openOrder(DashboardActivity dashboard, String orderNo) throws Exception {
        Intent toOrders = menu(dashboard, R.string.menu_oasis_pay_order);
        assertEquals(BayarPesananActivity.class.getName(), toOrders.getComponent().getClassName());
        BayarPesananActivity orders = Robolectric.buildActivity(BayarPesananActivity.class, toOrders).setup().get();
        ViewPager pager = orders.findViewById(id.aldelio.oasis.R.id.viewpager);
        StandIn.await(() -> pager.findViewById(id.aldelio.oasis.R.id.recycler_view) != null
                && ((RecyclerView) pager.findViewById(id.aldelio.oasis.R.id.recycler_view)).getAdapter() != null);
        RecyclerView list = pager.findViewById(id.aldelio.oasis.R.id.recycler_view);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (((TextView) StandIn.row(list, i).findViewById(id.aldelio.oasis.R.id.no_pesanan)).getText().toString().contains(orderNo))
                position = i;
        assertTrue(position >= 0);
        StandIn.row(list, position).findViewById(id.aldelio.oasis.R.id.container_card).performClick();
        Intent toDetail = shadowOf(orders).getNextStartedActivity();
        BayarPesananDetailActivity detail = Robolectric.buildActivity(BayarPesananDetailActivity.class, toDetail).setup().get();
        StandIn.await(() -> detail.getMDetailTagihan() != null);
        return detail;
    }

    private static void confirmAndPay(BayarPesananDetailActivity detail, String pin) throws InterruptedException {
        detail.findViewById(id.aldelio.oasis.R.id.confirmation_button).performClick();
        Popup[] popup = new Popup[1];
        StandIn.await(() -> (popup[0] = (Popup) detail.getSupportFragmentManager().findFragmentByTag("popupconfirmation")) != null);
        popup[0].btnPositiveAction.performClick();
        pin(detail, pin);
    }

    @Test
    public void openOrderIsPaidFromTheDepositWithThePinAndRefusedWhenItFallsShort() throws Exception {
        DashboardActivity dashboard = dashboard();
        com.dorvomex.mart.support.util.pref.Pref.getPreference().putString("pref_last_balance", "500000");
        // An order of 235.000, posted as the checkout does.
        GrosirPostingRequest request = new GrosirPostingRequest();
        request.setItems(Collections.singletonList(new GrosirRequestItem(102, 15300, 17000, 10, 0L)));
        request.setSupplier_name("Grosir Makmur Jaya");
        request.setStore_type("mitra");
        request.setPin(new RSAEncryption().encryptData("123456"));
        BogasariPaymentResponseModel posted = StandIn.call(cb -> OasisAPI.opGrosirPosting(dashboard, request, cb));
        String orderNo = posted.getData().getKeyValueList().get(0).getValue();

        long before = deposit();
        BayarPesananDetailActivity detail = openOrder(dashboard, orderNo);
        assertEquals("Pesanan Tiba", text(detail, id.aldelio.oasis.R.id.status_pemesanan));
        confirmAndPay(detail, "123456");
        androidx.fragment.app.DialogFragment[] done = new androidx.fragment.app.DialogFragment[1];
        StandIn.await(() -> (done[0] = (androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("AlertDialogBottomSheet")) != null
                && done[0].getDialog() != null);
        done[0].getDialog().findViewById(R.id.btnBottomSheetAction).performClick();
        nextStarted(detail, PpobPaymentDetailActivity.class);
        assertEquals(before - 153000, deposit());
        assertEquals("PAID", order(orderNo).get("payment_status").getAsString());
        // The payment receipt reads the order's pay status by its reference.
        Intent receipt = new Intent(dashboard, PaymentReceiptOasisActivity.class).putExtra("refno", order(orderNo).get("reff_no").getAsString());
        Robolectric.buildActivity(PaymentReceiptOasisActivity.class, receipt).setup();
        StandIn.await(() -> "success".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // The seeded open order of 1.250.000 is more than the deposit holds now.
        BayarPesananDetailActivity big = openOrder(dashboard, "OAS2612010001");
        confirmAndPay(big, "123456");
        Popup[] refusal = new Popup[1];
        StandIn.await(() -> (refusal[0] = (Popup) big.getSupportFragmentManager().findFragmentByTag("ErrorDialog")) != null);
        assertEquals("Saldo deposit kamu tidak cukup untuk transaksi ini", refusal[0].title);
        assertEquals("UNPAID", order("OAS2612010001").get("payment_status").getAsString());
        assertEquals(before - 153000, deposit());
    }

    @Test
    public void orderHistoryFromTheDashboardListsTheOrdersInProcessAndOpensTheirDetail() throws Exception {
        DashboardActivity dashboard = dashboard();
        Intent toHistory = menu(dashboard, R.string.menu_oasis_order_history);
        assertEquals(GrosirCheckStatusActivity.class.getName(), toHistory.getComponent().getClassName());
        GrosirCheckStatusActivity history = Robolectric.buildActivity(GrosirCheckStatusActivity.class, toHistory).setup().get();
        ViewPager pager = history.findViewById(id.aldelio.oasis.R.id.viewpager);
        StandIn.await(() -> pager.findViewById(id.aldelio.oasis.R.id.recycler_view) != null
                && ((RecyclerView) pager.findViewById(id.aldelio.oasis.R.id.recycler_view)).getAdapter() != null);
        RecyclerView list = pager.findViewById(id.aldelio.oasis.R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("OAS2612010001", ((TextView) StandIn.row(list, 0).findViewById(id.aldelio.oasis.R.id.no_pesanan)).getText().toString());
        StandIn.row(list, 0).findViewById(id.aldelio.oasis.R.id.container_card).performClick();
        Intent toDetail = shadowOf(history).getNextStartedActivity();
        assertEquals(BayarPesananDetailActivity.class.getName(), toDetail.getComponent().getClassName());
    }

    @Test
    public void addressBookChangesAnAddressThroughTheStandInAndHandsThePickedOneBack() throws Exception {
        StandIn.signIn(PHONE, "123456");
        org.robolectric.android.controller.ActivityController<GrosirShippingAddress> controller = Robolectric.buildActivity(GrosirShippingAddress.class).setup();
        GrosirShippingAddress book = controller.get();
        RecyclerView list = book.findViewById(id.aldelio.oasis.R.id.addressList);
        // The store's own address first, then the stand-in's.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Toko Sejahtera", ((TextView) StandIn.row(list, 1).findViewById(id.aldelio.oasis.R.id.address_name)).getText().toString());
        StandIn.row(list, 1).findViewById(id.aldelio.oasis.R.id.actionEdit).performClick();
        Intent toEdit = shadowOf(book).getNextStartedActivity();
        assertEquals(GrosirChangeShipment.class.getName(), toEdit.getComponent().getClassName());

        // The region picker takes the address's regions from the stand-in before it can be saved.
        GrosirChangeShipment form = Robolectric.buildActivity(GrosirChangeShipment.class, toEdit).setup().get();
        StandIn.await(() -> form.findViewById(R.id.postalCode).getVisibility() == android.view.View.VISIBLE);
        ((EditText) ((LazyEdittext) form.findViewById(R.id.addressName)).getComponent()).setText("Gudang Kebon Jeruk");
        form.findViewById(R.id.btnSave).performClick();
        StandIn.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Gudang Kebon Jeruk", merchant().getAsJsonArray("oasis_addresses").get(0).getAsJsonObject().get("name").getAsString());

        // Back on the book, the list is read again; the picked address goes back to the caller.
        controller.pause().stop().restart().resume();
        StandIn.await(() -> list.getAdapter().getItemCount() == 2
                && "Gudang Kebon Jeruk".equals(((TextView) StandIn.row(list, 1).findViewById(id.aldelio.oasis.R.id.address_name)).getText().toString()));
        StandIn.row(list, 1).findViewById(id.aldelio.oasis.R.id.itemSupplierLayout).performClick();
        book.findViewById(id.aldelio.oasis.R.id.btnSubmit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        ShippingAddressOasis picked = (ShippingAddressOasis) shadowOf(book).getResultIntent().getSerializableExtra("addressResult");
        assertEquals("Kebon Jeruk", picked.getDistrict().getName());
    }
}
