/*
 * Maps any event, null included, to the fixed state name Cancel.
 */
package app.onboarding

class CancelNameLambda {
    suspend operator fun invoke(event: Any?): String {
        return "Cancel"
    }
}
