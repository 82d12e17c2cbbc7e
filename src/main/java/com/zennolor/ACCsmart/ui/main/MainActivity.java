/*
 * Runs the paged main screen for the devices of the current group, where each page shows one
 * device and its live status. Startup loads the group (by group id, by a device id from the launch
 * extras, or from AppState), fetches the message list, then rebuilds fragmentInfoList and the
 * pager around the current device. DeviceStatusManager reports status and control results through
 * a StatusListener; each handler writes the status into fragmentInfoList and pushes it to the
 * page's fragment. A control the user changed but has not sent is held in deviceStatusControl or
 * ventilatorStatusControl, and navigation waits for its result: each goTo method sends it with a
 * request type code, and navigateToSelected opens the matching screen when the result or a
 * 3-second dialog timeout arrives. A nano-e control result can also start a chain of image
 * preloads whose Glide listener reports the saved result once the chain ends.
 */
package com.zennolor.ACCsmart.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.MessageListRequest;
import com.zennolor.ACCsmart.comm.request.body.DeviceInfo;
import com.zennolor.ACCsmart.comm.request.body.DeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.body.VentilatorDeviceStatusControl;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.MessageListEntity;
import com.zennolor.ACCsmart.comm.request.entity.NanoEControlResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.cams.CAMSMainActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.main.conditioner.AirConditionerActivity;
import com.zennolor.ACCsmart.ui.main.information.InformationActivity;
import com.zennolor.ACCsmart.ui.newnano.NanoESimulationNotesActivity;
import com.zennolor.ACCsmart.ui.newnano.RoomSettingActivity;
import com.zennolor.ACCsmart.ui.ventilator.VentilatorAllAirconsActivity;
import com.zennolor.ACCsmart.ui.statistics.StatisticActivity;
import com.zennolor.ACCsmart.ui.ventilator.VentilatorStatisticsTopActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.NanoEAnimationDialog;
import com.zennolor.ACCsmart.ui.view.NoScrollViewPager;
import com.zennolor.ACCsmart.ui.view.ptr.PtrClassicFrameLayout;
import com.zennolor.ACCsmart.ui.view.ptr.PtrFrameLayout;
import com.zennolor.ACCsmart.ui.view.ptr.PtrHandler;
import com.zennolor.ACCsmart.ui.norriria.VentilatorNorriRiaListActivity;
import com.zennolor.ACCsmart.ui.norriria.NorriRiaListActivity;
import com.zennolor.ACCsmart.ui.zonec.ZoneListActivity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import callback.ResponseCallback;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import callback.NanoeControlResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state shared by the pager, the status callbacks and the navigation methods: the page
 * list, the pending controls, the control dialog and the lifecycle flags dataLoading, canReload
 * and pendingResultCode.
 */
public class MainActivity extends BaseActivity {

    /**
     * Used as the log tag, as the prefix of built error messages and inside the lockAction keys.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Called by the pull-refresh header when it needs its title; chooses between two localized
     * keys by whether the current page's device has type "101". It reads fragmentInfoList at the
     * current pager position, so the list must already be built.
     */
    private void updateHeaderTitle(TextView title){
        DeviceIdEntity devE = fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceIdEntity();
        if(devE != null && devE.getDeviceType().equals("101")){
            title.setText(getLocalizedString("P15304"));
        } else {
            title.setText(getLocalizedString("P0406"));
        }
    }

    /**
     * Returns true when the page set no longer matches the group: when the pairing or device count
     * differs from the snapshot taken at load, or when the number of non-type-"2" devices differs
     * from the adapter's page count. Example: snapshot 1 pairing and 2 devices, group now has 1
     * pairing and 3 devices, so sizeChange is false and the result is true. Before the adapter
     * exists it returns false, so onResume never reloads before the first build.
     */
    private boolean isPageCountChanged() {
        if (pagerAdapter == null) return false;

        boolean sizeChange;
        boolean cntEqual;
        GroupEntity gEnt;

        gEnt = AppState.getCurrentGroup();

        // Despite its name, sizeChange is true when both counts still equal the snapshot.
        sizeChange = (pairingCount == gEnt.getPairingList().size())
                && (deviceCount == gEnt.getDeviceList().size());
        AppLogger.logDebug(TAG, "isPageCntChanged() sizeChange = " + sizeChange);

        // check page count
        int vrvCount = 0;
        // Applies the same type "2" filter that rebuildFragmentList uses when it builds pages, so
        // the count compares like with like. Example: one pairing (two entries) plus two devices,
        // none of type "2", gives 4, which must equal an adapter count of 4.
        for (DeviceIdEntity deviceIdEnt : collectDeviceList(gEnt)) {
            if (!"2".equals(deviceIdEnt.getDeviceType())) {
                vrvCount++;
            }
        }
        cntEqual = (vrvCount == pagerAdapter.getCount());
        return !(cntEqual && sizeChange);
    }

    /**
     * Starts a new MainActivity and closes this one; with finishCurrent true only finish() is
     * called, otherwise exitScreen also clears isActive. Nothing happens while canReload is false,
     * which is the window between a non-OK onActivityResult and onResumeFragments.
     */
    private void reloadActivity(Bundle bundle, boolean finishCurrent) {
        AppLogger.logDebug(TAG, "reloadActivity");
        Bundle outState = null;
        // Only the value 130 is carried into the new instance; any other value, such as 230, is
        // dropped, so the new instance takes loadInitialData's AppState branch instead.
        if (bundle.getInt("BUNDLE_KEY_LOAD_GROUP", -1) == 130) {
            outState = new Bundle();
            outState.putInt("BUNDLE_KEY_LOAD_GROUP", 130);
        }

        if (canReload) {
            startActivityWithBundle(MainActivity.class, outState);

            if (finishCurrent) {
                finish();
            } else {
                exitScreen();
            }
        }
    }

    /**
     * Only records a screen view for analytics; the visible header text is set separately by
     * setHeaderTitle.
     */
    private void setScreenTitle(String title) {
        logScreenView(title);
    }

    /**
     * Swiping is turned off in onCreate, so pages change only through goToNextPage and
     * goToPreviousPage, and each change reaches applyPendingControl through onPageSelected.
     */
    NoScrollViewPager viewPager;
    /**
     * Created once in rebuildFragmentList and given the same list instance as fragmentInfoList, so
     * later rebuilds change the adapter's data in place.
     */
    private MainPagerAdapter pagerAdapter;
    /**
     * One entry per page, in pager order, so a pager position indexes straight into this list; the
     * status handlers store each device's latest status entity in its entry.
     */
    private ArrayList<MainFragmentInfoEntity> fragmentInfoList;

    // pull down to refresh
    PtrClassicFrameLayout pullRefreshLayout;

