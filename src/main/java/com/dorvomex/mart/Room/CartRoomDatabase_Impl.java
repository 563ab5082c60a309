/*
 * Backs the abstract CartRoomDatabase with a Room database that creates, drops, validates and
 * empties six tables, and hands out six DAO objects, each built on its first request.
 * createOpenHelper plugs a RoomOpenHelper delegate into the SQLite open helper factory from the
 * configuration, so table creation, schema validation and the open callbacks run whenever the file
 * is created, upgraded or opened. onOpen stores the open connection and starts the invalidation
 * tracker, which watches the same six table names listed in createInvalidationTracker. The DAO
 * getters share this object's monitor and return a cached instance after their first call.
 */
package com.dorvomex.mart.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Three parts of this class must agree: the CREATE statements, the expected TableInfo built in
 * onValidateSchema, and the table names given to the invalidation tracker. Changing a column or
 * table in only one of them makes validation or change notification disagree with the real tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartRoomDatabase_Impl extends CartRoomDatabase {
  // Each DAO field starts null and is assigned at most once, under this object's lock, by its
  // getter. volatile lets threads that read the field without locking see the fully set reference.
  private volatile CartDao _cartDao;

  private volatile SuppplierDao _suppplierDao;

  private volatile InboxPushDao _inboxPushDao;

  private volatile PhonePrefixDao _phonePrefixDao;

  private volatile KUMTempDao _kUMTempDao;

  private volatile LocationDao _locationDao;

  // Builds the open helper once for this database instance. RoomOpenHelper compares the delegate's
  // version 14 with the version stored in the file to decide whether to create, migrate or simply
  // open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings after the delegate are the expected identity hash and the legacy hash.
    // RoomOpenHelper checks them against the row in room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every cart column is NOT NULL, so each insert must supply all twenty values. id is
        // AUTOINCREMENT, so SQLite never hands out the id of a deleted row again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER NOT NULL, `product_code` TEXT NOT NULL, `supplier_url` TEXT NOT NULL, `supplierName` TEXT NOT NULL, `supplierID` TEXT NOT NULL, `supplierCode` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, `real_price` INTEGER NOT NULL, `normal_price` INTEGER NOT NULL, `discount` INTEGER NOT NULL, `discountPercentage` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `kelipatan` INTEGER NOT NULL, `quantityProduct` INTEGER NOT NULL, `product_name` TEXT NOT NULL, `product_desc` TEXT NOT NULL, `product_url` TEXT NOT NULL, `supplierMinOrder` TEXT NOT NULL, `grosirListJson` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `supplierModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `supplierJSON` TEXT NOT NULL, `supplierDetailJSON` TEXT NOT NULL, `paymentInfo` TEXT NOT NULL, `supplierType` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inboxPushNotification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `fgActive` TEXT NOT NULL, `updDate` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phonePrefix` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prefix` TEXT NOT NULL, `operatorName` TEXT NOT NULL, `operatorLogo` TEXT NOT NULL, `operatorCode` TEXT NOT NULL, `fgActive` TEXT NOT NULL, `updDate` TEXT NOT NULL)");
        // Unlike the other tables, every kum column except id is nullable. onValidateSchema
        // mirrors this by passing notNull false for those 48 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kum` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `KecamatanTinggalID` INTEGER, `KecamatanTinggalNama` TEXT, `gmv_6_month_ago` INTEGER, `KecamatanKTPID` INTEGER, `KecamatanKTPNama` TEXT, `Email` TEXT, `NamaIbuKandung` TEXT, `RTTinggal` TEXT, `Ktp` TEXT, `Selfie` TEXT, `NpwpPhoto` TEXT, `KelurahanKTPID` INTEGER, `KelurahanKTPNama` TEXT, `KodePosKTP` TEXT, `ProvinsiKTPID` INTEGER, `ProvinsiKTPNama` TEXT, `AlamatTinggal` TEXT, `NoHP` TEXT, `KabupatenKotaKTPID` INTEGER, `KabupatenKotaKTPNama` TEXT, `JenisKelamin` TEXT, `RWKTP` TEXT, `eCommID` TEXT, `TanggalLahir` TEXT, `gmv_1_month_ago` INTEGER, `gmv_4_month_ago` INTEGER, `KabupatenKotaTinggalID` INTEGER, `KabupatenKotaTinggalNama` TEXT, `KodeposTinggal` TEXT, `TempatLahir` TEXT, `NamaLengkap` TEXT, `gmv_3_month_ago` INTEGER, `NoRekMandiri` TEXT, `RTKTP` TEXT, `Tenor` INTEGER, `gmv_2_month_ago` INTEGER, `ProvinsiTinggalID` INTEGER, `ProvinsiTinggalNama` TEXT, `AlamatKTP` TEXT, `RWTinggal` TEXT, `NoKTP` TEXT, `SellerID` TEXT, `Limit` INTEGER, `gmv_5_month_ago` INTEGER, `MasaBerlakuKTP` TEXT, `KelurahanTinggalID` INTEGER, `KelurahanTinggalNama` TEXT, `NPWP` TEXT)");
        // location declares id as a plain INTEGER primary key without AUTOINCREMENT and with NOT
        // NULL. The id supplied with each row is therefore what identifies it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER NOT NULL, `longitude` TEXT NOT NULL, `lattitude` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Creates a one-row master table that holds the schema identity under a fixed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any earlier row with that id. The stored string is the same
        // one passed as the identity hash at the end of the delegate, so a later open that expects
        // a different hash is detected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2040e7f619b1a5d4362ff3797d62d0a3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cart`");
        _db.execSQL("DROP TABLE IF EXISTS `supplierModel`");
        _db.execSQL("DROP TABLE IF EXISTS `inboxPushNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `phonePrefix`");
        _db.execSQL("DROP TABLE IF EXISTS `kum`");
        _db.execSQL("DROP TABLE IF EXISTS `location`");
        // mCallbacks can be null when the builder registered no callbacks, so every loop over it
        // is guarded. The indexed loop visits callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker starts, because the tracker is
        // initialised with this same connection. Callbacks run last, so they see a database whose
        // tracker is already working.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before any migration step runs, this removes FTS sync triggers so the steps can alter
        // tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 20 matches the twenty cart columns. id is the only column with primary key
        // position 1; every other column has 0.
        final HashMap<String, TableInfo.Column> _columnsCart = new HashMap<String, TableInfo.Column>(20);
        _columnsCart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_code", new TableInfo.Column("product_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("supplier_url", new TableInfo.Column("supplier_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("supplierName", new TableInfo.Column("supplierName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("supplierID", new TableInfo.Column("supplierID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("supplierCode", new TableInfo.Column("supplierCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("real_price", new TableInfo.Column("real_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("normal_price", new TableInfo.Column("normal_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("discountPercentage", new TableInfo.Column("discountPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("kelipatan", new TableInfo.Column("kelipatan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("quantityProduct", new TableInfo.Column("quantityProduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_name", new TableInfo.Column("product_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_desc", new TableInfo.Column("product_desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("product_url", new TableInfo.Column("product_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("supplierMinOrder", new TableInfo.Column("supplierMinOrder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCart.put("grosirListJson", new TableInfo.Column("grosirListJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the expected cart table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCart = new TableInfo("cart", _columnsCart, _foreignKeysCart, _indicesCart);
        final TableInfo _existingCart = TableInfo.read(_db, "cart");
        // Example: if the file's quantity column were nullable, its Column would carry notNull
        // false and equals would fail here. The result text would begin with the table and entity
        // name and then hold the Expected and Found dumps; RoomOpenHelper treats this invalid
        // result as a failed open.
        if (! _infoCart.equals(_existingCart)) {
          return new RoomOpenHelper.ValidationResult(false, "cart(com.dorvomex.mart.Room.Cart).\n"
                  + " Expected:\n" + _infoCart + "\n"
                  + " Found:\n" + _existingCart);
        }
        // supplierModel follows the same pattern with five columns. Its four TEXT columns must
        // also be NOT NULL in the file for equals to pass.
        final HashMap<String, TableInfo.Column> _columnsSupplierModel = new HashMap<String, TableInfo.Column>(5);
        _columnsSupplierModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierModel.put("supplierJSON", new TableInfo.Column("supplierJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierModel.put("supplierDetailJSON", new TableInfo.Column("supplierDetailJSON", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierModel.put("paymentInfo", new TableInfo.Column("paymentInfo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierModel.put("supplierType", new TableInfo.Column("supplierType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupplierModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupplierModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupplierModel = new TableInfo("supplierModel", _columnsSupplierModel, _foreignKeysSupplierModel, _indicesSupplierModel);
        final TableInfo _existingSupplierModel = TableInfo.read(_db, "supplierModel");
        if (! _infoSupplierModel.equals(_existingSupplierModel)) {
          return new RoomOpenHelper.ValidationResult(false, "supplierModel(com.dorvomex.mart.Room.SupplierModel).\n"
                  + " Expected:\n" + _infoSupplierModel + "\n"
                  + " Found:\n" + _existingSupplierModel);
        }
        // inboxPushNotification expects five NOT NULL columns, with id again the only primary key
        // column.
        final HashMap<String, TableInfo.Column> _columnsInboxPushNotification = new HashMap<String, TableInfo.Column>(5);
        _columnsInboxPushNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxPushNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxPushNotification.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxPushNotification.put("fgActive", new TableInfo.Column("fgActive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxPushNotification.put("updDate", new TableInfo.Column("updDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInboxPushNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInboxPushNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInboxPushNotification = new TableInfo("inboxPushNotification", _columnsInboxPushNotification, _foreignKeysInboxPushNotification, _indicesInboxPushNotification);
        final TableInfo _existingInboxPushNotification = TableInfo.read(_db, "inboxPushNotification");
        if (! _infoInboxPushNotification.equals(_existingInboxPushNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "inboxPushNotification(com.dorvomex.mart.Room.InboxPushNotification).\n"
                  + " Expected:\n" + _infoInboxPushNotification + "\n"
                  + " Found:\n" + _existingInboxPushNotification);
        }
        // phonePrefix expects seven NOT NULL columns. Two of them, fgActive and updDate, have the
        // same names and types as in inboxPushNotification, but each table is compared on its own.
        final HashMap<String, TableInfo.Column> _columnsPhonePrefix = new HashMap<String, TableInfo.Column>(7);
        _columnsPhonePrefix.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePrefix.put("prefix", new TableInfo.Column("prefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePrefix.put("operatorName", new TableInfo.Column("operatorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePrefix.put("operatorLogo", new TableInfo.Column("operatorLogo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePrefix.put("operatorCode", new TableInfo.Column("operatorCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePrefix.put("fgActive", new TableInfo.Column("fgActive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePrefix.put("updDate", new TableInfo.Column("updDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhonePrefix = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhonePrefix = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhonePrefix = new TableInfo("phonePrefix", _columnsPhonePrefix, _foreignKeysPhonePrefix, _indicesPhonePrefix);
        final TableInfo _existingPhonePrefix = TableInfo.read(_db, "phonePrefix");
        if (! _infoPhonePrefix.equals(_existingPhonePrefix)) {
          return new RoomOpenHelper.ValidationResult(false, "phonePrefix(com.dorvomex.mart.Room.PhonePrefixModel).\n"
                  + " Expected:\n" + _infoPhonePrefix + "\n"
                  + " Found:\n" + _existingPhonePrefix);
        }
        // Capacity 49 matches the kum column count. Because all columns except id pass notNull
        // false, a file in which any of them had become NOT NULL fails equals even though every
        // name and type agrees.
        final HashMap<String, TableInfo.Column> _columnsKum = new HashMap<String, TableInfo.Column>(49);
        _columnsKum.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KecamatanTinggalID", new TableInfo.Column("KecamatanTinggalID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KecamatanTinggalNama", new TableInfo.Column("KecamatanTinggalNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("gmv_6_month_ago", new TableInfo.Column("gmv_6_month_ago", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KecamatanKTPID", new TableInfo.Column("KecamatanKTPID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KecamatanKTPNama", new TableInfo.Column("KecamatanKTPNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("Email", new TableInfo.Column("Email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("NamaIbuKandung", new TableInfo.Column("NamaIbuKandung", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("RTTinggal", new TableInfo.Column("RTTinggal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("Ktp", new TableInfo.Column("Ktp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("Selfie", new TableInfo.Column("Selfie", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("NpwpPhoto", new TableInfo.Column("NpwpPhoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KelurahanKTPID", new TableInfo.Column("KelurahanKTPID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KelurahanKTPNama", new TableInfo.Column("KelurahanKTPNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KodePosKTP", new TableInfo.Column("KodePosKTP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("ProvinsiKTPID", new TableInfo.Column("ProvinsiKTPID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("ProvinsiKTPNama", new TableInfo.Column("ProvinsiKTPNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("AlamatTinggal", new TableInfo.Column("AlamatTinggal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("NoHP", new TableInfo.Column("NoHP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KabupatenKotaKTPID", new TableInfo.Column("KabupatenKotaKTPID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KabupatenKotaKTPNama", new TableInfo.Column("KabupatenKotaKTPNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("JenisKelamin", new TableInfo.Column("JenisKelamin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("RWKTP", new TableInfo.Column("RWKTP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("eCommID", new TableInfo.Column("eCommID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("TanggalLahir", new TableInfo.Column("TanggalLahir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("gmv_1_month_ago", new TableInfo.Column("gmv_1_month_ago", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("gmv_4_month_ago", new TableInfo.Column("gmv_4_month_ago", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KabupatenKotaTinggalID", new TableInfo.Column("KabupatenKotaTinggalID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KabupatenKotaTinggalNama", new TableInfo.Column("KabupatenKotaTinggalNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KodeposTinggal", new TableInfo.Column("KodeposTinggal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("TempatLahir", new TableInfo.Column("TempatLahir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("NamaLengkap", new TableInfo.Column("NamaLengkap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("gmv_3_month_ago", new TableInfo.Column("gmv_3_month_ago", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("NoRekMandiri", new TableInfo.Column("NoRekMandiri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("RTKTP", new TableInfo.Column("RTKTP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("Tenor", new TableInfo.Column("Tenor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("gmv_2_month_ago", new TableInfo.Column("gmv_2_month_ago", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("ProvinsiTinggalID", new TableInfo.Column("ProvinsiTinggalID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("ProvinsiTinggalNama", new TableInfo.Column("ProvinsiTinggalNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("AlamatKTP", new TableInfo.Column("AlamatKTP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("RWTinggal", new TableInfo.Column("RWTinggal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("NoKTP", new TableInfo.Column("NoKTP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("SellerID", new TableInfo.Column("SellerID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("Limit", new TableInfo.Column("Limit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("gmv_5_month_ago", new TableInfo.Column("gmv_5_month_ago", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("MasaBerlakuKTP", new TableInfo.Column("MasaBerlakuKTP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KelurahanTinggalID", new TableInfo.Column("KelurahanTinggalID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("KelurahanTinggalNama", new TableInfo.Column("KelurahanTinggalNama", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKum.put("NPWP", new TableInfo.Column("NPWP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKum = new TableInfo("kum", _columnsKum, _foreignKeysKum, _indicesKum);
        final TableInfo _existingKum = TableInfo.read(_db, "kum");
        if (! _infoKum.equals(_existingKum)) {
          return new RoomOpenHelper.ValidationResult(false, "kum(com.dorvomex.mart.Room.KUMTemp).\n"
                  + " Expected:\n" + _infoKum + "\n"
                  + " Found:\n" + _existingKum);
        }
        // The primary key position is checked here, not AUTOINCREMENT. That is why location's id
        // matches with position 1 even though its CREATE statement has no AUTOINCREMENT, unlike
        // the other tables.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(3);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("lattitude", new TableInfo.Column("lattitude", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "location");
        if (! _infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "location(com.dorvomex.mart.Room.Location).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // Reached only when all six tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2040e7f619b1a5d4362ff3797d62d0a3", "a90eac7886520961737a5e4a930a613a");
    // The helper configuration carries only the context, the file name from the configuration and
    // the callback built above. A null name makes SupportSQLiteOpenHelper use an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the SQLite implementation. This method only
    // returns the helper; the database is opened when a connection is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cart","supplierModel","inboxPushNotification","phonePrefix","kum","location");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes run in one transaction. If one throws, setTransactionSuccessful is skipped
      // and every table keeps its rows.
      super.beginTransaction();
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence untouched. New rows in the
      // five AUTOINCREMENT tables therefore keep getting ids higher than any used before the
      // clear.
      _db.execSQL("DELETE FROM `cart`");
      _db.execSQL("DELETE FROM `supplierModel`");
      _db.execSQL("DELETE FROM `inboxPushNotification`");
      _db.execSQL("DELETE FROM `phonePrefix`");
      _db.execSQL("DELETE FROM `kum`");
      _db.execSQL("DELETE FROM `location`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. The FULL WAL checkpoint then copies the
      // write-ahead log back into the main database file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one. Otherwise it rebuilds the file to reclaim the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CartDao.class, CartDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuppplierDao.class, SuppplierDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InboxPushDao.class, InboxPushDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhonePrefixDao.class, PhonePrefixDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KUMTempDao.class, KUMTempDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> autoMigrations = Arrays.asList(new Migration[0]);
    return autoMigrations;
  }

  @Override
  public CartDao getCartDao() {
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }

  @Override
  public SuppplierDao getSupplierDao() {
    if (_suppplierDao != null) {
      return _suppplierDao;
    } else {
      synchronized(this) {
        if(_suppplierDao == null) {
          _suppplierDao = new SuppplierDao_Impl(this);
        }
        return _suppplierDao;
      }
    }
  }

  @Override
  public InboxPushDao getInboxPushDao() {
    if (_inboxPushDao != null) {
      return _inboxPushDao;
    } else {
      synchronized(this) {
        if(_inboxPushDao == null) {
          _inboxPushDao = new InboxPushDao_Impl(this);
        }
        return _inboxPushDao;
      }
    }
  }

  @Override
  public PhonePrefixDao getPhonePrefixDao() {
    if (_phonePrefixDao != null) {
      return _phonePrefixDao;
    } else {
      synchronized(this) {
        if(_phonePrefixDao == null) {
          _phonePrefixDao = new PhonePrefixDao_Impl(this);
        }
        return _phonePrefixDao;
      }
    }
  }

  @Override
  public KUMTempDao getKumTempDao() {
    if (_kUMTempDao != null) {
      return _kUMTempDao;
    } else {
      synchronized(this) {
        if(_kUMTempDao == null) {
          _kUMTempDao = new KUMTempDao_Impl(this);
        }
        return _kUMTempDao;
      }
    }
  }

  @Override
  public LocationDao getLocationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }
}
