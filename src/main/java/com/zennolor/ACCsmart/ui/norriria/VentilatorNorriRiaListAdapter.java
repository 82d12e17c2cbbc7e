/*
 * Supplies one row per timer entity to a list view, deciding from each row's status and permission
 * which controls are visible, clickable and tagged with the entity. getView inflates and themes a
 * row once and attaches the three handlers to the holder's views. On every call, recycled rows
 * included, it then rewrites the row state. The handlers read the entity back from the tapped
 * view's tag and forward it to the ItemActionListener, so a tag cleared in getView is what stops a
 * row from reporting edits, switches or errors. The activity serves both as the inflation context
 * and as the source of the isAllDisabled flag.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.CommonUtils;


import java.util.List;

import app.network.ResultCode;

import theme.ThemeManager;

class VentilatorNorriRiaListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getCount and getItem read it directly, so changes to the
     * caller's list appear once the adapter is told the data changed.
     */
    private final List<DevNorriRiaGetRefEntity> weeklyTimers;
    private final ItemActionListener listener;
    private final VentilatorNorriRiaListActivity activity;


    VentilatorNorriRiaListAdapter(VentilatorNorriRiaListActivity activity, List<DevNorriRiaGetRefEntity> weeklyTimers, ItemActionListener listener) {
        this.weeklyTimers = weeklyTimers;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public DevNorriRiaGetRefEntity getItem(int i) {
        return weeklyTimers.get(i);
    }

    @Override
    public int getCount() {
        return weeklyTimers.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Forwards to onErrorTimer only when the tag holds an entity whose status is not SUCCESS, so
     * tapping the area on a healthy row does nothing.
     */
    private void onErrorAreaClick(View v) {
        DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) v.getTag();
        // the tag is cleared for rows without an error
        if (entity != null && ResultCode.SUCCESS != entity.getStatus()) {
            listener.onErrorTimer(entity);
        }
    }

    private void onEditAreaClick(View v) {
        DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) v.getTag();
        // Reads the permission from the weekly data rather than from the device fallback used in
        // getView. A row whose weekly permission is neither 2 nor 3 therefore never reaches
        // onEditTimer.
        if (3 == entity.getVentilatorWeekly().getPermission() || 2 == entity.getVentilatorWeekly().getPermission()) {
            listener.onEditTimer((DevNorriRiaGetRefEntity) v.getTag());
        }
    }

    private void onSwitchCheckChange(CompoundButton buttonView, boolean isChecked) {
        // Disabled switches are ignored before the tag is read, so no callback fires for them.
        if (!buttonView.isEnabled()) {
            return;
        }
        DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) buttonView.getTag();
        if (3 == entity.getVentilatorWeekly().getPermission() || 2 == entity.getVentilatorWeekly().getPermission()) {
            listener.onSwitchTimer(entity, isChecked);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // On first use of a row, the view is inflated without attaching it to the parent, the
        // theme typeface is applied to every descendant, and the handlers are registered once.
        // Recycled rows reuse both the holder and its handlers through the view tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.adapter_weekly_timer_list_list, viewGroup, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(activity).getTypeface());
            viewHolder = new ViewHolder(view);
            viewHolder.mNorriRiaErrorArea.setOnClickListener(v -> onErrorAreaClick(v));
            viewHolder.mNorriRiaEditArea.setOnClickListener(v -> onEditAreaClick(v));
            viewHolder.mNorriRiaSwitch.setOnSwitchCheckChangeListener((buttonView, isChecked) -> onSwitchCheckChange(buttonView, isChecked));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DevNorriRiaGetRefEntity norriRia = getItem(i);
        // The device permission is the default, and a non-null permission on the weekly data
        // overrides it. Example: device 1 with weekly 3 gives 3, so the row becomes editable;
        // device 1 with a null weekly permission stays 1.
        int permission = norriRia.getDevice().getPermission();
        if (null != norriRia.getVentilatorWeekly() && null != norriRia.getVentilatorWeekly().getPermission()) {
            permission = norriRia.getVentilatorWeekly().getPermission();
        }
        viewHolder.mDeviceName.setText(norriRia.getDevice().getDeviceName());
        // Each branch sets the visibility, clickable flag and tag of the controls it touches,
        // because a recycled row may still carry another entity's state.
        if (norriRia.getStatus() == ResultCode.SUCCESS) {
            viewHolder.mNorriRiaErrorImg.setVisibility(View.GONE);
            viewHolder.mNorriRiaErrorArea.setTag(null);
            viewHolder.mNorriRiaSwitch.setVisibility(View.VISIBLE);
            viewHolder.mNorriRiaEditArea.setVisibility(View.VISIBLE);
            // Values 3 and 2 enable both controls and hide the mask; tagging the entity here is
            // what lets the click handlers act.
            if (3 == permission || 2 == permission) {
                viewHolder.mNorriRiaSwitch.setClickable(true);
                viewHolder.mNorriRiaEditArea.setClickable(true);
                viewHolder.mNorriRiaEditArea.setTag(norriRia);
                viewHolder.mNorriRiaSwitch.setTag(norriRia);
                viewHolder.mPermissionMask.setVisibility(View.GONE);
            } else if (1 == permission) {
                viewHolder.mNorriRiaSwitch.setClickable(false);
                viewHolder.mNorriRiaEditArea.setClickable(false);
                viewHolder.mNorriRiaEditArea.setTag(null);
                viewHolder.mNorriRiaSwitch.setTag(null);
                viewHolder.mPermissionMask.setVisibility(View.VISIBLE);
            } else if (permission == 0) {
                viewHolder.mNorriRiaErrorImg.setVisibility(View.GONE);
                viewHolder.mNorriRiaErrorArea.setTag(null);
                viewHolder.mNorriRiaSwitch.setVisibility(View.INVISIBLE);
                viewHolder.mNorriRiaEditArea.setVisibility(View.INVISIBLE);
                viewHolder.mNorriRiaSwitch.setClickable(false);
                viewHolder.mNorriRiaEditArea.setClickable(false);
                viewHolder.mNorriRiaEditArea.setTag(null);
                viewHolder.mNorriRiaSwitch.setTag(null);
                viewHolder.mPermissionMask.setVisibility(View.VISIBLE);
            }
            // The switch position comes from the weekly availability flag; without weekly data,
            // this call sets no position.
            if (null != norriRia.getVentilatorWeekly()) {
                viewHolder.mNorriRiaSwitch.setChecked(norriRia.getVentilatorWeekly().getAvlFlg());
            }
        } else if (norriRia.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
            viewHolder.mNorriRiaErrorImg.setVisibility(View.GONE);
            viewHolder.mNorriRiaErrorArea.setTag(null);
            viewHolder.mNorriRiaSwitch.setVisibility(View.INVISIBLE);
            viewHolder.mNorriRiaEditArea.setVisibility(View.INVISIBLE);
            viewHolder.mNorriRiaSwitch.setClickable(false);
            viewHolder.mNorriRiaEditArea.setClickable(false);
            viewHolder.mNorriRiaEditArea.setTag(null);
            viewHolder.mNorriRiaSwitch.setTag(null);
            viewHolder.mPermissionMask.setVisibility(View.VISIBLE);
        } else {
            // Any other status shows the error icon and tags the error area, which is the only
            // path on which onErrorAreaClick calls the listener.
            viewHolder.mNorriRiaErrorImg.setVisibility(View.VISIBLE);
            viewHolder.mNorriRiaErrorArea.setTag(norriRia);
            // With the init flag set, the controls are hidden; otherwise they stay visible but
            // unclickable under the mask.
            if (norriRia.isInitFlag()) {
                viewHolder.mNorriRiaSwitch.setVisibility(View.INVISIBLE);
                viewHolder.mNorriRiaEditArea.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mNorriRiaSwitch.setVisibility(View.VISIBLE);
                viewHolder.mNorriRiaEditArea.setVisibility(View.VISIBLE);
            }
            viewHolder.mNorriRiaSwitch.setClickable(false);
            viewHolder.mNorriRiaEditArea.setClickable(false);
            viewHolder.mNorriRiaEditArea.setTag(null);
            viewHolder.mNorriRiaSwitch.setTag(null);
            viewHolder.mPermissionMask.setVisibility(View.VISIBLE);
        }
        // The activity-wide flag overrides every branch above by hiding the mask, but it leaves
        // clickability and tags as they were set.
        if (activity.isAllDisabled()) {
            viewHolder.mPermissionMask.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds a row's child views; binding them in the constructor means each lookup happens once
     * per inflated row rather than on every getView call.
     */
    static class ViewHolder {
        @BindView(R.id.weekly_timer_error_area)
        RelativeLayout mNorriRiaErrorArea;
        @BindView(R.id.weekly_timer_error_img)
        ImageView mNorriRiaErrorImg;
        @BindView(R.id.device_name)
        TextView mDeviceName;
        @BindView(R.id.weekly_timer_edit_area)
        RelativeLayout mNorriRiaEditArea;
        @BindView(R.id.weekly_timer_switch)
        CommonSwitchButton mNorriRiaSwitch;
        @BindView(R.id.permission_mask)
        View mPermissionMask;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the caller to receive row actions; each method gets the entity taken from the
     * tapped view's tag.
     */
    public interface ItemActionListener {
        void onEditTimer(DevNorriRiaGetRefEntity entity);

        void onSwitchTimer(DevNorriRiaGetRefEntity entity, boolean isChecked);

        void onErrorTimer(DevNorriRiaGetRefEntity entity);
    }
}
