/*
 * Renders one list row per MainFragmentInfoEntity, showing name, on/off switch, operate label,
 * mode icon, set temperature split at its decimal point, unit icon and a dimming overlay. getView
 * reuses rows through ViewHolder, works out the effective permission, then branches on the
 * entity's result code: success, waiting for allowance, or any other failure. applyPowerState
 * gives a row its enabled or dimmed look. Listeners are attached once per inflated row and read
 * the entity or position from view tags that every bind refreshes, forwarding switch toggles,
 * error-area taps and row taps to AirConditionerActivity.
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

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import app.network.ResultCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ConditionerDeviceListAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied; every element must be a MainFragmentInfoEntity because
     * getItem casts it.
     */
    private final List entities;

    private final AirConditionerActivity activity;

    /**
     * Indexed by the operate value, so only 0 and 1 are valid.
     */
    private final String[] OPERATE_LABELS = {"P0603", "P0602"};
    /**
     * Indexed directly by operation mode in getView, so a shown mode must lie within this list's
     * size.
     */
    private final ArrayList modeList;

    /**
     * Stored as the row view's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        private TextView deviceNameView;
        private CommonSwitchButton switchView;
        private TextView stateView;
        private ImageView modeImageView;
        private TextView tempView;
        private TextView temp2View;
        private View permissionView;
        private RelativeLayout errorAreaView;
        private ImageView errorImageView;
        private ImageView tempUnitImageView;
        private RelativeLayout layoutView;

        ViewHolder(View view) {
            deviceNameView = view.findViewById(R.id.air_conditioner_device_name);
            switchView = view.findViewById(R.id.air_conditioner_switch);
            stateView = view.findViewById(R.id.air_conditioner_state);
            modeImageView = view.findViewById(R.id.air_conditioner_mode);
            tempView = view.findViewById(R.id.air_conditioner_temp);
            temp2View = view.findViewById(R.id.air_conditioner_temp2);
            permissionView = view.findViewById(R.id.air_conditioner_permission);
            errorAreaView = view.findViewById(R.id.air_conditioner_error_area);
            errorImageView = view.findViewById(R.id.air_conditioner_error_img);
            tempUnitImageView = view.findViewById(R.id.air_conditioner_temp_unit);
            layoutView = view.findViewById(R.id.air_conditioner_layout);
        }

        /**
         * Each static accessor takes the holder explicitly and returns the view looked up in the
         * constructor.
         */
        static TextView getDeviceNameView(ViewHolder viewHolder) {
            return viewHolder.deviceNameView;
        }

        static CommonSwitchButton getSwitchView(ViewHolder viewHolder) {
            return viewHolder.switchView;
        }

        static TextView getStateView(ViewHolder viewHolder) {
            return viewHolder.stateView;
        }

        static ImageView getModeImageView(ViewHolder viewHolder) {
            return viewHolder.modeImageView;
        }

        static TextView getTempView(ViewHolder viewHolder) {
            return viewHolder.tempView;
        }

        static TextView getTemp2View(ViewHolder viewHolder) {
            return viewHolder.temp2View;
        }

        static View getPermissionView(ViewHolder viewHolder) {
            return viewHolder.permissionView;
        }

        static ImageView getErrorImageView(ViewHolder viewHolder) {
            return viewHolder.errorImageView;
        }

        static ImageView getTempUnitImageView(ViewHolder viewHolder) {
            return viewHolder.tempUnitImageView;
        }

        static RelativeLayout getErrorAreaView(ViewHolder viewHolder) {
            return viewHolder.errorAreaView;
        }

        static RelativeLayout getLayoutView(ViewHolder viewHolder){
            return viewHolder.layoutView;
        }
    }

    ConditionerDeviceListAdapter(AirConditionerActivity activity, List entities) {
        this.entities = entities;
        this.activity = activity;
        this.modeList = new ArrayList<>();
        this.modeList.addAll(CommonUtils.getModeEntities(3));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        MainFragmentInfoEntity entity = getItem(position);
        // Example: device id permission 3 with status permission 1 yields 1, which gives a dimmed
        // row with details visible.
        int permission = entity.getDeviceIdEntity().getPermission();
        // -255 marks a permission that has not been set
        if (entity.getDeviceStatusEntity() != null && entity.getDeviceStatusEntity().getPermission() != null && entity.getDeviceStatusEntity().getPermission() != -255) {
            permission = entity.getDeviceStatusEntity().getPermission();
        }
        // Listeners are attached only when a row is inflated; because a recycled row can later
        // show another entity, they read tags set at the end of each bind instead of capturing the
        // entity.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_conditioner_adapter, parent, false);

            CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(activity).getTypeface());

            viewHolder = new ViewHolder(view);

            // The overlay stays at 30% alpha; only its visibility changes, through applyPowerState
            // and the hidden-detail branches.
            ViewHolder.getPermissionView(viewHolder).setAlpha(0.3f);

            ViewHolder.getSwitchView(viewHolder).setOnSwitchCheckChangeListener(new CommonSwitchButton.OnSwitchCheckChangeListener() {
                @Override
                public void onSwitchCheckChanged(CompoundButton compoundButton, boolean isChecked) {
                    MainFragmentInfoEntity mainFragmentInfoEntity = (MainFragmentInfoEntity) compoundButton.getTag();
                    // Checked sends operate 1 and unchecked sends operate 0 for the entity tagged
                    // on the switch.
                    if (isChecked) {
                        getActivity().onDeviceOperate(mainFragmentInfoEntity, 1);
                    } else {
                        getActivity().onDeviceOperate(mainFragmentInfoEntity, 0);
                    }
                }
            });
            ViewHolder.getErrorAreaView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFragmentInfoEntity mainFragmentInfoEntity = (MainFragmentInfoEntity) view.getTag();
                    // Taps reach the activity only for entities whose status is not SUCCESS.
                    if (mainFragmentInfoEntity.getStatus() != ResultCode.SUCCESS) {
                        getActivity().onErrorIconClickEntity(mainFragmentInfoEntity);
                    }
                }
            });
            ViewHolder.getLayoutView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position set at the end of getView.
                    Integer pos = (Integer) view.getTag();
                    getActivity().onDeviceItemClick(pos);
                }
            });

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All detail views are made visible first, since a recycled row may have had them hidden.
        if (entity.getStatus() == ResultCode.SUCCESS) {

            ViewHolder.getErrorImageView(viewHolder).setVisibility(View.GONE);
            ViewHolder.getModeImageView(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getStateView(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getTempView(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getTemp2View(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getSwitchView(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getTempUnitImageView(viewHolder).setVisibility(View.VISIBLE);

            // Permission 2 or 3 gives the enabled look; 1 gives the dimmed look with details
            // shown; 0 dims the row and then hides the details.
            if (3 == permission ||
                    2 == permission) {
                applyPowerState(viewHolder, true, entity);
            } else if (1 == permission) {
                applyPowerState(viewHolder, false, entity);
            } else if (0 == permission) {
                // applyPowerState runs first because it shows the overlay; the GONE set below then
                // overrides it.
                applyPowerState(viewHolder, false, entity);
                ViewHolder.getErrorImageView(viewHolder).setVisibility(View.GONE);
                ViewHolder.getModeImageView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getStateView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getTempView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getTemp2View(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getSwitchView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getTempUnitImageView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getPermissionView(viewHolder).setVisibility(View.GONE);
            }

            DeviceStatusEntity deviceStatusEntity = entity.getDeviceStatusEntity();

            if (deviceStatusEntity != null) {
                // Mode -255 counts as no valid mode: the row is dimmed, the unit icon hidden, and
                // the mode, label, temperature and switch are not updated.
                if (deviceStatusEntity.getParameters().getOperationMode() == -255) {
                    ViewHolder.getTempUnitImageView(viewHolder).setVisibility(View.INVISIBLE);
                    applyPowerState(viewHolder, false, entity);
                } else {

                    ViewHolder.getModeImageView(viewHolder).setImageResource(((ModeEntity) modeList.get(deviceStatusEntity.getParameters().getOperationMode())).getModeDrawable());

                    ViewHolder.getStateView(viewHolder).setText(LanguageManager.getInstance().formatString(OPERATE_LABELS[deviceStatusEntity.getParameters().getOperate()]));
                    // For modes 4, 8 and 10 the temperature shows "--" and the decimal part is
                    // hidden.
                    if ((deviceStatusEntity.getParameters().getOperationMode() == 4
                            || deviceStatusEntity.getParameters().getOperationMode() == 8)
                            || deviceStatusEntity.getParameters().getOperationMode() == 10) {
                        ViewHolder.getTempView(viewHolder).setText("--");
                        ViewHolder.getTemp2View(viewHolder).setVisibility(View.INVISIBLE);
                    } else {
                        // Locale.US keeps the separator a '.', which the split below searches for.
                        // Example: 26.5 gives "26.5".
                        String temper = String.format(Locale.US, "%.1f", deviceStatusEntity.getParameters().getTemperatureSet());
                        // For the Fahrenheit unit the value is converted using the device type;
                        // Float.toString of an ordinary finite value, such as 78.0, also gives
                        // text with a '.'.
                        if (DeviceSettings.fahrenheitToCelsiusMode.equals(deviceStatusEntity.getTemperatureUnit())) {
                            temper =
                                    Float.toString(TemperatureConverter.getInstance()
                                            .getConvertedValue(
                                                    entity.getDeviceIdEntity().getDeviceType(),
                                                    temper,
                                                    DeviceSettings.fahrenheitToCelsiusMode)
                                    );
                        }
                        // Example: "26.5" has the '.' at index 2, so tempView shows "26." and
                        // temp2View shows "5". With no '.', index is -1, tempView gets "" and
                        // temp2View the whole string.
                        int index = temper.indexOf(".");

                        ViewHolder.getTempView(viewHolder).setText(temper.substring(0, index + 1));
                        ViewHolder.getTemp2View(viewHolder).setText(temper.substring(index + 1));
                    }
                    // The switch is checked only for operate 1.
                    ViewHolder.getSwitchView(viewHolder).setChecked(deviceStatusEntity.getParameters().getOperate() == 1);
                }
            }
        } else if (entity.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
            // Same look as permission 0: dimmed, details hidden, and the overlay made visible by
            // applyPowerState then hidden again.
            applyPowerState(viewHolder, false, entity);
            ViewHolder.getErrorImageView(viewHolder).setVisibility(View.GONE);
            ViewHolder.getModeImageView(viewHolder).setVisibility(View.INVISIBLE);
            ViewHolder.getStateView(viewHolder).setVisibility(View.INVISIBLE);
            ViewHolder.getTempView(viewHolder).setVisibility(View.INVISIBLE);
            ViewHolder.getTemp2View(viewHolder).setVisibility(View.INVISIBLE);
            ViewHolder.getSwitchView(viewHolder).setVisibility(View.INVISIBLE);
            ViewHolder.getTempUnitImageView(viewHolder).setVisibility(View.INVISIBLE);
            ViewHolder.getPermissionView(viewHolder).setVisibility(View.GONE);
        } else {
            // Other failures show the error image. With initFlag set, the row is cleared and its
            // details hidden; otherwise the values left from the last bind stay visible.
            ViewHolder.getErrorImageView(viewHolder).setVisibility(View.VISIBLE);
            if (entity.isInitFlag()) {
                ViewHolder.getModeImageView(viewHolder).setImageBitmap(null);
                ViewHolder.getStateView(viewHolder).setText("");
                ViewHolder.getTempView(viewHolder).setText("");
                ViewHolder.getTemp2View(viewHolder).setText("");
                ViewHolder.getSwitchView(viewHolder).setChecked(false);
                ViewHolder.getModeImageView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getStateView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getTempView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getTemp2View(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getSwitchView(viewHolder).setVisibility(View.INVISIBLE);
                ViewHolder.getTempUnitImageView(viewHolder).setVisibility(View.INVISIBLE);
            } else {
                ViewHolder.getModeImageView(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getStateView(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getTempView(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getTemp2View(viewHolder).setVisibility(View.VISIBLE);

                // Empty text means no temperature has been shown in this row yet, so the unit icon
                // and switch stay hidden.
                if (TextUtils.isEmpty(ViewHolder.getTempView(viewHolder).getText())) {
                    ViewHolder.getTempUnitImageView(viewHolder).setVisibility(View.INVISIBLE);
                    ViewHolder.getSwitchView(viewHolder).setVisibility(View.INVISIBLE);
                } else {
                    ViewHolder.getTempUnitImageView(viewHolder).setVisibility(View.VISIBLE);
                    ViewHolder.getSwitchView(viewHolder).setVisibility(View.VISIBLE);
                }
                DeviceStatusEntity deviceStatusEntity = entity.getDeviceStatusEntity();
                if (deviceStatusEntity != null) {
                    ViewHolder.getStateView(viewHolder).setText(LanguageManager.getInstance().formatString(OPERATE_LABELS[deviceStatusEntity.getParameters().getOperate()]));
                    ViewHolder.getSwitchView(viewHolder).setChecked(deviceStatusEntity.getParameters().getOperate() == 1);
                }
            }
            // Runs after the visibility changes and always dims a failed row.
            applyPowerState(viewHolder, false, entity);
        }
        // Name and tags are set in every branch, so the shared listeners always see this bind's
        // entity and position.
        ViewHolder.getDeviceNameView(viewHolder).setText(entity.getDeviceIdEntity().getDeviceName());

        ViewHolder.getSwitchView(viewHolder).setTag(entity);
        ViewHolder.getErrorAreaView(viewHolder).setTag(entity);
        ViewHolder.getLayoutView(viewHolder).setTag(position);

        return view;
    }

    /**
     * On hides the overlay, picks the unit icon and uses full alpha; when the status is null the
     * unit icon is left unchanged. Off shows the overlay, uses the off unit icons and 30% alpha.
     * Both set the enabled state of the text views and the switch.
     */
    private void applyPowerState(ViewHolder viewHolder, boolean isOn, MainFragmentInfoEntity entity) {
        if (isOn) {
            ViewHolder.getPermissionView(viewHolder).setVisibility(View.GONE);
            if (entity.getDeviceStatusEntity() != null) {
                if (DeviceSettings.fahrenheitToCelsiusMode.equals(entity.getDeviceStatusEntity().getTemperatureUnit())) {
                    ViewHolder.getTempUnitImageView(viewHolder).setImageResource(R.drawable.icon_temp_f);
                } else {
                    ViewHolder.getTempUnitImageView(viewHolder).setImageResource(R.drawable.icon_temp);
                }
            }
            ViewHolder.getSwitchView(viewHolder).setAlpha(1f);
            ViewHolder.getModeImageView(viewHolder).setAlpha(1f);
        } else {
            ViewHolder.getPermissionView(viewHolder).setVisibility(View.VISIBLE);
            if (entity.getDeviceStatusEntity() != null && entity.getDeviceStatusEntity().getTemperatureUnit() != null && DeviceSettings.fahrenheitToCelsiusMode.equals(entity.getDeviceStatusEntity().getTemperatureUnit())) {
                ViewHolder.getTempUnitImageView(viewHolder).setImageResource(R.drawable.icon_temp_f_off);
            } else {
                ViewHolder.getTempUnitImageView(viewHolder).setImageResource(R.drawable.icon_temp_down);
            }
            ViewHolder.getSwitchView(viewHolder).setAlpha(0.3f);
            ViewHolder.getModeImageView(viewHolder).setAlpha(0.3f);
        }

        ViewHolder.getDeviceNameView(viewHolder).setEnabled(isOn);
        ViewHolder.getStateView(viewHolder).setEnabled(isOn);
        ViewHolder.getTempView(viewHolder).setEnabled(isOn);
        ViewHolder.getTemp2View(viewHolder).setEnabled(isOn);
        ViewHolder.getSwitchView(viewHolder).setEnabled(isOn);

    }

    @Override
    public int getCount() {
        return entities.size();
    }


    @Override
    public MainFragmentInfoEntity getItem(int position) {
        // Throws ClassCastException if an element is not a MainFragmentInfoEntity.
        return (MainFragmentInfoEntity) entities.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered.
        return position;
    }

    private AirConditionerActivity getActivity() {
        return activity;
    }
}
