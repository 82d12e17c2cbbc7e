/*
 * Guides the user through checking the adapter's Wi-Fi status and permission steps, then moves to
 * the in-process page. Texts and images come from getDeviceManager by GuideKey. onCreate starts a
 * group list request whose success stores the first group as the current group. Next shows a
 * progress dialog; for a new registration with a part ID that started from adding a new unit or
 * from the router change page, it first fetches the current group to check its size, and otherwise
 * opens the in-process page at once. Cancel opens the unlink dialog, and onPause cancels pending
 * requests on both the client and the group request.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;
import app.network.AppConstants;
import app.network.DeviceSetupClient;
import app.network.ResultCode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;

/**
 * Global adapter status check page
 */

public class GlobalStatusConfirmationActivity extends GuidanceBaseActivity {

    private static final String TAG = GlobalStatusConfirmationActivity.class.getSimpleName();

    /**
     * text value
     */
    private TextView contentText;
    private ImageView contentImage;
    private TextView step1Text9;
    private ImageView step1Image;
    private TextView step2Text9;
    private ImageView step2Image;
    private TextView step3Text8;
    private ImageView step3Image;
    private TextView step4Text;
    private Button nextButton;
    private Button cancelButton;

    private String startPage;
    private DeviceEntity device;
    private DeviceSetupClient connector;
    /**
     * Snapshot of the settings map taken in onCreate; only its "PARTID" entry is read, on Next.
     */
    private Map<String, String> deviceInfo;

