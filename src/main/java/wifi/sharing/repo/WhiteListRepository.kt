/*
 * Returns white lists straight from the injected LocalDataSource, logging a verbose entry on each
 * call.
 */
package wifi.sharing.repo

import app.datashare.LocalDataSource
import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.datashare.model.WhiteList
import logging.LogTagProvider

class WhiteListRepository(private val datasource: LocalDataSource) {

    fun getWhiteLists(): List<WhiteList> {
        OMUtility.writeLogV(LogTagProvider.tagFor(this), "getWhiteLists start")

        return datasource.whiteLists
    }

    companion object {
        /**
         * Volatile, so an assignment made on one thread is visible to readers on other threads.
         */
        @Volatile var instance: WhiteListRepository? = null

    }
}
