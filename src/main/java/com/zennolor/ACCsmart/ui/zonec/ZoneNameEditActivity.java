/*
 * Edits one zone's name and sends it to the server. onCreate fills the field from the ZoneInfo
 * intent extra; the confirm button validates the text, writes it into that ZoneInfo and sends a
 * device info update that holds only this zone, together with the GUID extra. Every reply logs an
 * analytics event, then the screen closes on success or shows the server error otherwise.
 */
package com.zennolor.ACCsmart.ui.zonec;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.DeviceInfoRequest;
import com.zennolor.ACCsmart.comm.request.body.DeviceInfo;
import com.zennolor.ACCsmart.comm.request.body.ZoneInfo;
import com.zennolor.ACCsmart.ui.base.ZoneBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

/**
 * ゾーン一覧、名称編集
 */
public class ZoneNameEditActivity extends ZoneBaseActivity {
    private AutoSizeTextView confirmButton;
    private TextView titleText;
    private DeleteIconEditText nameEdit;
    /**
     * The zone being edited, read from the intent; on confirm its id is kept and its name is
     * replaced with the input.
     */
    private ZoneInfo zoneInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_name_edit);
        bindViews();
        hideMenuButton();

        zoneInfo = getIntent().getParcelableExtra("EXTRA_ZONE_INFO_KEY");
        setHeaderTitle(LanguageManager.getInstance().formatString("P21201"));
        titleText.setText(LanguageManager.getInstance().formatString("P1825"));
        confirmButton.setText(LanguageManager.getInstance().formatString("P21202"));
        nameEdit.setText(zoneInfo.getZoneName());
        nameEdit.setEmojiEdit(false);
    }

    private void bindViews() {
        titleText = findViewById(R.id.zone_name_title);
        nameEdit = findViewById(R.id.zone_name_edit);
        confirmButton = findViewById(R.id.zone_name_confirm);
        confirmButton.setOnClickListener(this::onClick);
    }

    /**
     * Does nothing unless app.lockAction allows the action and validateName passes; either failure
     * returns before a progress dialog or a request is made.
     */
    public void onClick(View view) {
        if (!app.lockAction(ZoneNameEditActivity.this,ZoneNameEditActivity.class.getSimpleName())) {
            return;
        }
        if (!validateName()) {
            return;
        }
        progressDialog = showProgressDialog();

        DeviceInfoRequest request = new DeviceInfoRequest(ZoneNameEditActivity.this);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceGuid(getIntent().getStringExtra("EXTRA_DEVICE_GUID_KEY"));
        List<ZoneInfo> list = new ArrayList<>();
        // The new name is written into zoneInfo before sending, so the analytics bundle below
        // reports the entered name.
        zoneInfo.setZoneName(nameEdit.getText().toString());
        list.add(zoneInfo);
        deviceInfo.setZoneNameList(list);
        // The update carries a list with only the edited zone in it.
        request.updateDeviceInfo(deviceInfo, "1");
        request.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode status, Object result) {
                // The progress dialog is dismissed and the analytics event logged whatever the
                // status is.
                ZoneNameEditActivity.this.dismissProgressDialog();

                Bundle bundle = new Bundle();
                bundle.putString("eventName", "ChangeDeviceInfo3");
                bundle.putString("deviceId", getIntent().getStringExtra("EXTRA_DEVICE_GUID_KEY"));
                bundle.putInt("zoneNameList_zoneId", zoneInfo.getZoneId());
                bundle.putString("zoneNameList_zoneName", zoneInfo.getZoneName());
                // The device name for analytics comes from AppState's current device, not from the
                // intent extras.
                bundle.putString("deviceName", AppState.getCurrentRac().getDeviceName());
                logAnalyticsEvent(bundle);

                if (ResultCode.SUCCESS == status) {
                    // Only success closes the screen; the name list then reloads in its onResume.
                    ZoneNameEditActivity.this.finish();
                } else {
                    String errorInfo = new ErrorMessageBuilder().buildCommErrorPrefix(ZoneNameEditActivity.class.getSimpleName()) + AppConstants.lastErrorCode;
                    logSystemError(errorInfo);
                    handleServerErrorMessage(status, errorInfo);
                }
            }
        });
        request.execute();
    }

    /**
     * Checks in order for empty text, for text that CommonUtils.isBlankString treats as blank, and
     * for a CommonUtils display width above 20. The first failed check shows its dialog with the
     * matching error code and returns false, so at most one dialog appears; empty input, for
     * example, stops at the first check.
     */
    private boolean validateName() {
        // All three error messages are built in advance, though at most one is shown.
        ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper();
        ErrorMessageBuilder mEWBuilder = new ErrorMessageBuilder();
        String zNameNull = errorCodeMapper.getErrorCode("ERROR_KEY_DEVICE_INPUT");
        String zNameAllNull = errorCodeMapper.getErrorCode("ERROR_KEY_INPUT_ALL_SPACE");
        String zNameLength = errorCodeMapper.getErrorCode("ERROR_KEY_DEVICE_TEXT_LEN");
        String zNameNullMsg = mEWBuilder.buildCheckErrorPrefix(ZoneNameEditActivity.class.getSimpleName()) + zNameNull;
        String zNameAllNullMsg = mEWBuilder.buildCheckErrorPrefix(ZoneNameEditActivity.class.getSimpleName()) + zNameAllNull;
        String zNameLengthMsg = mEWBuilder.buildCheckErrorPrefix(ZoneNameEditActivity.class.getSimpleName()) + zNameLength;

        String inputZoneName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(inputZoneName)) {
            showSimpleDialog(LanguageManager.getInstance().formatString("T21201", new String[]{getLocalizedString("P21102")}), zNameNullMsg);
            return false;
        } else if (CommonUtils.isBlankString(inputZoneName)) {
            showSimpleDialog(LanguageManager.getInstance().formatString("T21203", new String[]{getLocalizedString("P21102")}), zNameAllNullMsg);
            return false;
        } else if (CommonUtils.getDisplayWidth(inputZoneName) > 20) {
            showSimpleDialog(LanguageManager.getInstance().formatString("T21202", new String[]{getLocalizedString("P21102"),
                    String.valueOf(20)}), zNameLengthMsg);
            return false;
        }
        return true;
    }
}
