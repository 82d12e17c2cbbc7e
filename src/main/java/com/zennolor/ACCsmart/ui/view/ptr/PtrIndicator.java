package com.zennolor.ACCsmart.ui.view.ptr;

/**
 * How far the content of a PtrFrameLayout is pulled down now and before the last move, in px.
 */
public class PtrIndicator {
    private int currentPos;
    private int lastPos;

    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }
}
