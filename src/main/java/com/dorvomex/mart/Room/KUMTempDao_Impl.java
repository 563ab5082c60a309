/*
 * Stores and reads rows of the `kum` table as KUMTemp objects through Room, using 49 columns that
 * run from `id` to `NPWP`. The constructor builds four reusable statement holders on the shared
 * RoomDatabase: an insert, a delete by id, an update by id and a delete of every row. The write
 * methods (insert, delete, update, deleteAll) each run one statement inside a Room transaction,
 * which commits only if the statement returns without throwing. The read methods (getId, getAll)
 * run a pooled query, turn the cursor into values and then close the cursor and release the query.
 * Each bind and read keeps one fixed column order, so the SQL text, the bind positions and the
 * KUMTemp constructor arguments must change together.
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
 * Implements the KUMTemp DAO against a single RoomDatabase. All of its methods block the calling
 * thread and hold no state apart from the database and the prepared statement holders set in the
 * constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KUMTempDao_Impl implements KUMTempDao {
  // The database that every adapter and query in this class runs against. It also owns the
  // transactions that the write methods begin and end.
  private final RoomDatabase __db;

  // Holds the INSERT statement and its 49-parameter binder. The insertion adapter reuses one
  // compiled statement for each insert it performs.
  private final EntityInsertionAdapter<KUMTemp> __insertionAdapterOfKUMTemp;

  // Holds the DELETE-by-id statement. Only the entity's id is read from the object when the
  // statement is bound.
  private final EntityDeletionOrUpdateAdapter<KUMTemp> __deletionAdapterOfKUMTemp;

  // Holds the UPDATE statement, which rewrites all 49 columns of the row whose id matches the
  // entity's id.
  private final EntityDeletionOrUpdateAdapter<KUMTemp> __updateAdapterOfKUMTemp;

  // Holds the unparameterised statement that empties the table. deleteAll must acquire it and
  // release it around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds each statement holder once, against the given database. The SQL is compiled lazily by
  // Room when a statement is first acquired, so nothing here touches the database file.
  public KUMTempDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must follow the column list in createQuery exactly: parameter n fills
    // the n-th named column. Adding or moving a column means editing both the column list and
    // every later index.
    this.__insertionAdapterOfKUMTemp = new EntityInsertionAdapter<KUMTemp>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint violation throw and undo only this statement.
        // nullif(?, 0) turns an id of 0 into NULL. For example, an id of 0 is stored as NULL, and
        // the table's key definition then decides the row id, while an id of 7 is stored as 7.
        return "INSERT OR ABORT INTO `kum` (`id`,`KecamatanTinggalID`,`KecamatanTinggalNama`,`gmv_6_month_ago`,`KecamatanKTPID`,`KecamatanKTPNama`,`Email`,`NamaIbuKandung`,`RTTinggal`,`Ktp`,`Selfie`,`NpwpPhoto`,`KelurahanKTPID`,`KelurahanKTPNama`,`KodePosKTP`,`ProvinsiKTPID`,`ProvinsiKTPNama`,`AlamatTinggal`,`NoHP`,`KabupatenKotaKTPID`,`KabupatenKotaKTPNama`,`JenisKelamin`,`RWKTP`,`eCommID`,`TanggalLahir`,`gmv_1_month_ago`,`gmv_4_month_ago`,`KabupatenKotaTinggalID`,`KabupatenKotaTinggalNama`,`KodeposTinggal`,`TempatLahir`,`NamaLengkap`,`gmv_3_month_ago`,`NoRekMandiri`,`RTKTP`,`Tenor`,`gmv_2_month_ago`,`ProvinsiTinggalID`,`ProvinsiTinggalNama`,`AlamatKTP`,`RWTinggal`,`NoKTP`,`SellerID`,`Limit`,`gmv_5_month_ago`,`MasaBerlakuKTP`,`KelurahanTinggalID`,`KelurahanTinggalNama`,`NPWP`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KUMTemp value) {
        // The id is bound without a null check, unlike every other column. It always goes to
        // parameter 1, where the nullif in the SQL handles the 0 case.
        stmt.bindLong(1, value.getId());
        // Each nullable field follows this pattern: a null value binds SQL NULL, and any other
        // value binds with the typed setter. Without the check, unboxing a null Long would throw
        // NullPointerException.
        if (value.getKecamatanTinggalID() == null) {
          stmt.bindNull(2);
        } else {
          // ID-type fields such as this one are Long values and are bound as 64-bit integers.
          stmt.bindLong(2, value.getKecamatanTinggalID());
        }
        if (value.getKecamatanTinggalNama() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKecamatanTinggalNama());
        }
        // The gmv fields, Tenor and Limit are Integer fields. bindLong widens them to long, so
        // each one is stored as an SQLite integer.
        if (value.getGmv_6_month_ago() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getGmv_6_month_ago());
        }
        if (value.getKecamatanKTPID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getKecamatanKTPID());
        }
        if (value.getKecamatanKTPNama() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKecamatanKTPNama());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getNamaIbuKandung() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNamaIbuKandung());
        }
        if (value.getRTTinggal() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRTTinggal());
        }
        if (value.getKtp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getKtp());
        }
        if (value.getSelfie() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSelfie());
        }
        if (value.getNpwpPhoto() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNpwpPhoto());
        }
        if (value.getKelurahanKTPID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getKelurahanKTPID());
        }
        if (value.getKelurahanKTPNama() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getKelurahanKTPNama());
        }
        if (value.getKodePosKTP() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getKodePosKTP());
        }
        if (value.getProvinsiKTPID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getProvinsiKTPID());
        }
        if (value.getProvinsiKTPNama() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProvinsiKTPNama());
        }
        if (value.getAlamatTinggal() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAlamatTinggal());
        }
        if (value.getNoHP() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNoHP());
        }
        if (value.getKabupatenKotaKTPID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getKabupatenKotaKTPID());
        }
        if (value.getKabupatenKotaKTPNama() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getKabupatenKotaKTPNama());
        }
        if (value.getJenisKelamin() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getJenisKelamin());
        }
        if (value.getRWKTP() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRWKTP());
        }
        if (value.getECommID() == null) {
          stmt.bindNull(24);
        } else {
          // eCommID is bound as a string even though its name ends in ID. getAll reads it back
          // with getString, so the two sides agree.
          stmt.bindString(24, value.getECommID());
        }
        if (value.getTanggalLahir() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTanggalLahir());
        }
        if (value.getGmv_1_month_ago() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGmv_1_month_ago());
        }
        if (value.getGmv_4_month_ago() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getGmv_4_month_ago());
        }
        if (value.getKabupatenKotaTinggalID() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getKabupatenKotaTinggalID());
        }
        if (value.getKabupatenKotaTinggalNama() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getKabupatenKotaTinggalNama());
        }
        if (value.getKodeposTinggal() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getKodeposTinggal());
        }
        if (value.getTempatLahir() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTempatLahir());
        }
        if (value.getNamaLengkap() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNamaLengkap());
        }
        if (value.getGmv_3_month_ago() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getGmv_3_month_ago());
        }
        if (value.getNoRekMandiri() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getNoRekMandiri());
        }
        if (value.getRTKTP() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRTKTP());
        }
        if (value.getTenor() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getTenor());
        }
        if (value.getGmv_2_month_ago() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getGmv_2_month_ago());
        }
        if (value.getProvinsiTinggalID() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getProvinsiTinggalID());
        }
        if (value.getProvinsiTinggalNama() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getProvinsiTinggalNama());
        }
        if (value.getAlamatKTP() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getAlamatKTP());
        }
        if (value.getRWTinggal() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getRWTinggal());
        }
        if (value.getNoKTP() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getNoKTP());
        }
        if (value.getSellerID() == null) {
          stmt.bindNull(43);
        } else {
          // SellerID is also text, not one of the Long ID columns, both here and where getAll
          // reads it.
          stmt.bindString(43, value.getSellerID());
        }
        if (value.getLimit() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getLimit());
        }
        if (value.getGmv_5_month_ago() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.getGmv_5_month_ago());
        }
        if (value.getMasaBerlakuKTP() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getMasaBerlakuKTP());
        }
        if (value.getKelurahanTinggalID() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.getKelurahanTinggalID());
        }
        if (value.getKelurahanTinggalNama() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getKelurahanTinggalNama());
        }
        // NPWP is the 49th and last placeholder. It matches the final `?` in the VALUES list, so
        // the statement has no extra parameter left unbound.
        if (value.getNPWP() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getNPWP());
        }
      }
    };
    // Deletion uses the row's id alone. Two KUMTemp objects with the same id but different fields
    // delete the same row.
    this.__deletionAdapterOfKUMTemp = new EntityDeletionOrUpdateAdapter<KUMTemp>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id, the statement affects zero rows and raises no error.
        return "DELETE FROM `kum` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KUMTemp value) {
        // Only parameter 1 is bound here. Every other field of the entity is ignored when
        // deleting.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update binder repeats the insert binder's 49 bindings and then adds a 50th parameter for
    // the WHERE clause.
    this.__updateAdapterOfKUMTemp = new EntityDeletionOrUpdateAdapter<KUMTemp>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes `id` as well as every other column. Because the WHERE clause uses
        // the same id, the row's key stays the same. For example, an entity with id 7 binds 7 to
        // both parameter 1 and parameter 50, so only row 7 changes and it keeps id 7. OR ABORT
        // undoes the statement if a constraint fails.
        return "UPDATE OR ABORT `kum` SET `id` = ?,`KecamatanTinggalID` = ?,`KecamatanTinggalNama` = ?,`gmv_6_month_ago` = ?,`KecamatanKTPID` = ?,`KecamatanKTPNama` = ?,`Email` = ?,`NamaIbuKandung` = ?,`RTTinggal` = ?,`Ktp` = ?,`Selfie` = ?,`NpwpPhoto` = ?,`KelurahanKTPID` = ?,`KelurahanKTPNama` = ?,`KodePosKTP` = ?,`ProvinsiKTPID` = ?,`ProvinsiKTPNama` = ?,`AlamatTinggal` = ?,`NoHP` = ?,`KabupatenKotaKTPID` = ?,`KabupatenKotaKTPNama` = ?,`JenisKelamin` = ?,`RWKTP` = ?,`eCommID` = ?,`TanggalLahir` = ?,`gmv_1_month_ago` = ?,`gmv_4_month_ago` = ?,`KabupatenKotaTinggalID` = ?,`KabupatenKotaTinggalNama` = ?,`KodeposTinggal` = ?,`TempatLahir` = ?,`NamaLengkap` = ?,`gmv_3_month_ago` = ?,`NoRekMandiri` = ?,`RTKTP` = ?,`Tenor` = ?,`gmv_2_month_ago` = ?,`ProvinsiTinggalID` = ?,`ProvinsiTinggalNama` = ?,`AlamatKTP` = ?,`RWTinggal` = ?,`NoKTP` = ?,`SellerID` = ?,`Limit` = ?,`gmv_5_month_ago` = ?,`MasaBerlakuKTP` = ?,`KelurahanTinggalID` = ?,`KelurahanTinggalNama` = ?,`NPWP` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KUMTemp value) {
        // Unlike the insert, there is no nullif in the SQL, so an id of 0 is written as 0 and also
        // searched for as 0.
        stmt.bindLong(1, value.getId());
        if (value.getKecamatanTinggalID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getKecamatanTinggalID());
        }
        if (value.getKecamatanTinggalNama() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKecamatanTinggalNama());
        }
        if (value.getGmv_6_month_ago() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getGmv_6_month_ago());
        }
        if (value.getKecamatanKTPID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getKecamatanKTPID());
        }
        if (value.getKecamatanKTPNama() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKecamatanKTPNama());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getNamaIbuKandung() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNamaIbuKandung());
        }
        if (value.getRTTinggal() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRTTinggal());
        }
        if (value.getKtp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getKtp());
        }
        if (value.getSelfie() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSelfie());
        }
        if (value.getNpwpPhoto() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNpwpPhoto());
        }
        if (value.getKelurahanKTPID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getKelurahanKTPID());
        }
        if (value.getKelurahanKTPNama() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getKelurahanKTPNama());
        }
        if (value.getKodePosKTP() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getKodePosKTP());
        }
        if (value.getProvinsiKTPID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getProvinsiKTPID());
        }
        if (value.getProvinsiKTPNama() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProvinsiKTPNama());
        }
        if (value.getAlamatTinggal() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAlamatTinggal());
        }
        if (value.getNoHP() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNoHP());
        }
        if (value.getKabupatenKotaKTPID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getKabupatenKotaKTPID());
        }
        if (value.getKabupatenKotaKTPNama() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getKabupatenKotaKTPNama());
        }
        if (value.getJenisKelamin() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getJenisKelamin());
        }
        if (value.getRWKTP() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getRWKTP());
        }
        if (value.getECommID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getECommID());
        }
        if (value.getTanggalLahir() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTanggalLahir());
        }
        if (value.getGmv_1_month_ago() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGmv_1_month_ago());
        }
        if (value.getGmv_4_month_ago() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getGmv_4_month_ago());
        }
        if (value.getKabupatenKotaTinggalID() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getKabupatenKotaTinggalID());
        }
        if (value.getKabupatenKotaTinggalNama() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getKabupatenKotaTinggalNama());
        }
        if (value.getKodeposTinggal() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getKodeposTinggal());
        }
        if (value.getTempatLahir() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTempatLahir());
        }
        if (value.getNamaLengkap() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getNamaLengkap());
        }
        if (value.getGmv_3_month_ago() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getGmv_3_month_ago());
        }
        if (value.getNoRekMandiri() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getNoRekMandiri());
        }
        if (value.getRTKTP() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRTKTP());
        }
        if (value.getTenor() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getTenor());
        }
        if (value.getGmv_2_month_ago() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getGmv_2_month_ago());
        }
        if (value.getProvinsiTinggalID() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getProvinsiTinggalID());
        }
        if (value.getProvinsiTinggalNama() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getProvinsiTinggalNama());
        }
        if (value.getAlamatKTP() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getAlamatKTP());
        }
        if (value.getRWTinggal() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getRWTinggal());
        }
        if (value.getNoKTP() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getNoKTP());
        }
        if (value.getSellerID() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getSellerID());
        }
        if (value.getLimit() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getLimit());
        }
        if (value.getGmv_5_month_ago() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.getGmv_5_month_ago());
        }
        if (value.getMasaBerlakuKTP() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getMasaBerlakuKTP());
        }
        if (value.getKelurahanTinggalID() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.getKelurahanTinggalID());
        }
        if (value.getKelurahanTinggalNama() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getKelurahanTinggalNama());
        }
        if (value.getNPWP() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getNPWP());
        }
        // Parameter 50 feeds `WHERE id = ?`. It must use the same id as parameter 1, or the update
        // would move a row to a different key.
        stmt.bindLong(50, value.getId());
      }
    };
    // A SharedSQLiteStatement hands out one compiled statement and recompiles only if that
    // statement is already in use. Callers must release what they acquire.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in `kum` is removed. An empty table is left
        // unchanged and raises no error.
        final String _query = "delete from kum";
        return _query;
      }
    };
  }

  // Inserts one KUMTemp as one row. The adapter acquires its statement, binds the fields, executes
  // it and releases the statement. The generated row id that the adapter obtains is not returned.
  @Override
  public void insert(final KUMTemp kumTemp) {
    // Room throws here if this blocking call is made from inside a suspending transaction, before
    // any database work starts.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the insert, so a failed INSERT OR ABORT leaves the database as it was.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKUMTemp.insert(kumTemp);
      // This is reached only if the insert returned normally. If it is skipped, endTransaction
      // rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed and the exception,
      // if any, still propagates to the caller.
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals kumTemp's id, in its own transaction. handle returns the count
  // of affected rows, which is discarded here, so a missing row does not show up as an error.
  @Override
  public void delete(final KUMTemp kumTemp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs executeUpdateDelete on the adapter's statement, then releases
      // it.
      __deletionAdapterOfKUMTemp.handle(kumTemp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row with kumTemp's id. If no row has that id, nothing changes
  // and no error is raised, because the affected-row count from handle is dropped.
  @Override
  public void update(final KUMTemp kumTemp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure throws out of handle before setTransactionSuccessful, so the update
      // is rolled back in the finally block.
      __updateAdapterOfKUMTemp.handle(kumTemp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the `kum` table in one transaction. This uses the shared statement rather than
  // deleting rows one by one through the deletion adapter.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. The finally block therefore always
    // has a statement to release, even if beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, so the shared statement becomes free
      // for the next deleteAll call even when the delete failed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the id from one row of `kum`, or 0 when the table has no rows. A stored id of 0 and an
  // empty table therefore give the same result.
  @Override
  public int getId() {
    // Without ORDER BY, SQLite chooses which row LIMIT 1 returns. Callers should not rely on
    // getting the lowest or the newest id when the table holds more than one row.
    final String _sql = "SELECT id  FROM kum limit 1";
    // Takes a pooled query object sized for 0 bind arguments. It must be returned with release
    // once the cursor is finished.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the query on the calling thread. The false argument asks for no copy of
    // the cursor, and the null argument means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // moveToFirst is false only for an empty result, which is the case that falls through to the
      // 0 default.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and this happens on
      // every exit path, including when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row of `kum` into a new list of KUMTemp objects, in the order SQLite returns them.
  // An empty table gives an empty list, never null.
  @Override
  public List<KUMTemp> getAll() {
    // SELECT * returns columns in table order, so each index is looked up by name below instead of
    // being assumed from position.
    final String _sql = "SELECT * FROM kum";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks the column, which stops the read before any
      // row is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKecamatanTinggalID = CursorUtil.getColumnIndexOrThrow(_cursor, "KecamatanTinggalID");
      final int _cursorIndexOfKecamatanTinggalNama = CursorUtil.getColumnIndexOrThrow(_cursor, "KecamatanTinggalNama");
      final int _cursorIndexOfGmv6MonthAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "gmv_6_month_ago");
      final int _cursorIndexOfKecamatanKTPID = CursorUtil.getColumnIndexOrThrow(_cursor, "KecamatanKTPID");
      final int _cursorIndexOfKecamatanKTPNama = CursorUtil.getColumnIndexOrThrow(_cursor, "KecamatanKTPNama");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfNamaIbuKandung = CursorUtil.getColumnIndexOrThrow(_cursor, "NamaIbuKandung");
      final int _cursorIndexOfRTTinggal = CursorUtil.getColumnIndexOrThrow(_cursor, "RTTinggal");
      final int _cursorIndexOfKtp = CursorUtil.getColumnIndexOrThrow(_cursor, "Ktp");
      final int _cursorIndexOfSelfie = CursorUtil.getColumnIndexOrThrow(_cursor, "Selfie");
      final int _cursorIndexOfNpwpPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "NpwpPhoto");
      final int _cursorIndexOfKelurahanKTPID = CursorUtil.getColumnIndexOrThrow(_cursor, "KelurahanKTPID");
      final int _cursorIndexOfKelurahanKTPNama = CursorUtil.getColumnIndexOrThrow(_cursor, "KelurahanKTPNama");
      final int _cursorIndexOfKodePosKTP = CursorUtil.getColumnIndexOrThrow(_cursor, "KodePosKTP");
      final int _cursorIndexOfProvinsiKTPID = CursorUtil.getColumnIndexOrThrow(_cursor, "ProvinsiKTPID");
      final int _cursorIndexOfProvinsiKTPNama = CursorUtil.getColumnIndexOrThrow(_cursor, "ProvinsiKTPNama");
      final int _cursorIndexOfAlamatTinggal = CursorUtil.getColumnIndexOrThrow(_cursor, "AlamatTinggal");
      final int _cursorIndexOfNoHP = CursorUtil.getColumnIndexOrThrow(_cursor, "NoHP");
      final int _cursorIndexOfKabupatenKotaKTPID = CursorUtil.getColumnIndexOrThrow(_cursor, "KabupatenKotaKTPID");
      final int _cursorIndexOfKabupatenKotaKTPNama = CursorUtil.getColumnIndexOrThrow(_cursor, "KabupatenKotaKTPNama");
      final int _cursorIndexOfJenisKelamin = CursorUtil.getColumnIndexOrThrow(_cursor, "JenisKelamin");
      final int _cursorIndexOfRWKTP = CursorUtil.getColumnIndexOrThrow(_cursor, "RWKTP");
      final int _cursorIndexOfECommID = CursorUtil.getColumnIndexOrThrow(_cursor, "eCommID");
      final int _cursorIndexOfTanggalLahir = CursorUtil.getColumnIndexOrThrow(_cursor, "TanggalLahir");
      final int _cursorIndexOfGmv1MonthAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "gmv_1_month_ago");
      final int _cursorIndexOfGmv4MonthAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "gmv_4_month_ago");
      final int _cursorIndexOfKabupatenKotaTinggalID = CursorUtil.getColumnIndexOrThrow(_cursor, "KabupatenKotaTinggalID");
      final int _cursorIndexOfKabupatenKotaTinggalNama = CursorUtil.getColumnIndexOrThrow(_cursor, "KabupatenKotaTinggalNama");
      final int _cursorIndexOfKodeposTinggal = CursorUtil.getColumnIndexOrThrow(_cursor, "KodeposTinggal");
      final int _cursorIndexOfTempatLahir = CursorUtil.getColumnIndexOrThrow(_cursor, "TempatLahir");
      final int _cursorIndexOfNamaLengkap = CursorUtil.getColumnIndexOrThrow(_cursor, "NamaLengkap");
      final int _cursorIndexOfGmv3MonthAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "gmv_3_month_ago");
      final int _cursorIndexOfNoRekMandiri = CursorUtil.getColumnIndexOrThrow(_cursor, "NoRekMandiri");
      final int _cursorIndexOfRTKTP = CursorUtil.getColumnIndexOrThrow(_cursor, "RTKTP");
      final int _cursorIndexOfTenor = CursorUtil.getColumnIndexOrThrow(_cursor, "Tenor");
      final int _cursorIndexOfGmv2MonthAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "gmv_2_month_ago");
      final int _cursorIndexOfProvinsiTinggalID = CursorUtil.getColumnIndexOrThrow(_cursor, "ProvinsiTinggalID");
      final int _cursorIndexOfProvinsiTinggalNama = CursorUtil.getColumnIndexOrThrow(_cursor, "ProvinsiTinggalNama");
      final int _cursorIndexOfAlamatKTP = CursorUtil.getColumnIndexOrThrow(_cursor, "AlamatKTP");
      final int _cursorIndexOfRWTinggal = CursorUtil.getColumnIndexOrThrow(_cursor, "RWTinggal");
      final int _cursorIndexOfNoKTP = CursorUtil.getColumnIndexOrThrow(_cursor, "NoKTP");
      final int _cursorIndexOfSellerID = CursorUtil.getColumnIndexOrThrow(_cursor, "SellerID");
      final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "Limit");
      final int _cursorIndexOfGmv5MonthAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "gmv_5_month_ago");
      final int _cursorIndexOfMasaBerlakuKTP = CursorUtil.getColumnIndexOrThrow(_cursor, "MasaBerlakuKTP");
      final int _cursorIndexOfKelurahanTinggalID = CursorUtil.getColumnIndexOrThrow(_cursor, "KelurahanTinggalID");
      final int _cursorIndexOfKelurahanTinggalNama = CursorUtil.getColumnIndexOrThrow(_cursor, "KelurahanTinggalNama");
      final int _cursorIndexOfNPWP = CursorUtil.getColumnIndexOrThrow(_cursor, "NPWP");
      // The list is sized to the row count up front, so adding rows does not resize it. For
      // example, 3 rows give a list with capacity 3.
      final List<KUMTemp> _result = new ArrayList<KUMTemp>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits row 1 first and returns
      // false after the last row, ending the loop.
      while(_cursor.moveToNext()) {
        final KUMTemp _item;
        final int _tmpId;
        // The id is read as a primitive int with no null check, matching the way the binders write
        // it.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Long _tmpKecamatanTinggalID;
        // isNull is checked first because getLong returns 0 for an SQL NULL. Without the check, a
        // missing value would come back as 0L instead of null.
        if (_cursor.isNull(_cursorIndexOfKecamatanTinggalID)) {
          _tmpKecamatanTinggalID = null;
        } else {
          _tmpKecamatanTinggalID = _cursor.getLong(_cursorIndexOfKecamatanTinggalID);
        }
        final String _tmpKecamatanTinggalNama;
        if (_cursor.isNull(_cursorIndexOfKecamatanTinggalNama)) {
          _tmpKecamatanTinggalNama = null;
        } else {
          _tmpKecamatanTinggalNama = _cursor.getString(_cursorIndexOfKecamatanTinggalNama);
        }
        // Integer columns (the gmv fields, Tenor and Limit) are read with getInt. The Long ID
        // columns use getLong, so each field keeps the type its binder wrote.
        final Integer _tmpGmv_6_month_ago;
        if (_cursor.isNull(_cursorIndexOfGmv6MonthAgo)) {
          _tmpGmv_6_month_ago = null;
        } else {
          _tmpGmv_6_month_ago = _cursor.getInt(_cursorIndexOfGmv6MonthAgo);
        }
        final Long _tmpKecamatanKTPID;
        if (_cursor.isNull(_cursorIndexOfKecamatanKTPID)) {
          _tmpKecamatanKTPID = null;
        } else {
          _tmpKecamatanKTPID = _cursor.getLong(_cursorIndexOfKecamatanKTPID);
        }
        final String _tmpKecamatanKTPNama;
        if (_cursor.isNull(_cursorIndexOfKecamatanKTPNama)) {
          _tmpKecamatanKTPNama = null;
        } else {
          _tmpKecamatanKTPNama = _cursor.getString(_cursorIndexOfKecamatanKTPNama);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpNamaIbuKandung;
        if (_cursor.isNull(_cursorIndexOfNamaIbuKandung)) {
          _tmpNamaIbuKandung = null;
        } else {
          _tmpNamaIbuKandung = _cursor.getString(_cursorIndexOfNamaIbuKandung);
        }
        final String _tmpRTTinggal;
        if (_cursor.isNull(_cursorIndexOfRTTinggal)) {
          _tmpRTTinggal = null;
        } else {
          _tmpRTTinggal = _cursor.getString(_cursorIndexOfRTTinggal);
        }
        final String _tmpKtp;
        if (_cursor.isNull(_cursorIndexOfKtp)) {
          _tmpKtp = null;
        } else {
          _tmpKtp = _cursor.getString(_cursorIndexOfKtp);
        }
        final String _tmpSelfie;
        if (_cursor.isNull(_cursorIndexOfSelfie)) {
          _tmpSelfie = null;
        } else {
          _tmpSelfie = _cursor.getString(_cursorIndexOfSelfie);
        }
        final String _tmpNpwpPhoto;
        if (_cursor.isNull(_cursorIndexOfNpwpPhoto)) {
          _tmpNpwpPhoto = null;
        } else {
          _tmpNpwpPhoto = _cursor.getString(_cursorIndexOfNpwpPhoto);
        }
        final Long _tmpKelurahanKTPID;
        if (_cursor.isNull(_cursorIndexOfKelurahanKTPID)) {
          _tmpKelurahanKTPID = null;
        } else {
          _tmpKelurahanKTPID = _cursor.getLong(_cursorIndexOfKelurahanKTPID);
        }
        final String _tmpKelurahanKTPNama;
        if (_cursor.isNull(_cursorIndexOfKelurahanKTPNama)) {
          _tmpKelurahanKTPNama = null;
        } else {
          _tmpKelurahanKTPNama = _cursor.getString(_cursorIndexOfKelurahanKTPNama);
        }
        final String _tmpKodePosKTP;
        if (_cursor.isNull(_cursorIndexOfKodePosKTP)) {
          _tmpKodePosKTP = null;
        } else {
          _tmpKodePosKTP = _cursor.getString(_cursorIndexOfKodePosKTP);
        }
        final Long _tmpProvinsiKTPID;
        if (_cursor.isNull(_cursorIndexOfProvinsiKTPID)) {
          _tmpProvinsiKTPID = null;
        } else {
          _tmpProvinsiKTPID = _cursor.getLong(_cursorIndexOfProvinsiKTPID);
        }
        final String _tmpProvinsiKTPNama;
        if (_cursor.isNull(_cursorIndexOfProvinsiKTPNama)) {
          _tmpProvinsiKTPNama = null;
        } else {
          _tmpProvinsiKTPNama = _cursor.getString(_cursorIndexOfProvinsiKTPNama);
        }
        final String _tmpAlamatTinggal;
        if (_cursor.isNull(_cursorIndexOfAlamatTinggal)) {
          _tmpAlamatTinggal = null;
        } else {
          _tmpAlamatTinggal = _cursor.getString(_cursorIndexOfAlamatTinggal);
        }
        final String _tmpNoHP;
        if (_cursor.isNull(_cursorIndexOfNoHP)) {
          _tmpNoHP = null;
        } else {
          _tmpNoHP = _cursor.getString(_cursorIndexOfNoHP);
        }
        final Long _tmpKabupatenKotaKTPID;
        if (_cursor.isNull(_cursorIndexOfKabupatenKotaKTPID)) {
          _tmpKabupatenKotaKTPID = null;
        } else {
          _tmpKabupatenKotaKTPID = _cursor.getLong(_cursorIndexOfKabupatenKotaKTPID);
        }
        final String _tmpKabupatenKotaKTPNama;
        if (_cursor.isNull(_cursorIndexOfKabupatenKotaKTPNama)) {
          _tmpKabupatenKotaKTPNama = null;
        } else {
          _tmpKabupatenKotaKTPNama = _cursor.getString(_cursorIndexOfKabupatenKotaKTPNama);
        }
        final String _tmpJenisKelamin;
        if (_cursor.isNull(_cursorIndexOfJenisKelamin)) {
          _tmpJenisKelamin = null;
        } else {
          _tmpJenisKelamin = _cursor.getString(_cursorIndexOfJenisKelamin);
        }
        final String _tmpRWKTP;
        if (_cursor.isNull(_cursorIndexOfRWKTP)) {
          _tmpRWKTP = null;
        } else {
          _tmpRWKTP = _cursor.getString(_cursorIndexOfRWKTP);
        }
        // eCommID is read as a string, the same type the insert and update binders use for it.
        final String _tmpECommID;
        if (_cursor.isNull(_cursorIndexOfECommID)) {
          _tmpECommID = null;
        } else {
          _tmpECommID = _cursor.getString(_cursorIndexOfECommID);
        }
        final String _tmpTanggalLahir;
        if (_cursor.isNull(_cursorIndexOfTanggalLahir)) {
          _tmpTanggalLahir = null;
        } else {
          _tmpTanggalLahir = _cursor.getString(_cursorIndexOfTanggalLahir);
        }
        final Integer _tmpGmv_1_month_ago;
        if (_cursor.isNull(_cursorIndexOfGmv1MonthAgo)) {
          _tmpGmv_1_month_ago = null;
        } else {
          _tmpGmv_1_month_ago = _cursor.getInt(_cursorIndexOfGmv1MonthAgo);
        }
        final Integer _tmpGmv_4_month_ago;
        if (_cursor.isNull(_cursorIndexOfGmv4MonthAgo)) {
          _tmpGmv_4_month_ago = null;
        } else {
          _tmpGmv_4_month_ago = _cursor.getInt(_cursorIndexOfGmv4MonthAgo);
        }
        final Long _tmpKabupatenKotaTinggalID;
        if (_cursor.isNull(_cursorIndexOfKabupatenKotaTinggalID)) {
          _tmpKabupatenKotaTinggalID = null;
        } else {
          _tmpKabupatenKotaTinggalID = _cursor.getLong(_cursorIndexOfKabupatenKotaTinggalID);
        }
        final String _tmpKabupatenKotaTinggalNama;
        if (_cursor.isNull(_cursorIndexOfKabupatenKotaTinggalNama)) {
          _tmpKabupatenKotaTinggalNama = null;
        } else {
          _tmpKabupatenKotaTinggalNama = _cursor.getString(_cursorIndexOfKabupatenKotaTinggalNama);
        }
        final String _tmpKodeposTinggal;
        if (_cursor.isNull(_cursorIndexOfKodeposTinggal)) {
          _tmpKodeposTinggal = null;
        } else {
          _tmpKodeposTinggal = _cursor.getString(_cursorIndexOfKodeposTinggal);
        }
        final String _tmpTempatLahir;
        if (_cursor.isNull(_cursorIndexOfTempatLahir)) {
          _tmpTempatLahir = null;
        } else {
          _tmpTempatLahir = _cursor.getString(_cursorIndexOfTempatLahir);
        }
        final String _tmpNamaLengkap;
        if (_cursor.isNull(_cursorIndexOfNamaLengkap)) {
          _tmpNamaLengkap = null;
        } else {
          _tmpNamaLengkap = _cursor.getString(_cursorIndexOfNamaLengkap);
        }
        final Integer _tmpGmv_3_month_ago;
        if (_cursor.isNull(_cursorIndexOfGmv3MonthAgo)) {
          _tmpGmv_3_month_ago = null;
        } else {
          _tmpGmv_3_month_ago = _cursor.getInt(_cursorIndexOfGmv3MonthAgo);
        }
        final String _tmpNoRekMandiri;
        if (_cursor.isNull(_cursorIndexOfNoRekMandiri)) {
          _tmpNoRekMandiri = null;
        } else {
          _tmpNoRekMandiri = _cursor.getString(_cursorIndexOfNoRekMandiri);
        }
        final String _tmpRTKTP;
        if (_cursor.isNull(_cursorIndexOfRTKTP)) {
          _tmpRTKTP = null;
        } else {
          _tmpRTKTP = _cursor.getString(_cursorIndexOfRTKTP);
        }
        final Integer _tmpTenor;
        if (_cursor.isNull(_cursorIndexOfTenor)) {
          _tmpTenor = null;
        } else {
          _tmpTenor = _cursor.getInt(_cursorIndexOfTenor);
        }
        final Integer _tmpGmv_2_month_ago;
        if (_cursor.isNull(_cursorIndexOfGmv2MonthAgo)) {
          _tmpGmv_2_month_ago = null;
        } else {
          _tmpGmv_2_month_ago = _cursor.getInt(_cursorIndexOfGmv2MonthAgo);
        }
        final Long _tmpProvinsiTinggalID;
        if (_cursor.isNull(_cursorIndexOfProvinsiTinggalID)) {
          _tmpProvinsiTinggalID = null;
        } else {
          _tmpProvinsiTinggalID = _cursor.getLong(_cursorIndexOfProvinsiTinggalID);
        }
        final String _tmpProvinsiTinggalNama;
        if (_cursor.isNull(_cursorIndexOfProvinsiTinggalNama)) {
          _tmpProvinsiTinggalNama = null;
        } else {
          _tmpProvinsiTinggalNama = _cursor.getString(_cursorIndexOfProvinsiTinggalNama);
        }
        final String _tmpAlamatKTP;
        if (_cursor.isNull(_cursorIndexOfAlamatKTP)) {
          _tmpAlamatKTP = null;
        } else {
          _tmpAlamatKTP = _cursor.getString(_cursorIndexOfAlamatKTP);
        }
        final String _tmpRWTinggal;
        if (_cursor.isNull(_cursorIndexOfRWTinggal)) {
          _tmpRWTinggal = null;
        } else {
          _tmpRWTinggal = _cursor.getString(_cursorIndexOfRWTinggal);
        }
        final String _tmpNoKTP;
        if (_cursor.isNull(_cursorIndexOfNoKTP)) {
          _tmpNoKTP = null;
        } else {
          _tmpNoKTP = _cursor.getString(_cursorIndexOfNoKTP);
        }
        final String _tmpSellerID;
        if (_cursor.isNull(_cursorIndexOfSellerID)) {
          _tmpSellerID = null;
        } else {
          _tmpSellerID = _cursor.getString(_cursorIndexOfSellerID);
        }
        // Limit follows the same Integer pattern: it is null when the column is NULL and otherwise
        // the stored integer.
        final Integer _tmpLimit;
        if (_cursor.isNull(_cursorIndexOfLimit)) {
          _tmpLimit = null;
        } else {
          _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
        }
        final Integer _tmpGmv_5_month_ago;
        if (_cursor.isNull(_cursorIndexOfGmv5MonthAgo)) {
          _tmpGmv_5_month_ago = null;
        } else {
          _tmpGmv_5_month_ago = _cursor.getInt(_cursorIndexOfGmv5MonthAgo);
        }
        final String _tmpMasaBerlakuKTP;
        if (_cursor.isNull(_cursorIndexOfMasaBerlakuKTP)) {
          _tmpMasaBerlakuKTP = null;
        } else {
          _tmpMasaBerlakuKTP = _cursor.getString(_cursorIndexOfMasaBerlakuKTP);
        }
        final Long _tmpKelurahanTinggalID;
        if (_cursor.isNull(_cursorIndexOfKelurahanTinggalID)) {
          _tmpKelurahanTinggalID = null;
        } else {
          _tmpKelurahanTinggalID = _cursor.getLong(_cursorIndexOfKelurahanTinggalID);
        }
        final String _tmpKelurahanTinggalNama;
        if (_cursor.isNull(_cursorIndexOfKelurahanTinggalNama)) {
          _tmpKelurahanTinggalNama = null;
        } else {
          _tmpKelurahanTinggalNama = _cursor.getString(_cursorIndexOfKelurahanTinggalNama);
        }
        final String _tmpNPWP;
        if (_cursor.isNull(_cursorIndexOfNPWP)) {
          _tmpNPWP = null;
        } else {
          _tmpNPWP = _cursor.getString(_cursorIndexOfNPWP);
        }
        // The constructor arguments follow the column order used by both binders, starting with
        // the id and ending with NPWP. Reordering the constructor parameters requires the same
        // change here.
        _item = new KUMTemp(_tmpId,_tmpKecamatanTinggalID,_tmpKecamatanTinggalNama,_tmpGmv_6_month_ago,_tmpKecamatanKTPID,_tmpKecamatanKTPNama,_tmpEmail,_tmpNamaIbuKandung,_tmpRTTinggal,_tmpKtp,_tmpSelfie,_tmpNpwpPhoto,_tmpKelurahanKTPID,_tmpKelurahanKTPNama,_tmpKodePosKTP,_tmpProvinsiKTPID,_tmpProvinsiKTPNama,_tmpAlamatTinggal,_tmpNoHP,_tmpKabupatenKotaKTPID,_tmpKabupatenKotaKTPNama,_tmpJenisKelamin,_tmpRWKTP,_tmpECommID,_tmpTanggalLahir,_tmpGmv_1_month_ago,_tmpGmv_4_month_ago,_tmpKabupatenKotaTinggalID,_tmpKabupatenKotaTinggalNama,_tmpKodeposTinggal,_tmpTempatLahir,_tmpNamaLengkap,_tmpGmv_3_month_ago,_tmpNoRekMandiri,_tmpRTKTP,_tmpTenor,_tmpGmv_2_month_ago,_tmpProvinsiTinggalID,_tmpProvinsiTinggalNama,_tmpAlamatKTP,_tmpRWTinggal,_tmpNoKTP,_tmpSellerID,_tmpLimit,_tmpGmv_5_month_ago,_tmpMasaBerlakuKTP,_tmpKelurahanTinggalID,_tmpKelurahanTinggalNama,_tmpNPWP);
        _result.add(_item);
      }
      // Rows are added in cursor order, and the list is returned before the finally block closes
      // the cursor and releases the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a String, Long, Integer or int and needs no
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
