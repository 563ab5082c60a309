/*
 * Stores and reads phone-prefix rows in the `phonePrefix` table for the `PhonePrefixDao`
 * interface, mapping each row to a `PhonePrefixModel` with the columns id, prefix, operatorName,
 * operatorLogo, operatorCode, fgActive and updDate. The constructor builds the entity adapters and
 * reusable statements once, all bound to the same `RoomDatabase`. Each write method opens a
 * transaction, runs one statement, marks it successful and ends it in `finally`, so a thrown error
 * rolls the change back. Each read method acquires a `RoomSQLiteQuery`, runs it through
 * `DBUtil.query`, copies the cursor into models, then closes the cursor and releases the query in
 * `finally`.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhonePrefixDao_Impl implements PhonePrefixDao {
  // The single database every adapter, shared statement and query in this class runs against; all
  // transactions begin and end on it.
  private final RoomDatabase db;

  // Writes whole models with INSERT OR ABORT, so a constraint conflict makes the insert throw
  // instead of replacing or skipping the existing row.
  private final EntityInsertionAdapter<PhonePrefixModel> insertionAdapterOfPhonePrefixModel;

  // Deletes a row by matching only the model's id; the other fields of the passed model are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<PhonePrefixModel> deletionAdapterOfPhonePrefixModel;

  // Rewrites every column of the row whose id equals the model's id.
  private final EntityDeletionOrUpdateAdapter<PhonePrefixModel> updateAdapterOfPhonePrefixModel;

  // The three shared statements below are reused across calls; each use must pair acquire with
  // release, as the delete methods do.
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement preparedStmtOfDeleteById;

  private final SharedSQLiteStatement preparedStmtOfDeleteByPrefix;

  // No SQL runs here; each adapter and statement only supplies its query text through createQuery
  // and its parameter binding through bind.
  public PhonePrefixDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfPhonePrefixModel = new EntityInsertionAdapter<PhonePrefixModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key itself; any other id is
        // stored as given. For example, id 0 inserts with a new key, while id 5 inserts as 5, or
        // aborts if a row with id 5 already exists.
        return "INSERT OR ABORT INTO `phonePrefix` (`id`,`prefix`,`operatorName`,`operatorLogo`,`operatorCode`,`fgActive`,`updDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhonePrefixModel value) {
        // The id is a primitive and is bound directly; each String field is tested for null
        // because the platform statement rejects null in bindString, so nulls go through bindNull.
        stmt.bindLong(1, value.getId());
        if (value.getPrefix() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrefix());
        }
        if (value.getOperatorName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOperatorName());
        }
        if (value.getOperatorLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOperatorLogo());
        }
        if (value.getOperatorCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOperatorCode());
        }
        if (value.getFgActive() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFgActive());
        }
        // getDate feeds the updDate column, the seventh placeholder in the insert.
        if (value.getDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate());
        }
      }
    };
    this.deletionAdapterOfPhonePrefixModel = new EntityDeletionOrUpdateAdapter<PhonePrefixModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `phonePrefix` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhonePrefixModel value) {
        // Only the id is bound, matching the single placeholder in the DELETE.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfPhonePrefixModel = new EntityDeletionOrUpdateAdapter<PhonePrefixModel>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE and both come from the same getter, so the row
        // keeps its id; if no row has that id nothing changes and no error is raised.
        return "UPDATE OR ABORT `phonePrefix` SET `id` = ?,`prefix` = ?,`operatorName` = ?,`operatorLogo` = ?,`operatorCode` = ?,`fgActive` = ?,`updDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhonePrefixModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getPrefix() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrefix());
        }
        if (value.getOperatorName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOperatorName());
        }
        if (value.getOperatorLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOperatorLogo());
        }
        if (value.getOperatorCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOperatorCode());
        }
        if (value.getFgActive() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFgActive());
        }
        if (value.getDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate());
        }
        // Placeholder 8 is the WHERE id, bound after the seven SET values in column order.
        stmt.bindLong(8, value.getId());
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no filter.
        final String _query = "delete from phonePrefix";
        return _query;
      }
    };
    this.preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the entity delete adapter, but it takes a bare id instead of a model.
        final String _query = "delete from phonePrefix where id = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteByPrefix = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose prefix equals the argument; several rows can share a prefix.
        final String _query = "delete from phonePrefix where prefix = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PhonePrefixModel phonePrefixModel) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before the transaction is opened.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      insertionAdapterOfPhonePrefixModel.insert(phonePrefixModel);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final PhonePrefixModel phonePrefixModel) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded, so deleting a model with no
      // matching row completes quietly.
      deletionAdapterOfPhonePrefixModel.handle(phonePrefixModel);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final PhonePrefixModel phonePrefixModel) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so updating a missing id is not
      // reported.
      updateAdapterOfPhonePrefixModel.handle(phonePrefixModel);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, in
    // `finally`, so it goes back to the shared slot even when execution fails.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The int id is widened to long for binding; placeholder 1 is the only parameter.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByPrefix(final String prefix) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteByPrefix.acquire();
    int _argIndex = 1;
    // A null prefix binds SQL NULL, and `prefix = NULL` is never true in SQLite, so
    // deleteByPrefix(null) deletes nothing.
    if (prefix == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, prefix);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteByPrefix.release(_stmt);
    }
  }

  @Override
  public List<PhonePrefixModel> getAll() {
    final String _sql = "SELECT * FROM phonePrefix";
    // The 0 is the number of bound arguments; this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false passes the cursor back as returned rather than copying it, and null supplies no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws here
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorCode");
      final int _cursorIndexOfFgActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fgActive");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updDate");
      // The list is pre-sized to the row count, so it does not grow while rows are appended.
      final List<PhonePrefixModel> _result = new ArrayList<PhonePrefixModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhonePrefixModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPrefix;
        // Each text column is checked with isNull first, so a SQL NULL becomes a Java null rather
        // than going through getString.
        if (_cursor.isNull(_cursorIndexOfPrefix)) {
          _tmpPrefix = null;
        } else {
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        }
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final String _tmpOperatorCode;
        if (_cursor.isNull(_cursorIndexOfOperatorCode)) {
          _tmpOperatorCode = null;
        } else {
          _tmpOperatorCode = _cursor.getString(_cursorIndexOfOperatorCode);
        }
        final String _tmpFgActive;
        if (_cursor.isNull(_cursorIndexOfFgActive)) {
          _tmpFgActive = null;
        } else {
          _tmpFgActive = _cursor.getString(_cursorIndexOfFgActive);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        // The arguments must stay in this order (id, prefix, operatorName, operatorLogo,
        // operatorCode, fgActive, updDate); all six text values are Strings, so a swap would still
        // compile but store fields in the wrong places.
        _item = new PhonePrefixModel(_tmpId,_tmpPrefix,_tmpOperatorName,_tmpOperatorLogo,_tmpOperatorCode,_tmpFgActive,_tmpDate);
        _result.add(_item);
      }
      // An empty table yields an empty list, not null.
      return _result;
    } finally {
      // Runs on both the normal and the exception path, so the cursor is closed and the pooled
      // query returned either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhonePrefixModel> getById(final int id) {
    // The result is a list even though it filters by id; it holds zero rows when no row has that
    // id.
    final String _sql = "SELECT * FROM phonePrefix WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorCode");
      final int _cursorIndexOfFgActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fgActive");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updDate");
      final List<PhonePrefixModel> _result = new ArrayList<PhonePrefixModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhonePrefixModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPrefix;
        if (_cursor.isNull(_cursorIndexOfPrefix)) {
          _tmpPrefix = null;
        } else {
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        }
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final String _tmpOperatorCode;
        if (_cursor.isNull(_cursorIndexOfOperatorCode)) {
          _tmpOperatorCode = null;
        } else {
          _tmpOperatorCode = _cursor.getString(_cursorIndexOfOperatorCode);
        }
        final String _tmpFgActive;
        if (_cursor.isNull(_cursorIndexOfFgActive)) {
          _tmpFgActive = null;
        } else {
          _tmpFgActive = _cursor.getString(_cursorIndexOfFgActive);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item = new PhonePrefixModel(_tmpId,_tmpPrefix,_tmpOperatorName,_tmpOperatorLogo,_tmpOperatorCode,_tmpFgActive,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhonePrefixModel> getByPrefix(final String prefix) {
    // Same row mapping as getAll, narrowed to one prefix value; a null prefix matches no row and
    // returns an empty list.
    final String _sql = "SELECT * FROM phonePrefix WHERE prefix = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (prefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, prefix);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorCode");
      final int _cursorIndexOfFgActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fgActive");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updDate");
      final List<PhonePrefixModel> _result = new ArrayList<PhonePrefixModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhonePrefixModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPrefix;
        if (_cursor.isNull(_cursorIndexOfPrefix)) {
          _tmpPrefix = null;
        } else {
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        }
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final String _tmpOperatorCode;
        if (_cursor.isNull(_cursorIndexOfOperatorCode)) {
          _tmpOperatorCode = null;
        } else {
          _tmpOperatorCode = _cursor.getString(_cursorIndexOfOperatorCode);
        }
        final String _tmpFgActive;
        if (_cursor.isNull(_cursorIndexOfFgActive)) {
          _tmpFgActive = null;
        } else {
          _tmpFgActive = _cursor.getString(_cursorIndexOfFgActive);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item = new PhonePrefixModel(_tmpId,_tmpPrefix,_tmpOperatorName,_tmpOperatorLogo,_tmpOperatorCode,_tmpFgActive,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhonePrefixModel> getByDate(final String date) {
    // The bound value is a String, so rows are kept when updDate sorts at or before it as text.
    // Text order follows time only for a fixed-width, most-significant-first format: as text "10"
    // <= "9" is true. A null date matches no row.
    final String _sql = "SELECT * FROM phonePrefix WHERE updDate <=  ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfOperatorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorLogo");
      final int _cursorIndexOfOperatorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorCode");
      final int _cursorIndexOfFgActive = CursorUtil.getColumnIndexOrThrow(_cursor, "fgActive");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updDate");
      final List<PhonePrefixModel> _result = new ArrayList<PhonePrefixModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhonePrefixModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPrefix;
        if (_cursor.isNull(_cursorIndexOfPrefix)) {
          _tmpPrefix = null;
        } else {
          _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        }
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final String _tmpOperatorLogo;
        if (_cursor.isNull(_cursorIndexOfOperatorLogo)) {
          _tmpOperatorLogo = null;
        } else {
          _tmpOperatorLogo = _cursor.getString(_cursorIndexOfOperatorLogo);
        }
        final String _tmpOperatorCode;
        if (_cursor.isNull(_cursorIndexOfOperatorCode)) {
          _tmpOperatorCode = null;
        } else {
          _tmpOperatorCode = _cursor.getString(_cursorIndexOfOperatorCode);
        }
        final String _tmpFgActive;
        if (_cursor.isNull(_cursorIndexOfFgActive)) {
          _tmpFgActive = null;
        } else {
          _tmpFgActive = _cursor.getString(_cursorIndexOfFgActive);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item = new PhonePrefixModel(_tmpId,_tmpPrefix,_tmpOperatorName,_tmpOperatorLogo,_tmpOperatorCode,_tmpFgActive,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountAll() {
    // Counts only rows whose fgActive is exactly 'Y' under SQLite's default case-sensitive
    // comparison, so 'y' or NULL is not counted, and COUNT(id) also skips rows with a NULL id.
    final String _sql = "SELECT COUNT(id) FROM phonePrefix WHERE fgActive = 'Y'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query returns one row even for an empty table (giving 0), so the else branch is
      // reached only if the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getOperatorCodeByPrefix(final String prefix) {
    // There is no ORDER BY or LIMIT, so when several rows share a prefix the code takes the first
    // row the cursor yields, and SQLite does not fix which row that is.
    final String _sql = "SELECT operatorCode FROM phonePrefix WHERE prefix = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (prefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, prefix);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      // null is returned both when no row matches and when the matching row's operatorCode is
      // NULL; callers cannot tell these cases apart.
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

  // Returns an empty list because every column here is read and bound as a plain int or String,
  // with no custom type conversion.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
