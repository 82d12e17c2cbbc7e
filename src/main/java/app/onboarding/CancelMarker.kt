package app.onboarding

/** Yields the "Cancel" label. */
class CancelMarker {
    /**
     * Always returns the fixed label "Cancel"; no state is read or changed.
     */
    suspend fun execute(): String {
        return "Cancel"
    }
}
