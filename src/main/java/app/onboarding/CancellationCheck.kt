package app.onboarding

import exception.StaConnectSentException

/**
 * True only for StaConnectSentException and its subtypes; other cancellation exceptions give false.
 */
internal fun Throwable.cancellationCheck(): Boolean {
    return this is StaConnectSentException
}
