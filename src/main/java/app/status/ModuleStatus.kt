/*
 * Holds one module's status codes with its network and band, and compares or joins the codes as
 * plain strings.
 */
package app.status

import com.zennolor.onboardingmanager.model.OMFrequency

class ModuleStatus(
    val consetstat: String,
    val stastat: String,
    val staconstat: String,
    val eqregstat: String?,
    val curssid: String?,
    val bssid: String,
    val band: OMFrequency
) {

    fun matchesConsetStastat(value: String): Boolean {
        // Joined without separators, so consetstat "1" with stastat "23" and "12" with "3" both
        // match "123".
        return consetstat + stastat == value
    }

    fun matchesAllStatus(value: String): Boolean {
        return consetstat + stastat + staconstat == value
    }

    fun matchesStastatStaconstat(value: String): Boolean {
        return stastat + staconstat == value
    }

    fun concatStatus(): String {
        // A null eqregstat is appended as the text "null".
        return consetstat + stastat + staconstat + eqregstat
    }

    fun toCsvStatus(): String {
        // Comma-separated, so field boundaries stay visible; a null eqregstat still shows as
        // "null".
        return consetstat + "," + stastat + "," + staconstat + "," + eqregstat
    }

    override fun toString(): String {
        return "ModuleStatus(consetstat=$consetstat, stastat=$stastat, staconstat=$staconstat, eqregstat=$eqregstat, band=$band, curssid=$curssid, bssid=$bssid)"
    }
}
