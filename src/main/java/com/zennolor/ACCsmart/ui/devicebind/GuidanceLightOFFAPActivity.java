/*
 * Guides the phone onto a configured outside Wi-Fi network and then has the appliance adapter join
 * it. Pressing next either connects to that network through WifiConnector or, if the phone is
 * already on it, schedules an access-point scan. The scan looks for an entry whose SSID equals
 * AppState.getUserName() with WPA, plus a MAC line. It then sends setup with a password taken from
 * preferences, the default-gateway slot or a dialog. The monitorWifi listener, set on every
 * resume, drives the steps that follow each connect, and needsRefresh, needsReconnect and
 * connectFailed carry state into the next onResume.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import okhttp3.Call;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.device.AdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.device.RouterChangeSettingsActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.CommonScrollDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.AppConstants;
import app.network.ResultCode;
import app.network.WirelessSetupClient;

public class GuidanceLightOFFAPActivity extends GuidanceBaseActivity {

	private static final String TAG = GuidanceLightOFFAPActivity.class.getSimpleName();

	//retry count
	private static final int MAX_RETRY_COUNT = 5;
	//dialog
	private final SetWifiPwdDialog wifiPwdDialog = new SetWifiPwdDialog();
	// MAC address read from the scan result
	private String wifiPassword;
	//flag
	private final Handler handler = new Handler();
	/**
	 * Set in debug mode when the network is unbound, so the error dialog is shown on the next
	 * onResume instead of right away.
	 */
	private boolean connectFailed = false;
	/**
	 * Cleared after the first successful scan.
	 */
	private boolean firstScan = true;
	/**
	 * Counts failed AP-list requests against MAX_RETRY_COUNT.
	 */
	private int retryCount = 0;
	//from page
	private String connectionFrom;
	// dismiss progress on resume
	private boolean needsRefresh = false;
	// Resume from permission request
	private boolean needsReconnect = false;
	//widget
	private Button nextButton;
	private TextView contentTextView;
	private TextView confirmTextView;
	/**
	 * Tracks Wi-Fi state broadcasts and acts only when the state moves from disconnected back to
	 * connecting or connected.
	 */
	private WifiStateReceiver wifiStateReceiver;

	/**
	 * lifeCycle method
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance_light_off_ap);
		contentTextView = findViewById(R.id.light_off_ap_content);
		nextButton = findViewById(R.id.light_off_ap_btn_next);
		confirmTextView = findViewById(R.id.light_off_ap_content_confirm);
		// Views must be looked up before setupViews, which sets their texts and fonts and stores
		// the outside SSID in WifiConnector.
		setupViews();
		//get bundle info
		Bundle bundleInfo = getIntent().getExtras();
		//from connect page
		if (bundleInfo != null) {
			//from page
			connectionFrom = bundleInfo.getString("KEY_GUIDANCE_CONNECTION_FROM");
		}
		wifiStateReceiver = new WifiStateReceiver(this);
	}

	/**
	 * lifeCycle method
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the location-permission flow, or any resume in debug mode, clears the
		// dialogs left open by that flow.
		if (AppConstants.debugMode || needsReconnect) {
			dismissDialogs();
			needsReconnect = false;
		}
		// Dismiss progress after select device wifi
		if (needsRefresh) {
			needsRefresh = false;
			dismissProgressDialog();
		}
		//connect failed
		if (connectFailed) {
			connectFailed = false;
			String systemErrorMessage = new ErrorMessageBuilder().build(ErrorCodes.E02,
					TAG, 8606);
			logSystemError(systemErrorMessage);
			showCloseDialog(getLocalizedString("E0026",
					SecureSettingsCrypto.getOutSsid(this)),
					systemErrorMessage, null);
		}
		// Re-registers the WifiConnector listener on every resume, so connect, bind and permission
		// events reach this screen again.
		monitorWifi();
	}

	/**
	 * lifeCycle method
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 98 is the one used for ACCESS_FINE_LOCATION in onPermissionResult; the
		// connect to the outside network is then started again.
		if (requestCode == 98) {
			if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
				needsRefresh = true;
				progressDialog = showProgressDialog();
				WifiConnector.getInstance(this).connectWifi(SecureSettingsCrypto.getOutSsid(this),
						SecureSettingsCrypto.getOutPwd(this), true);
			}
		}
	}

	/**
	 * click event handler
	 */
	public void onClick(View v) {
		// Ends here without acting when lockAction declines the click.
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}
		//next button click
		if (v.getId() == R.id.light_off_ap_btn_next) {
			//Wi-Fi having been already connected
			if (SecureSettingsCrypto.getOutSsid(this).equals(
					WifiConnector.getInstance(this).getConnectedSsid())) {
				if (TextUtils.isEmpty(AppState.getUserName())) {
					String systemErrorMessage = new ErrorMessageBuilder().build(ErrorCodes.E02,
							TAG, 8619);
					logSystemError(systemErrorMessage);
					showCloseDialog(getLocalizedString("E0027"),
							systemErrorMessage,
							new CommonDialog.CommonDialogListenerAdapter() {
								@Override
								public void onOk(CommonDialog dialog) {
									dialog.dismiss();
								}
							});
				} else {
					scheduleDelayedSearch();
				}
			}
			//Wi-Fi no connected
			else {
				// A connect is started only if saving the current Wi-Fi info succeeds; the result
				// then arrives through the monitorWifi listener.
				if (WifiConnector.getInstance(this).saveCurrentWifiInfo()) {
					progressDialog = showProgressDialog();
					WifiConnector.getInstance(this).connectWifi(SecureSettingsCrypto.getOutSsid(this),
							SecureSettingsCrypto.getOutPwd(this), true);
					needsRefresh = true;
				}
			}
		}
	}

	/**
	 * connectWifi with Password
	 */
	private void connectWithPassword(String password) {
		// Reuses a progress dialog that is already showing, so a connect started from a scan does
		// not stack a second one.
		if (progressDialog == null) {
			progressDialog = showProgressDialog();
		}
		WirelessSetupClient wirelessSetupClient = new WirelessSetupClient(this);
		// Sends the password to the adapter as a WPA network whose SSID is the user name.
		wirelessSetupClient.requestWirelessSetup(AppState.getUserName(),
				password, "WPA", this, new WirelessSetupClient.WirelessResultCallback() {
					@Override
					public void onSuccess(Call requestInfo, String data) {
						// Releases the network through WifiConnector before moving on to the
						// confirm page, which gets the password under request code 1016.
						WifiConnector.getInstance(GuidanceLightOFFAPActivity.this)
								.releaseNetwork(GuidanceLightOFFAPActivity.this);
						dismissProgressDialog();
						AppLogger.logWarn(TAG, "data:" + data);
						Bundle bundle = new Bundle();
						bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
						bundle.putString("KEY_GUIDANCE_WIFI_PASSWORD", password);
						bundle.putString("KEY_GUIDANCE_LIGHT_CONFIRM_FROM",
								GuidanceLightOFFAPActivity.class.getSimpleName());
						startActivityForResultWithBundle(GuidanceLightConfirmActivity.class,
								bundle, 1016);
					}

					@Override
					public void onFailure(Call pRequestInfo,
										   ResultCode pResultCode) {
						dismissProgressDialog();
						AppLogger.logWarn(TAG, "status:" + pResultCode);
						String msg = new ErrorMessageBuilder().build(ErrorCodes.E02,
								TAG, 8617);
						logSystemError(msg);
						showScrollDialogSimple(getLocalizedString("E0032"),
								msg, getLocalizedString("T9801"),
								new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
									@Override
									public void onCancel(CommonScrollDialog dialog) {
										// Clearing the default gateway means a later onBind will
										// not send the stored password again.
										dialog.dismiss();
										//Disconnect Wi-Fi
										WifiConnector.getInstance(GuidanceLightOFFAPActivity.this)
												.setDefaultGateway(null);
										WifiConnector.getInstance(GuidanceLightOFFAPActivity.this)
												.disconnect();
										// from page transition
										Class pageClass = null;
										Bundle bundle = new Bundle();
										// Chooses the next page by the page that opened this one;
										// for any other origin, pageClass stays null and the user
										// remains here.
										if (connectionFrom.equals(AddNewAirConActivity.class.getSimpleName())) {
											pageClass = GuidanceResetActivity.class;
										} else if (connectionFrom.equals(AdapterExchangeActivity.class.getSimpleName())) {
											bundle.putString("KEY_SHOW_IMG",
													GuidanceConnectionActivity.class.getSimpleName());
											bundle.putString("KEY_SHOW_TEXT",
													getLocalizedString("P4704"));
											bundle.putString("KEY_BTN_NEXT",
													getLocalizedString("P4706"));
											bundle.putString("KEY_TITLE",
													getLocalizedString("P4708"));
											bundle.putBoolean("KEY_TO_LINK_STATUS", true);
											pageClass = GuidanceResetRepeatActivity.class;
										} else if (connectionFrom.equals(RouterChangeSettingsActivity.class.getSimpleName())) {
											pageClass = GuidanceResetLinkStatusActivity.class;
										}
										if (pageClass != null) {
											bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
											startActivityClearTopWithBundle(pageClass, bundle);
										}
									}
								});
					}

				});

	}

	/**
	 * setup views
	 */
	private void setupViews() {
		setHeaderTitle(getLocalizedString("P4808"));
		contentTextView.setText(getLocalizedString("P4804"));
		nextButton.setText(getLocalizedString("P4805"));
		nextButton.setOnClickListener(this::onClick);
		confirmTextView.setText(getLocalizedString("P4806"));
		showStep1();
		//Save out ssid
		WifiConnector.getInstance(this).setSavedSsid(SecureSettingsCrypto.getOutSsid(this));
		applyTypeface();
	}

	/**
	 * search devices after a delay
	 */
	private void scheduleDelayedSearch() {
		// Waits 2000 ms before scanning; each retry and each entry point goes through here, so
		// every scan is delayed by the same amount.
		new Handler().postDelayed(()-> searchDevice(), 2000);
	}

	/**
	 * scanning Devices
	 */
	private void searchDevice() {
		if (progressDialog == null) {
			progressDialog = showProgressDialog();
		}
		WirelessSetupClient wirelessSetupClient = new WirelessSetupClient(this);
		wirelessSetupClient.requestApList(new WirelessSetupClient.WirelessResultCallback() {
			@Override
			public void onSuccess(Call requestInfo, String data) {
				dismissProgressDialog();
				// Clear the first-scan flag
				if (firstScan) {
					firstScan = false;
				}
				//=========================== scan device
				boolean status = false;
				// The AP list is split on CRLF and read line by line; a later MAC line overwrites
				// wifiPassword, and any matching SSID line sets status.
				String[] list = data.split("\r\n");
				for (String s : list) {
					// matching MAC
					if (s.contains("MAC:")) {
						wifiPassword = extractBetween(s, "MAC:", "");
					}
					// Matching SSID.
					if (s.contains("SSID=")
							&& s.contains("&RSSI=")
							&& s.contains("&CERT=")) {
						// For the line "SSID=abc&RSSI=-40&CERT=WPA" the SSID part is "abc" before
						// unescaping, and the CERT part is "WPA".
						String ssid = CommonUtils.unescapeParam(extractBetween(
								s, "SSID=", "&RSSI="));
						String cert = extractBetween(
								s, "&CERT=", "");
						// Same SSID with WPA encryption
						if (AppState.getUserName().equals(ssid) && "WPA".equals(cert)) {
							AppLogger.logWarn(TAG, "ssid ======================= " + ssid);
							status = true;
						}
					}
				}
				// System is not same
				if (!status) {
					dismissProgressDialog();
					String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E02,
							TAG, 8605);
					logSystemError(errorMessage);
					showCloseDialog(getLocalizedString("E0029"),
							errorMessage,
							new CommonDialog.CommonDialogListenerAdapter() {
								@Override
								public void onOk(CommonDialog dialog) {
									dialog.dismiss();
								}
							});
				} else if (TextUtils.isEmpty(wifiPassword)) {
					dismissProgressDialog();
					String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E02,
							TAG, 8604);
					logSystemError(errorMessage);
					showCloseDialog(getLocalizedString("E0030"),
							errorMessage,
							new CommonDialog.CommonDialogListenerAdapter() {
								@Override
								public void onOk(CommonDialog dialog) {
									dialog.dismiss();
								}
							});
				}
				//=========================== popup setWifiPwd
				else {
					// A password saved earlier under the user name skips the dialog and goes
					// straight to setup.
					String pwd = PreferencesUtil.getStringByKey(GuidanceLightOFFAPActivity.this,
							AppState.getUserName());
					if (TextUtils.isEmpty(pwd)) {
						dismissProgressDialog();
						showWifiPasswordDialog();
					} else {
						connectWithPassword(pwd);
					}
				}
			}

			@Override
			public void onFailure(Call requestInfo, ResultCode errCode) {
				AppLogger.logWarn(TAG, errCode.toString());
				// Each failure waits 2000 ms before trying again; once the limit is reached the
				// phone is disconnected and an error is shown.
				if (retryCount < MAX_RETRY_COUNT) {
					retryCount = retryCount + 1;
					scheduleDelayedSearch();
				} else {
					WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).disconnect();
					dismissProgressDialog();
					String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E02,
							TAG, 8603);
					logSystemError(errorMessage);
					showCloseDialog(getLocalizedString("E0030"),
							errorMessage,
							new CommonDialog.CommonDialogListenerAdapter() {
								@Override
								public void onOk(CommonDialog dialog) {
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	/**
	 * setFont
	 */
	private void applyTypeface() {
		final String lang = PreferencesUtil.getLanguageName(this);
		// Only the language name "my" switches the three text views to the regular typeface; any
		// other language keeps the layout's fonts.
		if (lang.equals("my")) {
			contentTextView.setTypeface(this.getRegularTypeface());
			nextButton.setTypeface(this.getRegularTypeface());
			confirmTextView.setTypeface(this.getRegularTypeface());
		}
	}

	/**
	 * monitorWifi
	 */
	private void monitorWifi() {
		// Each call replaces the listener, so only this screen receives WifiConnector events while
		// it is in front.
		WifiConnector.getInstance(this).setWifiStatusListener(
				new WifiConnector.WifiStatusListener() {
					@Override
					public void onWifiStateChanged() {
						dismissProgressDialog();
					}

					@Override
					public void onBind(ConnectivityManager connectivityManager,
									   ConnectivityManager.NetworkCallback networkCallback) {
						dismissProgressDialog();
						// Out Wi-Fi was connected
						if (SecureSettingsCrypto.getOutSsid(GuidanceLightOFFAPActivity.this).equals(
								WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).getConnectedSsid())) {
							String defaultGateway = WifiConnector.getInstance(
									GuidanceLightOFFAPActivity.this).getDefaultGateway();
							if (TextUtils.isEmpty(defaultGateway)) {
								scheduleDelayedSearch();
							} else {
								connectWithPassword(defaultGateway);
							}
						}
						// out Wi-Fi not connect
						else {
							// Bound to some other network: drops it and asks again for the outside
							// SSID, which leads back to onBind.
							WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).disconnect();
							WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).connectWifi(
									SecureSettingsCrypto.getOutSsid(GuidanceLightOFFAPActivity.this),
									SecureSettingsCrypto.getOutPwd(GuidanceLightOFFAPActivity.this), true);
						}
					}

					@Override
					public void onResult(Boolean connected) {
						dismissProgressDialog();
						// A null result is treated as not connected, and no dialog is shown.
						if (connected != null && connected) {
							String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E02,
									TAG, 8618);
							logSystemError(errorMessage);
							showCloseDialog(getLocalizedString("E0027"),
									errorMessage,
									new CommonDialog.CommonDialogListenerAdapter() {
										@Override
										public void onOk(CommonDialog dialog) {
											dismissProgressDialog();
											dialog.dismiss();
										}
									});
						}
					}

					@Override
					public void onUnbind(ConnectivityManager connectivityManager,
										 ConnectivityManager.NetworkCallback networkCallback) {
						dismissProgressDialog();
						// The network callback is unregistered before any dialog, so this unbind
						// is handled only once.
						connectivityManager.unregisterNetworkCallback(networkCallback);
						if (!AppConstants.debugMode) {
							String errorMessage = new ErrorMessageBuilder().build(ErrorCodes.E02,
									TAG, 8606);
							logSystemError(errorMessage);
							showCloseDialog(getLocalizedString("E0026",
									SecureSettingsCrypto.getOutSsid(GuidanceLightOFFAPActivity.this)),
									errorMessage, null);
						} else {
							connectFailed = true;
						}
					}

					@Override
					public void onLocationRequired() {
						dismissProgressDialog();
						// needsReconnect makes the next onResume close the dialogs once the user
						// returns from the permission screen.
						flag = true;
						needsReconnect = true;
						showPermissionDialog(true);
					}

					@Override
					public void onPermissionResult(Boolean result) {
						dismissProgressDialog();
						if (result) {
							needsReconnect = true;
							showPermissionDialog(false);
						} else {
							String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
							// The answer arrives in onRequestPermissionsResult under code 98.
							ActivityCompat.requestPermissions(GuidanceLightOFFAPActivity.this, permissions, 98);
						}
					}
				});
	}

	/**
	 * wifi wifiPasswordDialog
	 */
	private void showWifiPasswordDialog() {
		// The dialog shows the scanned MAC value.
		wifiPwdDialog.setMacAddress(wifiPassword);
		wifiPwdDialog.setListener(
				new SetWifiPwdDialog.WifiPwdDialogListener() {
					@Override
					public void onConfirm(SetWifiPwdDialog dialog, String wifiPwd) {
						//save pwd
						PreferencesUtil.putStringValue(GuidanceLightOFFAPActivity.this,
								AppState.getUserName(), wifiPwd);
						CommonUtils.hideKeyboardFromActivity(GuidanceLightOFFAPActivity.this);
						// Out Wi-Fi already connected
						if (SecureSettingsCrypto.getOutSsid(GuidanceLightOFFAPActivity.this).equals(
								WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).getConnectedSsid())) {
							connectWithPassword(wifiPwd);
						}
						// Out Wi-Fi not connected yet
						else {
							progressDialog = showProgressDialog();
							// Not yet on the outside network: the password is parked as the
							// default gateway so onBind can send it once the bind happens.
							WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).setDefaultGateway(wifiPwd);
							if (!WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).connectWifi(
									SecureSettingsCrypto.getOutSsid(GuidanceLightOFFAPActivity.this),
									SecureSettingsCrypto.getOutPwd(GuidanceLightOFFAPActivity.this), true)) {
								String systemErrorMessage = new ErrorMessageBuilder().build(ErrorCodes.E02,
										TAG, 8606);
								logSystemError(systemErrorMessage);
								showScrollDialogSimple(getLocalizedString("E0032"),
										systemErrorMessage, getLocalizedString("T9801"),
										new CommonScrollDialog.CommonScrollDialogListenerAdapter() {
											@Override
											public void onCancel(CommonScrollDialog dialog) {
												//Disconnect Wi-Fi
												WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).setDefaultGateway(null);
												WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).disconnect();
												dialog.dismiss();
												dismissProgressDialog();
												//Intent transition
												Bundle bundle = new Bundle();
												bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
												startActivityClearTopWithBundle(GuidanceResetRepeatActivity.class, bundle);
											}
										});
							}
						}
						// dismiss
						dialog.dismiss();
					}

					@Override
					public void onCancel(SetWifiPwdDialog dialog) {
						dialog.dismiss();
						dismissProgressDialog();
						// Cancelling drops the current Wi-Fi connection as well as the dialogs.
						WifiConnector.getInstance(GuidanceLightOFFAPActivity.this).disconnect();
					}
				});
		wifiPwdDialog.show(getSupportFragmentManager(), GuidanceLightOFFAPActivity.class.getSimpleName());
	}

	/**
	 * Analysis of data
	 */
	private String extractBetween(String input, String from, String to) {
		String result = null;
		Pattern pattern = Pattern.compile(from + "(.*)" + to);
		Matcher matcher = pattern.matcher(input);
		// The loop keeps the last match, though the greedy group usually leaves only one.
		while (matcher.find()) {
			result = matcher.group(1);
		}
		return result;
	}

	/**
	 * wifi status receiver
	 */
	private class WifiStateReceiver extends BroadcastReceiver {
		/**
		 * Set by a disconnect state, so only the next connecting or connected broadcast acts, not
		 * repeats of the same state.
		 */
		boolean wasDisconnected;
		/**
		 * When set, it is sent as the setup password; when null, a scan is run instead.
		 */
		String connectSsid;
		Context context;

		private WifiStateReceiver(Context context) {
			this.context = context;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Type 1 is ConnectivityManager.TYPE_WIFI, so only the Wi-Fi network state is read.
			NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(1);
			AppLogger.logDebug(TAG, "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());
			switch (wifiNetworkInfo.getState()) {
				case CONNECTING://connecting
				case CONNECTED://connected
					if (wasDisconnected) {
						wasDisconnected = false;
						if (connectSsid != null) {
							// Connected to the out Wi-Fi
							if (SecureSettingsCrypto.getOutSsid(this.context).equals(
									WifiConnector.getInstance(this.context).getConnectedSsid())) {
								dismissProgressDialog();
								// Drops pending posts on the handler field and stops this receiver
								// once the outside network is reached, so the step runs only once.
								handler.removeCallbacksAndMessages(null);
								connectWithPassword(connectSsid);
								unregisterReceiver(wifiStateReceiver);
							} else {
								// Reconnected to a different network: asks again for the outside
								// SSID and waits for the next disconnect and connect cycle.
								WifiConnector.getInstance(this.context).connectWifi(
										SecureSettingsCrypto.getOutSsid(this.context),
										SecureSettingsCrypto.getOutPwd(this.context), true);
							}
						} else {
							// Connected to the out Wi-Fi
							if (SecureSettingsCrypto.getOutSsid(this.context).equals(
									WifiConnector.getInstance(this.context).getConnectedSsid())) {
								dismissProgressDialog();
								handler.removeCallbacksAndMessages(null);
								scheduleDelayedSearch();
								unregisterReceiver(wifiStateReceiver);
							} else {
								WifiConnector.getInstance(this.context).connectWifi(
										SecureSettingsCrypto.getOutSsid(this.context),
										SecureSettingsCrypto.getOutPwd(this.context), true);
							}
						}
					}
					break;
				case DISCONNECTED://disconnected
				case DISCONNECTING://disconnecting
					wasDisconnected = true;
					break;
				default:
					break;
			}
			AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
		}
	}
}
