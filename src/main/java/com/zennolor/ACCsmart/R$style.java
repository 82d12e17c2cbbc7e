/*
 * Maps style names, such as AppTheme and the various button, switch and text styles, to int style
 * resource identifiers kept in static fields. Code picks a style by field name, and nothing in the
 * class computes or changes these values. Like the other resource holders, it has no methods and
 * cannot be instantiated.
 */
package com.zennolor.ACCsmart;

public final class R$style {
    public static int AppFullScreenTheme = 2131951627;
    public static int AppFullScreenThemeForV2 = 2131951628;
    public static int AppTheme = 2131951629;
    public static int BlackBackButton = 2131951907;
    public static int CamsMainButton = 2131951908;
    public static int CommonButton = 2131951912;
    public static int CommonListViewScrollbar = 2131951913;
    public static int CommonSwitch = 2131951914;
    public static int CommonSwitchNew = 2131951915;
    public static int CommonSwitchNormalSmall = 2131951916;
    public static int CommonSwitchWhiteSmall = 2131951917;
    public static int CompareButton = 2131951918;
    public static int CustomCheckbox = 2131951919;
    public static int EcoModeButton = 2131951920;
    public static int GuideStyle = 2131951921;
    public static int MainFooterButton = 2131951923;
    public static int NewNanoEButton = 2131951944;
    public static int RadiobuttonStyle = 2131951990;
    public static int RecyclerView_style = 2131951991;
    public static int V2PageCommonText = 2131952418;
    public static int V2PageCommonTextLargeText = 2131952419;
    public static int V2PageTopConTent = 2131952420;
    public static int WaitingProcessBar = 2131952421;
    public static int WhiteBackButton = 2131952422;

    /**
     * Private constructor: the class holds only static identifiers and is never meant to be
     * created.
     */
    private R$style() {
    }
}
