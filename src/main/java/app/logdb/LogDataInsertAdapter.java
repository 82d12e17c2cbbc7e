/*
 * Room insertion adapter that writes one LogData entity into the LogData table with INSERT OR
 * IGNORE, so a row that would break a table constraint is skipped rather than raising an error.
 * bind copies the entity's 28 properties onto the placeholders in the same order as the column
 * list in createQuery. List and structured properties are first turned into strings by the owning
 * DAO's converter. Nullable properties become SQL NULL, and the rest go straight to bindString or
 * bindLong.
 */
package app.logdb;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.LogDataDao_Impl;
import com.zennolor.onboardingmanager.log.model.db.LogDatabase_Impl;
import com.zennolor.onboardingmanager.log.model.db.entity.LogData;

public final class LogDataInsertAdapter extends EntityInsertionAdapter<LogData> {
    /**
     * DAO that owns this adapter; bind reads only its converter field, to turn list and structured
     * values into strings before binding.
     */
    public final LogDataDao_Impl owner;

    public LogDataInsertAdapter(LogDataDao_Impl logDataDao, LogDatabase_Impl logDatabase_Impl) {
        super(logDatabase_Impl);
        this.owner = logDataDao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, LogData logData) {
        String operation_start_time = logData.getOperation_start_time();
        supportSQLiteStatement.bindString(1, operation_start_time);
        String operation_end_time = logData.getOperation_end_time();
        supportSQLiteStatement.bindString(2, operation_end_time);
        String member_user_id = logData.getMember_user_id();
        supportSQLiteStatement.bindString(3, member_user_id);
        String app_name = logData.getApp_name();
        supportSQLiteStatement.bindString(4, app_name);
        String app_ver = logData.getApp_ver();
        supportSQLiteStatement.bindString(5, app_ver);
        String lib_ver = logData.getLib_ver();
        supportSQLiteStatement.bindString(6, lib_ver);
        String device_name = logData.getDevice_name();
        supportSQLiteStatement.bindString(7, device_name);
        String device_os_version = logData.getDevice_os_version();
        supportSQLiteStatement.bindString(8, device_os_version);
        String device_os_build = logData.getDevice_os_build();
        supportSQLiteStatement.bindString(9, device_os_build);
        String module_version = logData.getModule_version();
        supportSQLiteStatement.bindString(10, module_version);
        String product_num = logData.getProduct_num();
        supportSQLiteStatement.bindString(11, product_num);
        String serial_num = logData.getSerial_num();
        supportSQLiteStatement.bindString(12, serial_num);
        // The two SSID settings are bound through bindLong with no null branch, unlike the boxed
        // numbers further down.
        supportSQLiteStatement.bindLong(13, logData.getShared_ssid_type());
        supportSQLiteStatement.bindLong(14, logData.getUse_shared_ssid());
        // The converter turns the prohibited-security list into one string; a null result is
        // stored as SQL NULL instead of being passed to bindString.
        String fromStringList = this.owner.converter.fromStringList(logData.getModule_prohibited_security());
        if (fromStringList == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindString(15, fromStringList);
        }
        String connect_type = logData.getConnect_type();
        supportSQLiteStatement.bindString(16, connect_type);
        // Boxed optional numbers (auto-connect, rssi and later retry_num) bind NULL when absent
        // and otherwise their int value; wifi_encryption and wifi_frequency follow the same
        // null-or-value pattern as strings.
        if (logData.getDevice_auto_connect() == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindLong(17, logData.getDevice_auto_connect().intValue());
        }
        if (logData.getRssi() == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindLong(18, logData.getRssi().intValue());
        }
        if (logData.getWifi_encryption() == null) {
            supportSQLiteStatement.bindNull(19);
        } else {
            supportSQLiteStatement.bindString(19, logData.getWifi_encryption());
        }
        String result = logData.getResult();
        supportSQLiteStatement.bindString(20, result);
        String error_detail_data = logData.getError_detail_data();
        supportSQLiteStatement.bindString(21, error_detail_data);
        // The last module communication data is converted to a string the same way as the
        // prohibited-security list, with NULL when the converter gives null.
        String fromModuleCommunicationData = this.owner.converter.fromModuleCommunicationData(logData.getLast_module_comm_info());
        if (fromModuleCommunicationData == null) {
            supportSQLiteStatement.bindNull(22);
        } else {
            supportSQLiteStatement.bindString(22, fromModuleCommunicationData);
        }
        String last_module_status = logData.getLast_module_status();
        if (last_module_status == null) {
            supportSQLiteStatement.bindNull(23);
        } else {
            supportSQLiteStatement.bindString(23, last_module_status);
        }
        // The api and log lists are converted and bound with bindString without a null branch, so
        // the converter must return non-null strings for them.
        String fromApiList = this.owner.converter.fromApiList(logData.getApi());
        supportSQLiteStatement.bindString(24, fromApiList);
        String fromTextLogList = this.owner.converter.fromTextLogList(logData.getLog());
        supportSQLiteStatement.bindString(25, fromTextLogList);
        String log_send_time = logData.getLog_send_time();
        supportSQLiteStatement.bindString(26, log_send_time);
        // retry_num is stored as the entity holds it; LogDataUpdateRetryStatement rewrites it
        // later for a row keyed by its start time.
        if (logData.getRetry_num() == null) {
            supportSQLiteStatement.bindNull(27);
        } else {
            supportSQLiteStatement.bindLong(27, logData.getRetry_num().intValue());
        }
        if (logData.getWifi_frequency() == null) {
            supportSQLiteStatement.bindNull(28);
        } else {
            supportSQLiteStatement.bindString(28, logData.getWifi_frequency());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // The 28 columns and 28 placeholders match bind's indices 1 to 28 one for one; OR IGNORE
        // makes SQLite drop a conflicting row silently instead of failing the insert.
        return "INSERT OR IGNORE INTO `LogData` (`operation_start_time`,`operation_end_time`,`member_user_id`,`app_name`,`app_ver`,`lib_ver`,`device_name`,`device_os_version`,`device_os_build`,`module_version`,`product_num`,`serial_num`,`shared_ssid_type`,`use_shared_ssid`,`module_prohibited_security`,`connect_type`,`device_auto_connect`,`rssi`,`wifi_encryption`,`result`,`error_detail_data`,`last_module_comm_info`,`last_module_status`,`api`,`log`,`log_send_time`,`retry_num`,`wifi_frequency`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
