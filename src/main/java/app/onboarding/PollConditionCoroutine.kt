package app.onboarding

/**
 * Whether a failed registration status poll is polled again: a status that is not final yet
 * (IllegalStateException) or the poll that sent STAConnect (StaConnectSentException).
 */
class PollConditionCoroutine : suspend (Throwable) -> Boolean {
    override suspend fun invoke(error: Throwable): Boolean =
        IllegalStateCheckCoroutine(error).run() || error.cancellationCheck()
}
