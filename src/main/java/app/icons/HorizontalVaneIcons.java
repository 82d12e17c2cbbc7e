/*
 * Fills the parent's on and off tables with horizontal flap drawables, auto at index 0 then
 * positions 1 to 5. IconSelector.getHorizontalVaneIcon reads them.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class HorizontalVaneIcons extends HorizontalVaneIconSet {
    public HorizontalVaneIcons(){
        onIcons = new int[]{
                R.drawable.ic_flap_h_auto_1,
                R.drawable.ic_flap_h_1,
                R.drawable.ic_flap_h_2,
                R.drawable.ic_flap_h_3,
                R.drawable.ic_flap_h_4,
                R.drawable.ic_flap_h_5,
        };

        // The off table has a seventh entry at index 6, which is the enabled auto drawable from
        // index 0 of onIcons.
        offIcons = new int[]{
                R.drawable.ic_flap_h_auto_1_1,
                R.drawable.ic_flap_h_1_1,
                R.drawable.ic_flap_h_2_1,
                R.drawable.ic_flap_h_3_1,
                R.drawable.ic_flap_h_4_1,
                R.drawable.ic_flap_h_5_1,
                R.drawable.ic_flap_h_auto_1
        };
    }
}
