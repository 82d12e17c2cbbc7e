/*
 * Job whose run always returns the fixed string ChangeSSID.
 */
package app.onboarding

class ChangeSsidJob {
    suspend fun run(): String {


        return "ChangeSSID"
    }



}
