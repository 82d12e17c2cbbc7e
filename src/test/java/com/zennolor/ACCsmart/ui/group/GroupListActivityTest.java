package com.zennolor.ACCsmart.ui.group;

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
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudStandIn;

/**
 * Groups from the home's menu: an empty name is refused with its message and nothing is sent; a
 * named group is added to the cloud and shows in the list; its delete button removes it again.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the package name matches no class): a fresh app process
@Config(instrumentedPackages = "sandbox.GroupListActivityTest", qualifiers = "w360dp-h640dp-xhdpi")
public class GroupListActivityTest {

    private static List<String> cloudGroups() {
        List<String> names = new ArrayList<>();
        for (JsonElement g : CloudStandIn.get().answer("GET", "/device/group", null).getAsJsonArray("groupList")) {
            names.add(g.getAsJsonObject().get("groupName").getAsString());
        }
        return names;
    }

    @Test
    public void aGroupIsAddedAfterTheEmptyNameIsRefusedAndIsDeletedAgain() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart("com.hybrid.basic.message.channel/common", "openSelectedNativeMenu",
                Collections.singletonMap("menuItem", "menuItemGroupList"));
        phone.waitIdle();
        phone.click("group_list_add_new_group_btn");
        phone.waitIdle();

        phone.click("group_register_btn");
        assertTrue(phone.texts().toString(), phone.texts().contains("E01-0068-1501\n\nPlease enter Group name."));
        assertEquals(2, cloudGroups().size());
        phone.click("dialog_common_ok");

        phone.type("group_register_name_edit", "Kitchen");
        phone.click("group_register_btn");
        phone.waitIdle();
        assertEquals(GroupListActivity.class, phone.top().getClass());
        assertEquals(List.of("My Home", "Office", "Kitchen"), cloudGroups());
        assertTrue(phone.texts().contains("Kitchen"));

        phone.click("group_list_delete_area", 2);
        assertTrue(phone.texts().toString(), phone.texts().stream().anyMatch(t -> t.endsWith("・Kitchen")));
        phone.click("dialog_common_ok");
        phone.waitIdle();
        assertEquals(List.of("My Home", "Office"), cloudGroups());
        assertFalse(phone.texts().contains("Kitchen"));
    }
}
