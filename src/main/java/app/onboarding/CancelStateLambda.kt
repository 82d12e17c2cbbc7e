/*
 * Returns the state name Cancel whatever event, null included, is passed.
 */
package app.onboarding

class CancelStateLambda {
    suspend operator fun invoke(event: Any?): String {
        return "Cancel"
    }
}
