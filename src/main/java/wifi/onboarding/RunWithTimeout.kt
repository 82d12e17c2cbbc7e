package wifi.onboarding

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs block for at most timeoutSeconds. When the time runs out, onTimeout runs and an
 * IllegalStateException is thrown, so a timeout ends like a poll that never reached its goal.
 */
suspend fun <T : Any> runWithTimeout(
    timeoutSeconds: Long,
    onTimeout: suspend () -> Unit,
    block: suspend () -> T,
): T {
    return withTimeoutOrNull(timeoutSeconds * 1000L) { block() } ?: run {
        onTimeout()
        throw IllegalStateException("Timed out after $timeoutSeconds s")
    }
}
