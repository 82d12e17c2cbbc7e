/*
 * Fills one list row per ventilator device entity with its name, on/off switch, mode and fan-speed
 * images and status text. getView inflates a row once, caches its child views in an ItemViewHolder
 * stored as the row's tag, works out the effective permission, and hands both to bindItem.
 * bindItem chooses visibility, enabled state and images from the entity's result status, the
 * permission and the device parameters. Taps go back to the activity through tags that bindItem
 * refreshes on every bind, so a recycled row acts on the item it currently shows.
 */
package ventilator.ui;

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
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.ui.ventilator.VentilatorAllAirconsActivity;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import app.network.ResultCode;

public class VentilatorAllAdapter extends BaseAdapter {

    private final VentilatorAllAirconsActivity activity;
    /**
     * Indexed by the operate value, so operate must be 0 or 1: 0 shows the first code and 1 the
     * second, each passed through LanguageManager.formatString.
     */
    private final String[] operateCodes = new String[]{"P0608", "P0607"};
    /**
     * The caller's list is stored directly rather than copied, so getCount and getItem follow
     * later changes to it.
     */
    private List entities;
    /**
     * Both mode lists are indexed by the device's operation mode. autoModes is used while the
     * device is running and the permission is not 1, and manualModes otherwise.
     */
    private ArrayList autoModes = new ArrayList<>();
    private ArrayList manualModes = new ArrayList<>();
    private int[] onIcons;
    private int[] offIcons;

    public VentilatorAllAdapter(VentilatorAllAirconsActivity activityParameter, List listParameter) {
        this.entities = listParameter;
        this.activity = activityParameter;
        this.autoModes.addAll(CommonUtils.getVentilatorModes(3));
        this.manualModes.addAll(CommonUtils.getVentilatorModes(7));
        // Index 0 holds the same auto image in both arrays. Indexes 1 to 5 are picked by fan speed
        // when the operation mode is 1, so fan speed must stay within 0 to 5.
        this.onIcons = new int[]{R.drawable.img_display_02_07_auto_s, R.drawable.img_display_02_05_s, R.drawable.img_display_02_04_s, R.drawable.img_display_02_03_s, R.drawable.img_display_02_02_s, R.drawable.img_display_02_01_s};
        this.offIcons = new int[]{R.drawable.img_display_02_07_auto_s, R.drawable.img_display_02_05_s_off, R.drawable.img_display_02_04_s_off, R.drawable.img_display_02_03_s_off, R.drawable.img_display_02_02_s_off, R.drawable.img_display_02_01_s_off};
    }

