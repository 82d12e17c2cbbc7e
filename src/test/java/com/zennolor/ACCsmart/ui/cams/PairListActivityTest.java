/*
 * Holds two tests built on signedInWithAPair. That helper signs in, opens the group list once, and
 * then creates a pair from the Flutter home's add-pair page. The first test edits the pair to an
 * empty name and expects the input error while the edit screen stays. It then goes back, deletes
 * the pair and checks the list no longer shows it. The second opens the new pairing's main page
 * and advances the main-looper clock five minutes. It pauses that screen by opening and leaving
 * the pair list, then checks that exactly one more message poll reaches the cloud.
 */
package com.zennolor.ACCsmart.ui.cams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.cloud.CloudStandIn;

/**
 * A pair of the living room unit and the bathroom ventilator is added, refused an empty name with
 * the input error, and deleted again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.PairListActivityTest")
public class PairListActivityTest {

    @Test
    public void aPairIsAddedKeptFromAnEmptyNameAndDeleted() throws Exception {
        Phone phone = signedInWithAPair();

        phone.open(PairListActivity.class.getName(), Collections.emptyList());
        phone.waitIdle();
        // The row label joins the two group names with '+'; texts() is printed on failure to show
        // what was on screen.
        assertTrue(phone.texts().toString(), phone.texts().contains("Living room+Bathroom"));

        // Index 0 is the first row's edit button, and only one pair exists here.
        phone.click("pair_list_edit_pair", 0);
        phone.waitIdle();
        phone.type("paired_edit_pair_name_et", "");
        phone.click("paired_delete_confirm_bt_edit");
        phone.waitIdle();
        // The dialog's text is the error code, a blank line, then the message.
        assertTrue(phone.texts().toString(), phone.texts().contains("E01-0085-1501\n\nPlease enter Pairing name."));
        phone.click("dialog_common_ok");
        // OK closes only the dialog; the edit screen must still be on top.
        assertEquals(PairEditActivity.class, phone.top().getClass());
        phone.back();
        phone.waitIdle();
        // Delete takes three taps: the row's delete button, the confirm button, then OK on the
        // result dialog.
        phone.click("pair_list_delete_pair", 0);
        phone.waitIdle();
        phone.click("paired_delete_confirm_bt");
        phone.waitIdle();
        phone.click("dialog_common_ok");
        phone.waitIdle();
        assertEquals(PairListActivity.class, phone.top().getClass());
        assertFalse(phone.texts().toString(), phone.texts().contains("Living room+Bathroom"));
    }

    @Test
    public void thePairsScreenPollsItsMessagesOnceEveryFiveMinutesAfterAPause() throws Exception {
        Phone phone = signedInWithAPair();
        phone.dart("com.hybrid.basic.message.channel/common", "openCamsMainPage",
                Map.of("pairingId", "P000001", "groupName", "Living room")); // the pairing just made
        phone.waitIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // its poll is sent
        phone.open(PairListActivity.class.getName(), Collections.emptyList()); // and the screen paused
        phone.back();
        phone.waitIdle();
        // Snapshot of the cloud's received requests, taken before the wait, so only polls sent
        // afterwards are counted.
        List<String> received = CloudStandIn.get().received();
        phone.waitFor(300);
        // Exactly one new "GET /message" must arrive: the snapshot's count plus one equals the
        // count after the wait.
        assertEquals(received.toString(), Collections.frequency(received, "GET /message") + 1,
                Collections.frequency(CloudStandIn.get().received(), "GET /message"));
    }

    /** Signs in and pairs the living room with the bathroom from the Flutter home's add-pair page. */
    private static Phone signedInWithAPair() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.open(GroupListActivity.class.getName(), Collections.emptyList()); // stores the current group
        phone.waitIdle();
        // Leaves the group list before the next channel call.
        phone.back();
        phone.dart("com.hybrid.basic.message.channel/common", "openNewUIHSAddPairPage", null);
        phone.waitIdle();
        phone.click("new_ui_hs_add_pair_create");
        phone.waitIdle();
        // Accepts the dialog that follows creating the pair, which completes the pairing the tests
        // rely on.
        phone.click("dialog_common_title_scroll_ok");
        phone.waitIdle();
        return phone;
    }
}
