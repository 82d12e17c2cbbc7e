/*
 * Keeps app-wide state for the process: a stack of weak references to activities, a map from class
 * simple names to Japanese screen labels, a current screen name, a ready flag and a 500 ms action
 * throttle. onCreate starts Flutter, publishes the static instance, registers lifecycle logging
 * and a local broadcast receiver that sends the device token, mirrors foreground state into
 * AppConstants.isBackground, fills the label map and creates two cached Flutter engines. Callers
 * change the activity stack only through pushActivity and removeActivity; the lifecycle callbacks
 * here only log. The finish and find methods walk that stack from oldest to newest entry. The find
 * methods pick a next screen from anchor screens in a flow and finish the live screens stacked
 * above the first anchor.
 */
package com.zennolor.ACCsmart.ui;

import callback.ResponseCallback;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.flutter.bridge.FlutterEngineManager;

import com.zennolor.ACCsmart.comm.request.DeviceTokenRequest;
import com.zennolor.ACCsmart.ui.cams.CAMSMainActivity;
import com.zennolor.ACCsmart.ui.camsmonitoring.CAMSMonitoringActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.ChooseCACModuleActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.SimpRCInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.SimpRCWIFISetupGuidanceActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleAcInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChooseQRCodePosition1Activity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleWiredAcInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalInitializationConfirmationActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalRouterChangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalTransferConfirmationActivity;
import com.zennolor.ACCsmart.ui.devicebind.hphw.HPHWInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.hphw.HPHWWifiSetActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.NewControllerInitializationActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterA2wUserApprovalActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterBaseActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterDemoHomeActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterDeviceSharingActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterMaintenanceServiceActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterNotificationActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.ui.main.conditioner.AirConditionerActivity;
import com.zennolor.ACCsmart.ui.main.information.InformationActivity;
import com.zennolor.ACCsmart.ui.statistics.StatisticActivity;
import com.zennolor.ACCsmart.ui.term.AgreementV2Activity;
import com.zennolor.ACCsmart.ui.ventilator.VentilatorAllAirconsActivity;
import com.zennolor.ACCsmart.ui.ventilator.VentilatorStatisticsTopActivity;
import com.zennolor.ACCsmart.ui.norriria.VentilatorNorriRiaListActivity;
import com.zennolor.ACCsmart.ui.norriria.NorriRiaListActivity;
import com.zennolor.ACCsmart.ui.zonec.ZoneListActivity;
import com.zennolor.ACCsmart.utils.ActivityLifecycleWatcher;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.DeviceState;

import consent.FlutterInitializer;
import initconfig.FlutterEngineConfig;

import app.network.AppConstants;
import app.network.ResultCode;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

/**
 * This is our main Application class.
 */
