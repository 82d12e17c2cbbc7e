/*
 * Fills all four of the parent's tables for the vertical flap. The plain on and off tables have
 * six entries each (auto, then 5 down to 1), and the swing variants append further entries.
 * IconSelector.getVerticalVaneIcon chooses between the plain and swing getters by its availability
 * flag.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class VerticalVaneSwingIcons extends VaneIconSet {

    /**
     * Instantiates a new vertical vane swing icons.
     */
    public VerticalVaneSwingIcons() {
        // Holds the same six drawables as onIcons, plus the swing drawable at index 6.
        onSwingIcons = new int[]{
            R.drawable.ic_flap_v_auto,
            R.drawable.ic_flap_v_5,
            R.drawable.ic_flap_v_4,
            R.drawable.ic_flap_v_3,
            R.drawable.ic_flap_v_2,
            R.drawable.ic_flap_v_1,
            R.drawable.ic_flap_v_swing
        };

        onIcons = new int[]{
            R.drawable.ic_flap_v_auto,
            R.drawable.ic_flap_v_5,
            R.drawable.ic_flap_v_4,
            R.drawable.ic_flap_v_3,
            R.drawable.ic_flap_v_2,
            R.drawable.ic_flap_v_1
        };

        offIcons = new int[]{
            R.drawable.ic_flap_v_auto_1,
            R.drawable.ic_flap_v_5_1,
            R.drawable.ic_flap_v_4_1,
            R.drawable.ic_flap_v_3_1,
            R.drawable.ic_flap_v_2_1,
            R.drawable.ic_flap_v_1_1,
        };

        // Has eight entries: the off table, then the swing drawable at index 6 and the auto
        // drawable again at index 7.
        offSwingIcons = new int[]{
            R.drawable.ic_flap_v_auto_1,
            R.drawable.ic_flap_v_5_1,
            R.drawable.ic_flap_v_4_1,
            R.drawable.ic_flap_v_3_1,
            R.drawable.ic_flap_v_2_1,
            R.drawable.ic_flap_v_1_1,
            R.drawable.ic_flap_v_swing_1,
            R.drawable.ic_flap_v_auto_1
        };
    }

}
