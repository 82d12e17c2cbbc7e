package com.zennolor.ACCsmart.ui.main.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudStandIn;

/** The messages: the cloud's requests and notices by section; a notice's delete button removes it there. */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.InformationActivityTest", qualifiers = "w360dp-h640dp-xhdpi")
public class InformationActivityTest {

    private static final String NOTICE = "Bedroom was registered to My Home.";

    private static List<String> cloudMessages() {
        List<String> texts = new ArrayList<>();
        for (JsonElement m : CloudStandIn.get().answer("GET", "/message", null).getAsJsonArray("messageList")) {
            texts.add(m.getAsJsonObject().get("message").getAsString());
        }
        return texts;
    }

    @Test
    public void aDeletedNoticeIsGoneFromTheCloudAndTheList() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart("com.hybrid.basic.message.channel/userApproval", "openNotificationPage", null);
        phone.waitIdle();
        assertEquals(InformationActivity.class, phone.top().getClass());
        assertTrue(phone.texts().toString(), phone.texts().containsAll(List.of("Requests",
                "May I use the bedroom air conditioner?", "Notices", NOTICE)));

        // the request row, then the notices newest first: the ventilator's two, then the bedroom's
        phone.click("item_info_list_content_area", 3);
        phone.waitIdle();
        assertFalse(cloudMessages().contains(NOTICE));
        assertEquals(4, cloudMessages().size());
        assertFalse(phone.texts().contains(NOTICE));
        assertTrue(phone.texts().contains("Living room was registered to My Home."));
    }
}
