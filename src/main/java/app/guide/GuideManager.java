/*
 * Process-wide access point for the active device guide: callers get the single instance through
 * InstanceHolder.INSTANCE.getManager() and every getter delegates to the guide currently set. It
 * starts with DefaultDeviceGuide, so lookups return null or empty strings until setGuide installs
 * another guide.
 */
package app.guide;

import android.content.Context;

public class GuideManager {
    private DeviceGuideBase guide = new DefaultDeviceGuide();

    private GuideManager() {
    }

    public String getTitle(Context context) {
        return guide.getTitle(context);
    }

    public String getSubtitle(Context context) {
        return guide.getSubtitle(context);
    }

    public String getFooter(Context context) {
        return guide.getFooter(context);
    }

    public String getModelPrefix(){
        return guide.modelPrefix;
    }

    public String getModelCode() {
        return guide.modelCode;
    }

    public Integer getDrawable(GuideKey key){
        return guide.getDrawable(key);
    }

    public String getText(GuideKey key){
        return guide.getText(key);
    }

    /**
     * The enum constant is created once by the JVM, which makes the single GuideManager instance
     * thread-safe to create.
     */
    public enum InstanceHolder {
        INSTANCE;
        private GuideManager manager = new GuideManager();

        public GuideManager getManager() {
            return manager;
        }
    }

    /**
     * No null check: passing null makes every later getter throw NullPointerException.
     */
    public void setGuide(DeviceGuideBase newGuide) {
        guide = newGuide;
    }
}
