/*
 * Holds one device's status and model code and answers the main screen's nanoe questions: whether
 * control is locked, which icons, badges and visualization rows to show, and which simulation
 * picture to load. Callers must hand in a status with setDeviceStatus or setDeviceStatusEntity and
 * a code with setModelCode before querying, because most methods read deviceStatus and several
 * compare modelCode. applyControlResult later writes new simulation settings, flags and nanoe list
 * into that same status object, which the image builders then read. An image url is built from a
 * base url, a zero-padded simulation number and a level value taken from the settings' level
 * group, either by nanoEOnTime or by an explicit index. The NanoeSimulationHolder enum exposes one
 * shared instance, so state set by one caller is seen by every caller of that instance.
 */
package com.zennolor.ACCsmart.ui.main;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.HouseShapeEntity;
import com.zennolor.ACCsmart.comm.request.entity.NanoEControlResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.SimulationInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.SimulationSettingsEntity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class NanoeSimulationHelper {

  /**
   * Value of the parameters' nanoe field that means off; any other value counts as on in
   * isNanoeEnabled and isNanoeOn.
   */
  private static final int NANOE_ON_FALSE = 0; // nanoeの設定OFF (判断用)
  private final int NANOE_ON_STR = 1;
  private final int MAX_LISTS_NUM = 10;
  /**
   * When the nanoe list's visualizationShow equals this value, isVisualizationAvailable and
   * shouldShowVisualization both return false before any flag is read.
   */
  private static final int VIZUALIZATION_SHOW = 1; //ユーザ選択により表示

  // 4way型
  private static final String Model = "4";
  /**
   * Codes are matched against modelCode with String.equals, so "4", "8", "5" and "9" make
   * isFourWayModel true, and a null modelCode matches none of them.
   */
  private static final String ERVModel = "8";
  private static final String CoolOnlyModel = "5";
  private static final String HeatOnlyModel = "9";

  // Aグループ型
  private static final String CoolOnlyModelGroupA = "3";
  private static final String HeatOnlyModelGroupA = "7";
  private static final String ERVModelGroupA = "1";

  // 特殊型
  private static final String Model6 = "6";
  /**
   * Codes "6" and "10" are special, and isFourWayModel includes them, so a special model is always
   * treated as four-way too.
   */
  private static final String Model10 = "10";

  // Position Type value
  private static final int FLOOR_CONSOLE = 1;
  /**
   * Compared with the simulation settings' devPositionTypeId: 1 selects floor-console names and
   * folders, 10 selects the CAC image folder.
   */
  private static final int CAC_POSITION = 10;

  // Operation State
  private static final int OPERATE_STOP = 0;
  private static final int OPERATE_START = 1;
  /**
   * Mode 8 is what isMode8 tests; it hides nanoe in shouldHideNanoe and, for code "7", hides the
   * icon while running.
   */
  private static final int OPERATION_COOL = 8;
  private static final int OPERATION_VENTILATION = 10;

  // 台数制御
  private static final int PAIRING_OPERATE = 1;

  // nanoe状態
  private static final int NANOE_STATE_AVAIL = 0;

  // 内部清掃状態
  private static final boolean INSIDE_CLEANING = true;

  // 内部清掃設定
  private static final int INSIDE_CLEANING_START = 2;

  /**
   * Returned by getNanoeTypeCode and getFourWayState when nanoe is not available;
   * NANOE_STATE_AVAIL (0) is the other result.
   */
  private static final int DEFAULT_VALUE = 8;

  /**
   * volatile so a status object swapped in by a setter on one thread is seen by readers on another
   * thread.
   */
  private volatile DeviceStatusEntity deviceStatus;
  /**
   * Set only by applyControlResult, which also stores the same object into deviceStatus; other
   * methods read the settings through deviceStatus.
   */
  private SimulationSettingsEntity simulationSettings;
  /**
   * The room choices of the device position type picked in RoomSettingActivity.
   */
  private SimulationInfoEntity simulationInfo;

  /**
   * Room pictures of RoomSettingActivity (placeholder art), one per house shape.
   */
  private static final int[] SHAPE_IMAGES = {R.drawable.room_shape_1, R.drawable.room_shape_2, R.drawable.room_shape_3};

  public NanoeSimulationHelper() {
  }

  private OperationListener listener;
  private String modelCode;

  public interface OperationListener {
    void onOperationChanged(int operation);
  }

  /**
   * nanoeの設定状態1を取得する。
   *
   * @return true：有効 / false：無効
   */

  private boolean isNanoeEnabled() {
    // True when the device supports nanoe either combined or stand-alone and the current nanoe
    // parameter is not 0; isNanoeOn checks only the combined flag.
    return ((deviceStatus.getNanoe() || deviceStatus.getNanoeStandAlone()) && deviceStatus.getParameters().getNanoe() != NANOE_ON_FALSE);
  }

  private boolean hasFullPermission() {
    // Permission 1 is the same value isControlLocked treats as locked.
    return deviceStatus.getPermission() == 1;
  }

  private boolean isSpecialModel() {
    return (Model6.equals(modelCode) || Model10.equals(modelCode));
  }

  private boolean isPairingOperating() {
    return deviceStatus.getPairingOperate() == PAIRING_OPERATE;
  }

  /**
   * Adds at most one leading zero: "60" becomes "060", "5" becomes "05", and "1200" is left as it
   * is.
   */
  private String padWithZero(String input) {
    if (input.length() < 3) {
      return "0" + input;
    }
    return input;
  }

  /**
   * nanoe適用機器画像パスを文字列結合で返す
   *
   * @param defaultLevel 画像レベル
   * @return nanoe適用機器画像パス
   */

  private String getCfcImagePath(Integer defaultLevel) {

    String path;
    // Model type is checked first, so a four-way or special model gets the 4way name even at a
    // floor-console position.
    if (isFourWayModel()) {
      path = "/CFC_C_4way_" + getSimulationNoText() + "_" + getLevelText(defaultLevel) + ".png";
    } else if (isFloorConsole()) {
      path = "/CFC_C_floorconsole_" + getSimulationNoText() + "_" + getLevelText(defaultLevel) + ".png";
    } else {
      path = "/CFC_C_wallmount_" + getSimulationNoText() + "_" + getLevelText(defaultLevel) + ".png";
    }

    return path;
  }

  /**
   * NOの文字列を返す
   *
   * @return NOの文字列
   */

  private String getSimulationNoText() {
    // A null number falls back to "001"; one digit gets two zeros (7 gives "007"), anything longer
    // gets one (12 gives "012", 123 gives "0123").
    final Integer dispNo = deviceStatus.getSimulationSettings().getNo();
    StringBuilder stringBuilder = new StringBuilder();
    if (dispNo == null) {
      stringBuilder.append("001");
      return stringBuilder.toString();
    }
    if (Integer.toString(dispNo).length() == 1) {
      stringBuilder.append("00").append(dispNo);
    } else {
      stringBuilder.append("0").append(dispNo);
    }
    return stringBuilder.toString();
  }

  /**
   * 再生レベル値を取得
   * 引数無し：NanoEOnTimeの値から算定
   * 引数有り：引数の値から算定
   *
   * @param defaultLevel 再生レベル値
   * @return 再生レベル値
   */

  private String getLevelText(Integer defaultLevel) {

    String levelText;
    if (defaultLevel != null) {
      levelText = getLevelByPosition(defaultLevel);
    } else {
      final int nanoEOnTime = deviceStatus.getSimulationSettings().getNanoEOnTime();
      final int[] timeRangesValue = deviceStatus.getSimulationSettings().getLevelGroup();
      int level = timeRangesValue[0];
      // The first branch also covers every time below levelGroup[1], so with {60, 180, 300} a time
      // of 100 picks 60 ("060"), 200 picks 180, and 300 or more picks 300; the text is the
      // threshold value itself, not its index.
      if (nanoEOnTime <= timeRangesValue[0] || nanoEOnTime < timeRangesValue[1]) {
        level = timeRangesValue[0];
      } else if (nanoEOnTime < timeRangesValue[2]) {
        level = timeRangesValue[1];
      } else if (nanoEOnTime >= timeRangesValue[2]) {
        level = timeRangesValue[2];
      } else {
        AppLogger.logDebug(NanoeSimulationHelper.class.getSimpleName(), "normal");
      }
      levelText = padWithZero(Integer.toString(level));
    }

    return levelText;
  }

  /**
   * 再生レベル値の計算
   *
   * @param position 再生レベル
   * @return 再生レベル値
   */

  private String getLevelByPosition(int position) {
    AppLogger.logWarn(NanoeSimulationHelper.class.getSimpleName(), "position = " + position);
    // position indexes levelGroup directly, so a position past the array end throws
    // ArrayIndexOutOfBoundsException.
    return padWithZero(Integer.toString(deviceStatus.getSimulationSettings().getLevelGroup()[position]));
  }

  /**
   * nanoe適用機器画像パスを文字列結合で返す
   *
   * @param defaultLevel 画像レベル
   * @return nanoe適用機器画像パス
   */

  private String getImagePath(Integer defaultLevel) {

    String path;
    // Same naming as getCfcImagePath without the "CFC_C_" prefix, with the same four-way,
    // floor-console, wall-mount order.
    if (isFourWayModel()) {
      path = "/4way_" + getSimulationNoText() + "_" + getLevelText(defaultLevel) + ".png";
    } else if (isFloorConsole()) {
      path = "/floorconsole_" + getSimulationNoText() + "_" + getLevelText(defaultLevel) + ".png";
    } else {
      path = "/wallmount_" + getSimulationNoText() + "_" + getLevelText(defaultLevel) + ".png";
    }

    return path;
  }

  private boolean hasNoPermission() {
    return deviceStatus.getPermission() == 0;
  }

  private boolean isModelGroupA() {
    return (CoolOnlyModelGroupA.equals(modelCode)
        || HeatOnlyModelGroupA.equals(modelCode)
        || ERVModelGroupA.equals(modelCode)
    );
  }

  private boolean isCacPosition() {
    return deviceStatus.getSimulationSettings().getDevPositionTypeId() == CAC_POSITION;
  }

  private boolean isFourWayModel() {
    return (Model.equals(modelCode)
        || ERVModel.equals(modelCode)
        || CoolOnlyModel.equals(modelCode)
        || HeatOnlyModel.equals(modelCode)
        || isSpecialModel());
  }

  private boolean isFloorConsole() {
    return deviceStatus.getSimulationSettings().getDevPositionTypeId() == FLOOR_CONSOLE;
  }

  /**
   * 操作可能判定
   *
   * @return 操作可能:true/操作不可:false
   */
  public boolean isOperable() {
    // A stopped device (operate 0) or locked control each make the device inoperable.
    final boolean operateStop = (deviceStatus.getParameters().getOperate() == OPERATE_STOP);

    final boolean controlLocked = isControlLocked();
    return !controlLocked && !operateStop;
  }

  /**
   * 冷房が判定
   *
   * @return 冷房値:true/
   */

  boolean isMode8() {
    return deviceStatus.getParameters().getOperationMode() == OPERATION_COOL;
  }

  /**
   * nanoe_x有無の設定判定
   *
   * @return false:nanoe_x無 / ture:nanoe_x有
   */
  boolean hasDeviceNanoe() {
    // A null deviceNanoe counts as absent, the same test getLogoResId uses to pick the nanoe X
    // logo.
    return deviceStatus.getDeviceNanoe() != null && deviceStatus.getDeviceNanoe() != 0;
  }

  /**
   * nanoe状態を取得する。
   *
   * @return  true: nanoeが有効
   *          false: nanoeが無効
   */

  public boolean isNanoeOn() {
    return (deviceStatus.getNanoe() && deviceStatus.getParameters().getNanoe() != NANOE_ON_FALSE);
  }

  /**
   * nanoe適用型の状態を取得する。
   *
   * @return  0: Aグループ型でnanoeが有効
   *          8: それ以外
   */
  int getNanoeTypeCode() {
    // For example, code "3" with nanoe enabled and permission 1 yields 0, while permission 0 or a
    // four-way code yields 8.
    return (isModelGroupA()
        && isNanoeEnabled()
        && !hasNoPermission())
        ? NANOE_STATE_AVAIL : DEFAULT_VALUE;
  }

  /**
   * 対象機器の状態が操作不可かどうかのステータスを取得する。
   *
   * @return true: 操作不可
   *          false: 操作可能
   */
  public boolean isControlLocked() {
    // The pairing lock applies only to codes that are not four-way; permission 1 locks any model.
    final boolean mpControlFlg = !isFourWayModel() && !isSpecialModel() && deviceStatus.getPairingOperate() == PAIRING_OPERATE;
    return (deviceStatus.getPermission() == 1) || mpControlFlg;
  }

  /**
   * 運転モードが2または3かどうかの判定を行う。
   * @param mode : 運転モード
   * @return true: 2または3
   *       false: それ以外
   */
  public boolean isStatusTwoOrThree(int mode){
    return (mode == 2 || mode == 3);
  }

  /**
   * 可視化の判定を行う。
   * ユーザ選択により表示の場合は表示しない、
   * それ以外は可視化利用可能フラグに従う
   *
   * @return true : 可視化を表示
   *       false: 可視化を表示しない
   */
  public boolean isVisualizationAvailable(){

     if(deviceStatus.getNanoeList().getVisualizationShow() == VIZUALIZATION_SHOW){
       return false;
     }
     return deviceStatus.getVisualizationAvlFlg();
  }

  /**
   * Model6、Model10使用のチェックを行う。
   *
   * @return true: isSpecialModel
   *          false: isNotSpecialModel
   */

  public boolean usesSpecialModel(){
    return isSpecialModel();
  }

  /**
   * デフォルト値を返す。
   *
   * @return 常に8を返す
   */

  int getDefaultValue(){
    return DEFAULT_VALUE;
  }

  /**
   * nanoe_xアイコンの表示を判定する。
   *
   * @return tureの場合、アイコンを表示
   */

  boolean shouldShowNanoeIcon(){
    boolean operateState = (deviceStatus.getParameters().getOperate()==OPERATE_START);
    boolean operationState = (deviceStatus.getParameters().getOperationMode()==OPERATION_VENTILATION);
    boolean cleaningState = (deviceStatus.getInsideCleaning() == INSIDE_CLEANING) && deviceStatus.getParameters().getInsideCleaning() == INSIDE_CLEANING_START && !operateState;
    boolean isFusionNanoEnabled =false;
    boolean aGroupState = false;
    // aGroupState holds only when permission is neither 0 nor 1 and the device is not in pairing
    // operation; the two flags below then reduce to getNanoe() and getNanoeStandAlone().
    if(!hasNoPermission() && !(hasFullPermission()) && !(isPairingOperating())){
      aGroupState = true;
    }
    if(aGroupState && ((deviceStatus.getNanoe() && !deviceStatus.getNanoeStandAlone()) || (deviceStatus.getNanoe() && deviceStatus.getNanoeStandAlone()))){
      isFusionNanoEnabled = true;
    }
    boolean isStandAlone = false;
    if(aGroupState && ((!(deviceStatus.getNanoe()) && deviceStatus.getNanoeStandAlone())
        || (deviceStatus.getNanoe() && deviceStatus.getNanoeStandAlone()))){
      isStandAlone = true;
    }
    boolean aGroupModeState = false;
    // modelCode.equals runs only when aGroupState is true, and then needs a non-null code from
    // setModelCode.
    if (aGroupState && (modelCode.equals("7") && deviceStatus.getParameters().getOperationMode() == OPERATION_COOL)){
      aGroupModeState = true;
    }

    // A running device uses the combined flag and is hidden in ventilation mode or for code "7" in
    // cooling; a stopped device uses the stand-alone flag and is hidden while inside cleaning is
    // set and started. Example: permission 2, not paired, nanoe true, running, mode 8, code "7"
    // gives false.
    return operateState
        ? (isFusionNanoEnabled && !operationState && !aGroupModeState)
        : (isStandAlone && !cleaningState);
  }

  /**
   * インターフェースの状態を更新する。
   *
   * @param operation 操作状態
   */

  public void notifyOperation(int operation){
    // setListener must have been called first; the call goes straight to the listener on the
    // caller's thread.
    listener.onOperationChanged(operation);
  }

  public boolean shouldHideNanoe(){
    // Hidden when control is locked, the mode is cooling (8), or CommonUtils reports the nanoe
    // parameter inactive.
    return isControlLocked() || isMode8() || !CommonUtils.isNanoeActive(deviceStatus.getParameters().getNanoe());
  }

  public enum NanoeSimulationHolder {
    INSTANCE;

    /**
     * Created once when the enum constant is initialized, so every getHelper call returns the same
     * helper and shares its status, model code and listener.
     */
    private final NanoeSimulationHelper helper = new NanoeSimulationHelper();

    public NanoeSimulationHelper getHelper() {
      return helper;
    }
  }

  public void setModelCode(String modelCode) {
    this.modelCode = modelCode;
  }

  public void applyControlResult(NanoEControlResultEntity data) {

    // Requires deviceStatus to be set already; the new settings, flags and nanoe list are written
    // into the current status object, so getters that read deviceStatus afterwards, the image
    // builders included, use them.
    simulationSettings = data.getSimulationSettings();
    deviceStatus.setSimulationSettingFlg(data.getSimulationSettingFlg());
    deviceStatus.setVisualizationAvlFlg(data.getVisualizationAvlFlg());
    deviceStatus.setSimulationShowFlg(data.getSimulationShowFlg());
    deviceStatus.setSimulationSettings(simulationSettings);
    deviceStatus.setNanoeList(data.getNanoeList());

  }

  public void setListener(OperationListener listener) {
    this.listener = listener;
  }

  public void setDeviceStatus(DeviceStatusEntity deviceStatus) {
    this.deviceStatus = deviceStatus;
  }

  boolean shouldShowNanoeBadge() {
    boolean operateState = (deviceStatus.getParameters().getOperate()==OPERATE_START);
    boolean isFusionNanoEnabled = false;
    boolean aGroupState = false;
    // Unlike shouldShowNanoeIcon, pairing operation and operation mode are not checked: running
    // uses getNanoe(), stopped uses getNanoeStandAlone(), both only for permission other than 0
    // and 1.
    if(!hasNoPermission() && !(hasFullPermission())){
      aGroupState = true;
    }
    if(aGroupState && ((deviceStatus.getNanoe() && !deviceStatus.getNanoeStandAlone()) || (deviceStatus.getNanoe() && deviceStatus.getNanoeStandAlone()))){
      isFusionNanoEnabled = true;
    }
    boolean isStandAlone = false;
    if(aGroupState && ((!(deviceStatus.getNanoe()) && deviceStatus.getNanoeStandAlone())
        || (deviceStatus.getNanoe() && deviceStatus.getNanoeStandAlone()))){
      isStandAlone = true;
    }
    return operateState ? isFusionNanoEnabled : isStandAlone;
  }

  public void preloadImage(Context context,String url, RequestListener cbPreloadImage){
    // downloadOnly fetches the url into Glide's cache as a File; preload starts it without a
    // target view, and the listener hears of success or failure.
    RequestBuilder<File> request = Glide.with(context).downloadOnly();
    request.load(url);
    request.listener(cbPreloadImage);
    request.preload();
  }

  public int getLevelGroupValue(int position){
    // Raw threshold at position, unpadded; the same lookup as getLevelByPosition.
    return deviceStatus.getSimulationSettings().getLevelGroup()[position];
  }

  public DeviceStatusEntity getDeviceStatus() {
    return deviceStatus;
  }

  public String buildImageUrl(boolean isCfc, Integer defaultLevel) {
    String imageUrl = null;

    // With a configured visualization base url the folder is chosen by CAC position, then floor
    // console; without it a fixed host is used and the CAC folder goes to four-way models instead.
    if (AppState.getResourceInfo() != null && AppState.getResourceInfo().getNanoeVisualization() != null && AppState.getResourceInfo().getNanoeVisualization().url != null) {
      if(isCacPosition()){
      imageUrl = AppState.getResourceInfo().getNanoeVisualization().url + "/nanoeImageCAC/" + getSimulationNoText();
    } else if (isFloorConsole() ) {
      imageUrl = AppState.getResourceInfo().getNanoeVisualization().url + "/floorconsole/" + getSimulationNoText();
    } else {
      imageUrl = AppState.getResourceInfo().getNanoeVisualization().url + "/nanoeImage/" + getSimulationNoText();
    }
  }else {
      if(isFourWayModel()){
        imageUrl = "https://images.example/nanoeVisualization/nanoeImageCAC/" + getSimulationNoText();
      } else if(isFloorConsole()){
        imageUrl = "https://images.example/nanoeVisualization/floorconsole/" + getSimulationNoText();
      } else{
        imageUrl = "https://images.example/nanoeVisualization/nanoeImage/" + getSimulationNoText();
      }
  }

    // Example: configured base, neither CAC nor floor console, not four-way, number 3,
    // defaultLevel 1, levelGroup {60, 180, 300}, isCfc true gives base +
    // "/nanoeImage/003/CFC_C_wallmount_003_180.png".
    if (isCfc) {
      imageUrl = imageUrl + getCfcImagePath(defaultLevel);
    } else {
      imageUrl = imageUrl + getImagePath(defaultLevel);
    }

    return imageUrl;
  }

  public int getNanoEOnTime(){
    return deviceStatus.getSimulationSettings().getNanoEOnTime();
  }

  public HashSet getLevelSet(){

    HashSet levelSet = new HashSet();
    final int nanoEOnTime = deviceStatus.getSimulationSettings().getNanoEOnTime();
    final int[] timeRangesValue = deviceStatus.getSimulationSettings().getLevelGroup();
    // Same thresholds as getLevelText, but the result holds every index reached so far: with {60,
    // 180, 300}, 100 gives {0}, 200 gives {0, 1}, 300 gives {0, 1, 2}.
    if (nanoEOnTime <= timeRangesValue[0] || nanoEOnTime < timeRangesValue[1]) {
      levelSet.add(0);
    } else if (nanoEOnTime < timeRangesValue[2]) {
      levelSet.add(0);
      levelSet.add(1);
    } else if (nanoEOnTime >= timeRangesValue[2]) {
      levelSet.add(0);
      levelSet.add(1);
      levelSet.add(2);
    } else {
      AppLogger.logDebug(NanoeSimulationHelper.class.getSimpleName(), "normal");
    }
    return levelSet;
  }

  public int getLogoResId(){
    return (deviceStatus.getDeviceNanoe() != null && deviceStatus.getDeviceNanoe() != 0)
        ? R.drawable.nano_x_logo : R.drawable.nanoe_logo;
  }

  public ArrayList getLevelMinutes(){

    ArrayList levelMinutes = new ArrayList();
    int[] stageMinuteCode = deviceStatus.getSimulationSettings().getLevelGroup();
    for(int stageValue : stageMinuteCode){
      // Integer division by 60 drops the remainder: 90 gives "1", 59 gives "0".
      stageValue = stageValue/60;
      levelMinutes.add(Integer.toString(stageValue));
    }
    return levelMinutes;
  }

  float getSpacingFactor() {
    // Four-way codes include the special ones, so "6" and "10" take the first inner branch: 4 with
    // nanoe enabled, else 3.
    if(isFourWayModel()){
      if(isSpecialModel()){
        return isNanoeEnabled() ? 4.0f : 3.0f;
      }else {
        return isNanoeEnabled() ? 3.0f : 2.0f;
      }
    }else{
      if(isModelGroupA()){
        return isNanoeEnabled() ? 5f : 4f;
      }else{
        return (isSpecialModel()) ? 3f : 4f;
      }
    }
  }

  public void setSimulationInfo(SimulationInfoEntity simulationInfo) {
    this.simulationInfo = simulationInfo;
  }

  /**
   * The room picture for a house shape: the shape's place in the shape list of the device position
   * type set through setSimulationInfo, else the shape id counted from 1. The pictures show the
   * shape only, so positionId does not change the result.
   */
  public int getShapeResource(Integer shapeId, Integer positionId) {
    // A null shapeId starts at index 0; a shapeId absent from the list keeps shapeId - 1.
    int index = shapeId == null ? 0 : shapeId - 1;
    if (simulationInfo != null && simulationInfo.getShapeList() != null) {
      for (int i = 0; i < simulationInfo.getShapeList().size(); i++) {
        HouseShapeEntity shape = simulationInfo.getShapeList().get(i);
        if (shape.getShapeId() != null && shape.getShapeId().equals(shapeId)) {
          index = i;
          break;
        }
      }
    }
    // floorMod keeps any index in range, negative ones included: index 4 maps to the second
    // picture and -1 (shapeId 0) to the third.
    return SHAPE_IMAGES[Math.floorMod(index, SHAPE_IMAGES.length)];
  }

  public void setDeviceStatusEntity(DeviceStatusEntity deviceStatus) {
    this.deviceStatus = deviceStatus;
  }

  int getFourWayState() {
    // Like getNanoeTypeCode but for four-way codes, special ones included: 0 when nanoe is enabled
    // and permission is not 0, else 8.
    return (isFourWayModel() && isNanoeEnabled() && !hasNoPermission()) ? NANOE_STATE_AVAIL : DEFAULT_VALUE;
  }

  boolean isOperateStopped(){
    return deviceStatus.getParameters().getOperate() == OPERATE_STOP;
  }

  /**
   * Whether the device offers the visualization at all, so that the dialog can show the row that
   * hides it or brings it back.
   */
  public boolean hasHideable() {
    return deviceStatus.getVisualizationAvlFlg();
  }

  public boolean hasNanoeParam() {
    return CommonUtils.isNanoeActive(deviceStatus.getParameters().getNanoe());
  }

  public boolean shouldShowVisualization() {

    if(deviceStatus.getNanoeList().getVisualizationShow() == VIZUALIZATION_SHOW){
      return false;
    }
    // Needs both the visualization-available and simulation-setting flags, an active nanoe
    // parameter and a non-special model; a visualizationShow of 1 overrides all of these first.
    boolean visualizationVisible = (deviceStatus.getVisualizationAvlFlg() && deviceStatus.getSimulationSettingFlg());
    return CommonUtils.isNanoeActive(deviceStatus.getParameters().getNanoe()) && visualizationVisible && !(usesSpecialModel());
  }
}
