/*
 * Maps a screen identifier to the screen code string the app uses for that screen. The identifier
 * is either the simple class name of an activity or dialog, or a fixed text key for document
 * screens such as terms of use, privacy and cookie policy. The constructor fills one private
 * HashMap through fillCodes, and getCode then only reads that map, giving an empty string for any
 * identifier that was never put. Nothing writes to the map after construction, so every instance
 * holds the same table. Several identifiers share one code, so a code does not always lead back to
 * a single screen.
 */
package app.errorcode;

import com.zennolor.ACCsmart.ui.appsettings.AppSettingsActivity;
import com.zennolor.ACCsmart.ui.cams.CAMSMainActivity;
import com.zennolor.ACCsmart.ui.cams.NewUIHSAddPairActivity;
import com.zennolor.ACCsmart.ui.cams.PairDeleteActivity;
import com.zennolor.ACCsmart.ui.cams.PairEditActivity;
import com.zennolor.ACCsmart.ui.cams.PairListActivity;
import com.zennolor.ACCsmart.ui.camsmonitoring.CAMSMonitoringActivity;
import com.zennolor.ACCsmart.ui.copyright.CopyrightActivity;
import com.zennolor.ACCsmart.ui.device.AdapterChangePwdActivity;
import com.zennolor.ACCsmart.ui.device.AdapterRegisterActivity;
import com.zennolor.ACCsmart.ui.device.DeviceEditActivity;
import com.zennolor.ACCsmart.ui.device.DeviceListActivity;
import com.zennolor.ACCsmart.ui.device.DeviceRegisterOwnerActivity;
import com.zennolor.ACCsmart.ui.device.DeviceRegisterUserActivity;
import com.zennolor.ACCsmart.ui.device.ReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.device.VentilatorDeviceEditActivity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity;
import com.zennolor.ACCsmart.ui.devicebind.FamilySharingActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceLightConfirmActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceLightOFFAPActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WDeviceSettingActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WGroupChangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WOwnerLoginEndActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WPasswordSettingActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WPasswordSettingReplaceActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WRequestRegistrationApprovalActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WUserLoginEndActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WWirelessManualSettingActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.A2WWirelessRegistrationModeActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.ActivateAPModeActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.EnterDeviceIdActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.ManualSettingWiredActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.ReplaceDeviceIdActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WActivateAPModeActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WAutomatedSettingWiredActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WEnterDeviceIdActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WManualSettingWiredActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WPartIDSelectActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WReadQRCodeGuidanceActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WWirelessAutomatedSettingActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WWirelessManualSettingActivity;
import com.zennolor.ACCsmart.ui.devicebind.a2w.TAW2_A2WWirelessRegistrationModeActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcAdapterRegisterActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcApSetupGuideActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcInputModelNoActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcStatusConfirmInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcStatusConfirmationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWIFIResultCheckActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcWifiConnectionInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.ChooseCACModuleActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleAcInitializationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleAdaptorRegistrationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleCACAcExchangeActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangePCBConfirmActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangingDevicePasswordActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChooseQRCodePosition1Activity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChooseQRCodePosition2Activity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleDeviceSecurityActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleModelNumberInputActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleOwnerLoginEndActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleOwnerRegistrationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReadingQRCodeActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleSetUpBluetoothInstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleSetUpRouterSSIDConnectionInstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleStartReadQRCode1Activity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleStartReadQRCode2Activity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleUserRegistrationActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAPModeConnectionGuide2Activity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcStatusConfirmation2Activity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcAdapterRegisterActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcApSetupGuideActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcStatusConfirmInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcStatusConfirmationActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcWIFIResultCheckActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACAcWifiConnectionInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACDeviceRegisterOwnerActivity;
import com.zennolor.ACCsmart.ui.devicebind.cacac.CACDeviceRegisterUserActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalAdapterRegisterActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalApSetupGuideActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalStatusConfirmInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalStatusConfirmationActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWIFIResultCheckActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWifiConnectionInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.TargetCountryConfirmationActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQApModeOperationInstructionActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQDeviceImageSelectActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQDeviceStatusConfirmActivity;
import com.zennolor.ACCsmart.ui.devicebind.iaq.IAQWpsModeConnectionResultActivity;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.CACAcSimpRCAdapterRegisterActivity;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.CACAcSimpRCApSetupGuideActivity;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.CACAcSimpRCStatusConfirmInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.CACAcSimpRCStatusConfirmationActivity;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.CACAcSimpRCWIFIResultCheckActivity;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.CACAcSimpRCWifiConnectionInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.SimpRCDeviceRegisterOwnerActivity;
import com.zennolor.ACCsmart.ui.devicebind.simplerc.SimpRCDeviceRegisterUserActivity;
import com.zennolor.ACCsmart.ui.flutter.FlutterHomeActivity;
import com.zennolor.ACCsmart.ui.group.GroupEditActivity;
import com.zennolor.ACCsmart.ui.group.GroupListActivity;
import com.zennolor.ACCsmart.ui.group.GroupRegisterActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.home.newui.NewUIHChangePairActivity;
import com.zennolor.ACCsmart.ui.login.LogoStartActivity;
import com.zennolor.ACCsmart.ui.login.StartScreenActivity;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.ui.main.conditioner.AirConditionerActivity;
import com.zennolor.ACCsmart.ui.main.information.InformationActivity;
import com.zennolor.ACCsmart.ui.newnano.RoomSettingActivity;
import com.zennolor.ACCsmart.ui.permission.PermissionApprovalActivity;
import com.zennolor.ACCsmart.ui.permission.PermissionManageActivity;
import com.zennolor.ACCsmart.ui.statistics.StatisticActivity;
import com.zennolor.ACCsmart.ui.survey.CAMSSurveyActivity;
import com.zennolor.ACCsmart.ui.ventilator.VentilatorAllAirconsActivity;
import com.zennolor.ACCsmart.ui.ventilator.VentilatorStatisticsTopActivity;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WOtherSSIDInputDialog;
import com.zennolor.ACCsmart.ui.view.TAW2_A2WRouterSSIDPasswordInputDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleOtherSSIDInputDialog;
import com.zennolor.ACCsmart.ui.view.V2ModuleRouterSSIDPasswordInputDialog;
import com.zennolor.ACCsmart.ui.view.NorriRiaCopyDialog;
import com.zennolor.ACCsmart.ui.norriria.VentilatorNorriRiaListActivity;
import com.zennolor.ACCsmart.ui.norriria.NorriRiaActivity;
import com.zennolor.ACCsmart.ui.norriria.NorriRiaListActivity;
import com.zennolor.ACCsmart.ui.zonec.ZoneDamperActivity;
import com.zennolor.ACCsmart.ui.zonec.ZoneListActivity;
import com.zennolor.ACCsmart.ui.zonec.ZoneListNameListActivity;
import com.zennolor.ACCsmart.ui.zonec.ZoneNameEditActivity;

