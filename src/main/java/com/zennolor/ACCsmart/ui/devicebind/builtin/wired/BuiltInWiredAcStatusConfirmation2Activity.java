/*
 * Shows the second built-in wired status confirmation page and gates the move to
 * BuiltInAcStatusConfirmInProcessActivity. onCreate starts a group list request, and saveGroupInfo
 * stores the first group in its response as the current group. A Next tap may instead trigger a
 * fresh request for the current group. checkDeviceLimit counts the devices in that response and
 * either opens the in-process page or shows a limit error. groupListRequest holds the latest
 * request, and onPause cancels it together with apiClient.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.wired;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAcStatusConfirmInProcessActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInRouterChangeActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

import app.network.AppConstants;
import app.network.DeviceApiClient;
import app.network.ResultCode;

/**
 * 有线AC状态确认第2步页面。点击"下一步"时，必要时先刷新组信息并检查设备数量上限(20)，
 * 通过后启动BuiltInAcStatusConfirmInProcessActivity。
 */
public class BuiltInWiredAcStatusConfirmation2Activity extends GuidanceBaseActivity {

    private static final String TAG = BuiltInWiredAcStatusConfirmation2Activity.class.getSimpleName();
    private AutoSizeTextView contentText;
    private AutoSizeTextView stepText;
    private AutoSizeTextView nextButton;
    private AutoSizeTextView pressText;
    private GroupListRequest groupListRequest;

    private String startPage;
    private DeviceEntity regDevice;
    /**
     * Raw settings map from AppState, read only for the PARTID entry in onClick; it is assigned
     * after setupViews, which does not use it.
     */
    private Map settingsMap;

