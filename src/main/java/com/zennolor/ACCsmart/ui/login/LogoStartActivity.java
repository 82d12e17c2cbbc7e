/*
 * Splash screen that decides which screen follows app launch. onCreate turns analytics and crash
 * collection off, logs root indicators, registers a TURN_TO receiver and checks Google Play
 * services. onResume, or the dismissal of the Play services dialog, then calls
 * loadLanguageAndLogin, which loads the language, starts a 3-second timer and sends a resource
 * download. With stored credentials, a successful download leads to the agreement flow and then to
 * consent sending through ConsentPreferenceManager. Without them, the start screen opens once both
 * the timer and the download have finished, coordinated by two flags guarded by one lock; failures
 * show retry dialogs or route to the maintenance or start screen.
 */
package com.zennolor.ACCsmart.ui.login;

import callback.ResponseCallback;

import app.auth.token.TokenManager;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import app.network.AppConstants;
import app.network.ResultCode;

import config.AppConfig;

import agreement.AgreementCallback;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.scottyab.rootbeer.RootBeer;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.ResourceDownloadHandler;
import com.zennolor.ACCsmart.comm.request.entity.ServerAPIErrorType;
import com.zennolor.ACCsmart.service.fcmquickstart.GRACRegistrationJobService;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.login.auth0.AuthSessionManager;
import com.zennolor.ACCsmart.ui.maintain.MaintenanceActivity;
import com.zennolor.ACCsmart.ui.term.AgreementFlow;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DialogFactory;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;

import java.util.Locale;

/**
 * ロゴスタートアクティビティ
 */
public class LogoStartActivity extends AppCompatActivity {
	/* LOG_TAG */
	private static final String LOG_TAG;

	static {
		LOG_TAG = "LogoStartActivity";
	}

	/**
	 * Set by nextDisplayTask when the 3-second minimum has passed; read together with
	 * goLoginPending under lock so the start screen opens only after both the delay and the
	 * download have ended.
	 */
	private boolean nextDisplayReady;
	/**
	 * Set under lock when the download succeeds without stored credentials; it tells
	 * nextDisplayTask that the start screen may open as soon as the timer fires.
	 */
	private boolean goLoginPending;
	private boolean agreementChecked;
	private boolean unusedFlagH;

	private ImageView logoImage;
	private TextView loadMessageView;

	private ResourceDownloadHandler apiRequest;
	private final Handler mainHandler = new Handler();
	private MainApplication mainApplication = null;
	private final Object lock = new Object();

	/**
	 * Cleared when the launch intent carries the turn_to push message; onResume then skips the
	 * login flow and onPause skips unregistering the receiver.
	 */
	private boolean turnToEnabled = true;
	private CommonDialog errorDialog;

	private ConsentPreferenceManager startupProcessor;

	/**
	 * True while the Google Play services error dialog is up; it keeps onResume from starting the
	 * login flow, which the dialog's dismiss listener starts instead.
	 */
	private boolean googlePlayErrorShown;
	/**
	 * Collects device brand, model, SDK level and later the simpleLogin and googlePlaySupport
	 * values; it is sent with the RequestAgainLog event from loadLanguageAndLogin.
	 */
	private final Bundle analyticsBundle = new Bundle();
	/**
	 * Set once the stored-credential path begins; after that, loadLanguageAndLogin sends no new
	 * resource request and a later success result starts no second agreement check.
	 */
	private boolean loginInProgress = false;
	private String language = "";

