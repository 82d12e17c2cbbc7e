/*
 * Shows the air conditioner status check step of the device binding guide and decides when the
 * user may move on to the in-process page. onCreate sets up the views, reads the start page and
 * registered device from the intent, and starts a group list request; the first group in the
 * result becomes the stored current group. On next, the in-process page opens at once unless this
 * is a new part with no selected device reached from one of two start pages. In that case the
 * current group is fetched again and the flow stops once its weighted device count reaches 20.
 * Pending requests are cancelled in onPause.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import callback.ResponseCallback;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.DeviceHttpClient;
import app.network.ResultCode;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.newmode.V2ModuleChangeRouterSettingsActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Map;

public class CACAcStatusConfirmationActivity extends GuidanceBaseActivity {
    private static final String TAG = CACAcStatusConfirmationActivity.class.getSimpleName();
    private TextView contentText;
    private Button nextButton;
    private LinearLayout topLayout;
    private GroupListRequest groupListRequest;
    /**
     * Name of the page that began the flow; onClick compares it with two class names and
     * openInProcessPage passes it on.
     */
    private String startPage;
    private DeviceHttpClient statusPoller;
    /**
     * Device passed in by the caller; onClick only runs the group size check when it is null.
     */
    private DeviceEntity regDevice;
    /**
     * Settings map whose "PARTID" entry must be non-empty for onClick to run the group size check.
     */
    private Map partInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_status_confirm);

        contentText = findViewById(R.id.cac_status_confirm_content);
        nextButton = findViewById(R.id.cac_status_confirm_btn_next);
        topLayout = findViewById(R.id.cac_status_confirm_top);
        initViews();
        partInfo = AppState.getSettingsMap();
        Bundle bundle = getIntent().getExtras();
        // Without extras, startPage and regDevice stay null, so the page name test in onClick
        // fails and next opens the in-process page directly.
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
            regDevice = (DeviceEntity) bundle.getParcelable("BUNDLE_KEY_REG_DEV");
        }

        statusPoller = new DeviceHttpClient(this);

        groupListRequest = new GroupListRequest(this);
        // The listener is attached before execute so the first result reaches onGroupListLoaded.
        groupListRequest.setListener(
                (ResponseCallback<GroupListEntity>)
                        (resultCode, groupListEntity) -> onGroupListLoaded(resultCode, groupListEntity));
        groupListRequest.execute();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling both clients on pause means no late result arrives while the screen is in the
        // background.
        groupListRequest.cancelRequests();
        statusPoller.cancelAllRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Observer for async task callback.
     */
    private void onGroupListLoaded(ResultCode resultCode, GroupListEntity groupListEntity) {
        if (ResultCode.SUCCESS == resultCode) {
            // An empty group list leaves the stored current group as it was.
            if (groupListEntity.getGroupList().size() > 0) {
                PreferencesUtil.setCurrentGroup(this, groupListEntity.getGroupList().get(0));
            }
        } else {
            // The message joins the E03 code text for this screen with the last error code, then
            // is logged and shown.
            String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG)
                    + AppConstants.lastErrorCode;
            logSystemError(errorMessage);
            showMaintenanceOrError(resultCode, errorMessage);
        }
    }

    /**
     * This method for open next page
     */
    private void openInProcessPage() {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        bundle.putParcelable("BUNDLE_KEY_REG_DEV", regDevice);
        // The start page and device are carried forward unchanged, with request code 2025.
        CACAcStatusConfirmationActivity.this.startActivityForResultNoHistory(CACAcStatusConfirmInProcessActivity.class, bundle , 2025);
    }

    /**
     * This method to request group list
     */
    private void requestGroupList() {
        groupListRequest = new GroupListRequest(this);
        // Needs AppState to already hold a current group, whose id selects the group to fetch.
        groupListRequest.requestGroupListFor(AppState.getCurrentGroup().getGroupId());
        groupListRequest.setListener( new ResponseCallback<GroupListEntity>() {
            @Override
            public void onResult(ResultCode resultCode,
                          GroupListEntity groupListEntity) {
                if (ResultCode.SUCCESS == resultCode) {
                    GroupEntity currentGroup = null;
                    if (groupListEntity.getGroupList().size() > 0) {
                        currentGroup = groupListEntity.getGroupList().get(0);
                        PreferencesUtil.setCurrentGroup(CACAcStatusConfirmationActivity.this, currentGroup);
                    }
                    // Pairings count twice toward the limit of 20
                    int groupSize = currentGroup == null ? 0 : currentGroup.getDeviceList().size()
                            + (currentGroup.getPairingList().size() * 2);
                    // For example, 12 devices and 4 pairings give 12 + 8 = 20, which fails and
                    // shows the limit alert; 10 devices and 4 pairings give 18 and proceed. A
                    // response with no group counts as 0.
                    if (groupSize < 20) {
                        // The progress dialog opened in onClick is dismissed on every result
                        // branch before navigating or alerting.
                        dismissProgressDialog();
                        openInProcessPage();
                    } else {
                        dismissProgressDialog();
                        String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E01, TAG) +
                                new ErrorCodeMapper().getCustomError("ERROR_KEY_TWENTY_DEVICES_OTHER");
                        logSystemError(errorMessage);
                        showAlert(getLocalizedString("T3801"), errorMessage);
                    }

                } else {
                    dismissProgressDialog();
                    String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG)
                            + AppConstants.lastErrorCode;
                    // A data check failure replaces the generic E03 message with the parameter
                    // check message.
                    if (resultCode == ResultCode.DATA_CHECK_FAIL) {
                        errorMessage = new ErrorMessageBuilder().buildDataCheckErrorMessage(TAG)
                                + new ErrorCodeMapper().getCustomError("ERROR_KEY_PARAMETER_CHECK_FAILED");
                    }
                    CACAcStatusConfirmationActivity.this.logSystemError(errorMessage);
                    showMaintenanceOrError(resultCode, errorMessage);
                }
            }
        });
        // execute runs only after the listener is set, as in onCreate.
        groupListRequest.execute();
    }



    /**
     * Init all views's text and context for pages
     */
    private void initViews() {
        setHeaderTitle(getLocalizedString("P10301"));
        // Set layout height
        adjustTopLayoutHeight();
        // Set string
        contentText.setText(getLocalizedString("P10302"));
        nextButton.setText(getLocalizedString("P10303"));
        nextButton.setOnClickListener(this::onClick);
        showStep2();
        applyLocaleTypeface();
    }

    /**
     * Adjusts the minimum height of the top area to the screen height.
     */
    private void adjustTopLayoutHeight() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        // Real size includes system bars, so the full physical height is the starting point.
        final int screenHeight = point.y;
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height) * 2;
        final int bottomAreaHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom) +
                getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn) +
                getResources().getDimensionPixelSize(R.dimen.common_button_height) * 3;
        // Estimates the status bar as 3.75% of the screen; a 2000 px screen gives 75 px.
        int statusBarHeight1 = (int) (screenHeight * 0.0375);
        // For example, 2000 − 75 − two headers − the bottom area (margin, gap and three button
        // heights) becomes the top area's minimum height.
        topLayout.setMinimumHeight(screenHeight - statusBarHeight1 - headerHeight - bottomAreaHeight);
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Old left and right both 0 marks the first layout pass; the estimated status bar
                // is then replaced by the real top of the visible display frame.
                if (oldLeft == 0 && oldRight == 0) {
                    Rect testRect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(testRect);
                    topLayout.setMinimumHeight(screenHeight - testRect.top - headerHeight - bottomAreaHeight);
                }
            }
        });
    }
    /**
     * This method to apply locale of the type-face
     */
    private void applyLocaleTypeface() {
        // Only when the stored language name is "my" do the text and button switch to the regular
        // typeface.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View v) {
        // When lockAction returns false, the click is dropped.
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if (v.getId() == R.id.cac_status_confirm_btn_next) {
            progressDialog = showProgressDialog();
            // The group size check runs only if all four hold: no registered device, a non-empty
            // part id, a start page of AddNewCACAirConActivity or
            // V2ModuleChangeRouterSettingsActivity, and no selected device.
            if (regDevice == null && !TextUtils.isEmpty((CharSequence) partInfo.get("PARTID"))
                    && (AddNewCACAirConActivity.class.getSimpleName().equals(startPage)
                        || V2ModuleChangeRouterSettingsActivity.class.getSimpleName().equals(startPage))
                    && AppState.getSelectedDevice() == null) {
                requestGroupList();
            } else {
                openInProcessPage();
            }
        }
    }
}
