/*
 * Adapts a list of ventilator devices to rows that show name, on/off text, mode icon, fan icon and
 * a power switch. `getView` inflates or reuses a row, works out the permission level and hands off
 * to `bindItem`, which sets visibility, icons and enabled state by device status and permission.
 * Click and switch listeners are attached once per inflated row. Each listener reads its row from
 * view tags that `bindItem` refreshes on every bind, then forwards the action to the owning
 * activity.
 */
package com.zennolor.ACCsmart.ui.ventilator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusEntity;
import com.zennolor.ACCsmart.ui.ventilator.VentilatorAllAirconsActivity;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.CommonUtils;


import java.util.ArrayList;
import java.util.List;

import app.network.ResultCode;

import theme.ThemeManager;

/**
 * 换气扇所有设备adapter.
 */
public class VentilatorAllAirconsAdapter extends BaseAdapter {

    /**
     * Receives every user action from the rows: power changes, error taps and row selection.
     */
    private final VentilatorAllAirconsActivity activity;
    /**
     * Read by `getCount`, `getItem` and `getView`; a row position is an index into this list.
     */
    private List<MainFragmentInfoEntity> entities;
    // 按operate值(0/1)取状态文字的key
    private final String[] STATUS_CODES = new String[]{"P0608", "P0607"};

    /**
     * 风机不同档位的icon.
     */
    private int[] activeFanIcons;
    /**
     * Both fan icon arrays are indexed directly by fan speed, with index 0 being the stop icon.
     * Fan speed must therefore lie in 0..5.
     */
    private int[] inactiveFanIcons;

    /**
     * Indexed directly by the device's operation mode in `bindItem` to pick the mode icon: this
     * list for running rows, `inactiveModes` for the rest.
     */
    private ArrayList<ModeEntity> activeModes = new ArrayList<>();
    private ArrayList<ModeEntity> inactiveModes = new ArrayList<>();

    /**
     * 初始化相关变量.
     *
     * @param activity 原activity
     * @param entities 数据
     */
    public VentilatorAllAirconsAdapter(VentilatorAllAirconsActivity activity, List<MainFragmentInfoEntity> entities) {
        this.entities = entities;
        this.activity = activity;
        // Both mode lists are filled once here and never changed afterwards.
        activeModes.addAll(CommonUtils.getVentilatorModes(3));
        inactiveModes.addAll(CommonUtils.getVentilatorModes(7));

        activeFanIcons = new int[]{R.drawable.ic_ventilator_fan_stop, R.drawable.ic_ventilator_fan_1_on
                , R.drawable.ic_ventilator_fan_2_on, R.drawable.ic_ventilator_fan_3_on
                , R.drawable.ic_ventilator_fan_4_on, R.drawable.ic_ventilator_fan_5_on};
        inactiveFanIcons = new int[]{R.drawable.ic_ventilator_fan_stop, R.drawable.ic_ventilator_fan_1_off
                , R.drawable.ic_ventilator_fan_2_off, R.drawable.ic_ventilator_fan_3_off
                , R.drawable.ic_ventilator_fan_4_off, R.drawable.ic_ventilator_fan_5_off};

    }

    /**
     * 处理Switch按钮的选中事件.
     *
     * @param button    开/关按钮
     * @param isChecked 是否被选中
     */
    private void onSwitchToggled(CompoundButton button, boolean isChecked) {
        // The tag is the row's entity, set in `bindItem`, so a recycled switch reports the device
        // it currently shows.
        MainFragmentInfoEntity entity = (MainFragmentInfoEntity) button.getTag();

        if (isChecked) {
            // Checked maps to 1 and unchecked to 0, matching `bindItem`, which checks the switch
            // when operate is 1.
            activity.changeMainStatus(entity, 1);
        } else {
            activity.changeMainStatus(entity, 0);
        }
    }

    /**
     * 处理错误状态视图的点击事件.
     *
     * @param view 点击的视图，可以通过该视图获取到关联的MainFragmentInfoEntity
     */
    private void onErrorStatusClick(View view) {
        MainFragmentInfoEntity entity = (MainFragmentInfoEntity) view.getTag();
        // 设备状态不是成功时交由activity处理
        if (entity.getStatus() != ResultCode.SUCCESS) {
            activity.showDeviceError(entity);
        }
    }

