/*
 * Turns a list of DevNorriRiaGetRefEntity items into device rows, each with a name, an error area,
 * an edit area and an on/off switch, and passes taps to a NorriRiaActionListener. getView inflates
 * a row once, attaches its three handlers and keeps the child views in a NorriRiaItemHolder stored
 * as the row's tag. Later binds reuse that holder. Each bind tags only the views that should react
 * with the current entity, and the handlers read the entity back from that tag. The entity's
 * status, then its resolved permission, decide visibility, clickability and tags, and the
 * activity's isEditable flag has the last say on the mask.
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

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.List;

import app.network.ResultCode;

class NorriRiaListAdapter extends BaseAdapter {

    private final NorriRiaListActivity activity;
    /**
     * Raw list whose elements getItem casts to DevNorriRiaGetRefEntity, so any other element type
     * fails with ClassCastException when its row binds.
     */
    private final List entities;
    private final NorriRiaActionListener listener;

    NorriRiaListAdapter(NorriRiaListActivity activity, List entities, NorriRiaActionListener listener) {
        this.entities = entities;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public DevNorriRiaGetRefEntity getItem(int position) {
        return (DevNorriRiaGetRefEntity) entities.get(position);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its slot, not its entity, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NorriRiaItemHolder holder;
        // Runs only for a freshly inflated row, so the handlers attached here serve every entity
        // the row later shows; that is why they read the entity from the view tag instead of
        // capturing it.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_norriria_adapter, parent, false);
            // The theme typeface is applied once per inflation, not on every bind.
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(activity).getTypeface());
            final RelativeLayout errorArea = convertView.findViewById(R.id.weekly_timer_error_area);
            final ImageView errorImg = convertView.findViewById(R.id.weekly_timer_error_img);
            final TextView deviceName = convertView.findViewById(R.id.device_name);
            final RelativeLayout editArea = convertView.findViewById(R.id.weekly_timer_edit_area);
            final CommonSwitchButton swtOnOff = convertView.findViewById(R.id.weekly_timer_switch);
            final View permissionMask = convertView.findViewById(R.id.permission_mask);

            holder = new NorriRiaItemHolder(errorArea, errorImg, deviceName, editArea, swtOnOff, permissionMask);
            holder.errorArea.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View pView) {
                    DevNorriRiaGetRefEntity tmpEntity = (DevNorriRiaGetRefEntity) pView.getTag();
                    // Only the error branch of the bind step tags the error area, so a click
                    // reaches onErrorClicked from a row in that state; the status check repeats
                    // that guard.
                    if (ResultCode.SUCCESS != tmpEntity.getStatus()) {
                        listener.onErrorClicked(tmpEntity);
                    }
                }
            });
            holder.editArea.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View pView) {
                    DevNorriRiaGetRefEntity tmpEntity = (DevNorriRiaGetRefEntity) pView.getTag();
                    // The edit request goes through only for permission 3 or 2 read from the
                    // NorriRia part.
                    if (3 == tmpEntity.getNorriRia().getPermission()
                            || 2 == tmpEntity.getNorriRia().getPermission()) {
                        listener.onEditRequested((DevNorriRiaGetRefEntity) pView.getTag());
                    }
                }
            });
            holder.switchButton.setOnSwitchCheckChangeListener((CompoundButton pButtonView, boolean pIsChecked) -> {
                // Changes on a disabled switch are ignored, and only permission 3 or 2 forwards
                // the new checked state to onSwitchToggled.
                if (!pButtonView.isEnabled()) {
                    return;
                }

                DevNorriRiaGetRefEntity tmpEntity = (DevNorriRiaGetRefEntity) pButtonView.getTag();
                if (3 != tmpEntity.getNorriRia().getPermission()
                        && 2 != tmpEntity.getNorriRia().getPermission()) {
                    return;
                }
                listener.onSwitchToggled(tmpEntity, pIsChecked);
            });
            convertView.setTag(holder);
        } else {
            holder = (NorriRiaItemHolder) convertView.getTag();
        }

        DevNorriRiaGetRefEntity entity = getItem(position);
        // The NorriRia permission replaces the device permission when both the NorriRia part and
        // its permission exist. Example: device 1 with NorriRia 3 resolves to 3 and the row is
        // editable; with NorriRia null it stays 1 and the mask shows.
        int currPermission = entity.getDevice().getPermission();
        if (entity.getNorriRia() != null && entity.getNorriRia().getPermission() != null) {
            currPermission = entity.getNorriRia().getPermission();
        }

        holder.deviceName.setText(entity.getDevice().getDeviceName());
        // Every branch sets visibility, clickability and tags again because the holder may still
        // carry state from a row bound to another entity.
        if (entity.getStatus() == ResultCode.SUCCESS) {
            holder.errorImage.setVisibility(View.GONE);
            holder.errorArea.setTag(null);
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.editArea.setVisibility(View.VISIBLE);
            if (3 == currPermission
                    || 2 == currPermission) {
                holder.switchButton.setClickable(true);
                holder.editArea.setClickable(true);
                holder.editArea.setTag(entity);
                holder.switchButton.setTag(entity);
                holder.permissionMask.setVisibility(View.GONE);
            } else if (1 == currPermission) {
                holder.switchButton.setClickable(false);
                holder.editArea.setClickable(false);
                holder.editArea.setTag(null);
                holder.switchButton.setTag(null);
                holder.permissionMask.setVisibility(View.VISIBLE);
            } else if (currPermission == 0) {
                holder.errorImage.setVisibility(View.GONE);
                holder.errorArea.setTag(null);
                holder.switchButton.setVisibility(View.INVISIBLE);
                holder.editArea.setVisibility(View.INVISIBLE);
                holder.switchButton.setClickable(false);
                holder.editArea.setClickable(false);
                holder.editArea.setTag(null);
                holder.switchButton.setTag(null);
                holder.permissionMask.setVisibility(View.VISIBLE);
            }

            // The checked state follows getAvlFlg only when the NorriRia part exists; otherwise
            // the switch keeps the reused row's state.
            if (entity.getNorriRia() != null) {
                holder.switchButton.setChecked(entity.getNorriRia().getAvlFlg());
            }
        } else if (entity.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
            // address waiting auth
            holder.errorImage.setVisibility(View.GONE);
            holder.errorArea.setTag(null);
            holder.switchButton.setVisibility(View.INVISIBLE);
            holder.editArea.setVisibility(View.INVISIBLE);
            holder.switchButton.setClickable(false);
            holder.editArea.setClickable(false);
            holder.editArea.setTag(null);
            holder.switchButton.setTag(null);
            holder.permissionMask.setVisibility(View.VISIBLE);
        } else {
            // Any other status shows the error image and tags the error area so its handler can
            // report the entity. Both controls stay unclickable and are hidden only when
            // isInitFlag is true.
            holder.errorImage.setVisibility(View.VISIBLE);
            holder.errorArea.setTag(entity);
            if (entity.isInitFlag()) {
                holder.switchButton.setVisibility(View.INVISIBLE);
                holder.editArea.setVisibility(View.INVISIBLE);
            } else {
                holder.switchButton.setVisibility(View.VISIBLE);
                holder.editArea.setVisibility(View.VISIBLE);
            }
            holder.switchButton.setClickable(false);
            holder.editArea.setClickable(false);
            holder.editArea.setTag(null);
            holder.switchButton.setTag(null);
            holder.permissionMask.setVisibility(View.VISIBLE);
        }
        // Applied after every status branch, so while the activity reports isEditable the mask is
        // hidden no matter what the branches chose.
        if (this.activity.isEditable()) {
            holder.permissionMask.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Receives row actions; each callback gets the entity read from the tag of the view that was
     * tapped.
     */
    public interface NorriRiaActionListener {
        void onErrorClicked(DevNorriRiaGetRefEntity pNorriRiaGetRef);

        void onEditRequested(DevNorriRiaGetRefEntity pNorriRiaGetRef);

        void onSwitchToggled(DevNorriRiaGetRefEntity pNorriRiaGetRef, boolean pChecked);
    }


    /**
     * Caches a row's child views so binds skip findViewById; one instance lives as each inflated
     * row's tag.
     */
    static class NorriRiaItemHolder {
        RelativeLayout errorArea;
        ImageView errorImage;
        TextView deviceName;
        RelativeLayout editArea;
        CommonSwitchButton switchButton;
        View permissionMask;

        NorriRiaItemHolder(RelativeLayout _errorArea, ImageView _errorImg,
                              TextView _deviceName, RelativeLayout _editArea, CommonSwitchButton _switchButton, View _permissionMask) {
            errorArea = _errorArea;
            errorImage = _errorImg;
            deviceName = _deviceName;
            editArea = _editArea;
            switchButton = _switchButton;
            permissionMask = _permissionMask;
        }
    }
}
