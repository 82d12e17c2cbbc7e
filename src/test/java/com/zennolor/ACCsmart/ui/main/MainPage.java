package com.zennolor.ACCsmart.ui.main;

import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import java.util.Collections;

/**
 * Reaches the bedroom unit's page of the main page as the Flutter home does: signs in, lets the
 * group list store the current group, sets the ventilator as the current device and opens its
 * main page, then takes the ventilator page's arrow to the previous page.
 */
public final class MainPage {

    public static final String COMMON = "com.hybrid.basic.message.channel/common";

    private MainPage() {
    }

    public static void bedroom(Phone phone) throws Exception {
        SignIn.from(phone);
        phone.dart(COMMON, "openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemGroupList"));
        phone.waitIdle();
        phone.back();
        phone.dart(COMMON, "setCurrentDevice", "{\"deviceGuid\":\"FY-15ZDP1+5566778801\",\"deviceType\":\"101\"}");
        phone.dart(COMMON, "openVentilatorMainPage", null);
        // pages change once the ventilator's second status (10 s after the first) has come
        phone.waitFor(11);
        phone.click("ventilator_main_fragment_previous_btn");
        phone.waitIdle();
    }
}
