/*
 * Turns onboarding failure signals into short numeric error codes. buildErrorInfo maps a raw code
 * string to a three-entry map: a device-type-prefixed code, the bare mapped code and a message id.
 * That input is either a two-part "NNNN-NNNN" form or a single code, and the prefix comes from
 * ErrorMessageBuilder. The other getters read seven tables that the constructor fills once. Six
 * are keyed by OMErrorNotify constants, one table per getter, and one is keyed by string names and
 * is read by getCustomError and its five aliases. Each getter logs the key and whether it was
 * found, and returns an empty string on a miss, so callers must treat "" as no match.
 */
package app.errorcode;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.onboardingmanager.model.OMErrorNotify;

import java.util.HashMap;

/**
 * Each instance builds its own seven tables in the constructor, so nothing is shared between
 * instances and no setup call is needed after construction.
 */
public class ErrorCodeMapper {

    /**
     * Values in every table are read back with an unchecked cast to String, so only String values
     * may be stored. The raw HashMap type means the compiler checks neither keys nor values.
     */
    private final HashMap setUpDeviceErrors = new HashMap();
    private final HashMap fixedSsidErrors = new HashMap();
    private final HashMap connectWifiErrors = new HashMap();
    private final HashMap registerErrors = new HashMap();
    private final HashMap changeSsidErrors = new HashMap();
    /**
     * Holds only two entries, so any other OMErrorNotify constant passed to getErrorSecurityType
     * gives "".
     */
    private final HashMap securityTypeErrors = new HashMap();
    /**
     * The only table keyed by String names rather than OMErrorNotify constants.
     */
    private final HashMap customErrors = new HashMap();

    public ErrorCodeMapper() {
        // Runs before the instance is returned, so every getter sees fully populated tables.
        initAllMaps();
    }


