/*
 * Carries a device's identifiers and capability lists, and derives TKIP flags from those lists.
 */
package app.status

data class DeviceProfile(
    val hashedGuid: String,
    val communicationId: String,
    val partId: String,
    val adpVersion: String,
    val supportFuncList: List<String>,
    val prohibitedSecurityList: List<String>
) {
    /**
     * True when any prohibited entry contains "(TKIP)" anywhere, not only as an exact value.
     */
    val containsTkip: Boolean
        get() = prohibitedSecurityList.any { it.contains("(TKIP)") }

    /**
     * Needs an exact "DISABLETKIP" entry.
     */
    val isTkipDisabled: Boolean
        get() = supportFuncList.contains("DISABLETKIP")
}
