/*
 * Sets the system property standin.maintenance to a message, launches the app and checks that the
 * maintenance screen is on top with a tip containing that message, and that its button leaves no
 * activity on top.
 */
package com.zennolor.ACCsmart.ui.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import host.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When the service answers "under maintenance", the launcher leads to the notice with its message. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceActivityTest {

    /**
     * Runs even when the test fails; system properties are shared by the whole JVM, so without
     * clearing it the message would reach later tests.
     */
    @After
    public void serviceBack() {
        System.clearProperty("standin.maintenance");
    }

    @Test
    public void theServiceMessageIsShownAndOkClosesTheApp() {
        System.setProperty("standin.maintenance", "Back at 06:00 UTC.");
        Phone phone = new Phone();
        phone.launch();
        phone.waitIdle();

        assertEquals(MaintenanceActivity.class, phone.top().getClass());
        assertTrue(((TextView) phone.find("maintenance_tip")).getText().toString().contains("Back at 06:00 UTC."));
        phone.click("maintenance_bt");
        assertNull(phone.top());
    }
}
