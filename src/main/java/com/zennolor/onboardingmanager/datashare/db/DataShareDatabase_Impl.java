/*
 * Declares the schema of two Wi-Fi tables of identical shape for Room and hands out their DAOs.
 * Room calls createOpenHelper to build the SQLite helper. Its delegate creates the tables on first
 * open, drops them on a destructive migration and compares the schema it finds against the
 * expected one. On every open it also stores the database and starts invalidation tracking. The
 * invalidation tracker watches both tables so observers learn of writes, and clearAllTables
 * empties both in one transaction. Each DAO is built on its first request and shared afterwards.
 */
package com.zennolor.onboardingmanager.datashare.db;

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

import com.zennolor.onboardingmanager.datashare.db.dao.WiFiNetworkDao;
import com.zennolor.onboardingmanager.datashare.db.dao.WiFiNetworkDao_Impl;
import com.zennolor.onboardingmanager.datashare.db.dao.WiFiNetworkExtDao;
import com.zennolor.onboardingmanager.datashare.db.dao.WiFiNetworkExtDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of DataShareDatabase, schema version 3: the tables wifi_network and
 * wifi_network_ext, one row per frequency each. Older versions are brought up by the migrations
 * that DataShareDatabase adds to its builder.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataShareDatabase_Impl extends DataShareDatabase {
  // Written into room_master_table when the tables are created, and passed to RoomOpenHelper,
  // which compares it with the stored value when opening to detect a schema that changed without a
  // version change.
  private static final String IDENTITY_HASH = "3a6c9e1b27d04f58a2b1c7d9e0f4a612";

  // Null until wifiNetworkDao is first called; volatile so a thread reading it outside the lock
  // sees a fully set reference.
  private volatile WiFiNetworkDao _wiFiNetworkDao;

  private volatile WiFiNetworkExtDao _wiFiNetworkExtDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version; a database file at a lower version goes through migration
    // before onOpen runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_network` (`_id` INTEGER NOT NULL PRIMARY KEY, `ssid` TEXT NOT NULL, `key` TEXT NOT NULL, `frequency` TEXT NOT NULL, `encryption` TEXT NOT NULL)");
        // Makes frequency unique within the table, so a second row with the same frequency text
        // violates the constraint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_wifi_network_frequency` ON `wifi_network` (`frequency`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_network_ext` (`_id` INTEGER NOT NULL PRIMARY KEY, `ssid` TEXT NOT NULL, `key` TEXT NOT NULL, `frequency` TEXT NOT NULL, `encryption` TEXT NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_wifi_network_ext_frequency` ON `wifi_network_ext` (`frequency`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single hash row however often this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `wifi_network`");
        db.execSQL("DROP TABLE IF EXISTS `wifi_network_ext`");
        // mCallbacks is null when the builder registered no callbacks, hence the check here and in
        // onCreate and onOpen.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Records the open database on the RoomDatabase and starts change tracking before any user
        // callback sees it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback callback : mCallbacks) {
            callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Both tables share one shape, so one loop builds the expected TableInfo for each. The
        // index name comes from the table name; for example wifi_network gives
        // index_wifi_network_frequency, matching the CREATE statements. The first mismatch returns
        // at once, so a broken wifi_network hides any problem in wifi_network_ext.
        for (String table : new String[] {"wifi_network", "wifi_network_ext"}) {
          final HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(5);
          // true means NOT NULL. The 1 puts _id first in the primary key, while 0 on the other
          // columns keeps them out of it.
          columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          columns.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          columns.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          columns.put("frequency", new TableInfo.Column("frequency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          columns.put("encryption", new TableInfo.Column("encryption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(1);
          indices.add(new TableInfo.Index("index_" + table + "_frequency", true, Arrays.asList("frequency"), Arrays.asList("ASC")));
          final TableInfo expected = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), indices);
          final TableInfo found = TableInfo.read(db, table);
          if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + expected + "\n Found:\n" + found);
          }
        }
        // Reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The trailing names are the tables to observe; there are no shadow or view tables, so both
    // maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wifi_network", "wifi_network_ext");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wifi_network`");
      _db.execSQL("DELETE FROM `wifi_network_ext`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction even when a delete threw; the checkpoint copies the write-ahead
      // log into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open, for example when clearAllTables is called from inside runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // they were supplied to the builder.
    _typeConvertersMap.put(WiFiNetworkDao.class, WiFiNetworkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WiFiNetworkExtDao.class, WiFiNetworkExtDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so this method and getAutoMigrations return empty collections.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public WiFiNetworkDao wifiNetworkDao() {
    // Once the DAO exists, this read skips the lock; the synchronized block re-checks so that two
    // threads which both saw null create only one instance.
    if (_wiFiNetworkDao != null) {
      return _wiFiNetworkDao;
    }
    synchronized (this) {
      if (_wiFiNetworkDao == null) {
        _wiFiNetworkDao = new WiFiNetworkDao_Impl(this);
      }
      return _wiFiNetworkDao;
    }
  }

  @Override
  public WiFiNetworkExtDao wifiNetworkExtDao() {
    // Same pattern as wifiNetworkDao, locking the same monitor, this.
    if (_wiFiNetworkExtDao != null) {
      return _wiFiNetworkExtDao;
    }
    synchronized (this) {
      if (_wiFiNetworkExtDao == null) {
        _wiFiNetworkExtDao = new WiFiNetworkExtDao_Impl(this);
      }
      return _wiFiNetworkExtDao;
    }
  }
}
