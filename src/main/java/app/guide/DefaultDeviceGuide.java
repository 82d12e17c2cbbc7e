/*
 * Guide in effect until another is set: text and drawable lookups always return null, and the
 * title, subtitle, footer and model prefix are empty.
 */
package app.guide;

public class DefaultDeviceGuide extends DeviceGuideBase {

    @Override
    void initDefaults() {
        deviceMode = 1;
        productLine ="IAQ" ;
        modelCode = " ";
        productType="ventilator";
        title = "";
        footer = "";
        subtitle = "";
        modelPrefix ="";
    }

    @Override
    void initDrawables() {

    }

    @Override
    Integer getDrawable(GuideKey key) {
        return null;
    }

    @Override
    String getText(GuideKey key) {
        return null;
    }

    @Override
    void initInitStrings() {
         //これは無視します。
    }
}