    /**
     * Horizontal drags are ignored by the refresh layout so that a page move is not read as a
     * pull.
     */
    private void setupPullRefresh() {
        pullRefreshLayout.disableWhenHorizontalMove(true);
        pullRefreshLayout.getHeader().setOnRefreshTitle(this::updateHeaderTitle);
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when no page scroll is in progress and the page list has
                // been built at least once.
                return pageIdle && fragmentInfoList != null;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Messages are fetched with initData false, so the pages are not rebuilt; the
                // status result comes back through onDeviceStatusUpdate or
                // onVentilatorStatusUpdate, which both end the refresh animation.
                MainActivity.this.requestMessages(false);
                MainActivity.this.deviceController.requestStatusUpdate();
            }
        });
    }

    /**
     * Returns true for SUCCESS and FAILURE_WAIT_ALLOW and false for every other code, which
     * callers treat as a failure and answer with an error dialog. The status is stored in the
     * first entry whose device guid equals deviceId. The result is true even when no entry
     * matches.
     */
    private boolean updateDeviceStatus(ResultCode status, DeviceStatusEntity devStatus, String deviceId) {
        boolean result = false;
        if (ResultCode.SUCCESS == status || ResultCode.FAILURE_WAIT_ALLOW == status) {
            // update page status

            for (MainFragmentInfoEntity infoEntity : fragmentInfoList) {
                DeviceIdEntity devE = infoEntity.getDeviceIdEntity();
                if (!devE.getDeviceGuid().equals(deviceId)) {
                    continue;
                }
                // A waiting-for-permission result can come with no body; a blank status with
                // permission 0 is stored so the page still has an entity to show.
                if (devStatus == null) {
                    devStatus = new DeviceStatusEntity();
                    devStatus.setPermission(0);
                }
                infoEntity.setDeviceStatusEntity(devStatus);
                break;
            }
            result = true;
        }
        return result;
    }

    /**
     * Same rules as updateDeviceStatus, but it fills the entry's ventilator status field; the two
     * status fields of an entry are set independently.
     */
    private boolean updateVentilatorStatus(ResultCode status, VentilatorDeviceStatusEntity devStatus,
                                           String deviceId) {
        boolean result = false;
        if (ResultCode.SUCCESS == status || ResultCode.FAILURE_WAIT_ALLOW == status) {
            // update page status

            for (MainFragmentInfoEntity infoEntity : fragmentInfoList) {
                DeviceIdEntity devE = infoEntity.getDeviceIdEntity();
                if (!devE.getDeviceGuid().equals(deviceId)) {
                    continue;
                }
                if (devStatus == null) {
                    devStatus = new VentilatorDeviceStatusEntity();
                    devStatus.setPermission(0);
                }
                infoEntity.setVentilatorDeviceStatusEntity(devStatus);
                break;
            }
            result = true;
        }
        return result;
    }

    // navigate according to the request type stored with the last control
    private boolean navigateToSelected() {
        // The code is read from the controller, where the goTo methods, onHeaderBackClick and the
        // send methods store it. It is reset after the switch, so a second call for the same
        // control result, for example the dialog timeout firing after the result handler has
        // already navigated, falls into the default branch and opens nothing. The boolean lets the
        // failure dialogs tell whether a navigation happened.
        boolean result = true;
        // Request type codes match those passed to startDeviceControl and startVentilatorControl
        // by the goTo methods and onHeaderBackClick; 1 leaves the screen. Codes with no case here,
        // such as -1 and 0, return false and open nothing.
        switch (deviceController.getRequestType()) {
            case 8:
                openActivity(VentilatorStatisticsTopActivity.class);
                break;
            case 7:
                openActivity(VentilatorAllAirconsActivity.class);
                break;
            case 9:
                openActivity(VentilatorNorriRiaListActivity.class);
                break;

            case 5:
                openActivity(AirConditionerActivity.class);
                break;
            case 6:
                openActivity(InformationActivity.class);
                break;
            case 4:
                openActivity(NorriRiaListActivity.class);
                break;
            case 3:
                openActivity(StatisticActivity.class);
                break;
            case 11:
                Bundle camsBundle = new Bundle();
                // The pair id comes from the current page's status entity, or an empty string when
                // that page has no status yet; the direct path in goToCamsStatistics uses the
                // caller's pairId instead.
                camsBundle.putString("pair_id", (null == fragmentInfoList.get(viewPager.getCurrentItem()) || fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceStatusEntity() == null ? "" : fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceStatusEntity().getPairingId()));
                camsBundle.putString("group_name", group.getGroupName());
                startActivityWithBundle(CAMSMainActivity.class, camsBundle);
                break;
            case 1:
                exitScreen();
                break;

            case 10:
                Bundle bundle = new Bundle();
                bundle.putString("deviceName", fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceIdEntity().getDeviceName());
                startActivityWithBundle(ZoneListActivity.class, bundle);
                break;

            default:
                result = false;
        }
        deviceController.resetRequestType();
        return result;
    }

    /**
     * The group the pages are built from; it is replaced in loadInitialData, by both group
     * responses and in onResume, and its name is used for the header and the CAMS screen.
     */
    private GroupEntity group;

    /**
     * An air-conditioner control the page has changed; while it is non-null with hasChanged and
     * noCtrlErr set, leaving the page sends it first. It is set to null after a successful control
     * or a fresh status, and a failed send clears noCtrlErr so it is not sent again.
     */
    private DeviceStatusControl deviceStatusControl;

    /**
     * Ventilator counterpart of deviceStatusControl, checked with isHasChanged instead of
     * getHasChanged.
     */
    private VentilatorDeviceStatusControl ventilatorStatusControl;

    /**
     * The info dialog shown while a control is in flight. Code that dismisses it also sets it to
     * null, so the next start test creates a new one rather than reusing a closed dialog.
     */
    private CommonDialog commonDialog;

    /**
     * Created in setupListeners before any request starts; it holds the current device, the
     * pending request type and the silent flag, and calls back into the StatusListener below.
     */
    private DeviceStatusManager deviceController;

    /**
     * Only changed by a successful message-list response; a failed request leaves the previous
     * value.
     */
    private boolean hasMessages;

    public boolean hasMessages() {
        return hasMessages;
    }

    /**
     * True only when AppState has a current device whose type is exactly "101"; a null device or
     * null type gives false. onResume leaves the screen for home when this is false.
     */
    boolean isCurrentDeviceVentilator() {
        boolean result = (AppState.getCurrentRac() != null &&
                AppState.getCurrentRac().getDeviceType() != null &&
                AppState.getCurrentRac().getDeviceType().equals("101"));
        return result;
    }

    /**
     * Runs only when the operate value moves to 1 from a different value. Example: old 0, new 1
     * and review popup status 1 request the in-app review and set reviewPending so onResume asks
     * again; status 2 only bumps the counter; any other status does nothing.
     */
    private void onPermissionChanged(int currentPermission, int oldPermission) {
        if (currentPermission == 1
                && oldPermission != currentPermission) {
            int countPerm = CommonUtils.getReviewPopupStatus(this);
            if (countPerm == 1) {
                reviewPending = true;
                requestInAppReview();
            } else if (countPerm == 2) {
                CommonUtils.incrementReviewOperateCount(this);
            }
        }
    }

    // sends any pending control and switches status requests to the current page
    private void applyPendingControl(){
        // While the first load is still running, page changes neither send controls nor switch
        // status requests.
        if(dataLoading) return;

        // Callbacks and requests are cleared before the pending control is sent and before
        // setDeviceEntity moves the controller to the newly selected page's device.
        deviceController.clearCallbacks();
        deviceController.cancelPendingRequests();

        // Sent with request type -1, which navigateToSelected treats as no navigation. Unlike
        // onHeaderBackClick, the ventilator control is checked before the air-conditioner one.
        if(ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()){
            deviceController.startVentilatorControl(ventilatorStatusControl, -1);
        } else if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, -1);
        } else{
            AppLogger.logWarn(TAG, "no Control");
        }

        // Both fields are cleared as soon as the control is sent. If that send later fails,
        // onDeviceControlResult or onVentilatorControlResult finds the field null, logs a warning
        // and shows no dialog.
        deviceStatusControl = null;
        ventilatorStatusControl = null;

        DeviceIdEntity deviceIdEntity = fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceIdEntity();
        // The device type of the newly selected page decides which status field marks the page as
        // never loaded and which fragment type is set up.
        if (deviceIdEntity.getDeviceType().equals("101")) {

            // isNew stays true when the page has no status yet or no entry matches the guid; a new
            // page goes through refreshDeviceStatusCallback, a known one through
            // refreshDeviceStatus.
            boolean isNew = true;
            for (MainFragmentInfoEntity infoEntity : fragmentInfoList) {
                DeviceIdEntity devE = infoEntity.getDeviceIdEntity();
                if (!devE.getDeviceGuid().equals(deviceIdEntity.getDeviceGuid())) {
                    continue;
                }
                isNew = infoEntity.getVentilatorDeviceStatusEntity() == null;
                break;
            }

            deviceController.setDeviceEntity(deviceIdEntity);

            if (isNew) {
                deviceController.refreshDeviceStatusCallback();
            } else {
                deviceController.refreshDeviceStatus();
            }

            // The selected page becomes the stored current device, and the menu is set from that
            // device's permission.
            PreferencesUtil.setCurrentRac(MainActivity.this, fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceIdEntity());
            setCurrentMenuIndex(fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceIdEntity().getPermission());

            // The pager's fragment is checked before the cast because the adapter can return
            // either fragment class for a position.
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof VentilatorFragment) {
                ((VentilatorFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).initStatusControl();
                // The title passed here only goes to the screen-view log.
                setScreenTitle("\u30e1\u30a4\u30f3\u753b\u9762 Ventilator\u5411\u3051");
            }
        } else {

            boolean isNew = true;
            for (MainFragmentInfoEntity infoEntity : fragmentInfoList) {
                DeviceIdEntity devE = infoEntity.getDeviceIdEntity();
                if (!devE.getDeviceGuid().equals(deviceIdEntity.getDeviceGuid())) {
                    continue;
                }
                isNew = infoEntity.getDeviceStatusEntity() == null;
                break;
            }

            deviceController.setDeviceEntity(deviceIdEntity);

            if (isNew) {
                deviceController.refreshDeviceStatusCallback();
            } else {
                deviceController.refreshDeviceStatus();
            }

            PreferencesUtil.setCurrentRac(MainActivity.this, fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceIdEntity());
            setCurrentMenuIndex(fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceIdEntity().getPermission());

            deviceStatusControl = null;

            if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof MainFragment) {
                ((MainFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).initControl();
                setScreenTitle("\u30e1\u30a4\u30f3\u753b\u9762");
            }
        }
    }

    /**
     * Created at the end of loadInitialData and used only by showSimulationDialog; its result
     * comes back through statusDialogListener.
     */
    private DeviceInfoSender flowHelper;
    /**
     * Supplied by a page through the public setter; it is called without a null check on nano-e
     * control success and for results 11013 and 11014 in onResumeFragments, so a page must set it
     * before those paths can run.
     */
    private NanoeControlResultListener resultHandler;

    public void setResultHandler(NanoeControlResultListener resultHandler) {
        this.resultHandler = resultHandler;
    }
    /**
     * lastResult, nanoEControlResult and simulationSetting are saved by onDeviceControl so the
     * image listener can report them after the preload chain ends, which can be several callbacks
     * later.
     */
    private ResultCode lastResult;
    private NanoEControlResultEntity nanoEControlResult;
    private boolean simulationSetting;

    /**
     * Drives a chain of up to six image preloads started by resetAndLoadImage, then hands the
     * saved control result to resultHandler. Each ready image raises retryCount and steps
     * retryCycleCount through 0, 1 and 2. The first three URLs are built with true and the next
     * three with false. Trace: (true,0) is loaded first, then (true,1), (true,2), (false,0),
     * (false,1) and (false,2); the sixth ready image sets retryCount to 6, so no further preload
     * starts and the result is reported.
     */
    RequestListener imageLoadListener = new RequestListener() {
        private boolean handleImageReady(File resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            retryCycleCount++;
            retryCount++;

            // Wraps the cycle index back to 0 after 2, so it selects among three URLs per phase.
            if (retryCycleCount == 3) {
                retryCycleCount = 0;
            }
            String imageUrl = null;

            if (retryCount < 3) {
                imageUrl = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().buildImageUrl(true, retryCycleCount);
            } else {
                imageUrl = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().buildImageUrl(false, retryCycleCount);
            }

            if (retryCount < 6) {
                NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().preloadImage(MainActivity.this, imageUrl, this);
            } else {
                resultHandler.onNanoeControlResult(lastResult, nanoEControlResult, simulationSetting);
                if (commonDialog != null && commonDialog.getDialog() != null
                        && commonDialog.getDialog().isShowing()) {
                    commonDialog.dismiss();
                    commonDialog = null;
                }
            }

            // Returning false lets Glide go on and deliver the resource to its target as usual.
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            if (commonDialog != null && commonDialog.getDialog() != null
                    && commonDialog.getDialog().isShowing()) {
                commonDialog.dismiss();
                commonDialog = null;
            }
            resultHandler.onNanoeControlResult(lastResult, nanoEControlResult, simulationSetting);
            return false;
        }

        @Override
        public boolean onResourceReady(Object o, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return this.handleImageReady((File) o, model, target, dataSource, isFirstResource);
        }
    };

    /**
     * retryCycleCount and retryCount are both reset to 0 by resetAndLoadImage before each new
     * chain.
     */
    private int retryCycleCount = 0;
    private int retryCount = 0;

    /**
     * Set from the result code in onActivityResult and acted on in onResumeFragments; -1 means
     * nothing pending, and onResume resets it when canReload is already true.
     */
    int pendingResultCode = -1;

    /**
     * Cleared by exitScreen; once false, onHeaderBackClick does nothing.
     */
    public boolean isActive = true;

    // define callback when control result received
    DeviceInfoSender.ResultCallback statusDialogListener = new DeviceInfoSender.ResultCallback() {
        @Override
        public void onResult(ResultCode result, BaseDialog dialog) {
            commonDialog.dismiss();
            dialog.dismiss();

            if (ResultCode.SUCCESS != result) {
                String errMsg = buildErrorMessage();
                logSystemError(errMsg);
                handleServerErrorMessage(result, errMsg);
            }
        }
    };

    /**
     * True from onCreate until the first successful ventilator status poll or until a status or
     * request failure dialog is built. While true, applyPendingControl returns at once and
     * onResume skips its reload and refetch checks.
     */
    private boolean dataLoading = false;

    /**
     * Cleared at the start of onActivityResult and set again in onResumeFragments, or at once for
     * RESULT_OK; reloadActivity and onResume's reset of pendingResultCode only act while it is
     * true.
     */
    private boolean canReload = true;
    /**
     * Written by the page-change listener and read by the pull-refresh check.
     */
    public boolean pageIdle = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        canReload = false;

        AppLogger.logDebug(TAG, "onActivityResult back code = " + resultCode);

        switch (resultCode) {
            case Activity.RESULT_OK:
                canReload = true;
                pendingResultCode = -1;
                break;
            case 11011:
                // show nanoe anim dialog
                pendingResultCode = 11011;
                break;
            case 11013:
                pendingResultCode = 11013;
                break;
            case 11014:
                pendingResultCode = 11014;
                break;
            default:
                pendingResultCode = -1;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        switch (pendingResultCode) {
            case 11011:
                // show nanoe anim dialog
                showNanoEAnimation();
                canReload = true;
                break;

            case 11014:
                dismissProgressDialog();
                resultHandler.showNanoeMoreDialog();
                canReload = true;
                break;

            case 11013:
                dismissProgressDialog();
                resultHandler.showNanoeMoreDialog();
                canReload = true;
                break;

            default:
                canReload = true;
                dismissProgressDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            AppLogger.logDebug(TAG, "onCreate reloadActivity");
            reloadActivity(savedInstanceState, false);
            return;
        }
        setContentView(R.layout.activity_main);

        hideHeader();

        viewPager = findViewById(R.id.main_activity_vp);
        pullRefreshLayout = findViewById(R.id.main_activity_pull_refresh);

        // Set before data loading starts, so early page-change callbacks and resume checks wait
        // for the first status.
        dataLoading = true;
        hasMessages = false;

        // setupListeners must run before loadInitialData because the message and status responses
        // it triggers call deviceController, which setupListeners creates.
        setupListeners();
        setupPullRefresh();
        loadInitialData();

        viewPager.setNoScroll(true);
    }

    private void setupListeners() {
        // Turns on a translucent status bar for one specific device brand and model only.
        if (Build.BRAND.equals("HUAWEI") && Build.MODEL.equals("ALP-AL00")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change sends any unsent control and moves status requests to the newly
                // shown device.
                applyPendingControl();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // pull-to-refresh is blocked while a page is moving.
                pageIdle = (state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        // Every status and control result for the screen arrives through this listener; status
        // handlers update fragmentInfoList and then the current page's fragment, and control
        // handlers apply the result and finish any deferred navigation.
        deviceController = new DeviceStatusManager(this, new DeviceStatusManager.StatusListener() {

            // Used by the ventilator control timeout; after closing the dialog it navigates
            // whether or not a control result has arrived.
            private void dismissAndNavigate(CommonDialog dialog) {
                if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                    dialog.dismiss();
                }
                navigateToSelected();
            }

            @Override
            public void onVentilatorControlStart(VentilatorDeviceStatusControl ventilatorDeviceStatusControl) {
                // A dialog is created only when none is showing, so repeated starts share one
                // dialog and one timeout. If the result handler navigates first, the request type
                // is already reset and the timeout's navigateToSelected opens nothing, and the
                // same holds the other way round.
                if (commonDialog == null || commonDialog.getDialog() == null || !commonDialog.getDialog().isShowing()) {
                    commonDialog = showInfoDialogWithTitle();
                    commonDialog.setTimeout(3 * 1000, dialog -> dismissAndNavigate(dialog));
                }
            }

            @Override
            public void onVentilatorStatusPoll(ResultCode result, VentilatorDeviceStatusEntity devStat, String deviceId) {
                dismissProgressDialog();

                if (updateVentilatorStatus(result, devStat, deviceId)) {
                    int targetPageIdx = viewPager.getCurrentItem();
                    if (pagerAdapter.getItem(targetPageIdx) instanceof VentilatorFragment) {
                        ((VentilatorFragment) pagerAdapter.getItem(targetPageIdx)).setFragmentInfo(fragmentInfoList.get(targetPageIdx));
                    }

                    // For a waiting-for-permission result with no body, the placeholder created by
                    // updateVentilatorStatus is handed back to the controller.
                    if (ResultCode.FAILURE_WAIT_ALLOW == result && devStat == null) {
                        VentilatorDeviceStatusEntity ventilatorStatus = fragmentInfoList.get(targetPageIdx).getVentilatorDeviceStatusEntity();
                        deviceController.updateVentilatorStatus(ventilatorStatus, deviceId);
                    }

                    // A fresh status replaces whatever the page had queued, so the pending
                    // ventilator control is dropped before initStatusControl rebuilds the page's
                    // listeners.
                    ventilatorStatusControl = null;

                    // recreate page operate listeners
                    if (pagerAdapter.getItem(targetPageIdx) instanceof VentilatorFragment) {
                        ((VentilatorFragment) pagerAdapter.getItem(targetPageIdx)).initStatusControl();
                    }

                    // clear flag
                    if (dataLoading) {
                        dataLoading = false;
                    }

                } else {
                    // During the initial load the failure dialog also closes the screen when
                    // dismissed, because dataLoading is still true when it is built.
                    showStatusDialogFailure(result);
                }
            }

            @Override
            public void onDeviceControlStart(DeviceStatusControl deviceStatusControl) {
                // reopen dialog if it was closed
                if (commonDialog == null || commonDialog.getDialog() == null || !commonDialog.getDialog().isShowing()) {
                    commonDialog = showInfoDialogDefault();
                    commonDialog.setTimeout(3 * 1000, new CommonDialog.CommonDialogTimeoutListener() {
                        @Override
                        public void onTimeout(CommonDialog builder) {
                            if (builder != null && builder.getDialog() != null && builder.getDialog().isShowing()) {
                                builder.dismiss();
                            }
                            navigateToSelected();
                        }
                    });
                }
            }

            @Override
            public void onVentilatorStatusUpdate(ResultCode result, VentilatorDeviceStatusEntity devStat, String deviceId) {
                if (updateVentilatorStatus(result, devStat, deviceId)) {
                    int targetPageIdx = viewPager.getCurrentItem();

                    if (pagerAdapter.getItem(targetPageIdx) instanceof VentilatorFragment) {
                        ((VentilatorFragment) pagerAdapter.getItem(targetPageIdx)).setFragmentInfo(fragmentInfoList.get(targetPageIdx));
                    }

                    ventilatorStatusControl = null;

                    // recreate page operate listeners
                    if (pagerAdapter.getItem(targetPageIdx) instanceof VentilatorFragment) {
                        ((VentilatorFragment) pagerAdapter.getItem(targetPageIdx)).initStatusControl();
                    }
                } else {
                    showCommandDialog(result);
                }
                pullRefreshLayout.refreshComplete();
            }

            @Override
            public void onVentilatorStatus(ResultCode result, VentilatorDeviceStatusEntity devStat, String deviceId) {
                dismissProgressDialog();

                if (updateVentilatorStatus(result, devStat, deviceId)) {

                    int targetPageIdx = viewPager.getCurrentItem();

                    if (pagerAdapter.getItem(targetPageIdx) instanceof VentilatorFragment) {
                        ((VentilatorFragment) pagerAdapter.getItem(targetPageIdx)).setFragmentInfo(fragmentInfoList.get(targetPageIdx));
                    }

                    ventilatorStatusControl = null;

                    // recreate page operate listeners
                    if (pagerAdapter.getItem(targetPageIdx) instanceof VentilatorFragment) {
                        ((VentilatorFragment) pagerAdapter.getItem(targetPageIdx)).initStatusControl();
                    }

                } else {
                    showCommandDialog(result);
                }
            }

            @Override
            public void onVentilatorControlResult(ResultCode result, VentilatorDeviceStatusControlRefEntity control) {
                if (result == ResultCode.SUCCESS) {
                    ventilatorStatusControl = null;
                    if (control != null) {
                        // apply result refs to screen
                        if (control.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperate() != null
                                && control.getControl().getVentilatorDeviceStatusEntity() != null
                                && control.getControl().getVentilatorDeviceStatusEntity().getParameters() != null) {
                            MainActivity.this.onPermissionChanged(
                                    control.getControl().getVentilatorDeviceStatusControlBody().getParameters().getOperate(),
                                    control.getControl().getVentilatorDeviceStatusEntity().getParameters().getOperate());
                        }

                        // The current page may be either fragment type; a MainFragment receives
                        // the ventilator result through onVentilatorControl.
                        if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof VentilatorFragment) {
                            ((VentilatorFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).applyControlRef(control);
                        } else {
                            ((MainFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).onVentilatorControl(control);
                        }
                    }

                    if (commonDialog != null && commonDialog.getDialog() != null && commonDialog.getDialog().isShowing()) {
                        commonDialog.dismiss();
                        commonDialog = null;
                    }
                    navigateToSelected();

                } else {
                    if (ventilatorStatusControl != null) {
                        ventilatorStatusControl.setNoCtrlErr(false);
                        showCommunicationDialog(result);
                    } else {
                        AppLogger.logWarn(TAG, "mDeviceStatusControl is null.");
                    }
                }
            }

            @Override
            public void onDeviceStatusRefresh(ResultCode result, DeviceStatusEntity devStat, String deviceId) {
                dismissProgressDialog();

                if (updateDeviceStatus(result, devStat, deviceId)) {
                    int targetPageIdx = viewPager.getCurrentItem();

                    if (pagerAdapter.getItem(targetPageIdx) instanceof MainFragment) {
                        ((MainFragment) pagerAdapter.getItem(targetPageIdx)).updateInfo(fragmentInfoList.get(targetPageIdx));
                    }
                    deviceStatusControl = null;

                    // recreate page operate listeners
                    if (pagerAdapter.getItem(targetPageIdx) instanceof MainFragment) {
                        ((MainFragment) pagerAdapter.getItem(targetPageIdx)).initControl();
                    }
                } else {
                    showNoPermissionDialog(result);
                }
            }

            @Override
            public void onDeviceStatus(ResultCode result, DeviceStatusEntity devStat, String deviceId) {
                dismissProgressDialog();

                if (updateDeviceStatus(result, devStat, deviceId)) {
                    // the page shows the status as after a refresh
                    onDeviceStatusRefresh(result, devStat, deviceId);
                } else {
                    showRequestFailureDialog(result);
                }
            }

            @Override
            public void onDeviceStatusUpdate(ResultCode result, DeviceStatusEntity devStat, String deviceId) {
                if (updateDeviceStatus(result, devStat, deviceId)) {
                    int targetPageIdx = viewPager.getCurrentItem();

                    if (pagerAdapter.getItem(targetPageIdx) instanceof MainFragment) {
                        // update pager status
                        ((MainFragment) pagerAdapter.getItem(targetPageIdx)).updateInfo(fragmentInfoList.get(targetPageIdx));
                    }
                    deviceStatusControl = null;

                    // recreate page operate listeners
                    if (pagerAdapter.getItem(targetPageIdx) instanceof MainFragment) {
                        ((MainFragment) pagerAdapter.getItem(targetPageIdx)).initControl();
                    }
                } else {
                    showNoPermissionDialog(result);
                }
                pullRefreshLayout.refreshComplete();
            }

            @Override
            public void onDeviceControl(ResultCode result, DeviceStatusControlRefEntity control, boolean simulationSetting, int getApiIdx) {
                lastResult = result;
                MainActivity.this.simulationSetting = simulationSetting;
                if (ResultCode.SUCCESS == result) {
                    nanoEControlResult = control.getNanoEControlResultEntity();
                    ((MainFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).setNanoeBackup(getApiIdx);

                    NanoeSimulationHelper nanoeHelper = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper();
                    if ((nanoeHelper.getDeviceStatus().getDeviceNanoe() != null)
                            && nanoeHelper.getDeviceStatus().getDeviceNanoe() != 0) {
                        nanoeHelper.applyControlResult(nanoEControlResult);
                    }

                    if (nanoEControlResult.getSimulationSettingFlg() && simulationSetting) {
                        if (nanoeHelper.usesSpecialModel()) {
                            if (commonDialog != null && commonDialog.getDialog() != null
                                    && commonDialog.getDialog().isShowing()) {
                                commonDialog.dismiss();
                                commonDialog = null;
                            }
                            resultHandler.onNanoeControlResult(result, nanoEControlResult, true);
                        } else {
                            // resetAndLoadImage checks the simulationSetting field, which was set
                            // from the parameter at the top of this method, so the chain starts
                            // here.
                            resetAndLoadImage();
                        }
                    } else {
                        if (commonDialog != null && commonDialog.getDialog() != null
                                && commonDialog.getDialog().isShowing()) {
                            commonDialog.dismiss();
                            commonDialog = null;
                        }
                        resultHandler.onNanoeControlResult(result, nanoEControlResult, simulationSetting);
                    }
                } else {
                    if (commonDialog != null && commonDialog.getDialog() != null
                            && commonDialog.getDialog().isShowing()) {
                        commonDialog.dismiss();
                        commonDialog = null;
                    }
                    showControlFailureDialog(result);
                }
                // Cleared on every path, so a failed nano-e control is not sent again by
                // navigation or a page change.
                deviceStatusControl = null;
            }

            @Override
            public void onDeviceControlResult(ResultCode result, DeviceStatusControlRefEntity control) {
                if (result == ResultCode.SUCCESS) {
                    deviceStatusControl = null;
                    if (control != null) {
                        // apply result refs to screen
                        if (control.getControl().getDeviceStatusControlBody().getParameters().getOperate() != null
                                && control.getControl().getDeviceStatusBackup() != null
                                && control.getControl().getDeviceStatusBackup().getParameters() != null) {
                            MainActivity.this.onPermissionChanged(
                                    control.getControl().getDeviceStatusControlBody().getParameters().getOperate(),
                                    control.getControl().getDeviceStatusBackup().getParameters().getOperate());
                        }

                        if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof MainFragment) {
                            ((MainFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).applyControlRef(control);
                        } else {
                            ((VentilatorFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).forwardControlRef(control);
                        }
                    }

                    if (commonDialog != null && commonDialog.getDialog() != null && commonDialog.getDialog().isShowing()) {
                        commonDialog.dismiss();
                        commonDialog = null;
                    }
                    navigateToSelected();
                } else {
                    if (deviceStatusControl != null) {
                        deviceStatusControl.setNoCtrlErr(false);
                        showControlFailureDialog(result);
                    } else {
                        AppLogger.logWarn(TAG, "mDeviceStatusControl is null.");
                    }
                }
            }

            @Override
            public void onRefreshDue() {
                // update message status only
                requestMessages(false);
            }
        });
    }

    /**
     * Picks the data source from the launch extras: 130 reloads the current group by id, 230
     * searches every group for the device id in BUNDLE_KEY_CHECK_DEV_ID, an unpaired current
     * device closes the screen, and otherwise the AppState group is used directly. flowHelper is
     * created on every path, including the exit path.
     */
    private void loadInitialData() {
        Bundle bundle = getIntent().getExtras();
        int groupLoadResult = -1;

        if (bundle != null) {
            groupLoadResult = bundle.getInt("BUNDLE_KEY_LOAD_GROUP", -1);
        }

        if (groupLoadResult == 130) {
            requestGroupInfo();
        } else if (groupLoadResult == 230) {
            requestGroupInfoByDevice(bundle.getString("BUNDLE_KEY_CHECK_DEV_ID"));
        } else if (AppState.isCurrentRacUnpaired()) {
            exitScreen();
        } else {
            GroupEntity groupEntity = AppState.getCurrentGroup();
            group = groupEntity;
            // Only this branch records the counts that isPageCountChanged compares; the 130 and
            // 230 branches leave them as they were.
            pairingCount =groupEntity.getPairingList().size();
            deviceCount = group.getDeviceList().size();

            AppLogger.logDebug(TAG, "getData() pairSize = " + pairingCount);
            AppLogger.logDebug(TAG, "getData() deviceSize = " + deviceCount);
            requestMessages(true);
        }

        flowHelper = new DeviceInfoSender();
        flowHelper.setCallback(statusDialogListener);
    }

    /**
     * Builds a flat list in a fixed order: for each pairing its rac entry and then its iaq entry,
     * then the standalone devices. Example: 2 pairings and 1 device give 5 entries. Entries can be
     * null; rebuildFragmentList skips them. Empty lists give an empty result.
     */
    private ArrayList<DeviceIdEntity> collectDeviceList(GroupEntity gEnt) {
        ArrayList<DeviceIdEntity> tempMap = new ArrayList<>();
        if (gEnt.getPairingList().size() > 0) {
            for (PairingEntity pairE : gEnt.getPairingList()) {
                tempMap.add(pairE.getRacDeviceInfo());
                tempMap.add(pairE.getIaqDeviceInfo());
            }
        }
        if (gEnt.getDeviceList().size() > 0) {
            tempMap.addAll(gEnt.getDeviceList());
        }
        return tempMap;
    }

    /**
     * Takes the first group of a successful response, saves it as current and loads messages when
     * it has any device or pairing; an empty group or empty list closes the screen. A failed
     * request closes the progress dialog and shows the request failure dialog, which ends the
     * initial load and closes the screen on OK.
     */
    private void requestGroupInfo() {
        // get the latest data
        AppLogger.logWarn(TAG, "getGroupInfoRequest");
        // The request is configured and given its listener first; execute is called last.
        GroupListRequest request = new GroupListRequest(this);

        request.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        request.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode result, Object response) {
                handleGroupResponse(result, (GroupListEntity) response);
            }

            public void handleGroupResponse(ResultCode result, GroupListEntity response) {

                // check the result code from response
                if (ResultCode.SUCCESS == result) {

                    if (response.getGroupList().size() > 0) {
                        group = response.getGroupList().get(0);
                        PreferencesUtil.setCurrentGroup(MainActivity.this, group);
                        if (group != null && (group.getDeviceList().size() > 0 || group.getPairingList().size() > 0)) {
                            requestMessages(true);
                        } else exitScreen();
                    } else {
                        // no group there, exit screen
                        exitScreen();
                    }
                } else {
                    dismissProgressDialog();

                    showRequestFailureDialog(result);
                }
            }
        });

        // start request
        request.execute();
    }

    /**
     * Loads every group and looks for the one holding deviceId. Error statuses inside a successful
     * response only raise dialogs: a non-200 getIaqStatus code and a non-empty getA2wStatus code
     * each show one, and the search still runs. Groups are scanned in response order and the first
     * match wins; no match closes the screen.
     */
    private void requestGroupInfoByDevice(String deviceId) {
        AppLogger.logWarn(TAG, "getGroupInfoRequest# devId:" + deviceId);
        GroupListRequest request = new GroupListRequest(this);
        request.requestGroupList();

        request.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode result, Object response) {
                handleGroupResponse(result, (GroupListEntity) response);
            }

            public void handleGroupResponse(ResultCode result, GroupListEntity response) {
                if (ResultCode.SUCCESS == result) {
                    AppState.setLoggedIn(response.isUiFlg());
                    DeviceIdEntity ideE = null;
                    GroupEntity searchGroup = null;

                    if (response.getIaqStatus() != null && response.getIaqStatus().getStatusCode() != 200) {
                        String errorMsg = buildErrorMessage();
                        showErrorWithMessage(CommonUtils.toFailureType(response.getIaqStatus().getStatusCode(), response.getIaqStatus().getCode()), errorMsg, null);
                    }

                    if (response.getA2wStatus() != null && !TextUtils.isEmpty(response.getA2wStatus().getCode())) {
                        showApiErrorDialog(false, TAG, response.getA2wStatus().getCode(), null);
                    }

                    if (response.getGroupList().size() > 0) {
                        for (GroupEntity groupEnt : response.getGroupList()) {
                            // find the device in this group
                            List<DeviceIdEntity> deviceIdEntityList = collectDeviceList(groupEnt);

                            // Groups with no devices or pairings are skipped without searching.
                            if (deviceIdEntityList == null || deviceIdEntityList.size() == 0)
                                continue;

                            for (DeviceIdEntity idE : deviceIdEntityList) {
                                if (deviceId.equals(idE.getDeviceGuid())) {
                                    ideE = idE;
                                    break;
                                }
                            }
                            if (ideE != null) {
                                searchGroup = groupEnt;
                                break;
                            }
                        }
                        if (ideE == null) {
                            exitScreen();
                            return;
                        }
                        // Both the found group and the found device are stored as current, so the
                        // page build places this device on the selected page.
                        group = searchGroup;
                        PreferencesUtil.setCurrentGroup(MainActivity.this, group);
                        PreferencesUtil.setCurrentRac(MainActivity.this, ideE);

                        requestMessages(true);
                    } else {
                        // no group there, exit screen
                        exitScreen();
                    }
                } else {
                    dismissProgressDialog();

                    showRequestFailureDialog(result);
                }
            }
        });

        // start request
        request.execute();
    }

    /**
     * Both counters start from 0 so each new control gets the full chain of six preloads; nothing
     * loads unless simulationSetting is true.
     */
    private void resetAndLoadImage() {
        retryCycleCount = 0;
        retryCount = 0;
        // preload image
        if (simulationSetting) {
            String imageUrl = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().buildImageUrl(true, retryCycleCount);
            NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().preloadImage(MainActivity.this, imageUrl, imageLoadListener);
        }
    }

    /**
     * With initData true, the response, successful or not, rebuilds the pages and starts the first
     * status request, so a failed message fetch does not block the screen. With false only
     * hasMessages can change. The load paths and onResume pass true; pull-to-refresh and
     * onRefreshDue pass false.
     */
    private void requestMessages(boolean initData) {
        // check and update current messages
        AppLogger.logWarn(TAG, "getMessagesRequest# isInitData:" + initData);
        MessageListRequest messageRequest = new MessageListRequest(MainActivity.this);
        messageRequest.requestMessageList();

        messageRequest.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode result, Object response) {
                handleMessageResponse(result, (MessageListEntity) response);
            }

            public void handleMessageResponse(ResultCode result, MessageListEntity response) {
                if (ResultCode.SUCCESS == result) {
                    hasMessages = response.getMessageList().size() > 0;
                }
                if (initData) {
                    rebuildFragmentList();
                    deviceController.refreshDeviceStatusCallback();
                }
            }
        });

        messageRequest.execute();
    }

    /**
     * Builds the standard E03 message from this screen's tag and the last error code kept in
     * AppConstants.
     */
    private String buildErrorMessage() {
        return new ErrorMessageBuilder()
                .buildMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
    }

    /**
     * isActive is cleared after finish so any later back click is ignored while the activity winds
     * down.
     */
    private void exitScreen() {
        finish();
        isActive = false;
    }

    /**
     * Clears the stack above HomeActivity and passes jump flag 101.
     */
    void openHome() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_JUMP_FLAG", 101);
        startActivityClearTopWithBundle(HomeActivity.class, bundle);
    }

    /**
     * Refills the same list instance the adapter holds, skipping null entries and type "2"
     * devices, and finds the page of the current device by guid or hash guid. Example: entries A
     * (type 1), B (type 2), C (type 101) with C current give pages A and C, and C sits at position
     * 1. With no match the first page is chosen. The group must yield at least one page, because
     * position cRacPos is read without a size check.
     */
    private void rebuildFragmentList() {
        if (fragmentInfoList == null) {
            fragmentInfoList = new ArrayList<MainFragmentInfoEntity>();
        } else {
            fragmentInfoList.clear();
        }

        MainFragmentInfoEntity infoEntity;
        List<DeviceIdEntity> iDevices = new ArrayList<>();
        iDevices.addAll(collectDeviceList(group));

        // map devices
        final String deviceId;
        final String deviceHashId;
        // Without a current device both ids stay null; the guid test then never matches and the
        // hash test needs a non-null hash.
        if (AppState.getCurrentRac() != null) {
            deviceId = AppState.getCurrentRac().getDeviceGuid();
            deviceHashId = AppState.getCurrentRac().getDeviceHashGuid();
        } else {
            deviceId = null;
            deviceHashId = null;
        }

        int cRacPos = 0;
        int rPos = 0;
        for (int i = 0; i < iDevices.size(); i++) {
            DeviceIdEntity iEnt = iDevices.get(i);
            if (iEnt == null || "2".equals(iEnt.getDeviceType())) continue;
            infoEntity = new MainFragmentInfoEntity();
            final String id = iEnt.getDeviceGuid();
            final String hashId = iEnt.getDeviceHashGuid();

            infoEntity.setDeviceIdEntity(iEnt);

            // A later match overwrites an earlier one, so the last matching page becomes the
            // selected one.
            if (id.equals(deviceId)
                    || (hashId != null && hashId.equals(deviceHashId))
            ) {
                // rPos counts only pages actually added, so cRacPos is a pager position and not an
                // index into iDevices.
                cRacPos = rPos;
            }

            fragmentInfoList.add(infoEntity);
            rPos++;
        }

        // assign pager
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentInfoList);
        }

        // The controller must point at the selected device before requestMessages calls
        // refreshDeviceStatusCallback on it.
        deviceController.setDeviceEntity(fragmentInfoList.get(cRacPos).getDeviceIdEntity());

        if ("101".equals(fragmentInfoList.get(cRacPos).getDeviceIdEntity().getDeviceType())) {
            // init rac for ventilator
            PreferencesUtil.setCurrentRac(MainActivity.this, fragmentInfoList.get(cRacPos).getDeviceIdEntity());
        }
        // Only for type "101" is the header shown, the adapter attached and the pager moved to the
        // selected page; for other types the header is hidden and only the screen title is logged.
        if ("101".equals(fragmentInfoList.get(cRacPos).getDeviceIdEntity().getDeviceType())) {
            setScreenTitle("\u30e1\u30a4\u30f3\u753b\u9762 Ventilator\u5411\u3051");
            // show header
            showHeader();
            if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
                setHeaderTitle(group.getGroupName());
            }

            // setup pager
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(cRacPos);

            setCurrentMenuIndex(fragmentInfoList.get(cRacPos).getDeviceIdEntity().getPermission());
        } else {
            hideHeader();
            setScreenTitle("\u30e1\u30a4\u30f3\u753b\u9762");
        }
    }

    /**
     * pairingCount and deviceCount are the group sizes at the last load; isPageCountChanged
     * compares against them, and onResume updates them just before reloading.
     */
    private int pairingCount = 0;
    private int deviceCount = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                outState.putInt("BUNDLE_KEY_LOAD_GROUP",
                        bundle.getInt("BUNDLE_KEY_LOAD_GROUP", -1));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isCurrentDeviceVentilator()) {
            openHome();
            return;
        } else {
            // enable updates now
            deviceController.enableUpdates();

            // For a non-OK activity result canReload is still false here, so the code waiting for
            // onResumeFragments survives this reset.
            if (canReload) {
                pendingResultCode = -1;
            }

            // show progress dialog
            if (progressDialog == null) {
                progressDialog = showProgressDialog();
            }

            setScreenName("main");
            if (!dataLoading) {

                if (AppState.isCurrentRacUnpaired()) {
                    // current rac was unpaired
                    exitScreen();

                } else if (isPageCountChanged()) {
                    // The launch flag is passed along so a reload started from a 130 launch loads
                    // the group again.
                    Bundle outState = new Bundle();
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        outState.putInt("BUNDLE_KEY_LOAD_GROUP", bundle.getInt("BUNDLE_KEY_LOAD_GROUP", -1));
                    }

                    // The new sizes are stored before the reload; the reloaded instance records
                    // its own counts when it loads.
                    deviceCount = AppState.getCurrentGroup().getDeviceList().size();
                    pairingCount = AppState.getCurrentGroup().getPairingList().size();
                    AppLogger.logDebug(TAG, "onResume reloadActivity");
                    reloadActivity(outState, true);
                } else {
                    // get the latest group info
                    group = AppState.getCurrentGroup();
                    requestMessages(true);
                }
            }

            // The review request is repeated on every resume while reviewPending is set.
            if(reviewPending){
                requestInAppReview();
            }
        }
    }

    @Override
    protected void onPause() {
        // Updates are stopped before the superclass pause, and the control dialog is closed and
        // dropped, so the next control start opens a new one.
        deviceController.disableUpdates();
        super.onPause();
        if (commonDialog != null && commonDialog.getDialog() != null && commonDialog.getDialog().isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    @Override
    protected void onDestroy() {

        AppLogger.logDebug(TAG, "onDestroy start");

        super.onDestroy();

        AppLogger.logDebug(TAG, "onDestroy end");
    }

    @Override
    protected void onHeaderBackClick() {
        // When lockAction returns false the click is ignored.
        if (!app.lockAction(MainActivity.this, "headerLeftClick @" + TAG)) {
            return;
        }

        if (isActive) {
            // Request type 1 makes navigateToSelected close the screen once the control result or
            // the dialog timeout arrives; with nothing to send the screen closes at once. The
            // air-conditioner control is checked first here.
            if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                    && deviceStatusControl.isNoCtrlErr()) {
                deviceController.startDeviceControl(deviceStatusControl, 1);
            } else if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                    && ventilatorStatusControl.isNoCtrlErr()) {
                deviceController.startVentilatorControl(ventilatorStatusControl, 1);
            } else {
                exitScreen();
            }
        }

    }

    /**
     * Each goTo method follows this pattern: an unsent control is sent with the method's request
     * type and the screen opens later from navigateToSelected; with nothing to send it opens at
     * once. Here the code is 7 and the ventilator control is checked first.
     */
    public void goToAllVentilators() {
        if (!app.lockAction(MainActivity.this, "go to all ventilator @" + TAG)) {
            return;
        }
        if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 7);
        } else if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 7);
        } else {
            openActivity(VentilatorAllAirconsActivity.class);
        }
    }

    public void goToAirConditioner() {
        if (!app.lockAction(MainActivity.this, "go to all airconditioner @" + TAG)) {
            return;
        }

        // Request type 5, with the air-conditioner control checked first.
        if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 5);
        } else if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 5);
        } else {
            openActivity(AirConditionerActivity.class);
        }
    }

    public void goToNorriRia() {
        if (!app.lockAction(MainActivity.this, "go to weekly timer @" + TAG)) {
            return;
        }

        // Request type 4, with the air-conditioner control checked first.
        if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 4);
        } else if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 4);
        } else {
            openActivity(NorriRiaListActivity.class);
        }
    }

    public void goToInformation() {
        if (!app.lockAction(MainActivity.this, "go to information @" + TAG)) {
            return;
        }
        // Request type 6, with the air-conditioner control checked first.
        if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 6);
        } else if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 6);
        } else {
            openActivity(InformationActivity.class);
        }
    }

    public void goToStatistics() {
        if (!app.lockAction(MainActivity.this, "go to statistics @" + TAG)) {
            return;
        }

        // Same pattern with request type 3; air conditioner control first.
        if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 3);
        } else if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 3);
        } else {
            openActivity(StatisticActivity.class);
        }

    }

    /**
     * Request type 11, ventilator control first. Only the direct path uses pairId; the deferred
     * path in navigateToSelected reads the pair id from the current page's status.
     */
    public void goToCamsStatistics(String pairId) {
        if (!app.lockAction(MainActivity.this, "go to ventilator statistics @" + TAG)) {
            return;
        }
        if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 11);
        } else if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 11);
        } else {
            Bundle argumentsBundle = new Bundle();
            argumentsBundle.putString("pair_id", pairId);
            argumentsBundle.putString("group_name", group.getGroupName());
            startActivityWithBundle(CAMSMainActivity.class, argumentsBundle);
        }
    }

    public void goToVentilatorStatistics() {
        if (!app.lockAction(MainActivity.this, "go to ventilator statistics @" + TAG)) {
            return;
        }
        // Request type 8, ventilator control first.
        if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 8);
        } else if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 8);
        } else {
            openActivity(VentilatorStatisticsTopActivity.class);
        }
    }

    public void goToVentilatorNorriRia() {
        if (!app.lockAction(MainActivity.this, "go to ventilator weekly timer @" + TAG)) {
            return;
        }
        // Request type 9, ventilator control first.
        if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 9);
        } else if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 9);
        } else {
            openActivity(VentilatorNorriRiaListActivity.class);
        }
    }

    public void goToVentilatorInformation() {
        if (!app.lockAction(MainActivity.this, "go to information @" + TAG)) {
            return;
        }
        // Same request type 6 and target as goToInformation, but the ventilator control is checked
        // first.
        if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 6);
        } else if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 6);
        } else {
            openActivity(InformationActivity.class);
        }
    }

    /**
     * Sends 11012 as both the request code and the result_code extra. onActivityResult switches on
     * the returned result code and has no 11012 case, so such a result ends up in its default
     * branch.
     */
    public void openRoomSettingSuccess(DeviceStatusEntity deviceStatusEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_code", 11012);
        bundle.putParcelable("device_statue", deviceStatusEntity);
        startActivityForResultWithBundle(RoomSettingActivity.class, bundle,
                11012);
    }

    /**
     * Same as openRoomSettingSuccess with 11011; a returned result code of 11011 later shows the
     * nano-e animation in onResumeFragments.
     */
    public void openRoomSettingFailure(DeviceStatusEntity deviceStatusEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_code", 11011);
        bundle.putParcelable("device_statue", deviceStatusEntity);
        startActivityForResultWithBundle(RoomSettingActivity.class, bundle,
                11011);
    }

    public void goToZoneList() {
        if (!app.lockAction(MainActivity.this, "go to zone list @" + TAG)) {
            return;
        }
        // Request type 10; both the direct and the deferred path pass the current page's device
        // name.
        if (deviceStatusControl != null && deviceStatusControl.getHasChanged()
                && deviceStatusControl.isNoCtrlErr()) {
            deviceController.startDeviceControl(deviceStatusControl, 10);
        } else if (ventilatorStatusControl != null && ventilatorStatusControl.isHasChanged()
                && ventilatorStatusControl.isNoCtrlErr()) {
            deviceController.startVentilatorControl(ventilatorStatusControl, 10);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("deviceName", fragmentInfoList.get(viewPager.getCurrentItem()).getDeviceIdEntity().getDeviceName());
            startActivityWithBundle(ZoneListActivity.class, bundle);
        }
    }

    public void openSimulationNotes() {
        // Opened with request code 11013 and no extras; a returned result code of 11013 leads
        // onResumeFragments to ask resultHandler for its follow-up dialog.
        startActivityForResultWithBundle(NanoESimulationNotesActivity.class, null, 11013);
    }

    public void goToNextPage() {
        // Swiping is off, so this and goToPreviousPage are the only ways to change page, and each
        // triggers onPageSelected.
        viewPager.scrollToNext();
    }

    public void goToPreviousPage() {
        viewPager.scrollToPrevious();
    }

    /**
     * The control is marked changed and sent with request type -1, so its result causes no
     * navigation.
     */
    public void sendControl(DeviceStatusControl control) {
        deviceStatusControl = control;
        deviceStatusControl.setHasChanged(true);
        deviceController.startDeviceControl(deviceStatusControl, -1);
    }

    /**
     * The info dialog is opened here rather than waiting for a start callback. isNanoeCtrl sets
     * the controller's silent flag, and the control goes out through startDeviceStatusControl
     * instead of startDeviceControl.
     */
    public void sendControlWithDialog(DeviceStatusControl control, boolean isNanoeCtrl) {
        if (commonDialog == null || commonDialog.getDialog() == null
                || !commonDialog.getDialog().isShowing()) {
            commonDialog = showInfoDialogDefault();
        }

        deviceController.setSilent(isNanoeCtrl);
        deviceStatusControl = control;
        deviceStatusControl.setHasChanged(true);

        deviceController.startDeviceStatusControl(deviceStatusControl, -1);
    }

    /**
     * Request type 0 has no case in navigateToSelected, so the result causes no navigation.
     */
    public void sendVentilatorControl(VentilatorDeviceStatusControl control) {
        ventilatorStatusControl = control;
        ventilatorStatusControl.setHasChanged(true);

        deviceController.startVentilatorControl(ventilatorStatusControl, 0);
    }

    /**
     * Air-conditioner counterpart of sendVentilatorControl, also with request type 0.
     */
    public void sendDeviceControl(DeviceStatusControl control) {
        deviceStatusControl = control;
        deviceStatusControl.setHasChanged(true);

        deviceController.startDeviceControl(deviceStatusControl, 0);
    }

    public void showNanoEAnimation() {
        // The progress dialog is closed first so it does not stay over the animation.
        dismissProgressDialog();
        NanoEAnimationDialog nanoEDialog = new NanoEAnimationDialog();
        nanoEDialog.enableCanceledOnTouchOutside();
        nanoEDialog.setListener(animationDialogListener);
        nanoEDialog.show(getSupportFragmentManager(), NanoEAnimationDialog.TAG);
    }

    /**
     * One shared DeviceInfo whose simulationShowFlg has three states: null (no choice made), true
     * and false. Only false makes closing the animation send the info, and the flag returns to
     * null after sending.
     */
    DeviceInfo deviceInfo = new DeviceInfo();
    NanoEAnimationDialog.AnimationDialogListener animationDialogListener = new NanoEAnimationDialog.AnimationDialogListener() {
        @Override
        public void onCloseClicked(NanoEAnimationDialog animationDialog) {
            // Close and dismiss take the same path, and the flag is reset to null after sending,
            // so if both callbacks fire the info is sent once and the second call only dismisses.
            // Example: the box checked sets false, which sends; unchecked sets true, which only
            // dismisses.
            if (deviceInfo.getSimulationShowFlg() != null) {
                if (!deviceInfo.getSimulationShowFlg()) {
                    showSimulationDialog(animationDialog, deviceInfo);
                    deviceInfo.setSimulationShowFlg(null);
                } else {
                    animationDialog.dismiss();
                }
            } else {
                animationDialog.dismiss();
            }
        }

        @Override
        public void onWebClicked(NanoEAnimationDialog animationDialog) {
            // Uses the Android introduction URL from the resource info when it is present and
            // non-empty, otherwise a fixed fallback address.
            String urlStr = AppState.getResourceInfo().getNanoeIntroductionAndroid() != null
                    && !TextUtils.isEmpty(AppState.getResourceInfo().getNanoeIntroductionAndroid().url)
                    ? AppState.getResourceInfo().getNanoeIntroductionAndroid().url
                    : "https://www.vendor.example/whatsnanoe/?utm_source=android&utm_medium=app&utm_campaign=app_nanoe_simu";

            Uri uri = Uri.parse(urlStr);
            Intent browser = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(browser);
        }

        @Override
        public void onDismissed(NanoEAnimationDialog animationDialog) {
            if (deviceInfo.getSimulationShowFlg() != null) {
                if (!deviceInfo.getSimulationShowFlg()) {
                    showSimulationDialog(animationDialog, deviceInfo);
                    deviceInfo.setSimulationShowFlg(null);
                } else {
                    animationDialog.dismiss();
                }
            } else {
                animationDialog.dismiss();
            }
        }

        @Override
        public void onRememberChanged(NanoEAnimationDialog animationDialog, boolean isChecked) {
            // The flag stores the opposite of the check state, so a checked box is what leads to
            // sending.
            deviceInfo.setSimulationShowFlg(!isChecked);
        }
    };

    /**
     * commonDialog is assigned before the send because statusDialogListener dismisses it without a
     * null check; the animation dialog is passed along so the listener can close it too. Both
     * flags are cleared after sending, so a repeat call does not send the same choice again.
     */
    public void showSimulationDialog(BaseDialog dialog, DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            commonDialog = showInfoDialogDefault();
            flowHelper.sendDeviceInfo(this, deviceInfo, dialog);
            deviceInfo.setVisualizationAvlFlg(null);
            deviceInfo.setSimulationShowFlg(null);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Closes the control dialog, then shows at most one alert, and never for FAILURE_CANCELED. On
     * OK, no-permission closes the screen; any other code first tries the pending navigation,
     * which also resets the request type. Only when nothing navigated and the code is
     * FAILURE_NO_AUTHORITY_OPERATE does the current page get permission 1 and redraw.
     */
    private void showControlFailureDialog(final ResultCode resultCode) {
        if (commonDialog != null && commonDialog.getDialog() != null
                && commonDialog.getDialog().isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (ResultCode.FAILURE_CANCELED == resultCode) {
            return;
        }
        if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
            return;
        }

        String errorMsg = buildErrorMessage();
        logSystemError(errorMsg);
        showErrorWithMessage(resultCode, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onOk(CommonDialog builder) {
                builder.dismiss();
                if (ResultCode.FAILURE_NO_PERMISSION == resultCode) {
                    exitScreen();
                } else if (!navigateToSelected()
                        && ResultCode.FAILURE_NO_AUTHORITY_OPERATE == resultCode) {
                    int targetPosition = viewPager.getCurrentItem();

                    if (pagerAdapter.getItem(targetPosition) instanceof MainFragment) {
                        DeviceStatusEntity deviceStatusEntity = fragmentInfoList.get(targetPosition).getDeviceStatusEntity();
                        // The page's status entity must already exist, since its permission is set
                        // without a null check.
                        deviceStatusEntity.setPermission(1);
                        fragmentInfoList.get(targetPosition).setDeviceStatusEntity(deviceStatusEntity);
                        ((MainFragment) pagerAdapter.getItem(targetPosition)).updateInfo(fragmentInfoList.get(targetPosition));
                    } else {
                        VentilatorDeviceStatusEntity deviceStatusEntity = fragmentInfoList.get(targetPosition).getVentilatorDeviceStatusEntity();
                        deviceStatusEntity.setPermission(1);
                        fragmentInfoList.get(targetPosition).setVentilatorDeviceStatusEntity(deviceStatusEntity);
                        ((VentilatorFragment) pagerAdapter.getItem(targetPosition)).setFragmentInfo(fragmentInfoList.get(targetPosition));
                    }
                }
            }
        });
    }

    private void showRequestFailureDialog(final ResultCode resultCode) {
        // Whether the initial load was still running is captured before dataLoading is cleared,
        // because the OK handler needs it afterwards. Example: a failed first status request sets
        // needInitControl true, so OK closes the screen.
        final boolean needInitControl = dataLoading;
        if (dataLoading) {
            dataLoading = false;
        }
        // Cancelled and waiting-for-permission results end the initial load silently, without a
        // dialog.
        if (ResultCode.FAILURE_CANCELED == resultCode || ResultCode.FAILURE_WAIT_ALLOW == resultCode) {
            // no error dialog for these results
        } else {
            if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
                return;
            }

            String errorMsg = buildErrorMessage();
            // A failed data check replaces the E03 text with the custom parameter-check message
            // under this screen's code prefix.
            if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                errorMsg = new ErrorMessageBuilder()
                        .buildCodePrefix(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(errorMsg);
            showErrorWithMessage(resultCode, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog builder) {
                    builder.dismiss();
                    if (needInitControl || ResultCode.FAILURE_NO_PERMISSION == resultCode) {
                        exitScreen();
                    }
                }
            });
        }
    }

    /**
     * Unlike showRequestFailureDialog it closes the control dialog and leaves dataLoading alone,
     * so OK closes the screen only for no-permission.
     */
    private void showNoPermissionDialog(final ResultCode resultCode) {
        if (commonDialog != null && commonDialog.getDialog() != null
                && commonDialog.getDialog().isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (ResultCode.FAILURE_CANCELED == resultCode || ResultCode.FAILURE_WAIT_ALLOW == resultCode) {
            // no error dialog for these results
        } else {
            if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
                return;
            }

            String errorMsg = buildErrorMessage();
            if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                errorMsg = new ErrorMessageBuilder()
                        .buildCodePrefix(TAG) + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
            }
            logSystemError(errorMsg);
            showErrorWithMessage(resultCode, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog builder) {
                    builder.dismiss();
                    if (ResultCode.FAILURE_NO_PERMISSION == resultCode) {
                        exitScreen();
                    }
                }
            });
        }
    }

    /**
     * The control-failure handling for ventilator results, with server-error text; only
     * FAILURE_CANCELED is silent, so a waiting-for-permission result still shows a dialog.
     */
    private void showCommunicationDialog(final ResultCode resultCode) {
        if (commonDialog != null && commonDialog.getDialog() != null
                && commonDialog.getDialog().isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (ResultCode.FAILURE_CANCELED == resultCode) {
            return;
        }
        if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
            return;
        }

        // Server-error variants build the message from the server prefix and the last error code
        // instead of the E03 text.
        String errMsg = new ErrorMessageBuilder().buildServerErrorPrefix(TAG) + AppConstants.lastErrorCode;
        logSystemError(errMsg);
        showServerErrorWithDialog(resultCode, errMsg, new CommonDialog.CommonDialogListenerAdapter() {
            @Override
            public void onOk(CommonDialog builder) {
                builder.dismiss();
                if (ResultCode.FAILURE_NO_PERMISSION == resultCode) {
                    exitScreen();
                } else if (!navigateToSelected()
                        && ResultCode.FAILURE_NO_AUTHORITY_OPERATE == resultCode) {
                    int targetPosition = viewPager.getCurrentItem();

                    if (pagerAdapter.getItem(targetPosition) instanceof MainFragment) {
                        DeviceStatusEntity deviceStatusEntity = fragmentInfoList.get(targetPosition).getDeviceStatusEntity();
                        deviceStatusEntity.setPermission(1);
                        fragmentInfoList.get(targetPosition).setDeviceStatusEntity(deviceStatusEntity);
                        ((MainFragment) pagerAdapter.getItem(targetPosition)).updateInfo(fragmentInfoList.get(targetPosition));

                    } else {
                        VentilatorDeviceStatusEntity deviceStatusEntity = fragmentInfoList.get(targetPosition).getVentilatorDeviceStatusEntity();
                        deviceStatusEntity.setPermission(1);
                        fragmentInfoList.get(targetPosition).setVentilatorDeviceStatusEntity(deviceStatusEntity);
                        ((VentilatorFragment) pagerAdapter.getItem(targetPosition)).setFragmentInfo(fragmentInfoList.get(targetPosition));
                    }
                }
            }
        });
    }

    /**
     * Same initial-load handling as showRequestFailureDialog, with server-error text and no
     * special case for a failed data check.
     */
    private void showStatusDialogFailure(final ResultCode resultCode) {
        final boolean needInitControl = dataLoading;
        if (dataLoading) {
            dataLoading = false;
        }
        if (ResultCode.FAILURE_CANCELED == resultCode || ResultCode.FAILURE_WAIT_ALLOW == resultCode) {
            // no error dialog for these results
        } else {
            if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
                return;
            }

            String errMsg = new ErrorMessageBuilder().buildServerErrorPrefix(TAG) + AppConstants.lastErrorCode;
            logSystemError(errMsg);
            showServerErrorWithDialog(resultCode, errMsg, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog builder) {
                    builder.dismiss();
                    if (needInitControl || ResultCode.FAILURE_NO_PERMISSION == resultCode) {
                        exitScreen();
                    }
                }
            });
        }
    }

    /**
     * Server-error counterpart of showNoPermissionDialog, used when ventilator status updates
     * fail; OK closes the screen only for no-permission.
     */
    private void showCommandDialog(final ResultCode resultCode) {
        if (commonDialog != null && commonDialog.getDialog() != null
                && commonDialog.getDialog().isShowing()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (ResultCode.FAILURE_CANCELED == resultCode || ResultCode.FAILURE_WAIT_ALLOW == resultCode) {
            // no error dialog for these results
        } else {
            if (alertDialog != null && alertDialog.getDialog() != null && alertDialog.getDialog().isShowing()) {
                return;
            }

            String errMsg = new ErrorMessageBuilder().buildServerErrorPrefix(TAG) + AppConstants.lastErrorCode;
            logSystemError(errMsg);
            showServerErrorWithDialog(resultCode, errMsg, new CommonDialog.CommonDialogListenerAdapter() {
                @Override
                public void onOk(CommonDialog builder) {
                    builder.dismiss();
                    if (ResultCode.FAILURE_NO_PERMISSION == resultCode) {
                        exitScreen();
                    }
                }
            });
        }
    }
}
