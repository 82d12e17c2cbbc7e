/*
 * Stores, reads and removes WiFiNetwork rows for suspend callers. Each method wraps its SQL in a
 * Callable, and CoroutinesRoom.execute runs it and resumes the continuation with its result.
 * Writes use adapters and shared statements built once in the constructor and reused. Reads
 * acquire a pooled RoomSQLiteQuery per call and release it with the cursor. The key passes through
 * one Converter on insert and update and back on every read, and both upsert overloads wrap the
 * interface's default logic in a transaction.
 */
package com.zennolor.onboardingmanager.datashare.db.dao;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennolor.onboardingmanager.datashare.db.Converter;
import com.zennolor.onboardingmanager.datashare.db.CryptString;
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork;

import crypto.CryptException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the wifi_network table. Every write runs in its own transaction, and the key
 * column is stored only in the form produced by the converter.
 */
public final class WiFiNetworkDao_Impl implements WiFiNetworkDao {
  /**
   * Every adapter and statement below is bound to this database, and each write opens and ends its
   * own transaction on it.
   */
  public final RoomDatabase database;

  /**
   * Because its query is INSERT OR IGNORE, an insert that would conflict skips the row instead of
   * failing.
   */
  public final EntityInsertionAdapter<WiFiNetwork> insertAdapter;

  /**
   * Deletes by the entity's _id only; no other field of the passed entity is read.
   */
  public final EntityDeletionOrUpdateAdapter<WiFiNetwork> deleteAdapter;

  /**
   * Rewrites every column of the row whose _id matches the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<WiFiNetwork> updateAdapter;

  /**
   * Compiled once and handed out by acquire; each use must release it, which the callers below do
   * in finally.
   */
  public final SharedSQLiteStatement deleteByIdStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * One instance serves the adapters and both entity reads, so a key written here is read back
   * through the same converter.
   */
  public final Converter converter = new Converter();

