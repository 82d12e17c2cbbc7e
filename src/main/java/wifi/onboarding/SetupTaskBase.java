package wifi.onboarding;

/**
 * Base of the soft-AP setup adapters; it adds no members.
 */
public abstract class SetupTaskBase {
}
