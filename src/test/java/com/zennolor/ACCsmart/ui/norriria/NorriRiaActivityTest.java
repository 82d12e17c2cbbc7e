package com.zennolor.ACCsmart.ui.norriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** A weekly timer pattern added and applied for the living room is the one the editor reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.NorriRiaActivityTest")
public class NorriRiaActivityTest {

    @Test
    public void theAppliedPatternIsReadBack() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open(GroupListActivity.class.getName(), Collections.emptyList()); // stores the current group
        phone.waitIdle();
        phone.open(NorriRiaListActivity.class.getName(), Collections.emptyList());
        phone.waitIdle();

        phone.click("weekly_timer_new_ui_no_pair_edit_area", 0);
        phone.waitIdle();
        assertTrue(phone.texts().contains("Living room"));
        assertTrue(!phone.texts().contains("12:00"));
        phone.click("weekly_timer_pattern_add_btn");
        phone.waitIdle();
        phone.click("weekly_timer_time_ok_button"); // a new pattern starts at 12:00
        phone.waitIdle();
        phone.click("mode_img", 1); // Heat, the second of the mode cells side by side
        phone.waitIdle();
        phone.click("weekly_timer_temp_confirm_button");
        phone.waitIdle();
        phone.click("weekly_timer_apply_button_rac");
        phone.waitIdle();
        assertEquals(NorriRiaListActivity.class, phone.top().getClass());

        // the list read the timers again; the editor opens on what the cloud now holds
        phone.click("weekly_timer_new_ui_no_pair_edit_area", 0);
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().containsAll(List.of("12:00", "20")));
    }
}
