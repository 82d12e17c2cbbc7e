/*
 * Turns the log types into JSON strings with Gson so Room can store them in single columns, and
 * back again; each from* method has a matching to* method. The anonymous TypeToken subclasses keep
 * the generic element type, which a plain class literal would lose, so lists come back typed as
 * their elements. Only the ModuleCommunicationInfo and List<String> pairs accept null, and they
 * pass it straight through so the column stays NULL. The APILogData and TextLogData list
 * converters take non-null values only. A new Gson is created on every call.
 */
package com.zennolor.onboardingmanager.log.model.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zennolor.onboardingmanager.log.model.data.APILogData
import com.zennolor.onboardingmanager.log.model.data.ModuleCommunicationInfo
import com.zennolor.onboardingmanager.log.model.data.TextLogData

/**
 * 各型をRoomが扱えるように変換
 *
 */
class Converter {
    // ・APIログ List<APILogData> -> JSON
    @TypeConverter
    fun fromApiList(value: List<APILogData>) =
        Gson().toJson(value, object : TypeToken<List<APILogData>>() {}.type)

    // ・テキストログ List<TextLogData> -> JSON
    @TypeConverter
    fun fromTextLogList(value: List<TextLogData>) =
        Gson().toJson(value, object : TypeToken<List<TextLogData>>() {}.type)

    // ・RemoteとWiFiの通信ログ ModuleCommunicationInfo -> JSON(nullable)
    @TypeConverter
    fun fromModuleCommunicationData(value: ModuleCommunicationInfo?): String? {

        if (value == null) {
            return null
        }

        return Gson().toJson(value, object : TypeToken<ModuleCommunicationInfo>() {}.type)
    }

    // List<String> -> JSON(nullable)
    @TypeConverter
    fun fromStringList(value: List<String>?): String? {

        if (value == null) {
            return null
        }

        return Gson().toJson(value, object : TypeToken<List<String>>() {}.type)
    }


    // ・APIログ JSON -> List<APILogData>
    @TypeConverter
    fun toApiList(value: String) =
        Gson().fromJson<List<APILogData>>(value, object : TypeToken<List<APILogData>>() {}.type)

    // ・テキストログ JSON -> List<TextLogData>
    @TypeConverter
    fun toTextLogList(value: String) =
        Gson().fromJson<List<TextLogData>>(value, object : TypeToken<List<TextLogData>>() {}.type)

    // ・RemoteとWiFiの通信ログ JSON -> ModuleCommunicationInfo(nullable)
    @TypeConverter
    fun toModuleCommunicationData(value: String?): ModuleCommunicationInfo? {
        // A NULL column becomes null without any parsing, which matches what
        // fromModuleCommunicationData writes for a null value.
        if (value == null) {
            return null
        }
        return Gson().fromJson(value, object : TypeToken<ModuleCommunicationInfo>() {}.type)

    }
    // JSON -> List<String>(nullable)
    @TypeConverter
    fun toStringList(value: String?): List<String>? {
        // A NULL column becomes a null list rather than an empty one, so callers must still handle
        // null.
        if (value == null) {
            return null
        }
        return Gson().fromJson(value, object : TypeToken<List<String>>() {}.type)

    }
}
