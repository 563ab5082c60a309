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

import com.dorvomex.mart.R;
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb;
import com.dorvomex.mart.StandIn;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.dorvomex.stub.BackendStub;
import com.google.gson.JsonObject;

import app.zenroro.com.codebase.support.util.CacheUtil;

import id.aldelio.imp.ui.activity.product.ProductImpActivity;
import id.aldelio.imp.ui.activity.productDetail.ProductDetailImpActivity;
import id.aldelio.imp.ui.activity.supplier.SupplierListImpActivity;
import id.aldelio.imp.ui.address.picker.AddressPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Wholesale ordering (IMP) through the stand-in: the supplier list of the merchant's address, the
 * catalogue of the IMP supplier into the Room cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ImpTest {
    private static final String PHONE = "081234567890";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = StandIn.start();
        CartImpRoomdb.Companion.getDatabase(RuntimeEnvironment.getApplication()).getCartDao().deleteAllItem();
        com.dorvomex.mart.Room.CartRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getCartDao().deleteAll();
        // The wider app stores the merchant's IMP eligibility; this one is eligible.
        CacheUtil.putPreferenceBoolean("pref_is_eligible_imp_code", true, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private JsonObject imp() {
        return stub.state.merchant(PHONE).getAsJsonObject("imp");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The supplier screen from the dashboard's menu entry, loaded. */
    private static SupplierListImpActivity suppliers() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, StandIn.signIn(PHONE, "123456")).setup().get();
        View entry = StandIn.menuEntry(dashboard, R.string.menu_imp_supplier);
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;
        entry.performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SupplierListImpActivity.class.getName(), intent.getComponent().getClassName());
        SupplierListImpActivity screen = Robolectric.buildActivity(SupplierListImpActivity.class, intent).setup().get();
        StandIn.await(() -> text(screen, R.id.tvSupplierName).length() > 0);
        return screen;
    }

    @Test
    public void supplierListShowsTheAddressAndTheSuppliersThatServeIt() throws Exception {
        SupplierListImpActivity screen = suppliers();
        assertEquals("Alamat Utama", text(screen, R.id.tvAddress));
        assertEquals("Indomarco Jakarta Selatan", text(screen, R.id.tvSupplierName));
        RecyclerView distributors = screen.findViewById(R.id.rvDistributor);
        RecyclerView mitra = screen.findViewById(R.id.rvMitra);
        StandIn.await(() -> distributors.getAdapter() != null && mitra.getAdapter() != null);
        assertEquals("Distributor Senayan", ((TextView) StandIn.row(distributors, 0).findViewById(R.id.tvSupplierName)).getText().toString());
        assertEquals("Mitra Sembako Senayan", ((TextView) StandIn.row(mitra, 0).findViewById(R.id.tvSupplierName)).getText().toString());

        screen.findViewById(R.id.btnSelectAddress).performClick();
        Intent pick = next(screen);
        assertEquals(AddressPickerActivity.class.getName(), pick.getComponent().getClassName());
        AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, pick).setup().get();
        RecyclerView addresses = picker.findViewById(R.id.addressList);
        StandIn.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
    }

    /** Opens the IMP supplier's catalogue, then the product of the given row, and buys two pieces of it. */
    private static ProductDetailImpActivity buyTwo(int row) throws Exception {
        SupplierListImpActivity list = suppliers();
        list.findViewById(R.id.itemSupplierLayout).performClick();
        Intent intent = next(list);
        assertEquals(ProductImpActivity.class.getName(), intent.getComponent().getClassName());
        ProductImpActivity catalogue = Robolectric.buildActivity(ProductImpActivity.class, intent).setup().get();
        RecyclerView products = catalogue.findViewById(R.id.rvProduct);
        StandIn.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        StandIn.row(products, row).findViewById(R.id.itemLayout).performClick();
        ProductDetailImpActivity detail = Robolectric.buildActivity(ProductDetailImpActivity.class, next(catalogue)).setup().get();
        detail.findViewById(R.id.ivUnit1Plus).performClick();
        detail.findViewById(R.id.ivUnit1Plus).performClick();
        detail.findViewById(R.id.btnBuy).performClick();
        return detail;
    }

    @Test
    public void productFromTheCatalogueGoesIntoTheCart() throws Exception {
        ProductDetailImpActivity detail = buyTwo(1);
        assertEquals("Minyak Goreng 1 L", text(detail, R.id.tvProductName));
        assertEquals(2, CartImpRoomdb.Companion.getDatabase(detail).getCartDao().getUomById("P002").get(0).getQty());
    }
}
