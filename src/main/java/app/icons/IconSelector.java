/*
 * Turns a control's enabled state and a position index into a drawable resource id. Every method
 * builds a fresh icon-set object per call, so the class holds no state. It then sends the index to
 * that set's on or off getter according to the boolean. Some methods first test a speed count or
 * an availability flag, and return a fixed drawable or -1 without building a set.
 */
package app.icons;

import com.zennolor.ACCsmart.R;

public class IconSelector {

    /**
     * Uses the swing getters rather than getOnIcon/getOffIcon on a PVaneUpDownIcons set, and
     * passes the index through unchecked.
     */
    public int getVaneUpDownIcon(boolean mIsButtonEnabled , int index){
        VaneIconSet vaneIconSet = new PVaneUpDownIcons();
        if(!mIsButtonEnabled){
            return vaneIconSet.getOffSwingIcon(index);
        }else{
            return vaneIconSet.getOnSwingIcon(index);
        }

    }

    /**
     * Speed count 0 returns the non-active drawable whatever the index. Counts 3 and 5 use
     * FanSpeed3Icons built with true and false respectively, and any other count returns -1 rather
     * than a drawable. For example, (true, 2, 3) asks getOnIcon(2) of the three-speed set.
     */
    public int getFanIcon(boolean mIsButtonEnabled , int index, final int mNoOfSpeed) {

        if (mNoOfSpeed == 0) {

            return R.drawable.fan_speed_non_active;

        } else if (mNoOfSpeed == 3) {

            FanIconSet fanIconSet = new FanSpeed3Icons(true);
            if (!mIsButtonEnabled) {
                return fanIconSet.getOffIcon(index);
            } else {
                return fanIconSet.getOnIcon(index);
            }

        } else if (mNoOfSpeed == 5) {
            FanIconSet fanIconSet = new FanSpeed3Icons(false);
            if (!mIsButtonEnabled) {
                return fanIconSet.getOffIcon(index);
            } else {
                return fanIconSet.getOnIcon(index);
            }
        } else {
            return -1;
        }

    }

    public int getFanLevelIcon(boolean mIsButtonEnabled , int index){
        FanIconSet fanIconSet = new DisplayIcons();
        if(mIsButtonEnabled) {
            return fanIconSet.getOnIcon(index);
        }
        else{
            return fanIconSet.getOffIcon(index);
        }
    }

    /**
     * Both branches call selectMode before getIcon because the tables start null. With
     * mIsOffButton true, (3, 1) gives icn_manual_48_48; with it false, (2, 1) gives entry 1 of
     * ModeIcons key 2, mode_dry_on_selected.
     */
    public int getModeIcon(int mode , int index, boolean mIsOffButton){
        if(mIsOffButton) {
            AutoManualSilentIcons modeIcons = new AutoManualSilentIcons();
            modeIcons.selectMode(mode);
            return modeIcons.getIcon(index);
        }else{
            ModeIcons modeIcons = new ModeIcons();
            modeIcons.selectMode(mode);
            return modeIcons.getIcon(index);
        }
    }

    /**
     * An isCacVaneAvail of 0 short-circuits to the cant drawable; any other value, including a
     * negative one, counts as available.
     */
    public int getCacVaneIcon(boolean mIsButtonEnabled , int index, int isCacVaneAvail){
        if (isCacVaneAvail == 0) {

            return R.drawable.ic_flap_v_5_cac_cant;

        } else {
            VaneIconSet vaneIconSet = new CacVaneIcons();
            if(!mIsButtonEnabled){
                return vaneIconSet.getOffSwingIcon(index);
            }else{
                return vaneIconSet.getOnSwingIcon(index);
            }

        }
    }

    /**
     * Same branching as getFanIcon but over FanLevelIcons, with ic_fan_level_cant_1 for count 0
     * and -1 for any count other than 0, 3 or 5.
     */
    public int getFanLevelCantIcon(boolean mIsButtonEnabled , int index, final int mNoOfSpeed) {

        if (mNoOfSpeed == 0) {

            return R.drawable.ic_fan_level_cant_1;

        } else if (mNoOfSpeed == 3) {

            FanIconSet fanIconSet = new FanLevelIcons(true);
            if (!mIsButtonEnabled) {
                return fanIconSet.getOffIcon(index);
            } else {
                return fanIconSet.getOnIcon(index);
            }

        } else if (mNoOfSpeed == 5) {
            FanIconSet fanIconSet = new FanLevelIcons(false);
            if (!mIsButtonEnabled) {
                return fanIconSet.getOffIcon(index);
            } else {
                return fanIconSet.getOnIcon(index);
            }
        } else {
            return -1;
        }

    }

    public int getHorizontalVaneIcon(boolean mIsButtonEnabled , int index){
        HorizontalVaneIconSet horizontalVaneIconSet = new HorizontalVaneIcons();
        if (!mIsButtonEnabled) {
            return horizontalVaneIconSet.getOffIcon(index);
        } else {
            return horizontalVaneIconSet.getOnIcon(index);
        }
    }

    public int getFanLevelDefaultIcon(boolean mIsButtonEnabled , int index){
        FanIconSet fanIconSet = new FanLevelDefaultIcons();
        if (!mIsButtonEnabled) {
            return fanIconSet.getOffIcon(index);
        } else {
            return fanIconSet.getOnIcon(index);
        }
    }

    /**
     * A true mIsSwingVaneAvail calls the plain on/off getters of VerticalVaneSwingIcons; false
     * calls the swing getters instead.
     */
    public int getVerticalVaneIcon(boolean mIsButtonEnabled , int index , boolean mIsSwingVaneAvail){
        VaneIconSet vaneIconSet = new VerticalVaneSwingIcons();
        if (mIsSwingVaneAvail) {
            if (!mIsButtonEnabled) {
                return vaneIconSet.getOffIcon(index);
            } else {
                return vaneIconSet.getOnIcon(index);
            }
        } else {
            if (!mIsButtonEnabled) {
                return vaneIconSet.getOffSwingIcon(index);
            } else {
                return vaneIconSet.getOnSwingIcon(index);
            }
        }
    }

    /**
     * This method and the two base methods after it build the bare parent classes, so they return
     * whatever those classes hold by themselves rather than any table set up in these subclasses.
     */
    public int getHorizontalVaneBaseIcon(boolean mIsButtonEnabled , int index){
        HorizontalVaneIconSet horizontalVaneIconSet = new HorizontalVaneIconSet();
        if (!mIsButtonEnabled) {
            return horizontalVaneIconSet.getOffIcon(index);
        } else {
            return horizontalVaneIconSet.getOnIcon(index);
        }
    }

    public int getFanBaseIcon(boolean mIsButtonEnabled , int index){
        FanIconSet fanIconSet = new FanIconSet();
        if (!mIsButtonEnabled) {
            return fanIconSet.getOffIcon(index);
        } else {
            return fanIconSet.getOnIcon(index);
        }
    }

    public int getVaneBaseIcon(boolean mIsButtonEnabled ,  int index , boolean mIsSwingVaneAvail){
        VaneIconSet vaneIconSet = new VaneIconSet();
        if (mIsSwingVaneAvail) {
            if (!mIsButtonEnabled) {
                return vaneIconSet.getOffIcon(index);
            } else {
                return vaneIconSet.getOnIcon(index);
            }
        } else {
            if (!mIsButtonEnabled) {
                return vaneIconSet.getOffSwingIcon(index);
            } else {
                return vaneIconSet.getOnSwingIcon(index);
            }
        }
    }

}
