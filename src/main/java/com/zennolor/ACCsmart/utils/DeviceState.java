package com.zennolor.ACCsmart.utils;

public class DeviceState {


    private static DeviceState instance;
    /**
     * Holds STATE_NONE (0), the int default, until something sets it.
     */
    private int state;

    public static int STATE_NONE = 0;
    public static int STATE_WAC =1;
    public static int STATE_CAC_MODULE =2;
    public static int STATE_SIMP_RC_MODULE =3;
    public static int STATE_CAC_MODULE_V1 =4;
    public static int STATE_SIMP_RC_MODULE_V1 =5;
    public static int STATE_SIXTH =6;
    public static int STATE_BUILT_IN_WIRED_AC =7;
    public static int STATE_HPHW =8;
    public static int STATE_UNKNOWN =99;



    private DeviceState() {
// Exists only to defeat instantiation
    }
    public synchronized static DeviceState getInstance() {
        if (instance == null) {
            instance = new DeviceState();
        }
        return instance;
    }

    public int getState(){
        return state;
    }
    public boolean isCacModuleV1() {
        return state == STATE_CAC_MODULE_V1;
    }

    public boolean isStateSecond() {
        return state == STATE_CAC_MODULE;
    }

    public boolean isStateThird() {
        return state == STATE_SIMP_RC_MODULE;
    }

    public boolean isStateHphw() {
        return state == STATE_HPHW;
    }

    public boolean isStateNone() {
        return state == STATE_NONE;
    }

    public boolean isStateBuiltInWiredAc() {
        return state == STATE_BUILT_IN_WIRED_AC;
    }

    public boolean isStateWac() {
        return state == STATE_WAC;
    }

    public boolean isStateSixth(){
        return state == STATE_SIXTH;
    }

    /** CAC adapter registration (the "8" flow). */
    public boolean isCacModule() {
        return state == STATE_CAC_MODULE;
    }

    /** Simple RC module registration (the "9" flow). */
    public boolean isSimpRcModule() {
        return state == STATE_SIMP_RC_MODULE;
    }

    /** Simple RC registration with the previous (V1) module, the V1 counterpart of isSimpRcModule. */
    public boolean isSimpRcModuleV1() {
        return state == STATE_SIMP_RC_MODULE_V1;
    }

    public boolean isHphwModel() {
        return state == STATE_HPHW;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Maps "7" to WAC, "8" to CAC module, "3" to none, "9" to simple RC module, "10" to sixth and
     * "11" to HPHW. Any other string, null included, gives STATE_UNKNOWN (99). CAC module V1,
     * simple RC module V1 and built-in wired can be reached only through setState.
     */
    public void setStateFromCode(String stateCode){
        if("7".equals(stateCode)){
            state = STATE_WAC;
        }else if("8".equals(stateCode)){
            state = STATE_CAC_MODULE;
        }else if("3".equals(stateCode)){
            state = STATE_NONE;
        }else if("9".equals(stateCode)){
            state = STATE_SIMP_RC_MODULE;
        }else if("10".equals(stateCode)){
            state = STATE_SIXTH;
        }else if("11".equals(stateCode)){
            state = STATE_HPHW;
        }else{
            state = STATE_UNKNOWN;
        }
    }
}
