/*
 * Runs the consent flow that follows login. It sends the device token when one is present, turns
 * Firebase Analytics and Crashlytics collection off, fetches the user's stored consent
 * preferences, applies them per tracking type and then opens HomeActivity. Control moves through
 * request callbacks in a chain: sendConsentToServer, disableOptInTracking, fetchConsentFromServer,
 * handleConsentFetchResult, onConsentReceived and finishAndNavigateHome. Shared state lives in
 * AppState. The fetched entity is stored there first and then read back to decide whether the
 * consent page is required. That decision uses a 180-day age limit and compares each type's agreed
 * version with the latest cached agreement document version.
 */
package com.zennolor.ACCsmart.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennolor.ACCsmart.comm.request.DeviceTokenRequest;
import com.zennolor.ACCsmart.comm.request.entity.AgreementDocumentsV2SingleEntity;
import com.zennolor.ACCsmart.comm.request.entity.ConsentPreferenceEntity;
import com.zennolor.ACCsmart.comm.request.entity.ConsentPreferenceParameter;
import com.zennolor.ACCsmart.comm.request.ConsentPreferenceRequest;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.utils.A2wJsonManager;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.Constants;
import com.zennolor.ACCsmart.utils.IaqUrlConfig;
import com.zennolor.ACCsmart.utils.KarteTracker;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.ServicePlusCountry;
import com.zennolor.ACCsmart.utils.SvcCountry;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import app.network.BaseApiRequest;
import app.network.ResultCode;
import consent.FlutterInitializer;

public class ConsentPreferenceManager {

    private static final String TAG = "b";

    private final Context context;
    /**
     * Created lazily on the first send and reused by later sends.
     */
    private DeviceTokenRequest consentSender;
    /**
     * Replaced by a new request on every fetch, so cancelRequests only reaches the most recent
     * fetch.
     */
    private ConsentPreferenceRequest consentFetcher;
    /**
     * Must be set before the request callbacks fire. showError and onSendFailure are called on it
     * without a null check; only onComplete is guarded.
     */
    private ConsentListener listener;
    /**
     * The three consent types checked by isConsentPageRequired. A failed version check for any one
     * of them makes the page required.
     */
    private final List consentPreferenceTypes =
            Arrays.asList(Constants.CONSENT_TYPE_ANALYTICS, Constants.CONSENT_TYPE_CRASHLYTICS, Constants.CONSENT_TYPE_KARTE);

    /**
     * Maps each consent type to the agreement type used by getLatestVersion to find the latest
     * document version. Any consent type not listed here has no latest version.
     */
    static final HashMap typeToAgreementType = new HashMap() {{
        put(Constants.CONSENT_TYPE_ANALYTICS, Constants.AGREEMENT_TYPE_ANALYTICS);
        put(Constants.CONSENT_TYPE_CRASHLYTICS, Constants.AGREEMENT_TYPE_CRASHLYTICS);
        put(Constants.CONSENT_TYPE_KARTE, Constants.AGREEMENT_TYPE_KARTE);
    }};

    public ConsentPreferenceManager(Context context) {
        this.context = context;
    }

    /**
     * Receives the results of the consent flow.
     */
    public interface ConsentListener {
        void showError(ResultCode status,Runnable retryAction);

        void onSendFailure(ResultCode resultCode);

        void onComplete();
    }

