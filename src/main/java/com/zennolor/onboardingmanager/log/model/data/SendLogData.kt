/*
 * Holds one operation's log record. It covers start and end times, app, library, device and OS
 * details, module identity, shared-SSID and Wi-Fi connection settings, the outcome with error
 * detail and last module state, and lists of API call and internal text logs. Every property is a
 * mutable var with a default, so a record can be created empty and filled in as the operation
 * runs. result starts as SUSPEND, and the enum-backed fields start at INITIAL_VALUE and UNUSED.
 */
package com.zennolor.onboardingmanager.log.model.data

import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * As a data class, copy() is shallow, so a copy shares the same api and log list instances. Each
 * default list is a CopyOnWriteArrayList, whose iterators walk a snapshot and do not fail when the
 * list changes meanwhile.
 */
data class SendLogData (
    // 処理開始時間
    var operation_start_time:String = "",

    // 処理終了時間
    var operation_end_time:String = "",

    // 会員ユーザID
    var member_user_id:String = "",

    // アプリ名
    var app_name:String = "",

    // アプリバージョン
    var app_ver:String = "",

    // ライブラリバージョン
    var lib_ver:String = "",

    // デバイス機種型番
    var device_name:String = "",

    // OSバージョン
    var device_os_version:String = "",

    // OSビルド番号
    var device_os_build:String = "",

    // モジュールバージョン
    var module_version:String? = null,

    // モジュール品番
    var product_num:String? = null,

    // モジュールシリアル番号
    var serial_num:String? = null,

    // 共有SSID区分
    var shared_ssid_type:Int = SharedSSIDTypeEnum.INITIAL_VALUE.value,

    // 共有SSID使用フラグ
    var use_shared_ssid:Int = UseSharedSSIDEnum.UNUSED.value,

    // 選択不可のセキュリティ方式
    var module_prohibited_security:List<String>? = null,

    // 接続タイプ
    var connect_type:String? = null,

    // デバイス自動接続
    var device_auto_connect:Int? = null,

    // RSSI
    var rssi:Int? = null,

    // 暗号化方式
    var wifi_encryption:String? = null,

    // 実行結果
    var result:String = "SUSPEND",

    // エラー詳細情報
    var error_detail_data: OMNotifyData? = null,

    // 最終モジュール通信情報
    var last_module_comm_info: ModuleCommunicationInfo? = null,

    // 最終モジュールステータス
    var last_module_status:String? = null,

    // API呼び出しログ
    var api:List<APILogData> = CopyOnWriteArrayList(),

    // 処理内部ログ
    var log:List<TextLogData> = CopyOnWriteArrayList(),
    
    // ログ送信時刻
    var log_send_time:String = "",

    // wifi周波数
    var wifi_frequency:String? = null
)