	/**
	 * Handed to AgreementFlow in checkAgreementStatus, which calls it to report errors, open the
	 * agreement screen and close agreement activities.
	 */
	AgreementCallback agreementCallback = new AgreementCallback() {
		@Override
		public void showErrorDialog(ResultCode status, Runnable retryAction) {
			AppLogger.logDebug(LOG_TAG, "showErrorDialog");
			// errorCode : E03 生成指定 // errorCode:E03
			String errorCode = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, LOG_TAG, app.network.AppConstants.lastErrorCode);
			//GA_START
			logSystemErrorEvent(errorCode);

			// E03 Network error MAINTENANCE
			if (ResultCode.FAILURE_MAINTENANCE_ERR == status) {
				startActivityAndFinish(MaintenanceActivity.class);
				return;
			}

			CommonDialog dlg = DialogFactory.createErrorDialogWithPrefix(LogoStartActivity.this, errorCode, status, new CommonDialog.CommonDialogListenerAdapter() {
				@Override
				public void onOk(CommonDialog d) {
					AppLogger.logDebug(LOG_TAG, "showErrorDialog onOkBtnClick");
					d.dismiss();

					// Without a retry action, OK falls back to the start screen, so the user is
					// not left on the splash.
					if (retryAction != null) {
						AppLogger.logDebug(LOG_TAG, "before onOkBtnClick.run()");
						retryAction.run();
					} else {
						AppLogger.logDebug(LOG_TAG, "before goLogin()");
						launchStartScreen();
					}
				}
			});
			dlg.show(getSupportFragmentManager(), "CommonDialog");
		}

		@Override
		public void startAgreementV2Activity(Bundle bundle) {
			AppLogger.logDebug(LOG_TAG, "startAgreementV2Activity");

			// The logo is hidden and a progress dialog added 500 ms later, behind the agreement
			// screen, so returning here shows progress instead of the bare splash.
			mainHandler.postDelayed(() -> hideLogoAndShowProcessDialog(), 500);
			// Start AgreementActivity
			Intent intent = new Intent();
			intent.setClass(LogoStartActivity.this, AgreementV2Activity.class);
			bundle.putInt("FROM_PAGE_TYPE", 2); // From LogoStart Page
			intent.putExtras(bundle);
			LogoStartActivity.this.startActivity(intent);
		}

		@Override
		public void popToParentActivity() {
			AppLogger.logDebug(LOG_TAG, "popToParentActivity");
			MainApplication.getInstance().finishAgreementActivities();
		}

