/*
 * Returns the fixed name ChangeSSID for every event, ignoring its value.
 */
package app.onboarding

class ChangeSsidNameLambda {
    suspend operator fun invoke(event: Any?): String {
        return "ChangeSSID"
    }

}
