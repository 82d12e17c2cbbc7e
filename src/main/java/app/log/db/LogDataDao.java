package app.log.db;

import com.zennolor.onboardingmanager.log.model.db.entity.LogData;

import java.util.List;

/**
 * Room DAO of the LogData table: the onboarding logs kept until SendLogWorkManager has sent them.
 * LogDatabase_Impl hands out dao.LogDataDao_Impl as its implementation.
 */
public interface LogDataDao {
    List<LogData> getAllLogs();

    int getLogCount();

    long insertLog(LogData logData);

    int deleteLog(String operationStartTime);

    /**
     * Keeps only the row with the latest operation_start_time.
     */
    int deleteOldLogs();

    int updateRetryNum(String operationStartTime, int retryNum);
}
