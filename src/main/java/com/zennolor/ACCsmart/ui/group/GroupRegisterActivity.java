/*
 * Creates a new group from a typed name. A click that app.lockAction allows runs the same empty,
 * width-over-20 and blank checks as the rename screen, then sends the name in a
 * GroupRegisterRequest. On success, the screen closes and the list screen's onResume reloads the
 * groups. On failure, an E03 message built from AppConstants.lastErrorCode is logged and shown.
 */
package com.zennolor.ACCsmart.ui.group;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.ResponseCallback;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupRegisterRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.network.AppConstants;
import app.network.ResultCode;

public class GroupRegisterActivity extends BaseActivity {

	// TAG
	private static final String TAG = GroupRegisterActivity.class.getSimpleName();

	private TextView titleView;
	private DeleteIconEditText nameEdit;
	private Button registerButton;
	private LinearLayout buttonArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group_register);

		// Must run before initTexts, which writes into the views that bindViews looks up.
		bindViews();
		initTexts();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initTexts() {
		// Set header title
		hideMenuButton();
		setHeaderTitle(getLocalizedString("P3001"));

		titleView.setText(getLocalizedString("P3002"));
		nameEdit.setHint(getLocalizedString("P3003"));
		registerButton.setText(getLocalizedString("P3005"));

		// onClick registers without checking the view id, so it relies on this button being the
		// only view it is attached to.
		registerButton.setOnClickListener(this::onClick);

		nameEdit.setEmojiEdit(false);
	}

	private void bindViews() {
		titleView = findViewById(R.id.group_register_input_title);
		nameEdit = findViewById(R.id.group_register_name_edit);
		registerButton = findViewById(R.id.group_register_btn);
		buttonArea = findViewById(R.id.area_btn);
	}

	private boolean validateGroupName(String groupName) {
		String message;
		// Returns false after showing the first failing check's dialog. Empty is 1501, a display
		// width over 20 is 1502 (a width of 20 passes), and blank text is 1503. The blank check
		// only sees non-empty names that fit the width.
		if (TextUtils.isEmpty(groupName)) {
			message = new ErrorMessageBuilder().build(ErrorCodes.E01, TAG, 1501);

			showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P3002")), message);

		} else if (CommonUtils.getDisplayWidth(groupName) > 20) {
			message = new ErrorMessageBuilder().build(ErrorCodes.E01, TAG, 1502);

			showSimpleDialog(
					LanguageManager.getInstance().formatString("T0005", new String[] { getLocalizedString("P3002"), String.valueOf(20) }),
					message);

		} else if (CommonUtils.isBlankString(groupName)) {
			message = new ErrorMessageBuilder().build(ErrorCodes.E01, TAG, 1503);

			showSimpleDialog(LanguageManager.getInstance().formatString("T0008", getLocalizedString("P3002")), message);

		} else {
			return true;
		}
		return false;
	}

	private void registerGroup() {
		String name = nameEdit.getText().toString();
		if (!validateGroupName(name)) {
			return;
		}

		// Shown after validation and dismissed first thing in the callback, whatever the result.
		progressDialog = showProgressDialog();

		GroupRegisterRequest request = new GroupRegisterRequest(this);
		request.enqueueGroupRegister(nameEdit.getText().toString());
		request.setListener(new ResponseCallback<CommonResultEntity>() {
			public void onResult(ResultCode errorCode, CommonResultEntity result) {
				dismissProgressDialog();

				if (ResultCode.SUCCESS == errorCode) {
					// Only success closes the screen. On error, the typed name stays for another
					// attempt.
					finish();
				} else {
					String message = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);

					logSystemError(message);

					handleServerErrorMessage(errorCode, message);
				}
			}
		});

		// Sent last, once the listener is attached.
		request.execute();
	}

	public void onClick(View v) {
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}

		registerGroup();

	}

}
