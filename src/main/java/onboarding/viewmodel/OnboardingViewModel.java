/*
 * Holds the state of a device onboarding flow and passes each step on to the shared
 * OnboardingManager. Each public LiveData field is a read-only view of a private MutableLiveData
 * that a setter fills through setValue, so those setters belong on the main thread. Plain fields
 * hold connection flags and the chosen Wi-Fi data. The setup and registration calls wrap the
 * caller's OMCallback: setup results first clear connectingData, and a completed registration
 * publishes the profile before the caller hears of it. connectingData, stored by
 * setConnectingData, is what isConnectedToTargetWifi and hasConnectingData check.
 */
package onboarding.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.onboardingmanager.OnboardingManager;
import com.zennolor.onboardingmanager.model.OMAppData;
import com.zennolor.onboardingmanager.model.OMCallback;
import com.zennolor.onboardingmanager.model.OMConnectType;
import com.zennolor.onboardingmanager.model.OMErrorNotify;
import com.zennolor.onboardingmanager.model.OMQRCodeData;
import com.zennolor.onboardingmanager.model.OMStatusNotify;
import com.zennolor.onboardingmanager.model.OMWiFiData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyProfileData;
import com.zennolor.onboardingmanager.model.notifydata.OMNotifyWiFiConnectingData;

import java.util.ArrayList;
import java.util.List;

public class OnboardingViewModel {
    private static final String TAG = "b";
    /**
     * The suffix that isTkipSecurity looks for at the end of a security type string.
     */
    private final String tkipSuffix = "(TKIP)";
    private Context context;
    private final OnboardingManager onboardingManager;
    private final MutableLiveData<String> ssidData;
    /**
     * One-shot messages are wrapped in OneTimeValue, so an observer that gets the same value again
     * receives null from take() the second time.
     */
    private final MutableLiveData<Object> oneTimeMessageData = new MutableLiveData<>();
    public LiveData<Object> oneTimeMessage = oneTimeMessageData;
    private final MutableLiveData<Object> profileData;
    /**
     * The Wi-Fi network being joined, or null when there is none; cancelConnect, finishSetup and
     * every setup status or error reset it to null.
     */
    private OMNotifyWiFiConnectingData connectingData = null;
    public LiveData<String> statusText;
    public LiveData<List<OMWiFiData>> ssidList;
    public LiveData<String> ssid;
    public ArrayList<String> ssidListCache;
    public LiveData<Object> profile;
    public LiveData<String> deviceName;
    public LiveData<String> connectingSsid;
    private final MutableLiveData<String> statusTextData;
    private final MutableLiveData<String> deviceNameData;
    private final MutableLiveData<List<OMWiFiData>> ssidListData;
    private final MutableLiveData<String> connectingSsidData;
    public LiveData<String> selectedSsid;
    public LiveData<String> shareSsid;
    public LiveData<String> sharePassword;
    public LiveData<OneTimeValue> qrCodeResult;
    private final MutableLiveData<String> selectedSsidData = new MutableLiveData<>();
    private final MutableLiveData<String> shareSsidData = new MutableLiveData<>();
    private final MutableLiveData<String> sharePasswordData = new MutableLiveData<>();
    private final MutableLiveData<OneTimeValue> qrCodeResultData = new MutableLiveData<>();
    /**
     * Starts as a new OMWiFiData rather than null, so getSelectedWiFiData returns an object until
     * a caller stores null through setSelectedWiFiData.
     */
    private OMWiFiData selectedWiFiData = new OMWiFiData();
    private boolean fixedSsidCompleted = false;
    private boolean reconnecting = false;
    /**
     * Set through setConnecting, cleared by cancelConnect and finishSetup, and read by
     * isConnecting.
     */
    private boolean connecting = false;
    private boolean enabled = false;
    private OMConnectType connectType = OMConnectType.BLE;
    /**
     * Like selectedWiFiData, this starts as a new OMWiFiData, so getWifiData does not return null
     * unless setWifiData was given null.
     */
    private OMWiFiData wifiData = new OMWiFiData();

