/*
 * Holds a logging tag equal to BaseClientManager's simple class name.
 */
package app.wifi.onboarding;

public abstract class SetupLogTags {
    public static final String TAG = BaseClientManager.class.getSimpleName();
}
