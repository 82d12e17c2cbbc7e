/*
 * Maps a status Pair to a step name: AlreadySetUp gives "ChangeSSID", every other status gives
 * "ConnectWiFi", and a result that is not a Pair gives null.
 */
package app.onboarding

import com.zennolor.onboardingmanager.OMUtility
import com.zennolor.onboardingmanager.TAG
import com.zennolor.onboardingmanager.model.OMStatusNotify

class StatusToSsidMapper {
    fun map(result: Any?): String? {
        val pair = result as? Pair<*, *> ?: return null
        val statusNotify = pair.first as OMStatusNotify
        OMUtility.writeLogD(TAG, "to: statusNotify: $statusNotify")
        return when (statusNotify) {
            OMStatusNotify.AlreadySetUp -> "ChangeSSID"
            else -> "ConnectWiFi"
        }
    }
}
