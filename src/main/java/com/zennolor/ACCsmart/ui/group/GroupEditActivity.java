/*
 * Lets the user rename one existing group. onCreate binds the views, reads the group's id and
 * current name from the launching intent, and prefills the name field. A button click that
 * app.lockAction allows validates the typed name and sends it with the id in a GroupUpdateRequest.
 * On success, the app-wide current group is renamed if its id matches, and the screen closes. On
 * failure, an E03 message is logged and shown through handleServerErrorMessage.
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
import com.zennolor.ACCsmart.comm.request.GroupUpdateRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.DeleteIconEditText;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import app.network.AppConstants;
import app.network.ResultCode;

public class GroupEditActivity extends BaseActivity {

	// TAG
	private static final String TAG = GroupEditActivity.class.getSimpleName();

	/**
	 * Set only from intent extras. groupName falls back to "" when "groupNM" is absent, and
	 * groupId stays null unless a "groupId" extra is present.
	 */
	private String groupName;
	private Integer groupId;

	TextView titleView;
	DeleteIconEditText nameEdit;
	Button changeButton;
	LinearLayout buttonArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group_edit);
		titleView = findViewById(R.id.group_change_input_title);
		nameEdit = findViewById(R.id.group_change_name_edit);
		changeButton = findViewById(R.id.group_change_btn);
		buttonArea = findViewById(R.id.area_btn);

		loadDeviceGuid();
		// Must run before initViews, which copies groupName into the edit field.
		readIntentExtras();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.groupName = extras.getString("groupNM", "");

			if (extras.containsKey("groupId")) {
				this.groupId = extras.getInt("groupId");
			}
		}
	}

	private void initViews() {
		// Set header title
		hideMenuButton();
		setHeaderTitle(getLocalizedString("P3101"));

		nameEdit.setText(groupName);
		nameEdit.setHint(getLocalizedString("P3103"));
		titleView.setText(getLocalizedString("P3102"));
		changeButton.setText(getLocalizedString("P3104"));

		changeButton.setOnClickListener(this::onClick);
		nameEdit.setEmojiEdit(false);
	}

	private void renameGroup() {
		String name = nameEdit.getText().toString();
		if (!validateGroupName(name)) {
			return;
		}

		// Shown only after validation passes. The callback dismisses it before branching, so it
		// closes on success and on failure alike.
		progressDialog = showProgressDialog();

		GroupUpdateRequest request = new GroupUpdateRequest(this);
		request.updateGroup(groupId, name);
		request.setListener(new ResponseCallback<CommonResultEntity>() {
			public void onResult(ResultCode errorCode, CommonResultEntity result) {
				dismissProgressDialog();

				if (ResultCode.SUCCESS != errorCode) {

					String message = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);

					logSystemError(message);

					handleServerErrorMessage(errorCode, message);

				} else {

					// Update group name in the application's state
					GroupEntity currentGroup = AppState.getCurrentGroup();
					// Updated only when a current group with an id exists and that id equals the
					// edited one, so other screens show the new name without a reload.
					if (currentGroup != null && currentGroup.getGroupId() != null) {
						if (groupId.equals(currentGroup.getGroupId())) {
							currentGroup.setGroupName(name);
							AppState.setCurrentGroup(currentGroup);
						}
					}

					// Only success closes the screen. On error, the typed name stays in place.
					finish();
				}
			}
		});

		// Called last, once the listener is attached.
		request.execute();
	}

	private boolean validateGroupName(String groupName) {
		String message;
		// The checks run in order, and the first failure shows its dialog and returns false. Empty
		// text gives 1501, a CommonUtils.getDisplayWidth above 20 gives 1502, and a blank name
		// gives 1503. A width of 21 stops at the second check, and a width of 20 passes it.
		if (TextUtils.isEmpty(groupName)) {
			message = new ErrorMessageBuilder().build(ErrorCodes.E01, TAG, 1501);

			showSimpleDialog(LanguageManager.getInstance().formatString("T0001", getLocalizedString("P3102")), message);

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

	public void onClick(View v) {
		// A click that lockAction refuses is dropped.
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}

		if (v.getId() == R.id.group_change_btn) {
			renameGroup();
		}

	}
}
