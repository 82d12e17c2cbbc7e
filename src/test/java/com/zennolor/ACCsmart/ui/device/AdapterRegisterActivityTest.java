package com.zennolor.ACCsmart.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The adapter registration checks what was typed before anything is sent: the device ID from the
 * adapter's label is a letter and nine digits, the device password 8 to 15 letters and digits, typed
 * twice the same. Each wrong entry gets its own message and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.AdapterRegisterActivityTest")
public class AdapterRegisterActivityTest {

    @Test
    public void refusesAWrongDeviceIdOrDevicePassword() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open(AdapterRegisterActivity.class.getName(),
                Collections.singletonList("KEY_GUIDANCE_CONNECTION_FROM=AddNewAirConActivity"));

        assertRefused(phone, "D46E47102B", "Owner1234", "Owner1234", "E01-0049-1502\n\nInput error");
        assertRefused(phone, "A123456789", "Owner12", "Owner12",
                "E01-0049-1502\n\nPassword must be between 8 and 15 characters.");
        assertRefused(phone, "A123456789", "Owner1234", "Owner4321", "E01-0049-1503\n\nThe passwords do not match.");
    }

    private static void assertRefused(Phone phone, String deviceId, String password, String again, String message) {
        phone.type("adapter_register_dev_id", deviceId);
        phone.type("adapter_register_pwd_edit", password);
        phone.type("adapter_register_re_pwd_edit", again);
        phone.click("adapter_register_btn_register");
        phone.waitIdle();
        assertTrue(phone.texts().toString(), phone.texts().contains(message));
        phone.click("dialog_common_ok");
        assertEquals(AdapterRegisterActivity.class, phone.top().getClass());
    }
}
