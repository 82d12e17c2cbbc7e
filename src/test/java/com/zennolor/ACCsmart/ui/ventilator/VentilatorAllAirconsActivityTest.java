package com.zennolor.ACCsmart.ui.ventilator;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;
import com.zennolor.ACCsmart.ui.main.MainPage;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The bathroom ventilator switched off from the list of ventilators stays off when read again. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.VentilatorAllAirconsActivityTest")
public class VentilatorAllAirconsActivityTest {

    @Test
    public void theVentilatorSwitchedOffReadsOffAgain() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open(GroupListActivity.class.getName(), Collections.emptyList()); // stores the current group
        phone.waitIdle();
        phone.open(VentilatorAllAirconsActivity.class.getName(), Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("On"));

        phone.click("item_all_ventilator_no_pair_switch", 0);
        phone.waitIdle();
        phone.open(VentilatorAllAirconsActivity.class.getName(), Collections.emptyList());
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains("Off"));
    }

    /**
     * On a small screen (scale 0.7) the ventilator page's settings stay where the page lays them
     * out once the second status has re-measured the page.
     */
    @Test
    @Config(instrumentedPackages = "sandbox.VentilatorAllAirconsActivityTest.page")
    public void theVentilatorPageKeepsItsSettingsInPlace() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart(MainPage.COMMON, "openSelectedNativeMenu", Collections.singletonMap("menuItem", "menuItemGroupList"));
        phone.waitIdle(); // the group list stores the current group
        phone.back();
        phone.dart(MainPage.COMMON, "setCurrentDevice", "{\"deviceGuid\":\"FY-15ZDP1+5566778801\",\"deviceType\":\"101\"}");
        phone.dart(MainPage.COMMON, "openVentilatorMainPage", null);
        phone.waitFor(11);
        View settings = phone.find("ventilator_main_fragment_view");
        assertTrue("top " + settings.getTop() + " y " + settings.getY() + " scale " + settings.getScaleY()
                + " height " + settings.getHeight(), settings.getY() > 0);
    }
}
