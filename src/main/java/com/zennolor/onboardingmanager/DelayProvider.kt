/*
 * Suspends the calling coroutine for the given milliseconds by forwarding to
 * kotlinx.coroutines.delay.
 */
package com.zennolor.onboardingmanager

object DelayProvider {
    suspend fun delay(milliseconds: Long){
        kotlinx.coroutines.delay(milliseconds)
    }
}
