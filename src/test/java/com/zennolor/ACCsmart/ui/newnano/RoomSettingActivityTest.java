package com.zennolor.ACCsmart.ui.newnano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;
import com.zennolor.ACCsmart.ui.login.SignIn;

import host.Phone;

import standin.cloud.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The nanoe simulation's room for the living room unit: a room chosen and confirmed is saved, the
 * simulation pictures are fetched, and the screen opened again preselects the saved room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.RoomSettingActivityTest")
public class RoomSettingActivityTest {

    private static final String LIVING_ROOM = "CS-Z25XKEW+1122334401";

    @Test
    public void theChosenRoomIsSavedAndPreselectedNextTime() throws Exception {
        Phone phone = new Phone();
        SignIn.from(phone);
        phone.dart("com.hybrid.basic.message.channel/common", "setCurrentDevice",
                "{\"deviceGuid\":\"" + LIVING_ROOM + "\",\"deviceType\":\"1\",\"deviceName\":\"Living room\",\"permission\":3}");
        openRoomSetting(phone);
        assertTrue(phone.texts().toString(), phone.texts().contains("Square room"));

        phone.click("room_setting_shape_spinner");
        phone.pick("room_setting_shape_recycler", 1);
        assertTrue(phone.texts().toString(), phone.texts().contains("Long room"));
        phone.click("room_setting_confirm_bt");
        for (int i = 0; i < 20 && !(phone.top() instanceof FlutterHomeActivity); i++) {
            phone.waitIdle(); // the pictures load on Glide's threads
        }
        assertEquals(FlutterHomeActivity.class, phone.top().getClass());

        DeviceStatusEntity saved = status();
        assertTrue(saved.getSimulationSettingFlg());
        assertEquals(Integer.valueOf(2), saved.getSimulationSettings().getShapeId());
        openRoomSetting(phone);
        assertTrue(phone.texts().toString(), phone.texts().contains("Long room"));
    }

    /** As the AC page's nanoe dialog does (MainActivity.openRoomSettingFailure). */
    private static void openRoomSetting(Phone phone) {
        Intent intent = new Intent(phone.top(), RoomSettingActivity.class);
        intent.putExtra("result_code", 11011);
        intent.putExtra("device_statue", status());
        phone.top().startActivityForResult(intent, 11011);
        phone.waitIdle();
        assertEquals(RoomSettingActivity.class, phone.top().getClass());
    }

    private static DeviceStatusEntity status() {
        return new Gson().fromJson(CloudStandIn.get().answer("GET", "/deviceStatus/now/" + LIVING_ROOM, null),
                DeviceStatusEntity.class);
    }
}