		private void hideLogoAndShowProcessDialog() {
			logoImage.setVisibility(View.INVISIBLE);
			showProcessDialog();
		}
	};

	/**
	 * 進度ダイアログ作成。
	 */
	private CommonDialog createProcessDialog() {
		CommonDialog dlg = DialogFactory.createCommonDialogFromView(LayoutInflater.from(this).inflate(R.layout.item_processbar, null));
		dlg.disableBackDismiss();
		return dlg;
	}

	/**
	 * Reads the saved language name, using "en" when it is null or empty, and loads its strings
	 * before showing the loading message. The response listener is built only on the first call
	 * and reused. Each later onResume call repeats the timer and the request, unless the
	 * stored-credential path has already begun.
	 */
	private void loadLanguageAndLogin() {
		// 言語をAPPにロードする
		language = PreferencesUtil.getLanguageName(mainApplication);
		if (TextUtils.isEmpty(language)) {
			language = "en";
		}
		LanguageManager.getInstance().loadLanguageFromAssets(mainApplication, language);
		loadMessageView.setText(LanguageManager.getInstance().formatString("P35301"));

		// Each call posts a fresh 3-second timer; onPause removes it, so resuming restarts the
		// full delay.
		mainHandler.postDelayed(nextDisplayTask, 3000);

		logAnalyticsEvent(analyticsBundle, "RequestAgainLog");
		if (apiRequest == null) {
			apiRequest = new ResourceDownloadHandler(this);
			// The load message becomes visible only when the handler signals it is prepared.
			apiRequest.setPreparedListener(() -> showLoadMessage());
			apiRequest.setListener(new ResponseCallback() {
				@Override
				public void onResult(ResultCode status, Object obj) {
					// API通信でエラーが発生した場合
					loadMessageView.setVisibility(View.INVISIBLE);
					// A non-null object carries the ServerAPIErrorType of the failed request; null
					// means the download succeeded.
					if (obj != null) {
						Bundle tmpBundle = new Bundle();
						ServerAPIErrorType apiType = (ServerAPIErrorType) obj;
						if (ServerAPIErrorType.API_RESOURCE == apiType) {
							// An authentication failure returns to the start screen with a flag
							// asking it to show no retry button.
							if (ResultCode.FAILURE_AUTHENTICATION_REQUEST == status) {
								tmpBundle.putString("SERVER_ERROR_TYPE", ServerAPIErrorType.SERVER_API_ERROR_TYPE_NO_RETRY_BUTTON.toString());
								// ログインに戻す
								launchStartScreenWithBundle(tmpBundle);
							} else if (ResultCode.FAILURE_MAINTENANCE_ERR == status) {
								// E03 Network error MAINTENANCE
								startActivityAndFinish(MaintenanceActivity.class);
							} else {
								final String dialogTitle = LanguageManager.getInstance().formatString("T9901");
								final String message = LanguageManager.getInstance().formatString("E0035");
								final String buttonTxt = LanguageManager.getInstance().formatString("E0036");
								// errorCode : E03  生成指定 // errorCode:E03
								String errorCode = new ErrorMessageBuilder().buildMessage(LOG_TAG) + app.network.AppConstants.lastErrorCode;
								//GA_START
								logSystemErrorEvent(errorCode);
								// A new-version failure gets a dialog whose listener adds nothing,
								// so OK offers no retry.
								if (status == ResultCode.FAILURE_NEW_VERSION) {
									errorDialog = com.zennolor.ACCsmart.ui.view.DialogFactory.createErrorDialog(LogoStartActivity.this, errorCode, status, false, new CommonDialog.CommonDialogListenerAdapter());
								} else {
									errorDialog = DialogFactory.createCommonDialogWithOkBackground(dialogTitle, errorCode+ "\n\n" +message,
											buttonTxt, null, false,
											new CommonDialog.CommonDialogListenerAdapter(){
												@Override
												public void onOk(CommonDialog dialog) {
													dialog.dismiss();
													loadMessageView.setVisibility(View.VISIBLE);
													// OK resends the same resource request and shows the
													// load message again.
													apiRequest.queueResourceRequest("");
													apiRequest.execute();
												}
											});
								}
								errorDialog.setDismissed(true);
								errorDialog.show(getSupportFragmentManager(), "CommonDialog");
							}
						}
						// ダウンロードされていない場合
						if (ServerAPIErrorType.API_PARAMETERS_DOWNLOAD == apiType) {
							final String dialogTitle = LanguageManager.getInstance().formatString("T9901");
							final String message = LanguageManager.getInstance().formatString("E0035");
							final String buttonTxt = LanguageManager.getInstance().formatString("E0036");
							String errorMessage = new ErrorMessageBuilder()
									.buildMessage(LOG_TAG) + (new ErrorCodeMapper())
									.getCustomError("ERROR_KEY_PARAMETER_DOWNLOAD_FAILED");
							//GA_START
							logSystemErrorEvent(errorMessage);
							errorDialog =  DialogFactory.createCommonDialogWithOkBackground(dialogTitle, errorMessage + "\n\n" +message,
									buttonTxt, null, false,
									new CommonDialog.CommonDialogListenerAdapter(){
										@Override
										public void onOk(CommonDialog d) {
											d.dismiss();
											loadMessageView.setVisibility(View.VISIBLE);
											// A parameters-download failure rebuilds the download
											// queue instead of resending the resource request.
											apiRequest.buildDownloadQueue();
										}
									});
							errorDialog.setDismissed(true);
							errorDialog.show(getSupportFragmentManager(), "CommonDialog");
						}
					} else {
								TokenManager tokenManager = TokenManager.getInstance();
								// Direct login needs both stored tokens plus valid credentials
								// from TokenManager; any missing piece sends the user through the
								// start screen instead.
								if(PreferencesUtil.getTokenAccess(LogoStartActivity.this) != null && PreferencesUtil.getTokenRefresh(LogoStartActivity.this) != null && tokenManager.hasValidCredentials()) {
										analyticsBundle.putString("simpleLogin", "true");
										LanguageManager.getInstance().loadLanguage(LogoStartActivity.this.mainApplication, language);
										LanguageManager.getInstance().setAppLocale(LogoStartActivity.this.mainApplication, language);

										if(!loginInProgress) {
											loginInProgress = true;
											// Refresh the session when the token is no longer valid,
											// off the UI thread, then check the agreement on it
											if (!tokenManager.isTokenValid(LogoStartActivity.this)) {
												AuthSessionManager authManager = new AuthSessionManager();
												// isLoggedInBlocking blocks, so it runs on a worker
												// thread; the agreement check is posted back to the
												// UI thread because it works with this activity.
												new Thread(() -> {
													authManager.isLoggedInBlocking();
													runOnUiThread(() -> checkAgreementStatus());
												}).start();
											} else {
												checkAgreementStatus();
											}
										}
								} else {
									analyticsBundle.putString("simpleLogin", "false");
									// Without stored credentials, the default language resource
									// code replaces the saved name before the locale is set.
									language = LanguageManager.getInstance().getDefaultLangResCode();
									LanguageManager.getInstance().loadLanguage(LogoStartActivity.this.mainApplication, language);
									LanguageManager.getInstance().setAppLocale(LogoStartActivity.this.mainApplication, language);
									// Shares its lock with nextDisplayTask, so whichever sets its
									// flag second opens the screen. For example, a download done
									// at 1 s waits for the timer at 3 s, while one done at 5 s
									// opens the screen at once.
									synchronized (lock) {
										goLoginPending = true;
										if (nextDisplayReady) {
											launchStartScreen();
										}
									}
								}
					}
				}
			});
		}
		// Once the stored-credential path has begun, resuming does not resend the request.
		if(!loginInProgress){
			apiRequest.queueResourceRequest("");
			apiRequest.execute();
		}
	}

	private void bindViews() {
		logoImage = findViewById(R.id.logo_start_img);
		loadMessageView = findViewById(R.id.resource_load_msg);
	}

	private void showLoadMessage(){
		loadMessageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Fires 3 seconds after loadLanguageAndLogin; it marks the minimum splash time as passed and
	 * opens the start screen if the download already finished without credentials.
	 */
	private final Runnable nextDisplayTask = new Runnable() {
		@Override
		public void run() {
			AppLogger.logDebug(LOG_TAG, "goNextDisplay in");
			synchronized (lock) {
				nextDisplayReady = true;
				if (goLoginPending) {
					AppLogger.logDebug(LOG_TAG, "goNextDisplay# mIsGoLogin is true");
					launchStartScreen();
				}
			}
		}
	};


	/**
	 * Finishing the agreement flow moves on to consent sending; cancelling it returns to the start
	 * screen.
	 */
	private void checkAgreementStatus() {
		AppLogger.logDebug(LOG_TAG, "getAgreementStatus");
		AgreementFlow.Singleton.INSTANCE.getInstance().launch(
				true,
				this,
				agreementCallback,
				() -> onAgreementFinished(),
				() -> onAgreementCancelled()
		);
	}

	private void onAgreementFinished() {
		AppLogger.logDebug(LOG_TAG, "getAgreementStatus finishHandler()");
		startStartupProcessor();
	}

	private void onAgreementCancelled() {
		AppLogger.logDebug(LOG_TAG, "getAgreementStatus cancelHandler()");
		launchStartScreen();
	}

	/**
	 * Registered in a field initializer so the launcher exists before the activity starts, as
	 * registerForActivityResult requires.
	 */
	private final ActivityResultLauncher<Intent> activityResultLauncher =
			registerForActivityResult(
					new ActivityResultContracts.StartActivityForResult(),
					result -> onStartActivityResult(result)
			);

	/**
	 * Only an OK result that carries data repeats the agreement check; cancelled or data-less
	 * results are ignored.
	 */
	private void onStartActivityResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			Intent data = result.getData();
			if (data != null) {
				checkAgreementStatus();
			}
		}
	}


	private void launchStartScreen() {
		startActivityAndFinish(StartScreenActivity.class);
	}
	private void launchStartScreenWithBundle(Bundle bundle) {
		startActivityWithBundleAndFinish(StartScreenActivity.class, bundle);
	}

	/**
	 * A positive result only logs an analytics event in onCreate; start-up continues either way.
	 */
	private boolean isDeviceRooted() {
		return hasRootIndicators();
	}

	/**
	 * The five checks run in order and stop at the first hit, whose name is logged; false means
	 * every check passed.
	 */
	private boolean hasRootIndicators() {
		RootBeer rootBeer = new RootBeer(this);
		if (rootBeer.detectTestKeys()) {
			AppLogger.logInfo(LOG_TAG, "TestKeys");
			return true;
		}
		if (rootBeer.checkForSuBinary()) {
			AppLogger.logInfo(LOG_TAG, "SU Binary");
			return true;
		}
		if (rootBeer.checkSuExists()) {
			AppLogger.logInfo(LOG_TAG, "2nd SU Binary check");
			return true;
		}
		if (rootBeer.checkForRWPaths()) {
			AppLogger.logInfo(LOG_TAG, "For RW Paths");
			return true;
		}
		if (rootBeer.checkForRootNative()) {
			AppLogger.logInfo(LOG_TAG, "Root via native check");
			return true;
		}
		return false;
	}

	/**
	 * The event name travels inside the bundle and is stripped again by logFirebaseEvent before
	 * sending.
	 */
	private void logSystemErrorEvent(String errorCode){
		Bundle de = new Bundle();
		de.putString("eventName","SystemError");
		de.putString("errorCode",errorCode);
		logFirebaseEvent(de);
		AppLogger.logDebug(LOG_TAG, "GA4 analytics errorCode : " +errorCode);
	}
	/**
	 * logAnalyticsEvent
	 * <p>Log an firebase event to analytics
	 * @param eventName
	 */
	private void logAnalyticsEvent(Bundle bundle, String eventName) {
		// The user id from preferences is set again before every event, so events follow the
		// current stored id.
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		firebaseAnalytics.setUserId(PreferencesUtil.getExternalUsrId(this));
		firebaseAnalytics.logEvent(eventName, bundle);
	}

	/**
	 * Finishing right after starting keeps the splash out of the back stack.
	 */
	private void startActivityAndFinish(Class<? extends Activity> activityClass) {
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		startActivity(intent);
		finish();
	}

	private void startActivityWithBundleAndFinish(Class<? extends Activity> activityClass, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Job id 100 is fixed, and JobScheduler replaces a pending job with the same id, so repeated
	 * launches keep a single job, which runs on any network.
	 */
	private void scheduleRegistrationJob() {
		JobScheduler js = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
		JobInfo.Builder builder = new JobInfo.Builder(100, new ComponentName(this, GRACRegistrationJobService.class));
		builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
		js.schedule(builder.build());

	}

	@Override
	public void onBackPressed() {
		// Disable to prevent back to other activity on logo screen//
	}
	@Override
	public Resources getResources() {
		// When the system font scale differs from 1, the whole configuration is reset to defaults,
		// not just fontScale, and written back, so this screen ignores the font size setting.
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		// Check configuration does not match then update.
		if (config.fontScale != 1) {
			config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// Check configuration does not match then update.
		if (config.fontScale != 1) {
			// Called only to reapply the reset; the returned object is not needed.
			getResources();
		}

		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//GA_START
		//disables Analytics logging by default
		analyticsBundle.putString("phoneBrand",Build.BRAND);
		analyticsBundle.putString("phoneMode",Build.MODEL);
		analyticsBundle.putString("phoneModeOSVersion",String.valueOf(Build.VERSION.SDK_INT));
		mainApplication = MainApplication.getInstance();
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mainApplication);
		firebaseAnalytics.setAnalyticsCollectionEnabled(false);
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
		setContentView(R.layout.activity_logo_start);

		bindViews();


		// Check root jailbreak device
		if (isDeviceRooted()) {
				String errorMessageAnalytics = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, this.getClass().getSimpleName(), 1022);
				Bundle analytics = new Bundle();
				analytics.putString("errorCode", errorMessageAnalytics);
				logAnalyticsEvent(analytics, "RootAndJailbreak");
		}
		// Stores the agent host and signing URL before onResume starts the resource download.
		SecureSettingsCrypto.saveAgentHost(getApplicationContext());
		SecureSettingsCrypto.saveSignUrl(getApplicationContext());
		AppLogger.logInfo(LOG_TAG, "lang:"+ Locale.getDefault().getLanguage() +", county:"+ Locale.getDefault().getCountry());
		// initialize
		nextDisplayReady = false;
		goLoginPending = false;
		agreementChecked = false;
		unusedFlagH = false;
		// initialize AppState
		AppState.loadFromPreferences(mainApplication);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("TURN_TO");
		// Unregistered in onPause, or by the receiver itself when it fires.
		CommonUtils.registerReceiverCompat(LogoStartActivity.this, turnToReceiver, intentFilter);

		GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
		int result = googleApi.isGooglePlayServicesAvailable(this, 0);
		// Any non-zero result means Play services are missing or unusable; only user-resolvable
		// cases get a dialog.
		if (result != 0) {
			AppLogger.logDebug(LOG_TAG, "This device is SUCCESS.");

			if (googleApi.isUserResolvableError(result)) {
				//dialog will show
				googlePlayErrorShown =true;
				Dialog dialog = googleApi.getErrorDialog(this, result, 9000);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						googlePlayErrorShown =false;
						if(AppConfig.DEBUG) {
							finish();
						}
						else {
							analyticsBundle.putBoolean("googlePlaySupport", false);
							loadLanguageAndLogin();
						}
					}
				});
				dialog.show();
			} else {
				AppLogger.logDebug(LOG_TAG, "This device is not supported.");
			}
		} else {
			if (getIntent().getExtras() != null) {
				// プッシュ通知受信の確認
				for (String key : getIntent().getExtras().keySet()) {
					Object value = getIntent().getExtras().get("smart_package_data");
					if (value instanceof String && "turn_to_message".equals((String) value)) {
						turnToEnabled = false;
						Intent intent = new Intent();
						intent.setPackage(getPackageName());
						intent.setAction("TURN_TO");
						// Limited to this package; it reaches turnToReceiver, registered above,
						// which opens the home screen.
						sendBroadcast(intent);
						break;
					} else {
						AppLogger.logDebug(LOG_TAG, "Key: " + key + " Value:" + value);
					}
				}
				// The registration job is scheduled only when the launch is not handing off to the
				// home screen.
				if(turnToEnabled) {
					scheduleRegistrationJob();
				}
			} else {
				scheduleRegistrationJob();
			}
		}
		// On the first launch after install or update, a refresh of stored tokens is started, off
		// the UI thread, before the GA4 upload flag and review popup storage are set.
		if (CommonUtils.isAppInstallOrUpdate(this)) {
			TokenManager tokenManager = TokenManager.getInstance();
			if (PreferencesUtil.getTokenAccess(this) != null && PreferencesUtil.getTokenRefresh(this) != null && tokenManager.hasValidCredentials()) {
				AuthSessionManager authManager = new AuthSessionManager();
				new Thread(() -> authManager.isLoggedInBlocking()).start();
			}
			PreferencesUtil.setUploadGa4FromInstallOrUpdate(this,true);
			CommonUtils.initReviewPopupStorage(this,true);
		}
		// Build Language Mapping key with value
		DeviceSettings.initLanguageMap();
		// Update Language after Setting
		LanguageManager.getInstance().updateLangAfterSetting(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLogger.logWarn(LOG_TAG, "onDestroy");
	}

	@Override
	protected void onPause() {
		AppLogger.logDebug(LOG_TAG, "onPause");
		super.onPause();

		Bundle bundle = new Bundle();
		bundle.putString("activityOnPause", "onPause_started");
		logAnalyticsEvent(bundle, "RequestAgainLog");

		try {
			if (turnToEnabled) {
				// An IllegalArgumentException from unregistering a receiver that is no longer
				// registered is caught and printed.
				unregisterReceiver(turnToReceiver);
			}
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}

		// Stops a paused splash from opening the start screen; onResume posts the timer again.
		mainHandler.removeCallbacks(nextDisplayTask);

		if (startupProcessor != null) {
			// Cancels consent requests still in flight; they resume only when
			// startStartupProcessor runs again.
			startupProcessor.cancelRequests();
		}

	}

	@Override
	protected void onResume() {
		AppLogger.logDebug(LOG_TAG, "onResume");
		super.onResume();

		Bundle bundle = new Bundle();
		bundle.putString("activityOnResume", "onResume_started");
		logAnalyticsEvent(bundle, "RequestAgainLog");
		if(!googlePlayErrorShown && turnToEnabled) {
			loadLanguageAndLogin();
		}


		// Runs after the request has been restarted above, so a dialog for an earlier failure is
		// not left on screen.
		if (errorDialog != null && errorDialog.getDialog() != null && errorDialog.getDialog().isShowing()) {
			errorDialog.dismiss();
			errorDialog = null;
		}

		Bundle endBundle = new Bundle();
		endBundle.putString("activityOnResume", "onResume_end");
		logAnalyticsEvent(endBundle, "RequestAgainLog");
	}


	@Override
	protected void onStop() {
		super.onStop();

		Bundle bundle = new Bundle();
		bundle.putString("activityOnStop", "onStop_end");
		logAnalyticsEvent(bundle, "RequestAgainLog");
	}


	protected CommonDialog showProcessDialog() {
		CommonDialog dlg = createProcessDialog();
		// Shown 500 ms after the agreement screen starts, when this activity is stopped and its
		// state saved: commitAllowingStateLoss adds it all the same, shown once the activity returns.
		getSupportFragmentManager().beginTransaction().add(dlg, "CommonDialog").commitAllowingStateLoss();
		return dlg;
	}

	private void logFirebaseEvent(Bundle dataBundle) {
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// A missing event name becomes an empty string; removing the key keeps it out of the
		// parameters sent.
		String eventName = dataBundle.getString("eventName","");
		dataBundle.remove("eventName");
		firebaseAnalytics.setUserId(PreferencesUtil.getExternalUsrId(this));
		firebaseAnalytics.logEvent(eventName,dataBundle);
	}

	/**
	 * Opens HomeActivity tagged with this class name, marks the application ready and unregisters
	 * itself; this activity is not finished here.
	 */
	private final BroadcastReceiver turnToReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() != null && intent.getAction().equals("TURN_TO")) {
				Bundle tmpBundle = new Bundle();
				tmpBundle.putString("from_page", LogoStartActivity.class.getSimpleName());
				Intent homeIntent = new Intent();
				homeIntent.setClass(LogoStartActivity.this, HomeActivity.class);
				homeIntent.putExtras(tmpBundle);
				LogoStartActivity.this.startActivity(homeIntent);
				MainApplication.getInstance().setReady(true);

				unregisterReceiver(turnToReceiver);
			}
		}
	};

	/**
	 * The manager and its listener are built only once; every call starts sending consent again.
	 */
	private void startStartupProcessor() {
		AppLogger.logDebug(LOG_TAG,   "startStartupProcessor()");
		if (startupProcessor == null) {
			startupProcessor = new ConsentPreferenceManager(this);
			startupProcessor.setListener(new ConsentPreferenceManager.ConsentListener() {

				@Override
				public void onComplete() {
				}
				@Override
				public void showError(ResultCode err, final Runnable retry) {
					String code = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, LOG_TAG, AppConstants.lastErrorCode);
					//GA_START
					logSystemErrorEvent(code);
					if (ResultCode.FAILURE_MAINTENANCE_ERR == err) {
						startActivityAndFinish(MaintenanceActivity.class);
						return;
					}
					CommonDialog errDialog = DialogFactory.createErrorDialogWithPrefix(LogoStartActivity.this, code, err,new CommonDialog.CommonDialogListenerAdapter() {
						@Override
						public void onOk(CommonDialog d) {
							d.dismiss();
							// Without a retry action, OK only closes the dialog, unlike
							// agreementCallback, which falls back to the start screen.
							if (retry != null) {
								retry.run();
							}
						}
					});
					errDialog.show(getSupportFragmentManager(), "CommonDialog");
				}

				@Override
				public void onSendFailure(ResultCode resultCode) {
					// Only internal server failures get a dialog, whose OK opens the start screen;
					// other send failures are ignored here.
					if (ResultCode.FAILURE_SERVER_INTERNAL == resultCode) {
						String code = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, LOG_TAG, AppConstants.lastErrorCode);
						//GA_START
						logSystemErrorEvent(code);
						CommonDialog dlg = DialogFactory.createErrorDialogWithPrefix(LogoStartActivity.this, code, resultCode, new CommonDialog.CommonDialogListenerAdapter() {
							@Override
							public void onOk(CommonDialog d) {
								launchStartScreen();
							}
						});
						dlg.show(getSupportFragmentManager(), "CommonDialog");
					}
				}
			});
		}
		startupProcessor.startSendingConsent();
	}

}
