/*
 * Shows the user's groups and lets them open the rename screen, delete a group after confirmation,
 * or open the register screen. Network callbacks write into the single groups list, which the
 * adapter reads directly and notifyDataSetChanged redraws. The list is requested in onCreate and
 * in every onResume, so returning from the rename or register screen shows the server's latest
 * names. A successful load refreshes the stored current group. A successful delete moves the
 * current group to the first row when the deleted group was current.
 */
package com.zennolor.ACCsmart.ui.group;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import callback.ResponseCallback;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.GroupDeleteRequest;
import com.zennolor.ACCsmart.comm.request.GroupListRequest;
import com.zennolor.ACCsmart.comm.request.entity.CommonResultEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupListEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;

import app.network.AppConstants;
import app.network.ResultCode;

public class GroupListActivity extends BaseActivity implements View.OnClickListener {

	// Flags
	private boolean initialLoad = true;

	// TAG
	private static final String TAG = GroupListActivity.class.getSimpleName();

	// Data
	private final ArrayList<GroupEntity> groups = new ArrayList<GroupEntity>();

	// View Controls
	private GroupListAdapter adapter;
	private TextView nameTitle;
	private TextView changeTitle;
	private TextView deleteTitle;
	private LinearLayout header;
	private ListView groupListView;
	private Button addButton;

	private LinearLayout bottomLayout;

	/**
	 * Opens GroupEditActivity with the "groupId" and "groupNM" extras that its readIntentExtras
	 * reads. The position comes from the tag the adapter set on the row's edit area.
	 */
	private final EditClickListener editListener = new EditClickListener() {
		@Override
		public void onEdit(int position, View v) {
			if (!app.lockAction(GroupListActivity.this, "edit icon click @" + TAG)) {
				return;
			}
			GroupEntity groupInfo = groups.get(position);
			Integer groupId = groupInfo.getGroupId();

			Bundle bundle = new Bundle();
			bundle.putInt("groupId", groupId);
			bundle.putString("groupNM", groupInfo.getGroupName());
			startActivityWithBundle(GroupEditActivity.class, bundle);
		}
	};

	private final DeleteClickListener deleteListener = new DeleteClickListener() {
		@Override
		public void onDelete(int position, View v) {
			if (!app.lockAction(GroupListActivity.this, "delete click @" + TAG)) {
				return;
			}

			final GroupEntity groupInfo = groups.get(position);
			final Integer groupId = groupInfo.getGroupId();
			String message1 = LanguageManager.getInstance().formatString("P3201");
			String message2 = LanguageManager.getInstance().formatString("P3202");
			String message3 = groupInfo.getGroupName();

			StringBuilder param = new StringBuilder();
			// Confirmation text is the first prompt, a blank line, the second prompt, then a new
			// line with a bullet and the group name.
			param = param.append(message1).append("\n\n").append(message2).append("\n・").append(message3);
			showWarningDialog(param.toString(), false, new CommonDialog.CommonDialogListenerAdapter() {

				@Override
				public void onOk(CommonDialog dialog) {
					// If lockAction refuses, the dialog stays open and no request is sent.
					if (!app.lockAction(GroupListActivity.this, "menu item click @" + TAG)) {
						return;
					}

					// groupId was captured when the dialog was built, so the request targets that
					// group even if row positions change before OK.
					deleteGroup(groupId);
					dialog.dismiss();
				}

				@Override
				public void onCancel(CommonDialog dialog) {
					if (!app.lockAction(GroupListActivity.this, "menu item click @" + TAG)) {
						return;
					}

					dialog.dismiss();
				}
			});
		}
	};

	private void deleteGroup(final Integer groupId) {

		progressDialog = showProgressDialog();

		GroupDeleteRequest deleteGroupReq = new GroupDeleteRequest(this);
		deleteGroupReq.deleteGroup(groupId);

		deleteGroupReq.setListener(new ResponseCallback<CommonResultEntity>() {
			public void onResult(ResultCode errorCode, CommonResultEntity result) {
				dismissProgressDialog();

				if (ResultCode.SUCCESS == errorCode) {

					// Remove from groups List
					int groupListIndex = 0;
					// Searching by id instead of position keeps the removal correct if the list
					// was reloaded meanwhile. When no id matches, the index ends equal to size and
					// nothing is removed.
					while (groupListIndex < groups.size() && !groupId.equals(groups.get(groupListIndex).getGroupId())) {
						groupListIndex++;
					}

					if (groupListIndex != groups.size()) {
						groups.remove(groupListIndex);
						adapter.notifyDataSetChanged();
					}

					// If the current group was deleted, change current group
					if (AppState.getCurrentGroup().getGroupId().intValue() == groupId.intValue()) {
						AppState.setCurrentGroup(groups.get(0));
					}
				} else {
					String message = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);

					logSystemError(message);

					handleServerErrorMessage(errorCode, message);
				}
			}
		});

