/*
 * Builds one list row per MainFragmentInfoEntity, showing the device name, an on/off switch, a
 * mode icon, a set temperature split across two text views, and a permission overlay. getView
 * reuses rows through ViewHolder and attaches listeners only when a row is inflated. Those
 * listeners read the current entity or position from view tags, which are rewritten at the end of
 * every getView call. The row's look is chosen first by the item's status (SUCCESS,
 * FAILURE_WAIT_ALLOW or anything else) and then by its permission level, with applyPermissionStyle
 * switching between the normal and the dimmed, disabled look. Switch changes and taps are passed
 * back to the activity through onDeviceOperate, onErrorIconClickEntity and onDeviceItemClick.
 */
package com.zennolor.ACCsmart.ui.main.conditioner;

import android.text.TextUtils;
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
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.network.ResultCode;

import theme.ThemeManager;

/**
 * 描述：空调列表适配器
 */

class AirConditionerAdapter extends BaseAdapter {

    /**
     * Kept by reference, so getCount and getView always see the caller's list as it stands at the
     * moment they run.
     */
    private final List<MainFragmentInfoEntity> entities;

    private final AirConditionerActivity activity;

    /**
     * Indexed by the device's operate value: 0 selects "P0603" and 1 selects "P0602". Both keys
     * are resolved through LanguageManager, so an operate value outside 0..1 cannot be displayed.
     */
    private final String[] operateTextKeys = new String[]{"P0603", "P0602"};

    /**
     * Indexed directly by operation mode in getView, so every mode that reaches getView must be
     * less than this list's size.
     */
    private final ArrayList<ModeEntity> modes;

