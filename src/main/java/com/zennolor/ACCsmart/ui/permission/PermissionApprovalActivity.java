/*
 * Sends one user's permission entry for a device to the server. It reads the device, user, message
 * and note from the launching intent's extras and shows them. The user picks one of three
 * permission options and edits a required note. The deviceType and messageType extras choose
 * between two variants that differ in labels, in how note errors are shown and in which request
 * class sends the entry. Both request callbacks end alike: on success closeCachedFlutterEngine is
 * called and the screen finishes; on failure the error is logged and shown, and dismissing it
 * finishes the screen.
 */
package com.zennolor.ACCsmart.ui.permission;

import callback.ResponseCallback;
import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.PermissionDeviceSendRequest;
import com.zennolor.ACCsmart.comm.request.PermissionRequest;
import com.zennolor.ACCsmart.comm.request.body.Permission;
import com.zennolor.ACCsmart.comm.request.body.UserPermission;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionApprovalActivity extends BaseActivity {

    /**
     * Also returned by getLogTag, added to the click-guard key and used as the tag in error texts.
     */
    private static final String TAG = "PermissionApprovalActivity";

    // レイアウトへの参照
    private TextView groupNameText;
    private TextView deviceNameText;
    private TextView contentText;
    private TextView noteTitleText;
    private DeleteIconEditText noteEdit;
    private ImageView onImage;
    private TextView noText;
    private LinearLayout onArea;
    private ImageView onlyImage;
    private TextView onlyText;
    private LinearLayout onlyArea;
    private ImageView bothImage;
    private TextView bothText;
    private LinearLayout bothArea;
    private Button confirmButton;
    private LinearLayout buttonArea;

    // パラメータ
    private String groupName = null;
    private String deviceName = null;
    private String message = null;
    private String deviceId = null;
    private String usrId = null;
    /**
     * Holds the chosen option as 0, 1 or 2 for the on, only and both areas; it starts at 0, so
     * confirming without tapping an option sends 0.
     */
    private Integer permissionType = PermissionApprovalActivity.ON_AREA_TYPE;
    private String note = null;
    private String deviceType = null;
    private String messageType = null;

    // 許可タイプの定数
    private static final Integer ON_AREA_TYPE = 0;
    private static final Integer ONLY_AREA_TYPE= 1;
    private static final Integer BOTH_AREA_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // パラメータを取得
        Bundle bundle = getIntent().getExtras();
        // With no extras every parameter stays null, so the text views show empty and the
        // default-label branch is taken in applyLabels and validateNote.
        if (bundle != null) {
            this.groupName = bundle.getString("groupName", null);
            this.deviceName = bundle.getString("deviceName", null);
            this.message = bundle.getString("message", null);
            this.deviceId = bundle.getString("deviceId", null);
            this.usrId = bundle.getString("usrId", null);
            this.note = bundle.getString("note", null);
            this.deviceType = bundle.getString("deviceType", null);
            this.messageType = bundle.getString("messageType", null);
        }

        // applyLabels and bindDataToViews, called at the end, read both the fields just filled and
        // the views looked up below, so they must stay after both steps.
        setContentView(R.layout.activity_permission_approval);

        // レイアウトの参照を取得
        this.groupNameText = findViewById(R.id.user_approval_group);
        this.deviceNameText = findViewById(R.id.user_approval_device);
        this.contentText = findViewById(R.id.user_approval_content);
        this.noteTitleText = findViewById(R.id.user_approval_note_title);
        this.noteEdit = findViewById(R.id.user_approval_note_edit);
        this.onImage = findViewById(R.id.user_approval_on_img);
        this.noText = findViewById(R.id.user_approval_no);
        this.onArea = findViewById(R.id.user_approval_on_area);
        // All four clickable views share onClick, which tells them apart by view id.
        onArea.setOnClickListener(this::onClick);
        this.onlyImage = findViewById(R.id.user_approval_only_img);
        this.onlyText = findViewById(R.id.user_approval_only);
        this.onlyArea = findViewById(R.id.user_approval_only_area);
        onlyArea.setOnClickListener(this::onClick);
        this.bothImage = findViewById(R.id.user_approval_both_img);
        this.bothText = findViewById(R.id.user_approval_both);
        this.bothArea = findViewById(R.id.user_approval_both_area);
        bothArea.setOnClickListener(this::onClick);
        this.confirmButton = findViewById(R.id.user_approval_btn);
        confirmButton.setOnClickListener(this::onClick);
        this.buttonArea = findViewById(R.id.area_btn);

        // ラベルを設定
        applyLabels();

        // 画面にデータを表示
        bindDataToViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * クリックイベント
     */
    public void onClick(View v) {
        int id = v.getId();

        // Each option sets its own icon on and the other two off, so exactly one appears checked
        // after any tap, and stores the matching type constant.
        if (id == R.id.user_approval_on_area) {
            this.onImage.setImageResource(R.drawable.icon_check_circle_on);
            this.onlyImage.setImageResource(R.drawable.icon_check_circle_off);
            this.bothImage.setImageResource(R.drawable.icon_check_circle_off);
            permissionType = ON_AREA_TYPE;

        } else if (id == R.id.user_approval_only_area) {
            this.onImage.setImageResource(R.drawable.icon_check_circle_off);
            this.onlyImage.setImageResource(R.drawable.icon_check_circle_on);
            this.bothImage.setImageResource(R.drawable.icon_check_circle_off);
            permissionType = ONLY_AREA_TYPE;

        } else if (id == R.id.user_approval_both_area) {
            this.onImage.setImageResource(R.drawable.icon_check_circle_off);
            this.onlyImage.setImageResource(R.drawable.icon_check_circle_off);
            this.bothImage.setImageResource(R.drawable.icon_check_circle_on);
            permissionType = BOTH_AREA_TYPE;

        } else if (id == R.id.user_approval_btn) {
            // 確定ボタン

            // ClickGuard Check
            if (!app.lockAction(this, "button click @" + TAG)) {
                // When app.lockAction refuses, the tap is dropped before the note is read, so
                // nothing is validated or sent.
                return;
            }

            // 許可ユーザー登録リクエスト
            String note = this.noteEdit.getText().toString();
            // The request is sent only when validateNote accepts the text; on rejection
            // validateNote has already shown the message.
            if (validateNote(note)) {
                requestApproval(this.deviceId, this.usrId, permissionType, note);
            }

        }
    }

    /**
     * ラベル適用
     */
    private void applyLabels() {
        hideMenuButton();

        // タイトルとラベルを設定
        if (!"101".equals(this.deviceType) && !"1".equals(this.messageType)) {
            // This condition is the exact negation of the one in requestApproval, so these default
            // labels go with PermissionRequest and the other set, chosen by deviceType "101" or
            // messageType "1", goes with PermissionDeviceSendRequest.
            setHeaderTitle(getLocalizedString("P0801"));
            this.noteTitleText.setText(getLocalizedString("P0802"));
            this.noteEdit.setHint(getLocalizedString("P0803"));
            this.onlyText.setText(getLocalizedString("P0805"));
            this.bothText.setText(getLocalizedString("P0806"));
            this.noText.setText(getLocalizedString("P0804"));
            this.confirmButton.setText(getLocalizedString("P0807"));
        } else {
            setHeaderTitle(getLocalizedString("P0811"));
            this.noteTitleText.setText(getLocalizedString("P0812"));
            this.noteEdit.setHint(getLocalizedString("P0808"));
            this.onlyText.setText(getLocalizedString("P0809"));
            this.bothText.setText(getLocalizedString("P0810"));
            this.noText.setText(getLocalizedString("P0813"));
            this.confirmButton.setText(getLocalizedString("P0814"));
        }
        this.noteEdit.setEmojiEdit(false);
    }

    /**
     * 画面にデータを表示
     */
    private void bindDataToViews() {
        // 情報を表示
        this.groupNameText.setText(this.groupName);
        this.deviceNameText.setText(this.deviceName);
        this.contentText.setText(this.message);

        // 備考が渡された場合、備考欄に表示
        if (!TextUtils.isEmpty(this.note)) {
            // A note passed in is prefilled so it can be confirmed as is; a null or empty note
            // leaves the field empty, showing its hint.
            this.noteEdit.setText(this.note);
        }

    }

    /**
     * 備考欄入力チェック
     */
    private boolean validateNote(String note) {
        // エラーメッセージを取得
        ErrorMessageBuilder builder = new ErrorMessageBuilder();
        ErrorCodeMapper mapper = new ErrorCodeMapper();
        String tag = TAG;
        // Both error texts are built before either check, for both variants, and passed to the
        // dialog beside the localized message.
        String deviceInput = builder.getErrorPrefix(tag)+ mapper.getCustomError("ERROR_KEY_DEVICE_INPUT");
        String deviceTextLen = builder.getErrorPrefix(tag)+ mapper.getCustomError("ERROR_KEY_DEVICE_TEXT_LEN");
        // Both branches run the same checks in the same order, empty first and then width, and
        // stop at the first failure; they differ only in message keys and in calling
        // showSimpleDialog or showMessageOnly.
        if (!"101".equals(this.deviceType) && !"1".equals(this.messageType)) {
            // 必須入力チェック
            if (TextUtils.isEmpty(note)) {
                // The note comes from the edit field's text, so it is never null here; an empty
                // string is what trips this check.
                String[] param = {getLocalizedString("P0802")};
                showSimpleDialog(LanguageManager.getInstance().formatString("T0001", param), deviceInput);
                return false;
            }

            // 文字数チェック
            if (CommonUtils.getDisplayWidth(note) > 30) {
                // The limit is on the width returned by CommonUtils.getDisplayWidth, not the
                // character count: a width of 30 passes and 31 fails.
                String[] param = {getLocalizedString("P0802"), String.valueOf(30)};
                showSimpleDialog(LanguageManager.getInstance().formatString("T0005", param), deviceTextLen);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(note)) {
                String[] param = {getLocalizedString("P0812")};
                showMessageOnly(LanguageManager.getInstance().formatString("T11001", param), deviceInput);
                return false;
            }
            if (CommonUtils.getDisplayWidth(note) > 30) {
                String[] param = {getLocalizedString("P0812"), String.valueOf(30)};
                showMessageOnly(LanguageManager.getInstance().formatString("T11005", param), deviceTextLen);
                return false;
            }
        }

        // すべてのチェックを通過
        return true;
    }

    /**
     * Request user approval
     *
     * @param deviceId: String
     * @param usrId: String
     * @param permissionType: Integer
     * @param note: String
     */
    private void requestApproval(String deviceId, String usrId, Integer permissionType, String note) {
        // Shown before either request starts; each result callback dismisses it first thing.
        this.progressDialog = showProgressDialog();

        Permission permission = buildPermission(deviceId, usrId, permissionType, note);

        PermissionRequest request = new PermissionRequest(this);
        // Both requests are built and given listeners, but only the one chosen below is executed.
        PermissionDeviceSendRequest deviceRequest = new PermissionDeviceSendRequest(this);

        // Results of the device-send path go to onApprovalResult.
        deviceRequest.setListener((resultCode, responseEntity) -> onApprovalResult(resultCode, (CommonResultEntity) responseEntity));

        request.setListener(new ResponseCallback() {
            @Override
            public void onResult(ResultCode resultCode, Object responseEntity) {
                // Casts the response to CommonResultEntity before handing it on.
                handleResult(resultCode, (CommonResultEntity) responseEntity);
            }

            public void handleResult(ResultCode resultCode, CommonResultEntity entity) {

                // プログレスダイアログを閉じる
                dismissProgressDialog();

                // APIコールが成功した場合
                if (ResultCode.SUCCESS == resultCode) {
                    // Same success handling as onApprovalResult: closeCachedFlutterEngine runs,
                    // then the screen finishes.
                    closeCachedFlutterEngine();
                    finish();

                } else {
                    // APIコールが失敗した場合

                    // エラーログを保存
                    String errorMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, getLogTag(), AppConstants.lastErrorCode);
                    // Uses code E03, the same tag as onApprovalResult through getLogTag, and the
                    // static AppConstants.lastErrorCode, so both paths log the same text for the
                    // same code.
                    logSystemError(errorMsg);

                    // ダイアログを閉じた時に画面を閉じる
                    PermissionApprovalActivity.this.showErrorWithMessage(resultCode, errorMsg, new CommonDialog.CommonDialogListenerAdapter() {
                        // Dismissing the error also finishes the screen, so a failed request
                        // cannot be resent from here.
                        @Override
                        public void onOk(CommonDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            }
        });

        // Equivalent to the else branch in applyLabels and validateNote: a null messageType is
        // caught by isEmpty, so this is true exactly when deviceType is "101" or messageType is
        // "1".
        if ("101".equals(this.deviceType) || (!TextUtils.isEmpty(this.messageType) && this.messageType.equals("1"))) {
            // The entry is attached with updatePermission before execute so the request carries
            // it.
            deviceRequest.updatePermission(permission);
            deviceRequest.execute();
        } else {
            request.updatePermission(permission);
            request.execute();
        }

    }

    /**
     * Mirrors the anonymous callback for the device-send request, using FinishOnDismissListener so
     * dismissing the error finishes the screen.
     */
    private void onApprovalResult(ResultCode resultCode, CommonResultEntity responseEntity) {

        dismissProgressDialog();

        if (ResultCode.SUCCESS == resultCode) {
            closeCachedFlutterEngine();
            finish();
        } else {
            String errorMsg = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(errorMsg);
            showErrorWithMessage(resultCode, errorMsg, new FinishOnDismissListener(this));
        }
    }

    /**
     * Create permission entity
     *
     * @param deviceId: String
     * @param usrId: String
     * @param permissionType: Integer
     * @param note: String
     * @return Permission
     */
    private Permission buildPermission(String deviceId, String usrId, Integer permissionType, String note) {
        // Builds a list with a single UserPermission, so each call sends exactly one user's entry
        // for the device.
        Permission permission = new Permission();
        // デバイスGUID
        permission.setDeviceGuid(deviceId);

        List<UserPermission> userPermissionList = new ArrayList<>();
        UserPermission userPermission = new UserPermission();
        // ユーザーID
        userPermission.setUsrId(usrId);
        // 許可タイプ
        userPermission.setPermission(permissionType);
        // 備考欄
        userPermission.setNote(note);
        userPermissionList.add(userPermission);

        permission.setUsrMangerList(userPermissionList);
        return permission;
    }

    /**
     * Static so the anonymous callback in requestApproval can build its log text with the same tag
     * as onApprovalResult.
     */
    static String getLogTag() {
        return TAG;
    }

}