    /**
     * The parameter context is cast to Activity and finished, so it must be an Activity. The
     * intent itself is built and started from the field context.
     */
    private void navigateToHome(Context context, int jumpFlag) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", jumpFlag);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this.context, HomeActivity.class);
        // With CLEAR_TOP, if a HomeActivity is already on the back stack, the activities above it
        // are removed instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Sets each tracking type on or off from the entity. A type is on only when some parameter of
     * that type has its consent flag set. A type missing from the list is therefore switched off.
     * The list is streamed directly, so it must be non-null; an empty list turns all three types
     * off.
     */
    public static void applyConsentPreferences(ConsentPreferenceEntity
                                                consentPreferenceEntity, Context context) {
        AppLogger.logDebug(TAG, "setCookieOptIn");
        List<ConsentPreferenceParameter> list = consentPreferenceEntity.getConsentPreferenceList();

        HashMap<Integer, Consumer<Boolean>> map = createConsentSetters(context);

        // The iteration follows the setter map's keys, not the server list, so types the server
        // sends that have no setter are ignored.
        for (Integer key : map.keySet()) {
            boolean enabled = list.stream().anyMatch((ConsentPreferenceParameter p) -> matchesTypeAndEnabled(key, p));
            Consumer<Boolean> run = map.get(key);
            // Every key is put with a non-null setter, so this branch only logs a case the map
            // cannot produce.
            if (run == null) {
                AppLogger.logError(TAG, "unexpected outInFunction is null");
                continue;
            }
            AppLogger.logDebug(TAG, "consentPreferenceType " + key + " isEnable " + enabled);
            run.accept(enabled);
        }
    }

    /**
     * Returns the consent version the user agreed to for the given type.
     *
     * @param consentPreferenceType consentPreferenceType.
     */
    private String getAgreedConsentVersion(Integer consentPreferenceType) {
        AppLogger.logDebug(TAG, "getAgreedConsentPreferenceVersion consentPreferenceType = " + consentPreferenceType);
        ConsentPreferenceParameter parameter = getConsentPreferenceParameter(consentPreferenceType);
        if (parameter == null) return null;

        String contentedVersion = parameter.getVersion();
        AppLogger.logDebug(TAG, "getAgreedConsentPreferenceVersion consentPreferenceType " + consentPreferenceType + " contentedVersion = " + contentedVersion);
        return contentedVersion;
    }

    /**
     * Handle the result of consent preference fetching.
     *
     * @param status        result status.
     * @param consentResult result data.
     */
    private void handleConsentFetchResult(ResultCode status, ConsentPreferenceEntity consentResult) {
        if (ResultCode.SUCCESS == status) {
            AppLogger.logDebug(TAG, "after fetchConsentPreferenceStatusWhenLoggedIn (success)");
            onConsentReceived(consentResult);
        } else {
            AppLogger.logDebug(TAG, "after fetchConsentPreferenceStatusWhenLoggedIn (error)");
            listener.showError(status, null);
        }
    }

    private static boolean matchesType(Integer consentPreferenceType, ConsentPreferenceParameter p) {
        return (consentPreferenceType.equals(p.getType()));
    }

    private static boolean matchesTypeAndEnabled(Integer consentPreferenceType, ConsentPreferenceParameter p) {
        return (consentPreferenceType.equals(p.getType()) && p.getConsentFlg());
    }

    /**
     * Returns null for a type with no agreement mapping. Otherwise it passes the mapped agreement
     * type on to the cache lookup.
     */
    public String getLatestVersion(Integer consentPreferenceType) {

        Integer agreementType = (Integer) typeToAgreementType.get(consentPreferenceType);
        AppLogger.logDebug(TAG, "latestVersionOfConsentPreference consentPreferenceType " + consentPreferenceType + " -> agreementType " + agreementType);

        if (agreementType == null) {
            AppLogger.logDebug(TAG, "return null because agreementType of consentPreferenceType:" + consentPreferenceType + " is not exist");
            return null;
        }

        return getLatestVersionForAgreement(agreementType);
    }

