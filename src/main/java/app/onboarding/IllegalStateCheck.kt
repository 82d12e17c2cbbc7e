/*
 * Tells whether a throwable is an IllegalStateException; a null argument yields false.
 */
package app.onboarding

class IllegalStateCheck {
    fun matches(e: Throwable?) = e is IllegalStateException
}
