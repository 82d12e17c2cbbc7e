package com.zennolor.ACCsmart.service.fcmquickstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennolor.ACCsmart.ui.flutter.FlutterNotificationActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A push message shows a notification; its tap opens the Flutter notification page in place of
 * the home page, and back leaves that page.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.PushNotificationTest")
public class PushNotificationTest {

    @Test
    public void aMessageShowsANotificationThatOpensTheNotificationPage() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);

        phone.push(Arrays.asList("from=1234567890", "gcm.notification.body=The filter needs cleaning"));
        List<String> shown = phone.notifications();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).endsWith(": The filter needs cleaning"));

        phone.openNotification(0);
        phone.waitIdle();
        assertTrue(phone.notifications().isEmpty());
        assertEquals(FlutterNotificationActivity.class, phone.top().getClass());
        assertEquals("success: notification", phone.dart("com.hybrid.basic.message.channel/common",
                "getInitialPageName", null));

        // back leaves the notification page; it does not come up again
        phone.back();
        phone.waitIdle();
        assertFalse(String.valueOf(phone.top()), phone.top() instanceof FlutterNotificationActivity
                || phone.top() instanceof NotificationEntryActivity);
    }
}