    /**
     * The permission passed in is the effective one from getView: 2 and 3 enable the row, 1 shows
     * it disabled, and 0 hides its controls.
     */
    private void bindItem(com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity entity, VentilatorAllAdapter.ItemViewHolder holder, int permissionCode, int position) {
        VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity;
        if (entity.getStatus() != app.network.ResultCode.SUCCESS) {
            // While awaiting permission, the row is disabled and every control is hidden,
            // including the overlay that setItemEnabled has just made visible, so only the name
            // remains.
            if (entity.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
                setItemEnabled(holder, false, entity);
                holder.errorView.setVisibility(View.GONE);
                holder.autoView.setVisibility(View.INVISIBLE);
                holder.statusView.setVisibility(View.INVISIBLE);
                holder.switchButton.setVisibility(View.INVISIBLE);
                holder.permissionView.setVisibility(View.INVISIBLE);
            } else {
                holder.errorView.setVisibility(View.VISIBLE);
                // For a failure with the init flag set, stale values are cleared and the controls
                // hidden. Otherwise the last known status text and switch state stay visible under
                // the error icon.
                if (entity.isInitFlag()) {
                    holder.autoView.setImageBitmap(null);
                    holder.statusView.setText("");
                    holder.switchButton.setChecked(false);
                    holder.autoView.setVisibility(View.INVISIBLE);
                    holder.statusView.setVisibility(View.INVISIBLE);
                    holder.switchButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.autoView.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.switchButton.setVisibility(View.VISIBLE);
                    ventilatorDeviceStatusEntity = entity.getVentilatorDeviceStatusEntity();
                    if (ventilatorDeviceStatusEntity != null) {
                        holder.statusView.setText(LanguageManager.getInstance().formatString(this.operateCodes[ventilatorDeviceStatusEntity.getParameters().getOperate()]));
                        holder.switchButton.setChecked(ventilatorDeviceStatusEntity.getParameters().getOperate() == 1);
                    }
                }

                this.setItemEnabled(holder, false, entity);
            }
        } else {
            // Resets visibility first, because a recycled row may still have views hidden by a
            // failure branch of an earlier item.
            holder.errorView.setVisibility(View.GONE);
            holder.autoView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.displayView.setVisibility(View.VISIBLE);
            // Permission 0 hides the controls and removes the overlay after setItemEnabled has
            // shown it. Any value outside 0 to 3 skips setItemEnabled, so the enabled state and
            // overlay stay as the recycled row last had them.
            if (3 != permissionCode && 2 != permissionCode) {
                if (1 == permissionCode) {
                    this.setItemEnabled(holder, false, entity);
                } else if (permissionCode == 0) {
                    this.setItemEnabled(holder, false, entity);
                    holder.errorView.setVisibility(View.GONE);
                    holder.autoView.setVisibility(View.INVISIBLE);
                    holder.statusView.setVisibility(View.INVISIBLE);
                    holder.switchButton.setVisibility(View.INVISIBLE);
                    holder.permissionView.setVisibility(View.GONE);
                    holder.displayView.setVisibility(View.INVISIBLE);
                }
            } else {
                this.setItemEnabled(holder, true, entity);
            }

            ventilatorDeviceStatusEntity = entity.getVentilatorDeviceStatusEntity();
            if (ventilatorDeviceStatusEntity != null) {
                holder.statusView.setText(LanguageManager.getInstance().formatString(this.operateCodes[ventilatorDeviceStatusEntity.getParameters().getOperate()]));
                // Example: operate 1, permission 3, mode 1 and fan speed 2 give autoModes.get(1),
                // onIcons[2] and enabled status text. With permission 1, the same device falls to
                // manualModes, offIcons[2] and disabled text.
                if (ventilatorDeviceStatusEntity.getParameters().getOperate() != 0 && permissionCode != 1 && entity.getStatus() == app.network.ResultCode.SUCCESS) {
                    holder.autoView.setImageResource(((ModeEntity) this.autoModes.get(ventilatorDeviceStatusEntity.getParameters().getOperationMode())).getModeDrawable());
                    if (ventilatorDeviceStatusEntity.getParameters().getOperationMode() == 1) {
                        holder.displayView.setImageResource(this.onIcons[ventilatorDeviceStatusEntity.getParameters().getFanSpeed()]);
                    } else {
                        holder.displayView.setImageResource(this.onIcons[0]);
                    }

                    // Runs after setItemEnabled, so this line, not the permission, decides whether
                    // the status text looks enabled.
                    holder.statusView.setEnabled(true);
                } else {
                    holder.autoView.setImageResource(((ModeEntity) this.manualModes.get(ventilatorDeviceStatusEntity.getParameters().getOperationMode())).getModeDrawable());
                    if (ventilatorDeviceStatusEntity.getParameters().getOperationMode() == 1) {
                        holder.displayView.setImageResource(this.offIcons[ventilatorDeviceStatusEntity.getParameters().getFanSpeed()]);
                    } else {
                        holder.displayView.setImageResource(this.offIcons[0]);
                    }

                    holder.statusView.setEnabled(false);
                }

                holder.switchButton.setChecked(ventilatorDeviceStatusEntity.getParameters().getOperate() == 1);
            }
        }

        // Tags are set on every bind: the switch and error icon carry the entity, and the layout
        // carries its position. The click handlers read these tags when tapped.
        holder.nameView.setText(entity.getDeviceIdEntity().getDeviceName());
        holder.switchButton.setTag(entity);
        holder.errorView.setTag(entity);
        holder.layout.setTag(position);
    }

    private void setItemEnabled(final VentilatorAllAdapter.ItemViewHolder holder, boolean isEnabled, MainFragmentInfoEntity device) {
        if (isEnabled) {
            holder.permissionView.setVisibility(View.GONE);
            holder.switchButton.setAlpha(1.0F);
        } else {
            holder.permissionView.setVisibility(View.VISIBLE);
            holder.switchButton.setAlpha(0.3F);
        }

        holder.nameView.setEnabled(isEnabled);
        holder.statusView.setEnabled(isEnabled);
        holder.displayView.setEnabled(isEnabled);
        holder.switchButton.setEnabled(isEnabled);
    }

