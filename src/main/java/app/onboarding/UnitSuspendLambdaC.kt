package app.onboarding

/**
 * Exposes a single run() that performs no work and returns Unit.
 */
class UnitSuspendLambdaC {
    fun run() {}
}
