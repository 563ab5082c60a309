/*
 * Room generates the DAO for the cart table and fills four members of CartDaoGetters with queries.
 * Quantity, price, checked and delete calls match on product_id alone, so they touch every
 * supplier's row for that product. Totals and counts are computed in SQL and returned as text. The
 * methods are not suspend functions, so each call blocks its caller until the query finishes.
 */
package com.dorvomex.mart.Room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CartDao : CartDaoGetters {
    @Query("SELECT * FROM cart")
    override fun getAll(): List<Cart>

    @Query("SELECT * FROM cart WHERE id = :id")
    fun getById(id: Int): List<Cart>

    /**
     * Returns the matched id itself, or null when the product is absent, so it works as an
     * existence check.
     */
    @Query("SELECT product_id FROM cart WHERE product_id = :productId")
    fun getProductId(productId: Int) : Int?

    @Query("SELECT * FROM cart WHERE product_id = :product_id AND supplierID = :supplierId")
    fun getCartByProductId(product_id: Int, supplierId: String): Cart?

    @Query("SELECT * FROM cart WHERE product_id = :productId")
    fun getCartByProductCode(productId: Int): Cart?

    @Query("SELECT * FROM cart WHERE product_code = :code AND supplierID = :supplierId")
    fun getCartByProductCode(code: String, supplierId: String): Cart?

    /**
     * Adds qty to the stored count: 3 with qty 2 becomes 5, and a negative qty lowers it. Applies
     * to every row with this product, for all suppliers.
     */
    @Query("update cart set quantity = quantity+ :qty where product_id = :productId")
    fun updateAddItemQty(qty :Int, productId: Int)

    /**
     * Alphabetically first supplierID, even if the cart holds several suppliers; null when the
     * cart is empty.
     */
    @Query("SELECT supplierID FROM cart ORDER BY supplierID ASC LIMIT 1")
    override fun getSupplierId(): String?

    @Query("update cart set isChecked = :isChecked where product_id = :productId")
    fun updateCheckedItem(isChecked: Boolean, productId: Int)

    /**
     * Marks every row checked or unchecked, which is how the checked totals below cover the whole
     * cart.
     */
    @Query("UPDATE cart SET isChecked = :isChecked")
    fun updateCheckedItemAll(isChecked: Boolean)

    /**
     * Sums quantity times price over checked rows only, for example 2×5000 plus 1×3000 gives
     * 13000.
     */
    @Query("SELECT sum( quantity * real_price ) as price FROM cart where isChecked = 1")
    override fun getTotalPayment(): String

    /**
     * Counts checked rows, not units.
     */
    @Query("SELECT COUNT(isChecked) as isChecked from cart where isChecked = 1")
    fun getTotalChecked(): String

    @Query("SELECT sum(quantity) as quantity FROM cart")
    override fun getTotalItem(): String

    /**
     * Despite its name, this deletes by product_id, for all suppliers.
     */
    @Query("delete from cart where product_id = :productId")
    fun deleteItembyProductCode(productId: Int)

    @Query("DELETE FROM cart WHERE supplierCode = :supplierCode")
    fun deleteItemBySupplierCode(supplierCode: String)

    @Query("DELETE FROM cart WHERE isChecked = 1")
    fun deleteAllChecked()

    /**
     * Sets an absolute count, unlike updateAddItemQty, which adds to the stored count.
     */
    @Query("update cart set quantity = :qty where product_id = :productId")
    fun updateItemQty(qty :Int, productId: Int)

    @Query("update cart set real_price = :realPrice where product_id = :productId")
    fun updateRealPrice(realPrice :Int, productId: Int)

    /**
     * GROUP BY gives one row per supplier_url, and a single String return keeps only the first.
     */
    @Query("SELECT supplierName FROM cart GROUP BY supplier_url")
    fun getsupplierName(): String

    @Query("SELECT supplierMinOrder FROM cart GROUP BY supplier_url")
    fun getSupplierMinOrder(): String

    @Insert
    fun insert(cartModel: Cart)

    @Update
    fun update(cartModel: Cart)

    @Delete
    fun delete(cartModel: Cart)

    @Query("DELETE FROM cart")
    fun deleteAll()
}
