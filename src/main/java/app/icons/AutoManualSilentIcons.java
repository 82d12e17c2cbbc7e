/*
 * Maps a mode key and a position to one of three drawable ids, whose names read auto, manual and
 * silent. selectMode fills the icons array with the set for one key, and getIcon then reads from
 * that array, so both must be called in that order on the same object. IconSelector.getModeIcon
 * does exactly that when its mIsOffButton flag is true.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class AutoManualSilentIcons extends ModeIcons {

    /**
     * The icons.
     */
    int[] icons = null;

    AutoManualSilentIcons() {

    }

    /** {@inheritDoc} */
    @Override
    int getIcon(final int mode) {
        // Overrides the parent lookup to read icons, not the parent's modeIcons, and has no
        // fallback for large values, so valid positions are 0 to 2. For example, 1 gives the
        // manual drawable of whichever set selectMode chose.
        return icons[mode];
    }

    /** {@inheritDoc} */
    @Override
    void selectMode(final int mode) {

        // Keys 1 to 5 pick enabled sets by the size in their names (105, 70, 48, 160, 35). Keys 0,
        // 6 and 7 pick the disable sets of the 105, 160 and 48 sizes. Any other key leaves icons
        // as it was.
        switch (mode) {
            case 1:
                icons = new int[]{
                        R.drawable.icn_auto_105_105,
                        R.drawable.icn_manual_105_105,
                        R.drawable.icn_silent_105_105
                };
                break;
            case 2:
                icons = new int[]{
                        R.drawable.icn_auto_70_70,
                        R.drawable.icn_manual_70_70,
                        R.drawable.icn_silent_70_70
                };
                break;
            case 3:
                icons = new int[]{
                        R.drawable.icn_auto_48_48,
                        R.drawable.icn_manual_48_48,
                        R.drawable.icn_silent_48_48
                };
                break;
            case 4:
                icons = new int[]{
                        R.drawable.icn_auto_160_160,
                        R.drawable.icn_manual_160_160,
                        R.drawable.icn_silent_160_160
                };
                break;
            case 5:
                icons = new int[]{
                        R.drawable.icn_auto_35_35,
                        R.drawable.icn_manual_35_35,
                        R.drawable.icn_silent_35_35
                };
                break;
            case 0:
                icons = new int[]{
                        R.drawable.icn_auto_105_105_disable,
                        R.drawable.icn_manual_105_105_disable,
                        R.drawable.icn_silent_105_105_disable
                };
                break;
            case 6:
                icons = new int[]{
                        R.drawable.icn_auto_160_160_disable,
                        R.drawable.icn_manual_160_160_disable,
                        R.drawable.icn_silent_160_160_disable
                };
                break;
            case 7:
                icons = new int[]{
                        R.drawable.icn_auto_48_48_disable,
                        R.drawable.icn_manual_48_48_disable,
                        R.drawable.icn_silent_48_48_disable
                };

        }
    }
}
