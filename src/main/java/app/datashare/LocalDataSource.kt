package app.datashare

import com.zennolor.onboardingmanager.datashare.model.WhiteList

/**
 * The apps (package name and SHA-256 hash of the signing certificate) that Wi-Fi networks are
 * shared with, in both directions. The maker's list of partner apps can't be had: one stand-in
 * partner app takes its place (signed with stubs/services/standin/phone/partner_app_cert.pem).
 */
class LocalDataSource {
    val whiteLists: List<WhiteList> = listOf(
        WhiteList(
            "com.zennolor.partnerapp",
            "88:B0:05:1D:2E:14:26:76:42:4A:89:85:98:3C:4A:EB:CD:76:E8:79:BE:41:AD:43:D9:DA:5F:6E:9B:57:2D:8D"
        )
    )
}
