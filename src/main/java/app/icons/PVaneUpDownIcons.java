/*
 * Sets only the on table: index 0 is the non-active drawable and 1 to 5 are the up-down positions.
 * IconSelector reads it through the swing getters.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class PVaneUpDownIcons extends VaneIconSet {

    public PVaneUpDownIcons() {

        onIcons = new int[]{
            R.drawable.p_vanes_non_active,
            R.drawable.p_vanes_updown_1,
            R.drawable.p_vanes_updown_2,
            R.drawable.p_vanes_updown_3,
            R.drawable.p_vanes_updown_4,
            R.drawable.p_vanes_updown_5
        };

    }

}