public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by a class's simple name, without its package, and valued with a Japanese display
     * label. It stays empty until onCreate calls initScreenNames. It is public and mutable, so any
     * holder of the instance can read or change it after that.
     */
    public HashMap<String, String> screenNames;
    /**
     * Raw Stack holding WeakReference<Activity> entries, with the newest push on top. Because
     * references are weak, get() can return null for an activity that was collected without being
     * removed, so every scan below skips null referents. Stack's iterator runs from index 0, the
     * oldest push, to the top, and the find methods depend on that order.
     */
    private final Stack activityStack;

    /**
     * Set only through setScreenName. This class never derives it from the activity stack or from
     * screenNames.
     */
    private String screenName;
    private static final String TAG = MainApplication.class.getSimpleName();

    /**
     * Exposed only through getReady and setReady; nothing in this class reads it.
     */
    private boolean ready;

    /**
     * Null until onCreate runs. onCreate assigns it only while it is still null, so the first
     * instance to reach onCreate stays published.
     */
    public static MainApplication instance;

    /**
     * Wall-clock milliseconds of the last action that allowAction accepted. Resetting it to 0 (see
     * unlockAction) makes the next check pass, because the current time minus 0 is far above 500.
     */
    private long lastActionTime = 0L;

    /**
     * Returns null if called before onCreate has assigned the static field.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Runs before onCreate, so the stack and map exist from construction, but the map holds no
     * labels until initScreenNames runs.
     */
    public MainApplication() {
        /*----------------  変数 ---------------*/
        activityStack = new Stack<WeakReference<Activity>>();
        screenName = "";
        screenNames = new HashMap<String, String>();
    }
    /*---------------- メソッド -----------------*/

    // アクションロック
    private boolean allowAction() {
        // Throttles actions to one per 500 ms window. Example: an action accepted at 10,000 ms
        // makes a call at 10,300 fail (300 < 500) and leaves the timestamp at 10,000. A call at
        // 10,600 then passes (600 ≥ 500) and moves the timestamp to 10,600. Rejected calls never
        // extend the window. The only caller is the synchronized lockAction, which serialises the
        // read and write of lastActionTime.
        long currentTime = System.currentTimeMillis();

        // A gap of exactly 500 ms is not below 500, so it passes.
        if ((currentTime - lastActionTime) < 500) {
            return false;
        }
        // Only accepted calls move the window start.
        lastActionTime = currentTime;
        return true;
    }

    // 画面名リスト
    private void initScreenNames() {
        // Keys are matched by simple class name, so any class with one of these names gets the
        // label, whatever its package. HashMap.put keeps the last value for a repeated key. Labels
        // may repeat across keys.
        screenNames.put("LogoStartActivity", "アプリ起動画面");// アプリ起動画面
        screenNames.put("StartScreenActivity", "スタート画面");// スタート画面
        screenNames.put("HomeActivity", "Home Screen画面");// Home Screen画面
        screenNames.put("MainActivity", "メイン画面");// メイン画面
        screenNames.put("InformationActivity", "お知らせ一覧画面"); // お知らせ一覧画面

        // Screens in the keep list of finishNonMainActivities also get labels here, for example
        // this one, StatisticActivity, ZoneListActivity, InformationActivity and
        // CAMSMonitoringActivity.
        screenNames.put("AirConditionerActivity", "まとめてエアコン画面");// まとめてエアコン画面
        screenNames.put("MaintenanceActivity", "メンテナンス画面");// メンテナンス画面
        screenNames.put("StatisticActivity", "消費電力TOP画面");// 消費電力TOP画面
        screenNames.put("NorriRiaActivity", "ウィークリータイマー表示画面");// ウィークリータイマー表示画面
        screenNames.put("NorriRiaListActivity", "ウィークリータイマーTOP画面");// ウィークリータイマーTOP画面
        screenNames.put("NorriRiaTempActivity", "ウィークリータイマーパタン設定画面");// ウィークリータイマーパタン設定画面
        screenNames.put("NorriRiaZoneListActivity", "ウィークリータイマーゾーン一覧画面");// ウィークリータイマーゾーン一覧画面
        screenNames.put("ZoneDamperActivity", "ゾーンダンパー操作画面");// ゾーンダンパー操作画面
        screenNames.put("ZoneListActivity", "ゾーン一覧画面");// ゾーン一覧画面
        screenNames.put("ZoneListNameListActivity", "ゾーン名称一覧画面");// ゾーン名称一覧画面
        screenNames.put("ZoneNameEditActivity", "ゾーン名称編集画面");// ゾーン名称編集画面
        screenNames.put("CAMSSurveyActivity", "CAMSアンケート画面");// CAMSアンケート画面
        screenNames.put("CAMSSurveyCompleteActivity", "CAMSアンケート完了画面");// CAMSアンケート完了画面
        screenNames.put("CAMSMainActivity", "協調運転メイン画面");// 協調運転メイン画面
        screenNames.put("NewUIHSAddPairActivity", "HS_NewUI追加ペアリング画面");// HS_NewUI追加ペアリング画面
        screenNames.put("NewUIHChangePairActivity", "HS_NewUI変更ペアリングPOP画面");// HS_NewUI変更ペアリングPOP画面
        screenNames.put("PairDeleteActivity", "ペア削除画面");// ペア削除画面
        screenNames.put("PairEditActivity", "ペア変更画面");// ペア変更画面
        screenNames.put("PairListActivity", "ペア一覧画面");// ペア一覧画面
        screenNames.put("CAMSMonitoringActivity", "協調運転モニタリング画面");// 協調運転モニタリング画面

        //シミュレーション条件変更
        screenNames.put("RoomSettingActivity", "シミュレーション条件変更ダイアログ");// シミュレーション条件変更ダイアログ
        // Entries from here on are grouped by device family or flow; grouping has no effect on
        // lookup, since the map is flat.
        screenNames.put("NanoESimulationNotesActivity", "Notes注意説明画面");// Notes注意説明画面

        screenNames.put("PermissionManageActivity", "機器利用者管理画面");// 機器利用者管理画面
        screenNames.put("PermissionApprovalActivity", "機器利用者承認画面");// 機器利用者承認画面
        screenNames.put("DeviceListActivity", "機器一覧画面");// 機器一覧画面
        screenNames.put("DeviceEditActivity", "機器変更画面");// 機器変更画面
        screenNames.put("GroupListActivity", "グループ一覧画面");// グループ一覧画面
        screenNames.put("GroupRegisterActivity", "グループ登録画面");// グループ登録画面
        screenNames.put("GroupEditActivity", "グループ変更画面");// グループ変更画面
        screenNames.put("AppSettingsActivity", "サービス設定画面");// サービス設定画面
        screenNames.put("CopyrightActivity", "Copyright画面");// Copyright画面
        screenNames.put("AddNewDeviceActivity", "機器登録画面");// 機器登録画面
        screenNames.put("AddNewAirConActivity", "エアコン登録画面");// エアコン登録画面
        screenNames.put("GuidanceLightConfirmActivity", "機器状態確認画面"); // 機器状態確認画面
        screenNames.put("GuidanceConnectionActivity", "コネクション画面"); // コネクション画面
        screenNames.put("GuidanceLightOFFAPActivity", "外付機種APモード接続ガイド画面");// 外付機種APモード接続ガイド画面
        screenNames.put("GuidanceLightOFFWPSActivity","接続状態OFFのWPS接続画面");// 接続状態OFFのWPS接続画面
        screenNames.put("GuidanceResetActivity", "リセット画面");// リセット画面
        screenNames.put("GuidanceResetLinkStatusActivity", "リセット後接続状態画面");// リセット後接続状態画面
        screenNames.put("GuidanceWPS3TimesFlashActivity", "WPS状態の3回フラッシュ画面");// WPS状態の3回フラッシュ画面
        screenNames.put("AdapterChangePwdActivity", "機器パスワード変更画面");// 機器パスワード変更画面
        screenNames.put("AdapterRegisterActivity", "通信アダプタ登録画面");// 通信アダプタ登録画面
        screenNames.put("AdapterExchangeActivity", "アダプター交換画面");// アダプター交換画面
        // DeviceRegisterOwnerActivity and CACDeviceRegisterOwnerActivity carry the same label, so
        // the label alone cannot tell the two flows apart; the same holds for the two
        // user-registration keys.
        screenNames.put("DeviceRegisterOwnerActivity", "所有者登録画面");// 所有者登録画面
        screenNames.put("DeviceRegisterUserActivity", "利用者登録画面");// 利用者登録画面
        screenNames.put("ReplaceDeviceActivity", "機器交換画面");// 機器交換画面
        screenNames.put("RouterChangeSettingsActivity", "ルーター交換画面");// ルーター交換画面
        // BuiltInAdapterExchangeActivity is also an anchor screen in findV2ModuleTargetActivity.
        screenNames.put("BuiltInAdapterExchangeActivity", "内蔵機種機器交換画面");// 内蔵機種機器交換画面
        screenNames.put("BuiltInRouterChangeActivity", "内蔵機種ルーター交換画面");// 内蔵機種ルーター交換画面
        screenNames.put("BuiltInAcWifiConfirmationInstructionActivity", "内蔵機種WIFI設定の確認ガイド画面");// 内蔵機種WIFI設定の確認ガイド画面
        screenNames.put("BuiltInAcInitialConnectionModeSettingInstructionActivity", "内蔵機種WIFI状態確認画面");// 内蔵機種WIFI状態確認画面
        screenNames.put("BuiltInAcWPSPreparationActivity", "内蔵機種WPSモード接続準備画面");// 内蔵機種WPSモード接続準備画面
        screenNames.put("BuiltInAcWPSSetupGuideActivity", "内蔵機種WPSモード接続ガイド画面");// 内蔵機種WPSモード接続ガイド画面
        screenNames.put("BuiltInAcWIFIResultCheckActivity", "内蔵機種WIFI接続結果画面");// 内蔵機種WIFI接続結果画面
        screenNames.put("BuiltInAcWifiConnectionErrorActivity", "内蔵機種WIFI接続エラー画面");// 内蔵機種WIFI接続エラー画面
        screenNames.put("BuiltInAcWifiConnectionInProcessActivity", "内蔵機種WIFI接続中画面");// 内蔵機種WIFI接続中画面
        screenNames.put("BuiltInAcApSetupGuideActivity", "内蔵機種APモード接続ガイド画面");// 内蔵機種APモード接続ガイド画面
        screenNames.put("BuiltInAcSearchResultActivity", "内蔵機種検索結果画面");// 内蔵機種検索結果画面
        screenNames.put("BuiltInAcStatusConfirmationActivity", "内蔵機種機器状態確認画面");// 内蔵機種機器状態確認画面
        screenNames.put("BuiltInAcPCBRepairingConfirmationActivity", "内蔵機種PCB修理確認画面");// 内蔵機種PCB修理確認画面
        screenNames.put("BuiltInAcInputModelNoActivity", "内蔵機種品番入力確認画面");// 内蔵機種品番入力確認画面
        screenNames.put("BuiltInAcAdapterRegisterActivity", "内蔵機種通信アダプタ登録画面");// 内蔵機種通信アダプタ登録画面
        screenNames.put("BuiltInAcStatusConfirmInProcessActivity", "内蔵機種機器状態確認中画面");// 内蔵機種機器状態確認中画面


        //CAC
        screenNames.put("AddNewCACAirConActivity", "CACエアコン登録画面");// CACエアコン登録画面
        screenNames.put("CACAcWifiConfirmationInstructionActivity", "CAC機種WIFI設定の確認ガイド画面");// CAC機種WIFI設定の確認ガイド画面
        screenNames.put("CACAcInitialConnectionModeSettingInstructionActivity", "CAC機種WIFI状態確認画面");// CAC機種WIFI状態確認画面
        screenNames.put("CACAcWPSPreparationActivity", "CAC機種WPSモード接続準備画面");// CAC機種WPSモード接続準備画面
        screenNames.put("CACAcWPSSetupGuideActivity", "CAC機種WPSモード接続ガイド画面");// CAC機種WPSモード接続ガイド画面
        screenNames.put("CACAcWIFIResultCheckActivity", "CAC機種WIFI接続結果画面");// CAC機種WIFI接続結果画面
        screenNames.put("CACAcWifiConnectionErrorActivity", "CAC機種WIFI接続エラー画面");// CAC機種WIFI接続エラー画面
        screenNames.put("CACAcWifiConnectionInProcessActivity", "CAC機種WIFI接続中画面");// CAC機種WIFI接続中画面
        screenNames.put("CACAcApSetupGuideActivity", "CAC機種APモード接続ガイド画面");// CAC機種APモード接続ガイド画面
        screenNames.put("CACAcSearchResultActivity", "CAC機種検索結果画面");// CAC機種検索結果画面
        screenNames.put("CACAcStatusConfirmationActivity", "CAC機種機器状態確認画面");// CAC機種機器状態確認画面
        screenNames.put("CACAcAdapterRegisterActivity", "CAC機種通信アダプタ登録画面");// CAC機種通信アダプタ登録画面
        screenNames.put("CACAcStatusConfirmInProcessActivity", "CAC機種機器状態確認中画面");// CAC機種機器状態確認中画面
        // Shares its label with the non-CAC owner registration entry; only the key differs.
        screenNames.put("CACDeviceRegisterOwnerActivity", "所有者登録画面");// 所有者登録画面
        screenNames.put("CACDeviceRegisterUserActivity", "利用者登録画面");// 利用者登録画面
        screenNames.put("CACAcExchangeActivity", "CAC機器交換画面");// CAC機器交換画面
        screenNames.put("CACAcSimpRCExchangeActivity", "CAC_簡単RC機器交換画面");// CAC_簡単RC機器交換画面
        screenNames.put("CACAcSimpRCInitialConnectionModeSettingInstructionActivity", "CAC_簡単RC機種WIFI状態確認画面");// CAC_簡単RC機種WIFI状態確認画面
        screenNames.put("CACAcSimpRCWPSPreparationActivity", "CAC_簡単RC機種WPSモード接続準備画面");// CAC_簡単RC機種WPSモード接続準備画面
        screenNames.put("CACAcSimpRCWPSSetupGuideActivity", "CAC_簡単RC機種WPSモード接続ガイド画面");// CAC_簡単RC機種WPSモード接続ガイド画面
        screenNames.put("CACAcSimpRCWIFIResultCheckActivity", "CAC_簡単RC機種WIFI接続結果画面");// CAC_簡単RC機種WIFI接続結果画面
        screenNames.put("CACAcSimpRCWifiConnectionErrorActivity", "CAC_簡単RC機種WIFI接続エラー画面");// CAC_簡単RC機種WIFI接続エラー画面
        screenNames.put("CACAcSimpRCWifiConnectionInProcessActivity", "CAC_簡単RC機種WIFI接続中画面");// CAC_簡単RC機種WIFI接続中画面
        screenNames.put("CACAcSimpRCApSetupGuideActivity", "CAC_簡単RC機種APモード接続ガイド画面");// CAC_簡単RC機種APモード接続ガイド画面
        screenNames.put("CACAcSimpRCSearchResultActivity", "CAC_簡単RC機種検索結果画面");// CAC_簡単RC機種検索結果画面
        screenNames.put("CACAcSimpRCStatusConfirmationActivity", "CAC_簡単RC機種機器状態確認画面");// CAC_簡単RC機種機器状態確認画面
        screenNames.put("CACAcSimpRCAdapterRegisterActivity", "CAC_簡単RC機種通信アダプタ登録画面");// CAC_簡単RC機種通信アダプタ登録画面
        screenNames.put("CACAcSimpRCStatusConfirmInProcessActivity", "CAC_簡単RC機種機器状態確認中画面");// CAC_簡単RC機種機器状態確認中画面
        screenNames.put("SimpRCDeviceRegisterOwnerActivity", "CAC_簡単RC機種所有者登録画面");// CAC_簡単RC機種所有者登録画面
        screenNames.put("SimpRCDeviceRegisterUserActivity", "CAC_簡単RC機種利用者登録画面");// CAC_簡単RC機種利用者登録画面


        //A2W
        screenNames.put("A2WTargetCountryConfirmationActivity", "A2W対象国の確認画面");// A2W対象国の確認画面
        screenNames.put("A2WDeviceSelectActivity", "A2W機器選択画面");// A2W機器選択画面
        screenNames.put("A2WGroupChangeActivity", "A2W端末変更画面");// A2W端末変更画面
        // A generic class name mapped to an A2W-specific label. Because lookup uses the simple
        // name, every class named WebViewActivity would get this label.
        screenNames.put("WebViewActivity", "A2Wメイン画面"); // A2Wメイン画面
        screenNames.put("A2WPasswordSettingActivity", "A2Wアダプタパスワード設定画面");// A2Wアダプタパスワード設定画面
        screenNames.put("A2WPasswordSettingReplaceActivity", "A2Wアダプタパスワード設定画面(修理交換)");// A2Wアダプタパスワード設定画面(修理交換)
        screenNames.put("A2WWirelessAutomatedSettingActivity", "A2Wワイヤレス自動モード設定画面");// A2Wワイヤレス自動モード設定画面
        screenNames.put("A2WWirelessManualSettingActivity", "A2Wワイヤレス手動モード設定画面");// A2Wワイヤレス手動モード設定画面
        screenNames.put("A2WWirelessModeChooseActivity", "A2Wワイヤレスモード選択画面");// A2Wワイヤレスモード選択画面
        screenNames.put("A2WWirelessRegistrationModeActivity", "A2W登録モード画面");// A2W登録モード画面
        screenNames.put("A2WDeviceSettingActivity", "A2W機器設定画面");// A2W機器設定画面
        screenNames.put("TESY_A2WDeviceSettingActivity", "DHW機器設定画面");// DHW機器設定画面
        screenNames.put("A2WRequestRegistrationApprovalActivity", "A2Wオーナー承認依頼画面");// A2Wオーナー承認依頼画面
        screenNames.put("A2WOwnerLoginEndActivity", "A2W所有者機器登録完了画面");// A2W所有者機器登録完了画面
        screenNames.put("A2WUserLoginEndActivity", "A2W利用者機器登録完了画面");// A2W利用者機器登録完了画面
        screenNames.put("ActivateAPModeActivity", "A2WアダプタのAPモード起動説明画面");// A2WアダプタのAPモード起動説明画面
        screenNames.put("CheckLEDStatusActivity", "A2W LEDステータス確認画面");// A2W LEDステータス確認画面
        screenNames.put("ChooseEthernetModeActivity", "A2W有線設定モード選択画面");// A2W有線設定モード選択画面
        screenNames.put("AutomatedSettingWiredActivity", "A2W有線自動設定画面");// A2W有線自動設定画面
        screenNames.put("ChooseNetworkModeActivity", "A2Wネットワーク設定モード選択画面");// A2Wネットワーク設定モード選択画面
        screenNames.put("EnterDeviceIdActivity", "A2W機器ID入力画面");// A2W機器ID入力画面
        screenNames.put("IntroductionActivity", "A2W機器の登録手順説明画面");// A2W機器の登録手順説明画面
        screenNames.put("ManualSettingWiredActivity", "A2W有線手動設定画面");// A2W有線手動設定画面
        screenNames.put("ReplaceDeviceIdActivity", "A2W機器ID入力画面(修理交換)");// A2W機器ID入力画面(修理交換)

        //内蔵_有線
        screenNames.put("BuiltInWiredAcInitializationActivity", "内蔵有線機種初期化画面");// 内蔵有線機種初期化画面
        screenNames.put("BuiltInWiredAcStatusConfirmation1Activity", "内蔵有線機種機器状態確認画面①");// 内蔵有線機種機器状態確認画面①
        screenNames.put("BuiltInWiredAcStatusConfirmation2Activity", "内蔵有線機種機器状態確認画面②");// 内蔵有線機種機器状態確認画面②
        screenNames.put("BuiltInWiredAcWifiConfirmationInstructionActivity", "内蔵有線機種WIFI設定の確認ガイド画面");// 内蔵有線機種WIFI設定の確認ガイド画面
        screenNames.put("BuiltInWiredAcWifiModeSetting1Activity", "内蔵有線機種WIFIモード設定画面①");// 内蔵有線機種WIFIモード設定画面①
        screenNames.put("BuiltInWiredAcWifiModeSetting2Activity", "内蔵有線機種WIFIモード設定画面②");// 内蔵有線機種WIFIモード設定画面②
        screenNames.put("BuiltInWiredAPModeConnectionGuide1Activity", "内蔵有線機種APモード接続ガイド画面①");// 内蔵有線機種APモード接続ガイド画面①
        screenNames.put("BuiltInWiredAPModeConnectionGuide2Activity", "内蔵有線機種APモード接続ガイド画面②");// 内蔵有線機種APモード接続ガイド画面②
        screenNames.put("BuiltInWiredWPSModeConnectionGuide1Activity", "内蔵有線機種WPSモード接続ガイド画面①");// 内蔵有線機種WPSモード接続ガイド画面①
        screenNames.put("BuiltInWiredWPSModeConnectionGuide2Activity", "内蔵有線機種WPSモード接続ガイド画面②");// 内蔵有線機種WPSモード接続ガイド画面②
        screenNames.put("BuiltInWiredAicChooseForAirconChangeActivity", "内蔵機種選択画面_機器交換用");// 内蔵機種選択画面_機器交換用
        screenNames.put("BuiltInWiredAicChooseForRouterChangeActivity", "内蔵機種選択画面_ルータ交換用");// 内蔵機種選択画面_ルータ交換用

        //共通
        screenNames.put("GlobalAdapterExchangeActivity", "機器交換画面（共通）");// 機器交換画面（共通）
        screenNames.put("GlobalAdapterRegisterActivity", "機器通信アダプタ登録画面（共通）");// 機器通信アダプタ登録画面（共通）
        screenNames.put("GlobalApSetupGuideActivity", "機器APモード接続ガイド画面（共通）");// 機器APモード接続ガイド画面（共通）
        screenNames.put("GlobalInitialConnectionModeSettingInstructionActivity", "機器WIFI状態確認画面（共通）");// 機器WIFI状態確認画面（共通）
        // GlobalInitializationActivity is both the target and a stop anchor in
        // findGlobalInitTargetActivity.
        screenNames.put("GlobalInitializationActivity", "機器初期化画面（共通）");// 機器初期化画面（共通）
        screenNames.put("GlobalInitializationConfirmationActivity", "機器初期化か確認画面（共通）");// 機器初期化か確認画面（共通）
        screenNames.put("GlobalRegistrationActivity", "機器登録ガード画面（共通）");// 機器登録ガード画面（共通）
        // This entry and the two transfer and initialisation confirmation keys are anchors in
        // findGlobalInitTargetActivity and findNewControllerTargetActivity.
        screenNames.put("GlobalRouterChangeActivity", "機器ルーター交換画面（共通）");// 機器ルーター交換画面（共通）
        screenNames.put("GlobalSearchResultActivity", "機器検索結果画面（共通）");// 機器検索結果画面（共通）
        screenNames.put("GlobalStatusConfirmationActivity", "機器状態確認画面（共通）");// 機器状態確認画面（共通）
        screenNames.put("GlobalStatusConfirmInProcessActivity", "機器状態確認中画面（共通）");// 機器状態確認中画面（共通）
        screenNames.put("GlobalTransferConfirmationActivity", "機器登録遷移先選択画面（共通）");// 機器登録遷移先選択画面（共通）
        screenNames.put("GlobalWifiConfirmation2InstructionActivity", "機器WIFI設定の確認ガイド画面（共通）(2)");// 機器WIFI設定の確認ガイド画面（共通）(2)
        screenNames.put("GlobalWifiConfirmationInstructionActivity", "機器WIFI設定の確認ガイド画面（共通）(1)");// 機器WIFI設定の確認ガイド画面（共通）(1)
        screenNames.put("GlobalWifiConnectionErrorActivity", "機器WIFI接続エラー画面（共通）");// 機器WIFI接続エラー画面（共通）
        screenNames.put("GlobalWifiConnectionInProcessActivity", "機器WIFI接続中画面（共通）");// 機器WIFI接続中画面（共通）
        screenNames.put("GlobalWifiPreparationActivity", "機器WIFI接続準備画面（共通）");// 機器WIFI接続準備画面（共通）
        screenNames.put("GlobalWIFIResultCheckActivity", "機器WIFI接続結果画面（共通）");// 機器WIFI接続結果画面（共通）
        screenNames.put("GlobalWPSPreparationActivity", "機器WPSモード接続準備画面（共通）");// 機器WPSモード接続準備画面（共通）
        screenNames.put("GlobalWPSSetupGuideActivity", "機器WPSモード接続ガイド画面（共通）");// 機器WPSモード接続ガイド画面（共通）
        screenNames.put("TargetCountryConfirmationActivity", "対象国の確認画面");// 対象国の確認画面




        //ventilator
        screenNames.put("VentilatorStatisticsTopActivity", "統計情報表示画面");// 統計情報表示画面
        // This entry, VentilatorStatisticsTopActivity and VentilatorNorriRiaListActivity are in
        // the keep list of finishNonMainActivities.
        screenNames.put("VentilatorAllAirconsActivity", "まとめてVentilator画面");// まとめてVentilator画面
        screenNames.put("VentilatorNorriRiaListActivity", "ウィークリータイマーTOP画面(Ventilator)");// ウィークリータイマーTOP画面(Ventilator)
        screenNames.put("VentilatorNorriRiaPatternSetActivity", "ウィークリータイマーパタン設定画面 Ventilator向け");// ウィークリータイマーパタン設定画面 Ventilator向け
        screenNames.put("VentilatorDeviceEditActivity", "機器変更画面(Ventilator)");// 機器変更画面(Ventilator)

        //CACRC_初期化
        screenNames.put("ChooseCACModuleActivity", "CAC_V1/V2選択画面");// CAC_V1/V2選択画面
        // ChooseCACModuleActivity, above, and SimpRCWIFISetupGuidanceActivity, below, are the
        // anchors that findCacModuleTargetActivity looks for.
        screenNames.put("SimpRCChooseCACModuleActivity", "CAC_簡単RCV1/V2選択画面");// CAC_簡単RCV1/V2選択画面
        screenNames.put("SimpRCWIFISetupGuidanceActivity", "CAC_簡単RC機種WIFI設定の確認ガイド画面");// CAC_簡単RC機種WIFI設定の確認ガイド画面

        //TAW2_A2W初期化
        screenNames.put("TAW2_A2WPartIDSelectActivity", "TAW2_A2W品番選択画面");// TAW2_A2W品番選択画面
        screenNames.put("TAW2_A2WReadQRCodeGuidanceActivity", "TAW2_A2WQRコード読み取り案内画面");// TAW2_A2WQRコード読み取り案内画面
        screenNames.put("TAW2_A2WReadQRCodeActivity", "TAW2_A2WQRコード読み取り画面");// TAW2_A2WQRコード読み取り画面
        screenNames.put("TAW2_A2WEnterDeviceIdActivity", "TAW2_A2W機器ID入力画面");// TAW2_A2W機器ID入力画面
        // A key ending in Dialog, so keys are not limited to activity class names.
        screenNames.put("TAW2_A2WQRCodeIncorrectDialog", "TAW2_A2WQRコード不正フォーマット画面");// TAW2_A2WQRコード不正フォーマット画面
        screenNames.put("TAW2_A2WNetworkSetModeChooseActivity", "TAW2_A2Wネットワーク設定モード選択画面");// TAW2_A2Wネットワーク設定モード選択画面
        screenNames.put("TAW2_A2WChooseEthernetModeActivity", "TAW2_A2W有線設定モード選択画面");// TAW2_A2W有線設定モード選択画面
        screenNames.put("TAW2_A2WActivateAPModeActivity", "TAW2_A2WアダプタのAPモード起動説明画面");// TAW2_A2WアダプタのAPモード起動説明画面
        screenNames.put("TAW2_A2WChooseRouterSSIDDialog", "TAW2_SSID選択画面");// TAW2_SSID選択画面
        screenNames.put("TAW2_A2WOtherSSIDInputDialog", "TAW2_SSID個別入力画面");// TAW2_SSID個別入力画面
        screenNames.put("TAW2_A2WRouterSSIDPasswordInputDialog", "TAW2_SSIDのパスワード入力画面");// TAW2_SSIDのパスワード入力画面
        screenNames.put("TAW2_A2WNetworkConnectingDialog", "TAW2_ネットワーク接続中画面");// TAW2_ネットワーク接続中画面
        screenNames.put("TAW2_A2WWirelessManualSettingActivity", "TAW2_A2Wワイヤレス手動モード設定画面");// TAW2_A2Wワイヤレス手動モード設定画面
        screenNames.put("TAW2_A2WWirelessAutomatedSettingActivity", "TAW2_A2Wワイヤレス自動モード設定画面");// TAW2_A2Wワイヤレス自動モード設定画面
        screenNames.put("TAW2_A2WAutomatedSettingWiredActivity", "TAW2_A2W有線自動設定画面");// TAW2_A2W有線自動設定画面
        screenNames.put("TAW2_A2WManualSettingWiredActivity", "TAW2_A2W有線手動設定画面");// TAW2_A2W有線手動設定画面
        screenNames.put("TAW2_A2WWirelessRegistrationModeActivity", "TAW2_A2W登録モード画面");// TAW2_A2W登録モード画面


        //family sharing
        screenNames.put("FamilySharingActivity", "ファミリーシェアリング画面");// ファミリーシェアリング画面


        //reading qr code common
        screenNames.put("ReadingQRCodeCommonActivity", "QRコード読み取り画面（共通）");// QRコード読み取り画面（共通）

        //内蔵有線_V2モジュール
        screenNames.put("V2ModuleWiredAcInitializationActivity", "内蔵有線_V2モジュール_機器初期化画面（共通）");// 内蔵有線_V2モジュール_機器初期化画面（共通）

        //IAQ
        screenNames.put("IAQWifiMarkStatusActivity", "IAQWi-Fiマークの状態確認画面");// IAQWi-Fiマークの状態確認画面
        screenNames.put("IAQWifiModuleONActivity", "IAQWi-Fiモジュールオン画面");// IAQWi-Fiモジュールオン画面
        screenNames.put("IAQRouterOperationActivity", "IAQルータ操作説明画面");// IAQルータ操作説明画面
        screenNames.put("IAQWpsModeOperationInstructionActivity", "IAQWPSモードのコントローラ操作指示画面");// IAQWPSモードのコントローラ操作指示画面
        screenNames.put("IAQApModeOperationInstructionActivity", "IAQApモードのコントローラ操作指示画面");// IAQApモードのコントローラ操作指示画面
        screenNames.put("IAQWpsModeConnectionResultActivity", "IAQWIFI接続結果画面");// IAQWIFI接続結果画面
        screenNames.put("IAQDeviceImageSelectActivity", "IAQデバイスイメージ選択画面");// IAQデバイスイメージ選択画面
        screenNames.put("IAQDeviceStatusConfirmActivity", "IAQデバイス状態確認画面");// IAQデバイス状態確認画面
        screenNames.put("IAQControllerJudgeActivity", "IAQ新旧コントローラ判別画面");// IAQ新旧コントローラ判別画面
        // Target screen returned by findNewControllerTargetActivity, which treats an open instance
        // of it as a stop anchor.
        screenNames.put("NewControllerInitializationActivity", "IAQ新コントローラー初期化画面");// IAQ新コントローラー初期化画面

        //hphw
        screenNames.put("HPHWWifiSetActivity", "HPHW_WIFI設定画面");// HPHW_WIFI設定画面
        screenNames.put("HPHWScanSetActivity", "HPHW_SCAN設定画面");// HPHW_SCAN設定画面
        // findWifiSetupTargetActivity returns this class when HPHWWifiSetActivity is the last
        // anchor found.
        screenNames.put("HPHWInitializationActivity", "HPHW_V2モジュール_機器初期化画面（共通）");// HPHW_V2モジュール_機器初期化画面（共通）

        // V2モジュール
        screenNames.putAll(buildV2ScreenNames());
    }

    /**
     * Package-private accessor for TAG, used as the log tag inside the anonymous response callback
     * of the registration receiver.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Listens on the local broadcast action "registrationComplete". The receiver is kept only in a
     * local variable, so this class holds no reference with which to unregister it, and it keeps
     * receiving for the life of the process.
     */
    private void registerRegistrationReceiver() {

        // Anonymous receiver that ignores the intent's contents. It reads both tokens from
        // AppState at the moment each broadcast arrives.
        BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Read on every broadcast, so a token stored after an earlier broadcast is used on
                // the next one.
                String fcmToken = AppState.getFcmToken();

                // Both tokens must be non-empty before anything is sent. Null also counts as empty
                // for TextUtils.isEmpty.
                String accessToken = AppState.getAccessToken();

                // If fcm token & access token are empty, not send.
                if(!TextUtils.isEmpty(fcmToken) && !TextUtils.isEmpty(accessToken)){

                    // If not login
                    if(!AppState.isLoggedIn()){
                        return;
                    }

                    // Region gate. Region "tr" with the regional setting unchecked returns without
                    // sending. Region "tr" with it checked sends. Any other region code sends
                    // whatever the setting is.
                    if(AppState.getRegionCode().equals("tr") && !AppState.isRegionalSettingChecked()){
                        return;
                    }

                    // The request is built with the receiving context.
                    DeviceTokenRequest deviceTokenRequest = new DeviceTokenRequest(context);
                    deviceTokenRequest.postDeviceToken();
                    // The listener only logs the outcome. A failed send is neither retried nor
                    // recorded here, so the token is sent again only on a later
                    // "registrationComplete" broadcast.
                    deviceTokenRequest.setListener(new ResponseCallback() {
                        @Override
                        public void onResult(ResultCode responseCode, Object data) {
                            // Only ResultCode.SUCCESS counts as success; every other code is
                            // logged as failure.
                            if(ResultCode.SUCCESS == responseCode){
                                AppLogger.logDebug(getTag(), "Send to server is success.");
                            }else{
                                AppLogger.logDebug(getTag(), "Send to server is failure.");
                            }
                        }
                    });
                    // Runs the request after the listener is attached.
                    deviceTokenRequest.execute();
                }
            }
        };

        // Registering BroadcastReceiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
    }

    /**
     * Adds nothing beyond the superclass; the base context is used as given.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    // フォントスケールを1.0に固定する
    @Override
    public Resources getResources() {
        // Pins the font scale on every call. If the system reports, say, 1.3, the configuration
        // object is changed to 1.0 and written back with updateConfiguration, so resources fetched
        // through the application ignore the user's text-size setting. When the scale is already
        // 1.0 the update is skipped.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1.0F) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0F;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate() {
        // Startup order: Flutter initialisation first, then the static instance, then callbacks
        // and listeners, then labels, and engine creation last.
        super.onCreate();
        // Flutter is initialised with a configuration built with enabled set to true.
        FlutterInitializer.init(this, new FlutterEngineConfig.Builder().setEnabled(true).build());
        if (instance == null) {
            // A second onCreate on another instance would not replace the first published
            // instance.
            instance = this;
        }
        // The callbacks registered here only log. They do not push to or pop from activityStack.
        registerActivityLifecycleCallbacks(this);
        // Registered once per onCreate, so each broadcast reaches one receiver.
        registerRegistrationReceiver();
        // Sets the static AppConstants.isBackground flag from the watcher's foreground and
        // background events; the flag is false after onAppForeground and true after
        // onAppBackground.
        new ActivityLifecycleWatcher().startWatching(this, new ActivityLifecycleWatcher.ForegroundListener() {
            @Override
            public void onAppForeground() {
                AppConstants.isBackground = false;
            }

            @Override
            public void onAppBackground() {
                AppConstants.isBackground = true;
            }
        });
        // Filled after the receiver and watcher are registered, so screenNames may be read empty
        // by anything that runs before this line.
        initScreenNames();
        // Creates engines under two fixed string keys, one per call.
        FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_HOME");
        FlutterEngineManager.getInstance().initEngine("CACHED_ENGINE_ID_MAINTENANCE_SERVICE");
    }

    /*---------------- ゲッター/セッター -----------------*/
    public boolean getReady() { return ready; }

    /**
     * Plain setter; nothing else in this class reacts to the value.
     */
    public void setReady(boolean ready) { this.ready = ready; }

    /**
     * Returns null when getTopActivity is null: an empty stack, a null top entry, or a top
     * reference whose activity was collected.
     */
    public Class getTopActivityClass() {
        return getTopActivity() == null ? null : getTopActivity().getClass();
    }

    /**
     * The size check keeps peek() from throwing EmptyStackException on an empty stack. Only the
     * top entry is examined. If its referent was collected, null is returned even when live
     * activities lie below it.
     */
    public Activity getTopActivity() {
        if (activityStack.size() > 0 && activityStack.peek() != null) {
            return (Activity) ((WeakReference)activityStack.peek()).get();
        }
        else {
            return null;
        }
    }

    /**
     * True while an activity of exactly FlutterA2wUserApprovalActivity's class is referenced in
     * the stack.
     */
    public boolean isA2wUserApprovalOpen() {
        return isActivityOpen(FlutterA2wUserApprovalActivity.class);
    }
    // check if flutter screen is open
    public boolean isFlutterScreenOpen() {
        // isActivityOpen compares classes for equality, not instanceof. A subclass of
        // FlutterBaseActivity therefore does not match the FlutterBaseActivity check, and each
        // concrete Flutter screen needs its own check.
        return isActivityOpen(FlutterA2wUserApprovalActivity.class) ||
                isActivityOpen(FlutterDemoHomeActivity.class) ||
                isActivityOpen(FlutterBaseActivity.class) ||
                isActivityOpen(FlutterNotificationActivity.class) ||
                isActivityOpen(FlutterHomeActivity.class) ||
                isActivityOpen(FlutterDeviceSharingActivity.class) ||
                isActivityOpen(FlutterMaintenanceServiceActivity.class);
    }

    /**
     * Returns whatever setScreenName last stored, or the initial empty string.
     */
    public String getScreenName() {
        return screenName;
    }

    /**
     * No validation: any value, including null, is stored as given.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /*------------- ActivityLifecycleCallbacks influence -----------------*/
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Logs the activity's class name relative to the package only; no stack or state changes
        // happen in any of these callbacks.
        AppLogger.logDebug(TAG, "onActivityCreated:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppLogger.logDebug(TAG, "onActivityStarted:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLogger.logDebug(TAG, "onActivityResumed:" + activity.getLocalClassName());
    }

    /**
     * Empty: pausing is neither logged nor tracked.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Logs only; stopped activities stay in the stack until a caller removes them.
        AppLogger.logDebug(TAG, "onActivityStopped:" + activity.getLocalClassName());

    }

    /**
     * Empty: instance state is not inspected here.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Empty: destroyed activities are not removed from activityStack here. Entries stay until
     * removeActivity is called, or their weak referents are collected and skipped by the scans.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    //アクションロックに使用してこのメソッド
    public synchronized boolean lockAction(Context context, String message) {
        // Context and message are used only for the warning log. The result is allowAction's
        // answer: true if at least 500 ms passed since the last accepted action, otherwise false.
        // Being synchronized with unlockAction, checks from several threads are serialised.
        AppLogger.logWarn(TAG, "class is -> " + context.getClass().getSimpleName() + "\tlock action -> " + message);
        return allowAction();
    }

    /**
     * Releases the action lock at once, so the next lockAction call passes.
     */
    public synchronized void unlockAction() {
        // After this, the next lockAction passes regardless of how recently one was accepted.
        lastActionTime = 0L;
    }


    /*------------- スタッックのActivityの操作 -----------------*/
    // Activityのスタッックの最後へ追加
    public void pushActivity(WeakReference<Activity> weakActivity) {
        // Pushes the caller's reference object itself onto the top of the stack.
        activityStack.push(weakActivity);
    }

    public void removeActivity(WeakReference<Activity> weakActivity){
        // WeakReference does not override equals, so removal matches by identity. The caller must
        // pass the very WeakReference it pushed; a new wrapper around the same activity removes
        // nothing. Stack.remove drops only the first match.
        activityStack.remove(weakActivity);
    }

    // 全部のActivityを閉める
    public void finishAllActivities() {
        // Requests finish on every live activity that is not already finishing, oldest first.
        // Entries are not removed from the stack here, so they remain until removeActivity runs or
        // their referents are collected.
        Iterator it = activityStack.iterator();
        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if (activity != null && (!activity.isFinishing())) {
                // Uses the literal string "TAG" as the log tag, not the TAG field.
                AppLogger.logDebug("TAG", "finish activity");
                activity.finish();
            }
        }
    }

    /** 不要なActivityを閉める
    HomeMainエリアのAcitivityを閉じない
    aircon control
    Statical
    Weekly timer
    zone
    information
    CAMSMon
     */
    public void finishNonMainActivities() {
        // Finishes every live activity whose exact class name is not in the keep list below. Names
        // are compared with getName equality, so a subclass of a kept screen is finished.
        Iterator it = activityStack.iterator();
        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if (activity != null && (!activity.isFinishing())) {
                String activityClassName = activity.getClass().getName();
                if(!HomeActivity.class.getName().equals(activityClassName)
                        && !MainActivity.class.getName().equals(activityClassName)
                        && !CAMSMainActivity.class.getName().equals(activityClassName)
                        && !CAMSMonitoringActivity.class.getName().equals(activityClassName)

                        && !NorriRiaListActivity.class.getName().equals(activityClassName)
                        && !VentilatorNorriRiaListActivity.class.getName().equals(activityClassName)

                        && !StatisticActivity.class.getName().equals(activityClassName)
                        && !VentilatorStatisticsTopActivity.class.getName().equals(activityClassName)
                        && !VentilatorAllAirconsActivity.class.getName().equals(activityClassName)
                        && !AirConditionerActivity.class.getName().equals(activityClassName)
                        && !InformationActivity.class.getName().equals(activityClassName)
                        && !ZoneListActivity.class.getName().equals(activityClassName)
                ) {
                    // The builder is filled but never logged or returned.
                    StringBuilder builder = new StringBuilder();
                    builder.append("clearTask before finish ");
                    builder.append(activity.getLocalClassName());
                    // Only finish is requested; the stack entry stays.
                    activity.finish();
                }
            }
        }
    }

    // Flutter HomeとNotificationのActivityを閉じる
    public void finishFlutterHomeActivities() {
        // Walks the stack reached through the static instance rather than through this, which is
        // the same stack when this object is the published instance.
        Iterator it = MainApplication.getInstance().activityStack.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if (activity != null && (!activity.isFinishing())) {

                String activityClassName = activity.getClass().getName();
                // Matches the two classes by exact name; subclasses of either are left open.
                if (FlutterHomeActivity.class.getName().equals(activityClassName) ||
                        FlutterNotificationActivity.class.getName().equals(activityClassName)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("before clear ");
                    builder.append(activity.getLocalClassName());
                    // The text appended after finish still names the same activity, since finish
                    // does not clear the local reference.
                    activity.finish();
                    builder.append("after clear ");
                    builder.append(activity.getLocalClassName());
                }
            }
        }
    }

    /**
     *  AgreementV2Activityを閉じる
     */
    public void finishAgreementActivities() {
        // Finishes every live, non-finishing activity whose exact class is AgreementV2Activity;
        // all other entries are untouched.
        Iterator it = activityStack.iterator();
        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if (activity != null && (!activity.isFinishing())) {
                String activityClassName = activity.getClass().getName();
                if(AgreementV2Activity.class.getName().equals(activityClassName)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("clearTaskOfAgreement ");
                    builder.append(activity.getLocalClassName());
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finish requests go out first, then System.exit(0) ends the process with status 0.
     */
    public void exitApp() {
        finishAllActivities();
        System.exit(0);
    }

    /**
     * CAC機器交換フローの判別メソッド
     */
    public Class findCacModuleTargetActivity() {
        // Walks from oldest to newest. The first live anchor sets the result:
        // ChooseCACModuleActivity gives V2ModuleAcInitializationActivity and
        // SimpRCWIFISetupGuidanceActivity gives SimpRCInitializationActivity. Both anchor tests
        // require isCheckFinish to be false, so a later anchor of either kind falls into the else
        // branch and is finished. Example: [Home, ChooseCAC, A, SimpRC guidance, B] returns
        // V2ModuleAcInitializationActivity and finishes A, SimpRC guidance and B, keeping Home.
        // With no anchor, null is returned and nothing is finished.
        Iterator it = activityStack.iterator();
        Class returnClass = null;
        boolean isCheckFinish = false;

        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            // Collected or already finishing entries are ignored entirely: they are never anchors
            // and never finished again.
            if (activity != null && (!activity.isFinishing())) {

                if (activity instanceof ChooseCACModuleActivity && !isCheckFinish) {
                    isCheckFinish = true;
                    returnClass = V2ModuleAcInitializationActivity.class;
                }else if(activity instanceof SimpRCWIFISetupGuidanceActivity && !isCheckFinish){
                    isCheckFinish = true;
                    returnClass = SimpRCInitializationActivity.class;
                }else{
                    // Entries below the first anchor are kept; only entries after it are finished.
                    if (isCheckFinish) {
                        activity.finish();
                    }
                }
            }
        }
        return returnClass;
    }


    /**
     * GLOBAL通信アダプタ交換フローの判別メソッド
     */
    public Class findGlobalInitTargetActivity() {
        // Unlike the CAC method, anchors here are not guarded, so each later anchor overrides the
        // result and the last one wins. Anchors are never finished. Example: [Home,
        // GlobalRouterChange, X, GlobalInitialization, Y] finishes X and Y and returns null.
        // [Home, GlobalTransferConfirmation, X] finishes X and returns
        // GlobalInitializationActivity. Null is also returned when no anchor exists, and then
        // nothing is finished.
        Iterator it = activityStack.iterator();
        Class returnClass = null;
        boolean isCheckFinish = false;

        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if (activity != null && (!activity.isFinishing())) {

                if (activity instanceof GlobalRouterChangeActivity ||
                        activity instanceof GlobalTransferConfirmationActivity ||
                        activity instanceof GlobalInitializationConfirmationActivity ) {
                    isCheckFinish = true;
                    returnClass = GlobalInitializationActivity.class;
                }else if(activity instanceof GlobalInitializationActivity){
                    isCheckFinish = true;
                    returnClass = null;
                }else{
                    if (isCheckFinish) {
                        activity.finish();
                    }
                }
            }
        }
        return returnClass;
    }

    /**
     * 初期化画面の遷移先を判別するメソッド
     */
    public Class findWifiSetupTargetActivity() {
        // Same last-anchor-wins walk as the global method, mapping five anchor kinds to targets.
        // ChooseCACModuleActivity or V2ModuleChangeRouterSettingsActivity gives
        // V2ModuleAcInitializationActivity. The QR-position screen gives the wired or wireless
        // initialisation screen. SimpRCWIFISetupGuidanceActivity gives
        // SimpRCInitializationActivity, and HPHWWifiSetActivity gives HPHWInitializationActivity.
        // Example: [ChooseCAC, X, HPHWWifiSet, Y] finishes X and Y and returns
        // HPHWInitializationActivity.
        Iterator it = activityStack.iterator();
        Class returnClass = null;
        boolean isCheckFinish = false;

        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if (activity != null && (!activity.isFinishing())) {

                if (activity instanceof V2ModuleChangeRouterSettingsActivity ||
                        activity instanceof ChooseCACModuleActivity) {
                    isCheckFinish = true;
                    returnClass = V2ModuleAcInitializationActivity.class;
                } else if (activity instanceof V2ModuleChooseQRCodePosition1Activity) {
                    // DeviceState is read when this entry is reached, so the result reflects the
                    // device state at scan time, not when the screen was opened.
                    isCheckFinish = true;
                    // From the QR-position screen, the built-in wired device state selects the wired
                    // initialisation screen; any other state selects the wireless one.
                    if(DeviceState.getInstance().isStateBuiltInWiredAc()){
                        returnClass = V2ModuleWiredAcInitializationActivity.class;
                    }else{
                        returnClass = V2ModuleAcInitializationActivity.class;
                    }
                } else if (activity instanceof SimpRCWIFISetupGuidanceActivity) {
                    isCheckFinish = true;
                    returnClass = SimpRCInitializationActivity.class;
                } else if (activity instanceof V2ModuleAcInitializationActivity) {
                    isCheckFinish = true;
                    returnClass = null;
                } else if (activity instanceof HPHWWifiSetActivity) {
                    isCheckFinish = true;
                    returnClass = HPHWInitializationActivity.class;
                } else {
                    if (isCheckFinish) {
                        activity.finish();
                    }
                }
            }
        }
        return returnClass;
    }

    /**
     * V2モジュールの機器交換フローの判別メソッド
     */
    public Class findV2ModuleTargetActivity() {
        // BuiltInAdapterExchangeActivity anchors at any position, while
        // V2ModuleChooseQRCodePosition1Activity anchors only before the first anchor. Both give
        // V2ModuleAcInitializationActivity, the only non-null result. Example:
        // [BuiltInAdapterExchange, QRPos1, X] finishes both QRPos1 and X and returns
        // V2ModuleAcInitializationActivity. A QRPos1 that comes later falls to the else branch
        // once an anchor is set.
        Iterator it = activityStack.iterator();
        Class returnClass = null;
        boolean isCheckFinish = false;

        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if (activity != null && (!activity.isFinishing())) {
                if ((activity instanceof BuiltInAdapterExchangeActivity) || ((activity instanceof V2ModuleChooseQRCodePosition1Activity) && !isCheckFinish)) {
                    isCheckFinish = true;
                    returnClass = V2ModuleAcInitializationActivity.class;
                } else {
                    if (isCheckFinish) {
                        activity.finish();
                    }
                }
            }
        }
        return returnClass;
    }

    /**
     * 新コントローラー初期化フローの判別メソッド
     */
    public Class findNewControllerTargetActivity() {
        // Same anchors and last-anchor-wins rule as findGlobalInitTargetActivity, but the target
        // is NewControllerInitializationActivity. An open NewControllerInitializationActivity
        // clears the result to null. Entries after the first anchor that are not anchors
        // themselves are finished.
        Iterator it = activityStack.iterator();
        Class returnClass = null;
        boolean isCheckFinish = false;

        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if (activity != null && (!activity.isFinishing())) {

                if (activity instanceof GlobalRouterChangeActivity ||
                        activity instanceof GlobalTransferConfirmationActivity ||
                        activity instanceof GlobalInitializationConfirmationActivity ) {
                    isCheckFinish = true;
                    returnClass = NewControllerInitializationActivity.class;

                }else if(activity instanceof NewControllerInitializationActivity){
                    isCheckFinish = true;
                    returnClass = null;
                }else {
                    if (isCheckFinish) {
                        activity.finish();
                    }
                }
            }
        }
        return returnClass;
    }

    /**
     * 特定のActivityが開いているかを判別するメソッド
     */
    public boolean isActivityOpen(Class clazz){
        // Matches on exact class equality, not instanceof, and stops at the first match. Collected
        // referents are skipped. isFinishing is not checked, so an activity already asked to
        // finish still counts as open until its entry is removed or collected.
        boolean isOpen = false;
        Iterator it = activityStack.iterator();
        while (it.hasNext()){
            WeakReference<Activity> weakReference = (WeakReference<Activity>) it.next();
            Activity activity = weakReference.get();
            if(activity != null && activity.getClass().equals(clazz)){
                isOpen = true;
                break;
            }
        }
        return isOpen;
    }

    /**
     * Flutter HomeまたはNotification画面が開いているかを判別するメソッド
     */
    public boolean isFlutterHomeOrNotificationOpen(){
        // True if either Flutter home or notification screen is referenced in the stack, under the
        // same exact-class rule as isActivityOpen.
        return isActivityOpen(FlutterNotificationActivity.class) ||
               isActivityOpen(FlutterHomeActivity.class);
    }

    public HashMap buildV2ScreenNames(){
        // Builds a new raw map on each call. initScreenNames merges it last with putAll, so any
        // key also set earlier takes this map's label. The keys are mostly V2Module screens but
        // also include SimpRCInitializationActivity and V2ModuleHelpActivity.
        HashMap v2Screens = new HashMap<>();
        v2Screens.put("V2ModuleAcInitializationActivity", "V2モジュール_機器初期化画面（共通）");// V2モジュール_機器初期化画面（共通）
        v2Screens.put("V2ModuleReplaceDeviceActivity", "V2モジュール_機器交換画面");// V2モジュール_機器交換画面
        v2Screens.put("V2ModuleAdaptorRegistrationActivity", "V2モジュール_通信アダプタ登録画面");// V2モジュール_通信アダプタ登録画面
        v2Screens.put("V2ModuleModelNumberInputActivity", "V2モジュール_品番入力確認画面");// V2モジュール_品番入力確認画面
        v2Screens.put("V2ModuleOwnerLoginEndActivity", "V2モジュール_所有者機器登録完了画面");// V2モジュール_所有者機器登録完了画面
        v2Screens.put("V2ModuleUserLoginEndActivity", "V2モジュール_利用者機器登録完了画面");// V2モジュール_利用者機器登録完了画面
        v2Screens.put("V2ModuleOwnerRegistrationActivity", "V2モジュール_所有者登録画面");// V2モジュール_所有者登録画面
        v2Screens.put("V2ModuleChangePCBConfirmActivity", "V2モジュール_PCB修理確認画面");// V2モジュール_PCB修理確認画面
        v2Screens.put("V2ModuleChooseQRCodePosition1Activity", "V2モジュール_本体QR貼り付け位置選択画面①");// V2モジュール_本体QR貼り付け位置選択画面①
        v2Screens.put("V2ModuleChooseQRCodePosition2Activity", "V2モジュール_本体QR貼り付け位置選択画面②");// V2モジュール_本体QR貼り付け位置選択画面②
        v2Screens.put("V2ModuleReadingQRCodeActivity", "V2モジュール_QRコード読み取り画面");// V2モジュール_QRコード読み取り画面
        v2Screens.put("V2ModuleStartReadQRCode1Activity", "V2モジュール_QRコード読み取り開始画面①");// V2モジュール_QRコード読み取り開始画面①
        v2Screens.put("V2ModuleStartReadQRCode2Activity", "V2モジュール_QRコード読み取り開始画面②");// V2モジュール_QRコード読み取り開始画面②
        v2Screens.put("V2ModuleSetUpBluetoothInstructionActivity", "V2モジュール_BLE接続設定TOP画面");// V2モジュール_BLE接続設定TOP画面
        v2Screens.put("V2ModuleChangeRouterSettingsActivity", "V2モジュール_ルータ交換画面");// V2モジュール_ルータ交換画面
        v2Screens.put("V2ModuleSetUpRouterSSIDConnectionInstructionActivity", "V2モジュール_固定SSID接続説明画面");// V2モジュール_固定SSID接続説明画面
        v2Screens.put("V2ModuleUserRegistrationActivity", "V2モジュール_利用者登録画面");// V2モジュール_利用者登録画面
        v2Screens.put("V2ModuleDeviceSecurityActivity", "V2モジュール_デバイスセキュリティ画面");// V2モジュール_デバイスセキュリティ画面
        v2Screens.put("V2ModuleChangingDevicePasswordActivity", "V2モジュール_機器パスワード変更画面");// V2モジュール_機器パスワード変更画面
        v2Screens.put("V2ModuleCACAcExchangeActivity", "V2モジュール_CAC機器交換画面");// V2モジュール_CAC機器交換画面
        // Target returned by findCacModuleTargetActivity and findWifiSetupTargetActivity for the
        // SimpRC guidance anchor.
        v2Screens.put("SimpRCInitializationActivity", "CACRC_V2モジュール_機器初期化画面（共通）");// CACRC_V2モジュール_機器初期化画面（共通）
        v2Screens.put("V2ModuleHelpActivity", "床置き_ヘルプ画面");// 床置き_ヘルプ画面
        return v2Screens;
    }
}
