/*
 * Upgrades the log table from schema version 1 to 2 by adding three nullable columns. Existing
 * rows receive NULL in each, which the version 4 table definition permits.
 */
package com.zennolor.onboardingmanager.log.model.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LogDatabase_AutoMigration_1_2_Impl extends Migration {
  public LogDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `LogData` ADD COLUMN `module_prohibited_security` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `LogData` ADD COLUMN `device_auto_connect` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `LogData` ADD COLUMN `wifi_encryption` TEXT DEFAULT NULL");
  }
}
