/*
 * Implements the log database on Room. It builds the open helper around
 * LogDatabaseOpenHelperDelegate, tracks changes to the single LogData table, supplies the three
 * automatic migrations in version order and hands out one lazily created DAO. The static accessors
 * let the delegate read the registered callback list and set the open connection on this instance
 * during open. The identity hash passed to RoomOpenHelper must equal the one the delegate writes
 * in createAllTables.
 */
package com.zennolor.onboardingmanager.log.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.log.db.LogDataDao;
import dao.LogDataDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDatabase_Impl extends LogDatabase {
  // Volatile so that the unsynchronised first read in getLogDataDao sees a fully constructed DAO
  // published by another thread.
  public volatile LogDataDao_Impl _logDataDao;

  // The three callback getters all return the same mCallbacks list; the delegate picks which event
  // method to invoke on each entry.
  public static List<? extends RoomDatabase.Callback> getDestructiveCallbacks(LogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCreateCallbacks(LogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Called by the delegate's onOpen before the invalidation tracker is set up.
  public static void setDatabase(LogDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static void initInvalidationTracker(LogDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List<? extends RoomDatabase.Callback> getOpenCallbacks(LogDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must equal the identity hash that the delegate inserts into
    // room_master_table; the second is passed as the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new LogDatabaseOpenHelperDelegate(this),
        "0ff88821c1572e1c62be55cd7d23026e", "257e4b53c237a30652d85a9d34721781");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory produces the actual helper, using the file name taken from
    // configuration.name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LogData is observed; there are no shadow or view tables, hence the empty maps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogData");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so this fails when called on the main thread unless
    // main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LogData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run even when the delete fails. VACUUM is skipped if an outer
      // transaction is still open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // LogDataDao needs no type converters, so its list is empty.
    _typeConvertersMap.put(LogDataDao.class, Collections.emptyList());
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
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Listed in version order; together they carry a version 1 file to version 4.
    _autoMigrations.add(new LogDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new LogDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new LogDatabase_AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  @Override
  public LogDataDao getLogDataDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_logDataDao != null) {
      return _logDataDao;
    } else {
      synchronized(this) {
        if(_logDataDao == null) {
          _logDataDao = new LogDataDao_Impl(this);
        }
        return _logDataDao;
      }
    }
  }
}
