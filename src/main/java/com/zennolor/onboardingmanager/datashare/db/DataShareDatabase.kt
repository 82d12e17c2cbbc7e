/*
 * Provides one process-wide Room database for the WiFiNetwork and WiFiNetworkExt entities at
 * schema version 3. getInstance builds it lazily under a lock and registers the 1→2 and 2→3
 * migrations, so older database files are upgraded in place. clear closes the shared instance, and
 * the next getInstance call then builds a new one.
 */
package com.zennolor.onboardingmanager.datashare.db

import android.content.Context
import androidx.room.Database
import com.zennolor.onboardingmanager.datashare.model.WiFiNetwork
import com.zennolor.onboardingmanager.datashare.model.WiFiNetworkExt
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.db.dao.WiFiNetworkDao
import com.zennolor.onboardingmanager.datashare.db.dao.WiFiNetworkExtDao
import logging.LogTagProvider

/**
 * Database for storing Wi-Fi information.
 */
@Database(
    entities = [WiFiNetwork::class, WiFiNetworkExt::class],
    version = 3,
    exportSchema = true
)
abstract class DataShareDatabase : RoomDatabase() {
    abstract fun wifiNetworkDao(): WiFiNetworkDao
    abstract fun wifiNetworkExtDao(): WiFiNetworkExtDao

    companion object {
        /**
         * Volatile makes a finished instance visible to threads that read it outside the
         * synchronized block.
         */
        @Volatile
        private var instance: DataShareDatabase? = null
        fun getInstance(context: Context): DataShareDatabase {
            // The fast path returns without locking. Inside the lock, the second null check stops
            // two threads that both saw null from each building a database.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context,
                    DataShareDatabase::class.java,
                    "om_data_share_database"
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .addCallback(object : Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            OMUtility.writeLogV(LogTagProvider.tagFor(this), "onCreate Callback start")
                            OMUtility.writeLogV(LogTagProvider.tagFor(this), "onCreate Callback end")
                        }
                    }).build().apply {
                        // The instance is stored before the lock is released, so later callers
                        // reuse it.
                        instance = this
                    }
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "migrate 1 to 2 start")
                // The 1→2 step only drops the white_lists table, and IF EXISTS keeps it from
                // failing when that table is absent.
                db.execSQL("DROP TABLE IF EXISTS white_lists")
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "migrate 1 to 2 end")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "migrate $startVersion to $endVersion start")
                // The columns created here must match what Room expects for WiFiNetworkExt, or
                // schema validation after migration fails.
                db.execSQL("CREATE TABLE wifi_network_ext (_id INTEGER NOT NULL PRIMARY KEY, ssid TEXT NOT NULL, key TEXT NOT NULL, frequency TEXT NOT NULL, encryption TEXT NOT NULL)")
                // The unique index allows at most one row for each frequency value.
                db.execSQL("CREATE UNIQUE INDEX index_wifi_network_ext_frequency ON wifi_network_ext (frequency)")
                OMUtility.writeLogV(LogTagProvider.tagFor(this), "migrate $startVersion to $endVersion end")
            }
        }

        /**
         * Closes and drops the shared instance.
         */
        internal fun clear() {
            // Locks the same companion monitor as getInstance, so a close cannot interleave with a
            // build.
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }
}
