/*
 * Plain mutable holder for an int mode, its String name and an int drawable value; it has no
 * logic, unset ints read as 0 and an unset name reads as null.
 */
package com.zennolor.ACCsmart.comm.request.entity;

public class ModeEntity {
    private int mode;
    private String modeName;
    private int modeDrawable;

    public int getMode() {
        return mode;
    }

    public int getModeDrawable() {
        return modeDrawable;
    }

    public String getModeName() {
        return modeName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModeDrawable(int modeDrawable) {
        this.modeDrawable = modeDrawable;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }
}
