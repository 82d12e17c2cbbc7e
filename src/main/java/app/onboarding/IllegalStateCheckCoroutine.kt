/*
 * Reports true only for IllegalStateException and its subclasses, and false for any other
 * throwable.
 */
package app.onboarding

class IllegalStateCheckCoroutine(private val error: Throwable) {

    suspend fun run(): Boolean {
        return error is IllegalStateException
    }
}