    /**
     * 处理列表项的点击事件.
     *
     * @param view 被点击的列表项视图
     */
    private void onLayoutClick(View view) {
        // The tag is the boxed position set by `bindItem`.
        Integer position = (Integer) view.getTag();
        activity.selectMainDevice(position);
    }

    /**
     * 绑定列表项的数据到AllViewHolder视图持有者.
     *
     * @param entity     包含设备信息的实体
     * @param holder     存放列表项视图与布局元素的容器
     * @param permission 设备的权限级别
     * @param position   列表项的位置
     */
    private void bindItem(MainFragmentInfoEntity entity, AllViewHolder holder, int permission, int position) {
        // Three cases: success shows full state, `FAILURE_WAIT_ALLOW` hides the controls, and any
        // other status shows the error icon.
        if (entity.getStatus() == ResultCode.SUCCESS) {
            // Visibility is reset on each bind because a recycled row may carry hidden views from
            // a failed or invalid-permission device.
            holder.mItemVentilatorAllErrorStatusIv.setVisibility(View.GONE);
            holder.mItemVentilatorAllAutoIv.setVisibility(View.VISIBLE);
            holder.mItemVentilatorAllStatusTv.setVisibility(View.VISIBLE);
            holder.mItemVentilatorAllSwitch.setVisibility(View.VISIBLE);
            holder.mItemVentilatorAllDisplayIv.setVisibility(View.VISIBLE);
            // 权限: ADMINISTRATOR(3), EDITOR(2), VIEW_ONLY(1), INVALID(0)

            if (2 == permission || 3 == permission) {
                // Levels 2 and 3 get an interactive row with the permission marker hidden.
                setItemEnabled(holder, true, entity);
            } else if (1 == permission) {
                // View-only rows are disabled, which shows the permission marker and fades the
                // switch.
                setItemEnabled(holder, false, entity);
            } else if (0 == permission) {
                setItemEnabled(holder, false, entity);
                // 无效权限: 隐藏管理权限图标及其他图标
                holder.mItemVentilatorAllErrorStatusIv.setVisibility(View.GONE);
                holder.mItemVentilatorAllAutoIv.setVisibility(View.INVISIBLE);
                holder.mItemVentilatorAllStatusTv.setVisibility(View.INVISIBLE);
                holder.mItemVentilatorAllSwitch.setVisibility(View.INVISIBLE);
                holder.mVentilatorPermission.setVisibility(View.GONE);
                holder.mItemVentilatorAllDisplayIv.setVisibility(View.INVISIBLE);
            }

            VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity = entity.getVentilatorDeviceStatusEntity();
            if (ventilatorDeviceStatusEntity != null) {
                // Operate is used as an index into `STATUS_CODES`, so it must be 0 or 1: 0 gives
                // the "P0608" text and 1 gives "P0607".
                holder.mItemVentilatorAllStatusTv.setText(LanguageManager.getInstance().getText(STATUS_CODES[ventilatorDeviceStatusEntity.getParameters().getOperate()]));
                // Active icons are used only for a running device not at level 1. Level 0 also
                // passes this test, but its views were already made invisible above.
                if (ventilatorDeviceStatusEntity.getParameters().getOperate() != 0 && 1 != permission &&
                        entity.getStatus() == ResultCode.SUCCESS) {
                    holder.mItemVentilatorAllAutoIv.setImageResource(activeModes.get(ventilatorDeviceStatusEntity.getParameters().getOperationMode()).getModeDrawable());
                    // Only operation mode 1 shows the fan speed; every other mode shows the stop
                    // icon. For example, mode 1 with speed 3 shows `ic_ventilator_fan_3_on`.
                    if (ventilatorDeviceStatusEntity.getParameters().getOperationMode() == 1) {
                        int fanSpeed = ventilatorDeviceStatusEntity.getParameters().getFanSpeed();
                        holder.mItemVentilatorAllDisplayIv.setImageResource(activeFanIcons[fanSpeed]);
                    } else {
                        holder.mItemVentilatorAllDisplayIv.setImageResource(activeFanIcons[0]);
                    }
                    // Re-enables the status text after `setItemEnabled`, so a running device's
                    // text looks active.
                    holder.mItemVentilatorAllStatusTv.setEnabled(true);
                } else {
                    holder.mItemVentilatorAllAutoIv.setImageResource(inactiveModes.get(ventilatorDeviceStatusEntity.getParameters().getOperationMode()).getModeDrawable());
                    if (ventilatorDeviceStatusEntity.getParameters().getOperationMode() == 1) {
                        int fanSpeed = ventilatorDeviceStatusEntity.getParameters().getFanSpeed();
                        holder.mItemVentilatorAllDisplayIv.setImageResource(inactiveFanIcons[fanSpeed]);
                    } else {
                        holder.mItemVentilatorAllDisplayIv.setImageResource(inactiveFanIcons[0]);
                    }
                    // Stopped or view-only devices get a disabled status text, whatever
                    // `setItemEnabled` set.
                    holder.mItemVentilatorAllStatusTv.setEnabled(false);
                }
                // 1 为开
                holder.mItemVentilatorAllSwitch.setChecked(ventilatorDeviceStatusEntity.getParameters().getOperate() == 1);
            }


        } else if (entity.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
            //所有权限的设备，在状态为设备禁止操作时，不显示其他图标，不显示管理权限图标
            setItemEnabled(holder, false, entity);
            holder.mItemVentilatorAllErrorStatusIv.setVisibility(View.GONE);
            holder.mItemVentilatorAllAutoIv.setVisibility(View.INVISIBLE);
            holder.mItemVentilatorAllStatusTv.setVisibility(View.INVISIBLE);
            holder.mItemVentilatorAllSwitch.setVisibility(View.INVISIBLE);
            // `INVISIBLE` overrides the `VISIBLE` that `setItemEnabled` just gave the permission
            // marker, so this row still keeps its layout space.
            holder.mVentilatorPermission.setVisibility(View.INVISIBLE);
        } else {
            // Tapping this icon reaches `onErrorStatusClick`, which forwards the entity to the
            // activity because its status is not `SUCCESS`.
            holder.mItemVentilatorAllErrorStatusIv.setVisibility(View.VISIBLE);
            // Before the first status arrives, old content from a recycled row is cleared and the
            // controls are hidden.
            if (entity.isInitFlag()) {
                // 加载设备表，未获得初始值以前
                holder.mItemVentilatorAllAutoIv.setImageBitmap(null);
                holder.mItemVentilatorAllStatusTv.setText("");
                holder.mItemVentilatorAllSwitch.setChecked(false);
                holder.mItemVentilatorAllAutoIv.setVisibility(View.INVISIBLE);
                holder.mItemVentilatorAllStatusTv.setVisibility(View.INVISIBLE);
                holder.mItemVentilatorAllSwitch.setVisibility(View.INVISIBLE);
            } else {
                holder.mItemVentilatorAllAutoIv.setVisibility(View.VISIBLE);
                holder.mItemVentilatorAllStatusTv.setVisibility(View.VISIBLE);
                holder.mItemVentilatorAllSwitch.setVisibility(View.VISIBLE);
                VentilatorDeviceStatusEntity ventilatorDeviceStatusEntity = entity.getVentilatorDeviceStatusEntity();
                if (ventilatorDeviceStatusEntity != null) {
                    // Same 0/1 index rule as in the success branch.
                    holder.mItemVentilatorAllStatusTv.setText(LanguageManager.getInstance().getText(STATUS_CODES[ventilatorDeviceStatusEntity.getParameters().getOperate()]));
                    holder.mItemVentilatorAllSwitch.setChecked(ventilatorDeviceStatusEntity.getParameters().getOperate() == 1);
                }
            }
            // Runs last in this branch, so every failed row ends disabled with the marker shown
            // and the switch at 0.3 alpha.
            setItemEnabled(holder, false, entity);
        }
        // Runs for every status; a device id entity is required here and in `getView`.
        holder.mItemVentilatorAllNameTv.setText(entity.getDeviceIdEntity().getDeviceName());
        // Tags are reset on every bind because listeners were attached only once and the row may
        // now show another device.
        holder.mItemVentilatorAllSwitch.setTag(entity);
        holder.mItemVentilatorAllErrorStatusIv.setTag(entity);
        holder.mItemVentilatorAllLayout.setTag(position);
    }