    /**
     * Each public LiveData field is assigned the very object its private MutableLiveData holds, so
     * observers see what the setters publish while other code cannot publish values itself.
     */
    public OnboardingViewModel(Application application) {
        ssidListData = new MutableLiveData<>();
        ssidList = ssidListData;
        ssidListCache = new ArrayList<>();
        ssidData = new MutableLiveData<>();
        ssid = ssidData;
        statusTextData = new MutableLiveData<>();
        statusText = statusTextData;
        deviceNameData = new MutableLiveData<>();
        deviceName = deviceNameData;
        connectingSsidData = new MutableLiveData<>();
        connectingSsid = connectingSsidData;
        profileData = new MutableLiveData<>();
        profile = profileData;
        selectedSsid = selectedSsidData;
        shareSsid = shareSsidData;
        sharePassword = sharePasswordData;
        qrCodeResult = qrCodeResultData;
        this.context = application;
        this.onboardingManager = OnboardingManager.getInstance(application);
        // The onboarding logs go to the log server with the signed-in user's access token.
        String accessToken = AppState.getAccessToken();
        // A missing access token is sent as an empty string instead of null; the callback given
        // here ignores every status and error.
        this.onboardingManager.setAppData(new OMAppData(accessToken == null ? "" : accessToken), new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify type, OMNotifyData data) {
            }

            @Override
            public void onError(OMErrorNotify type, OMNotifyData data) {
            }
        });
    }

    /**
     * Wraps the caller's callback so that any status or error from the fixed-SSID setup clears
     * connectingData first, which means hasConnectingData is already false when the caller reacts.
     */
    public void setupDeviceByFixedSsid(final OMCallback omCallback, String ssid, String password) {
        this.onboardingManager.setupDeviceByFixedSSID(new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify type, OMNotifyData data) {
                connectingData = null;
                omCallback.onStatusChanged(type, data);
            }

            @Override
            public void onError(OMErrorNotify type, OMNotifyData data) {
                connectingData = null;
                omCallback.onError(type, data);
            }
        }, ssid, password);
    }

    /**
     * True when the type ends with "(TKIP)", as in "WPA2-PSK(TKIP)"; a null securityType throws
     * NullPointerException.
     */
    public boolean isTkipSecurity(String securityType) {
        return securityType.endsWith(this.tkipSuffix);
    }

    /**
     * Local state is reset before the manager is told to cancel, so from here on hasConnectingData
     * and isConnecting both return false.
     */
    public void cancelConnect() {
        AppLogger.logDebug(TAG, "connectManager.cancel()");
        this.connectingData = null;
        this.connecting = false;
        this.onboardingManager.cancel();
    }

    /**
     * Status and errors are forwarded unchanged; unlike the setup methods, this leaves
     * connectingData as it is, and so do changeSsid and connectWifi.
     */
    public void getSecurityType(String ssid, final OMCallback omCallback) {
        this.onboardingManager.getSecurityType(ssid, new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify type, OMNotifyData data) {
                omCallback.onStatusChanged(type, data);
            }

            @Override
            public void onError(OMErrorNotify type, OMNotifyData data) {
                omCallback.onError(type, data);
            }
        });
    }

    public void changeSsid(final OMCallback omCallback) {
        this.onboardingManager.changeSSID(new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify type, OMNotifyData data) {
                omCallback.onStatusChanged(type, data);
            }

            @Override
            public void onError(OMErrorNotify type, OMNotifyData data) {
                omCallback.onError(type, data);
            }
        });
    }

    public void connectWifi(String ssid, String password, String securityType, final OMCallback omCallback) {
        this.onboardingManager.connectWiFi(ssid, password, securityType, new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify type, OMNotifyData data) {
                omCallback.onStatusChanged(type, data);
            }

            @Override
            public void onError(OMErrorNotify type, OMNotifyData data) {
                omCallback.onError(type, data);
            }
        });
    }

    /**
     * Makes the same resets as cancelConnect, but ends the flow with the manager's finish instead
     * of cancel.
     */
    public void finishSetup() {
        this.connectingData = null;
        this.connecting = false;
        this.onboardingManager.finish();
    }

    public void setProfileData(OMNotifyProfileData profile) {
        this.profileData.setValue(profile);
    }

    public void setOneTimeMessage(String message) {
        this.oneTimeMessageData.setValue(new OneTimeValue(message));
    }

    public void setConnectingData(OMNotifyWiFiConnectingData data) {
        this.connectingData = data;
    }

    public void setDeviceName(String name) {
        this.deviceNameData.setValue(name);
    }

    public void setStatusText(String text) {
        this.statusTextData.setValue(text);
    }

    public void setWifiData(OMWiFiData wifiData) {
        this.wifiData = wifiData;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setConnectingSsid(String ssid) {
        this.connectingSsidData.setValue(ssid);
    }

    public void setConnectType(OMConnectType connectType) {
        this.connectType = connectType;
    }

    public void setSsid(String ssid) {
        this.ssidData.setValue(ssid);
    }

    /**
     * A null or empty list is ignored, so observers keep the last non-empty list; a copy is
     * published, so later changes to the caller's list do not change what observers hold.
     */
    public void setSsidList(List<OMWiFiData> list) {
        if (list == null || list.isEmpty())
            return;
        ArrayList ssids = new ArrayList(list);
        AppLogger.logWarn(TAG, "setSsidList =>" + ssids);
        this.ssidListData.setValue(ssids);
    }

    /**
     * Like setupDeviceByFixedSsid, every status or error clears connectingData before the caller
     * sees it; retry goes to the manager unchanged.
     */
    public void setupDevice(final OMCallback omCallback, String deviceInfo, boolean retry) {
        this.onboardingManager.setupDevice(new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify type, OMNotifyData data) {
                connectingData = null;
                omCallback.onStatusChanged(type, data);
            }

            @Override
            public void onError(OMErrorNotify type, OMNotifyData data) {
                connectingData = null;
                omCallback.onError(type, data);
            }
        }, deviceInfo, retry);
    }

    public void registerDevice(final OMCallback omCallback) {
        this.onboardingManager.regist(new OMCallback() {
            @Override
            public void onStatusChanged(OMStatusNotify type, OMNotifyData data) {
                // Only a SetupCompleted status that carries data publishes the profile, and that
                // data is cast to OMNotifyProfileData; it is published before the caller's
                // callback runs, so the caller can already read it from profile.
                if (type == OMStatusNotify.SetupCompleted && data != null) {
                    setProfileData((OMNotifyProfileData) data);
                }

                omCallback.onStatusChanged(type, data);
            }

            @Override
            public void onError(OMErrorNotify type, OMNotifyData data) {
                omCallback.onError(type, data);
            }
        });
    }

    public OMQRCodeData parseQrCode(String qrCode) {
        return this.onboardingManager.parseQRCode(qrCode);
    }

    public Boolean isConnectedToTargetWifi(Context context) {
        // The SSID the platform reports is wrapped in double quotes; ssid still holds the empty
        // string at this point, so the replace strips every quote and "\"Home\"" becomes Home.
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        String ssid = "";
        if (wifiManager.getConnectionInfo().getSSID() != null) {
            ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", ssid);
        }
        // With no current SSID there is nothing to compare, so the answer is false.
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        // Also false when no target has been recorded; otherwise the result is an exact,
        // case-sensitive comparison of the current SSID with the recorded target.
        OMNotifyWiFiConnectingData data = this.connectingData;
        if (data == null || TextUtils.isEmpty(data.getConnectingWiFiSSID())) {
            return false;
        }
        return Boolean.valueOf(ssid.equals(this.connectingData.getConnectingWiFiSSID()));
    }

    /**
     * True only when connectingData is set and names a non-empty SSID, which is the same
     * precondition isConnectedToTargetWifi checks before comparing.
     */
    public Boolean hasConnectingData() {
        OMNotifyWiFiConnectingData data = this.connectingData;
        return data != null && !TextUtils.isEmpty(data.getConnectingWiFiSSID());
    }

    public boolean isConnecting() {
        return this.connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public OMWiFiData getWifiData() {
        return this.wifiData;
    }

    public void setSelectedSsid(String ssid) {
        this.selectedSsidData.setValue(ssid);
    }

    public OMWiFiData getSelectedWiFiData() {
        return this.selectedWiFiData;
    }

    public void setSelectedWiFiData(OMWiFiData wifiData) {
        this.selectedWiFiData = wifiData;
    }

    public void setShareSsid(String ssid) {
        this.shareSsidData.setValue(ssid);
    }

    public void setSharePassword(String password) {
        this.sharePasswordData.setValue(password);
    }

    /**
     * A scanned QR code reaches its observer once, as a OneTimeValue.
     */
    public void setQrCode(String qrCode) {
        this.qrCodeResultData.setValue(new OneTimeValue(qrCode));
    }

    public void setFixedSsidCompleted(boolean fixedSsidCompleted) {
        this.fixedSsidCompleted = fixedSsidCompleted;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }


}
