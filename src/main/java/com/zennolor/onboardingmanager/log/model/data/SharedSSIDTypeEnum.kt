/*
 * Lists the shared SSID usage categories, each carrying the integer code given in the comments
 * above, with -1 for an unset or failed value.
 */
package com.zennolor.onboardingmanager.log.model.data

// Enum为0000出力値  取得に失敗した場合-1

/*
共有SSID使用タイプの区分
*/
// -1：取得失敗
// 0：処理なし
// 11：OB-WiFiネットワークの共有SSID（本アプリケーション）
// 12：OB-WiFiネットワークの共有SSID（本アプリケーション以外）
// 21：OB-WiFiネットワーク（機器接続）の共有SSID（本アプリケーション）
// 22：OB-WiFiネットワーク（機器接続）の共有SSID（本アプリケーション以外）
enum class SharedSSIDTypeEnum(val value : Int) {
    INITIAL_VALUE(-1),
    EMPTY(0),
    WIFI_NETWORK_APP(11),
    WIFI_NETWORK_OTHER_APP(12),
    WIFI_NETWORK_EXT_APP(21),
    WIFI_NETWORK_EXT_OTHER_APP(22)
}