		deleteGroupReq.execute();
	}

	private void requestGroupList() {
		progressDialog = showProgressDialog();

		GroupListRequest req = new GroupListRequest(this);
		req.requestGroupList();
		req.setListener(new ResponseCallback<GroupListEntity>() {
			@Override
			public void onResult(ResultCode errorCode, GroupListEntity result) {
				dismissProgressDialog();

				if (ResultCode.SUCCESS == errorCode) {
					AppState.setLoggedIn(result.isUiFlg());

					// Cleared and refilled in place because the adapter holds this same list
					// instance.
					groups.clear();
					groups.addAll(result.getGroupList());

					// Try to get at down current group
					// If Null, set current group at index 0
					{
						GroupEntity currentGroup = AppState.getCurrentGroup();
						// With no current group, the first row is stored. Otherwise the entry with
						// the same id is stored, so a name changed on the server reaches the saved
						// copy. With no current group and an empty list, the loop has no items and
						// nothing is stored.
						if (currentGroup == null && groups.size() > 0) {
							PreferencesUtil.setCurrentGroup(GroupListActivity.this, groups.get(0));
						} else {
							for (GroupEntity item : groups) {
								if (item.getGroupId().equals(currentGroup.getGroupId())) {
									PreferencesUtil.setCurrentGroup(GroupListActivity.this, item);
									break;
								}
							}
						}
					}

					adapter.notifyDataSetChanged();

					if (initialLoad) {
						initialLoad = false;
					}
				} else {
					String message = new ErrorMessageBuilder().build(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);

					logSystemError(message);

					showErrorWithMessage(errorCode, message, new CommonDialog.CommonDialogListenerAdapter() {
						@Override
						public void onOk(CommonDialog dialog) {
							dialog.dismiss();

							// Only a failure on the first load closes the screen after OK. Later
							// reload failures keep the previous rows.
							if (initialLoad) {
								initialLoad = false;
								finish();
							}
						}
					});
				}
			}
		});
		req.execute();
	}

	private void initList() {
		// Set header title
		hideMenuButton();
		setHeaderTitle(getLocalizedString("P2901"));
		nameTitle.setText(getLocalizedString("P2902"));
		changeTitle.setText(getLocalizedString("P2903"));
		deleteTitle.setText(getLocalizedString("P2904"));
		addButton.setText(getLocalizedString("P2905"));

		loadDeviceGuid();

		// The adapter receives this.groups itself and both listeners, which it attaches to each
		// row it inflates.
		adapter = new GroupListAdapter(this, this.groups, this.editListener, this.deleteListener);
		groupListView.setAdapter(adapter);
	}

	private void bindViews() {
		nameTitle = findViewById(R.id.group_list_name_title);
		changeTitle = findViewById(R.id.group_list_change_title);
		deleteTitle = findViewById(R.id.group_list_delete_title);
		header = findViewById(R.id.group_list_header);
		groupListView = findViewById(R.id.group_list_lv);
		addButton = findViewById(R.id.group_list_add_new_group_btn);
		addButton.setText(getLocalizedString("P2905"));
		bottomLayout = findViewById(R.id.group_list_bottom_layout);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}

		if (v.getId() == R.id.group_list_add_new_group_btn) {
			// Caps groups at 10. With 10 or more rows, the button shows a T2902 dialog with code
			// 1506 instead of opening registration.
			if (groups.size() >= 10) {
				String message = new ErrorMessageBuilder().build(ErrorCodes.E01, TAG, 1506);
				showSimpleDialog(getLocalizedString("T2902"), message);
			} else {
				openActivity(GroupRegisterActivity.class);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group_list);

		bindViews();
		requestGroupList();
		initList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		requestGroupList();
	}

	/**
	 * Turns a plain click into onEdit, using the row position read from the view's tag. That tag
	 * must be the Integer the adapter sets.
	 */
	public static abstract class EditClickListener implements View.OnClickListener {
		public abstract void onEdit(int position, View view);

		@Override
		public void onClick(View v) {
			onEdit((Integer) v.getTag(), v);
		}
	}

	/**
	 * Same as EditClickListener, but for the delete area.
	 */
	public static abstract class DeleteClickListener implements View.OnClickListener {
		public abstract void onDelete(int position, View view);

		@Override
		public void onClick(View v) {
			onDelete((Integer) v.getTag(), v);
		}
	}
}
