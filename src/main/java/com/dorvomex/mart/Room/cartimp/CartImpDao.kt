/*
 * Room DAO for the cart database, covering the cart rows in uc_impcart_table, their
 * unit-of-measure rows in uc_cartuom_table, and the selectedVendor, selectedAddress, totprice and
 * get_additionalData tables. UOM rows are matched on product_id using the cart's variant_id value,
 * so one id string links a cart item to its units. Default methods combine the generated queries:
 * totals add qty × price over the UOM rows of each checked item, and clearing checked items
 * removes their UOM rows before the cart rows. Several members override CartImpDaoGetters and are
 * backed by the queries here.
 */
package com.dorvomex.mart.Room.cartimp

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.util.UUID

@Dao
interface CartImpDao : CartImpDaoGetters {

    @Query("SELECT * FROM uc_impcart_table")
    override fun getAll(): List<CartImp>

    @Query("SELECT * FROM uc_impcart_table WHERE id = :id")
    fun getById(id:Int): List<CartImp>?

    @Query("SELECT * FROM uc_cartuom_table WHERE product_id = :productId")
    fun getUomById(productId: String):List<CartImpUom>

    /**
     * Picks the UOM row with the largest pcsByUom for the product.
     */
    @Query("SELECT * FROM uc_cartuom_table WHERE product_id = :productId ORDER BY pcsByUom DESC LIMIT 1")
    fun getTopUomById(productId: String):CartImpUom

    // Room refuses a query parameter that the SQL does not use, so code is dropped here.
    fun getUomByIdAndCode(productId: String,code:String):CartImpUom = getTopUomById(productId)

    /**
     * REPLACE means a UOM row whose key already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUom(cartUom: CartImpUom)

    @Update
    fun updateUom(cartUom: CartImpUom)

    @Update
    fun updateParent(cartImp: CartImp)

    /**
     * Uses Room's default ABORT strategy, so inserting a CartImp whose id already exists throws,
     * while id 0 receives a new key.
     */
    @Insert
    fun insertParent(cartImp: CartImp)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTotPrice(cartUom: totprice)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSelectedVendor(data: selectedVendor)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAddressDataInternal(data: selectedAddress)

    /**
     * Keeps selectedAddress short: with three or more rows the smallest id is removed before
     * inserting. For example, with ids 1, 2 and 3 present, id 1 goes and the new row brings the
     * count back to three.
     */
    fun selectAddress(data: selectedAddress) {
        val currentSize = countAddressRowssa()
        if(currentSize>2){
            deleteOlderSelectedAddress()
        }
        insertAddressDataInternal(data)
    }

    @Update
    fun updateAddressData(data: selectedAddress)

    /**
     * Inserts directly with REPLACE and, unlike selectAddress, does no row-count check.
     */
    fun selectVendor(data: selectedVendor) {
        insertSelectedVendor(data)
    }

    @Query("SELECT min(id) FROM selectedAddress")
    fun getOldestAddress(): Int

    @Query("DELETE FROM selectedAddress WHERE id = :id")
    fun deleteAddressById(id: Int)

    /**
     * Runs two separate statements with no transaction around them.
     */
    fun deleteOlderSelectedAddress() {
        val oldest = getOldestAddress()
        deleteAddressById(oldest)
    }


    @Query("SELECT min(id) FROM selectedVendor")
    fun selectOldestSelectedVendor(): Int

    @Query("DELETE FROM selectedVendor WHERE id = :id")
    fun deleteVendorById(id: Int)

    fun deleteOlderSelectedVendor() {
        val oldest = selectOldestSelectedVendor()
        deleteVendorById(oldest)
    }

    /**
     * Returns the matched variant_id itself, so a non-empty result means the item is in the cart.
     */
    @Query("SELECT variant_id FROM uc_impcart_table WHERE variant_id = :productId")
    fun getbyProductId(productId: String): String?

    @Query("SELECT * FROM uc_impcart_table WHERE product_id = :productId")
    fun getModelByProductId(productId: String): CartImp

    /**
     * A row whose stored variant_id is an empty string reads as absent.
     */
    fun checkIfExist(Pid:String):Boolean{
        return !getbyProductId(Pid).isNullOrEmpty()
    }

    /**
     * Maps a variant_id to the product_id stored on the same cart row.
     */
    @Query("SELECT product_id FROM uc_impcart_table WHERE variant_id = :productId")
    fun getProductId(productId: String): String?

    @Query("SELECT SUM((SELECT shop_code FROM uc_impcart_table WHERE variant_id = :productId) * (SELECT price FROM uc_cartuom_table WHERE product_id = :productId ORDER BY pcsByUom))")
    fun getPerPcsPricebyProductId(productId: String): Double

