/*
 * Sends one log on the IO dispatcher through LogServerAccessor, wrapped in SendLogDataBody. It
 * returns true only when the call's appResult is SUCCESS; every other result type gives false.
 */
package logserver

import accessor.LogServerAccessor
import com.zennolor.onboardingmanager.log.model.data.SendLogData
import com.zennolor.onboardingmanager.log.server.model.LogServerCallResultType
import com.zennolor.onboardingmanager.log.server.model.SendLogDataBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogServerRepositoryImpl(private val accessor: LogServerAccessor) : LogServerRepository {

    override suspend fun send(accessToken: String, appName: String, userAgent: String, sendLog: SendLogData): Boolean =
        withContext(Dispatchers.IO) {
            accessor.sendLog(accessToken, appName, userAgent, SendLogDataBody(sendLog)).appResult ==
                LogServerCallResultType.SUCCESS
        }

    companion object {
        /**
         * Volatile makes an instance set on one thread visible to other threads.
         */
        @Volatile
        var instance: LogServerRepositoryImpl? = null
    }
}
