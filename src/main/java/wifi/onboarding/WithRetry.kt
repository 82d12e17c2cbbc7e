package wifi.onboarding

/**
 * Runs block up to times times. Each attempt gets the number of attempts left, counting down
 * from times to 1. A failure is retried while attempts remain and shouldRetry accepts it;
 * otherwise it is thrown.
 */
suspend fun <T> withRetry(
    times: Long,
    shouldRetry: suspend (Throwable) -> Boolean,
    block: suspend (Long) -> T,
): T {
    var remaining = times
    while (true) {
        try {
            return block(remaining)
        } catch (e: Throwable) {
            if (remaining <= 1L || !shouldRetry(e)) throw e
        }
        remaining--
    }
}
