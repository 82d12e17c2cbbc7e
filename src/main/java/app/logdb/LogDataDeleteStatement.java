/*
 * Room shared statement that deletes every LogData row whose operation_start_time equals the one
 * placeholder, which the caller binds before executing.
 */
package app.logdb;

import androidx.room.SharedSQLiteStatement;

import com.zennolor.onboardingmanager.log.model.db.LogDatabase_Impl;

public final class LogDataDeleteStatement extends SharedSQLiteStatement {
    public LogDataDeleteStatement(LogDatabase_Impl logDatabase_Impl) {
        super(logDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM LogData WHERE operation_start_time = ?";
    }
}
