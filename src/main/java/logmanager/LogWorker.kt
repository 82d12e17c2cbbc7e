/*
 * Queues one WorkManager job per call, which runs SendLogWorkManager with the send time and access
 * token as input data. The job runs only once a network connection is available.
 */
package logmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.zennolor.onboardingmanager.log.model.SendLogWorkManager

/**
 * Hands the stored logs to SendLogWorkManager, which sends them once a network is available.
 */
class LogWorker {
    /**
     * Each call enqueues a separate, unnamed request, so repeated calls are never merged into one.
     */
    fun send(context: Context, accessToken: String, sendTime: String) {
        val request = OneTimeWorkRequestBuilder<SendLogWorkManager>()
            .setInputData(
                workDataOf(
                    "WORK_INPUT_DATA_KEY_SEND_TIME" to sendTime,
                    "WORK_INPUT_DATA_KEY_ACCESS_TOKEN" to accessToken
                )
            )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
