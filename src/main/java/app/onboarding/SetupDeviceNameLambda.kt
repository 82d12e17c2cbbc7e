/*
 * Returns the state name SetupDevice, one of the two states in which SetupDeviceByFixedSsidLambda
 * sends its request.
 */
package app.onboarding

class SetupDeviceNameLambda {
    suspend operator fun invoke(event: Any?): String {
        return "SetupDevice"
    }

}
