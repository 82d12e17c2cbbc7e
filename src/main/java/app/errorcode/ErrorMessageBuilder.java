package app.errorcode;

import com.zennolor.onboardingmanager.model.OMErrorNotify;

/**
 * Builds the error codes that the screens show in their error dialogs and write to the log.
 *
 * <pre>
 * A code reads category-screen-detail, for example "E03-0037-5600":
 *   category  the ErrorCodes code (E01 input/check, E02 device, E03 server),
 *   screen    the screen code that ScreenCodeMap holds for the screen's tag (class simple name),
 *   detail    a number (a fixed code or AppConstants.lastErrorCode) or the code that
 *             ErrorCodeMapper gives for an "ERROR_KEY_..." key.
 * The prefix methods give "category-screen-" so that callers append the detail themselves.
 * </pre>
 *
 * Methods that take only a tag use the category their name tells: input, local, client, check
 * and parameter-check prefixes are E01; the others (server, communication, request and the
 * plain prefixes) are E03.
 */
public class ErrorMessageBuilder {
    /** Separator between the parts of an error code. */
    private static final String SEPARATOR = "-";

    /** Screen codes never change, so one table serves every builder. */
    private static ScreenCodeMap screenCodes;

    private static synchronized ScreenCodeMap getScreenCodes() {
        if (screenCodes == null) {
            screenCodes = new ScreenCodeMap();
        }
        return screenCodes;
    }

    /** The screen code of a tag, "" when the tag has none. */
    public String getScreenCode(String tag) {
        return getScreenCodes().getCode(tag);
    }

    /** "category-screen-" for the given category and screen tag. */
    public String build(ErrorCodes category, String tag) {
        return category.getCode() + SEPARATOR + getScreenCode(tag) + SEPARATOR;
    }

    /** The full code with a numeric detail. */
    public String build(ErrorCodes category, String tag, int code) {
        return build(category, tag) + code;
    }

    /** The full code with a numeric detail; a null detail gives the prefix followed by "null". */
    public String build(ErrorCodes category, String tag, Integer code) {
        return build(category, tag) + code;
    }

