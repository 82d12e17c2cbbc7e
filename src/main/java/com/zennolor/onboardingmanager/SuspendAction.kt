package com.zennolor.onboardingmanager

/**
 * One step of the onboarding state machine, run with the input the engine received.
 */
interface SuspendAction {
    suspend operator fun invoke(scope: Any?): Any?
}
