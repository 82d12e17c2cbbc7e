/*
 * Feeds a RecyclerView with air-conditioner rows in up to three sections, laid out in this order:
 * paired entries (view type 1), section title strings (type 2) and unpaired devices (type 3). The
 * constructor and updateData flatten the non-empty sections into viewTypes, one type per row, and
 * record each section's row count in sectionOffsets. onBindViewHolder subtracts those counts to
 * turn an adapter position into an index inside its section. Each bind builds a fresh
 * AirConditionerController around the row's status, and the matching holder shows mode,
 * temperature, power and permission state. The views are tagged so onClick and
 * onSwitchCheckChanged can report back through ItemActionListener.
 */
package com.zennolor.ACCsmart.ui.main.conditioner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevicesNewUiInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.NoPairDeviceInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairInfoEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import app.network.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;

/**
 * Custom Adapter
 */
class ConditionerListAdapter extends RecyclerView.Adapter implements CommonSwitchButton.OnSwitchCheckChangeListener, View.OnClickListener {

    private final static String TAG = "a";

    /**
     * Title strings shown as section 2 rows. They are indexed by section-relative position in
     * onBindViewHolder and replaced by updateData.
     */
    private LinkedList noPairTitles;

    /**
     * Row-by-row list of view types (1, 2 or 3). Its size is the item count, and its entry at a
     * position is that row's view type.
     */
    private final ArrayList viewTypes = new ArrayList();
    /**
     * Maps a view type to the number of rows its section contributes, which is used to convert
     * adapter positions to section indexes. A type whose section was empty has no entry.
     */
    private final HashMap<Integer, Integer> sectionOffsets = new HashMap<Integer, Integer>();
    private final LayoutInflater inflater;
    /**
     * Receives clicks and switch changes. It is dereferenced without a null check, so it has to be
     * set before the user can interact with rows.
     */
    private ItemActionListener listener;
    /**
     * Set only in the constructor. onBindViewHolder always reads entries from this object,
     * including after updateData.
     */
    private final DevicesNewUiInfoEntity uiInfo;

    /**
     * Builds the sections from info and titlesList; only non-empty lists add rows. Example: 2
     * paired entries, no titles and 3 unpaired devices give viewTypes [1,1,3,3,3] and
     * sectionOffsets {1=2, 3=3}.
     */
    public ConditionerListAdapter(Context context, DevicesNewUiInfoEntity info, LinkedList titlesList) {
        this.noPairTitles = titlesList;
        this.uiInfo = info;
        this.inflater = LayoutInflater.from(context);

        sectionOffsets.clear();
        viewTypes.clear();

        // Sections are added in the order 1, 2, 3 because the sub-position math in
        // onBindViewHolder assumes paired rows come first, then titles, then unpaired devices.
        if (uiInfo.getPairInfoEntities() != null && !uiInfo.getPairInfoEntities().isEmpty()) {
            addSection(1, uiInfo.getPairInfoEntities());
        }
        if (noPairTitles != null && !noPairTitles.isEmpty()) {
            addSection(2, titlesList);
        }
        if (uiInfo.getPairDeviceInfoEntities() != null && !uiInfo.getPairDeviceInfoEntities().isEmpty()) {
            addSection(3, uiInfo.getPairDeviceInfoEntities());
        }
    }

    /**
     * Appends one viewTypes entry per element of listInfo and stores the element count under type;
     * the local list only serves to count. Calling it twice for one type would append more rows
     * but keep only the second count, so each build clears both collections first.
     */
    private void addSection(final int type, LinkedList listInfo) {
        LinkedList list = new LinkedList();
        for (int i = 0; i < listInfo.size(); i++) {
            // One view type entry per item of the section
            viewTypes.add(type);
            list.add(type);
        }
        sectionOffsets.put(type, list.size());
    }

