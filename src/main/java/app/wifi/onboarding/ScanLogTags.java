package app.wifi.onboarding;

public abstract class ScanLogTags {
    /**
     * The tag is SoftApService's simple name, so these logs appear under that class.
     */
    public static final String TAG = SoftApService.class.getSimpleName();
}