    private DeviceApiClient apiClient;
    public final Object lock = new Object();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_statues_confirmation2);
        findViews();
        setupViews();

        settingsMap = AppState.getSettingsMap();

        // 获取上一页面传过来的bundle
        Bundle extras = getIntent().getExtras();
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        // Stays null when the caller passed no device; a null here is one of the conditions for
        // refreshing the group list on Next.
        regDevice = extras.getParcelable("BUNDLE_KEY_REG_DEV");

        apiClient = new DeviceApiClient(this);

        // 初始化组列表请求并监听响应，最后执行发送请求
        groupListRequest = new GroupListRequest(this);
        // The listener is set before execute so the response is routed to saveGroupInfo.
        groupListRequest.setListener((object1, object2) -> saveGroupInfo(object1, (GroupListEntity) object2));
        groupListRequest.execute();
    }

    /** Binds view references from the layout resource. */
    private void findViews() {
        contentText = findViewById(R.id.builtin_wired_statues_confirmation2_content);
        stepText = findViewById(R.id.builtin_wired_statues_confirmation2_step);
        nextButton = findViewById(R.id.bt_builtin_wired_statues_confirmation2_next);
        pressText = findViewById(R.id.builtin_wired_statues_confirmation2_press);
    }

    /** Sets up localised text, header title, and step indicator. */
    private void setupViews() {
        // Header + step indicator
        setHeaderTitle(getLocalizedString("P26501"));
        showStep2();

        Bundle extras = getIntent().getExtras();
        startPage = extras.getString("BUNDLE_KEY_START_PAGE");

        contentText.setText(getLocalizedString("P26502"));
        stepText.setText(getLocalizedString("P26503"));
        nextButton.setText(getLocalizedString("P26504"));
        nextButton.setOnClickListener(this::onClick);
        pressText.setText(getLocalizedString("P26505"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels whichever group list request was created last, either the one from onCreate or
        // the one from requestGroupList.
        groupListRequest.cancelRequests();

        // 取消请求
        apiClient.cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * <p>加载 GroupList响应 回调结果处理</p>
     * <p>成功时保存组基本信息，失败时显示错误</p>
     *
     * @param requestStatus 请求结果
     * @param response      组列表响应
     */
    private void saveGroupInfo(ResultCode requestStatus, GroupListEntity response) {
        // 如果请求成功
        if (ResultCode.SUCCESS == requestStatus) {
            // 保存组基本信息
            if (response.getGroupList().size() > 0) {
                // An empty group list saves nothing here.
                PreferencesUtil.setCurrentGroup(this, response.getGroupList().get(0));
            }
        } else {
            // 获取服务器返回报错错误信息
            String sErrMsg = new ErrorMessageBuilder()
                    .build(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            // The error is logged and then handed to the base handler with the raw result code;
            // the progress dialog is not touched here.
            logSystemError(sErrMsg);
            handleServerErrorMessage(requestStatus, sErrMsg);
        }
    }

    /**
     * 防抖校验后显示进度对话框；未指定注册设备且需要时先刷新组信息，否则直接跳转下一页。
     */
    public void onClick(View view) {
        // The lock check runs before the dialog is shown, so a refused tap shows nothing.
        if (!app.lockAction(this, "button click @" + TAG))
            return;
        // 显示对话框
        progressDialog = showProgressDialog();

        // 刷新组信息
        if (regDevice == null
                && (!TextUtils.isEmpty((CharSequence) settingsMap.get("PARTID"))
                || ((AddNewAirConActivity.class.getSimpleName().equals(startPage)
                || BuiltInRouterChangeActivity.class.getSimpleName().equals(startPage))
                && AppState.getSelectedDevice() == null))) {
            // A refresh happens only when no device was passed and either PARTID is non-empty, or
            // the flow started from AddNewAirConActivity or BuiltInRouterChangeActivity with no
            // selected device. Example: regDevice is null, PARTID is empty, startPage is
            // "AddNewAirConActivity" and there is no selected device, so the group list is
            // checked. In the same case with a selected device, the page opens directly.
            requestGroupList();
        } else {
        	// 准备跳转下一个页面BuiltInAcStatusConfirmInProcessActivity
            openInProcessPage();
        }
    }

    /**
     * 刷新当前组的组信息，响应交给checkDeviceLimit()检查设备数量上限。
     */
    private void requestGroupList() {
        // 初始化组列表请求并监听响应，最后执行发送请求
        groupListRequest = new GroupListRequest(this);

        // Requires a current group in AppState; the request targets its id, and setting the
        // listener before execute routes the reply to checkDeviceLimit.
        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupListRequest.setListener((object1, object2) -> checkDeviceLimit(object1, (GroupListEntity) object2));
        groupListRequest.execute();
    }

    /**
     * 将startPage、regDevice和isFromWired标志传递给BuiltInAcStatusConfirmInProcessActivity，
     * 请求代码为2025。
     */
    private void openInProcessPage() {
        Bundle bundle = new Bundle();
        // The same start page and device this page received are passed on, including a null
        // device.
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putParcelable("BUNDLE_KEY_REG_DEV", regDevice);
        bundle.putBoolean("isFromWired", true);
        startActivityForResultNoHistory(BuiltInAcStatusConfirmInProcessActivity.class, bundle,
                2025);
    }

    /**
     * <p>检查registeredDeviceNum。</p>
     * <p>如果达到最大注册数(20)弹出提示框</p>
     * <p>如果小于则跳转下一个页面</p>
     *
     * @param executeResult 请求结果
     * @param response      组列表响应
     */
    private void checkDeviceLimit(ResultCode executeResult, GroupListEntity response) {
        // 如果请求成功
        if (ResultCode.SUCCESS == executeResult) {
            // 保存组基本信息
            GroupEntity groupInfo = null;
            if (response.getGroupList().size() > 0) {
                groupInfo = response.getGroupList().get(0);
                // Only the first group is used; an empty list leaves groupInfo null and the count
                // at 0, so the page opens.
                PreferencesUtil.setCurrentGroup(this, groupInfo);
            }

            // 如果已经注册完成的组下面设备数量大于等于20，显示错误对话框
            int registeredDeviceNum = 0;
            if (groupInfo != null) {
                registeredDeviceNum += groupInfo.getDeviceList().size();
                // Each pairing counts as two devices. Example: 14 devices and 3 pairings give 14 +
                // 6 = 20, which reaches the limit; with 2 pairings the total is 18 and the page
                // opens.
                registeredDeviceNum += groupInfo.getPairingList().size() * 2;
            }
            // The progress dialog is dismissed on every branch of this method before it navigates
            // or shows an error.
            if (registeredDeviceNum < 20) {
                // 关闭进度对话框并跳转
                dismissProgressDialog();
                openInProcessPage();
            } else {
                // 关闭进度对话框
                dismissProgressDialog();

                // 弹出提示框
                ErrorMessageBuilder errMsgBuilder = new ErrorMessageBuilder();
                // Code 1506 is fixed for the limit case instead of being taken from
                // AppConstants.lastErrorCode.
                String sErrMsg = errMsgBuilder.build(ErrorCodes.E01, TAG, 1506);
                logSystemError(sErrMsg);
                showCloseDialog(getLocalizedString("T3801"), sErrMsg, null);
            }

        } else {
            // 关闭进度对话框
            dismissProgressDialog();

            // 获取服务器返回报错错误信息
            ErrorMessageBuilder errMsgBuilder = new ErrorMessageBuilder();
            ErrorCodes errCode = ErrorCodes.E03;
            // The default message uses the last server error code; it is replaced below only for a
            // data check failure.
            String sErrMsg = errMsgBuilder.build(errCode, TAG, AppConstants.lastErrorCode);

            // 参数校验失败时使用专用的错误信息
            ResultCode checkParams = ResultCode.DATA_CHECK_FAIL;
            if (executeResult == checkParams) {
                String errKey = "ERROR_KEY_PARAMETER_CHECK_FAILED";
                // The prefix built from TAG is joined with the mapped parameter-check text instead
                // of the server code.
                sErrMsg = new ErrorMessageBuilder().buildPrefix(TAG) + new ErrorCodeMapper().getMessage(errKey);
            }
            logSystemError(sErrMsg);

            // 根据API错误代码处理错误显示相关
            handleServerErrorMessage(executeResult, sErrMsg);
        }
    }
}
