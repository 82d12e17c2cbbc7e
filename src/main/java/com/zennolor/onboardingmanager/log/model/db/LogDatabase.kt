/*
 * Declares the Room database that holds LogData rows, with Converter registered for its column
 * types, and shares one instance per process through getDatabase. The instance is built lazily
 * with double-checked locking, and clear lets tests drop it so that the next call builds a new
 * one.
 */
package com.zennolor.onboardingmanager.log.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.log.db.LogDataDao
import com.zennolor.onboardingmanager.log.model.db.entity.LogData
import org.jetbrains.annotations.TestOnly

/**
 * Room : データベースクラス
 *
 */
@Database(
    entities = [LogData::class],
    version = 2,
    exportSchema = false
)
@TypeConverters(value = [Converter::class])
abstract class LogDatabase : RoomDatabase() {
    abstract fun getLogDataDao(): LogDataDao

    companion object {
        /**
         * The volatile field lets other threads see the new instance at the first null check,
         * which runs outside the lock.
         */
        @Volatile
        private var instance: LogDatabase? = null

        // データベースインスタンス取得
        fun getDatabase(context: Context): LogDatabase {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // The application context keeps the singleton from holding a shorter-lived
                        // context. A downgrade drops and recreates the tables instead of failing.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            LogDatabase::class.java, "om_log_database"
                        )
                            .fallbackToDestructiveMigrationOnDowngrade()
                            .build()
                    }
                }
            }
            return instance as LogDatabase
        }

        /**
         * テスト用
         * インスタンスクリア
         *
         */
        @TestOnly
        internal fun clear() {
            synchronized(this) {
                instance = null
            }
        }
    }
}
