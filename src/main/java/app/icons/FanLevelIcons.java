/*
 * Chooses between a three-speed and a five-speed set of fan level drawables at construction time.
 * IconSelector.getFanLevelCantIcon passes true for a speed count of 3 and false for a count of 5.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class FanLevelIcons extends FanIconSet {
    public FanLevelIcons(boolean speed3) {
        // True gives four entries per table (auto, then 1 to 3); false gives six (auto, then 1 to
        // 5), the same drawables as FanLevelDefaultIcons. Positions past the chosen length have no
        // entry here.
        if(speed3){
            onIcons = new int[] {
                    R.drawable.ic_fan_level3_auto,
                    R.drawable.ic_fan_level3_1,
                    R.drawable.ic_fan_level3_2,
                    R.drawable.ic_fan_level3_3
            };
            offIcons = new int[] {
                    R.drawable.ic_fan_level3_auto_1,
                    R.drawable.ic_fan_level3_1_1,
                    R.drawable.ic_fan_level3_2_1,
                    R.drawable.ic_fan_level3_3_1
            };
        }else{
            onIcons = new int[] {
                    R.drawable.ic_fan_level_auto,
                    R.drawable.ic_fan_level_1,
                    R.drawable.ic_fan_level_2,
                    R.drawable.ic_fan_level_3,
                    R.drawable.ic_fan_level_4,
                    R.drawable.ic_fan_level_5
            };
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
}
