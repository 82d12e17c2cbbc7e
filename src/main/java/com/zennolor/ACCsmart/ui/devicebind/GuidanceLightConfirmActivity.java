/*
 * Guides the user through confirming whether the adapter's light reacts, then either continues the
 * adapter setup or opens a reset-repeat guidance screen. The next button checks that the phone is
 * on the Wi-Fi network whose SSID equals AppState.getUserName(). If it is not, the button asks
 * WifiConnector to connect, and the WifiStatusListener installed at start-up re-checks on each
 * bind, retrying up to ten times before it shows a Wi-Fi error. Once connected, origin
 * AddNewAirConActivity first fetches the group list to enforce the device limit, while every other
 * origin goes straight to jumpToNextScreen. The Wi-Fi connection is dropped before the next
 * screens start and again in onDestroy.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.device.AdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.device.AdapterRegisterActivity;
import com.zennolor.ACCsmart.ui.device.ReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.WifiConnector;

import java.util.concurrent.atomic.AtomicInteger;

public class GuidanceLightConfirmActivity extends GuidanceBaseActivity {
	
	/*定数 */
	// ログ用
    private static final String TAG = GuidanceLightConfirmActivity.class.getSimpleName();
    
	/* 変数 */
	//前画面からの接続情報
	private String connectionFrom;
	// WiFi password from previous screen
	private String wifiPassword;

	/**
	 * Simple name of the screen that led here. When it is GuidanceLightOFFAPActivity, the next
	 * button verifies the Wi-Fi connection first, and the value also picks which texts the confirm
	 * button passes on.
	 */
	private String lightConfirmFrom;

	/**
	 * Built in onCreate. Once its onReceive sees a reconnect to the expected SSID, it unregisters
	 * itself.
	 */
	private WifiStateReceiver wifiStateReceiver;
	
	/* フレーム */
	private Button nextButton;
	private Button confirmButton;
	private TextView confirmContentText;
	private TextView contentText;
	private TextView nextContentText;

	// エラーダイアログ表示遅延フラグ
	private boolean pendingErrorDialog = false;

	// ハンドラ変数
	private final Handler retryHandler = new Handler();

	// WiFi接続エラー時、抜けるロジック回数
	private int retryCount = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the Wi-Fi error dialog that the listener deferred in debug mode. The flag is
		// cleared first so the dialog appears only once per deferred failure.
		if (pendingErrorDialog) {
			pendingErrorDialog = false;
			String message = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E02, TAG, 8606);
			logSystemError(message);
			showCloseDialog(getLocalizedString("E0026", AppState.getUserName()), message, null);
		}
	}

	/**
	 * Sets texts and click handlers and installs the WifiStatusListener. onCreate calls this
	 * before reading the extras, and the listener's callbacks read connectionFrom and wifiPassword
	 * from the fields at the moment they fire, not when the listener is installed.
	 */
	private void initViewsAndNetwork() {
		setHeaderTitle(getLocalizedString("P4611"));
    	
    	//文言設置
		contentText.setText(getLocalizedString("P4604"));
		nextContentText.setText(getLocalizedString("P4606"));
		nextButton.setText(getLocalizedString("P4607"));
		nextButton.setOnClickListener(this::onClick);
		confirmContentText.setText(getLocalizedString("P4608"));
		confirmButton.setText(getLocalizedString("P4609"));
		confirmButton.setOnClickListener(this::onClick);
		
		//画面イメージSTEP
		showStep1();

		// The callbacks below carry on the connect-and-retry loop that the next button starts with
		// connectWifi.
		WifiConnector.getInstance(GuidanceLightConfirmActivity.this).setWifiStatusListener(new WifiConnector.WifiStatusListener() {

            @Override
			public void onWifiStateChanged() {
				dismissProgressDialog();
			}

            @Override
			public void onLocationRequired() {
			}

            @Override
			public void onResult(Boolean result) {

			}

            @Override
			public void onPermissionResult(Boolean result) {
			}

			@Override
			public void onBind(ConnectivityManager cm, ConnectivityManager.NetworkCallback mNetworkCallback) {
				Bundle bundle = new Bundle();
				bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
				// On each bind, the SSID of the connected network decides between proceeding and
				// another connect attempt.
				if (AppState.getUserName().equals(WifiConnector.getInstance(GuidanceLightConfirmActivity.this).getConnectedSsid())) {

                    if (AddNewAirConActivity.class.getSimpleName().equals(connectionFrom)) {
                        // 一覧取得
                        requestGroupList();
                    } else {
                        // リクエスト要らない場合
                        jumpToNextScreen();
                    }

                } else {
					// アダプターに接続できていない場合、リトライロジックが発動
					if (retryCount < 10) {
						// Allows up to ten reconnects: while retryCount is 0 to 9, another
						// connectWifi is issued. The eleventh failing bind shows the error and
						// resets the counter to 0 for the next round.
						retryCount += 1;
						WifiConnector.getInstance(GuidanceLightConfirmActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
					} else {
						retryCount = 0;

						// WiFi接続の共通エラーダイアログ表示
						if(!AppConstants.debugMode){
							// Outside debug mode the error dialog is shown at once. In debug mode
							// only the progress dialog is closed, and the error waits for onResume
							// through pendingErrorDialog.
							String message = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E02, TAG, 8606);
							logSystemError(message);
							showCloseDialog(getLocalizedString("E0026", AppState.getUserName()), message, new CommonDialog.CommonDialogListenerAdapter() {

								@Override
                                public void onOk(CommonDialog dialog) {
									dialog.dismiss();
								}
							});
							dismissProgressDialog();
						} else {
							dismissProgressDialog();
							pendingErrorDialog = true;
						}
					}
				}
			}

			@Override
			public void onUnbind(ConnectivityManager cm, ConnectivityManager.NetworkCallback mNetworkCallback) {
				dismissProgressDialog();
				// Losing the bound network unregisters the callback handed over by WifiConnector.
				// It then ends the attempt with the same error handling as exhausted retries,
				// without retrying.
				cm.unregisterNetworkCallback(mNetworkCallback);

				// WiFi接続の共通エラーダイアログ表示
				if(!AppConstants.debugMode){
					String message = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E02, TAG, 8606);
					logSystemError(message);
					showCloseDialog(getLocalizedString("E0026", AppState.getUserName()), message, new CommonDialog.CommonDialogListenerAdapter() {

						@Override
                        public void onOk(CommonDialog dialog) {
							dialog.dismiss();
						}
					});
					dismissProgressDialog();
				} else {
					dismissProgressDialog();
					pendingErrorDialog = true;
				}
			}
        });

		applyBurmeseTypeface();
	}

	private void applyBurmeseTypeface() {
		// Only the "my" language setting swaps the five texts and buttons to the regular typeface;
		// other languages keep the layout fonts.
		if (PreferencesUtil.getLanguageName(this).equals("my")) {
			contentText.setTypeface(getRegularTypeface());
			nextContentText.setTypeface(getRegularTypeface());
			nextButton.setTypeface(getRegularTypeface());
			confirmContentText.setTypeface(getRegularTypeface());
			confirmButton.setTypeface(getRegularTypeface());
		}
	}
	
	/**
	 * Reacts to Wi-Fi state broadcasts by remembering a disconnect. On the next connecting or
	 * connected state, it repeats the SSID check that the status listener performs.
	 */
	private class WifiStateReceiver extends BroadcastReceiver {

		private Context context;
		/**
		 * Set by DISCONNECTED or DISCONNECTING and cleared on the next CONNECTING or CONNECTED. As
		 * a result, only the first such broadcast after a drop triggers the check, and repeated
		 * connected broadcasts are ignored.
		 */
		boolean wasDisconnected;

		private WifiStateReceiver(Context context) {
            this.context = context;
        }

        @Override
		public void onReceive(Context c, Intent i) {
			AppLogger.logDebug(TAG, "WifiStateReceiver onReceive START");
			ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			AppLogger.logDebug(TAG, "wifiNetworkInfo.getState()========" + wifiNetworkInfo.getState());

			switch(wifiNetworkInfo.getState()) {
	            case CONNECTED:
	            case CONNECTING:
					if (wasDisconnected){
						wasDisconnected = false;
						Bundle bundle = new Bundle();
						bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
						if (AppState.getUserName().equals(WifiConnector.getInstance(context).getConnectedSsid())) {

                            if (AddNewAirConActivity.class.getSimpleName().equals(connectionFrom)) {
                                // 一覧取得
                                requestGroupList();
                            } else {
                                // リクエスト要らない場合
                                jumpToNextScreen();
                            }

                            // リトライハンドラが使う遅延処理を削除
                            retryHandler.removeCallbacksAndMessages(null);
                            // After handing off, pending retryHandler callbacks are removed and
                            // the receiver unregisters itself, so later broadcasts cannot start a
                            // second navigation.
                            unregisterReceiver(wifiStateReceiver);
                            return;
                        } else {
                            // アダプターと接続できていない場合、再接続する
                            WifiConnector.getInstance(GuidanceLightConfirmActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
                        }
                    }
					break;
	            case DISCONNECTED:
	            case DISCONNECTING:
					wasDisconnected = true;
	            	break;
			}
			AppLogger.logDebug(TAG, "WifiStateReceiver onReceive END");
		}
	}

	/**
	 * 次の画面へ遷移
	 */
	private void jumpToNextScreen() {
		Bundle bundle = new Bundle();

		bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);

		Class<?> cls;

        // The target depends on the origin: AddNewAirConActivity leads to AdapterRegisterActivity,
        // AdapterExchangeActivity leads to ReplaceDeviceActivity, and any other value, null
        // included, leads to HomeActivity.
        if (AddNewAirConActivity.class.getSimpleName().equals(connectionFrom)) {
            // エアコン追加画面からの場合
            cls = AdapterRegisterActivity.class;
        } else if (AdapterExchangeActivity.class.getSimpleName().equals(connectionFrom)) {
            // アダプター交換画面からの場合
            cls = ReplaceDeviceActivity.class;
        } else {
            // HOMEに戻る場合
            cls = HomeActivity.class;
        }

        // The Wi-Fi connection is dropped before the next screen is started.
        WifiConnector.getInstance(GuidanceLightConfirmActivity.this).disconnect();

        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(cls, bundle);
	}

	/**
	 * Fetches the group list for the current group and retries failed requests after a 2-second
	 * delay. The retry counter and handler are local, so each call starts from zero.
	 */
	private void requestGroupList() {

		final GroupListRequest request = new GroupListRequest(GuidanceLightConfirmActivity.this);

		final Handler listHandler = new Handler();
		final AtomicInteger groupListRetryCount = new AtomicInteger();
		// Retries reuse the same request object, so the listener set below also receives the
		// retried results.
		final Runnable runnable = () -> {
			request.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
			request.execute();
		};
		request.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
		request.execute();

		request.setListener((resultCode, entity) -> {
			GroupListEntity response = (GroupListEntity) entity;

			if (resultCode == ResultCode.SUCCESS ) {

				dismissProgressDialog();

				// リトライカウンターを0化
				groupListRetryCount.set(0);
				GroupEntity groupEntity = null;
		        if (response.getGroupList() != null) {

					// Only the first group of the response is stored as current. An empty list
					// leaves the stored group unchanged and counts as zero devices.
					if (response.getGroupList().size() > 0) {
						groupEntity = response.getGroupList().get(0);
						PreferencesUtil.setCurrentGroup(GuidanceLightConfirmActivity.this, groupEntity);
					}

			        //単体／ペアをカウント
                    int count = groupEntity != null ? (groupEntity.getDeviceList()).size() + (groupEntity.getPairingList()).size() * 2 : 0;
                    // Paired devices count twice. For example, 12 single devices and 4 pairings
                    // give 12 + 4*2 = 20, which reaches the limit and shows the dialog instead of
                    // moving on.
                    if (count >= 20) {
                        // 登録台数の上限を超えている場合、ダイアログ表示
						String message = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, TAG, 1506);
						logSystemError(message);
						showSimpleDialog(getLocalizedString("T3801"), message);
					} else {
						jumpToNextScreen();
					}
				}
			} else {
				// On failure, five delayed retries are allowed, so at most six requests are sent
				// before the error path. Removing queued callbacks first keeps only one retry
				// pending.
				if (groupListRetryCount.get() < 5) {
					// 5回までリトライする
					groupListRetryCount.getAndIncrement();

					listHandler.removeCallbacksAndMessages(null);
					listHandler.postDelayed(runnable, 2000L);
				} else {
					groupListRetryCount.set(0);
					dismissProgressDialog();

					// The message uses AppConstants.lastErrorCode, except that DATA_CHECK_FAIL
					// replaces it with the parameter-check text.
					String message = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
					if(resultCode == ResultCode.DATA_CHECK_FAIL){
						message =  new ErrorMessageBuilder().buildErrorPrefix(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
					}
					logSystemError(message);
					handleServerErrorMessage(resultCode,message);
				}
			}
		});
	}

	/**
	 * ボタン押下処理.
	 */
	public void onClick(View v) {

		// Clicks that app.lockAction refuses are dropped before any work is done.
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}
		// bundleセット
		Bundle bundle = new Bundle();
		
		bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
		
		switch (v.getId()) {
	    case R.id.guidance_light_confirm_btn_next: //次のボタン

			// A progress dialog is created only when none exists. It stays until a Wi-Fi callback
			// or the group-list result dismisses it.
			if (progressDialog == null) {
				progressDialog = showProgressDialog();
			}
	    	// Coming from GuidanceLightOFFAPActivity, the phone must first be on the expected
	    	// SSID. Otherwise a connect is started, and the WifiStatusListener continues the flow
	    	// when it binds.
	    	if (GuidanceLightOFFAPActivity.class.getSimpleName().equals(lightConfirmFrom)) {
	    		if (AppState.getUserName().equals(WifiConnector.getInstance(GuidanceLightConfirmActivity.this).getConnectedSsid())) {

	    			// 一覧取得
	    			if (AddNewAirConActivity.class.getSimpleName().equals(connectionFrom)) {
	    				requestGroupList();
	    			} else {
	    				// リクエスト要らない場合
	    				jumpToNextScreen();
	    			}
				} else {
					WifiConnector.getInstance(GuidanceLightConfirmActivity.this).connectWifi(AppState.getUserName(), wifiPassword, false);
				}
	    		// Returns instead of breaking so the disconnect at the end of the method does not
	    		// cut the connection being set up or used.
	    		return;
			} else {
				// 一覧取得
				if (AddNewAirConActivity.class.getSimpleName().equals(connectionFrom)) {
					requestGroupList();
				} else {
					// リクエスト要らない場合
					jumpToNextScreen();
				}
			}
			break;
	    case R.id.guidance_light_confirm_btn_confirm: //反応しているボタン
	    	// Leaves the network and opens GuidanceResetRepeatActivity with texts chosen by the
	    	// screen that led here. Origin GuidanceWPS3TimesFlashActivity gets the P6105 set plus
	    	// the link-status flag; any other origin gets the P6205 set.
	    	WifiConnector.getInstance(GuidanceLightConfirmActivity.this).disconnect();
			bundle.putString("KEY_SHOW_IMG", GuidanceLightConfirmActivity.class.getSimpleName());
			if (lightConfirmFrom.equals(GuidanceWPS3TimesFlashActivity.class.getSimpleName())) {
				bundle.putString("KEY_SHOW_TEXT_ID", "P6105");
				bundle.putString("KEY_SHOW_TEXT", getLocalizedString("P6105"));
				bundle.putString("KEY_BTN_NEXT", getLocalizedString("P6106"));
				bundle.putString("KEY_TITLE", getLocalizedString("P6108"));
				bundle.putBoolean("KEY_TO_LINK_STATUS", true);
			} else {
				bundle.putString("KEY_SHOW_TEXT_ID", "P6205");
				bundle.putString("KEY_SHOW_TEXT", getLocalizedString("P6205"));
				bundle.putString("KEY_BTN_NEXT", getLocalizedString("P6206"));
				bundle.putString("KEY_TITLE", getLocalizedString("P6208"));
			}
			startActivityForResultWithBundle(GuidanceResetRepeatActivity.class, bundle, 1012);
		    break;
	    default:
	    	return;
		}
		// Reached only after the non-AP next path and after the confirm case; the default case
		// returns before this line.
		WifiConnector.getInstance(GuidanceLightConfirmActivity.this).disconnect();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance_light_confirm);
		
		// 画面部品
    	contentText = findViewById(R.id.guidance_light_confirm_content);
    	nextContentText = findViewById(R.id.guidance_light_confirm_next_content);
    	nextButton = findViewById(R.id.guidance_light_confirm_btn_next);
    	confirmContentText = findViewById(R.id.guidance_light_confirm_confirm_content);
    	confirmButton = findViewById(R.id.guidance_light_confirm_btn_confirm);
    	
    	//関連処理
    	initViewsAndNetwork();
        wifiStateReceiver = new WifiStateReceiver(GuidanceLightConfirmActivity.this);

        // Extras may be absent. In that case the origin, password and light-confirm fields stay
        // null, and jumpToNextScreen then falls through to HomeActivity.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	connectionFrom = extras.getString("KEY_GUIDANCE_CONNECTION_FROM");
        	wifiPassword = extras.getString("KEY_GUIDANCE_WIFI_PASSWORD");
        	lightConfirmFrom = extras.getString("KEY_GUIDANCE_LIGHT_CONFIRM_FROM");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the Wi-Fi connection whenever the screen is destroyed, whichever path was taken.
		WifiConnector.getInstance(GuidanceLightConfirmActivity.this).disconnect();
	}
}
