package app.icons;

import com.zennolor.ACCsmart.R;

/**
 * The up-down vane icons, enabled and disabled, by index: auto, flaps 5 to 1, then swing at
 * index 6. Subclasses replace the tables in their constructors; a set without swing tables of
 * its own answers the swing lookups from its plain tables.
 */
public class VaneIconSet {

    int[] onIcons = new int[]{
            R.drawable.ic_flap_v_auto,
            R.drawable.ic_flap_v_5,
            R.drawable.ic_flap_v_4,
            R.drawable.ic_flap_v_3,
            R.drawable.ic_flap_v_2,
            R.drawable.ic_flap_v_1,
            R.drawable.ic_flap_v_swing
    };

    int[] offIcons = new int[]{
            R.drawable.ic_flap_v_auto_1,
            R.drawable.ic_flap_v_5_1,
            R.drawable.ic_flap_v_4_1,
            R.drawable.ic_flap_v_3_1,
            R.drawable.ic_flap_v_2_1,
            R.drawable.ic_flap_v_1_1,
            R.drawable.ic_flap_v_swing_1
    };

    int[] onSwingIcons = null;

    int[] offSwingIcons = null;

    public int getOnIcon(int index) {
        return onIcons[index];
    }

    public int getOffIcon(int index) {
        return offIcons[index];
    }

    public int getOnSwingIcon(int index) {
        return (onSwingIcons != null ? onSwingIcons : onIcons)[index];
    }

    public int getOffSwingIcon(int index) {
        return (offSwingIcons != null ? offSwingIcons : offIcons)[index];
    }
}
