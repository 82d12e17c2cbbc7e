package wifi.sharing.repo

import app.datashare.LocalDataSource
import com.zennolor.onboardingmanager.OMUtility
import logging.logTag

class WhiteListRepository(private val datasource: LocalDataSource) {

    fun getWhiteLists(): List<LocalDataSource.WhiteListNetwork> {
        OMUtility.writeLogV(logTag, "getWhiteLists start")

        // Returned as the data source holds it, with no filtering applied here.
        return datasource.whiteLists
    }

    companion object {
        @Volatile private var instance: WhiteListRepository? = null

    }
}
