package app.wifi.onboarding;

public abstract class ProvisionLogTags {
    /**
     * The tag is WifiConnectionManager's simple name, so these logs appear under that class.
     */
    public static final String TAG = WifiConnectionManager.class.getSimpleName();

    /**
     * Tag of the logs of one connection attempt to the soft AP.
     */
    public static final String CONNECT_TAG = ConnectLauncher.class.getSimpleName();
}
