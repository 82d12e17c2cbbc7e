/*
 * Room shared statement that sets retry_num on the LogData rows matching a start time; placeholder
 * 1 takes the new count, placeholder 2 the operation_start_time.
 */
package app.logdb;

import androidx.room.SharedSQLiteStatement;

import com.zennolor.onboardingmanager.log.model.db.LogDatabase_Impl;

public final class LogDataUpdateRetryStatement extends SharedSQLiteStatement {
    public LogDataUpdateRetryStatement(LogDatabase_Impl logDatabase_Impl) {
        super(logDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE LogData SET retry_num=? WHERE operation_start_time =?";
    }
}
