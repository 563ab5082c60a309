/*
 * Exercises the app's Room storage under Robolectric's SQLite. Each test takes a DAO from the
 * database that getDatabase returns and clears its table first, so counts and totals depend only
 * on the rows it inserts. It then writes rows and reads values back. The cart assertions run as
 * one sequence, each depending on the updates before it. The Location and KUMTemp DAOs come from
 * the same CartRoomDatabase, while the imported-cart test uses the separate CartImpRoomdb with its
 * item, unit, vendor, address and temp-id tables.
 */
package com.dorvomex.mart.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvomex.mart.Room.Cart;
import com.dorvomex.mart.Room.CartDao;
import com.dorvomex.mart.Room.CartRoomDatabase;
import com.dorvomex.mart.Room.KUMTemp;
import com.dorvomex.mart.Room.KUMTempDao;
import com.dorvomex.mart.Room.Location;
import com.dorvomex.mart.Room.LocationDao;
import com.dorvomex.mart.Room.cartimp.CartImp;
import com.dorvomex.mart.Room.cartimp.CartImpDao;
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb;
import com.dorvomex.mart.Room.cartimp.CartImpUom;
import com.dorvomex.mart.Room.cartimp.selectedAddress;
import com.dorvomex.mart.Room.cartimp.selectedVendor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The two Room databases against Robolectric's SQLite, through the generated DAOs, on the main
 * thread as the screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    /**
     * Robolectric's application context, used to open both databases.
     */
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Parses the numeric product id from the code, so the code must be all digits.
     * updateAddItemQty and updateCheckedItem later find the row by that int id, while
     * getCartByProductCode looks it up by code and supplier.
     */
    private static Cart cart(String code, String supplier, int qty, int price, boolean checked) {
        Cart cart = new Cart();
        cart.setProduct_id(Integer.parseInt(code));
        cart.setProduct_code(code);
        cart.setSupplierID(supplier);
        cart.setQuantity(qty);
        cart.setReal_price(price);
        cart.setChecked(checked);
        return cart;
    }

    @Test
    public void cartInsertQueryAndTotal() {
        CartDao dao = CartRoomDatabase.getDatabase(context()).getCartDao();
        // Rows left by an earlier test would change every total below, which assume exactly these
        // three rows.
        dao.deleteAll();

        dao.insert(cart("101", "S1", 2, 5000, true));
        dao.insert(cart("102", "S1", 1, 3000, true));
        dao.insert(cart("103", "S2", 4, 1000, false));

        // checked rows only: 2 x 5000 + 1 x 3000
        assertEquals("13000", dao.getTotalPayment());
        // getTotalChecked counts the two ticked rows, while getTotalItem adds every row's
        // quantity, ticked or not: 2 + 1 + 4 = 7.
        assertEquals("2", dao.getTotalChecked());
        assertEquals("7", dao.getTotalItem());
        assertEquals(3000, dao.getCartByProductCode("102", "S1").getReal_price());
        // S1 is the supplier of both ticked rows; only the unticked row belongs to S2.
        assertEquals("S1", dao.getSupplierId());

        // adds 2 to the product's count, and the total follows
        dao.updateAddItemQty(2, 102);
        // Product 102 now has quantity 3: 2 x 5000 + 3 x 3000 = 19000.
        assertEquals("19000", dao.getTotalPayment());

        dao.updateCheckedItem(false, 101);
        // Unticking product 101 leaves only 102 counted: 3 x 3000 = 9000.
        assertEquals("9000", dao.getTotalPayment());

        // Only product 102 is still ticked, so it alone is removed and rows 101 and 103 stay.
        dao.deleteAllChecked();
        List<Cart> left = dao.getAll();
        assertEquals(2, left.size());
        // With no ticked rows the SQL SUM has nothing to add and yields NULL, which reaches the
        // caller as null, not as "0".
        assertNull(dao.getTotalPayment());
    }

    @Test
    public void locationReadAsLoanApiReadsIt() {
        LocationDao dao = CartRoomDatabase.Companion.getDatabase(context()).getLocationDao();
        // Clearing first makes getAll's size and order reflect only the two rows inserted here.
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());

        // Both rows pass id 0 and still give two rows, so the key is generated on insert. The
        // second constructor argument is read back as longitude and the third as lattitude.
        dao.insert(new Location(0, "106.8456", "-6.2088"));
        dao.insert(new Location(0, "112.7521", "-7.2575"));

        // LoanAPI sends the first row's lattitude and longitude as the Lat and Long headers
        List<Location> rows = CartRoomDatabase.Companion.getDatabase(context()).getLocationDao().getAll();
        assertEquals(2, rows.size());
        // Row 0 is the first row inserted; the test relies on getAll returning rows in insertion
        // order.
        assertEquals("-6.2088", rows.get(0).getLattitude());
        assertEquals("106.8456", rows.get(0).getLongitude());

        // REPLACE on the same id overwrites that row
        Location first = rows.get(0);
        // Reusing the stored id makes the insert replace row 0 instead of adding a third row.
        dao.insert(new Location(first.getId(), "110.3695", "-7.7956"));
        rows = dao.getAll();
        assertEquals(2, rows.size());
        assertEquals("-7.7956", rows.get(0).getLattitude());
    }

    @Test
    public void kumDraftSavedAndReadBack() {
        KUMTempDao dao = CartRoomDatabase.getDatabase(context()).getKumTempDao();
        dao.deleteAll();
        // getId gives 0 on an empty table, which tells a caller to insert rather than update.
        assertEquals(0, dao.getId());

        // first save inserts, as FormPengajuanActivity.insertToLocal does on an empty table
        KUMTemp draft = new KUMTemp();
        draft.setNamaLengkap("Siti Aminah");
        draft.setProvinsiKTPID(31L);
        draft.setProvinsiKTPNama("DKI Jakarta");
        draft.setTenor(12);
        draft.setGmv_3_month_ago(2500000);
        draft.setNPWP("09.254.294.3-407.000");
        draft.setECommID("EC-77");
        draft.setRTKTP("004");
        dao.insert(draft);

        // the next save takes the id from getId and updates the one row
        KUMTemp again = new KUMTemp();
        // Takes the id Room generated for the draft; without it, update would match no row and the
        // read below would still hold the first save.
        again.setId(dao.getId());
        again.setNamaLengkap("Siti Aminah");
        again.setProvinsiKTPID(32L);
        again.setProvinsiKTPNama("Jawa Barat");
        again.setTenor(6);
        again.setNPWP("09.254.294.3-407.000");
        // update writes the whole row, not only the fields set on again, which is why unset fields
        // read back as null below.
        dao.update(again);

        List<KUMTemp> rows = dao.getAll();
        assertEquals(1, rows.size());
        KUMTemp read = rows.get(0);
        assertEquals("Siti Aminah", read.getNamaLengkap());
        // The getters return boxed Long and Integer values, which can also be null, as the asserts
        // below show.
        assertEquals(Long.valueOf(32L), read.getProvinsiKTPID());
        assertEquals("Jawa Barat", read.getProvinsiKTPNama());
        assertEquals(Integer.valueOf(6), read.getTenor());
        assertEquals("09.254.294.3-407.000", read.getNPWP());
        // fields the second save left empty come back null
        assertNull(read.getECommID());
        assertNull(read.getGmv_3_month_ago());

        // Leaves the table empty for any later test that opens the same database.
        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }

    /**
     * Builds one unit row for a product. Unit rows sharing a productId belong to one item, and
     * getTotalPayment adds qty x price over them.
     */
    private static CartImpUom uom(String productId, int uomId, int qty, double price) {
        CartImpUom uom = new CartImpUom();
        uom.setProductId(productId);
        uom.setUomId(uomId);
        uom.setQty(qty);
        uom.setPrice(price);
        return uom;
    }

    @Test
    public void impCartThroughCartImpDao() {
        CartImpDao dao = CartImpRoomdb.Companion.getDatabase(context()).getCartDao();
        dao.deleteAllItem();
        // Clears items and addresses so the counts below start from zero.
        dao.deleteAddressItem();

        CartImp item = new CartImp();
        item.setProductId("P-1");
        item.setPriceId("P-1");
        item.setProduct_name("Beras 5 kg");
        // a ticked row (shop_code = 1) is what the DAO reads as the checked rows
        item.setChecked(true);
        dao.insertParent(item);
        dao.insertUom(uom("P-1", 1, 2, 1500.5));
        dao.insertUom(uom("P-1", 2, 1, 999.75));

        assertEquals(1, dao.getItemCount());
        assertEquals(1, dao.getAllCheckedItems().size());
        assertTrue(dao.checkIfExist("P-1"));
        // Both unit rows are stored against the one item P-1.
        assertEquals(2, dao.getUomById("P-1").size());
        // 2 x 1500.5 + 1 x 999.75 = 4000.75, the fraction dropped
        assertEquals(4000L, dao.getTotalPayment("P-1"));

        // adds to the stored qty of that unit: (2 + 3) x 1500.5 + 999.75 = 8502.25
        dao.updateAddItemQtyInUom(3, "P-1", 1);
        assertEquals(8502L, dao.getTotalPayment("P-1"));
        assertEquals(2, dao.getUomByIdAndCode("P-1", "PCS").getUomId());

        selectedVendor vendor = new selectedVendor();
        vendor.setSupCode("SUP-9");
        vendor.setLimit(150000L);
        // selectVendor stores the vendor that getSelectedVendor then returns.
        dao.selectVendor(vendor);
        assertEquals("SUP-9", dao.getSelectedVendor().getSupCode());

        // at most three addresses are kept, the newest read back
        for (String name : new String[] {"a", "b", "c", "d"}) {
            selectedAddress address = new selectedAddress();
            address.setName(name);
            dao.selectAddress(address);
        }
        assertEquals(3, dao.countAddressRowssa());
        assertEquals("d", dao.getSelectedAddress().getName());

        // the temp id is one row, replaced on each call
        dao.updateTemp();
        // Reads the row that the first updateTemp wrote; the second call must leave a different
        // tempID.
        String firstTemp = dao.getFillerData().getTempID();
        dao.updateTemp();
        assertNotEquals(firstTemp, dao.getFillerData().getTempID());

        dao.deleteAllItem();
        assertEquals(0, dao.getItemCount());
        // deleteAllItem also removes P-1's unit rows, not only the item.
        assertTrue(dao.getUomById("P-1").isEmpty());
    }
}
