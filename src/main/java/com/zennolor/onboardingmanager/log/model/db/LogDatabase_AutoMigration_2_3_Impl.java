/*
 * Upgrades the log table from schema version 2 to 3, adding two nullable text columns whose value
 * is NULL in every existing row.
 */
package com.zennolor.onboardingmanager.log.model.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LogDatabase_AutoMigration_2_3_Impl extends Migration {
  public LogDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `LogData` ADD COLUMN `last_module_comm_info` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `LogData` ADD COLUMN `last_module_status` TEXT DEFAULT NULL");
  }
}
