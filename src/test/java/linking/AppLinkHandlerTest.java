/*
 * Feeds links to AppLinkHandler.dispatch with a recording listener, then checks both the boolean
 * it returns and the calls it made, in order. One test sends an auth0 link carrying a code and one
 * carrying an error. The other sends links that should be ignored: one on another host, and two on
 * the right host that lack the query value their step needs.
 */
package linking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.zennolor.ACCsmart.ui.wwa.WwaQueryParams;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** How an app link's step and values reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkHandlerTest {

    /** Writes down each call as "method:values". */
    private static final class Calls implements AppLinkHandler.Listener {
        /**
         * Calls are kept in the order dispatch made them. Tests compare the whole list, so any
         * extra, missing or reordered call fails.
         */
        final List<String> made = new ArrayList<>();

        public void startSharingLinkRegister(String urlQuery) {
            made.add("sharing:" + urlQuery);
        }

        public void startAmazonLink(String parameter, String qrCodeData, String accessCode) {
            made.add("approval:" + qrCodeData + "," + accessCode);
        }

        public void onAlexaAppLink(String parameter, WwaQueryParams params) {
            made.add("alexa:" + params.getCode());
        }

        public void showAuthResult(String parameter, Map response) {
            // Reads error_description from the body map nested in the response, alongside the
            // parameter naming the step.
            made.add("failed:" + parameter + "," + ((Map) response.get("body")).get("error_description"));
        }

        public void onAuth0Link(String parameter, String code, WwaQueryParams params) {
            // The code argument comes first and the params' code second. In the test these are the
            // stored preference code and the link's decoded code.
            made.add("auth0:" + code + "," + params.getCode());
        }

        public void startA2wCreateStep2(String parameter, String qrCodeData) {
            made.add("maintenance:" + qrCodeData);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private boolean dispatch(String link, Calls calls) {
        return AppLinkHandler.dispatch(app, Uri.parse(link), calls);
    }

    @Test
    public void theSkillLinkGoesOnWithTheAlexaCodeOrReportsTheError() {
        Calls calls = new Calls();
        // This stored code is what the first link's call is expected to carry as its code
        // argument.
        PreferencesUtil.setAlexaAuthCode(app, "ALEXA-1");

        // %2B decodes to +, so the link's query code arrives as AUTH+1.
        assertTrue(dispatch("https://link.accsmart.example/auth0?code=AUTH%2B1&state=s", calls));
        assertTrue(dispatch("https://link.accsmart.example/auth0?error=access_denied"
                + "&error_description=The%20user%20said%20no&state=s", calls));
        // The error link reaches showAuthResult with parameter auth0 and the decoded description,
        // where %20 becomes a space.
        assertEquals(List.of("auth0:ALEXA-1,AUTH+1", "failed:auth0,The user said no"), calls.made);
    }

    @Test
    public void aLinkOfAnotherHostOrWithoutItsValueDoesNothing() {
        Calls calls = new Calls();

        // Each of these must return false and leave the record empty.
        assertFalse(dispatch("https://elsewhere.example/sharing?shareToken=T", calls));
        assertFalse(dispatch("https://link.accsmart.example/approval?unapprovedEnduserDeviceId=D", calls));
        assertFalse(dispatch("https://link.accsmart.example/maintenance", calls));
        assertTrue(calls.made.isEmpty());
    }
}