    /**
     * Rebuilds viewTypes and sectionOffsets from info and replaces the title list, with the same
     * order and emptiness checks as the constructor. It changes the row layout only: uiInfo is
     * final and keeps the entries given to the constructor.
     */
    public void updateData(DevicesNewUiInfoEntity info, LinkedList titlesList) {
        // Both collections are cleared first so the old rows do not stay ahead of the new ones.
        sectionOffsets.clear();
        viewTypes.clear();

        this.noPairTitles = titlesList;

        if (info.getPairInfoEntities() != null && !info.getPairInfoEntities().isEmpty()) {
            addSection(1, info.getPairInfoEntities());
        }
        if (noPairTitles != null && !noPairTitles.isEmpty()) {
            addSection(2, noPairTitles);
        }
        if (info.getPairDeviceInfoEntities() != null && !info.getPairDeviceInfoEntities().isEmpty()) {
            addSection(3, info.getPairDeviceInfoEntities());
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per entry of every non-empty section, titles included.
        return viewTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Each view type maps to its own layout and holder. addSection only ever records 1, 2 or
        // 3, so the final branch is not reached through getItemViewType.
        if (viewType == 1) {
            return new PairDeviceViewHolder(inflater.inflate(R.layout.item_layout_aircondtion_new_ui, parent, false));
        } else if (viewType == 2) {
            return new TitleViewHolder(inflater.inflate(R.layout.item_layout_aircondtion_new_ui_title, parent, false));
        } else if (viewType == 3) {
            return new NoPairDeviceViewHolder(inflater.inflate(R.layout.item_layout_aircondtion_new_ui_no_pair, parent, false));
        } else {
            AppLogger.logDebug(TAG, "no data type");
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // viewTypes is a raw list of boxed Integers, hence the cast.
        return (int) viewTypes.get(position);
    }

    @Override
    public void onClick(View v) {
        // The error buttons are the only ImageButtons given this listener, and onBindViewHolder
        // tags them with the row's ResultCode. Every other click comes from a row view tagged with
        // an ItemTag.
        if (v instanceof ImageButton) {
            listener.onErrorIconClick((ResultCode) v.getTag());
        } else {
            ItemTag tag = (ItemTag) v.getTag();
            // Reports the section-relative index together with the row's view type. The type is
            // looked up from the absolute position stored in the tag, so the listener knows which
            // list the index belongs to.
            listener.onItemClick(tag.getSubPosition(), getItemViewType(tag.getPosition()));
        }
    }

    /**
     * After bind holder, call back method to manage view detail.
     *
     * @param holder   list view items.
     * @param position array position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Starts as the absolute position; each case below subtracts the row counts of the
        // sections that come before this row's section.
        int subPosition = position;

        // A new controller per bind, loaded below with this row's status and entity, so no
        // controller state carries over between rows.
        AirConditionerController ctrl = new AirConditionerController();

        switch (holder.getItemViewType()) {
            case 1:
                subPosition = position;
                break;

            case 2:
                if (uiInfo.getPairInfoEntities() != null && !uiInfo.getPairInfoEntities().isEmpty()) {
                    // Titles follow the paired section, so its row count is skipped. Example: with
                    // 2 paired rows, position 3 is title index 1.
                    subPosition = position - Objects.requireNonNull(sectionOffsets.get(1));
                }
                break;

            case 3:
                if (uiInfo.getPairInfoEntities() != null && !uiInfo.getPairInfoEntities().isEmpty() && noPairTitles != null && !noPairTitles.isEmpty()) {
                    // Both earlier sections are present, so both counts are subtracted. Example: 2
                    // paired rows and 1 title give viewTypes [1,1,2,3,3,3], and position 4 maps to
                    // 4 - (2 + 1) = 1, the second unpaired device.
                    subPosition = position
                            - (Objects.requireNonNull(sectionOffsets.get(1))
                            + Objects.requireNonNull(sectionOffsets.get(2)));
                } else if (uiInfo.getPairInfoEntities() != null && !uiInfo.getPairInfoEntities().isEmpty()) {
                    // No title rows, so only the paired section comes before this one.
                    subPosition = position - Objects.requireNonNull(sectionOffsets.get(1));
                } else {
                    // No paired rows, so only the title rows come before this one; requireNonNull
                    // throws if section 2 has no recorded count.
                    subPosition = position - Objects.requireNonNull(sectionOffsets.get(2));
                }
                break;

            default:
                break;
        }

        // The adapter itself handles the row click. The ItemTag carries both positions because
        // onClick needs the absolute one for the view type and reports the relative one.
        holder.itemView.setOnClickListener(this);
        ItemTag tag = new ItemTag();
        tag.setPosition(position);
        tag.setSubPosition(subPosition);
        holder.itemView.setTag(tag);
        if (holder.getItemViewType() == 1) {
            if (uiInfo.getPairInfoEntities() != null && !uiInfo.getPairInfoEntities().isEmpty()) {
                // Reads from uiInfo at the section index computed above.
                PairInfoEntity pareDate = uiInfo.getPairInfoEntities().get(subPosition);
                // The controller gets the status and the entity before the holder binds, since
                // bindPairDevice reads status, permission, icons and texts back from it.
                ctrl.setDeviceStatus(pareDate.getDeviceStatusEntity());
                ctrl.setPairInfo(pareDate);
                PairDeviceViewHolder pairViewHolder = (PairDeviceViewHolder) holder;
                pairViewHolder.bindPairDevice(pareDate, ctrl, pareDate.getPairInfoStatues());
                // Tagging the switch with the entity lets onSwitchCheckChanged tell a paired row
                // from an unpaired one and pass the affected entity on.
                pairViewHolder.powerSwitch.setTag(pareDate);
                pairViewHolder.powerSwitch.setOnSwitchCheckChangeListener(this);
                pairViewHolder.errorButton.setOnClickListener(this);
                // The error button carries the row's ResultCode, which onClick forwards to
                // onErrorIconClick.
                pairViewHolder.errorButton.setTag(pareDate.getPairInfoStatues());
            }

        } else if (holder.getItemViewType() == 2) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // noPairTitles holds Strings; the index is the row's position inside the title
            // section.
            titleViewHolder.setTitle((String) noPairTitles.get(subPosition));
        } else {
            // Any view type other than 1 and 2 is bound as an unpaired device row (type 3).
            if (uiInfo.getPairDeviceInfoEntities() != null && !uiInfo.getPairDeviceInfoEntities().isEmpty()) {
                NoPairDeviceInfoEntity noPairData = uiInfo.getPairDeviceInfoEntities().get(subPosition);
                // The holder binds from the device id entity (name, type, base permission), while
                // the controller keeps the full unpaired entity and its status.
                DeviceIdEntity pData = noPairData.getDeviceIdEntity();
                ctrl.setDeviceStatus(noPairData.getDeviceStatusEntity());
                ctrl.setNoPairInfo(noPairData);
                NoPairDeviceViewHolder noPairDeviceViewHolder = (NoPairDeviceViewHolder) holder;
                noPairDeviceViewHolder.bindNoPairDevice(pData, ctrl, noPairData.getResultStatues());

                noPairDeviceViewHolder.powerSwitch.setTag(noPairData);
                noPairDeviceViewHolder.powerSwitch.setOnSwitchCheckChangeListener(this);
                noPairDeviceViewHolder.errorButton.setOnClickListener(this);
                noPairDeviceViewHolder.errorButton.setTag(noPairData.getResultStatues());
            }

        }

    }

    @Override
    public void onSwitchCheckChanged(CompoundButton v, boolean isChecked) {
        // Checked maps to operate 1 and unchecked to 0. The switch's tag, set in onBindViewHolder,
        // decides which listener method receives it, and an unexpected tag is only logged.
        if (isChecked) {
            if (v.getTag() instanceof PairInfoEntity) {
                listener.onPairSwitchChanged((PairInfoEntity) v.getTag(), 1);
            } else if (v.getTag() instanceof NoPairDeviceInfoEntity) {
                listener.onNoPairSwitchChanged((NoPairDeviceInfoEntity) v.getTag(), 1);
            } else {
                AppLogger.logDebug(TAG, "v.getTag = " + v.getTag());
            }

        } else {
            if (v.getTag() instanceof PairInfoEntity) {
                listener.onPairSwitchChanged((PairInfoEntity) v.getTag(), 0);
            } else if (v.getTag() instanceof NoPairDeviceInfoEntity) {
                listener.onNoPairSwitchChanged((NoPairDeviceInfoEntity) v.getTag(), 0);
            } else {
                AppLogger.logDebug(TAG, "v.getTag = " + v.getTag());
            }

        }
    }


    /**
     * Pair Device Holder
     */
    static class PairDeviceViewHolder extends RecyclerView.ViewHolder {

        TextView pairNameText;
        TextView deviceNameText;

        ImageView pairOtherImage;

        TextView stateText;
        ImageView modeImage;
        ImageView tempUnitImage;
        ImageButton errorButton;

        /**
         * In the success branch this is enabled only with control permission; the adapter sets its
         * tag and listener after binding.
         */
        CommonSwitchButton powerSwitch;

        AutoSizeTextView iaqNameText;

        TextView tempText;
        TextView tempDecimalText;

        /**
         * Overlay that applyEnabledState shows over a disabled row; its alpha is fixed at 0.3 in
         * the constructor.
         */
        View permissionView;


        /**
         * Looks up every child view once, so binds only set values.
         */
        public PairDeviceViewHolder(View itemView) {
            super(itemView);
            pairNameText = itemView.findViewById(R.id.item_all_rac_pair_name);
            deviceNameText = itemView.findViewById(R.id.item_all_rac_device_name);

            errorButton = itemView.findViewById(R.id.item_all_rac_error_img);
            modeImage = itemView.findViewById(R.id.item_all_rac_mode_img);
            tempText = itemView.findViewById(R.id.item_all_rac_temp);
            tempDecimalText = itemView.findViewById(R.id.item_all_rac_temp2);
            tempUnitImage = itemView.findViewById(R.id.item_all_rac_temp_unit);
            stateText = itemView.findViewById(R.id.item_all_rac_state);
            powerSwitch = itemView.findViewById(R.id.item_all_rac_switch);

            pairOtherImage = itemView.findViewById(R.id.item_all_rac_pair_other_image);
            iaqNameText = itemView.findViewById(R.id.item_all_rac_iaq_name);

            permissionView = itemView.findViewById(R.id.item_all_rac_permission);
            permissionView.setAlpha(0.3f);

        }

        /**
         * bind pair device info
         *
         * @param pData   pairInfo data
         * @param ctrl    Controller
         * @param resCode ResultCode
         */
        void bindPairDevice(final PairInfoEntity pData, AirConditionerController ctrl, final ResultCode resCode) {

            // Permission defaults to 0, is taken from the entity's own status, then replaced by
            // the controller's status value unless that is null or the -255 sentinel. A final
            // value of -255 matches none of the permission branches below, so the row keeps its
            // earlier enabled look.
            int permission = 0;
            DeviceStatusEntity deviceStatusEntity;
            if (pData != null && pData.getDeviceStatusEntity() != null) {
                permission = pData.getDeviceStatusEntity().getPermission();
            }
            if (ctrl.getDeviceStatus() != null && ctrl.getDeviceStatus().getPermission() != null && ctrl.getDeviceStatus().getPermission() != -255) {
                permission = ctrl.getDeviceStatus().getPermission();
            }

            // Three outcomes: SUCCESS shows live status, FAILURE_WAIT_ALLOW hides all status
            // widgets, and any other result shows the error button with the last known state
            // dimmed.
            if (resCode == ResultCode.SUCCESS) {
                errorButton.setVisibility(View.GONE);
                deviceStatusEntity = ctrl.getDeviceStatus();
                if (deviceStatusEntity != null) {
                    // An operation mode of -255 leaves the status widgets as they are; it only
                    // hides the unit icon and dims the row.
                    if (deviceStatusEntity.getParameters().getOperationMode() == -255) {
                        tempUnitImage.setVisibility(View.INVISIBLE);
                        applyEnabledState(ctrl, false);
                    } else {
                        modeImage.setImageResource(ctrl.getOperationModeValue());
                        modeImage.setVisibility(View.VISIBLE);

                        stateText.setText(ctrl.getOperateText());
                        stateText.setVisibility(View.VISIBLE);

                        // Modes 4, 8 and 10 show "--" instead of a set temperature.
                        if (4 == deviceStatusEntity.getParameters().getOperationMode() ||
                                8 == deviceStatusEntity.getParameters().getOperationMode() ||
                                10 == deviceStatusEntity.getParameters().getOperationMode()) {
                            tempText.setText("--");
                            tempDecimalText.setText("");
                            tempDecimalText.setVisibility(View.INVISIBLE);
                        } else {
                            // Locale.US guarantees a dot separator, which the split below searches
                            // for. Example: 24.5 formats as "24.5", giving "24." in tempText and
                            // "5" in tempDecimalText.
                            String temp = String.format(Locale.US, "%.1f", deviceStatusEntity.getParameters().getTemperatureSet());
                            Integer convertResult = DeviceSettings.fahrenheitToCelsiusMode;
                            // When the reported unit equals
                            // DeviceSettings.fahrenheitToCelsiusMode, the formatted string is
                            // converted by TemperatureConverter for the device type. It is then
                            // re-rendered with Float.toString, which also yields a dotted value
                            // such as "76.0".
                            if (convertResult.equals(deviceStatusEntity.getTemperatureUnit())) {
                                temp = Float.toString(TemperatureConverter.getInstance().getConvertedValue(pData.getDevice().getDeviceType(), temp, convertResult));
                            }
                            int index = temp.indexOf(".");
                            tempText.setText(temp.substring(0, index + 1));
                            tempDecimalText.setText(temp.substring(index + 1));
                        }

                        tempText.setVisibility(View.VISIBLE);
                        tempDecimalText.setVisibility(View.VISIBLE);

                        // Operate 1 turns the switch on; any other value leaves it off.
                        powerSwitch.setChecked(deviceStatusEntity.getParameters().getOperate() == 1 ? true : false);
                        powerSwitch.setVisibility(View.VISIBLE);

                        pairNameText.setText(pData.getPairName());
                        pairNameText.setVisibility(View.VISIBLE);
                        deviceNameText.setText(pData.getDevice().getDeviceName());
                        deviceNameText.setVisibility(View.VISIBLE);

                        tempUnitImage.setImageResource(ctrl.getTemperatureIconRes());
                        tempUnitImage.setVisibility(View.VISIBLE);

                        // The link icon and the enabled state of the name both follow the
                        // controller's pending-pair flag.
                        pairOtherImage.setImageResource(ctrl.isPairedPending() ? R.drawable.insert_link_falg_on : R.drawable.insert_link_falg_off);
                        pairOtherImage.setVisibility(View.VISIBLE);

                        // When isOwnerFlag is false, the localized string for key P0612 is
                        // appended to the device name.
                        iaqNameText.setText(pData.isOwnerFlag() ? pData.getDeviceName() :
                                pData.getDeviceName() + LanguageManager.getInstance().formatString("P0612"));
                        iaqNameText.setVisibility(View.VISIBLE);
                        iaqNameText.setEnabled(ctrl.isPairedPending());

                        // Here the switch's enabled state follows control permission, while
                        // applyEnabledState below only changes its alpha.
                        powerSwitch.setEnabled(ctrl.hasControlPermission());
                        powerSwitch.setVisibility(View.VISIBLE);
                    }

                }

                // Permission 2 or 3 shows the row at full opacity without the overlay, 1 dims it
                // with the overlay, and 0 hides every status widget but keeps the names. Other
                // values change nothing here. Because holders are recycled, anything a branch
                // leaves untouched keeps the state of the previous binding.
                if (3 == permission ||
                        2 == permission) {

                    applyEnabledState(ctrl, true);
                } else if (1 == permission) {
                    applyEnabledState(ctrl, false);
                } else if (0 == permission) {
                    iaqNameText.setVisibility(View.INVISIBLE);
                    powerSwitch.setVisibility(View.INVISIBLE);
                    stateText.setVisibility(View.INVISIBLE);
                    tempText.setVisibility(View.INVISIBLE);
                    tempDecimalText.setVisibility(View.INVISIBLE);
                    errorButton.setVisibility(View.INVISIBLE);
                    pairOtherImage.setVisibility(View.INVISIBLE);
                    modeImage.setVisibility(View.INVISIBLE);
                    tempUnitImage.setVisibility(View.INVISIBLE);
                }
            } else if (resCode == ResultCode.FAILURE_WAIT_ALLOW) {

                // Waiting for approval: all status widgets are hidden, but their texts and the
                // overlay keep their previous values.
                iaqNameText.setVisibility(View.INVISIBLE);
                powerSwitch.setVisibility(View.INVISIBLE);
                stateText.setVisibility(View.INVISIBLE);
                tempText.setVisibility(View.INVISIBLE);
                tempDecimalText.setVisibility(View.INVISIBLE);
                errorButton.setVisibility(View.INVISIBLE);
                pairOtherImage.setVisibility(View.INVISIBLE);
                modeImage.setVisibility(View.INVISIBLE);
                tempUnitImage.setVisibility(View.INVISIBLE);

            } else {
                // Error result: the exclamation button is shown, and the row is dimmed at the end
                // whichever inner branch runs.
                errorButton.setVisibility(View.VISIBLE);

                //Set common display item
                String deviceNameTex = pData.getDevice().getDeviceName();
                deviceNameText.setText(deviceNameTex);
                // When the pair entity's init flag is set, the values are cleared and the status
                // widgets hidden.
                if (ctrl.getPairInfo().isInitFlag()) {
                    modeImage.setImageBitmap(null);
                    stateText.setText("");
                    tempText.setText("");
                    tempDecimalText.setText("");
                    powerSwitch.setChecked(false);
                    modeImage.setVisibility(View.INVISIBLE);
                    stateText.setVisibility(View.INVISIBLE);
                    tempText.setVisibility(View.INVISIBLE);
                    tempDecimalText.setVisibility(View.INVISIBLE);
                    powerSwitch.setVisibility(View.INVISIBLE);
                    tempUnitImage.setVisibility(View.INVISIBLE);
                    pairOtherImage.setVisibility(View.INVISIBLE);
                } else {
                    modeImage.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    tempText.setVisibility(View.VISIBLE);
                    tempDecimalText.setVisibility(View.VISIBLE);
                    pairOtherImage.setVisibility(View.VISIBLE);
                    // tempText is not filled in this branch, so it holds whatever an earlier bind
                    // wrote. The unit icon and the switch appear only when that text is non-empty.
                    if (TextUtils.isEmpty(tempText.getText())) {
                        tempUnitImage.setVisibility(View.INVISIBLE);
                        powerSwitch.setVisibility(View.INVISIBLE);
                    } else {
                        tempUnitImage.setVisibility(View.VISIBLE);
                        powerSwitch.setVisibility(View.VISIBLE);
                    }
                    // Indexed by operate: 0 selects P0603 and 1 selects P0602, so operate must be
                    // 0 or 1 here.
                    String[] resourceName = {"P0603", "P0602"};

                    deviceStatusEntity = ctrl.getDeviceStatus();
                    if (deviceStatusEntity != null) {
                        stateText.setText(LanguageManager.getInstance()
                                .formatString(resourceName[deviceStatusEntity.getParameters().getOperate()]));
                        powerSwitch.setChecked(deviceStatusEntity.getParameters().getOperate() == 1);
                    }
                }

                applyEnabledState(ctrl, false);
            }
        }

        /**
         * Dims or restores the row: alpha is 1.0 when enabled and 0.3 otherwise, and the overlay
         * is shown only when disabled. The temperature icon is reloaded from the controller.
         * Unlike the unpaired holder's version, it does not change whether the switch is
         * clickable.
         */
        void applyEnabledState(AirConditionerController aircondition, Boolean isEnabled) {

            deviceNameText.setAlpha(isEnabled ? 1.0f : 0.3f);
            powerSwitch.setAlpha(isEnabled ? 1.0f : 0.3f);
            modeImage.setAlpha(isEnabled ? 1.0f : 0.3f);
            stateText.setAlpha(isEnabled ? 1.0f : 0.3f);

            tempText.setAlpha(isEnabled ? 1.0f : 0.3f);
            tempDecimalText.setAlpha(isEnabled ? 1.0f : 0.3f);
            tempUnitImage.setImageResource(aircondition.getTemperatureIconRes());

            permissionView.setVisibility(isEnabled ? View.GONE : View.VISIBLE);

        }
    }


    /**
     * Section title holder.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Single text view that shows one section title string.
         */
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.no_pair_tile);
        }