    /**
     * Looks up the cached documents by the agreement type as a decimal string; for example,
     * agreement type 5 is looked up under the key "5". Returns null when the cache is absent or
     * holds no document for that key.
     */
    String getLatestVersionForAgreement(Integer agreementType) {
        HashMap documents = AppState.getCacheMap();
        if (documents == null) {
            AppLogger.logDebug(TAG, "return null because documents is null");
            return null;
        }
        AgreementDocumentsV2SingleEntity documentsSingleEntity = (AgreementDocumentsV2SingleEntity) documents.get(String.valueOf(agreementType));
        if (documentsSingleEntity == null) {
            AppLogger.logDebug(TAG, "return null because documentModel is null");
            return null;
        }
        AppLogger.logDebug(TAG, "documentModel: " + documentsSingleEntity);
        String latestVersion = documentsSingleEntity.getVersion();
        AppLogger.logDebug(TAG, "latestVersionOfConsentPreference latestVersion: " + latestVersion);
        return latestVersion;
    }

    /**
     * The entity must be stored before storeNeedToShow runs, because both the age check and the
     * version check read it back from AppState. A null entity is still stored. It then counts as
     * too old, so the page becomes required, and applying preferences is skipped.
     */
    void onConsentReceived(ConsentPreferenceEntity entity) {
        AppState.setConsentPreference(entity);

        storeNeedToShow();

        if (entity != null) {
            applyConsentPreferences(entity, context);
        }

        completeConsentFlow();
    }

    /**
     * Re-initialises the five singletons with the current context before moving to the home
     * screen.
     */
    void clearSessionData() {
        TemperatureConverter.getInstance().init(context);
        A2wJsonManager.getInstance().init(context);

        ServicePlusCountry.getInstance().init(context);
        SvcCountry.getInstance().init(context);
        IaqUrlConfig.getInstance().init(context);
    }

    public void setListener(ConsentListener listener) {
        this.listener = listener;
    }

    void requestConsentStatus() {
        fetchConsentFromServer();
    }

    /**
     * If an FCM token is present, the token request runs first and the tracking reset happens in
     * its callback. Without a token, the reset happens at once.
     */
    public void sendConsentToServer() {
        AppState.setAppInForeground(true);
        if (!TextUtils.isEmpty(AppState.getFcmToken())) {
            if (null == consentSender) {
                consentSender = new DeviceTokenRequest(context);
            }
            consentSender.postDeviceToken();
            // The listener is registered before execute(), so the result of this run reaches it.
            consentSender.setListener((resultCode, o) -> {
                if (ResultCode.SUCCESS != resultCode) {

                    listener.onSendFailure(resultCode);
                    AppLogger.logDebug(TAG, "Send to server is failure.");
                    // An internal server error stops the chain here, so no consent fetch or
                    // navigation follows. Any other failure is reported and then the flow carries
                    // on.
                    if(ResultCode.FAILURE_SERVER_INTERNAL == resultCode) {
                        return;
                    }
                }
                disableOptInTracking();
            });
            consentSender.execute();
        } else {
            AppLogger.logDebug(TAG, "FCM Token is not arrival.");
            disableOptInTracking();
        }
    }

    /**
     * Stores whether the consent page is required under AppState's consent-accepted flag.
     * finishAndNavigateHome reads that flag to choose the jump flag.
     */
    void storeNeedToShow() {
        boolean needed = isConsentPageRequired();
        AppState.setConsentAccepted(needed);
    }

    /**
     * Disables analytics and crash collection, applies the stored language
     * and then requests the consent status.
     */
    private void disableOptInTracking() {
        // Collection is switched off first. Only applyConsentPreferences, after a successful
        // fetch, can turn it back on for the types the user agreed to.
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);

        String currentLanguage = PreferencesUtil.getLanguageName(context);
        // Falls back to "en" when no language name is stored.
        if (TextUtils.isEmpty(currentLanguage)) {
            currentLanguage = "en";
        }
        LanguageManager.getInstance().loadLanguage(context, currentLanguage);
        LanguageManager.getInstance().setAppLocale(context, currentLanguage);
        AppState.saveAuthTokens(context);

