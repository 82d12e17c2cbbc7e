/*
 * Runs the cancel flow: it opens a "cancel" log operation, sends true on the manager's error
 * channel, closes the operation and stamps an end time on the current log record. It then stores
 * that record and passes the logs to the sender, but only when the log manager has both an
 * operation start time and an access token. Storage goes straight through the Room DAO's database
 * and statements, so these calls must not run inside a suspending transaction.
 */
package app.onboarding

import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.OnboardingManagerImpl
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.log.model.db.entity.LogData
import logdb.LogDataDaoImpl
import logging.LogManagerImpl

/** Sends the cancellation request, ends the "cancel" log operation and sends the collected log data. */
class CancelAndSendLogTask(private val manager: OnboardingManagerImpl) {
    suspend fun execute() {
        // The returned scanId pairs this start with the endLogOperation call below.
        val scanId = (manager.logManager as LogManagerImpl).startLogOperation("cancel")
        OMUtility.writeLogD(TAG, "cancellationRequest.send(true)")
        manager.errorChannel.send(true)
        (manager.logManager as LogManagerImpl).endLogOperation("cancel end", scanId)
        (manager.logManager as LogManagerImpl).currentLogData.setOperation_end_time(LogManagerImpl.formatDate("yyyyMMddHHmmss"))
        val app = manager.appContext
        // If either value is empty, nothing is stored or sent, and the current log record is kept
        // as it is rather than reset.
        if ((manager.logManager as LogManagerImpl).operationStartTime.isEmpty()) {
            OMUtility.writeLog("sendLogData failed. operationStartTime is empty", false)
        } else if ((manager.logManager as LogManagerImpl).accessToken.isEmpty()) {
            OMUtility.writeLog("sendLogData failed. accessToken is empty", false)
        } else {
            val dao = (manager.logManager as LogManagerImpl).logDataDao as LogDataDaoImpl
            var logDataCount = 0
            run {
                val sql = "SELECT COUNT(operation_start_time) FROM LogData"
                val _statement = RoomSQLiteQuery.acquire(sql, 0)
                dao.database.assertNotSuspendingTransaction()
                val _cursor = DBUtil.query(dao.database, _statement, false, null)
                try {
                    // COUNT returns a single row, so the 0 fallback only covers a cursor with no
                    // rows.
                    logDataCount = if (_cursor.moveToFirst()) {
                        _cursor.getInt(0)
                    } else {
                        0
                    }
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }

            // Clear the stored entries once two or more exist
            if (logDataCount >= 2) {
                // Through this path a count of 1 grows to 2 after the insert, while a count of 2
                // or more is wiped and refilled to 1.
                dao.database.assertNotSuspendingTransaction()
                // The shared statement is released in finally, so it goes back to the DAO even if
                // the delete throws.
                val deleteStatement = dao.deleteAllStatement.acquire()
                try {
                    // endTransaction without a prior setTransactionSuccessful rolls the delete
                    // back.
                    dao.database.beginTransaction()
                    try {
                        deleteStatement.executeUpdateDelete()
                        dao.database.setTransactionSuccessful()
                    } finally {
                        dao.database.endTransaction()
                    }
                } finally {
                    dao.deleteAllStatement.release(deleteStatement)
                }
            }
            // This record is the one stamped above. Afterwards the start time and current record
            // are reset, and the sender gets the token and a new timestamp.
            val logData = (manager.logManager as LogManagerImpl).currentLogData
            dao.database.assertNotSuspendingTransaction()
            dao.database.beginTransaction()
            try {
                // The returned row id is not used.
                dao.logDataInsertionAdapter.insertAndReturnId(logData)
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
            (manager.logManager as LogManagerImpl).operationStartTime = ""
            (manager.logManager as LogManagerImpl).currentLogData = LogData()
            (manager.logManager as LogManagerImpl).logSender.send((app), (manager.logManager as LogManagerImpl).accessToken, LogManagerImpl.formatDate("yyyyMMddHHmmss"))
        }

    }
}
