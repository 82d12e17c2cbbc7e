/*
 * Wi-Fi band values, each with a string label; fromString matches that label exactly and falls
 * back to UNKNOWN.
 */
package com.zennolor.onboardingmanager.model

enum class OMFrequency(val value: String) {
    UNKNOWN("") ,
    Freq24GHz("2.4"),
    Freq5GHz("5"),
    Freq24GHzAnd5GHz("2.4&5");

    fun toFrequencyValue(): String {
        return when (this) {
            Freq24GHz -> "2.4"
            Freq5GHz -> "5"
            else -> "unknown"
        }
    }

    companion object {
        /**
         * For example, "2.4&5" gives Freq24GHzAnd5GHz, while "2.4GHz" gives UNKNOWN.
         */
        fun fromString(string: String): OMFrequency =
                    values().firstOrNull { it.value == string} ?: UNKNOWN
    }
}
