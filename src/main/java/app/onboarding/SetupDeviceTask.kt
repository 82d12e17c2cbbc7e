/*
 * Returns the fixed string "SetupDevice" and does no other work.
 */
package app.onboarding

internal object SetupDeviceTask {
    suspend operator fun invoke(): String {
        return "SetupDevice"
    }
}