    AirConditionerAdapter(AirConditionerActivity activity, List<MainFragmentInfoEntity> entities) {
        modes = new ArrayList<>();
        this.entities = entities;
        this.activity = activity;
        modes.addAll(CommonUtils.getModeEntities(3));
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public MainFragmentInfoEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MainFragmentInfoEntity item = getItem(position);
        // The device id's permission is the default. It is replaced by the status entity's
        // permission unless that value is null or -255.
        int permission = item.getDeviceIdEntity().getPermission();

        if (item.getDeviceStatusEntity() != null && item.getDeviceStatusEntity().getPermission() != null && item.getDeviceStatusEntity().getPermission() != -255) {
            permission = item.getDeviceStatusEntity().getPermission();
        }

        ViewHolder holder;
        // Typeface, overlay alpha and listeners are set only on freshly inflated rows. Recycled
        // rows keep them, and the tags set at the end of getView point those listeners at the
        // current item.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_air_conditioner, parent, false);

            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(activity).getTheme());
            holder = new ViewHolder(convertView);
            holder.mAirConditionerPermission.setAlpha(0.3f);
            holder.mAirConditionerSwitch.setOnSwitchCheckChangeListener(new CommonSwitchButton.OnSwitchCheckChangeListener() {
                @Override
                public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
                    // The entity comes from the tag set on the switch at the end of getView, not
                    // from the captured position. This keeps the listener correct after the row
                    // has been recycled.
                    MainFragmentInfoEntity infoEntity = (MainFragmentInfoEntity) buttonView.getTag();
                    if (isChecked) {
                        //发送开机指令
                        activity.onDeviceOperate(infoEntity, 1);
                    } else {
                        //发送关机指令
                        activity.onDeviceOperate(infoEntity, 0);
                    }
                }
            });
            holder.mAirConditionerErrorArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFragmentInfoEntity infoEntity = (MainFragmentInfoEntity) v.getTag();
                    // Error-area taps are forwarded only for items whose status is not SUCCESS.
                    if (infoEntity.getStatus() != ResultCode.SUCCESS) {
                        activity.onErrorIconClickEntity(infoEntity);
                    }
                }
            });
            holder.mAirConditionerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout's tag is the Integer position stored at the end of getView.
                    Integer position = (Integer) v.getTag();
                    activity.onDeviceItemClick(position);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (item.getStatus() == ResultCode.SUCCESS) {
            holder.mAirConditionerErrorImg.setVisibility(View.GONE);
            holder.mAirConditionerMode.setVisibility(View.VISIBLE);
            holder.mAirConditionerState.setVisibility(View.VISIBLE);
            holder.mAirConditionerTemp.setVisibility(View.VISIBLE);
            holder.mAirConditionerTemp2.setVisibility(View.VISIBLE);
            holder.mAirConditionerSwitch.setVisibility(View.VISIBLE);
            holder.mAirConditionerTempUnitImg.setVisibility(View.VISIBLE);

            // Permission 3 or 2 gives the enabled look, 1 gives the disabled look, and 0 also
            // hides the row content. Any other value applies no style, so a reused row keeps its
            // previous style.
            if (3 == permission || 2 == permission) {
                applyPermissionStyle(holder, true, item);
            } else if (1 == permission) {
                applyPermissionStyle(holder, false, item);
            } else if (0 == permission) {
                applyPermissionStyle(holder, false, item);
                holder.mAirConditionerErrorImg.setVisibility(View.GONE);
                holder.mAirConditionerMode.setVisibility(View.INVISIBLE);
                holder.mAirConditionerState.setVisibility(View.INVISIBLE);
                holder.mAirConditionerTemp.setVisibility(View.INVISIBLE);
                holder.mAirConditionerTemp2.setVisibility(View.INVISIBLE);
                holder.mAirConditionerSwitch.setVisibility(View.INVISIBLE);
                holder.mAirConditionerTempUnitImg.setVisibility(View.INVISIBLE);
                // This must come after applyPermissionStyle(false), which made the overlay
                // visible; here the overlay is hidden again.
                holder.mAirConditionerPermission.setVisibility(View.GONE);
            }
            DeviceStatusEntity statusEntity = item.getDeviceStatusEntity();
            if (statusEntity != null) {
                // With operation mode -255, the unit image is hidden and the row is dimmed, while
                // the mode icon and texts keep whatever this row showed before.
                if (statusEntity.getParameters().getOperationMode() == -255) {
                    holder.mAirConditionerTempUnitImg.setVisibility(View.INVISIBLE);
                    applyPermissionStyle(holder, false, item);
                } else {
                    holder.mAirConditionerMode.setImageResource(modes.get(statusEntity.getParameters().getOperationMode()).getModeDrawable());
                    holder.mAirConditionerState.setText(LanguageManager.getInstance().formatString(operateTextKeys[statusEntity.getParameters().getOperate()]));
                    // 这些模式下温度显示为“--”
                    if (statusEntity.getParameters().getOperationMode() == 4 || statusEntity.getParameters().getOperationMode() == 8 || statusEntity.getParameters().getOperationMode() == 10) {
                        holder.mAirConditionerTemp.setText("--");
                        holder.mAirConditionerTemp2.setVisibility(View.INVISIBLE);
                    } else {
                        //获取设定温度显示
                        String targetTemperature = String.format(Locale.US, "%.1f", statusEntity.getParameters().getTemperatureSet());

                        if (DeviceSettings.fahrenheitToCelsiusMode.equals(statusEntity.getTemperatureUnit())) {//F
                            // When the unit matches fahrenheitToCelsiusMode, the value is
                            // converted by TemperatureConverter and then re-stringified with
                            // Float.toString, which gives text such as "75.0".
                            targetTemperature = Float.toString(TemperatureConverter.getInstance().getConvertedValue(item.getDeviceIdEntity().getDeviceType(),targetTemperature,DeviceSettings.fahrenheitToCelsiusMode));
                        }


                        // The split puts the integer part plus the dot in the main view and the
                        // digits after it in the second view, so "24.5" becomes "24." and "5". If
                        // the text had no '.', i would be -1, giving an empty first part and the
                        // whole string in the second.
                        int i = targetTemperature.indexOf(".");
                        holder.mAirConditionerTemp.setText(targetTemperature.substring(0, i + 1));
                        holder.mAirConditionerTemp2.setText(targetTemperature.substring(i + 1));
                    }

                    // The switch is checked only when operate equals 1.
                    holder.mAirConditionerSwitch.setChecked(statusEntity.getParameters().getOperate() == 1);
                }
            }
        } else if (item.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
            // A device awaiting permission is styled as disabled, and then all of its content is
            // hidden, overlay included.
            applyPermissionStyle(holder, false, item);

            holder.mAirConditionerErrorImg.setVisibility(View.GONE);
            holder.mAirConditionerMode.setVisibility(View.INVISIBLE);
            holder.mAirConditionerState.setVisibility(View.INVISIBLE);
            holder.mAirConditionerTemp.setVisibility(View.INVISIBLE);
            holder.mAirConditionerTemp2.setVisibility(View.INVISIBLE);
            holder.mAirConditionerSwitch.setVisibility(View.INVISIBLE);
            holder.mAirConditionerTempUnitImg.setVisibility(View.INVISIBLE);
            holder.mAirConditionerPermission.setVisibility(View.GONE);
        } else {
            // For any other status, the error icon is shown so the error area's click can reach
            // onErrorIconClickEntity.
            holder.mAirConditionerErrorImg.setVisibility(View.VISIBLE);
            // When initFlag is set, the content is cleared and hidden, so a reused row shows
            // nothing stale.
            if (item.isInitFlag()) {
                holder.mAirConditionerMode.setImageBitmap(null);
                holder.mAirConditionerState.setText("");
                holder.mAirConditionerTemp.setText("");
                holder.mAirConditionerTemp2.setText("");
                holder.mAirConditionerSwitch.setChecked(false);
                holder.mAirConditionerMode.setVisibility(View.INVISIBLE);
                holder.mAirConditionerState.setVisibility(View.INVISIBLE);
                holder.mAirConditionerTemp.setVisibility(View.INVISIBLE);
                holder.mAirConditionerTemp2.setVisibility(View.INVISIBLE);
                holder.mAirConditionerSwitch.setVisibility(View.INVISIBLE);
                holder.mAirConditionerTempUnitImg.setVisibility(View.INVISIBLE);

            } else {
                holder.mAirConditionerMode.setVisibility(View.VISIBLE);
                holder.mAirConditionerState.setVisibility(View.VISIBLE);
                holder.mAirConditionerTemp.setVisibility(View.VISIBLE);
                holder.mAirConditionerTemp2.setVisibility(View.VISIBLE);
                // This branch never sets the temperature text, so the check sees whatever the
                // reused row last displayed. It shows the unit image and switch only if an earlier
                // binding left a temperature there.
                if (TextUtils.isEmpty(holder.mAirConditionerTemp.getText())) {
                    holder.mAirConditionerTempUnitImg.setVisibility(View.INVISIBLE);
                    holder.mAirConditionerSwitch.setVisibility(View.INVISIBLE);
                } else {
                    holder.mAirConditionerTempUnitImg.setVisibility(View.VISIBLE);
                    holder.mAirConditionerSwitch.setVisibility(View.VISIBLE);
                }
                DeviceStatusEntity statusEntity = item.getDeviceStatusEntity();
                if (statusEntity != null) {
                    holder.mAirConditionerState.setText(LanguageManager.getInstance().formatString(operateTextKeys[statusEntity.getParameters().getOperate()]));
                    holder.mAirConditionerSwitch.setChecked(statusEntity.getParameters().getOperate() == 1);
                }
            }
            // Failed rows always end with the disabled look, applied after the visibility changes
            // above.
            applyPermissionStyle(holder, false, item);
        }

        // The tags are rewritten on every call so that the listeners attached at inflation act on
        // this item and position.
        holder.mAirConditionerDeviceName.setText(item.getDeviceIdEntity().getDeviceName());
        holder.mAirConditionerSwitch.setTag(item);
        holder.mAirConditionerErrorArea.setTag(item);
        holder.mAirConditionerLayout.setTag(position);

        return convertView;
    }

    /**
     * When bool is true, the overlay is hidden, the normal unit icon is shown and the switch and
     * mode icon are at full opacity. When false, the overlay is shown, the masked unit icon is
     * used and both are dimmed to 0.3. The true branch reads the temperature unit without a null
     * check, so it expects a unit whenever a status entity is present.
     */
    private void applyPermissionStyle(ViewHolder holder, boolean bool, MainFragmentInfoEntity infoEntity) {
        if (bool) {
            holder.mAirConditionerPermission.setVisibility(View.GONE);
            if (infoEntity.getDeviceStatusEntity() != null) {
                if (infoEntity.getDeviceStatusEntity().getTemperatureUnit().equals(DeviceSettings.fahrenheitToCelsiusMode)) {
                    holder.mAirConditionerTempUnitImg.setImageResource(R.drawable.icon_home_normal_f);
                } else {
                    holder.mAirConditionerTempUnitImg.setImageResource(R.drawable.icon_home_normal);
                }
            }
            holder.mAirConditionerSwitch.setAlpha(1f);
            holder.mAirConditionerMode.setAlpha(1f);
        } else {
            holder.mAirConditionerPermission.setVisibility(View.VISIBLE);
            if (infoEntity.getDeviceStatusEntity() != null && infoEntity.getDeviceStatusEntity().getTemperatureUnit() != null && DeviceSettings.fahrenheitToCelsiusMode.equals(infoEntity.getDeviceStatusEntity().getTemperatureUnit())) {
                holder.mAirConditionerTempUnitImg.setImageResource(R.drawable.icon_home_mask_f);
            } else {
                holder.mAirConditionerTempUnitImg.setImageResource(R.drawable.icon_home_mask);
            }
            holder.mAirConditionerSwitch.setAlpha(0.3f);
            holder.mAirConditionerMode.setAlpha(0.3f);
        }
        // Only the name, state, temperature texts and switch change their enabled state. The mode
        // icon is only dimmed.
        holder.mAirConditionerDeviceName.setEnabled(bool);
        holder.mAirConditionerState.setEnabled(bool);
        holder.mAirConditionerTemp.setEnabled(bool);
        holder.mAirConditionerTemp2.setEnabled(bool);
        holder.mAirConditionerSwitch.setEnabled(bool);
    }

    static class ViewHolder {
        @BindView(R.id.air_conditioner_device_name)
        TextView mAirConditionerDeviceName;
        @BindView(R.id.air_conditioner_switch)
        CommonSwitchButton mAirConditionerSwitch;
        @BindView(R.id.air_conditioner_state)
        TextView mAirConditionerState;
        @BindView(R.id.air_conditioner_mode)
        ImageView mAirConditionerMode;
        @BindView(R.id.air_conditioner_temp)
        TextView mAirConditionerTemp;
        @BindView(R.id.air_conditioner_temp2)
        TextView mAirConditionerTemp2;
        //权限视图
        @BindView(R.id.air_conditioner_permission)
        View mAirConditionerPermission;
        @BindView(R.id.air_conditioner_error_area)
        RelativeLayout mAirConditionerErrorArea;
        @BindView(R.id.air_conditioner_error_img)
        ImageView mAirConditionerErrorImg;
        @BindView(R.id.air_conditioner_temp_unit_img)
        ImageView mAirConditionerTempUnitImg;
        @BindView(R.id.air_conditioner_layout)
        RelativeLayout mAirConditionerLayout;

        ViewHolder(View view) {
            // The returned Unbinder is not kept, so the bound fields stay set for the whole life
            // of the row view.
            ButterKnife.bind(this, view);
        }
    }
}
