package app.datashare

import com.zennolor.onboardingmanager.datashare.model.WhiteList

/**
 * The apps (package name and SHA-256 hash of the signing certificate) that Wi-Fi networks are
 * shared with, in both directions. None are configured in this build.
 */
class LocalDataSource {
    val whiteLists: List<WhiteList> = emptyList()
}
