/*
 * Does nothing and returns Unit as soon as it is called.
 */
package app.onboarding

class PlaceholderCoroutine {

    suspend fun run() = Unit
}