    /**
     * Uses none of the instance tables; the whole mapping lives in the switch below. Example:
     * input "4004-1401" gives a2wErrCode "0025", msgId "E00193", and errCode equal to the device
     * prefix followed by "0025". A null errCodeBeforeMapping throws NullPointerException, because
     * a Java switch on a null String does.
     */
    public HashMap buildErrorInfo(String deviceType , String errCodeBeforeMapping) {
        // A new builder is made on each call. The prefix is joined to the mapped code by string
        // concatenation, so a null prefix would put the text "null" in front of errCode.
        String errorPrefix = new ErrorMessageBuilder().getErrorPrefix(deviceType);
        // cases that do not set a message id keep this one
        String msgId = "E00189";
        // Every branch, the default included, assigns this, so the empty start value never reaches
        // the result.
        String errCodeAfterMapping = "";

        switch (errCodeBeforeMapping) {
            // Two-part inputs map to four-digit sequential codes grouped by their first part. 4001
            // gives 0002–0004, 4002 gives 0005–0008, 4003 gives 0009–0014, 4004 gives 0015–0039,
            // 4005 gives 0040–0064 and 4006 gives 0065–0068.
            case "4001-0998":
                msgId = "E00165";
                errCodeAfterMapping = "0003";
                break;
            case "4001-0999":
                msgId = "E00166";
                errCodeAfterMapping = "0004";
                break;
            // Second parts 4001–4007 mostly share message E00179. That covers each "-4001" case,
            // 4003-4002, the 4004 and 4005 "-400x" cases, and the single code "4002".
            case "4001-4001":
                msgId = "E00179";
                errCodeAfterMapping = "0002";
                break;
            case "4002-0998":
                msgId = "E00167";
                errCodeAfterMapping = "0007";
                break;
            case "4002-0999":
                msgId = "E00168";
                errCodeAfterMapping = "0008";
                break;
            case "4002-4001":
                msgId = "E00179";
                errCodeAfterMapping = "0005";
                break;
            // No msgId is set here, so the result keeps E00189 from the initial value. The same
            // holds for every "-4501" case and for the single code "5001".
            case "4002-4501":
                errCodeAfterMapping = "0006";
                break;
            case "4003-0998":
                msgId = "E00170";
                errCodeAfterMapping = "0013";
                break;
            case "4003-0999":
                msgId = "E00171";
                errCodeAfterMapping = "0014";
                break;
            case "4003-4001":
                msgId = "E00179";
                errCodeAfterMapping = "0009";
                break;
            case "4003-4002":
                msgId = "E00179";
                errCodeAfterMapping = "0010";
                break;
            // Unlike its "-400x" neighbours, 4003-4007 gets its own message, E00169, not the
            // shared E00179.
            case "4003-4007":
                msgId = "E00169";
                errCodeAfterMapping = "0011";
                break;
            case "4003-4501":
                errCodeAfterMapping = "0012";
                break;
            case "4004-0002":
                msgId = "E00174";
                errCodeAfterMapping = "0021";
                break;
            case "4004-0003":
                msgId = "E00173";
                errCodeAfterMapping = "0020";
                break;
            case "4004-0004":
                msgId = "E00190";
                errCodeAfterMapping = "0022";
                break;
            case "4004-0998":
                msgId = "E00191";
                errCodeAfterMapping = "0023";
                break;
            case "4004-0999":
                msgId = "E00192";
                errCodeAfterMapping = "0024";
                break;
            case "4004-1400":
                msgId = "E00172";
                errCodeAfterMapping = "0019";
                break;
            case "4004-1401":
                msgId = "E00193";
                errCodeAfterMapping = "0025";
                break;
            case "4004-1403":
                msgId = "E00194";
                errCodeAfterMapping = "0026";
                break;
            case "4004-1404":
                msgId = "E00195";
                errCodeAfterMapping = "0027";
                break;
            case "4004-1408":
                msgId = "E00196";
                errCodeAfterMapping = "0028";
                break;
            case "4004-1500":
                msgId = "E00197";
                errCodeAfterMapping = "0029";
                break;
            case "4004-1503":
                msgId = "E00198";
                errCodeAfterMapping = "0030";
                break;
            case "4004-1504":
                msgId = "E00199";
                errCodeAfterMapping = "0031";
                break;
            case "4004-1999":
                msgId = "E00200";
                errCodeAfterMapping = "0032";
                break;
            case "4004-4001":
                msgId = "E00179";
                errCodeAfterMapping = "0015";
                break;
            case "4004-4002":
                msgId = "E00179";
                errCodeAfterMapping = "0016";
                break;
            case "4004-4005":
                msgId = "E00179";
                errCodeAfterMapping = "0017";
                break;
            case "4004-4006":
                msgId = "E00179";
                errCodeAfterMapping = "0018";
                break;
            // Within the 4004 group the mapped numbers follow neither the switch order nor the
            // order of the second part. This 4501 case takes the group's highest number, 0039,
            // although its switch position lies between 4006 and 9400.
            case "4004-4501":
                errCodeAfterMapping = "0039";
                break;
            case "4004-9400":
                msgId = "E00201";
                errCodeAfterMapping = "0033";
                break;
            case "4004-9404":
                msgId = "E00202";
                errCodeAfterMapping = "0034";
                break;
            case "4004-9500":
                msgId = "E00203";
                errCodeAfterMapping = "0035";
                break;
            case "4004-9504":
                msgId = "E00204";
                errCodeAfterMapping = "0036";
                break;
            case "4004-9601":
                msgId = "E00205";
                errCodeAfterMapping = "0037";
                break;
            case "4004-9999":
                msgId = "E00206";
                errCodeAfterMapping = "0038";
                break;
            case "4005-0002":
                msgId = "E00207";
                errCodeAfterMapping = "0045";
                break;
            case "4005-0003":
                msgId = "E00208";
                errCodeAfterMapping = "0046";
                break;
            case "4005-0998":
                msgId = "E00210";
                errCodeAfterMapping = "0048";
                break;
            case "4005-0999":
                msgId = "E00211";
                errCodeAfterMapping = "0049";
                break;
            case "4005-1400":
                msgId = "E00209";
                errCodeAfterMapping = "0047";
                break;
            case "4005-1401":
                msgId = "E00212";
                errCodeAfterMapping = "0050";
                break;
            case "4005-1403":
                msgId = "E00213";
                errCodeAfterMapping = "0051";
                break;
            case "4005-1404":
                msgId = "E00214";
                errCodeAfterMapping = "0052";
                break;
            case "4005-1408":
                msgId = "E00215";
                errCodeAfterMapping = "0053";
                break;
            case "4005-1500":
                msgId = "E00216";
                errCodeAfterMapping = "0054";
                break;
            case "4005-1503":
                msgId = "E00217";
                errCodeAfterMapping = "0055";
                break;
            case "4005-1504":
                msgId = "E00218";
                errCodeAfterMapping = "0056";
                break;
            case "4005-1999":
                msgId = "E00219";
                errCodeAfterMapping = "0057";
                break;
            case "4005-4001":
                msgId = "E00179";
                errCodeAfterMapping = "0040";
                break;
            case "4005-4003":
                msgId = "E00179";
                errCodeAfterMapping = "0041";
                break;
            case "4005-4004":
                msgId = "E00179";
                errCodeAfterMapping = "0042";
                break;
            case "4005-4005":
                msgId = "E00179";
                errCodeAfterMapping = "0043";
                break;
            case "4005-4006":
                msgId = "E00179";
                errCodeAfterMapping = "0044";
                break;
            case "4005-4501":
                errCodeAfterMapping = "0064";
                break;
            case "4005-9400":
                msgId = "E00220";
                errCodeAfterMapping = "0058";
                break;
            case "4005-9404":
                msgId = "E00221";
                errCodeAfterMapping = "0059";
                break;
            case "4005-9500":
                msgId = "E00222";
                errCodeAfterMapping = "0060";
                break;
            case "4005-9504":
                msgId = "E00223";
                errCodeAfterMapping = "0061";
                break;
            case "4005-9601":
                msgId = "E00224";
                errCodeAfterMapping = "0062";
                break;
            case "4005-9999":
                msgId = "E00225";
                errCodeAfterMapping = "0063";
                break;
            case "4006-0998":
                msgId = "E00242";
                errCodeAfterMapping = "0067";
                break;
            case "4006-0999":
                msgId = "E00243";
                errCodeAfterMapping = "0068";
                break;
            case "4006-4001":
                msgId = "E00179";
                errCodeAfterMapping = "0065";
                break;
            case "4006-4501":
                errCodeAfterMapping = "0066";
                break;
            // Single codes without a dash pass through unchanged as errCodeAfterMapping, and only
            // msgId varies. The switch compares whole strings, so "4001" never matches "4001-0998"
            // or its kin.
            case "4000":
                msgId = "E00249";
                errCodeAfterMapping = "4000";
                break;
            case "4001":
                msgId = "P51901";
                errCodeAfterMapping = "4001";
                break;
            case "4002":
                msgId = "E00179";
                errCodeAfterMapping = "4002";
                break;
            case "4005":
                msgId = "E00250";
                errCodeAfterMapping = "4005";
                break;
            case "4008":
                msgId = "E00251";
                errCodeAfterMapping = "4008";
                break;
            case "4100":
                msgId = "E00181";
                errCodeAfterMapping = "4100";
                break;
            case "4103":
                msgId = "P58201";
                errCodeAfterMapping = "4103";
                break;
            case "4106":
                msgId = "E00180";
                errCodeAfterMapping = "4106";
                break;
            // 4110 uses E00226, the same message as the default branch, so it differs from an
            // unknown code only in errCode ("4110" against "0001").
            case "4110":
                msgId = "E00226";
                errCodeAfterMapping = "4110";
                break;
            case "4300":
                msgId = "E00253";
                errCodeAfterMapping = "4300";
                break;
            case "4301":
                msgId = "E00254";
                errCodeAfterMapping = "4301";
                break;
            case "4302":
                msgId = "E00255";
                errCodeAfterMapping = "4302";
                break;
            case "4303":
                msgId = "E0007";
                errCodeAfterMapping = "4303";
                break;
            case "4304":
                msgId = "E00256";
                errCodeAfterMapping = "4304";
                break;
            case "4305":
                msgId = "E00241";
                errCodeAfterMapping = "4305";
                break;
            case "4306":
                msgId = "E0099";
                errCodeAfterMapping = "4306";
                break;
            case "4307":
                msgId = "E0016";
                errCodeAfterMapping = "4307";
                break;
            case "4308":
                msgId = "E00186";
                errCodeAfterMapping = "4308";
                break;
            case "4309":
                msgId = "E00187";
                errCodeAfterMapping = "4309";
                break;
            case "4312":
                msgId = "E00257";
                errCodeAfterMapping = "4312";
                break;
            case "4313":
                msgId = "E00258";
                errCodeAfterMapping = "4313";
                break;
            case "4314":
                msgId = "P51402";
                errCodeAfterMapping = "4314";
                break;
            case "4315":
                msgId = "P51403";
                errCodeAfterMapping = "4315";
                break;
            case "5000":
                msgId = "E00182";
                errCodeAfterMapping = "5000";
                break;
            case "5001":
                errCodeAfterMapping = "5001";
                break;
            case "5002":
                msgId = "E00184";
                errCodeAfterMapping = "5002";
                break;
            case "5003":
                msgId = "E00183";
                errCodeAfterMapping = "5003";
                break;
            case "5004":
                msgId = "E00262";
                errCodeAfterMapping = "5004";
                break;
            case "5005":
                msgId = "E00185";
                errCodeAfterMapping = "5005";
                break;
            case "5006":
                msgId = "E0018";
                errCodeAfterMapping = "5006";
                break;
            case "5007":
                msgId = "E00263";
                errCodeAfterMapping = "5007";
                break;
            case "5008":
                msgId = "E00264";
                errCodeAfterMapping = "5008";
                break;
            case "5300":
                msgId = "E00248";
                errCodeAfterMapping = "5300";
                break;
            case "5301":
                msgId = "E00265";
                errCodeAfterMapping = "5301";
                break;
            case "5500":
                msgId = "E00267";
                errCodeAfterMapping = "5500";
                break;
            case "5600":
                msgId = "E00266";
                errCodeAfterMapping = "5600";
                break;
            case "5601":
                msgId = "E00260";
                errCodeAfterMapping = "5601";
                break;
            case "5602":
                msgId = "E00252";
                errCodeAfterMapping = "5602";
                break;
            case "41201":
                msgId = "E00259";
                errCodeAfterMapping = "41201";
                break;
            case "42902":
                msgId = "E00261";
                errCodeAfterMapping = "42902";
                break;
            // This case and the default both give code 0001, but with different messages.
            // "9999-9999" gives E00189, while any unlisted input, such as "" or "4007", gives
            // E00226.
            case "9999-9999":
                msgId = "E00189";
                errCodeAfterMapping = "0001";
                break;
            // Unknown input never fails: it always yields 0001 with E00226, so callers cannot use
            // the result to detect an unmapped code except by comparing the input.
            default:
                msgId = "E00226";
                errCodeAfterMapping = "0001";
                break;
        }

        // A new map is built on each call, so a caller can change the result without affecting
        // later calls. All three keys are always present.
        HashMap errorInfo = new HashMap();
        // errCode carries the device-type prefix and a2wErrCode is the same mapped code without
        // it. For "4000", both end in "4000".
        errorInfo.put("errCode", errorPrefix + errCodeAfterMapping);
        errorInfo.put("a2wErrCode", errCodeAfterMapping);
        errorInfo.put("msgId", msgId);

        return errorInfo;
    }


