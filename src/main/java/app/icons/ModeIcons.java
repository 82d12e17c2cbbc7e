/*
 * Holds ten mode tables of drawable ids keyed 0 to 9 and returns one entry by mode position.
 * selectMode replaces modeIcons with a new array for the given key and getIcon indexes into it, so
 * a caller must select first. IconSelector.getModeIcon creates an instance, selects and reads in a
 * single call. AutoManualSilentIcons extends this class with its own array and lookup.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

/**
 * The Class ModeIcons.
 */
public class ModeIcons extends IconTable {

    /**
     * The icons of the selected mode table.
     */
    int[] modeIcons = null;

    /**
     * modeIcons stays null until selectMode runs. getIcon's fallback to entry 1 relies on every
     * table having at least two entries; the smallest, key 9, has five.
     */
    ModeIcons() {

    }

    /**
     * Gets the icon.
     *
     * @param mode the mode
     * @return the icon
     */
    int getIcon(final int mode) {

        // an index past the end falls back to entry 1
        return modeIcons[mode >= modeIcons.length ? 1 : mode];

    }

    /**
     * Select mode.
     *
     * @param mode the mode
     */
    void selectMode(final int mode) {

        // Keys 0 to 8 share one layout: 0 auto, 1 dry, 2 cool, 3 heat, 4 fan, 7 iauto, 8 nanoe.
        // Positions 5, 6 and 9 are heat in the icon_mode sets but 8_15, 8_15 and rfp in the mode_
        // sets. Only keys 3, 4 and 5 add index 10 (clothes drying), so getIcon(10) under key 1
        // falls back to entry 1, icon_mode_dry, while under key 3 it gives
        // icon_mode_clothes_drying_s. A key outside 0 to 9 matches no case and leaves modeIcons
        // unchanged.
        switch (mode) {

            // Holds the no_auth variants of the key 1 drawables, in the same order.
            case 0:
                modeIcons = new int[]{
                        R.drawable.icon_mode_no_auth_auto,
                        R.drawable.icon_mode_no_auth_dry,
                        R.drawable.icon_mode_no_auth_cool,
                        R.drawable.icon_mode_no_auth_heat,
                        R.drawable.icon_mode_no_auth_fan,
                        R.drawable.icon_mode_no_auth_heat,
                        R.drawable.icon_mode_no_auth_heat,
                        R.drawable.icon_mode_no_auth_iauto,
                        R.drawable.icon_mode_no_auth_nanoe,
                        R.drawable.icon_mode_no_auth_heat
                };
                break;
            case 1:
                modeIcons = new int[]{
                        R.drawable.icon_mode_auto,
                        R.drawable.icon_mode_dry,
                        R.drawable.icon_mode_cool,
                        R.drawable.icon_mode_heat,
                        R.drawable.icon_mode_fan,
                        R.drawable.icon_mode_heat,
                        R.drawable.icon_mode_heat,
                        R.drawable.icon_mode_iauto,
                        R.drawable.icon_mode_nano,
                        R.drawable.icon_mode_heat
                };
                break;
            // Keys 2, 6, 7 and 8 form a grid by drawable name: on or off, selected or default. Key
            // 2 is on/selected and key 6 is on/default.
            case 2:
                modeIcons = new int[]{
                        R.drawable.mode_auto_on_selected,
                        R.drawable.mode_dry_on_selected,
                        R.drawable.mode_cool_on_selected,
                        R.drawable.mode_heat_on_selected,
                        R.drawable.mode_fan_on_selected,
                        R.drawable.mode_8_15_on_selected,
                        R.drawable.mode_8_15_on_selected,
                        R.drawable.mode_iauto_on_selected,
                        R.drawable.mode_nanoe_on_selected,
                        R.drawable.mode_rfp_on_selected
                };
                break;
            // Has eleven entries; the trailing comma after the last one adds no element.
            case 3:
                modeIcons = new int[]{
                        R.drawable.icon_mode_auto_s,
                        R.drawable.icon_mode_dry_s,
                        R.drawable.icon_mode_cool_s,
                        R.drawable.icon_mode_heat_s,
                        R.drawable.icon_mode_fan_s,
                        R.drawable.icon_mode_heat_s,
                        R.drawable.icon_mode_heat_s,
                        R.drawable.icon_mode_iauto_s,
                        R.drawable.icon_mode_nano_s,
                        R.drawable.icon_mode_heat_s,
                        R.drawable.icon_mode_clothes_drying_s,
                };
                break;
            // Key 9 breaks the shared layout with five entries starting with the tank drawable, so
            // index 1 is heat and index 2 is cool. Any position from 5 up falls back to index 1;
            // for example, getIcon(7) gives icon_mode_heat_m2.
            case 9:
                modeIcons = new int[]{
                        R.drawable.icon_wt_tank_s,
                        R.drawable.icon_mode_heat_m2,
                        R.drawable.icon_mode_cool_m2,
                        R.drawable.auto_heat,
                        R.drawable.auto_cool
                };
                break;
            // Key 4 uses the icon_mode_l drawables in the same eleven-entry layout as key 3.
            case 4:
                modeIcons = new int[]{
                        R.drawable.icon_mode_l_auto,
                        R.drawable.icon_mode_l_dry,
                        R.drawable.icon_mode_l_cool,
                        R.drawable.icon_mode_l_heat,
                        R.drawable.icon_mode_l_fan,
                        R.drawable.icon_mode_l_heat,
                        R.drawable.icon_mode_l_heat,
                        R.drawable.icon_mode_l_iauto,
                        R.drawable.icon_mode_l_nanoe,
                        R.drawable.icon_mode_l_heat,
                        R.drawable.icon_mode_l_clothes_drying,
                };
                break;
            // Key 5 follows the eleven-entry layout with m2 drawables. icon_mode_cool_m2 and
            // icon_mode_heat_m2 appear here at indexes 2 and 3, and again in key 9 at indexes 2
            // and 1.
            case 5:
                modeIcons = new int[]{
                        R.drawable.icon_mode_auto_m2,
                        R.drawable.icon_mode_dry_m2,
                        R.drawable.icon_mode_cool_m2,
                        R.drawable.icon_mode_heat_m2,
                        R.drawable.icon_mode_fan_m2,
                        R.drawable.icon_mode_heat_m2,
                        R.drawable.icon_mode_heat_m2,
                        R.drawable.icon_mode_iauto_m2,
                        R.drawable.icon_mode_nano_s,
                        R.drawable.icon_mode_heat_m2,
                        R.drawable.icon_mode_clothes_drying_m2,
                };
                break;
            case 6:
                modeIcons = new int[]{
                        R.drawable.mode_auto_on_default,
                        R.drawable.mode_dry_on_default,
                        R.drawable.mode_cool_on_default,
                        R.drawable.mode_heat_on_default,
                        R.drawable.mode_fan_on_default,
                        R.drawable.mode_8_15_on_default,
                        R.drawable.mode_8_15_on_default,
                        R.drawable.mode_iauto_on_default,
                        R.drawable.mode_nanoe_on_default,
                        R.drawable.mode_rfp_on_default
                };
                break;
            // Keys 7 and 8 mirror keys 2 and 6 with off drawables in the same positions, so a
            // given mode index shows the same mode in every state.
            case 7:
                modeIcons = new int[]{
                        R.drawable.mode_auto_off_selected,
                        R.drawable.mode_dry_off_selected,
                        R.drawable.mode_cool_off_selected,
                        R.drawable.mode_heat_off_selected,
                        R.drawable.mode_fan_off_selected,
                        R.drawable.mode_8_15_off_selected,
                        R.drawable.mode_8_15_off_selected,
                        R.drawable.mode_iauto_off_selected,
                        R.drawable.mode_nanoe_off_selected,
                        R.drawable.mode_rfp_off_selected
                };
                break;
            case 8:
                modeIcons = new int[]{
                        R.drawable.mode_auto_off_default,
                        R.drawable.mode_dry_off_default,
                        R.drawable.mode_cool_off_default,
                        R.drawable.mode_heat_off_default,
                        R.drawable.mode_fan_off_default,
                        R.drawable.mode_8_15_off_default,
                        R.drawable.mode_8_15_off_default,
                        R.drawable.mode_iauto_off_default,
                        R.drawable.mode_nanoe_off_default,
                        R.drawable.mode_rfp_off_default
                };
                break;
        }
    }
}