    /**
     * Same as above, but in descending order, so the price of the largest unit is used: 55.0 in
     * that example, read back as a Long.
     */
    @Query("SELECT SUM((SELECT shop_code FROM uc_impcart_table WHERE variant_id = :productId) * (SELECT price FROM uc_cartuom_table WHERE product_id = :productId ORDER BY pcsByUom DESC))")
    fun getSumPriceByProductId(productId: String): Long

    /**
     * Room binds the Boolean as 1 or 0, the same values the checked filters test for.
     */
    @Query("UPDATE uc_impcart_table SET shop_code = :isChecked WHERE variant_id = :productId")
    fun updateCheckedItem(isChecked:Boolean,productId: String)

    @Query("UPDATE uc_impcart_table SET shop_code = 0 WHERE variant_id = :productId")
    fun uncheckItem(productId: String)

    /**
     * No WHERE clause, so every cart row is checked or unchecked at once.
     */
    @Query("UPDATE uc_impcart_table SET shop_code = :isChecked")
    fun updateCheckedItemAll(isChecked:Boolean)

    /**
     * Touches the product's UOM row of that conversion (pieces per unit).
     */
    @Query("UPDATE uc_cartuom_table SET oldprice = :oldprice WHERE product_id = :productId AND convertionUnit = :cvd")
    fun updateOldPriceByProductIdandConvert(productId:String,cvd:Int,oldprice:Double)

    /**
     * Matches the same UOM row as the oldprice update above and overwrites its current price.
     */
    @Query("UPDATE uc_cartuom_table SET price = :newprice WHERE product_id = :productId AND convertionUnit = :cvd")
    fun updatePriceByProductIdandConvert(productId:String,cvd:Int,newprice:Double)

    /**
     * Sums the cart_checked column, which backs CartImp.addressId, over all rows; SQLite returns
     * NULL when the table is empty.
     */
    @get:Query("SELECT SUM(cart_checked) FROM uc_impcart_table")
    val totalItem: String?

    @get:Query("SELECT SUM(cart_checked) FROM uc_impcart_table WHERE shop_code = 1")
    val totalChecked: String?

    @Query("SELECT variant_id FROM uc_impcart_table WHERE shop_code = 1")
    fun getAllCheckedProductId(): List<String>

    @Query("DELETE FROM uc_cartuom_table WHERE product_id = :productId")
    fun deleteItemUombyProductCode(productId: String)

    @Query("DELETE FROM uc_impcart_table WHERE variant_id = :productId")
    fun deleteItembyProductCode(productId: String)

    /**
     * UOM rows go first, because once deleteAllChecked has run the checked ids can no longer be
     * read.
     */
    fun deleteItemInChecked() {
        val checkedList = getAllCheckedProductId()
        for (c in checkedList){
            deleteUomItem(c)
        }
        deleteAllChecked()
    }

    @Query("SELECT * FROM uc_impcart_table WHERE shop_code = 1")
    override fun getAllCheckedItems(): List<CartImp>

    @Query("SELECT count(id) FROM uc_impcart_table")
    override fun getItemCount(): Int

    /**
     * Reads only the totprice row with id 0.
     */
    @Query("SELECT totprice FROM totprice WHERE id = 0")
    fun getDbTotPrice(): Double

    /**
     * Latest row by highest id; selectedAddress below is read the same way.
     */
    @Query("SELECT * FROM selectedVendor ORDER BY id DESC LIMIT 1")
    override fun getSelectedVendor(): selectedVendor

    @Query("SELECT * FROM selectedAddress ORDER BY id DESC LIMIT 1")
    override fun getSelectedAddress(): selectedAddress

    @Query("SELECT count(id) FROM selectedAddress")
    fun countAddressRowssa(): Int

    /**
     * Counts selectedVendor rows.
     */
    @Query("SELECT count(id) FROM selectedVendor")
    fun countAddressRowssv(): Int

    @Query("DELETE FROM uc_cartuom_table WHERE product_id = :id")
    fun deleteUomItem(id: String)

    /**
     * Adds qty to the row's current qty through a subquery, so a negative qty subtracts. For
     * example, a stored 3 plus 2 gives 5.
     */
    @Query("UPDATE uc_cartuom_table SET qty = (SELECT qty FROM uc_cartuom_table WHERE product_id = :productId AND pcsByUom = :uomid LIMIT 1)+:qty  WHERE product_id = :productId AND pcsByUom = :uomid")
    fun updateAddItemQtyInUom(qty:Int,productId:String,uomid:Int)