import java.util.HashMap;

/**
 * 画面コード
 */
public class ScreenCodeMap {
    /**
     * Raw HashMap whose keys are screen identifiers and whose values are code strings. Because the
     * type is raw, reads return Object and getCode has to cast. Every value put in fillCodes is a
     * String literal, so that cast holds for all entries. Codes are kept as strings so leading
     * zeros survive: "0043" for HomeActivity would become 43 as a number. Most codes have four
     * characters, but the two entries "99991" and "99992" have five. The final modifier fixes only
     * the map reference; the contents are filled after the field initializer runs.
     */
    private final HashMap codes = new HashMap<>();

    /**
     * Building an instance is the only step needed before getCode can be used. There is no
     * separate init call and no lazy loading, so the table is complete as soon as the constructor
     * returns.
     */
    public ScreenCodeMap() {

        // Runs once per instance, after the field initializer has created the empty map. If this
        // call were removed, the map would stay empty and getCode would return an empty string for
        // every screen. Each new ScreenCodeMap builds its own full copy of the table.
        fillCodes();
    }

    /**
     * Fills the map with one put per identifier, in source order. Most keys come from
     * Class.getSimpleName, which drops the package, so a caller must pass the bare class name:
     * "HomeActivity" gives "0043", not the fully qualified name. Two classes with the same simple
     * name in different packages would share one key, and the later put would win. Order only
     * matters for repeated keys. PairEditActivity is put twice, both times with "0085", so the
     * second put leaves the value unchanged. Codes are not unique across keys. For example,
     * GlobalWIFIResultCheckActivity and IAQWpsModeConnectionResultActivity both get "0133", and
     * NorriRiaListActivity and VentilatorNorriRiaListActivity both get "0058".
     */
    private void fillCodes() {
        //0．ロゴ表示画面
        codes.put(LogoStartActivity.class.getSimpleName(), "0000");
        //V2モジュール+AC初期化中画面
        codes.put(V2ModuleAcInitializationActivity.class.getSimpleName(), "0001");
        //V2モジュールQRコード選択画面1
        codes.put(V2ModuleChooseQRCodePosition1Activity.class.getSimpleName(), "0002");
        //V2モジュールQRコード選択画面2
        codes.put(V2ModuleChooseQRCodePosition2Activity.class.getSimpleName(), "0003");
        //V2モジュールQRコード読取開始画面1
        codes.put(V2ModuleStartReadQRCode1Activity.class.getSimpleName(), "0004");
        //V2モジュールQRコード読取開始画面2
        codes.put(V2ModuleStartReadQRCode2Activity.class.getSimpleName(), "0005");
        //V2モジュールQRコード読取画面
        codes.put(V2ModuleReadingQRCodeActivity.class.getSimpleName(), "0006");
        //V2モジュールBluetooth設定操作説明画面
        codes.put(V2ModuleSetUpBluetoothInstructionActivity.class.getSimpleName(), "0009");
        //V2モジュールルーター側のSSIDへの接続操作説明画面
        codes.put(V2ModuleSetUpRouterSSIDConnectionInstructionActivity.class.getSimpleName(), "0010");
        //V2モジュール「その他のSSID」入力ダイアログ
        codes.put(V2ModuleOtherSSIDInputDialog.class.getSimpleName(), "0015");
        //V2モジュール無線情報選択ダイアログ
        codes.put(V2ModuleRouterSSIDPasswordInputDialog.class.getSimpleName(), "0017");
        //V2モジュール本体変更確認画面
        codes.put(V2ModuleChangePCBConfirmActivity.class.getSimpleName(), "0020");
        //V2モジュール型式入力画面
        codes.put(V2ModuleModelNumberInputActivity.class.getSimpleName(), "0021");
        //V2モジュール機器登録中画面
        codes.put(V2ModuleAdaptorRegistrationActivity.class.getSimpleName(), "0022");
        //V2モジュールユーザーアカウント登録確認画面
        codes.put(V2ModuleOwnerRegistrationActivity.class.getSimpleName(), "0023");
        //V2モジュールユーザーアカウント登録画面
        codes.put(V2ModuleUserRegistrationActivity.class.getSimpleName(), "0024");
        //V2モジュールオーナーログイン完了画面
        codes.put(V2ModuleOwnerLoginEndActivity.class.getSimpleName(), "0025");
        //V2モジュールAC本体変更画面
        codes.put(V2ModuleReplaceDeviceActivity.class.getSimpleName(), "0026");
        //8．V2モジュールルーターの設定操作画面
        codes.put(V2ModuleChangeRouterSettingsActivity.class.getSimpleName(), "0027");
        //00093：運転状態確認画面（有線LAN、AP・ONモード）
        codes.put(BuiltInWiredAPModeConnectionGuide2Activity.class.getSimpleName(), "0093");
        //00137：運転状態確認画面（有線LAN、LAN・ONモード）
        codes.put(BuiltInWiredAcStatusConfirmation2Activity.class.getSimpleName(), "0137");
        //00130：Wi-Fi接続結果エラー画面
        codes.put(BuiltInAcWIFIResultCheckActivity.class.getSimpleName(), "0130");
        //00087：AC Wi-Fi接続中画面
        codes.put(BuiltInAcWifiConnectionInProcessActivity.class.getSimpleName(), "0087");
        //00088：Wi-Fi設定操作説明画面
        codes.put(BuiltInAcApSetupGuideActivity.class.getSimpleName(), "0088");
        //00089：運転状態確認画面
        codes.put(BuiltInAcStatusConfirmationActivity.class.getSimpleName(), "0089");
        //00090：型式入力画面
        codes.put(BuiltInAcInputModelNoActivity.class.getSimpleName(), "0090");
        //00091：機器登録確認画面
        codes.put(BuiltInAcAdapterRegisterActivity.class.getSimpleName(), "0091");
        //00092：機器登録中画面
        codes.put(BuiltInAcStatusConfirmInProcessActivity.class.getSimpleName(), "0092");
        //0128：ガイダンスランプ&AP切替操作説明画面
        codes.put(GuidanceLightOFFAPActivity.class.getSimpleName(), "0128");
        //0129：ガイダンスランプ点灯時入力内容確認画面
        codes.put(GuidanceLightConfirmActivity.class.getSimpleName(), "0129");
        //00049：接続機器登録中画面
        codes.put(AdapterRegisterActivity.class.getSimpleName(), "0049");
        //00050：アダプタ交換中画面
        codes.put(ReplaceDeviceActivity.class.getSimpleName(), "0050");
        //00062：許可申請画面
        codes.put(PermissionManageActivity.class.getSimpleName(), "0062");
        //00075：設定画面
        codes.put(AppSettingsActivity.class.getSimpleName(), "0075");
        //00067：グループ一覧画面
        codes.put(GroupListActivity.class.getSimpleName(), "0067");
        //00068：グループ登録画面
        codes.put(GroupRegisterActivity.class.getSimpleName(), "0068");
        //00069：グループ編集画面
        codes.put(GroupEditActivity.class.getSimpleName(), "0069");
        //00057：統計情報画面
        codes.put(StatisticActivity.class.getSimpleName(), "0057");
        //00084：ペア一覧ペアリング画面（CAMS非対応）
        codes.put(PairListActivity.class.getSimpleName(), "0084");
        //00085：ペア編集ペアリング画面（CAMS非対応）
        codes.put(PairEditActivity.class.getSimpleName(), "0085");
        //00086：ペア削除ペアリング画面（CAMS非対応）
        codes.put(PairDeleteActivity.class.getSimpleName(), "0086");
        //00077：CAMS 使用希望調査画面
        codes.put(CAMSSurveyActivity.class.getSimpleName(), "0077");
        //00078：機器ID入力画面
        codes.put(EnterDeviceIdActivity.class.getSimpleName(), "0078");
        //0140：機器ID入力（交換）画面
        codes.put(ReplaceDeviceIdActivity.class.getSimpleName(), "0140");
        //00079：機器設定画面（有線LAN・手動登録）
        codes.put(ManualSettingWiredActivity.class.getSimpleName(), "0079");
        //0135：ワイヤレスモジュール登録モード設定画面（手動登録）
        codes.put(A2WWirelessManualSettingActivity.class.getSimpleName(), "0135");
        //00080：機器設定画面（無線アダプタ、自動登録）
        codes.put(A2WWirelessRegistrationModeActivity.class.getSimpleName(), "0080");
        //00081：パスワード設定画面
        codes.put(A2WPasswordSettingActivity.class.getSimpleName(), "0081");
        //0123：パスワード設定画面（交換）
        codes.put(A2WPasswordSettingReplaceActivity.class.getSimpleName(), "0123");
        //00082：APモードへの切り替え操作説明画面
        codes.put(ActivateAPModeActivity.class.getSimpleName(), "0082");
        //00083：グループ選択画面
        codes.put(A2WGroupChangeActivity.class.getSimpleName(), "0083");
        //0139：スマートモニタリング状態確認画面
        codes.put(CAMSMonitoringActivity.class.getSimpleName(), "0139");
        //0142：旧端末情報確認画面
        codes.put(V2ModuleDeviceSecurityActivity.class.getSimpleName(), "0142");
        //0143：端末セキュリティ推奨設定確認画面
        codes.put(V2ModuleChangingDevicePasswordActivity.class.getSimpleName(), "0143");
        //利用規約
        codes.put("terms_of_use", "0030");
        // The menu variant of the terms of use uses its own literal key and a separate code,
        // "0031" against "0030". This lets the same document be told apart by the route that
        // opened it. Callers must pass the exact string "terms_of_use_menu", because it is not
        // derived from any class name.
        codes.put("terms_of_use_menu", "0031");
        //4_3_8_プライバシーポリシー画面
        codes.put("privacy", "0032");
        // Follows the same pattern as the terms of use pair: "privacy" gives "0032" and
        // "privacy_menu" gives "0033". The key is a plain string, so a spelling change here must
        // be matched at every place that asks for this code.
        codes.put("privacy_menu", "0033");
        //4_3_13_トルコ用個人情報の取り扱いについて画面
        codes.put("turkey", "0034");
        // The Turkey-specific personal data screen follows the same pairing: "turkey" gives "0034"
        // and "turkey_menu" gives "0035". Only the literal "turkey_menu" matches this entry; for
        // example, "Turkey_menu" differs in case and returns an empty string.
        codes.put("turkey_menu", "0035");
        //Cookieポリシー画面
        codes.put("cookie_policy", "0248");
        // Unlike the three document pairs above, both cookie policy keys map to the same code
        // "0248". A code read back from this entry therefore does not show whether the screen was
        // opened from the menu or the other route.
        codes.put("cookie_policy_menu", "0248");
        //0036 機器登録（ボタン長押し時）
        codes.put(AddNewDeviceActivity.class.getSimpleName(), "0036");
        //メイン画面
        codes.put(MainActivity.class.getSimpleName(), "0037");
        //エアコン操作画面
        codes.put(AirConditionerActivity.class.getSimpleName(), "0038");
        //機器一覧画面
        codes.put(DeviceListActivity.class.getSimpleName(), "0039");
        //機器登録・編集画面
        codes.put(DeviceEditActivity.class.getSimpleName(), "0040");
        //AC Wi-Fi接続中画面（Wi-Fi・AP・ONモード）
        codes.put(CACAcWifiConnectionInProcessActivity.class.getSimpleName(), "0104");
        //00105 ：運転状態確認画面
        codes.put(CACAcStatusConfirmationActivity.class.getSimpleName(), "0105");
        //00106 ：機器登録中画面
        codes.put(CACAcStatusConfirmInProcessActivity.class.getSimpleName(), "0106");
        //00107 ：機器登録確認画面
        codes.put(CACAcAdapterRegisterActivity.class.getSimpleName(), "0107");
        //Wi-Fi接続設定前ガイド画面（Wi-Fi・AP・ONモード）
        codes.put(CACAcApSetupGuideActivity.class.getSimpleName(), "0125");
        //Wi-Fi接続結果エラー画面（Wi-Fi・AP・ONモード）
        codes.put(CACAcWIFIResultCheckActivity.class.getSimpleName(), "0131");
        //ユーザー用登録画面
        codes.put(SimpRCDeviceRegisterUserActivity.class.getSimpleName(), "0112");
        //まとめリモコンオーナー登録画面
        codes.put(SimpRCDeviceRegisterOwnerActivity.class.getSimpleName(), "0113");
        //運転状態確認画面（Wi-Fi・AP・ONモード）
        codes.put(CACAcSimpRCStatusConfirmationActivity.class.getSimpleName(), "0116");
        //機器登録中画面（Wi-Fi・AP・ONモード）
        codes.put(CACAcSimpRCStatusConfirmInProcessActivity.class.getSimpleName(), "0117");
        //機器登録確認画面（Wi-Fi・AP・ONモード）
        codes.put(CACAcSimpRCAdapterRegisterActivity.class.getSimpleName(), "0118");
        //Wi-Fi接続結果エラー画面（Wi-Fi・AP・ONモード）
        codes.put(CACAcSimpRCWIFIResultCheckActivity.class.getSimpleName(), "0132");
        //Wi-Fi接続設定前ガイド画面（Wi-Fi・AP・ONモード）
        codes.put(CACAcSimpRCApSetupGuideActivity.class.getSimpleName(), "0126");
        //00108：AC Wi-Fi接続中画面（海外用AC）
        codes.put(GlobalWifiConnectionInProcessActivity.class.getSimpleName(), "0108");
        //00127：Wi-Fi設定前ガイド画面（海外用AC）
        codes.put(GlobalApSetupGuideActivity.class.getSimpleName(), "0127");
        //00109：運転状態確認画面（海外用AC）
        codes.put(GlobalStatusConfirmationActivity.class.getSimpleName(), "0109");
        //00110：機器登録中画面（海外用AC）
        codes.put(GlobalStatusConfirmInProcessActivity.class.getSimpleName(), "0110");
        //00111：機器登録確認画面（海外用AC）
        codes.put(GlobalAdapterRegisterActivity.class.getSimpleName(), "0111");
        //00133：Wi-Fi接続結果エラー画面（Wi-Fi・AP・ONモード）【GLOBAL】
        codes.put(GlobalWIFIResultCheckActivity.class.getSimpleName(), "0133");
        //00133：Wi-Fi接続結果エラー画面（Wi-Fi・AP・ONモード）【AC-IAQ】
        codes.put(IAQWpsModeConnectionResultActivity.class.getSimpleName(), "0133");
        //0124：スマートモニタリング設定画面
        codes.put(CAMSMainActivity.class.getSimpleName(), "0124");
        //ペア履歴追加ペアリング画面
        codes.put(NewUIHSAddPairActivity.class.getSimpleName(), "0045");
        //ペア編集ペアリング画面（CAMS対応）
        codes.put(PairEditActivity.class.getSimpleName(), "0085");
        //機器登録（オーナー）画面
        codes.put(DeviceRegisterOwnerActivity.class.getSimpleName(), "0051");
        //機器登録（ユーザー用）画面
        codes.put(DeviceRegisterUserActivity.class.getSimpleName(), "0052");
        //Ventilator用機器編集画面
        codes.put(VentilatorDeviceEditActivity.class.getSimpleName(), "0066");
        //対象国確認画面
        codes.put(TargetCountryConfirmationActivity.class.getSimpleName(), "0047");
        //ペア編集ペアリング画面
        codes.put(NewUIHChangePairActivity.class.getSimpleName(), "0046");
        //許可申請結果画面
        codes.put(PermissionApprovalActivity.class.getSimpleName(), "0064");
        //Ventilator用全エアコン画面
        codes.put(VentilatorAllAirconsActivity.class.getSimpleName(), "0053");
        //Ventilator用統計情報画面
        codes.put(VentilatorStatisticsTopActivity.class.getSimpleName(), "0134");
        //ウィークリータイマーコピーダイアログ
        codes.put(NorriRiaCopyDialog.class.getSimpleName(), "0061");
        //Ventilator用ウィークリータイマー一覧画面
        codes.put(VentilatorNorriRiaListActivity.class.getSimpleName(), "0058");
        //ウィークリータイマー画面
        codes.put(NorriRiaActivity.class.getSimpleName(), "0059");
        //ウィークリータイマー一覧画面
        codes.put(NorriRiaListActivity.class.getSimpleName(), "0058");
        //ホーム画面
        codes.put(HomeActivity.class.getSimpleName(), "0043");
        //部屋設定画面
        codes.put(RoomSettingActivity.class.getSimpleName(), "0122");
        //アダプタパスワード変更画面
        codes.put(AdapterChangePwdActivity.class.getSimpleName(), "0065");
        //お知らせ画面
        codes.put(InformationActivity.class.getSimpleName(), "0054");
        //ゾーン一覧画面
        codes.put(ZoneListActivity.class.getSimpleName(), "0071");
        //ゾーンダンパー画面
        codes.put(ZoneDamperActivity.class.getSimpleName(), "0072");
        //ゾーン名一覧画面
        codes.put(ZoneListNameListActivity.class.getSimpleName(), "0073");
        //ゾーン名編集画面
        codes.put(ZoneNameEditActivity.class.getSimpleName(), "0074");
        // The CAC owner registration screen reuses "0051", the same code as
        // DeviceRegisterOwnerActivity. Both screens therefore report the same code even though
        // they are separate classes.
        codes.put(CACDeviceRegisterOwnerActivity.class.getSimpleName(), "0051");
        // The CAC user registration screen likewise reuses "0052", shared with
        // DeviceRegisterUserActivity, so these two screens cannot be told apart by code.
        codes.put(CACDeviceRegisterUserActivity.class.getSimpleName(), "0052");
        // The simple-remote Wi-Fi connection screen gets "0114". This code fills the gap between
        // "0113" for SimpRCDeviceRegisterOwnerActivity and "0116" for
        // CACAcSimpRCStatusConfirmationActivity in the same flow.
        codes.put(CACAcSimpRCWifiConnectionInProcessActivity.class.getSimpleName(), "0114");
        //V2 モジュール+TAFT-A2W RAC 初期化中画面
        codes.put(ChooseCACModuleActivity.class.getSimpleName(), "99991");
        //V2 モジュール+AC モジュール交換中画面
        codes.put(V2ModuleCACAcExchangeActivity.class.getSimpleName(), "99992");
        //起動画面
        codes.put(StartScreenActivity.class.getSimpleName(), "0144");
        //著作権情報
        codes.put(CopyrightActivity.class.getSimpleName(), "0154");
        //承認申請_申請中画面
        codes.put(A2WRequestRegistrationApprovalActivity.class.getSimpleName(), "0156");
        //承認申請_オーナーユーザー＋ログインの完了
        codes.put(A2WOwnerLoginEndActivity.class.getSimpleName(), "0187");
        //承認申請_申請が承認され、登録を開始する
        codes.put(A2WUserLoginEndActivity.class.getSimpleName(), "0188");
        //TAFT-A2W-RAC 登録機種選択画面
        codes.put(TAW2_A2WPartIDSelectActivity.class.getSimpleName(), "");
        //AC2_A2W_QRコード読取操作説明
        codes.put(TAW2_A2WReadQRCodeGuidanceActivity.class.getSimpleName(), "0145");
        //AC2_A2W_型式・マック番地手動入力
        codes.put(TAW2_A2WEnterDeviceIdActivity.class.getSimpleName(), "0146");
        //AC2_A2W_Bluetooth・Wi-Fi 接続操作説明
        codes.put(TAW2_A2WActivateAPModeActivity.class.getSimpleName(), "0175");
        //AC2_A2W_その他の SSID 操作説明画面
        codes.put(TAW2_A2WOtherSSIDInputDialog.class.getSimpleName(), "0176");
        //AC2_A2W_無線情報選択ダイアログ
        codes.put(TAW2_A2WRouterSSIDPasswordInputDialog.class.getSimpleName(), "0177");
        //AC2_A2W_無線方式総説（手動登録）
        codes.put(TAW2_A2WWirelessManualSettingActivity.class.getSimpleName(), "0178");
        //AC2_A2W_無線登録モード設定
        codes.put(TAW2_A2WWirelessAutomatedSettingActivity.class.getSimpleName(), "0179");
        //AC2_A2W_有線自動登録モード設定
        codes.put(TAW2_A2WAutomatedSettingWiredActivity.class.getSimpleName(), "0180");
        //AC2_A2W_有線手動登録モード設定
        codes.put(TAW2_A2WManualSettingWiredActivity.class.getSimpleName(), "0181");
        //AC2_A2W_手動登録
        codes.put(TAW2_A2WWirelessRegistrationModeActivity.class.getSimpleName(), "0182");
        //機器ID表示画面
        codes.put(FamilySharingActivity.class.getSimpleName(), "0189");
        //TAFT-A2W-RAC、A2W RACの機器設定画面
        codes.put(A2WDeviceSettingActivity.class.getSimpleName(), "0155");
        //TESYの機器設定画面
        codes.put("TESY_A2WDeviceSettingActivity", "0155");
        //00191：APモード操作説明画面（AC-IAQ）
        codes.put(IAQApModeOperationInstructionActivity.class.getSimpleName(), "0191");
        //00192：デバイスタイプ選択画面
        codes.put(IAQDeviceImageSelectActivity.class.getSimpleName(), "0192");
        //00193：運転状態確認画面（AC-IAQ）
        codes.put(IAQDeviceStatusConfirmActivity.class.getSimpleName(), "0193");
        //【Trial（IAQ）】Flutter_画面（仮）
        codes.put(FlutterHomeActivity.class.getSimpleName(), "0200");
    }

    //画面クラス名に応じてCodeを返す
    public String getCode(String screenName) {
        // The lookup is exact and case-sensitive, with no trimming or prefix matching. A name that
        // was never put, such as a new activity added without an entry here, falls through to the
        // empty string. A null screenName is accepted by HashMap.containsKey and gives false,
        // because no null key is ever put, so null also returns the empty string instead of
        // throwing.
        if (codes.containsKey(screenName)) {
            // The cast is needed because the raw map returns Object. Every value in fillCodes is a
            // String, so the cast succeeds for any key that passed the containsKey check. Example:
            // "AirConditionerActivity" is present and returns "0038".
            return (String) codes.get(screenName);
        }
        // Returned for any identifier not in the map, including null, so callers always receive a
        // non-null String. Callers must treat this value as "no code known" rather than as an
        // error signal.
        return "";
    }
}
