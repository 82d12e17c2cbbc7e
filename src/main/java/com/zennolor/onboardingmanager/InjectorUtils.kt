/*
 * Provides process-wide single instances of the log manager and the log server repository. Each
 * getter creates its instance on the first call under a lock on the class companion and returns
 * the stored instance afterwards. The DAO, worker and accessor are built on every call but are
 * used only when the instance is first created.
 */
package com.zennolor.onboardingmanager

import accessor.LogServerAccessor
import android.content.Context
import com.zennolor.onboardingmanager.log.model.db.LogDatabase
import logging.LogManagerImpl
import logmanager.LogWorker
import logserver.LogServerRepository
import logserver.LogServerRepositoryImpl

object InjectorUtils {
    fun getLogManager(context: Context): LogManagerImpl {
        val logDataDao = LogDatabase.getDatabase(context = context).getLogDataDao()
        val worker = LogWorker()
        // シングルトンを二重チェックで生成
        return LogManagerImpl.instance ?: synchronized(LogManagerImpl) {
            LogManagerImpl.instance ?: LogManagerImpl(logDataDao, worker).also {
                LogManagerImpl.instance = it
            }
        }
    }

    fun getLogServerRepository(): LogServerRepository {
        val accessor = LogServerAccessor()
        // シングルトンを二重チェックで生成
        return LogServerRepositoryImpl.instance ?: synchronized(LogServerRepositoryImpl) {
            LogServerRepositoryImpl.instance ?: LogServerRepositoryImpl(accessor).also {
                LogServerRepositoryImpl.instance = it
            }
        }
    }
}
