package com.zennolor.ACCsmart.ui.login;

import static org.junit.Assert.assertEquals;

import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;

import host.Phone;

import java.util.Arrays;

import standin.Account;

/** Signs in from the launcher as a person does: Start, the two terms screens, the web login form. */
public final class SignIn {

    private SignIn() {
    }

    public static void from(Phone phone) throws Exception {
        phone.launch();
        phone.waitIdle();
        for (String button : new String[]{"start_activity_start_btn",
                "agreement_activity_agree_horizontal_btn", "agreement_activity_agree_vertical_btn"}) {
            phone.click(button);
            phone.waitIdle();
        }
        phone.form(Arrays.asList("username=" + Account.get().email, "password=" + Account.get().password));
        // the app loads the profile on a thread of its own, which the host's wait sees only in the SDK's call
        for (int i = 0; i < 100 && !(phone.top() instanceof FlutterHomeActivity); i++) {
            phone.waitIdle();
        }
        assertEquals(FlutterHomeActivity.class, phone.top().getClass());
    }
}
