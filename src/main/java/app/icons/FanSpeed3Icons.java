/*
 * Sets four on drawables for a three-speed fan when built with true; with false it assigns no
 * table of its own.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class FanSpeed3Icons extends FanIconSet {
    public FanSpeed3Icons(boolean speed3) {
        if (speed3) {
            onIcons = new int[]{R.drawable.fanspeed_down_3, R.drawable.fan_speed_3_1, R.drawable.fan_speed_3_2, R.drawable.fan_speed_3_3};
        }
    }
}