    /**
     * 设置列表项是否可用.
     *
     * @param holder  列表项视图持有者
     * @param enabled 是否可用
     * @param entity  设备实体
     */
    private void setItemEnabled(AllViewHolder holder, boolean enabled, MainFragmentInfoEntity entity) {

        // Enabled hides the marker at full switch opacity; disabled shows the marker and fades the
        // switch to 0.3.
        if (enabled) {
            holder.mVentilatorPermission.setVisibility(View.GONE);
            holder.mItemVentilatorAllSwitch.setAlpha(1.0F);
        } else {
            holder.mVentilatorPermission.setVisibility(View.VISIBLE);
            holder.mItemVentilatorAllSwitch.setAlpha(0.3F);
        }
        // The mode icon is not touched here; its look is controlled only by the icon chosen in
        // `bindItem`.
        holder.mItemVentilatorAllNameTv.setEnabled(enabled);
        holder.mItemVentilatorAllStatusTv.setEnabled(enabled);
        holder.mItemVentilatorAllDisplayIv.setEnabled(enabled);
        holder.mItemVentilatorAllSwitch.setEnabled(enabled);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int permission;
        MainFragmentInfoEntity entity = entities.get(position);
        // Default permission comes from the device id entity.
        permission = entity.getDeviceIdEntity().getPermission();
        // 状态实体中有有效权限(非-255)时优先使用
        if (entity.getVentilatorDeviceStatusEntity() != null) {
            // A non-null status permission other than -255 wins. For example, id permission 1 with
            // status permission 3 binds as 3, while status permission -255 keeps 1.
            if (entity.getVentilatorDeviceStatusEntity().getPermission() != null && entity.getVentilatorDeviceStatusEntity().getPermission() != -255) {
                permission = entity.getVentilatorDeviceStatusEntity().getPermission();
            }
        }

        AllViewHolder holder;

        // Inflation, typeface, marker alpha and listeners happen once per new row. Reused rows
        // only get re-bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_ventilator_all_aircon, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(activity).getTypeface());
            holder = new AllViewHolder(convertView);
            // Marker opacity is fixed here; `setItemEnabled` only toggles its visibility.
            holder.mVentilatorPermission.setAlpha(0.3F);

            holder.mItemVentilatorAllSwitch.setOnSwitchCheckChangeListener((buttonView, checkId) -> {
                onSwitchToggled(buttonView, checkId);
            });

            holder.mItemVentilatorAllErrorStatusIv.setOnClickListener(v -> {
                onErrorStatusClick(v);
            });

            holder.mItemVentilatorAllLayout.setOnClickListener(v -> {
                onLayoutClick(v);
            });

            // Stores the holder in the row so a reused `convertView` can skip the id lookups.
            convertView.setTag(holder);
        } else {
            holder = (AllViewHolder) convertView.getTag();
        }
        bindItem(entity, holder, permission, position);

