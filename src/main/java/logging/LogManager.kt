package logging

import android.content.Context

/**
 * Records one onboarding operation: the calls made (start/end), the settings used and the text
 * log written through OMUtility.
 */
interface LogManager {
    /**
     * Adds a line of text log, written from the given source file.
     */
    fun i(message: String, fileName: String)

    fun initialize(context: Context)

    /**
     * Records the start of an API call and returns the id that end() takes.
     */
    fun start(api: String): Int

    fun end(result: String, requestId: Int)

    fun setBackgroundRequest(backgroundRequest: Boolean)

    fun setProductNo(productNo: String)

    fun setManufactureNo(manufactureNo: String)

    fun setConnectionType(connectionType: String)
}