    @Override
    public int getCount() {
        return this.entities.size();
    }

    @Override
    public Object getItem(int index) {
        return this.entities.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the row id.
        return (long)index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        VentilatorAllAdapter.ItemViewHolder holder = null;
        final com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity entity = (MainFragmentInfoEntity)this.entities.get(index);
        // The status entity's permission, when present and not -255, replaces the one from the
        // device id entity.
        int permission = entity.getDeviceIdEntity().getPermission();
        if (entity.getVentilatorDeviceStatusEntity() != null && entity.getVentilatorDeviceStatusEntity().getPermission() != null && entity.getVentilatorDeviceStatusEntity().getPermission() != -255) {
            permission = entity.getVentilatorDeviceStatusEntity().getPermission();
        }

        if (convertView == null) {
            // Typeface, overlay alpha and listeners are set only on inflation. The listeners read
            // view tags at tap time instead of capturing this entity.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_ventilator_all_adapter, viewGroup, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup)convertView, ThemeManager.getInstance(this.activity).getTypeface());
            holder = new VentilatorAllAdapter.ItemViewHolder();
            holder.nameView = convertView.findViewById(R.id.item_ventilator_all_name_tv);
            holder.statusView = convertView.findViewById(R.id.item_ventilator_all_status_tv);
            holder.autoView = convertView.findViewById(R.id.item_ventilator_all_auto_iv);
            holder.displayView = convertView.findViewById(R.id.item_ventilator_all_display_iv);
            holder.switchButton = convertView.findViewById(R.id.item_ventilator_all_switch);
            holder.layout = convertView.findViewById(R.id.ventilator_all_layout);
            holder.errorView = convertView.findViewById(R.id.item_ventilator_all_error_status_iv);
            holder.permissionView = convertView.findViewById(R.id.item_ventilator_all_permission);
            holder.permissionView.setAlpha(0.3F);
            final VentilatorAllAdapter relativeLayout = this;
            holder.switchButton.setOnSwitchCheckChangeListener((button, isChecked) -> relativeLayout.onSwitchChanged(button, isChecked));
            holder.errorView.setOnClickListener(view -> relativeLayout.onErrorClick(view));
            holder.layout.setOnClickListener(view -> relativeLayout.onLayoutClick(view));
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached holder, which avoids repeating the findViewById
            // lookups.
            holder = (VentilatorAllAdapter.ItemViewHolder)convertView.getTag();
        }

        this.bindItem(entity, holder, permission, index);
        return convertView;
    }

    /**
     * Reads the entity from the switch tag and asks the activity to set status 1 when checked and
     * 0 when unchecked.
     */
    private void onSwitchChanged(CompoundButton button, boolean isChecked) {
        com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity entity = (MainFragmentInfoEntity)button.getTag();
        if (isChecked) {
            this.activity.changeMainStatus(entity, 1);
        } else {
            this.activity.changeMainStatus(entity, 0);
        }

    }

    private void onErrorClick(View view) {
        MainFragmentInfoEntity entity = (MainFragmentInfoEntity)view.getTag();
        // Only entities whose status is not SUCCESS open the error details. bindItem shows the
        // error icon only for failures other than awaiting permission.
        if (entity.getStatus() != ResultCode.SUCCESS) {
            this.activity.showDeviceError(entity);
        }

    }

    private void onLayoutClick(View view) {
        // The tag is the row position set by bindItem, passed on unchanged as the device index.
        Integer index = (Integer)view.getTag();
        this.activity.selectMainDevice(index);
    }

    /**
     * Caches a row's child views. One is created per inflated row and stored as the row's tag.
     */
    static class ItemViewHolder {
        TextView nameView;
        TextView statusView;
        ImageView autoView;
        ImageView displayView;
        CommonSwitchButton switchButton;
        RelativeLayout layout;
        ImageView errorView;
        View permissionView;

        public ItemViewHolder() {
        }
    }
}
