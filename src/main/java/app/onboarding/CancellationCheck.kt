package app.onboarding

import exception.CancellationException2

/**
 * True only for CancellationException2 and its subtypes; other cancellation exceptions give false.
 */
internal fun Throwable.cancellationCheck(): Boolean {
    return this is CancellationException2
}
