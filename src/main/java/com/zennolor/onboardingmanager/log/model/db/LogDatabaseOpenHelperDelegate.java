/*
 * Supplies the schema-level callbacks that Room's open helper runs for the log database at schema
 * version 4. These create or drop the single LogData table, pass create, open and
 * destructive-migration events to the callbacks registered on the owning database, and check that
 * an existing LogData table matches the expected columns. It reaches the owner's state only
 * through static accessors on LogDatabase_Impl, which builds this delegate in createOpenHelper.
 * The table definition in createAllTables, the column list in onValidateSchema and the identity
 * hash must change together, or validation fails on open.
 */
package com.zennolor.onboardingmanager.log.model.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class LogDatabaseOpenHelperDelegate extends RoomOpenHelper.Delegate {
  public final LogDatabase_Impl logDatabase;

  public LogDatabaseOpenHelperDelegate(final LogDatabase_Impl logDatabase) {
    // Version 4 matches the last step of the automatic migrations (3 to 4), so a version 1 file
    // reaches it through three steps run in order.
    super(4);
    this.logDatabase = logDatabase;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase supportSQLiteDatabase) {
    // Creates the table only when it is absent. operation_start_time alone is the primary key, so
    // two rows with the same start-time string cannot coexist. Six of the eight nullable columns
    // are the ones the automatic migrations add; rssi and retry_num are nullable without being
    // added by a migration.
    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `LogData` (`operation_start_time` TEXT NOT NULL, `operation_end_time` TEXT NOT NULL, `member_user_id` TEXT NOT NULL, `app_name` TEXT NOT NULL, `app_ver` TEXT NOT NULL, `lib_ver` TEXT NOT NULL, `device_name` TEXT NOT NULL, `device_os_version` TEXT NOT NULL, `device_os_build` TEXT NOT NULL, `module_version` TEXT NOT NULL, `product_num` TEXT NOT NULL, `serial_num` TEXT NOT NULL, `shared_ssid_type` INTEGER NOT NULL, `use_shared_ssid` INTEGER NOT NULL, `module_prohibited_security` TEXT, `connect_type` TEXT NOT NULL, `device_auto_connect` INTEGER, `rssi` INTEGER, `wifi_encryption` TEXT, `result` TEXT NOT NULL, `error_detail_data` TEXT NOT NULL, `last_module_comm_info` TEXT, `last_module_status` TEXT, `api` TEXT NOT NULL, `log` TEXT NOT NULL, `log_send_time` TEXT NOT NULL, `retry_num` INTEGER, `wifi_frequency` TEXT, PRIMARY KEY(`operation_start_time`))");
    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Records the identity hash under row id 42. Room compares this stored value with the hash
    // passed to RoomOpenHelper in LogDatabase_Impl, so both literals must stay equal.
    supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ff88821c1572e1c62be55cd7d23026e')");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase supportSQLiteDatabase) {
    // Drops the table first, then notifies each registered callback of the destructive migration,
    // so callbacks see the database without LogData.
    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `LogData`");
    final List<? extends RoomDatabase.Callback> callbacks = LogDatabase_Impl.getDestructiveCallbacks(this.logDatabase);
    // The null check skips notification when the owner holds no callback list; the same guard
    // appears in onCreate and onOpen.
    if (callbacks != null) {
      for (RoomDatabase.Callback callback : callbacks) {
        callback.onDestructiveMigration(supportSQLiteDatabase);
      }
    }
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase supportSQLiteDatabase) {
    final List<? extends RoomDatabase.Callback> callbacks = LogDatabase_Impl.getCreateCallbacks(this.logDatabase);
    if (callbacks != null) {
      for (RoomDatabase.Callback callback : callbacks) {
        callback.onCreate(supportSQLiteDatabase);
      }
    }
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase database) {
    // The connection must be stored on the owner and the invalidation tracker set up before open
    // callbacks run. This way a callback that queries through the owner finds a live connection
    // and change tracking in place.
    LogDatabase_Impl.setDatabase(this.logDatabase, database);
    LogDatabase_Impl.initInvalidationTracker(this.logDatabase, database);
    final List<? extends RoomDatabase.Callback> callbacks = LogDatabase_Impl.getOpenCallbacks(this.logDatabase);
    if (callbacks != null) {
      for (RoomDatabase.Callback callback : callbacks) {
        callback.onOpen(database);
      }
    }
  }

  @Override
  public void onPostMigrate(final SupportSQLiteDatabase supportSQLiteDatabase) {
  }

  @Override
  public void onPreMigrate(final SupportSQLiteDatabase supportSQLiteDatabase) {
    // Runs before the migration steps; dropFtsSyncTriggers removes Room's full-text-search sync
    // triggers from the database.
    DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase supportSQLiteDatabase) {
    // The initial capacity of 28 equals the number of columns put below.
    final HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(28);
    // The arguments are name, declared type, not-null flag and primary-key position.
    // operation_start_time is the only column with position 1 and all others have 0, matching the
    // single-column primary key.
    hashMap.put("operation_start_time", new TableInfo.Column("operation_start_time", "TEXT", true, 1, null, 1));
    hashMap.put("operation_end_time", new TableInfo.Column("operation_end_time", "TEXT", true, 0, null, 1));
    hashMap.put("member_user_id", new TableInfo.Column("member_user_id", "TEXT", true, 0, null, 1));
    hashMap.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
    hashMap.put("app_ver", new TableInfo.Column("app_ver", "TEXT", true, 0, null, 1));
    hashMap.put("lib_ver", new TableInfo.Column("lib_ver", "TEXT", true, 0, null, 1));
    hashMap.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, 1));
    hashMap.put("device_os_version", new TableInfo.Column("device_os_version", "TEXT", true, 0, null, 1));
    hashMap.put("device_os_build", new TableInfo.Column("device_os_build", "TEXT", true, 0, null, 1));
    hashMap.put("module_version", new TableInfo.Column("module_version", "TEXT", true, 0, null, 1));
    hashMap.put("product_num", new TableInfo.Column("product_num", "TEXT", true, 0, null, 1));
    hashMap.put("serial_num", new TableInfo.Column("serial_num", "TEXT", true, 0, null, 1));
    hashMap.put("shared_ssid_type", new TableInfo.Column("shared_ssid_type", "INTEGER", true, 0, null, 1));
    hashMap.put("use_shared_ssid", new TableInfo.Column("use_shared_ssid", "INTEGER", true, 0, null, 1));
    // The false not-null flag here and on the other nullable columns must mirror the missing NOT
    // NULL in createAllTables, or the comparison below fails.
    hashMap.put("module_prohibited_security", new TableInfo.Column("module_prohibited_security", "TEXT", false, 0, null, 1));
    hashMap.put("connect_type", new TableInfo.Column("connect_type", "TEXT", true, 0, null, 1));
    hashMap.put("device_auto_connect", new TableInfo.Column("device_auto_connect", "INTEGER", false, 0, null, 1));
    hashMap.put("rssi", new TableInfo.Column("rssi", "INTEGER", false, 0, null, 1));
    hashMap.put("wifi_encryption", new TableInfo.Column("wifi_encryption", "TEXT", false, 0, null, 1));
    hashMap.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, 1));
    hashMap.put("error_detail_data", new TableInfo.Column("error_detail_data", "TEXT", true, 0, null, 1));
    hashMap.put("last_module_comm_info", new TableInfo.Column("last_module_comm_info", "TEXT", false, 0, null, 1));
    hashMap.put("last_module_status", new TableInfo.Column("last_module_status", "TEXT", false, 0, null, 1));
    hashMap.put("api", new TableInfo.Column("api", "TEXT", true, 0, null, 1));
    hashMap.put("log", new TableInfo.Column("log", "TEXT", true, 0, null, 1));
    hashMap.put("log_send_time", new TableInfo.Column("log_send_time", "TEXT", true, 0, null, 1));
    hashMap.put("retry_num", new TableInfo.Column("retry_num", "INTEGER", false, 0, null, 1));
    hashMap.put("wifi_frequency", new TableInfo.Column("wifi_frequency", "TEXT", false, 0, null, 1));
    // The expected table has no foreign keys and no indices, so an index present only on the real
    // table also fails validation.
    final TableInfo tableInfo = new TableInfo("LogData", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    // Reads the live table's columns, keys and indices from the opened database.
    final TableInfo read = TableInfo.read(supportSQLiteDatabase, "LogData");
    // Any difference in a column's type, nullability or key position, or an extra or missing
    // column, makes the two TableInfo values unequal.
    if (!tableInfo.equals(read)) {
      // The message names the entity class and prints both the expected and found definitions,
      // which shows which column differs.
      return new RoomOpenHelper.ValidationResult(false, "LogData(com.zennolor.onboardingmanager.log.model.db.entity.LogData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
