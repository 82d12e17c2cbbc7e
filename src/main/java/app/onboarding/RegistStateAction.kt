/*
 * Returns the fixed string "Regist", one of the two states RequestDispatcher checks currentState
 * against.
 */
package app.onboarding

import com.zennolor.onboardingmanager.SuspendAction

class RegistStateAction : SuspendAction {
    override suspend fun invoke(scope: Any?) = "Regist"
}
