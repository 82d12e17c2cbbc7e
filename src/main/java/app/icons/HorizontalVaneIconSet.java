package app.icons;

import com.zennolor.ACCsmart.R;

/**
 * The left-right vane icons, enabled and disabled, by index: auto, then flaps 1 to 5.
 * Subclasses replace the tables in their constructors.
 */
public class HorizontalVaneIconSet {

    int[] onIcons = new int[]{
            R.drawable.ic_flap_h_auto_1,
            R.drawable.ic_flap_h_1,
            R.drawable.ic_flap_h_2,
            R.drawable.ic_flap_h_3,
            R.drawable.ic_flap_h_4,
            R.drawable.ic_flap_h_5
    };

    int[] offIcons = new int[]{
            R.drawable.ic_flap_h_auto_1_1,
            R.drawable.ic_flap_h_1_1,
            R.drawable.ic_flap_h_2_1,
            R.drawable.ic_flap_h_3_1,
            R.drawable.ic_flap_h_4_1,
            R.drawable.ic_flap_h_5_1
    };

    public int getOnIcon(int index) {
        return onIcons[index];
    }

    public int getOffIcon(int index) {
        return offIcons[index];
    }
}