    /** The full code whose detail is the code that ErrorCodeMapper holds for errorKey. */
    public String build(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag) + buildKeySuffix(errorKey);
    }

    /** The code that ErrorCodeMapper holds for an "ERROR_KEY_..." key, "" for an unknown key. */
    public String buildKeySuffix(String errorKey) {
        return new ErrorCodeMapper().getCustomError(errorKey);
    }

    /** Server (E03) prefix of a screen. */
    public String build(String tag) {
        return build(ErrorCodes.E03, tag);
    }

    /** Input and check (E01) prefix of a screen. */
    public String buildLocalErrorCode(String tag) {
        return build(ErrorCodes.E01, tag);
    }

    // ---- other names callers use for the methods above ----

    public String buildMessage(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildMessage(ErrorCodes category, String tag, int code) {
        return build(category, tag, code);
    }

    public String buildMessage(ErrorCodes category, String tag, Integer code) {
        return build(category, tag, code);
    }

    public String buildMessage(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String buildErrorMessage(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildErrorMessage(ErrorCodes category, String tag, int code) {
        return build(category, tag, code);
    }

    public String buildErrorMessage(ErrorCodes category, String tag, Integer code) {
        return build(category, tag, code);
    }

    public String buildErrorMessage(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String buildErrorCode(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildErrorCode(ErrorCodes category, String tag, int code) {
        return build(category, tag, code);
    }

    public String buildErrorCode(ErrorCodes category, String tag, Integer code) {
        return build(category, tag, code);
    }

    public String buildErrorCode(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String buildErrorCodeWithCount(ErrorCodes category, String tag, Integer count) {
        return build(category, tag, count);
    }

    /** The full code with the detail as given (a code such as "1520", not a key). */
    public String buildErrorCodeWithDetail(ErrorCodes category, String tag, String detail) {
        return build(category, tag) + detail;
    }

    public String buildErrorCodeByKey(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String createErrorCodeByKey(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String buildLocation(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String buildErrorTag(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String buildErrorKey(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String format(ErrorCodes category, String tag, int code) {
        return build(category, tag, code);
    }

    public String format(ErrorCodes category, String tag, String errorKey) {
        return build(category, tag, errorKey);
    }

    public String createErrorCode(ErrorCodes category, String tag, int code) {
        return build(category, tag, code);
    }

    public String createMessage(ErrorCodes category, String tag, Integer code) {
        return build(category, tag, code);
    }

    public String buildCode(ErrorCodes category, String tag, int code) {
        return build(category, tag, code);
    }

    public String buildErrorText(ErrorCodes category, String tag, int code) {
        return build(category, tag, code);
    }

    public String getMessageWithCode(ErrorCodes category, String tag, Integer code) {
        return build(category, tag, code);
    }

    public String getErrorMessage(ErrorCodes category, String tag, int code) {
        return build(category, tag, code);
    }

    public String formatErrorMessage(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildCodePrefix(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildErrorPrefix(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildErrorCodePrefix(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String getErrorPrefix(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildPrefix(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildLocationPrefix(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildHeader(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    public String buildLogMessage(ErrorCodes category, String tag) {
        return build(category, tag);
    }

    // server and communication (E03) prefixes

    public String getErrorPrefix(String tag) {
        return build(tag);
    }

    public String getPrefix(String tag) {
        return build(tag);
    }

    public String getMessage(String tag) {
        return build(tag);
    }

    public String buildMessage(String tag) {
        return build(tag);
    }

    public String buildErrorMessage(String tag) {
        return build(tag);
    }

    public String buildErrorPrefix(String tag) {
        return build(tag);
    }

    public String buildPrefix(String tag) {
        return build(tag);
    }

    public String buildCodePrefix(String tag) {
        return build(tag);
    }

    public String buildTagPrefix(String tag) {
        return build(tag);
    }

    public String buildErrorHeader(String tag) {
        return build(tag);
    }

    public String append(String tag) {
        return build(tag);
    }

    public String getScreenPrefix(String tag) {
        return build(tag);
    }

    public String getServerErrorPrefix(String tag) {
        return build(tag);
    }

    public String buildServerErrorPrefix(String tag) {
        return build(tag);
    }

    public String buildServerErrorCode(String tag) {
        return build(tag);
    }

    public String buildServerErrorMessage(String tag) {
        return build(tag);
    }

    public String buildServerCode(String tag) {
        return build(tag);
    }

    public String buildStatusErrorMessage(String tag) {
        return build(tag);
    }

    public String buildCommErrorPrefix(String tag) {
        return build(tag);
    }

    public String buildRequestErrorPrefix(String tag) {
        return build(tag);
    }

    // input and check (E01) prefixes

    public String getInputErrorPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildInputErrorPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String getLocalErrorPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String getClientErrorPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String getCustomErrorPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildCheckErrorPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildCheckFailPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String getCheckFailedPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildParamCheckPrefix(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildParamCheckErrorCode(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildParameterErrorCode(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildParameterErrorMessage(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildDataCheckFailed(String tag) {
        return buildLocalErrorCode(tag);
    }

    public String buildDataCheckErrorMessage(String tag) {
        return buildLocalErrorCode(tag);
    }

    // ---- onboarding errors: the detail is the code ErrorCodeMapper holds for the failed step ----

    /** Device set-up step (QR code / Bluetooth set-up; DeviceNotConnectedByWiFiQR among others). */
    public String buildSetUpDeviceSuffix(OMErrorNotify notify) {
        return new ErrorCodeMapper().getErrorSetUpDevice(notify);
    }

    public String buildWifiQrSuffix(OMErrorNotify notify) {
        return buildSetUpDeviceSuffix(notify);
    }

    public String buildSetUpDeviceMessage(ErrorCodes category, String tag, OMErrorNotify notify) {
        return build(category, tag) + buildSetUpDeviceSuffix(notify);
    }

    /** Device set-up by the fixed SSID. */
    public String buildFixedSsidSuffix(OMErrorNotify notify) {
        return new ErrorCodeMapper().getErrorSetUpDeviceByFixedSsid(notify);
    }

    public String buildFixedSsidMessage(ErrorCodes category, String tag, OMErrorNotify notify) {
        return build(category, tag) + buildFixedSsidSuffix(notify);
    }

    /** Reading the router's security type. */
    public String buildSecurityTypeSuffix(OMErrorNotify notify) {
        return new ErrorCodeMapper().getErrorSecurityType(notify);
    }

    public String buildSecurityTypeMessage(ErrorCodes category, String tag, OMErrorNotify notify) {
        return build(category, tag) + buildSecurityTypeSuffix(notify);
    }

    /** Connecting the device to the router. */
    public String buildConnectWifiSuffix(OMErrorNotify notify) {
        return new ErrorCodeMapper().getErrorConnectWifi(notify);
    }

    public String buildConnectWifiMessage(ErrorCodes category, String tag, OMErrorNotify notify) {
        return build(category, tag) + buildConnectWifiSuffix(notify);
    }

    /** Registering the device. */
    public String buildRegisterSuffix(OMErrorNotify notify) {
        return new ErrorCodeMapper().getErrorRegister(notify);
    }

    public String buildRegisterMessage(ErrorCodes category, String tag, OMErrorNotify notify) {
        return build(category, tag) + buildRegisterSuffix(notify);
    }

    /** Changing the router SSID (OnboardingManager.changeSsid). */
    public String buildNotifyMessage(ErrorCodes category, String tag, OMErrorNotify notify) {
        return build(category, tag) + new ErrorCodeMapper().getErrorChangeSsid(notify);
    }
}