        return convertView;
    }

    /**
     * .ViewHolder缓存.
     */
    static class AllViewHolder {
        /**
         * Each id must exist in `item_ventilator_all_aircon` with a matching view type; the fields
         * are filled in the constructor.
         */
        @BindView(R.id.item_ventilator_all_name_tv)
        TextView mItemVentilatorAllNameTv;
        @BindView(R.id.item_ventilator_all_status_tv)
        TextView mItemVentilatorAllStatusTv;
        @BindView(R.id.item_ventilator_all_auto_iv)
        ImageView mItemVentilatorAllAutoIv;
        @BindView(R.id.item_ventilator_all_display_iv)
        ImageView mItemVentilatorAllDisplayIv;
        @BindView(R.id.item_ventilator_all_switch)
        CommonSwitchButton mItemVentilatorAllSwitch;
        @BindView(R.id.item_ventilator_all_layout)
        RelativeLayout mItemVentilatorAllLayout;
        @BindView(R.id.item_ventilator_all_errorStatus_iv)
        ImageView mItemVentilatorAllErrorStatusIv;
        @BindView(R.id.item_ventilator_no_permission)
        View mVentilatorPermission;

        /**
         * 构造.
         *
         * @param view 页面
         */
        public AllViewHolder(@NonNull View view) {
            // Fills the annotated fields from the row view; the returned unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
