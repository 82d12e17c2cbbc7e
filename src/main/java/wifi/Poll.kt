package wifi

import wifi.onboarding.runWithTimeout
import wifi.onboarding.withRetry

/**
 * Polls the module: block runs up to times times (it gets the number of polls left) while
 * shouldRetry accepts its failure, all within timeoutSeconds.
 */
suspend fun poll(
    times: Long,
    timeoutSeconds: Long,
    shouldRetry: suspend (Throwable) -> Boolean,
    onTimeout: suspend () -> Unit,
    block: suspend (Long) -> Unit,
) {
    runWithTimeout(timeoutSeconds, onTimeout) { withRetry(times, shouldRetry, block) }
}
