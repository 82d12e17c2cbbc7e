package com.zennolor.ACCsmart.ui.newnano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.zennolor.ACCsmart.ui.main.MainPage;
import com.zennolor.ACCsmart.ui.view.NanoEProgressView;

import host.Phone;

import standin.cloud.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The nanoe simulation's room for the bedroom unit, from its page in the main page: the nanoe
 * button turns nanoe on, and as no room is set yet its dialog leads to the room settings; the
 * room chosen and confirmed is saved and the simulation pictures are fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.RoomSettingActivityTest", qualifiers = "w360dp-h640dp-xhdpi")
public class RoomSettingActivityTest {

    private static final String BEDROOM = "CS-TZ35ZKEW+1122334402";

    @Test
    public void theNanoeButtonLeadsToTheRoomWhichIsSaved() throws Exception {
        Phone phone = new Phone();
        MainPage.bedroom(phone);

        phone.click("main_new_nano_button");
        phone.waitIdle();
        assertEquals(4, status().getAsJsonObject("parameters").get("nanoe").getAsInt());
        phone.click("dialog_nano_e_mode_effective_reg_bt");
        phone.waitIdle();
        assertEquals(RoomSettingActivity.class, phone.top().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("Square room"));

        phone.click("room_setting_shape_spinner");
        phone.pick("room_setting_shape_recycler", 1);
        assertTrue(phone.texts().toString(), phone.texts().contains("Long room"));
        phone.click("room_setting_confirm_bt");
        for (int i = 0; i < 20 && phone.top() instanceof RoomSettingActivity; i++) {
            phone.waitIdle(); // the pictures load on Glide's threads
        }
        assertTrue(String.valueOf(phone.top()), !(phone.top() instanceof RoomSettingActivity));

        JsonObject saved = status();
        assertTrue(saved.get("simulationSettingFlg").getAsBoolean());
        assertEquals(2, saved.getAsJsonObject("simulationSettings").get("shapeId").getAsInt());
    }

    /**
     * The simulation's progress bar given a room of one level is drawn (one node, no line). A
     * plain Application: the app started in a second sandbox kept the Phone case from signing in.
     */
    @Test
    @Config(instrumentedPackages = "sandbox.RoomSettingActivityTest.progress", application = Application.class)
    public void theProgressOfOneLevelIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NanoEProgressView view = new NanoEProgressView(activity, null);
        view.setData(new ArrayList<>(List.of("30")), null);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    /** The progress bar (wrap_content) shown before its levels come grows when they come. */
    @Test
    @Config(instrumentedPackages = "sandbox.RoomSettingActivityTest.progress", application = Application.class)
    public void theProgressGivenLevelsAfterLayoutIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NanoEProgressView view = new NanoEProgressView(activity, null);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.setData(new ArrayList<>(List.of("30", "60", "120")), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("height " + view.getHeight(), view.getHeight() > 0);
    }

    private static JsonObject status() {
        return CloudStandIn.get().answer("GET", "/deviceStatus/now/" + BEDROOM, null).getAsJsonObject();
    }
}
