package com.zennolor.ACCsmart.ui.ventilator;

import static org.junit.Assert.assertTrue;

import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;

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
}
