/*
 * Forwards user attributes and screen views to an event tracker. It remembers the last country,
 * user id and language sent in static fields, so each attribute event goes out only when its value
 * changes. setCountry also switches tracking consent: countries in a fixed list opt in, and any
 * other country opts out. updateAll applies whichever of country and user id are non-null and
 * always applies the language. Screen views are sent only for names in a fixed whitelist.
 */
package com.zennolor.ACCsmart.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import consent.FlutterInitializer;
import tracking.EventTracker;

public abstract class KarteTracker {

    /**
     * Upper-case country codes for which tracking is opted in; setCountry upper-cases its input
     * before checking this list.
     */
    private static final List<String> optInCountries = Arrays.asList("IT", "ES", "DK", "DE", "FR", "AU", "NZ", "VN", "MY");

    // Screen names that are sent as view events
    private static final List<String> uploadScreens = Arrays.asList(
            "内蔵V2モジュール_所有者機器登録完了画面",
            "内蔵V2モジュール_利用者機器登録完了画面",
            "A2W所有者機器登録完了画面",
            "A2W利用者機器登録完了画面",
            "Home Screen画面",
            "メイン画面",
            "ウィークリータイマーTOP画面",
            "消費電力量画面_Dayタブ",
            "消費電力量画面_Monthタブ",
            "消費電力量画面_Yearタブ",
            "内蔵V2モジュール_本体QR貼り付け位置選択画面②",
            "内蔵V2モジュール_BLE接続設定TOP画面",
            "内蔵V2モジュール_固定SSID接続説明画面",
            "内蔵V2モジュール_デバイスセキュリティ画面",
            "内蔵機種WIFI設定の確認ガイド画面",
            "内蔵機種APモード接続ガイド画面",
            "A2WアダプタのAPモード起動説明画面",
            "A2Wアダプタパスワード設定画面",
            "A2Wユーザ承認待ち画面",
            "機器登録画面",
            "利用者登録画面",
            "所有者登録画面",
            "内蔵V2モジュール_本体QR貼り付け位置選択画面①"
    );

    /**
     * Last values reported to the tracker, used to suppress repeat events; each is null until its
     * first report.
     */
    private static String currentCountry = null;

    private static String currentUserId = null;

    private static String currentLanguage = null;

    public static void updateAll(String country, String userId, int lancode) {
        if(country!=null) setCountry(country);
        if(userId != null) setUserId(userId);
        setLanguage(lancode);
    }

    public static void setCountry(String userCountry) {
        AppLogger.logDebug("KarteDebug", "Karte currentCountry is " + currentCountry);
        AppLogger.logDebug("KarteDebug", "Karte userCountry is " + userCountry);
        // Matching is case-insensitive, so de upper-cases to DE and opts in; updateAll skips a
        // null country before calling here.
        if (optInCountries.contains(userCountry.toUpperCase())) {
            FlutterInitializer.optIn();
            AppLogger.logDebug("KarteDebug", " Karte Optin ");
            // Opt-in is reapplied on every call, but the country event goes out only when the raw
            // value differs from the last one sent.
            if (currentCountry == null || !currentCountry.equals(userCountry)) {
                currentCountry = userCountry;
                AppLogger.logDebug("KarteDebug", " Karte Upload country ");
                Map<String, Object> values = new HashMap<>();
                values.put("country", userCountry.toUpperCase());
                EventTracker.track("country", values);
            }
        } else {
            // Opting out leaves currentCountry untouched, so switching back to the same opted-in
            // country later sends no new country event.
            FlutterInitializer.optOut();
            AppLogger.logDebug("KarteDebug", " Karte Optout ");
        }
    }

    public static void setUserId(String userId) {
        if (currentUserId == null || !currentUserId.equals(userId)) {
            AppLogger.logDebug("KarteDebug", "Update User ID " + userId);
            currentUserId = userId;
            Map<String, Object> values = new HashMap<>();
            values.put("user_id", userId);
            EventTracker.track("identify", values);
        }
    }

    public static void uploadScreen(String name) {
        // This is an exact, case-sensitive match against the whitelist. The name is passed as both
        // arguments to view.
        if (uploadScreens.contains(name)) {
            AppLogger.logDebug("KarteDebug", " UPLOAD = " + name);
            EventTracker.view(name, name);
        } else {
            AppLogger.logDebug("KarteDebug", " not upload = " + name);
        }
    }

    public static void setLanguage(int lancode) {
        String language;
        // The numeric language code is turned into its decimal text before the lookup, so 2
        // becomes "2".
        language = DeviceSettings.getLanguageCode(Integer.toString(lancode));
        AppLogger.logDebug("KarteDebug", " sendlanguageTracker = " + language);
        // The language event is sent only when the looked-up code differs from the last one sent.
        if(currentLanguage == null || !currentLanguage.equals(language)) {
            currentLanguage = language;
            Map<String, Object> values = new HashMap<>();
            values.put("language", language);
            EventTracker.track("language", values);
        }
    }

}
