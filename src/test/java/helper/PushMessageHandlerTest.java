package helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolor.ACCsmart.utils.KarteTracker;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A push message of the tracking service is a campaign message: it is shown only while the user's
 * country and consent let tracking on; the cloud's own messages are shown either way.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {

    @Test
    public void aTrackingMessageIsShownOnlyWhileTrackingIsOn() {
        Phone phone = new Phone();
        List<String> campaign = Arrays.asList("sender=tracking", "gcm.notification.body=Spring offer");
        try {
            phone.push(campaign);
            phone.push(Arrays.asList("gcm.notification.body=Filter needs cleaning"));
            assertEquals(1, phone.notifications().size());
            assertTrue(phone.notifications().get(0).endsWith(": Filter needs cleaning"));

            KarteTracker.setCountry("DE");
            phone.push(campaign);
            assertEquals(2, phone.notifications().size());
            assertTrue(phone.notifications().stream().anyMatch(n -> n.endsWith(": Spring offer")));
        } finally {
            KarteTracker.setCountry("GB");
        }
    }
}
