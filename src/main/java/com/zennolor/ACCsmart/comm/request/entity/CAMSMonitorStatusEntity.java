package com.zennolor.ACCsmart.comm.request.entity;

/**
 * CAMS Monitor 運転状態Entity: one operation change of the day.
 */
public class CAMSMonitorStatusEntity {

    /**
     * Time of the change, "H:mm:ss"
     */
    private String time;

    /**
     * Operation, 1 while operating
     */
    private int operate;

    /**
     * Set on entries the charts add to close a range; not sent by the service
     */
    private boolean end;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
