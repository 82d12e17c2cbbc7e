/*
 * Supplies on and off display drawables for six positions: index 0 is auto, then names ending 05
 * down to 01. IconSelector.getFanLevelIcon builds a new one per call.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class DisplayIcons extends FanIconSet {
    DisplayIcons(){
        onIcons = new int[]{
                R.drawable.img_display_02_07_auto_s,
                R.drawable.img_display_02_05_s,
                R.drawable.img_display_02_04_s,
                R.drawable.img_display_02_03_s,
                R.drawable.img_display_02_02_s,
                R.drawable.img_display_02_01_s
        };

        // Index 0 is the same drawable as in onIcons, so the auto position looks alike whether the
        // button is enabled or not.
        offIcons = new int[]{
                R.drawable.img_display_02_07_auto_s,
                R.drawable.img_display_02_05_s_off,
                R.drawable.img_display_02_04_s_off,
                R.drawable.img_display_02_03_s_off,
                R.drawable.img_display_02_02_s_off,
                R.drawable.img_display_02_01_s_off
        };
    }
}
