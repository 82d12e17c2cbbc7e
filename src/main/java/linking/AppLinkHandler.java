package linking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.ui.wwa.AlexaAppLauncher;
import com.zennolor.ACCsmart.ui.wwa.WwaErrorResponses;
import com.zennolor.ACCsmart.ui.wwa.WwaQueryParams;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.List;
import java.util.Map;

/**
 * Reads an app link (https://link.accsmart.example/&lt;step&gt;?&lt;query&gt;, the data of the VIEW intent that
 * HomeActivity receives) and hands it to the Listener call for its step, the last path segment:
 * <ul>
 * <li>sharing?shareToken=T: a device sharing link, registered with the token;</li>
 * <li>approval?unapprovedEnduserDeviceId=D&amp;approvalDate=A: an installer's request to service a
 * device, approved for D and then opening the installer's application form;</li>
 * <li>maintenance?qrCodeData=Q: the maintenance service page for the scanned code Q;</li>
 * <li>alexa?code=..&amp;state=.. : the Alexa app's answer to a skill link;</li>
 * <li>auth0?code=..&amp;state=.. : the sign-in service's answer that completes the skill link.</li>
 * </ul>
 * An alexa or auth0 link that carries "error" instead of "code" is shown as a failed result.
 */
public final class AppLinkHandler {
    private static final String TAG = "AppLinkHandler";

    public static final String HOST = "link.accsmart.example";
    public static final String STEP_SHARING = "sharing";
    public static final String STEP_APPROVAL = "approval";
    public static final String STEP_MAINTENANCE = "maintenance";
    public static final String STEP_ALEXA = "alexa";
    public static final String STEP_AUTH0 = "auth0";

    /**
     * The steps of an app link, one call each. parameter is the step name.
     */
    public interface Listener {
        void startSharingLinkRegister(String urlQuery);

        void startAmazonLink(String parameter, String qrCodeData, String accessCode);

        void onAlexaAppLink(String parameter, WwaQueryParams params);

        void showAuthResult(String parameter, Map response);

        void onAuth0Link(String parameter, String code, WwaQueryParams params);

        void startA2wCreateStep2(String parameter, String qrCodeData);
    }

    private AppLinkHandler() {
    }

    /**
     * Returns false, and calls nothing, for a link of another host, an unknown step or a missing
     * value.
     */
    public static boolean dispatch(Context context, Uri link, Listener listener) {
        if (link == null || listener == null || !HOST.equalsIgnoreCase(link.getHost())) {
            return false;
        }
        List<String> segments = link.getPathSegments();
        if (segments.isEmpty()) {
            return false;
        }
        String step = segments.get(segments.size() - 1);
        AppLogger.logDebug(TAG, "app link step = " + step);
        switch (step) {
            case STEP_SHARING: {
                String shareToken = link.getQueryParameter("shareToken");
                if (TextUtils.isEmpty(shareToken)) {
                    return false;
                }
                listener.startSharingLinkRegister(shareToken);
                return true;
            }
            case STEP_APPROVAL: {
                String deviceId = link.getQueryParameter("unapprovedEnduserDeviceId");
                String approvalDate = link.getQueryParameter("approvalDate");
                if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(approvalDate)) {
                    return false;
                }
                listener.startAmazonLink(step, deviceId, approvalDate);
                return true;
            }
            case STEP_MAINTENANCE: {
                String qrCodeData = link.getQueryParameter("qrCodeData");
                if (TextUtils.isEmpty(qrCodeData)) {
                    return false;
                }
                listener.startA2wCreateStep2(step, qrCodeData);
                return true;
            }
            case STEP_ALEXA:
            case STEP_AUTH0: {
                // The query keys are the snake_case names WwaQueryParams is read with.
                Map query = AlexaAppLauncher.parseQueryParams(link.toString());
                Gson gson = new Gson();
                WwaQueryParams params = gson.fromJson(gson.toJson(query), WwaQueryParams.class);
                boolean alexa = STEP_ALEXA.equals(step);
                if (TextUtils.isEmpty(params.getCode())) {
                    listener.showAuthResult(step, alexa
                            ? WwaErrorResponses.alexaErrorResponse(params.getErrorDescription())
                            : WwaErrorResponses.auth0ErrorResponse(params.getErrorDescription()));
                } else if (alexa) {
                    listener.onAlexaAppLink(step, params);
                } else {
                    // The Alexa code stored at the alexa step goes with the sign-in code.
                    listener.onAuth0Link(step, PreferencesUtil.getAlexaAuthCode(context), params);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
