/*
 * Does nothing and returns Unit as soon as it is called.
 */
package app.onboarding

class EmptyCoroutine {

    suspend fun run() = Unit
}