  public WiFiNetworkDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<WiFiNetwork>(database) {
      @Override
      public String createQuery() {
        // nullif binds NULL for an id of 0 instead of the number 0; any other id is written as
        // given.
        return "INSERT OR IGNORE INTO `wifi_network` (`ssid`,`key`,`frequency`,`encryption`,`_id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, final WiFiNetwork entity) {
        statement.bindString(1, entity.getSsid());
        final String __tmp;
        // The key column gets encryptToDB's result, not the entity's key object; the other columns
        // bind in query order.
        __tmp = converter.encryptToDB(entity.getKey());
        statement.bindString(2, __tmp);
        statement.bindString(3, entity.getFrequency());
        statement.bindString(4, entity.getEncryption());
        // Bound last to match _id's position in the column list; the nullif in the query applies
        // to this value.
        statement.bindLong(5, entity.getId());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WiFiNetwork>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wifi_network` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, final WiFiNetwork entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WiFiNetwork>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, so the transaction ends without success and
        // the row keeps its old values.
        return "UPDATE OR ABORT `wifi_network` SET `ssid` = ?,`key` = ?,`frequency` = ?,`encryption` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, final WiFiNetwork entity) {
        statement.bindString(1, entity.getSsid());
        final String __tmp;
        __tmp = converter.encryptToDB(entity.getKey());
        statement.bindString(2, __tmp);
        statement.bindString(3, entity.getFrequency());
        statement.bindString(4, entity.getEncryption());
        statement.bindLong(5, entity.getId());
        // The id is bound twice, as the new _id and as the WHERE key; for example, an entity with
        // id 5 updates row 5 and leaves its _id at 5.
        statement.bindLong(6, entity.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wifi_network WHERE _id  = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wifi_network";
        return _query;
      }
    };
  }

  @Override
  public Object delete(final WiFiNetwork ext, final Continuation<? super Integer> $completion) {
    // true runs the callable as a write on Room's transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        database.beginTransaction();
        try {
          // handle returns the number of rows deleted, which is 0 when no row has that _id.
          final int _result = deleteAdapter.handle(ext);
          // Without this mark, endTransaction in finally rolls the delete back, which is also what
          // happens when handle throws.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        // The release in the outer finally returns the statement even when the transaction fails.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // Number of rows removed, which is 0 on an empty table.
            final Integer _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWithId(final long id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          database.beginTransaction();
          try {
            // Count of rows whose _id matched, 0 when none did.
            final Integer _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final WiFiNetwork ext, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() {
        database.beginTransaction();
        try {
          // insertAndReturnId gives the new row's id, or -1 when OR IGNORE skipped the row.
          final Long _result = insertAdapter.insertAndReturnId(ext);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectAll(final Continuation<? super List<WiFiNetwork>> $completion) {
    final String _sql = "SELECT * FROM wifi_network";
    // Pooled query with no arguments; it is released in the finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to execute, which cancels it when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read that does not need the transaction executor.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<WiFiNetwork>>() {
      @Override
      public List<WiFiNetwork> call() throws CryptException {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name once per query, and a missing column throws before any
          // row is read.
          final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfEncryption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Sized to the row count up front; an empty table gives an empty list, not null.
          final List<WiFiNetwork> _result = new ArrayList<WiFiNetwork>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WiFiNetwork _item;
            final String _tmpSsid;
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
            final CryptString _tmpKey;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfKey);
            // decryptFromDB may throw CryptException, which leaves call() and fails the whole
            // read; the finally still closes the cursor.
            _tmpKey = converter.decryptFromDB(_tmp);
            final String _tmpFrequency;
            _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
            final String _tmpEncryption;
            _tmpEncryption = _cursor.getString(_cursorIndexOfEncryption);
            // The constructor takes no id, so the id is set on the entity after it is built.
            _item = new WiFiNetwork(_tmpSsid,_tmpKey,_tmpFrequency,_tmpEncryption);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object selectIdWithFrequency(final String frequency, final Continuation<? super Long> $completion) {
    // The query has no ORDER BY, and the code below reads only the first row, so when several rows
    // share the frequency only one _id is returned.
    final String _sql = "SELECT _id FROM wifi_network WHERE frequency  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, frequency);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Long _result;
          // The result is null both when no row matches and when the matched _id is NULL.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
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
    }, $completion);
  }

  @Override
  public Object selectWithId(final long id, final Continuation<? super WiFiNetwork> $completion) {
    final String _sql = "SELECT * FROM wifi_network WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<WiFiNetwork>() {
      @Override
      public WiFiNetwork call() throws CryptException {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
          final int _cursorIndexOfEncryption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final WiFiNetwork _result;
          // Only the first row is read, and no row gives null.
          if (_cursor.moveToFirst()) {
            final WiFiNetwork _item;
            final String _tmpSsid;
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
            final CryptString _tmpKey;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfKey);
            _tmpKey = converter.decryptFromDB(_tmp);
            final String _tmpFrequency;
            _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
            final String _tmpEncryption;
            _tmpEncryption = _cursor.getString(_cursorIndexOfEncryption);
            _item = new WiFiNetwork(_tmpSsid,_tmpKey,_tmpFrequency,_tmpEncryption);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final WiFiNetwork ext, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        database.beginTransaction();
        try {
          // Number of rows changed: 0 when no row has the entity's _id, in which case nothing is
          // inserted.
          final int _result = updateAdapter.handle(ext);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default upsert inside a database transaction.
  @Override
  public Object upsert(final WiFiNetwork ext, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(database, __cont -> WiFiNetworkDao.super.upsert(ext, __cont), $completion);
  }

  @Override
  public Object upsert(final List<WiFiNetwork> list,
      final Continuation<? super Unit> $completion) {
    // The whole list runs in one transaction, so an exception on any element rolls back the rows
    // this call already wrote.
    return RoomDatabaseKt.withTransaction(database, __cont -> WiFiNetworkDao.super.upsert(list, __cont), $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converters are required from the database, because key conversion goes through the
    // converter field created in this class.
    return Collections.emptyList();
  }
}