        void setTitle(String title) {
            titleText.setText(title);
        }
    }


    /**
     * Device List View Holder
     */
    static class NoPairDeviceViewHolder extends RecyclerView.ViewHolder {

        TextView deviceNameText;

        ImageView pairedImage;

        TextView stateText;
        ImageView modeImage;
        ImageView tempUnitImage;
        ImageButton errorButton;

        CommonSwitchButton powerSwitch;

        TextView tempText;
        TextView tempDecimalText;

        View permissionView;

        /**
         * Caches the child views once and fixes the overlay's alpha at 0.3.
         */
        public NoPairDeviceViewHolder(View view) {
            super(view);

            deviceNameText = view.findViewById(R.id.item_all_rac_no_pair_device_name);

            pairedImage = view.findViewById(R.id.item_all_rac_no_pair_paired);

            errorButton = view.findViewById(R.id.item_all_rac_no_pair_error_img);
            modeImage = view.findViewById(R.id.item_all_rac_no_pair_mode_img);
            tempText = view.findViewById(R.id.item_all_rac_no_pair_temp);
            tempDecimalText = view.findViewById(R.id.item_all_rac_no_pair_temp2);
            tempUnitImage = view.findViewById(R.id.item_all_rac_no_pair_temp_unit);
            stateText = view.findViewById(R.id.item_all_rac_no_pair_state);
            powerSwitch = view.findViewById(R.id.item_all_rac_no_pair_switch);

            permissionView = view.findViewById(R.id.item_all_rac_no_pair_permission);
            permissionView.setAlpha(0.3f);
        }

        /**
         * Follows the same outcomes as bindPairDevice, with some differences. pData must be
         * non-null, since its own permission is read first. On success the error button is hidden
         * only when status exists. Permission 0 and FAILURE_WAIT_ALLOW also hide the overlay. The
         * paired icon is shown only when the status's paired flag is set.
         */
        void bindNoPairDevice(final DeviceIdEntity pData, AirConditionerController ctrl, final ResultCode resCode) {
            // Base permission comes from the id entity and is replaced below by the controller
            // status value unless that is null or -255.
            int permission = pData.getPermission();

            if (ctrl.getDeviceStatus() != null && ctrl.getDeviceStatus().getPermission() != null && ctrl.getDeviceStatus().getPermission() != -255) {
                permission = ctrl.getDeviceStatus().getPermission();
            }

            if (resCode == ResultCode.SUCCESS) {
                DeviceStatusEntity deviceStatusEntity = ctrl.getDeviceStatus();
                if (deviceStatusEntity != null) {
                    errorButton.setVisibility(View.GONE);

                    // Set common display item
                    if (deviceStatusEntity.getParameters().getOperationMode() == -255) {
                        // Operation mode -255: the unit icon is hidden and the row dimmed, and the
                        // name is not set in this case.
                        tempUnitImage.setVisibility(View.INVISIBLE);
                        applyEnabledState(ctrl, false);
                    } else {
                        deviceNameText.setText(pData.getDeviceName());
                        modeImage.setImageResource(ctrl.getOperationModeValue());
                        modeImage.setVisibility(View.VISIBLE);

                        stateText.setText(ctrl.getOperateText());
                        stateText.setVisibility(View.VISIBLE);

                        if (4 == deviceStatusEntity.getParameters().getOperationMode() ||
                                8 == deviceStatusEntity.getParameters().getOperationMode() ||
                                10 == deviceStatusEntity.getParameters().getOperationMode()) {
                            tempText.setText("--");
                            tempDecimalText.setText("");
                            tempDecimalText.setVisibility(View.INVISIBLE);
                        } else {
                            String temp = String.format(Locale.US, "%.1f", deviceStatusEntity.getParameters().getTemperatureSet());
                            Integer convertResult = DeviceSettings.fahrenheitToCelsiusMode;
                            if (convertResult.equals(deviceStatusEntity.getTemperatureUnit())) {
                                // The conversion uses the type from the id entity rather than from
                                // a nested device object, as the paired holder does.
                                temp = Float.toString(TemperatureConverter.getInstance().getConvertedValue(pData.getDeviceType(), temp, convertResult));
                            }
                            int index = temp.indexOf(".");
                            tempText.setText(temp.substring(0, index + 1));
                            tempDecimalText.setText(temp.substring(index + 1));
                        }

                        tempText.setVisibility(View.VISIBLE);
                        tempDecimalText.setVisibility(View.VISIBLE);
                        powerSwitch.setChecked(deviceStatusEntity.getParameters().getOperate() == 1 ? true : false);
                        powerSwitch.setVisibility(View.VISIBLE);

                        // The icon choice follows the pending-pair flag, while its visibility
                        // follows the status's paired flag.
                        pairedImage.setImageResource(ctrl.isPairedPending() ? R.drawable.link_top_on : R.drawable.link_top_off);
                        pairedImage.setVisibility(ctrl.getDeviceStatus().isPairedFlg() ? View.VISIBLE : View.INVISIBLE);

                        tempUnitImage.setImageResource(ctrl.getTemperatureIconRes());
                        tempUnitImage.setVisibility(View.VISIBLE);
                    }
                }

                // Permission 2 or 3 enables the row, 1 dims it, and 0 hides all status widgets and
                // the overlay; other values leave the row as it was.
                if (3 == permission ||
                        2 == permission) {
                    applyEnabledState(ctrl, true);
                } else if (1 == permission) {

                    applyEnabledState(ctrl, false);
                } else if (0 == permission) {

                    errorButton.setVisibility(View.GONE);
                    modeImage.setVisibility(View.INVISIBLE);
                    stateText.setVisibility(View.INVISIBLE);
                    tempText.setVisibility(View.INVISIBLE);
                    tempDecimalText.setVisibility(View.INVISIBLE);
                    powerSwitch.setVisibility(View.INVISIBLE);
                    tempUnitImage.setVisibility(View.INVISIBLE);
                    pairedImage.setVisibility(View.INVISIBLE);

                    // Unlike the paired holder, permission 0 also removes the overlay, leaving
                    // only the name.
                    permissionView.setVisibility(View.GONE);
                }

            } else if (resCode == ResultCode.FAILURE_WAIT_ALLOW) {

                deviceNameText.setText(pData.getDeviceName());
                // The name stays visible but disabled while waiting for approval.
                deviceNameText.setEnabled(false);
                errorButton.setVisibility(View.GONE);
                modeImage.setVisibility(View.INVISIBLE);
                stateText.setVisibility(View.INVISIBLE);
                tempText.setVisibility(View.INVISIBLE);
                tempDecimalText.setVisibility(View.INVISIBLE);
                powerSwitch.setVisibility(View.INVISIBLE);
                tempUnitImage.setVisibility(View.INVISIBLE);
                pairedImage.setVisibility(View.INVISIBLE);

                permissionView.setVisibility(View.GONE);
            } else {
                errorButton.setVisibility(View.VISIBLE);

                // Set common display item
                deviceNameText.setText(pData.getDeviceName());

                // Uses the controller's unpaired entity, which onBindViewHolder sets before this
                // call.
                if (ctrl.getNoPairInfo().isInitFlag()) {
                    modeImage.setImageBitmap(null);
                    stateText.setText("");
                    tempText.setText("");
                    tempDecimalText.setText("");
                    powerSwitch.setChecked(false);
                    modeImage.setVisibility(View.INVISIBLE);
                    stateText.setVisibility(View.INVISIBLE);
                    tempText.setVisibility(View.INVISIBLE);
                    tempDecimalText.setVisibility(View.INVISIBLE);
                    powerSwitch.setVisibility(View.INVISIBLE);
                    tempUnitImage.setVisibility(View.INVISIBLE);
                    pairedImage.setVisibility(View.INVISIBLE);
                } else {
                    modeImage.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    tempText.setVisibility(View.VISIBLE);
                    tempDecimalText.setVisibility(View.VISIBLE);

                    // A null status leaves the paired icon at its previous visibility.
                    if (ctrl.getDeviceStatus() != null) {
                        pairedImage.setVisibility(ctrl.getDeviceStatus().isPairedFlg() ? View.VISIBLE : View.INVISIBLE);
                    }
                    // The text comes from an earlier bind, so the unit icon and switch show only
                    // when a temperature was written before.
                    if (TextUtils.isEmpty(tempText.getText())) {
                        tempUnitImage.setVisibility(View.INVISIBLE);
                        powerSwitch.setVisibility(View.INVISIBLE);
                    } else {
                        tempUnitImage.setVisibility(View.VISIBLE);
                        powerSwitch.setVisibility(View.VISIBLE);
                    }
                    // Indexed by operate: 0 selects P0603 and 1 selects P0602, so operate must be
                    // 0 or 1.
                    String[] resourceName = {"P0603", "P0602"};

                    DeviceStatusEntity deviceStatusEntity = ctrl.getDeviceStatus();
                    if (deviceStatusEntity != null) {
                        stateText.setText(LanguageManager.getInstance()
                                .formatString(resourceName[deviceStatusEntity.getParameters().getOperate()]));
                        powerSwitch.setChecked(deviceStatusEntity.getParameters().getOperate() == 1);
                    }
                }
                applyEnabledState(ctrl, false);
            }

        }

        /**
         * Same dimming as the paired holder, plus the switch is made clickable only when the row
         * is enabled.
         */
        void applyEnabledState(AirConditionerController aircondition, Boolean isEnabled) {
            powerSwitch.setClickable(isEnabled);
            deviceNameText.setAlpha(isEnabled ? 1.0f : 0.3f);
            powerSwitch.setAlpha(isEnabled ? 1.0f : 0.3f);
            modeImage.setAlpha(isEnabled ? 1.0f : 0.3f);
            stateText.setAlpha(isEnabled ? 1.0f : 0.3f);

            tempText.setAlpha(isEnabled ? 1.0f : 0.3f);
            tempDecimalText.setAlpha(isEnabled ? 1.0f : 0.3f);
            tempUnitImage.setImageResource(aircondition.getTemperatureIconRes());

            permissionView.setVisibility(isEnabled ? View.GONE : View.VISIBLE);

        }

    }

    /**
     * Callback contract for user actions on rows; operate arguments are 1 for on and 0 for off.
     */
    public interface ItemActionListener {
        /**
         * Called when the power switch of a paired device changes.
         */
        void onPairSwitchChanged(PairInfoEntity pData, int operate);

        /**
         * ItemOnClick Event
         *
         * @param position index of the item within its section
         * @param itemType view type of the clicked item
         */
        void onItemClick(int position, int itemType);

        /**
         * while refresh  status or control device happen error code, click exclamation mark
         */
        void onErrorIconClick(ResultCode resCode);

        /**
         * Switch change on an unpaired device row; operate is 1 when checked and 0 when unchecked.
         */
        void onNoPairSwitchChanged(NoPairDeviceInfoEntity pData, int operate);
    }

    /**
     * Row view tag holding the absolute adapter position and the index within its section, written
     * again on every bind.
     */
    static class ItemTag {
        private int position;
        private int subPosition;

        public int getPosition() {
            return position;
        }

        public int getSubPosition() {
            return subPosition;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSubPosition(int subPosition) {
            this.subPosition = subPosition;
        }
    }

}
