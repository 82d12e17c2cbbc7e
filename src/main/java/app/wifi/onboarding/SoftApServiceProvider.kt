/*
 * Hands out one SoftApService kept in the companion object, so every provider shares it and only
 * the first context passed in is used.
 */
package app.wifi.onboarding

import android.content.Context

class SoftApServiceProvider: ServiceHolderBase() {

    fun getInstance(context: Context): SoftApService {
        return instance ?: synchronized(this) {
            instance ?: SoftApService(context).also { instance = it }
        }
    }

    companion object {
        private var instance: SoftApService? = null
    }
}
