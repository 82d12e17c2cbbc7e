/*
 * Fills the parent's on and off tables with six fan level drawables, auto at index 0 and levels 1
 * to 5 after it. IconSelector.getFanLevelDefaultIcon reads them.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class FanLevelDefaultIcons extends FanIconSet {

    public FanLevelDefaultIcons() {

        onIcons = new int[]{R.drawable.ic_fan_level_auto, R.drawable.ic_fan_level_1, R.drawable.ic_fan_level_2,
                R.drawable.ic_fan_level_3, R.drawable.ic_fan_level_4, R.drawable.ic_fan_level_5};

        offIcons = new int[]{
                R.drawable.ic_fan_level_auto_1,
                R.drawable.ic_fan_level_1_1,
                R.drawable.ic_fan_level_2_1,
                R.drawable.ic_fan_level_3_1,
                R.drawable.ic_fan_level_4_1,
                R.drawable.ic_fan_level_5_1
        };
    }

}
