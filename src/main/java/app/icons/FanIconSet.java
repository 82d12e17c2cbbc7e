package app.icons;

import com.zennolor.ACCsmart.R;

/**
 * The fan speed icons, enabled and disabled, by index: auto, then speeds 1 to 5. Subclasses
 * replace the tables in their constructors.
 */
public class FanIconSet {

    int[] onIcons = new int[]{
            R.drawable.ic_fan_level_auto,
            R.drawable.ic_fan_level_1,
            R.drawable.ic_fan_level_2,
            R.drawable.ic_fan_level_3,
            R.drawable.ic_fan_level_4,
            R.drawable.ic_fan_level_5
    };

    int[] offIcons = new int[]{
            R.drawable.ic_fan_level_auto_1,
            R.drawable.ic_fan_level_1_1,
            R.drawable.ic_fan_level_2_1,
            R.drawable.ic_fan_level_3_1,
            R.drawable.ic_fan_level_4_1,
            R.drawable.ic_fan_level_5_1
    };

    public int getOnIcon(int index) {
        return onIcons[index];
    }

    public int getOffIcon(int index) {
        return offIcons[index];
    }
}
