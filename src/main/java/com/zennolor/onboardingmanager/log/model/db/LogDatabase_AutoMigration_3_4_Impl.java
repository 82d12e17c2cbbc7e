/*
 * Upgrades the log table from version 3 to 4, adding one nullable text column that stays NULL in
 * existing rows.
 */
package com.zennolor.onboardingmanager.log.model.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LogDatabase_AutoMigration_3_4_Impl extends Migration {
  public LogDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `LogData` ADD COLUMN `wifi_frequency` TEXT DEFAULT NULL");
  }
}