        requestConsentStatus();
    }

    /**
     * Each request is cancelled only if it has been created, so this is harmless before any send
     * or fetch.
     */
    public void cancelRequests() {

        BaseApiRequest baseApiRequest = consentSender;
        if (baseApiRequest != null) {
            baseApiRequest.cancelRequests();
        }

        baseApiRequest = consentFetcher;
        if (baseApiRequest != null) {
            baseApiRequest.cancelRequests();
        }
    }

    public void startSendingConsent() {
        sendConsentToServer();
    }

    /**
     * Requests the consent status from the server.
     */
    void fetchConsentFromServer() {
        // A fresh request is built on every call, and its listener is set before execute().
        consentFetcher = new ConsentPreferenceRequest(context);
        consentFetcher.requestConsentStatus();
        consentFetcher.setListener((resultCode, result) -> handleConsentFetchResult(resultCode, (ConsentPreferenceEntity) result));
        consentFetcher.execute();
    }

    /**
     * The flag is read for the jump flag before being reset to false: 200 when the consent page is
     * required, otherwise 100. The reset leaves no stale value for a later run.
     */
    void finishAndNavigateHome() {
        clearSessionData();
        if (null != listener) {
            listener.onComplete();
        }
        int jumpFlag = AppState.isConsentAccepted() ? 200 : 100;
        navigateToHome(context, jumpFlag);
        AppState.setConsentAccepted(false);

    }

    void completeConsentFlow() {
        finishAndNavigateHome();
    }

    /**
     * Returns the first parameter whose type equals the requested one, so a duplicate entry for
     * the same type is ignored.
     */
    private ConsentPreferenceParameter getConsentPreferenceParameter(Integer consentPreferenceType) {
        AppLogger.logDebug(TAG, "getConsentPreferenceParameter consentPreferenceType = " + consentPreferenceType);
        if (consentPreferenceType == null) {
            AppLogger.logDebug(TAG, "contentedVersion = null because consentPreferenceType is null");
            return null;
        }

        ConsentPreferenceEntity consentPreferenceEntity = AppState.getConsentPreference();
        if (consentPreferenceEntity == null) {
            AppLogger.logDebug(TAG, "contentedVersion = null because consentPreferenceEntity is null");
            return null;
        }

        List<ConsentPreferenceParameter> list = consentPreferenceEntity.getConsentPreferenceList();
        if (list == null || list.isEmpty()) {
            AppLogger.logDebug(TAG, "contentedVersion = null because list is null or empty");
            return null;
        }
        ConsentPreferenceParameter parameter = list.stream().filter((ConsentPreferenceParameter p) -> matchesType(consentPreferenceType, p)).findFirst().orElse(null);
        AppLogger.logDebug(TAG, "getConsentPreferenceParameter = " + parameter);
        return parameter;
    }

    /**
     * Builds one setter per consent type. Each setter takes the on/off value for its type.
     */
    private static HashMap<Integer, Consumer<Boolean>> createConsentSetters(Context context) {

        return new HashMap<Integer, Consumer<Boolean>>() {
            {
                put(Constants.CONSENT_TYPE_ANALYTICS, (value) -> setAnalyticsEnabled(context, value));
                put(Constants.CONSENT_TYPE_CRASHLYTICS, (value) -> setCrashlyticsEnabled(context, value));
                put(Constants.CONSENT_TYPE_KARTE, (value) -> setKarteOptIn(context, value));
            }

            private static void setAnalyticsEnabled(Context context, Boolean acceptanceFlag) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

                // When collection is enabled, the stored external user id is also attached.
                // Disabling does not clear a previously set id.
                firebaseAnalytics.setAnalyticsCollectionEnabled(acceptanceFlag);
                if (acceptanceFlag) {
                    firebaseAnalytics.setUserId(PreferencesUtil.getExternalUsrId(context));
                }
                AppLogger.logDebug(TAG, "setCookieOptIn setAnalyticsCollectionEnabled(" + acceptanceFlag + ")");
            }

            private static void setCrashlyticsEnabled(Context context, Boolean acceptanceFlag) {

                FirebaseCrashlytics firebaseCrashlytics =
                FirebaseCrashlytics.getInstance();
                // Follows the same pattern as Analytics: collection is switched on or off, and the
                // external user id is set only when switching on.
                firebaseCrashlytics.setCrashlyticsCollectionEnabled(acceptanceFlag);
                if (acceptanceFlag) {
                    firebaseCrashlytics.setUserId(PreferencesUtil.getExternalUsrId(context));
                }
                AppLogger.logDebug(TAG, "setCookieOptIn setCrashlyticsCollectionEnabled(" + acceptanceFlag + ")");

            }

            private static void setKarteOptIn(Context context, Boolean isOptIn) {

                // Opting in sends country, external user id and language id to
                // KarteTracker.updateAll. Opting out calls FlutterInitializer.optOut instead.
                if (isOptIn) {
                    KarteTracker.updateAll(PreferencesUtil.getUserCountry(context), PreferencesUtil.getExternalUsrId(context),PreferencesUtil.getLanguageId(context));
                    AppLogger.logDebug(TAG, "Karte has been Optin and ID has uploaded");
                } else {
                    FlutterInitializer.optOut();
                    AppLogger.logDebug(TAG, "Karte has been Optout");
                }
                AppLogger.logDebug(TAG, "setCookieOptIn Karte Optin/Optout(" + isOptIn + ")");
            }

        };
    }

    /**
     * Returns null when there is no stored entity or the entity has no timestamp. Callers treat
     * null as too old.
     */
    private Long getConsentTimestamp() {

        AppLogger.logDebug(TAG, "getConsentTimestampOfConsentPreference");

        ConsentPreferenceEntity consentPreferenceEntity = AppState.getConsentPreference();
        if (consentPreferenceEntity == null) {
            return null;
        }

        Long consentTimestamp = consentPreferenceEntity.getTimestamp();
        if (consentTimestamp !=null) {
            AppLogger.logDebug(TAG, "consentTimestamp = " + new Date(consentTimestamp));
        } else {
            AppLogger.logDebug(TAG, "consentTimestamp = null");
        }
        return consentTimestamp;
    }

    /**
     * A consent counts as too old once at least 180 days have passed since its timestamp. A
     * missing timestamp is always too old.
     */
    boolean isConsentTooOld() {

        Long consentTimestamp = getConsentTimestamp();
        if (consentTimestamp == null) {
            AppLogger.logDebug(TAG, "consentTimestamp == null");
            return true;
        }

        double thresholdDay = 180.0;
        long currentTimestamp = System.currentTimeMillis();

        return isIntervalOverThreshold(thresholdDay, consentTimestamp, currentTimestamp);
    }

    /**
     * Compares only the first three dot-separated parts of the agreed version with the latest
     * version. Either version being null makes the result false.
     */
    public boolean isVersionValid(Integer consentPreferenceType) {
        AppLogger.logDebug(TAG, "consentPreferenceType:" + consentPreferenceType);
        String latestVersion = getLatestVersion(consentPreferenceType);
        String contentedVersion = getAgreedConsentVersion(consentPreferenceType);

        return isVersionMatching(contentedVersion, latestVersion, 3);
    }

    public boolean isVersionMatching(String contentedVersion, String latestVersion, int length) {
        if (contentedVersion == null || latestVersion == null) {
            return false;
        }
        String[] contentedVersionComponents = contentedVersion.split("\\.");
        String[] latestVersionComponents = latestVersion.split("\\.");
        AppLogger.logDebug(TAG, "contentedVersionComponents " + formatArray(contentedVersionComponents) + " latestVersionComponents " + formatArray(latestVersionComponents));
        for (int i = 0; i < length; i++) {
            String contentedVersionPart = (i < contentedVersionComponents.length) ? contentedVersionComponents[i] : null;
            String latestVersionPart = (i < latestVersionComponents.length) ? latestVersionComponents[i] : null;

            if (contentedVersionPart == null && latestVersionPart == null) {
                AppLogger.logDebug(TAG, "both contentedVersion and latestVersion is null" + " i:" + i);
                break;
            }

            // The agreed version is shorter than the latest one, as in "1.2" against "1.2.0", so
            // it fails.
            if (contentedVersionPart == null) {
                AppLogger.logDebug(TAG, "=> NO" + " contentedVersion is null but latestVersion not null" + " i:" + i);
                return false;
            }

            // If only the latest version is shorter, as in "1.2.0" against "1.2", equals(null) is
            // false, so this also fails.
            if (!contentedVersionPart.equals(latestVersionPart)) {
                AppLogger.logDebug(TAG, "=> NO" + " latestVersionPart is not equal " + contentedVersionPart + " != " + latestVersionPart + " i:" + i);
                return false;
            }
        }

        AppLogger.logDebug(TAG, "=> YES (contentedVersion is latest)");
        return true;
    }

    private String formatArray(String[] array) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 0; i < array.length; i++) {
            stringBuilder.append(array[i]);
            if (i < array.length - 1) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public boolean isConsentPageRequired() {
        boolean isNeededToShowConsentPreferencePage = false;

        if (isConsentTooOld()) {
            isNeededToShowConsentPreferencePage = true;
            AppLogger.logDebug(TAG, "isConsentTimestampTooOldToShowConsentPreference");
        } else {
            AppLogger.logDebug(TAG, "isConsentTimestampTooOldToShowConsentPreference");
        }

        // The loop does not stop at the first invalid type, so every type's result is logged.
        for (Object i : consentPreferenceTypes) {
            Integer consentPreferenceType = (Integer) i;
            boolean isContentedVersionValid = isVersionValid(consentPreferenceType);
            AppLogger.logDebug(TAG, "consentPreferenceType " + consentPreferenceType + " isContentedVersionValid:" + isContentedVersionValid);
            if (!isContentedVersionValid) {
                isNeededToShowConsentPreferencePage = true;
                AppLogger.logDebug(TAG, "contentedVersion is not valid");
            }
        }

        AppLogger.logDebug(TAG, "isNeededToShowConsentPreferencePage => " + isNeededToShowConsentPreferencePage);
        return isNeededToShowConsentPreferencePage;
    }

    /**
     * The example 180 days gives 180 × 86,400,000 = 15,552,000,000 ms. The comparison is
     * inclusive, so exactly 180 days counts as over. A `from` timestamp later than `to` gives a
     * negative interval and returns false.
     */
    boolean isIntervalOverThreshold(double day, long timeMsecFrom, long timestampMsecTo) {
        // milliseconds per day
        long mspd = 24 * 60 * 60 * 1000;
        // The day count is a double, so fractional days are allowed. The product is truncated to
        // whole milliseconds.
        long thresholdMsec = (long) (day * mspd);

        long intervalMsec = timestampMsecTo - timeMsecFrom;
        boolean isLonger = intervalMsec >= thresholdMsec;

        AppLogger.logDebug(TAG, "day(thredhold)= " + day + " timestampMsecFrom:" + timeMsecFrom + "(" + new Date(timeMsecFrom) + ") timestampMsecTo:" + timestampMsecTo + "(" + new Date(timestampMsecTo) + ")");
        AppLogger.logDebug(TAG, "intervalMsec = " + intervalMsec + " (" + (intervalMsec * 1000L * 3600 * 24) + " day)" + " thredholdMsec = " + thresholdMsec + " (" + (thresholdMsec * 1000L * 3600 * 24) + " day)");

        AppLogger.logDebug(TAG, "isTimestampIntervalLongerThanDayThreshold isLonger => " + isLonger);

        return isLonger;
    }

}
