/*
 * Room shared statement that deletes every LogData row except those whose operation_start_time
 * equals the highest value in descending order; an empty table loses nothing.
 */
package app.logdb;

import androidx.room.SharedSQLiteStatement;

import com.zennolor.onboardingmanager.log.model.db.LogDatabase_Impl;

public final class LogDataTrimStatement extends SharedSQLiteStatement {
    public LogDataTrimStatement(LogDatabase_Impl logDatabase_Impl) {
        super(logDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM LogData where operation_start_time NOT IN (SELECT operation_start_time from LogData ORDER BY operation_start_time DESC LIMIT 1)";
    }
}
