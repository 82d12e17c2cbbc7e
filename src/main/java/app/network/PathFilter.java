/*
 * Accepts or rejects request paths by plain string prefix. isAllowedPath returns true when the
 * path begins with any listed prefix, or when the path is itself a leading part of one fixed
 * string. A public static map, filled with one entry when the class loads, sits alongside.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

public abstract class PathFilter {

	/**
	 * This is a raw, publicly writable map; the static block stores a single resource URL key with
	 * a null value.
	 */
	public static final Map allowedPaths = new HashMap();
    static {
		allowedPaths.put("https://cloud.example/resource/resourcePath", null);
    }

	/**
	 * Matching is case-sensitive and runs over the whole string, query included, so the
	 * "/hphw/deviceRegisterInfo?deviceGuid" prefix only matches paths that carry that query text.
	 * A null path throws NullPointerException, and the first true term ends the check.
	 */
	public static boolean isAllowedPath(String path) {
		// Any path that begins with "/device", such as "/deviceHistoryData/x" or "/devicefoo",
		// passes through that one entry, so removing a longer "/device…" entry alone leaves those
		// paths allowed. The reverse check accepts any leading part of its string, for example
		// "/hphw" or "/hphw/deviceRegister".
		return (path.startsWith("/auth/v2/login")
				|| path.startsWith("/auth/v2/logout")
				|| path.startsWith("/auth/token/deviceToken")
				|| path.startsWith("/auth/v2/agreement/documents")
				|| path.startsWith("/auth/v2/agreement/status")
				|| path.startsWith("/auth/v2/consentPreference/status")
				|| path.startsWith("/auth/permission")
				|| path.startsWith("/auth/permissionList")
				|| path.startsWith("/device/group")
				|| path.startsWith("/device/group")
				|| path.startsWith("/device/exchange")
				|| path.startsWith("/device/deviceInfo")
				|| path.startsWith("/hphw/deviceRegisterInfo?deviceGuid")
				|| ("/hphw/deviceRegisterInfo?deviceGuid".startsWith(path))
				|| path.startsWith("/device")
				|| path.startsWith("/auth/qrcode/register")
				|| path.startsWith("/deviceStatus/")
				|| path.startsWith("/deviceStatus/now/")
				|| path.startsWith("/deviceStatus/control")
				|| path.startsWith("/deviceStatus")
				|| path.startsWith("/norriRia")
				|| path.startsWith("/message")
				|| path.startsWith("/deviceHistoryData")
				|| path.startsWith("/resource/resourcePath")
				|| path.startsWith("/language")
				|| path.startsWith("/device/deviceList")
				|| path.startsWith("/device/send")
				|| path.startsWith("/remote/v1/app/svc/transfer")
				|| path.startsWith("/remote/v1/app/common/transfer")
				|| path.startsWith("/countryList/")
				|| path.startsWith("/device/modelNumberCheck")
				|| path.startsWith("/auth/idpToken")
				|| path.startsWith("/auth/sharingLink/register")
				|| path.startsWith("/v1/device/pairing/")
				|| path.startsWith("/v1/deviceHistoryData/pairingData")
				|| path.startsWith("/v1/message/survey")
				|| path.startsWith("/v1/deviceStatus/pairingStatus/")
				|| path.startsWith("/v1/deviceStatus/pairingStatus/control")
				|| path.startsWith("/device/simulationInfo/")
				|| path.startsWith("/device/a2wInfo/")
				|| path.startsWith("/auth/a2wAgreement/status")
				|| path.startsWith("/auth/agreement")
				|| path.startsWith("/device/a2wRegisterInfo/")
				|| path.startsWith("/device/a2wInfoUpdate")
				|| path.startsWith("/v2/setUpDevice")
				|| path.startsWith("/v2/changeSSID")
				|| path.startsWith("/v2/connectWiFi")
				|| path.startsWith("/v2/regist")
				|| path.startsWith("/v2/setupDeviceByFixedSSID")
				|| path.startsWith("/v2/getSecurityType")
				|| path.startsWith("/v2/parseQRCode")
				|| path.startsWith("/skillEnablement/enableAndLink")
				|| path.startsWith("/skillEnablement/disableAndUnlink")
				|| path.startsWith("/remote/v1/api/setup/system")
				|| path.startsWith("/remote/v1/api/setup/device")
				|| path.startsWith("/remote/v1/api/auth/owner")
				|| path.startsWith("/remote/v1/api/information")
				|| path.startsWith("/remote/v1/api/unapproved/enduser/relation")
				|| path.startsWith("/remote/v1/api/request/create/step2/sso"));
	}

}