    /**
     * Reassigned in requestGroupList, so onPause cancels only the most recent request object.
     */
    GroupListRequest groupListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_status_confirm);
        // find views
        contentText = findViewById(R.id.global_status_confirm_content);
        contentImage = findViewById(R.id.global_status_confirm_content_img);
        step1Text9 = findViewById(R.id.global_status_confirm_step1);
        step1Image = findViewById(R.id.global_status_confirm_step1_img);
        step2Text9 = findViewById(R.id.global_status_confirm_step2);
        step2Image = findViewById(R.id.global_status_confirm_step2_img);
        step3Text8 = findViewById(R.id.global_status_confirm_step3);
        step3Image = findViewById(R.id.global_status_confirm_step3_img);
        step4Text = findViewById(R.id.global_status_confirm_step4);
        nextButton = findViewById(R.id.global_status_confirm_btn_next);
        cancelButton = findViewById(R.id.global_status_confirm_btn_cancel);
        // setup UI
        setupContent();
        // Read after setupContent, since none of the page content depends on the extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
            device = bundle.getParcelable("BUNDLE_KEY_REG_DEV");
        }
        deviceInfo = AppState.getSettingsMap();
        connector = new DeviceSetupClient(this, getDeviceManager().getTitle(this));

        // This first request is not given a group ID, unlike requestGroupList, and its result only
        // updates the stored current group.
        groupListRequest = new GroupListRequest(this);
        groupListRequest.setListener((resultCode, response) -> saveGroupOnSuccess(resultCode, (GroupListEntity) response));
        groupListRequest.execute();

    }

    @Override
    protected void onPause() {
        super.onPause();
        connector.cancelAll();
        groupListRequest.cancelRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        // When lockAction returns false, the click is ignored.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.global_status_confirm_btn_next) {
            progressDialog = showProgressDialog();

            // All three must hold: for example, no device, a non-empty part ID and startPage
            // "AddNewVentilator" lead to the group check, while a passed device goes straight on.
            if (device == null && !TextUtils.isEmpty(deviceInfo.get("PARTID")) &&
                    ("AddNewVentilator".equals(startPage) || GlobalRouterChangeActivity.class.getSimpleName().equals(startPage))) {
                requestGroupList();
            } else {
                openInProcessPage();
            }
        } else if (viewId == R.id.global_status_confirm_btn_cancel) {
            showSkillUnlinkDialog();
        }

    }

    private void openInProcessPage() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putParcelable("BUNDLE_KEY_REG_DEV", device);
        // device may be null here and is forwarded as is; request code 2025.
        startActivityForResultWithBundle(GlobalStatusConfirmInProcessActivity.class, bundle,
                2025);
    }

    private void setupContent() {
        // as following control of layout naming rule, name UI control here
        setHeaderTitle(getLocalizedString("P13407"));
        contentText.setText(getDeviceManager().getText(GuideKey.DEVICE_WIFI_STATUES));
        contentImage.setImageResource(getDeviceManager().getDrawable(GuideKey.DEVICE_WIFI_STATUES_DRAW));
        step1Text9.setText(getDeviceManager().getText(GuideKey.SEND_PERMISSION_STEP1_WORD));
        step1Image.setImageResource(getDeviceManager().getDrawable(GuideKey.SEND_PERMISSION_STEP1_DRAW));
        step2Text9.setText(getDeviceManager().getText(GuideKey.SEND_PERMISSION_STEP2_WORD));
        step2Image.setImageResource(getDeviceManager().getDrawable(GuideKey.SEND_PERMISSION_STEP2_DRAW));
        step3Text8.setText(getDeviceManager().getText(GuideKey.SEND_PERMISSION_STEP3_WORD));
        step3Image.setImageResource(getDeviceManager().getDrawable(GuideKey.SEND_PERMISSION_STEP3_DRAW));
        step4Text.setText(getDeviceManager().getText(GuideKey.SEND_PERMISSION_LAST_WORD));
        nextButton.setText(getLocalizedString("P13406"));
        nextButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P13408"));
        cancelButton.setOnClickListener(this::onClick);
        showStep2();
    }

    private void requestGroupList() {

        // A new request object is made for the current group's ID, and its listener is set before
        // execute.
        groupListRequest = new GroupListRequest(this);
        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupListRequest.setListener((resultCode, response) -> handleGroupListResult(resultCode, (GroupListEntity) response));
        groupListRequest.execute();
    }

    private void handleGroupListResult(ResultCode resultCode, GroupListEntity responseContent) {
        if (ResultCode.SUCCESS == resultCode) {
            GroupListEntity groupList = responseContent;
            GroupEntity groupEntity = null;
            // An empty list leaves groupEntity null and count 0, so the flow goes on to the
            // in-process page.
            if (groupList.getGroupList().size() > 0) {
                groupEntity = groupList.getGroupList().get(0);
                //After getGroupList, need to save
                PreferencesUtil.setCurrentGroup(this, groupEntity);
            }
            int count = 0;
            if (groupEntity != null) {
                // Each pairing counts twice. Example: 12 devices and 4 pairings give 20, which
                // blocks; 12 and 3 give 18, which proceeds.
                count = groupEntity.getDeviceList().size() + 2 * groupEntity.getPairingList().size();
            }
            // The limit is exclusive, so a count of 19 is the highest that continues.
            if (count < 20) {
                dismissProgressDialog();//所有请求完毕dismiss
                openInProcessPage();
            } else {
                dismissProgressDialog();
                // too many devices in the group
                ErrorMessageBuilder errorMsg = new ErrorMessageBuilder();
                ErrorCodeMapper errorServer = new ErrorCodeMapper();
                // The status code plus the twenty-device key is logged and then shown with the
                // T11034 title as a message only.
                String theDetailErrorCode = errorMsg.buildStatusErrorMessage(TAG);
                String theCustErrKey = errorServer.getCustomError("ERROR_KEY_TWENTY_DEVICES_OTHER");

                String theErrorRR = theDetailErrorCode + theCustErrKey;
                logSystemError(theErrorRR);
                String title = getLocalizedString("T11034");
                showMessageOnly(title, theErrorRR);
            }
        } else {
            dismissProgressDialog();
            // server error
            ErrorMessageBuilder errorMsg = new ErrorMessageBuilder();
            String theErrorCode = errorMsg.buildServerErrorMessage(TAG);

            // The default text is the server error code plus the last error code held in
            // AppConstants.
            String theErrorRR = theErrorCode + AppConstants.lastErrorCode;
            // A data check failure replaces that text with the status code plus the
            // parameter-check key.
            if (ResultCode.DATA_CHECK_FAIL == resultCode) {
                ErrorMessageBuilder errorMsg10 = new ErrorMessageBuilder();
                ErrorCodeMapper errorServer10 = new ErrorCodeMapper();
                String theDetailErrorCode10 = errorMsg10.buildStatusErrorMessage(TAG);
                String theCustErrKey10 = errorServer10.getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                theErrorRR = theDetailErrorCode10 + theCustErrKey10;
            }
            logSystemError(theErrorRR);
            handleServerErrorAlt(resultCode, theErrorRR);
        }
    }

    /**
     * Stores the first group like handleGroupListResult but applies no device count; on error it
     * neither logs nor treats DATA_CHECK_FAIL separately.
     */
    private void saveGroupOnSuccess(ResultCode resultCode, GroupListEntity responseContent) {
        if (ResultCode.SUCCESS == resultCode) {
            GroupListEntity groupList = responseContent;
            if (groupList.getGroupList().size() > 0) {
                PreferencesUtil.setCurrentGroup(this, groupList.getGroupList().get(0));
            }
        } else {
            ErrorMessageBuilder errorMsg = new ErrorMessageBuilder();
            String theErrorCode = errorMsg.buildServerErrorMessage(TAG);
            String theErrorRR = theErrorCode + AppConstants.lastErrorCode;
            handleServerErrorAlt(resultCode, theErrorRR);
        }
    }

}
