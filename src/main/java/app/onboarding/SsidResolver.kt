package app.onboarding

import com.zennolor.onboardingmanager.OnboardingManagerImpl

internal class SsidResolver(
    private val resolver: StateHandlers,
    private val manager: OnboardingManagerImpl,
    private val fetcher: OnboardingStateMachine,
    private val params: EnterExitHooks,
) {
    suspend operator fun invoke(value: Any?): Boolean {
        val canExecute = resolver.condition(value)
        // When the condition fails, defaultAction gets the value and currentState stays as it was. False
        // means no transition ran.
        if (!canExecute) {
            val action = resolver.defaultAction
            action(value)
            return false
        }

        // 状態遷移実行
        val nextState = fetcher.transition(params, resolver, value)
        // The state is stored only after transition returns.
        manager.currentState = nextState
        return true
    }
}
