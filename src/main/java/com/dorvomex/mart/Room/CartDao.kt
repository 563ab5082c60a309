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
     * Null when no row has this product; otherwise the same id comes back.
     */
    @Query("SELECT product_id FROM cart WHERE product_id = :productId")
    fun getProductId(productId: Int) : Int?

    @Query("SELECT * FROM cart WHERE product_id = :product_id AND supplierID = :supplierId")
    fun getCartByProductId(product_id: Int, supplierId: String): Cart

    @Query("SELECT * FROM cart WHERE product_code = :productId AND isChecked = 1")
    fun getCartByProductCode(productId: Int): Cart

    @Query("SELECT * FROM cart WHERE product_code = :code AND supplierID = :supplierId")
    fun getCartByProductCode(code: String, supplierId: String): Cart

    /**
     * Stores qty + 1, not the stored value plus one. Passing 2 gives 3. Applies to every row with
     * this product code, for all suppliers.
     */
    @Query("UPDATE cart SET quantityProduct = :qty + 1 WHERE product_code = :productId")
    fun updateAddItemQty(qty :Int, productId: Int)

    /**
     * Alphabetically first supplierID, even if the cart holds several suppliers.
     */
    @Query("SELECT supplierID FROM cart ORDER BY supplierID ASC LIMIT 1")
    override fun getSupplierId(): String

    @Query("UPDATE cart SET isChecked = :isChecked WHERE product_code = :productId")
    fun updateCheckedItem(isChecked: Boolean, productId: Int)

    @Query("UPDATE cart SET isChecked = :isChecked")
    fun updateCheckedItemAll(isChecked: Boolean)

    /**
     * Sum of quantity times unit price over checked rows: 2 x 5000 + 1 x 3000 = 13000. SQL SUM
     * yields NULL when no row is checked.
     */
    @Query("SELECT SUM((quantityProduct * real_price)) AS total FROM cart WHERE  isChecked = 1")
    override fun getTotalPayment(): String

    @Query("SELECT SUM(quantityProduct) AS total_qty FROM cart WHERE  isChecked = 1")
    fun getTotalChecked(): String

    @Query("SELECT SUM(quantityProduct) AS total_qty FROM cart")
    override fun getTotalItem(): String

    @Query("DELETE FROM cart WHERE product_code = :productId")
    fun deleteItembyProductCode(productId: Int)

    @Query("DELETE FROM cart WHERE supplierCode = :supplierCode")
    fun deleteItemBySupplierCode(supplierCode: String)

    @Query("DELETE FROM cart WHERE isChecked = 1")
    fun deleteAllChecked()

    @Query("UPDATE cart SET quantityProduct = :qty WHERE product_code = :productId")
    fun updateItemQty(qty :Int, productId: Int)

    @Query("UPDATE cart SET real_price = :realPrice WHERE product_code = :productId")
    fun updateRealPrice(realPrice :Int, productId: Int)

    /**
     * GROUP BY gives one row per supplier_url; a single-value return takes only the first.
     */
    @Query("SELECT supplierName FROM cart GROUP BY supplier_url")
    fun getsupplierName(): String

    @Query("SELECT supplierMinOrder FROM cart GROUP BY supplier_url")
    fun getSupplierMinOrder(): String

    /**
     * Nothing here prevents inserting the same product twice.
     */
    @Insert
    fun insert(cartModel: Cart)

    @Update
    fun update(cartModel: Cart)

    @Delete
    fun delete(cartModel: Cart)

    @Query("DELETE FROM cart")
    fun deleteAll()
}
