/*
 * Abstract subclass of SetupTaskBase that adds no members of its own.
 */
package app.wifi.onboarding;

import wifi.onboarding.SetupTaskBase;

public abstract class SetupBaseAdapter extends SetupTaskBase {
}