    /**
     * Matching is exact and case-sensitive. A null key is accepted by HashMap, simply misses, and
     * returns "", and the log line then shows "null".
     */
    public String getCustomError(String key) {
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "key = " + key);

        // カスタムエラーコードかどうかを確認
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "getCustomMap containsKey = " + customErrors.containsKey(key));
        // Every stored value is a non-null String, so a found key always yields a code and never
        // null.
        if (customErrors.containsKey(key)) {
            return (String) customErrors.get(key);
        }
        // どれでもない場合は空文字を返す
        return "";
    }

    /** Other names callers use for getCustomError. */
    public String getErrorCode(String key) {
        return getCustomError(key);
    }

    /**
     * Returns exactly what getCustomError returns, e.g. getCode("ERROR_KEY_TIME_OUT") gives
     * "5500".
     */
    public String getCode(String key) {
        return getCustomError(key);
    }

    /**
     * Also delegates unchanged: getPath("ERROR_KEY_GET_SSID") gives "8605" and an unknown name
     * gives "".
     */
    public String getPath(String key) {
        return getCustomError(key);
    }

    /**
     * Returns the code string, not message text, e.g. "1001" for "ERROR_KEY_PERMISSION_CAMARA".
     */
    public String getMessage(String key) {
        return getCustomError(key);
    }

    public String getErrorMessage(String key) {
        return getCustomError(key);
    }


    /**
     * Follows the same log, check and return pattern as getCustomError, but on an OMErrorNotify
     * table. That table holds only UnexpectedError, so every other constant returns "".
     */
    public String getErrorChangeSsid(OMErrorNotify key) {
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "key = " + key);

        // OM内部エラーかどうかを確認
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "getErrorChangeSSIDNoMap containsKey = " + changeSsidErrors.containsKey(key));
        if (changeSsidErrors.containsKey(key)) {
            return (String) changeSsidErrors.get(key);
        }
        // どれでもない場合は空文字を返す
        return "";
    }


    /**
     * UnexpectedError resolves to 8308 here but to a different code in each other OMErrorNotify
     * table (8105, 8204, 8407, 8501, 8602), so the getter a caller picks decides the code.
     */
    public String getErrorConnectWifi(OMErrorNotify key) {
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "key = " + key);

        // OM内部エラーかどうかを確認
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "getErrorConnectWifiNoMap containsKey = " + connectWifiErrors.containsKey(key));
        if (connectWifiErrors.containsKey(key)) {
            return (String) connectWifiErrors.get(key);
        }
        // どれでもない場合は空文字を返す
        return "";
    }


    /**
     * Codes here start with 86, as do several custom string keys (8603–8606, 8617–8619). The
     * values do not collide, but both kinds come back as plain strings with no sign of their
     * source table.
     */
    public String getErrorSecurityType(OMErrorNotify key) {
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "key = " + key);

        // OM内部エラーかどうかを確認
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "getErrorGetSecurityTypeNoMap containsKey = " + securityTypeErrors.containsKey(key));
        if (securityTypeErrors.containsKey(key)) {
            return (String) securityTypeErrors.get(key);
        }
        // どれでもない場合は空文字を返す
        return "";
    }


    /**
     * Both the log line and the lookup use registerErrors. A miss, including a null key, gives "".
     */
    public String getErrorRegister(OMErrorNotify key) {
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "key = " + key);

        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "getErrorRegisterMap containsKey = " + registerErrors.containsKey(key));
        if (registerErrors.containsKey(key)) {
            return (String) registerErrors.get(key);
        }
        // どれでもない場合は空文字を返す
        return "";
    }


    /**
     * GetProfile404Error and UnexpectedError are in both this table and setUpDeviceErrors, with
     * different codes: 8202 against 8102, and 8204 against 8105.
     */
    public String getErrorSetUpDeviceByFixedSsid(OMErrorNotify key) {
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "key = " + key);

        // OM内部エラーかどうかを確認
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "getErrorSetUpDeviceByFixSSIDNoMap containsKey = " + fixedSsidErrors.containsKey(key));
        if (fixedSsidErrors.containsKey(key)) {
            return (String) fixedSsidErrors.get(key);
        }
        // どれでもない場合は空文字を返す
        return "";
    }


    /**
     * Keys are the OMErrorNotify constants themselves, so a lookup depends on their equals and
     * hashCode. The codes in this table run 8101 to 8105.
     */
    public String getErrorSetUpDevice(OMErrorNotify key) {
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "key = " + key);

        // エラーコードがマッチするかどうかを確認
        AppLogger.logWarn(ErrorCodeMapper.class.getSimpleName(), "getErrorSetUpDeviceNoMap containsKey = " + setUpDeviceErrors.containsKey(key));
        if (setUpDeviceErrors.containsKey(key)) {
            return (String) setUpDeviceErrors.get(key);
        }

        // どれでもない場合は空文字を返す
        return "";
    }

    /**
     * The call order does not matter, because each init method writes only its own table.
     */
    private void initAllMaps() {
        initSetUpDeviceErrors();
        initFixedSsidErrors();
        initConnectWifiErrors();
        initRegisterErrors();
        initChangeSsidErrors();
        initSecurityTypeErrors();
        initCustomErrors();
    }


    // OM内部エラーをエラーコードにマップする
    private void initSetUpDeviceErrors() {
        // Five distinct constants give five sequential codes, so no key here overwrites another.
        setUpDeviceErrors.put(OMErrorNotify.GetProfileError, "8101");
        setUpDeviceErrors.put(OMErrorNotify.GetProfile404Error, "8102");  // 404エラー時
        setUpDeviceErrors.put(OMErrorNotify.DeviceNotConnectedByWiFiQR, "8103");
        setUpDeviceErrors.put(OMErrorNotify.GetProfileErrorByWiFiQR, "8104");
        setUpDeviceErrors.put(OMErrorNotify.UnexpectedError, "8105"); // 予期せぬエラー
    }


    // OM内部エラーをエラーコードにマップする
    private void initSecurityTypeErrors() {
        // The 404 case takes the first code and UnexpectedError the last, the same placement used
        // for UnexpectedError in every OMErrorNotify table.
        securityTypeErrors.put(OMErrorNotify.GetSecurityType404Error, "8601"); // 404エラー時
        securityTypeErrors.put(OMErrorNotify.UnexpectedError, "8602"); // 予期せぬエラー
    }


    // OM内部エラーをエラーコードにマップする
    void initFixedSsidErrors() {
        fixedSsidErrors.put(OMErrorNotify.DeviceNotConnectedByFixedSSID, "8201"); //  QR:FixedSSID 失敗時
        fixedSsidErrors.put(OMErrorNotify.GetProfile404Error, "8202");  // 404エラー時
        fixedSsidErrors.put(OMErrorNotify.GetProfileErrorByFixedSSID, "8203"); // QR:FixedSSID GetProfileでエラーが発生した場合
        fixedSsidErrors.put(OMErrorNotify.UnexpectedError, "8204"); // 予期せぬエラー
    }


    // OM内部エラーをエラーコードにマップする
    private void initConnectWifiErrors() {
        // Eight distinct constants map to 8301–8308. Adding a constant here changes only
        // getErrorConnectWifi, since each table is private to its getter.
        connectWifiErrors.put(OMErrorNotify.SsidPskSetupTimeout, "8301"); // タイムアウト発生時
        connectWifiErrors.put(OMErrorNotify.SsidPskSetupError, "8302");
        connectWifiErrors.put(OMErrorNotify.SsidPskSetup403Error, "8303"); // 403エラー
        connectWifiErrors.put(OMErrorNotify.SsidPskSetupReconnectError, "8304");
        connectWifiErrors.put(OMErrorNotify.WiFiConnectLoopError, "8305");
        connectWifiErrors.put(OMErrorNotify.WiFiConnectError, "8306"); // Wifi接続失敗時
        connectWifiErrors.put(OMErrorNotify.WiFiConnectCheckError, "8307"); // Wifi接続確認失敗時
        connectWifiErrors.put(OMErrorNotify.UnexpectedError, "8308"); // 予期せぬエラー
    }


    // OM内部エラーをエラーコードにマップする
    private void initRegisterErrors() {
        // Seven entries give 8401–8407; a constant absent from this table returns "" from
        // getErrorRegister, even if other tables know it.
        registerErrors.put(OMErrorNotify.ServerConnectLoopError, "8401");
        registerErrors.put(OMErrorNotify.ServerConnectError, "8402"); // サーバー接続失敗時
        registerErrors.put(OMErrorNotify.ServerConnectCheckError, "8403"); // サーバー接続確認失敗時
        registerErrors.put(OMErrorNotify.StartRegModeError, "8404");
        registerErrors.put(OMErrorNotify.RegistServerError, "8405");
        registerErrors.put(OMErrorNotify.RegistOtherError, "8406");
        registerErrors.put(OMErrorNotify.UnexpectedError, "8407"); // 予期せぬエラー
    }


    // OM内部エラーをエラーコードにマップする
    private void initChangeSsidErrors() {
        // The only entry. Any other constant passed to getErrorChangeSsid returns "".
        changeSsidErrors.put(OMErrorNotify.UnexpectedError, "8501"); // 予期せぬエラー
    }


    // その他カスタムエラー
    private void initCustomErrors() {

        //Parse QR CODE
        customErrors.put("ERROR_KEY_PARSE_CODE", "8001");
        // Keys are literal names that callers must spell exactly; there is no fallback for near
        // matches.
        customErrors.put("ERROR_KEY_PERMISSION_CAMARA", "1001");
        customErrors.put("ERROR_KEY_PERMISSION_BLE", "1002");
        customErrors.put("ERROR_KEY_PERMISSION_LOCATION", "1003");
        customErrors.put("ERROR_KEY_PERMISSION_COARSE_LOCATION", "1005");
        customErrors.put("ERROR_KEY_LOCATION_SERVICE_ON", "1004");
        customErrors.put("ERROR_KEY_BACKGROUND_CANCEL", "1009");
        customErrors.put("ERROR_KEY_SSID_INPUT", "1010");
        customErrors.put("ERROR_KEY_SSID_PASSWORD_INPUT", "1011");

        // Device password / name
        customErrors.put("ERROR_KEY_DEVICE_PASSWORD_FIRST", "1012");
        customErrors.put("ERROR_KEY_DEVICE_PASSWORD_SECOND", "1013");
        customErrors.put("ERROR_KEY_DEVICE_NAME", "1014");
        // Shares 1014 with ERROR_KEY_DEVICE_NAME, so the returned code alone cannot tell these two
        // keys apart.
        customErrors.put("ERROR_KEY_DEVICE_REGISTER_INFO", "1014");
        customErrors.put("ERROR_KEY_DEVICE_PART_ID", "1015");
        customErrors.put("ERROR_KEY_TWENTY_DEVICES", "1016");
        customErrors.put("ERROR_KEY_PERMISSION_LOCATION_BLE", "1007");
        customErrors.put("ERROR_KEY_WIFI_ENABLE", "1008");

        // TimeOutError
        customErrors.put("ERROR_KEY_TIME_OUT", "5500");

        // Insertion order here has no effect, because HashMap lookups do not depend on it.
        customErrors.put("ERROR_KEY_TWENTY_DEVICES_OTHER", "1506");

        // This value and ERROR_KEY_TIME_OUT's 5500 equal single codes that buildErrorInfo passes
        // through with messages E00266 and E00267. This table returns only the code, never a
        // message id.
        customErrors.put("ERROR_KEY_SERVER_INTERNAL", "5600");

        // Device input
        customErrors.put("ERROR_KEY_DEVICE_INPUT", "1501");
        // Codes in this block run 1501–1504, one per key.
        customErrors.put("ERROR_KEY_DEVICE_TEXT_LEN", "1502");
        customErrors.put("ERROR_KEY_DEVICE_FORMAT", "1503");
        customErrors.put("ERROR_KEY_INPUT_ALL_SPACE", "1504");

        // LAN Key
        customErrors.put("ERROR_KEY_SET_SSID_INFO", "8617");
        // This block's codes, 8617–8619, lie above the 8603–8606 of the block below, so numeric
        // order does not follow source order.
        customErrors.put("ERROR_KEY_GET_HOME_SSID", "8618");
        customErrors.put("ERROR_KEY_SAVE_HOME_SSID", "8619");

        // LAN
        customErrors.put("ERROR_KEY_GET_SSID_LIST", "8603");
        customErrors.put("ERROR_KEY_GET_DEV_MAC", "8604");
        customErrors.put("ERROR_KEY_GET_SSID", "8605");
        customErrors.put("ERROR_KEY_CONNECT_TO_SSID", "8606");

        //Home Control Weekly
        customErrors.put("ERROR_KEY_WEEKLY_ADD_OVERFLOW", "1511");
        customErrors.put("ERROR_KEY_WEEKLY_COPY_NO_SELECT", "1512");

        // 1509 and 1517 sit between other 15xx codes, so the numbering in this table is not a
        // contiguous series.
        customErrors.put("ERROR_KEY_PARAMETER_CHECK_FAILED", "1509");
        customErrors.put("ERROR_KEY_PARAMETER_DOWNLOAD_FAILED", "1517");

        // デバイス登録中
        customErrors.put("ERROR_KEY_DEVICE_ALREADY_REGISTERED", "1510");
        // 1518 follows 1510, and 1513 follows 1518, with no lookup depending on that order.
        customErrors.put("ERROR_KEY_DEVICE_ID_TYPE_INVALID", "1518");
        customErrors.put("ERROR_KEY_HOME_PAIR_FAILED", "1513");

        // The last entry: like every value in this table it is a four-digit string, and adding a
        // key needs no other change because getCustomError reads the table directly.
        customErrors.put("ERROR_KEY_PARSE_A2W_TAW2_CODE", "1520");

    }

}
