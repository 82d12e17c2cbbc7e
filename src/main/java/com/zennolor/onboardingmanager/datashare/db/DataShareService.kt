package com.zennolor.onboardingmanager.datashare.db

import android.content.UriMatcher
import java.util.Locale

/**
 * This class defines features common to Content Provider and Content Resolver.
 *
 * @property applicationId Application ID required to build a URI.
 */
class DataShareService(private val applicationId: String) {
    /**
     * Builds UriMatcher.
     *
     * @return UriMatcher.
     */
    fun getUriMatcher(): UriMatcher {
        // A new matcher is built on every call, with URI patterns keyed on applicationId, so they
        // match the IDs used in the MIME types below.
        return DataShareProvider.UriMatcherFactory(applicationId).create()
    }

    /**
     * Define MIME Type of wifi_network_ext item.
     */
    val typeOfWiFiExtItem: String
        get() = String.format(Locale.ROOT, "vnd.android.cursor.item/vnd.%s.onboardingprovider.wifi_network_ext", applicationId)

    /**
     * Define MIME Type of wifi_network_ext directory.
     */
    val typeOfWiFiExtDir: String
        get() = String.format(Locale.ROOT, "vnd.android.cursor.dir/vnd.%s.onboardingprovider.wifi_network_ext", applicationId)

    /**
     * Define MIME Type of wifi_network item.
     */
    val typeOfWiFiItem: String
        get() = String.format(Locale.ROOT, "vnd.android.cursor.item/vnd.%s.onboardingprovider.wifi_network", applicationId)

    /**
     * Define MIME Type of wifi_network directory.
     */
    val typeOfWiFiDir: String
        get() = String.format(Locale.ROOT, "vnd.android.cursor.dir/vnd.%s.onboardingprovider.wifi_network", applicationId)
}
