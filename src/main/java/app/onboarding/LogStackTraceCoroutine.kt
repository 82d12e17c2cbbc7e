/*
 * Writes the file name of one stack trace element to the log manager under the given tag.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import log.LogManagerImpl

class LogStackTraceCoroutine(private val tag: String?, private val element: StackTraceElement) {

    suspend fun run() {
        // Nothing is written when no log manager is set, and a missing file name is written as an
        // empty string.
        OMUtility.logManager?.let { logManager ->
            (logManager as LogManagerImpl).writeLog(tag, element.fileName ?: "")
        }
    }
}
