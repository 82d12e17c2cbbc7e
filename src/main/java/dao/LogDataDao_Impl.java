package dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.log.db.LogDataDao;
import app.logdb.LogDataDeleteStatement;
import app.logdb.LogDataInsertAdapter;
import app.logdb.LogDataTrimStatement;
import app.logdb.LogDataUpdateRetryStatement;

import com.zennolor.onboardingmanager.log.model.db.Converter;
import com.zennolor.onboardingmanager.log.model.db.LogDatabase_Impl;
import com.zennolor.onboardingmanager.log.model.db.entity.LogData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of LogDataDao over the LogData table. Each write runs in its own
 * transaction; list columns go through the converter in both directions.
 */
public final class LogDataDao_Impl implements LogDataDao {
  public final LogDatabase_Impl database;

  public final Converter converter = new Converter();

  public final LogDataInsertAdapter logDataInsertionAdapter;

  public final LogDataDeleteStatement deleteStatement;

  /**
   * Drops every row but the newest one.
   */
  public final LogDataTrimStatement deleteAllStatement;

  public final LogDataUpdateRetryStatement updateRetryStatement;

  public LogDataDao_Impl(LogDatabase_Impl database) {
    this.database = database;
    this.logDataInsertionAdapter = new LogDataInsertAdapter(this, database);
    this.deleteStatement = new LogDataDeleteStatement(database);
    this.deleteAllStatement = new LogDataTrimStatement(database);
    this.updateRetryStatement = new LogDataUpdateRetryStatement(database);
  }

  @Override
  public long insertLog(final LogData logData) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long id = logDataInsertionAdapter.insertAndReturnId(logData);
      database.setTransactionSuccessful();
      return id;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteLog(final String operationStartTime) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = deleteStatement.acquire();
    statement.bindString(1, operationStartTime);
    try {
      database.beginTransaction();
      try {
        int count = statement.executeUpdateDelete();
        database.setTransactionSuccessful();
        return count;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteStatement.release(statement);
    }
  }

  @Override
  public int deleteOldLogs() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        int count = statement.executeUpdateDelete();
        database.setTransactionSuccessful();
        return count;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(statement);
    }
  }

  @Override
  public int updateRetryNum(final String operationStartTime, final int retryNum) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement statement = updateRetryStatement.acquire();
    statement.bindLong(1, retryNum);
    statement.bindString(2, operationStartTime);
    try {
      database.beginTransaction();
      try {
        int count = statement.executeUpdateDelete();
        database.setTransactionSuccessful();
        return count;
      } finally {
        database.endTransaction();
      }
    } finally {
      updateRetryStatement.release(statement);
    }
  }

  @Override
  public int getLogCount() {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(operation_start_time) FROM LogData", 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public List<LogData> getAllLogs() {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM LogData", 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      final List<LogData> result = new ArrayList<LogData>(cursor.getCount());
      while (cursor.moveToNext()) {
        final LogData item = new LogData();
        item.setOperation_start_time(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "operation_start_time")));
        item.setOperation_end_time(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "operation_end_time")));
        item.setMember_user_id(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "member_user_id")));
        item.setApp_name(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "app_name")));
        item.setApp_ver(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "app_ver")));
        item.setLib_ver(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lib_ver")));
        item.setDevice_name(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "device_name")));
        item.setDevice_os_version(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "device_os_version")));
        item.setDevice_os_build(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "device_os_build")));
        item.setModule_version(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "module_version")));
        item.setProduct_num(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "product_num")));
        item.setSerial_num(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "serial_num")));
        item.setShared_ssid_type(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "shared_ssid_type")));
        item.setUse_shared_ssid(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "use_shared_ssid")));
        final int prohibited = CursorUtil.getColumnIndexOrThrow(cursor, "module_prohibited_security");
        item.setModule_prohibited_security(converter.toStringList(cursor.isNull(prohibited) ? null : cursor.getString(prohibited)));
        item.setConnect_type(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "connect_type")));
        final int autoConnect = CursorUtil.getColumnIndexOrThrow(cursor, "device_auto_connect");
        item.setDevice_auto_connect(cursor.isNull(autoConnect) ? null : cursor.getInt(autoConnect));
        final int rssi = CursorUtil.getColumnIndexOrThrow(cursor, "rssi");
        item.setRssi(cursor.isNull(rssi) ? null : cursor.getInt(rssi));
        final int encryption = CursorUtil.getColumnIndexOrThrow(cursor, "wifi_encryption");
        item.setWifi_encryption(cursor.isNull(encryption) ? null : cursor.getString(encryption));
        item.setResult(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "result")));
        item.setError_detail_data(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "error_detail_data")));
        final int commInfo = CursorUtil.getColumnIndexOrThrow(cursor, "last_module_comm_info");
        item.setLast_module_comm_info(converter.toModuleCommunicationData(cursor.isNull(commInfo) ? null : cursor.getString(commInfo)));
        final int status = CursorUtil.getColumnIndexOrThrow(cursor, "last_module_status");
        item.setLast_module_status(cursor.isNull(status) ? null : cursor.getString(status));
        item.setApi(new ArrayList<>(converter.toApiList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "api")))));
        item.setLog(new ArrayList<>(converter.toTextLogList(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "log")))));
        item.setLog_send_time(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "log_send_time")));
        final int retry = CursorUtil.getColumnIndexOrThrow(cursor, "retry_num");
        item.setRetry_num(cursor.isNull(retry) ? null : cursor.getInt(retry));
        final int frequency = CursorUtil.getColumnIndexOrThrow(cursor, "wifi_frequency");
        item.setWifi_frequency(cursor.isNull(frequency) ? null : cursor.getString(frequency));
        result.add(item);
      }
      return result;
    } finally {
      cursor.close();
      statement.release();
    }
  }
}
