package app.errorcode;

import static org.junit.Assert.assertEquals;

import com.zennolor.onboardingmanager.model.OMErrorNotify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The codes error dialogs show: category, the screen's code, and a detail that is a number, the
 * code of an "ERROR_KEY_..." key, a detail given as it is shown or, for a failed onboarding step,
 * that step's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessageBuilderTest {

    @Test
    public void codesJoinCategoryScreenAndDetail() {
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        assertEquals("E03-0037-5600", builder.build(ErrorCodes.E03, "MainActivity", 5600));
        assertEquals("E01-0189-5500", builder.build(ErrorCodes.E01, "FamilySharingActivity", "ERROR_KEY_TIME_OUT"));
        assertEquals("E01-0189-1520", builder.buildErrorCodeWithDetail(ErrorCodes.E01, "FamilySharingActivity", "1520"));
        assertEquals("E03-0037-", builder.build("MainActivity"));
        assertEquals("E01-0037-", builder.buildLocalErrorCode("MainActivity"));

        // the same onboarding failure reads differently for each step
        OMErrorNotify e = OMErrorNotify.UnexpectedError;
        assertEquals("E02-0037-8105", builder.buildSetUpDeviceMessage(ErrorCodes.E02, "MainActivity", e));
        assertEquals("E02-0037-8204", builder.buildFixedSsidMessage(ErrorCodes.E02, "MainActivity", e));
        assertEquals("E02-0037-8602", builder.buildSecurityTypeMessage(ErrorCodes.E02, "MainActivity", e));
        assertEquals("E02-0037-8308", builder.buildConnectWifiMessage(ErrorCodes.E02, "MainActivity", e));
        assertEquals("E02-0037-8407", builder.buildRegisterMessage(ErrorCodes.E02, "MainActivity", e));
        assertEquals("E02-0037-8501", builder.buildNotifyMessage(ErrorCodes.E02, "MainActivity", e));
    }
}
