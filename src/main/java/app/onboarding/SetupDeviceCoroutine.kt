/*
 * Returns the fixed label "SetupDevice" and does nothing else.
 */
package app.onboarding

class SetupDeviceCoroutine {

    suspend fun run(): String = "SetupDevice"
}
