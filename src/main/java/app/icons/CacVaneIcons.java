/*
 * Supplies the on and off drawable tables for the cac vane control, which
 * IconSelector.getCacVaneIcon reads through the parent's swing getters.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class CacVaneIcons extends PVaneUpDownIcons {

    public CacVaneIcons() {

        onIcons = new int[]{
                R.drawable.ic_flap_v_auto_cac,
                R.drawable.ic_flap_v_5_cac,
                R.drawable.ic_flap_v_4_cac,
                R.drawable.ic_flap_v_3_cac,
                R.drawable.ic_flap_v_2_cac,
                R.drawable.ic_flap_v_1_cac,};

        // Has seven entries against six in onIcons; index 6 repeats the auto drawable of index 0.
        offIcons = new int[]{
                R.drawable.ic_flap_v_auto_cac_1,
                R.drawable.ic_flap_v_5_cac_1,
                R.drawable.ic_flap_v_4_cac_1,
                R.drawable.ic_flap_v_3_cac_1,
                R.drawable.ic_flap_v_2_cac_1,
                R.drawable.ic_flap_v_1_cac_1,
                R.drawable.ic_flap_v_auto_cac_1
        };

    }
}
