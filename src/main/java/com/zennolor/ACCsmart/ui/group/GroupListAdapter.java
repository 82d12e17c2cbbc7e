package com.zennolor.ACCsmart.ui.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Builds one row per group from the same ArrayList the list screen owns, so changes to it appear
 * after notifyDataSetChanged. Rows are inflated once and then recycled. Their child views are
 * cached in a ViewHolder stored as the row's tag, and the shared edit and delete listeners are
 * attached only at inflation. Every bind rewrites the name and tags both click areas with the
 * current position, which the listeners read back.
 */
class GroupListAdapter extends BaseAdapter {

	private final Context context;

	private final ArrayList<GroupEntity> groups;
	private final GroupListActivity.EditClickListener editListener;
	private final GroupListActivity.DeleteClickListener deleteListener;

	/**
	 * Holds the child views found at inflation, so recycled rows skip findViewById.
	 */
	static class ViewHolder {

		TextView nameText;
		ImageView editIcon;
		RelativeLayout editArea;
		ImageView deleteIcon;
		RelativeLayout deleteArea;
		View deleteDisabled;

		ViewHolder(TextView nameText, ImageView editIcon, RelativeLayout editArea, ImageView deleteIcon, RelativeLayout deleteArea,
				View deleteDisabled) {
			this.nameText = nameText;
			this.editIcon = editIcon;
			this.editArea = editArea;
			this.deleteIcon = deleteIcon;
			this.deleteArea = deleteArea;
			this.deleteDisabled = deleteDisabled;
		}
	}

	GroupListAdapter(Context context, ArrayList<GroupEntity> groups, GroupListActivity.EditClickListener editListener,
			GroupListActivity.DeleteClickListener deleteListener) {
		this.context = context;
		this.groups = groups;
		this.editListener = editListener;
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;

		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_group_list, parent, false);

			// Applied only at inflation. Recycled rows keep the typeface they already have.
			CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(context).getTypeface());

			// Init Data
			TextView nameText = view.findViewById(R.id.group_list_groupName);
			ImageView editIcon = view.findViewById(R.id.group_list_edit);
			RelativeLayout editArea = view.findViewById(R.id.group_list_edit_area);
			ImageView deleteIcon = view.findViewById(R.id.group_list_delete);
			RelativeLayout deleteArea = view.findViewById(R.id.group_list_delete_area);
			View deleteDisabled = view.findViewById(R.id.group_list_delete_disable);

			holder = new ViewHolder(nameText, editIcon, editArea, deleteIcon, deleteArea, deleteDisabled);

			holder.editArea.setOnClickListener(editListener);
			holder.deleteArea.setOnClickListener(deleteListener);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Set Data
		{
			// When the list holds exactly one group, delete is blocked by showing the overlay and
			// disabling the area. This is rechecked on every bind, so recycled rows are corrected
			// after the count changes.
			if (getCount() == 1) {
				holder.deleteDisabled.setVisibility(View.VISIBLE);
				holder.deleteArea.setEnabled(false);
			} else {
				holder.deleteDisabled.setVisibility(View.GONE);
				holder.deleteArea.setEnabled(true);
			}
		}
		holder.nameText.setText(groups.get(position).getGroupName());
		// Rewritten on every bind because a recycled row may have shown another index.
		holder.editArea.setTag(position);
		holder.deleteArea.setTag(position);

		return view;
	}

}
