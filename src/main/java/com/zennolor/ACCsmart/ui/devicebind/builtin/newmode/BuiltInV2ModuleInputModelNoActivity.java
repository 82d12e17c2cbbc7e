/*
 * Lets the user enter or confirm an air conditioner model number and checks it with the server
 * before moving on to adapter password registration. validateModelNumber checks the input locally,
 * and the next button then sends the typed part id with the module's comm id. When the server
 * returns 0, the part id is stored in AppState. For the add-new and router-change flows, a group
 * list request first confirms that the current group has room for another device; other flows go
 * straight to the register screen. Both listeners share one bundle that carries the start page
 * forward.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import com.zennolor.ACCsmart.utils.PreferencesUtil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.devicebind.AddNewAirConActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.BuiltInAdapterExchangeActivity;
import com.zennolor.ACCsmart.ui.home.HomeActivity;
import com.zennolor.ACCsmart.ui.view.BuiltInV2ModuleCommonDialog;
import com.zennolor.ACCsmart.ui.view.BuiltInV2StepProgressView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;

import app.errorcode.ErrorMessageBuilder;
import app.errorcode.ErrorCodes;

import java.util.HashSet;
import java.util.Set;

import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.AppState;

import app.network.ResultCode;

import request.ModelNumberRegisterRequest;
import request.GroupListRequest;

@SuppressLint("NonConstantResourceId")
public class BuiltInV2ModuleInputModelNoActivity extends V2GuidanceBaseActivity {
    private static final String TAG = BuiltInV2ModuleInputModelNoActivity.class
            .getSimpleName();

    @BindView(R.id.builtin_input_model_step_progress_view)
    BuiltInV2StepProgressView builtinInputModelStepProgressView;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.dev_name_tv)
    TextView mDevNameTv;
    @BindView(R.id.label_tv)
    TextView mLabelTv;
    @BindView(R.id.model_et)
    DeleteIconEditText mModelNumberEt;
    @BindView(R.id.btn_next)
    Button mNextBtn;

    /**
     * Created in onCreate; the model number request is always sent first, and the group list
     * request only follows it when successful.
     */
    private ModelNumberRegisterRequest deviceRegisterRequest;
    private GroupListRequest groupListRequest;

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        if(view.getId() == R.id.btn_next) {
            if (validateModelNumber()) {
                progressDialog = showProgressDialog();
                String partId = mModelNumberEt.getText().toString();
                // The comm id comes from module info in AppState, which must already be set when
                // this screen is used.
                String commId = AppState.getModuleInfo().getCommId();
                deviceRegisterRequest.setModelParams(partId, commId);
                deviceRegisterRequest.execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The pending model number request is cancelled after the base back handling runs; the
        // group list request is not cancelled here.
        deviceRegisterRequest.cancel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_v2_module_input_model_no);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE_V2", "");
        }
        // Clears any part id left over from an earlier attempt, so the register screen only sees a
        // value confirmed on this visit.
        AppState.setInputPartId(null);

        initViews();
        // Built once with the start page and captured by both listeners, so the next screen
        // receives the same start page.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE_V2", startPage);
        deviceRegisterRequest = new ModelNumberRegisterRequest(this);
        deviceRegisterRequest.setOnResultListener((resultCode, data) -> BuiltInV2ModuleInputModelNoActivity.this.onRegisterResult(bundle, resultCode, data));
        groupListRequest = new GroupListRequest(this);
        groupListRequest.setOnResultListener((resultCode, data) -> BuiltInV2ModuleInputModelNoActivity.this.onGroupListResult(bundle, resultCode, data));
    }

    private void initViews() {
        setHeaderTitle(getLocalizedString("P31301"));
        Set<Integer> completedSteps = new HashSet<>();
        completedSteps.add(0);
        completedSteps.add(1);
        // Steps 0 and 1 are shown as done, the same as on the adaptor register screen.
        builtinInputModelStepProgressView.setCompletedSteps(completedSteps);
        mContentTv.setText(getLocalizedString("P31302"));
        mDevNameTv.setText(getLocalizedString("P31303"));
        mLabelTv.setText(getLocalizedString("P31304"));
        mNextBtn.setText(getLocalizedString("P31305"));
        mNextBtn.setTypeface(getMediumTypeface());
        mModelNumberEt.setHintWithListener(getLocalizedString("P31304"), this);

        mModelNumberEt.setEmojiEdit(false);
        // For the add-new and router-change flows, a scanned device fills in its name and model
        // number; without one, a default label is shown and the field stays empty.
        if(AddNewAirConActivity.class.getSimpleName().equals(startPage) || BuiltInV2ModuleRouterChangeActivity.class.getSimpleName().equals(startPage)) {
            DeviceEntity scandeviceInfo = AppState.getScannedDevice();
            if (scandeviceInfo == null) {
                mDevNameTv.setText(getLocalizedString("P7202"));
            } else {
                mDevNameTv.setText(scandeviceInfo.getDeviceName());
                mModelNumberEt.setText(scandeviceInfo.getDeviceModuleNumber());
            }
        }
        // For the exchange flow, the name and model number of the device being replaced are filled
        // in.
        if(BuiltInAdapterExchangeActivity.class.getSimpleName().equals(startPage)){
            mDevNameTv.setText(AppState.getExchangeDevice().getDeviceName());
            mModelNumberEt.setText(AppState.getExchangeDevice().getDeviceModuleNumber());
        }
        mModelNumberEt.setEmojiEdit(false);
    }


    /**
     * Checks run in order: empty, invalid-width characters, special characters, then length. Each
     * failure shows a dialog and returns false, and the last three share message T7202. For
     * example, 21 characters fail while 20 pass.
     */
    private boolean validateModelNumber() {
        String inputString = mModelNumberEt.getText().toString();
        String location = new ErrorMessageBuilder().buildLocation(
                ErrorCodes.E01, this.getClass().getSimpleName(),"ERROR_KEY_DEVICE_REGISTER_INFO");
        setErrorLocation(location);

        if(TextUtils.isEmpty(inputString)) {
            showErrorDialog(location, LanguageManager.getInstance().getMessage("T7201"));
            return false;
        } else if(CommonUtils.hasInvalidWidthChar(inputString)) {
            showErrorDialog(location, LanguageManager.getInstance().getMessage("T7202"));
            return false;
        } else if(CommonUtils.hasSpecialChar(inputString)) {
            showErrorDialog(location, LanguageManager.getInstance().getMessage("T7202"));
            return false;
        } else if(inputString.length() > 20) {
            // length validation
            showErrorDialog(location, LanguageManager.getInstance().getMessage("T7202"));
            return false;
        }

        return true;
    }

    /**
     * Register model number complete listener
     */
    private void onRegisterResult(Bundle bundle, ResultCode resultCode, CommonResultEntity modelNoExistEntity) {
        if (ResultCode.SUCCESS == resultCode) {
            if (modelNoExistEntity.getResult().intValue() == 0) {
                // Stored only after the server accepts the number, with 0 as the accepting result;
                // the adaptor register screen reads it later.
                AppState.setInputPartId(mModelNumberEt.getText().toString());
                if(startPage.equals(AddNewAirConActivity.class.getSimpleName()) || BuiltInV2ModuleRouterChangeActivity.class.getSimpleName().equals(startPage)) {
                    // Only the add-new and router-change flows check the group's device count
                    // first, using the current group's id.
                    groupListRequest.setGroupId(AppState.getCurrentGroup().getGroupId());
                    groupListRequest.execute();
                }else{
                    dismissProgressDialog();
                    startActivityForResultWithBundle(BuiltInV2ModuleAdaptorRegisterActivity.class, bundle, 2023);
                }
            } else {
                // Any result value other than 0 rejects the model number; the dialog only closes
                // and the user stays on this screen.
                dismissProgressDialog();
                String location = new ErrorMessageBuilder().buildLocation(
                    ErrorCodes.E01, TAG, "ERROR_KEY_DEVICE_PART_ID");
                setErrorLocation(location);

                showErrorDialogWithCallback(
                    location,
                    getLocalizedString("T7203"),
                    new BuiltInV2ModuleCommonDialog.ActionListener() {
                        @Override
                        public void onLeftButtonClick(BuiltInV2ModuleCommonDialog dialog) { dialog.dismiss(); }
                    });
            }
        } else {
            dismissProgressDialog();
            handleRequestError(resultCode);
        }
    }

    /**
     * Group list complete listener
     */
    private void onGroupListResult(Bundle bundle, ResultCode resultCode, GroupListEntity groupListEntity) {
        dismissProgressDialog();
        if (resultCode == ResultCode.SUCCESS) {
            // A null list ends handling with no navigation and no message.
            if (groupListEntity.getGroupList() != null) {
                GroupEntity groupEntity = null;
                if (groupListEntity.getGroupList().size() > 0) {
                    groupEntity = groupListEntity.getGroupList().get(0);
                    PreferencesUtil.setCurrentGroup(this, groupEntity);
                }
                int deviceNumber = 0;
                if (groupEntity != null) {
                    // Each paired entry counts as two devices: 12 devices and 4 pairings give 12 +
                    // 8 = 20, which is not below 20, so the limit dialog is shown.
                    deviceNumber = groupEntity.getDeviceList().size()
                        + groupEntity.getPairingList().size() * 2;
                }
                if(deviceNumber < 20) {
                    startActivityForResultWithBundle(BuiltInV2ModuleAdaptorRegisterActivity.class, bundle, 2023);
                } else {
                    String location = new ErrorMessageBuilder().buildLocation(
                        ErrorCodes.E01, TAG, "ERROR_KEY_TWENTY_DEVICES");
                    setErrorLocation(location);

                    showErrorDialogWithCallback(location, getLocalizedString("T3801"), new BuiltInV2ModuleCommonDialog.ActionListener() {
                        @Override
                        public void onLeftButtonClick(BuiltInV2ModuleCommonDialog dialog) {
                            // Closing the limit dialog leaves the flow and returns to HomeActivity
                            // with the screens above it cleared.
                            dialog.dismissAllowingStateLoss();
                            startActivityClearTopSimple(HomeActivity.class);
                        }
                    });
                }
            }
        } else {
            handleRequestError(resultCode);
        }
    }


}
