package logserver

import com.zennolor.onboardingmanager.log.model.data.SendLogData

/**
 * Sends one stored onboarding log to the log server.
 */
interface LogServerRepository {
    /**
     * @return true when the server accepted the log
     */
    suspend fun send(accessToken: String, appName: String, userAgent: String, sendLog: SendLogData): Boolean
}
