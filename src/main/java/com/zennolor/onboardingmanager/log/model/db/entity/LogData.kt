package com.zennolor.onboardingmanager.log.model.db.entity

import com.zennolor.onboardingmanager.log.model.data.APILogData
import com.zennolor.onboardingmanager.log.model.data.ModuleCommunicationInfo
import com.zennolor.onboardingmanager.log.model.data.SharedSSIDTypeEnum
import com.zennolor.onboardingmanager.log.model.data.TextLogData
import com.zennolor.onboardingmanager.log.model.data.UseSharedSSIDEnum
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 各種ログデータを格納するエンティティ
 * @property operation_start_time: String, 処理の開始日時
 * @property operation_end_time: String, 処理の終了日時
 * @property member_user_id: String, 所属するユーザID
 * @property app_name: String, ログ送信当時のアプリ名
 * @property app_ver: String, ログ送信当時のアプリのバージョン
 * @property lib_ver: String, ログ送信当時のライブラリのバージョン
 * @property device_name: String, デバイス名
 * @property device_os_version: String, デバイスOSバージョン
 * @property device_os_build: String, デバイスのビルド番号
 * @property module_version: String, モジュールのバージョン
 * @property product_num: String, モジュールの製造No.
 * @property serial_num: String, モジュールのシリアルNo.
 * @property shared_ssid_type: Int, 共用SSID種別 (SharedSSIDTypeEnumの値)
 * @property use_shared_ssid: Int, 共用SSID使用状況 (UseSharedSSIDEnumの値)
 * @property module_prohibited_security: List<String>?, モジュールが使用しないセキュリティ方式群
 * @property connect_type: String, 接続種別
 * @property device_auto_connect: Int?, モジュールの自動接続状態
 * @property rssi: Int?, モジュールの電波強度
 * @property wifi_encryption: String?, 暗号化方式
 * @property result: String, オンボーディング結果
 * @property error_detail_data: String, エラー理由
 * @property last_module_comm_info: ModuleCommunicationInfo?, 直前のモジュール通信状態情報
 * @property last_module_status: String?, Module側でエラーが発生した場合に該当モジュールのステータス
 * @property api: List<APILogData>, APIを使用した場合にその引数やリターンコードなど
 * @property log: List<TextLogData>, 各種ログメッセージ
 * @property log_send_time: String, ログ送信日時
 * @property retry_num: Int?, リトライ回数
 * @property wifi_frequency: String?, Wi-Fi接続の周波数
 */
data class LogData (
    var operation_start_time: String = "",
    var operation_end_time: String = "",
    var member_user_id: String = "",
    var app_name: String = "",
    var app_ver: String = "",
    var lib_ver: String = "",
    var device_name: String = "",
    var device_os_version: String = "",
    var device_os_build: String = "",
    var module_version: String = "",
    var product_num: String = "",
    var serial_num: String = "",
    var shared_ssid_type: Int = SharedSSIDTypeEnum.INITIAL_VALUE.value,
    var use_shared_ssid: Int = UseSharedSSIDEnum.UNUSED.value,
    var module_prohibited_security: List<String>? = null,
    var connect_type: String = "",
    var device_auto_connect: Int? = null,
    var rssi: Int? = null,
    var wifi_encryption: String? = null,
    var result: String = "SUSPEND",
    var error_detail_data: String = "",
    var last_module_comm_info: ModuleCommunicationInfo? = null,
    var last_module_status: String? = null,
    var api: MutableList<APILogData> = CopyOnWriteArrayList(),
    var log: MutableList<TextLogData> = CopyOnWriteArrayList(),
    var log_send_time: String = "",
    var retry_num: Int? = 0,
    var wifi_frequency: String? = null
)