    /**
     * Same addition, but rows whose pcs is -1 are left unchanged.
     */
    @Query("UPDATE uc_cartuom_table SET qty = (SELECT qty FROM uc_cartuom_table WHERE product_id = :productId AND pcsByUom = :uomid LIMIT 1)+:qty  WHERE product_id = :productId AND pcsByUom = :uomid AND pcs != -1")
    fun updateAddItemQtyInUomWithStock(qty:Int,productId:String,uomid:Int)

    // Room refuses a query parameter that the SQL does not use, so value is dropped here.
    fun updateAddItemQtyInUom(qty:Int,productId:String,uomid:Int,value:String) = updateAddItemQtyInUomWithStock(qty, productId, uomid)

    @Query("DELETE FROM uc_impcart_table WHERE shop_code = 1")
    fun deleteAllChecked()

    /**
     * Adds qty to pcs (stock) of the matching UOM row, as the qty update above does.
     */
    @Query("UPDATE uc_cartuom_table SET pcs = (SELECT pcs FROM uc_cartuom_table WHERE product_id = :productId AND pcsByUom = :uomid)+:qty  WHERE product_id = :productId AND pcsByUom = :uomid")
    fun updateAddItemstockInUom(qty:Int,productId:String,uomid:Int)

    @Query("UPDATE uc_cartuom_table SET pcs = (SELECT pcs FROM uc_cartuom_table WHERE product_id = :productId AND pcsByUom = :uomid)+:qty  WHERE product_id = :productId AND pcsByUom = :uomid AND pcs != -1")
    fun updateAddItemstockInUomWithStock(qty:Int,productId:String,uomid:Int)

    /**
     * The value argument is not used; the call always goes to the guarded form, so rows with pcs
     * -1 keep their stock.
     */
    fun updateAddItemstockInUom(qty:Int,productId:String,uomid:Int,value:String) = updateAddItemstockInUomWithStock(qty, productId, uomid)

    @Query("DELETE FROM uc_impcart_table")
    fun deleteAllCartItem()

    @Query("DELETE FROM uc_cartuom_table")
    fun deleteAllUomItem()

    @Query("DELETE FROM selectedVendor")
    fun deleteVendor()

    @Query("DELETE FROM selectedAddress")
    fun deleteAddressItem()

    @Query("DELETE FROM totprice")
    fun deletePrice()

    /**
     * Clears the cart, UOM, vendor and price tables; selectedAddress and get_additionalData are
     * left as they are.
     */
    fun deleteAllItem() {
        deleteAllCartItem()
        deleteAllUomItem()
        deleteVendor()
        deletePrice()
    }

    /**
     * Sets pcs to an absolute value and matches the row by its uom code rather than by pcsByUom.
     */
    @Query("UPDATE uc_cartuom_table SET pcs = :qty WHERE product_id = :productId AND uom = :code")
    fun updateCartStockVal(qty:Int,productId: String,code:String)

    /**
     * Adds qty × price over every UOM row of the product and truncates once at the end. Rows (2,
     * 5.0) and (1, 55.0) give 65.0, returned as 65, and no rows give 0.
     */
    fun getTotalPayment(id:String):Long{
        val list = getUomById(id)
        var sumOfTotal = 0.0
        for (item in list){
            sumOfTotal+=getUomTotal(item)
        }
        return sumOfTotal.toLong()
    }

    /**
     * All rows are selected, but only one is returned.
     */
    @Query("SELECT * FROM get_additionalData")
    override fun getFillerData() : additionalData

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateTempIdInternal(mandatoryData: additionalData)

    /**
     * Each call writes a row with id 0 and a fresh random UUID as tempID, with every other field
     * at additionalData()'s defaults; REPLACE overwrites any row it conflicts with.
     */
    fun updateTemp() {
        var defaultData = additionalData()
        defaultData.id=0
        defaultData.tempID = UUID.randomUUID().toString()

        updateTempIdInternal(defaultData)
    }

    /**
     * For example, qty 3 at price 4.5 gives 13.5.
     */
    fun getUomTotal(item: CartImpUom): Double {
        return item.qty.toDouble() * item.price
    }

    /**
     * Adds getTotalPayment for every checked row (shop_code = 1), keyed by its productId
     * property; no such rows gives 0.
     */
    override fun getTotal():Long{
        val list = getAllCheckedItems()
        var sumOfTotal=0.0
        for (item in list){
            // Each product's total is already truncated to a Long before it is added, so two items
            // worth 10.6 each sum to 20, not 21.
            sumOfTotal += getTotalPayment(item.productId)
        }
        return sumOfTotal.toLong()
    }
}
