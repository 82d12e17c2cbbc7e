/*
 * Drives the terms screens reached from the start button before sign-in. A shared helper launches
 * the app, taps start and asserts that the terms activity is on top. Each test then gives an
 * answer and checks what follows: cancel returns to the start screen, while agree and then the
 * second agree move the title's first line to Agreement 2 and then Agreement 3.
 */
package com.zennolor.ACCsmart.ui.term;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zennolor.ACCsmart.ui.login.StartScreenActivity;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The terms before sign-in: which screens follow an answer. */
@RunWith(RobolectricTestRunner.class)
public class AgreementFlowTest {

    private static Phone atTheTermsOfUse() {
        Phone phone = new Phone();
        phone.launch();
        phone.waitIdle();
        phone.click("start_activity_start_btn");
        phone.waitIdle();
        assertEquals(AgreementV2Activity.class, phone.top().getClass());
        return phone;
    }

    /**
     * The title can span several lines, so callers compare only the text before the first newline.
     */
    private static String title(Phone phone) {
        return ((TextView) phone.find("agreement_activity_terms_service")).getText().toString();
    }

    @Test
    public void disagreeingReturnsToTheStartScreen() {
        Phone phone = atTheTermsOfUse();
        phone.click("agreement_activity_cancel_horizontal_btn");
        phone.waitIdle();
        assertEquals(StartScreenActivity.class, phone.top().getClass());
    }

    @Test
    public void agreeToAllAddsThePersonalDataNotice() {
        Phone phone = atTheTermsOfUse();
        phone.click("agreement_activity_agree_horizontal_btn");
        phone.waitIdle();
        assertEquals("Agreement 2", title(phone).split("\n")[0]);
        phone.click("agreement_activity_agree_second_vertical_btn");
        phone.waitIdle();
        assertEquals("Agreement 3", title(phone).split("\n")[0]);
    }
}
