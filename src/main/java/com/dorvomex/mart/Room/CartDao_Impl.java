/*
 * Maps the cart table to Cart objects and back through Room, with one method per cart operation.
 * The constructor only builds statement holders. Each write method binds its arguments to one of
 * them, runs it inside a transaction on the shared database, and commits only if the statement
 * finishes without throwing. Each read method binds parameters into a pooled query, copies the
 * cursor rows into Cart objects or a single value, and closes the cursor and releases the query
 * even when reading fails. The checked flag is stored as 1 or 0 by every write here, and the
 * selection, deletion and payment queries filter on isChecked = 1.
 */
package com.dorvomex.mart.Room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CartDao implementation whose only state is the database and the statement holders built once in
 * the constructor. Every method blocks the calling thread until SQLite finishes. Each shared
 * statement is handed to one caller at a time between acquire and release.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDao_Impl implements CartDao {
  // Database every method runs against. It opens and ends the transactions, compiles the shared
  // statements and runs the read queries.
  private final RoomDatabase __db;

  // Inserts a whole Cart row. Because the SQL uses INSERT OR ABORT, a constraint conflict throws
  // instead of replacing the existing row.
  private final EntityInsertionAdapter<Cart> __insertionAdapterOfCart;

  // Deletes the row whose id equals the Cart's id. Every other field of the passed Cart is ignored
  // when matching.
  private final EntityDeletionOrUpdateAdapter<Cart> __deletionAdapterOfCart;

  // Overwrites every column of the row whose id equals the Cart's id, taking the new values from
  // the passed Cart.
  private final EntityDeletionOrUpdateAdapter<Cart> __updateAdapterOfCart;

  // Statement reused by deleteAll. Like every SharedSQLiteStatement field below, it is taken with
  // acquire and must be given back with release, or the next caller gets a fresh compile instead
  // of the shared one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Statement reused by deleteAllChecked. It has no parameters, so nothing is bound before it
  // runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChecked;

  // Statement reused by deleteItembyProductCode. It has one integer parameter that is compared
  // with product_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteItembyProductCode;

  // Statement reused by deleteItemBySupplierCode. It has one text parameter that is compared with
  // supplierCode.
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemBySupplierCode;

  // Statement reused by updateItemQty. Its parameters are bound in order: first the new quantity,
  // then the product_id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateItemQty;

  // Statement reused by updateRealPrice. Its parameters are bound in order: first the new price,
  // then the product_id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRealPrice;

  // Statement reused by updateAddItemQty. Its parameters are bound in order: first the amount to
  // add, then the product_id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAddItemQty;

  // Statement reused by updateCheckedItem. Its parameters are bound in order: first the flag as 1
  // or 0, then the product_id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCheckedItem;

  // Statement reused by updateCheckedItemAll. Its single parameter is the flag as 1 or 0, applied
  // to every row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCheckedItemAll;

  // Builds the three entity adapters and the nine shared statements over the same database. No SQL
  // runs here; each statement's SQL text is only requested through createQuery when that statement
  // is used.
  public CartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's SQL lists twenty columns, and bind below fills placeholders 1 to 20 in that
    // same order. Adding or moving a column means changing both together.
    this.__insertionAdapterOfCart = new EntityInsertionAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets an id of 0 be auto-generated
        return "INSERT OR ABORT INTO `cart` (`id`,`product_id`,`product_code`,`supplier_url`,`supplierName`,`supplierID`,`supplierCode`,`isChecked`,`real_price`,`normal_price`,`discount`,`discountPercentage`,`quantity`,`kelipatan`,`quantityProduct`,`product_name`,`product_desc`,`product_url`,`supplierMinOrder`,`grosirListJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all twenty placeholders from one Cart. Each index must line up with the column at
      // the same position in the INSERT column list.
      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        // An id of 0 is turned into NULL by the SQL, so SQLite picks the key. Any other id is
        // stored as given, and if a row with that id already exists the insert aborts with an
        // error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProduct_id());
        // Each nullable string goes through the same check, because bindString does not accept
        // null. A null field is bound as SQL NULL, and the readers below turn it back into null.
        if (value.getProduct_code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProduct_code());
        }
        if (value.getSupplier_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSupplier_url());
        }
        if (value.getSupplierName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSupplierName());
        }
        if (value.getSupplierID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSupplierID());
        }
        if (value.getSupplierCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSupplierCode());
        }
        // The boolean is stored as 1 for true and 0 for false. The readers treat any nonzero value
        // as true, and the checked queries match exactly 1.
        final int _tmp;
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // The int getters are widened to long by bindLong. Every value from an int therefore fits,
        // including negative ones.
        stmt.bindLong(9, value.getReal_price());
        stmt.bindLong(10, value.getNormal_price());
        stmt.bindLong(11, value.getDiscount());
        stmt.bindLong(12, value.getDiscountPercentage());
        stmt.bindLong(13, value.getQuantity());
        stmt.bindLong(14, value.getKelipatan());
        stmt.bindLong(15, value.getQuantityProduct());
        if (value.getProduct_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProduct_name());
        }
        if (value.getProduct_desc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProduct_desc());
        }
        if (value.getProduct_url() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProduct_url());
        }
        if (value.getSupplierMinOrder() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSupplierMinOrder());
        }
        if (value.getGrosirListJson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getGrosirListJson());
        }
      }
    };
    // Delete adapter with a single placeholder for the id. handle returns without a matching row
    // being required.
    this.__deletionAdapterOfCart = new EntityDeletionOrUpdateAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cart` WHERE `id` = ?";
      }

      // Only the id is bound, so two Cart objects that share an id delete the same row even if all
      // their other fields differ.
      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter. Its SET list repeats the insert's twenty columns in the same order, followed
    // by a WHERE on id as the twenty-first placeholder.
    this.__updateAdapterOfCart = new EntityDeletionOrUpdateAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `cart` SET `id` = ?,`product_id` = ?,`product_code` = ?,`supplier_url` = ?,`supplierName` = ?,`supplierID` = ?,`supplierCode` = ?,`isChecked` = ?,`real_price` = ?,`normal_price` = ?,`discount` = ?,`discountPercentage` = ?,`quantity` = ?,`kelipatan` = ?,`quantityProduct` = ?,`product_name` = ?,`product_desc` = ?,`product_url` = ?,`supplierMinOrder` = ?,`grosirListJson` = ? WHERE `id` = ?";
      }

      // Binds positions 1 to 20 exactly as the insertion adapter does, then binds the id again at
      // position 21 for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        // The id written into the id column is the same value used to find the row at position 21.
        // An update therefore never moves a row to a new id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProduct_id());
        if (value.getProduct_code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProduct_code());
        }
        if (value.getSupplier_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSupplier_url());
        }
        if (value.getSupplierName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSupplierName());
        }
        if (value.getSupplierID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSupplierID());
        }
        if (value.getSupplierCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSupplierCode());
        }
        // Writes the flag as 1 or 0, the same encoding the insert uses. This keeps the isChecked =
        // 1 filters in deleteAllChecked and the totals consistent after an update.
        final int _tmp;
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getReal_price());
        stmt.bindLong(10, value.getNormal_price());
        stmt.bindLong(11, value.getDiscount());
        stmt.bindLong(12, value.getDiscountPercentage());
        stmt.bindLong(13, value.getQuantity());
        stmt.bindLong(14, value.getKelipatan());
        stmt.bindLong(15, value.getQuantityProduct());
        if (value.getProduct_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProduct_name());
        }
        if (value.getProduct_desc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProduct_desc());
        }
        if (value.getProduct_url() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProduct_url());
        }
        if (value.getSupplierMinOrder() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSupplierMinOrder());
        }
        if (value.getGrosirListJson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getGrosirListJson());
        }
        // Selects the row to rewrite. If no row has this id, nothing changes and no error is
        // raised.
        stmt.bindLong(21, value.getId());
      }
    };
    // Removes every cart row, whatever its checked state.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cart";
        return _query;
      }
    };
    // Removes only the rows whose flag is exactly 1. Unchecked rows stay in the table.
    this.__preparedStmtOfDeleteAllChecked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cart where isChecked =1 ";
        return _query;
      }
    };
    // Matches rows on the integer product_id column. Every row with that product_id is deleted,
    // not just the first one.
    this.__preparedStmtOfDeleteItembyProductCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cart where product_id = ?";
        return _query;
      }
    };
    // Matches rows on supplierCode, so a single call can remove several products from one
    // supplier.
    this.__preparedStmtOfDeleteItemBySupplierCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from cart where supplierCode = ?";
        return _query;
      }
    };
    // Sets quantity to the bound value for every row with the given product_id. The new value
    // replaces the old one rather than being added to it.
    this.__preparedStmtOfUpdateItemQty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update cart set quantity = ? where product_id = ?";
        return _query;
      }
    };
    // Sets real_price for every row with the given product_id. getTotalPayment later multiplies
    // this column by quantity.
    this.__preparedStmtOfUpdateRealPrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update cart set real_price = ? where product_id = ?";
        return _query;
      }
    };
    // Adds to the stored quantity instead of replacing it. For example, a stored 3 with a bound 2
    // gives 5, and a bound -1 gives 2. The SQL places no lower bound on the result.
    this.__preparedStmtOfUpdateAddItemQty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update cart set quantity = quantity+ ? where product_id = ?";
        return _query;
      }
    };
    // Sets the checked flag for every row with the given product_id.
    this.__preparedStmtOfUpdateCheckedItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update cart set isChecked = ? where product_id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so every row in the table receives the same flag.
    this.__preparedStmtOfUpdateCheckedItemAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update cart set isChecked = ?";
        return _query;
      }
    };
  }

  // Inserts one Cart inside its own transaction. If the insert throws, for example on a duplicate
  // nonzero id, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
  @Override
  public void insert(final Cart cartModel) {
    // Throws if the calling thread is inside one of Room's suspending transactions, where this
    // blocking call is not allowed to run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCart.insert(cartModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the Cart's id inside a transaction. A missing row is not an error.
  @Override
  public void delete(final Cart cartModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCart.handle(cartModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row with the Cart's id inside a transaction. A Cart with no stored row leaves the
  // table unchanged.
  @Override
  public void update(final Cart cartModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCart.handle(cartModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the cart. The statement is acquired before the transaction begins and released only
  // after it ends, so no other caller can take it while this delete is running.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction without the success mark rolls back any change. Releasing the
      // statement afterwards in the same finally block returns it even when execution throws.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes the rows whose flag is 1, using the same acquire, transaction and release order as
  // deleteAll.
  @Override
  public void deleteAllChecked() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChecked.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllChecked.release(_stmt);
    }
  }

  // Deletes every row whose product_id equals the argument. No row matching is not treated as an
  // error.
  @Override
  public void deleteItembyProductCode(final int productCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItembyProductCode.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction begins. The statement is already held by this
    // caller, so binding needs no transaction.
    _stmt.bindLong(_argIndex, productCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItembyProductCode.release(_stmt);
    }
  }

  // Deletes every row whose supplierCode equals the argument.
  @Override
  public void deleteItemBySupplierCode(final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemBySupplierCode.acquire();
    int _argIndex = 1;
    // A null code is bound as SQL NULL. Because supplierCode = NULL is never true in SQL, a null
    // argument deletes nothing.
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItemBySupplierCode.release(_stmt);
    }
  }

  // Replaces the quantity of the rows with the given product_id. Any int is accepted, including
  // zero and negative values.
  @Override
  public void updateItemQty(final int qty, final int productCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItemQty.acquire();
    int _argIndex = 1;
    // Placeholder 1 receives the new quantity and placeholder 2 the product_id. Swapping them
    // would write the product id into quantity.
    _stmt.bindLong(_argIndex, qty);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateItemQty.release(_stmt);
    }
  }

  // Writes its first argument into real_price, not into quantity, for the rows with the given
  // product_id.
  @Override
  public void updateRealPrice(final int qty, final int productCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRealPrice.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the price value and placeholder 2 the product_id, matching the order of the
    // SQL.
    _stmt.bindLong(_argIndex, qty);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRealPrice.release(_stmt);
    }
  }

  // Adds the first argument to the stored quantity of the rows with the given product_id. The
  // addition happens inside SQLite, so no read is needed beforehand.
  @Override
  public void updateAddItemQty(final int qty, final int productCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddItemQty.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the amount added and placeholder 2 is the product_id. For example, (2, 7)
    // raises quantity by 2 in every row whose product_id is 7.
    _stmt.bindLong(_argIndex, qty);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAddItemQty.release(_stmt);
    }
  }

  // Sets the flag of the rows with the given product_id. true is stored as 1 and false as 0.
  @Override
  public void updateCheckedItem(final boolean isChecked, final int productCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCheckedItem.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Converts the boolean to the same 1 or 0 encoding the adapters use, so the rows stay visible
    // to the isChecked = 1 queries.
    _tmp = isChecked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, productCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCheckedItem.release(_stmt);
    }
  }

  // Sets every row's flag at once, in one statement inside one transaction.
  @Override
  public void updateCheckedItemAll(final boolean isChecked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCheckedItemAll.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is encoded as 1 or 0, and that value applies to the whole table.
    _tmp = isChecked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCheckedItemAll.release(_stmt);
    }
  }

  // Returns every cart row as a Cart. The order is whatever SQLite returns, because the query has
  // no ORDER BY.
  @Override
  public List<Cart> getAll() {
    final String _sql = "SELECT * FROM cart";
    // Takes a pooled query object sized for zero arguments. It is given back in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the read directly, without opening a transaction. The cursor is walked once below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if the
      // table lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfSupplierUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_url");
      final int _cursorIndexOfSupplierName = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierName");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfRealPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "real_price");
      final int _cursorIndexOfNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfKelipatan = CursorUtil.getColumnIndexOrThrow(_cursor, "kelipatan");
      final int _cursorIndexOfQuantityProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityProduct");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "product_desc");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfSupplierMinOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierMinOrder");
      final int _cursorIndexOfGrosirListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "grosirListJson");
      // Sized by the cursor's row count. An empty table yields an empty list, never null.
      final List<Cart> _result = new ArrayList<Cart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cart _item;
        final int _tmpId;
        // Integer columns are read without a null check, so they go straight into int locals.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        final String _tmpProduct_code;
        // Each nullable text column is checked first, so an SQL NULL becomes a Java null instead
        // of being read as a string.
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProduct_code = null;
        } else {
          _tmpProduct_code = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpSupplier_url;
        if (_cursor.isNull(_cursorIndexOfSupplierUrl)) {
          _tmpSupplier_url = null;
        } else {
          _tmpSupplier_url = _cursor.getString(_cursorIndexOfSupplierUrl);
        }
        final String _tmpSupplierName;
        if (_cursor.isNull(_cursorIndexOfSupplierName)) {
          _tmpSupplierName = null;
        } else {
          _tmpSupplierName = _cursor.getString(_cursorIndexOfSupplierName);
        }
        final String _tmpSupplierID;
        if (_cursor.isNull(_cursorIndexOfSupplierID)) {
          _tmpSupplierID = null;
        } else {
          _tmpSupplierID = _cursor.getString(_cursorIndexOfSupplierID);
        }
        final String _tmpSupplierCode;
        if (_cursor.isNull(_cursorIndexOfSupplierCode)) {
          _tmpSupplierCode = null;
        } else {
          _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        }
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        // Any nonzero stored value counts as checked. The writes in this class only store 1 or 0.
        _tmpChecked = _tmp != 0;
        final int _tmpReal_price;
        _tmpReal_price = _cursor.getInt(_cursorIndexOfRealPrice);
        final int _tmpNormal_price;
        _tmpNormal_price = _cursor.getInt(_cursorIndexOfNormalPrice);
        final int _tmpDiscount;
        _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
        final int _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getInt(_cursorIndexOfDiscountPercentage);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final int _tmpKelipatan;
        _tmpKelipatan = _cursor.getInt(_cursorIndexOfKelipatan);
        final int _tmpQuantityProduct;
        _tmpQuantityProduct = _cursor.getInt(_cursorIndexOfQuantityProduct);
        final String _tmpProduct_name;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProduct_name = null;
        } else {
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpProduct_desc;
        if (_cursor.isNull(_cursorIndexOfProductDesc)) {
          _tmpProduct_desc = null;
        } else {
          _tmpProduct_desc = _cursor.getString(_cursorIndexOfProductDesc);
        }
        final String _tmpProduct_url;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProduct_url = null;
        } else {
          _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
        }
        final String _tmpSupplierMinOrder;
        if (_cursor.isNull(_cursorIndexOfSupplierMinOrder)) {
          _tmpSupplierMinOrder = null;
        } else {
          _tmpSupplierMinOrder = _cursor.getString(_cursorIndexOfSupplierMinOrder);
        }
        final String _tmpGrosirListJson;
        if (_cursor.isNull(_cursorIndexOfGrosirListJson)) {
          _tmpGrosirListJson = null;
        } else {
          _tmpGrosirListJson = _cursor.getString(_cursorIndexOfGrosirListJson);
        }
        // Arguments are passed to the Cart constructor by position. Their order must stay in step
        // with that constructor's parameter list.
        _item = new Cart(_tmpId,_tmpProduct_id,_tmpProduct_code,_tmpSupplier_url,_tmpSupplierName,_tmpSupplierID,_tmpSupplierCode,_tmpChecked,_tmpReal_price,_tmpNormal_price,_tmpDiscount,_tmpDiscountPercentage,_tmpQuantity,_tmpKelipatan,_tmpQuantityProduct,_tmpProduct_name,_tmpProduct_desc,_tmpProduct_url,_tmpSupplierMinOrder,_tmpGrosirListJson);
        _result.add(_item);
      }
      // The list holds one new Cart per row, built fresh for each call.
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both happen whether
      // the read succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose id equals the argument as a list. No match yields an empty list, not
  // null.
  @Override
  public List<Cart> getById(final int id) {
    final String _sql = "SELECT * FROM cart WHERE id = ?";
    // Pooled query with one argument slot. The id is bound at position 1 before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfSupplierUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_url");
      final int _cursorIndexOfSupplierName = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierName");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfRealPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "real_price");
      final int _cursorIndexOfNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfKelipatan = CursorUtil.getColumnIndexOrThrow(_cursor, "kelipatan");
      final int _cursorIndexOfQuantityProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityProduct");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "product_desc");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfSupplierMinOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierMinOrder");
      final int _cursorIndexOfGrosirListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "grosirListJson");
      // The list starts sized to the matched row count. The loop below fills it in cursor order.
      final List<Cart> _result = new ArrayList<Cart>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Cart _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        final String _tmpProduct_code;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProduct_code = null;
        } else {
          _tmpProduct_code = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpSupplier_url;
        if (_cursor.isNull(_cursorIndexOfSupplierUrl)) {
          _tmpSupplier_url = null;
        } else {
          _tmpSupplier_url = _cursor.getString(_cursorIndexOfSupplierUrl);
        }
        final String _tmpSupplierName;
        if (_cursor.isNull(_cursorIndexOfSupplierName)) {
          _tmpSupplierName = null;
        } else {
          _tmpSupplierName = _cursor.getString(_cursorIndexOfSupplierName);
        }
        final String _tmpSupplierID;
        if (_cursor.isNull(_cursorIndexOfSupplierID)) {
          _tmpSupplierID = null;
        } else {
          _tmpSupplierID = _cursor.getString(_cursorIndexOfSupplierID);
        }
        final String _tmpSupplierCode;
        if (_cursor.isNull(_cursorIndexOfSupplierCode)) {
          _tmpSupplierCode = null;
        } else {
          _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        }
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp != 0;
        final int _tmpReal_price;
        _tmpReal_price = _cursor.getInt(_cursorIndexOfRealPrice);
        final int _tmpNormal_price;
        _tmpNormal_price = _cursor.getInt(_cursorIndexOfNormalPrice);
        final int _tmpDiscount;
        _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
        final int _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getInt(_cursorIndexOfDiscountPercentage);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final int _tmpKelipatan;
        _tmpKelipatan = _cursor.getInt(_cursorIndexOfKelipatan);
        final int _tmpQuantityProduct;
        _tmpQuantityProduct = _cursor.getInt(_cursorIndexOfQuantityProduct);
        final String _tmpProduct_name;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProduct_name = null;
        } else {
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpProduct_desc;
        if (_cursor.isNull(_cursorIndexOfProductDesc)) {
          _tmpProduct_desc = null;
        } else {
          _tmpProduct_desc = _cursor.getString(_cursorIndexOfProductDesc);
        }
        final String _tmpProduct_url;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProduct_url = null;
        } else {
          _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
        }
        final String _tmpSupplierMinOrder;
        if (_cursor.isNull(_cursorIndexOfSupplierMinOrder)) {
          _tmpSupplierMinOrder = null;
        } else {
          _tmpSupplierMinOrder = _cursor.getString(_cursorIndexOfSupplierMinOrder);
        }
        final String _tmpGrosirListJson;
        if (_cursor.isNull(_cursorIndexOfGrosirListJson)) {
          _tmpGrosirListJson = null;
        } else {
          _tmpGrosirListJson = _cursor.getString(_cursorIndexOfGrosirListJson);
        }
        // Builds each Cart with the same positional argument order that getAll uses.
        _item = new Cart(_tmpId,_tmpProduct_id,_tmpProduct_code,_tmpSupplier_url,_tmpSupplierName,_tmpSupplierID,_tmpSupplierCode,_tmpChecked,_tmpReal_price,_tmpNormal_price,_tmpDiscount,_tmpDiscountPercentage,_tmpQuantity,_tmpKelipatan,_tmpQuantityProduct,_tmpProduct_name,_tmpProduct_desc,_tmpProduct_url,_tmpSupplierMinOrder,_tmpGrosirListJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a cart row by its text product_code together with the supplierID. It returns one
  // Cart, or null when no row matches.
  @Override
  public Cart getCartByProductCode(final String product_code, final String supplierID) {
    final String _sql = "SELECT * FROM cart WHERE product_code = ? and supplierID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Each null argument is bound as SQL NULL. A comparison with NULL is never true, so passing
    // null for either argument returns null.
    if (product_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_code);
    }
    _argIndex = 2;
    if (supplierID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, supplierID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfSupplierUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_url");
      final int _cursorIndexOfSupplierName = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierName");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfRealPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "real_price");
      final int _cursorIndexOfNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfKelipatan = CursorUtil.getColumnIndexOrThrow(_cursor, "kelipatan");
      final int _cursorIndexOfQuantityProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityProduct");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "product_desc");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfSupplierMinOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierMinOrder");
      final int _cursorIndexOfGrosirListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "grosirListJson");
      final Cart _result;
      // Only the first matching row is read. If several rows share the pair, which one is returned
      // depends on SQLite's row order, because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        final String _tmpProduct_code;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProduct_code = null;
        } else {
          _tmpProduct_code = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpSupplier_url;
        if (_cursor.isNull(_cursorIndexOfSupplierUrl)) {
          _tmpSupplier_url = null;
        } else {
          _tmpSupplier_url = _cursor.getString(_cursorIndexOfSupplierUrl);
        }
        final String _tmpSupplierName;
        if (_cursor.isNull(_cursorIndexOfSupplierName)) {
          _tmpSupplierName = null;
        } else {
          _tmpSupplierName = _cursor.getString(_cursorIndexOfSupplierName);
        }
        final String _tmpSupplierID;
        if (_cursor.isNull(_cursorIndexOfSupplierID)) {
          _tmpSupplierID = null;
        } else {
          _tmpSupplierID = _cursor.getString(_cursorIndexOfSupplierID);
        }
        final String _tmpSupplierCode;
        if (_cursor.isNull(_cursorIndexOfSupplierCode)) {
          _tmpSupplierCode = null;
        } else {
          _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        }
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp != 0;
        final int _tmpReal_price;
        _tmpReal_price = _cursor.getInt(_cursorIndexOfRealPrice);
        final int _tmpNormal_price;
        _tmpNormal_price = _cursor.getInt(_cursorIndexOfNormalPrice);
        final int _tmpDiscount;
        _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
        final int _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getInt(_cursorIndexOfDiscountPercentage);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final int _tmpKelipatan;
        _tmpKelipatan = _cursor.getInt(_cursorIndexOfKelipatan);
        final int _tmpQuantityProduct;
        _tmpQuantityProduct = _cursor.getInt(_cursorIndexOfQuantityProduct);
        final String _tmpProduct_name;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProduct_name = null;
        } else {
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpProduct_desc;
        if (_cursor.isNull(_cursorIndexOfProductDesc)) {
          _tmpProduct_desc = null;
        } else {
          _tmpProduct_desc = _cursor.getString(_cursorIndexOfProductDesc);
        }
        final String _tmpProduct_url;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProduct_url = null;
        } else {
          _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
        }
        final String _tmpSupplierMinOrder;
        if (_cursor.isNull(_cursorIndexOfSupplierMinOrder)) {
          _tmpSupplierMinOrder = null;
        } else {
          _tmpSupplierMinOrder = _cursor.getString(_cursorIndexOfSupplierMinOrder);
        }
        final String _tmpGrosirListJson;
        if (_cursor.isNull(_cursorIndexOfGrosirListJson)) {
          _tmpGrosirListJson = null;
        } else {
          _tmpGrosirListJson = _cursor.getString(_cursorIndexOfGrosirListJson);
        }
        _result = new Cart(_tmpId,_tmpProduct_id,_tmpProduct_code,_tmpSupplier_url,_tmpSupplierName,_tmpSupplierID,_tmpSupplierCode,_tmpChecked,_tmpReal_price,_tmpNormal_price,_tmpDiscount,_tmpDiscountPercentage,_tmpQuantity,_tmpKelipatan,_tmpQuantityProduct,_tmpProduct_name,_tmpProduct_desc,_tmpProduct_url,_tmpSupplierMinOrder,_tmpGrosirListJson);
      } else {
        // null means no row matched. A matched row always produces a Cart.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a cart row by the integer product_id alone, regardless of supplier, and returns the
  // first match or null.
  @Override
  public Cart getCartByProductCode(final int product_id) {
    final String _sql = "SELECT * FROM cart WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The product_id is bound as an integer into the single slot.
    _statement.bindLong(_argIndex, product_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfSupplierUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_url");
      final int _cursorIndexOfSupplierName = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierName");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfRealPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "real_price");
      final int _cursorIndexOfNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfKelipatan = CursorUtil.getColumnIndexOrThrow(_cursor, "kelipatan");
      final int _cursorIndexOfQuantityProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityProduct");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "product_desc");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfSupplierMinOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierMinOrder");
      final int _cursorIndexOfGrosirListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "grosirListJson");
      final Cart _result;
      // Reads only the first row. Other rows with the same product_id are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        final String _tmpProduct_code;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProduct_code = null;
        } else {
          _tmpProduct_code = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpSupplier_url;
        if (_cursor.isNull(_cursorIndexOfSupplierUrl)) {
          _tmpSupplier_url = null;
        } else {
          _tmpSupplier_url = _cursor.getString(_cursorIndexOfSupplierUrl);
        }
        final String _tmpSupplierName;
        if (_cursor.isNull(_cursorIndexOfSupplierName)) {
          _tmpSupplierName = null;
        } else {
          _tmpSupplierName = _cursor.getString(_cursorIndexOfSupplierName);
        }
        final String _tmpSupplierID;
        if (_cursor.isNull(_cursorIndexOfSupplierID)) {
          _tmpSupplierID = null;
        } else {
          _tmpSupplierID = _cursor.getString(_cursorIndexOfSupplierID);
        }
        final String _tmpSupplierCode;
        if (_cursor.isNull(_cursorIndexOfSupplierCode)) {
          _tmpSupplierCode = null;
        } else {
          _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        }
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp != 0;
        final int _tmpReal_price;
        _tmpReal_price = _cursor.getInt(_cursorIndexOfRealPrice);
        final int _tmpNormal_price;
        _tmpNormal_price = _cursor.getInt(_cursorIndexOfNormalPrice);
        final int _tmpDiscount;
        _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
        final int _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getInt(_cursorIndexOfDiscountPercentage);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final int _tmpKelipatan;
        _tmpKelipatan = _cursor.getInt(_cursorIndexOfKelipatan);
        final int _tmpQuantityProduct;
        _tmpQuantityProduct = _cursor.getInt(_cursorIndexOfQuantityProduct);
        final String _tmpProduct_name;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProduct_name = null;
        } else {
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpProduct_desc;
        if (_cursor.isNull(_cursorIndexOfProductDesc)) {
          _tmpProduct_desc = null;
        } else {
          _tmpProduct_desc = _cursor.getString(_cursorIndexOfProductDesc);
        }
        final String _tmpProduct_url;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProduct_url = null;
        } else {
          _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
        }
        final String _tmpSupplierMinOrder;
        if (_cursor.isNull(_cursorIndexOfSupplierMinOrder)) {
          _tmpSupplierMinOrder = null;
        } else {
          _tmpSupplierMinOrder = _cursor.getString(_cursorIndexOfSupplierMinOrder);
        }
        final String _tmpGrosirListJson;
        if (_cursor.isNull(_cursorIndexOfGrosirListJson)) {
          _tmpGrosirListJson = null;
        } else {
          _tmpGrosirListJson = _cursor.getString(_cursorIndexOfGrosirListJson);
        }
        _result = new Cart(_tmpId,_tmpProduct_id,_tmpProduct_code,_tmpSupplier_url,_tmpSupplierName,_tmpSupplierID,_tmpSupplierCode,_tmpChecked,_tmpReal_price,_tmpNormal_price,_tmpDiscount,_tmpDiscountPercentage,_tmpQuantity,_tmpKelipatan,_tmpQuantityProduct,_tmpProduct_name,_tmpProduct_desc,_tmpProduct_url,_tmpSupplierMinOrder,_tmpGrosirListJson);
      } else {
        // Returned when the cursor is empty, that is, when no row has this product_id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a row matching both the integer product_id and the supplierID text. It returns the
  // first match or null.
  @Override
  public Cart getCartByProductId(final int product_id, final String supplierID) {
    final String _sql = "SELECT * FROM cart WHERE product_id = ? and supplierID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, product_id);
    _argIndex = 2;
    // A null supplierID binds SQL NULL, so no row can match and the method returns null.
    if (supplierID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, supplierID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfSupplierUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "supplier_url");
      final int _cursorIndexOfSupplierName = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierName");
      final int _cursorIndexOfSupplierID = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierID");
      final int _cursorIndexOfSupplierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierCode");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfRealPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "real_price");
      final int _cursorIndexOfNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfKelipatan = CursorUtil.getColumnIndexOrThrow(_cursor, "kelipatan");
      final int _cursorIndexOfQuantityProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityProduct");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfProductDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "product_desc");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfSupplierMinOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "supplierMinOrder");
      final int _cursorIndexOfGrosirListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "grosirListJson");
      final Cart _result;
      // Any further matching rows are skipped, and the first row is mapped like the other lookups.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpProduct_id;
        _tmpProduct_id = _cursor.getInt(_cursorIndexOfProductId);
        final String _tmpProduct_code;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProduct_code = null;
        } else {
          _tmpProduct_code = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpSupplier_url;
        if (_cursor.isNull(_cursorIndexOfSupplierUrl)) {
          _tmpSupplier_url = null;
        } else {
          _tmpSupplier_url = _cursor.getString(_cursorIndexOfSupplierUrl);
        }
        final String _tmpSupplierName;
        if (_cursor.isNull(_cursorIndexOfSupplierName)) {
          _tmpSupplierName = null;
        } else {
          _tmpSupplierName = _cursor.getString(_cursorIndexOfSupplierName);
        }
        final String _tmpSupplierID;
        if (_cursor.isNull(_cursorIndexOfSupplierID)) {
          _tmpSupplierID = null;
        } else {
          _tmpSupplierID = _cursor.getString(_cursorIndexOfSupplierID);
        }
        final String _tmpSupplierCode;
        if (_cursor.isNull(_cursorIndexOfSupplierCode)) {
          _tmpSupplierCode = null;
        } else {
          _tmpSupplierCode = _cursor.getString(_cursorIndexOfSupplierCode);
        }
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp != 0;
        final int _tmpReal_price;
        _tmpReal_price = _cursor.getInt(_cursorIndexOfRealPrice);
        final int _tmpNormal_price;
        _tmpNormal_price = _cursor.getInt(_cursorIndexOfNormalPrice);
        final int _tmpDiscount;
        _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
        final int _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getInt(_cursorIndexOfDiscountPercentage);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final int _tmpKelipatan;
        _tmpKelipatan = _cursor.getInt(_cursorIndexOfKelipatan);
        final int _tmpQuantityProduct;
        _tmpQuantityProduct = _cursor.getInt(_cursorIndexOfQuantityProduct);
        final String _tmpProduct_name;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProduct_name = null;
        } else {
          _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpProduct_desc;
        if (_cursor.isNull(_cursorIndexOfProductDesc)) {
          _tmpProduct_desc = null;
        } else {
          _tmpProduct_desc = _cursor.getString(_cursorIndexOfProductDesc);
        }
        final String _tmpProduct_url;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProduct_url = null;
        } else {
          _tmpProduct_url = _cursor.getString(_cursorIndexOfProductUrl);
        }
        final String _tmpSupplierMinOrder;
        if (_cursor.isNull(_cursorIndexOfSupplierMinOrder)) {
          _tmpSupplierMinOrder = null;
        } else {
          _tmpSupplierMinOrder = _cursor.getString(_cursorIndexOfSupplierMinOrder);
        }
        final String _tmpGrosirListJson;
        if (_cursor.isNull(_cursorIndexOfGrosirListJson)) {
          _tmpGrosirListJson = null;
        } else {
          _tmpGrosirListJson = _cursor.getString(_cursorIndexOfGrosirListJson);
        }
        _result = new Cart(_tmpId,_tmpProduct_id,_tmpProduct_code,_tmpSupplier_url,_tmpSupplierName,_tmpSupplierID,_tmpSupplierCode,_tmpChecked,_tmpReal_price,_tmpNormal_price,_tmpDiscount,_tmpDiscountPercentage,_tmpQuantity,_tmpKelipatan,_tmpQuantityProduct,_tmpProduct_name,_tmpProduct_desc,_tmpProduct_url,_tmpSupplierMinOrder,_tmpGrosirListJson);
      } else {
        // null when no row has both this product_id and this supplierID.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns supplierID from a single cart row. With no ORDER BY, the row is whichever SQLite
  // yields first.
  @Override
  public String getSupplierId() {
    final String _sql = "SELECT supplierID as supplierID FROM cart limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // null is returned both for an empty table and for a row whose supplierID is NULL. A caller
      // cannot tell these two cases apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // The value is read by position 0, the only column the query selects.
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns supplierName from one cart row, chosen the same way as in getSupplierId.
  @Override
  public String getsupplierName() {
    final String _sql = "SELECT supplierName as supplierName FROM cart limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // An empty table and a NULL supplierName both give null.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns supplierMinOrder from one cart row as text, chosen the same way as in getSupplierId.
  @Override
  public String getSupplierMinOrder() {
    final String _sql = "SELECT supplierMinOrder as supplierMinOrder FROM cart limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // An empty table and a NULL value both give null. Any text stored in the column is returned
      // unchanged.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Checks whether any row has the given product_id. It returns that same number when one does and
  // null when none does.
  @Override
  public Integer getProductId(final int product_id) {
    final String _sql = "SELECT product_id FROM cart where product_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, product_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        // Boxed as Integer so that null can mean no row.
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // For a row that matched, this value equals the bound argument, since the WHERE clause
          // requires it.
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds quantity times real_price over the checked rows and returns the sum as text. For example,
  // rows (2, 15000) and (1, 5000) give 35000, read as "35000".
  @Override
  public String getTotalPayment() {
    // Both columns hold values bound from ints, so each per-row product fits in SQLite's 64-bit
    // integers. Unchecked rows, those with flag 0, are left out.
    final String _sql = "SELECT sum( quantity * real_price ) as price FROM cart where isChecked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // SUM over no rows is SQL NULL. With nothing checked, or an empty table, this returns null
        // rather than "0".
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows whose flag is 1 and returns the count as text.
  @Override
  public String getTotalChecked() {
    // COUNT always yields exactly one non-null row, so the result is "0" when nothing is checked.
    // The null branches below do not occur for this query.
    final String _sql = "SELECT COUNT(isChecked) as isChecked from cart where isChecked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds quantity over all rows, checked or not, and returns the total as text. For example,
  // quantities 3 and 2 give "5".
  @Override
  public String getTotalItem() {
    final String _sql = "SELECT sum(quantity) as quantity FROM cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // SUM over an empty table is SQL NULL, so an empty cart returns null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, because every Cart column here is read and written directly as an int,
  // a boolean stored as an int, or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
