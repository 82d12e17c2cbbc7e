/*
 * Flattens three lists into one RecyclerView list in a fixed order: paired devices, then titles,
 * then unpaired devices. itemTypes holds one view type per row and typeCounts holds each section's
 * row count; getItemCount and getItemViewType read both, and onBindViewHolder uses them to turn an
 * adapter position into an index within its section's list. Each bind builds a
 * ControlRequestFactory from the row's entity and status, and the row's holder reads it to fill
 * the views. Row clicks, error button taps and power switch changes go to the ItemActionListener.
 * setData rebuilds the row tables without notifying RecyclerView.
 */
package com.zennolor.ACCsmart.ui.ventilator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.AllAirConditionEntity;
import com.zennolor.ACCsmart.comm.request.entity.AllPairAirConditionEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.AppLogger;

import control.ControlRequestFactory;

import app.network.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class VentilatorNewUiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonSwitchButton.OnSwitchCheckChangeListener, View.OnClickListener {

    private static final String TAG = "VentilatorNewUiAdapter";
    // view types of the list sections
    private static final int PAIR_TYPE = 1;
    private static final int TITLE_TYPE = 2;
    private static final int NO_PAIR_TYPE = 3;
    private final LayoutInflater inflater;
    private ArrayList noPairEntities;
    private ArrayList pairEntities;
    private ArrayList titles;

    /**
     * One entry per visible row, holding that row's view type in display order.
     */
    private final ArrayList itemTypes = new ArrayList();
    /**
     * Maps a section's view type to its row count; an empty or null section has no entry.
     */
    private final HashMap typeCounts = new HashMap();
    private ItemActionListener listener;

    /**
     * Builds the row tables the same way setData does; a null or empty list adds no section.
     */
    public VentilatorNewUiAdapter(Context context, ArrayList noPairEntities, ArrayList titles, ArrayList pairEntities) {
        this.noPairEntities = noPairEntities;
        this.titles = titles;
        this.pairEntities = pairEntities;
        this.inflater = LayoutInflater.from(context);
        this.typeCounts.clear();
        this.itemTypes.clear();
        if (this.pairEntities != null && !this.pairEntities.isEmpty()) {
            this.addSection(PAIR_TYPE, pairEntities);
        }
        if (this.titles != null && !this.titles.isEmpty()) {
            this.addSection(TITLE_TYPE, titles);
        }
        if (this.noPairEntities != null && !this.noPairEntities.isEmpty()) {
            this.addSection(NO_PAIR_TYPE, this.noPairEntities);
        }
    }

    /**
     * Appends typeId once per element, so the stored count always equals objects.size().
     */
    private void addSection(int typeId, ArrayList objects) {
        ArrayList types = new ArrayList();
        for (int i = 0; i < objects.size(); i++) {
            this.itemTypes.add(typeId);
            types.add(typeId);
        }
        this.typeCounts.put(typeId, types.size());
    }

    /**
     * Replaces all three lists and rebuilds the row tables from scratch; the caller still has to
     * notify RecyclerView of the change.
     */
    public void setData(ArrayList noPairEntities, ArrayList titles, ArrayList pairEntities) {
        this.typeCounts.clear();
        this.itemTypes.clear();
        this.noPairEntities = noPairEntities;
        this.titles = titles;
        this.pairEntities = pairEntities;
        if (this.pairEntities != null && !this.pairEntities.isEmpty()) {
            this.addSection(PAIR_TYPE, this.pairEntities);
        }
        if (this.titles != null && !this.titles.isEmpty()) {
            this.addSection(TITLE_TYPE, this.titles);
        }
        if (this.noPairEntities != null && !this.noPairEntities.isEmpty()) {
            this.addSection(NO_PAIR_TYPE, this.noPairEntities);
        }
    }

    public void setListener(ItemActionListener listener){ this.listener = listener; }

    @Override
    public int getItemCount() {
        return this.itemTypes.size();
    }

    @Override
    public int getItemViewType(int itemPosition) {
        return (Integer) this.itemTypes.get(itemPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int getItemViewType = holder.getItemViewType();
        int size = 0;
        int realPosition = position;
        // Rows that come later subtract the row counts of earlier sections. With 2 paired rows, 1
        // title and 3 unpaired rows, adapter position 4 is unpaired and gets 4 - (2 + 1) = 1, and
        // the title at position 2 gets 2 - 2 = 0. Paired rows keep their position, since that
        // section always comes first.
        if (getItemViewType != PAIR_TYPE ) {
          if (getItemViewType != TITLE_TYPE) {
                if (this.pairEntities != null && !this.pairEntities.isEmpty() && this.titles != null && !this.titles.isEmpty()) {
              size = (Integer) Objects.requireNonNull(this.typeCounts.get(PAIR_TYPE)) + (Integer) Objects.requireNonNull(this.typeCounts.get(TITLE_TYPE));
                } else if (this.pairEntities != null && !this.pairEntities.isEmpty()) {
                    size = (Integer) Objects.requireNonNull(this.typeCounts.get(PAIR_TYPE));
                } else {
                    size = (Integer) Objects.requireNonNull(this.typeCounts.get(TITLE_TYPE));
                }
                realPosition = position - size;
            } else if (this.pairEntities == null || this.pairEntities.isEmpty()) {
                realPosition = position;
            } else {
                size = (Integer) Objects.requireNonNull(this.typeCounts.get(PAIR_TYPE));
           realPosition = position - size;
            }
        }


        // The whole row reports clicks to onClick, which reads the ItemTag set on the row just
        // below.
        holder.itemView.setOnClickListener(this);
        // The tag keeps both the adapter position, used to look up the view type, and the index
        // within the section list.
        ItemTag tag = new ItemTag();
        tag.setPosition(position);
        tag.setDataIndex(realPosition);
        holder.itemView.setTag(tag);
        // A new factory is built for each bind and loaded with this row's device status and entity
        // before the holder reads it.
        ControlRequestFactory factory = new ControlRequestFactory();
        if (getItemViewType == PAIR_TYPE) {
            if (this.pairEntities != null && !this.pairEntities.isEmpty()) {
                AllPairAirConditionEntity entity = (AllPairAirConditionEntity) this.pairEntities.get(realPosition);
                PairingEntity pairingEntity = entity.getPairingEntity();

                factory.setDeviceStatus(entity.getVentilatorDeviceStatusEntity());
                factory.setPairEntity(entity);

                PairViewHolder pairViewHolder = (PairViewHolder) holder;
                pairViewHolder.bindPair(pairingEntity, factory, entity.getStatus());
                // The switch carries the pairing's IAQ device info as its tag, and
                // onSwitchCheckChanged reads it back.
                pairViewHolder.switchButton.setTag(pairingEntity.getIaqDeviceInfo());
                pairViewHolder.switchButton.setOnSwitchCheckChangeListener(this);
                pairViewHolder.errorButton.setOnClickListener(this);
                // The error button carries the row's status code, and onClick passes it to
                // onErrorClick.
                pairViewHolder.errorButton.setTag(entity.getStatus());
            }
        } else if (getItemViewType == TITLE_TYPE) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.setTitle((String) this.titles.get(realPosition));
        } else if (this.noPairEntities != null && !this.noPairEntities.isEmpty()) {
            AllAirConditionEntity entity = (AllAirConditionEntity) this.noPairEntities.get(realPosition);
            DeviceIdEntity deviceIdEntity = entity.getDeviceIdEntity();

            factory.setDeviceStatus(entity.getVentilatorDeviceStatusEntity());
            factory.setAirConditionEntity(entity);

            NoPairViewHolder noPairViewHolder = (NoPairViewHolder) holder;
            noPairViewHolder.bindNoPair(deviceIdEntity, factory, entity.getStatus());
            noPairViewHolder.switchButton.setTag(deviceIdEntity);
            noPairViewHolder.switchButton.setOnSwitchCheckChangeListener(this);
            noPairViewHolder.errorButton.setOnClickListener(this);
            noPairViewHolder.errorButton.setTag(entity.getStatus());
        }
    }

    @Override
    public void onClick(View view) {
        // Error buttons are the only ImageButton views given this listener; any other view is
        // treated as a row whose tag is an ItemTag.
        if (view instanceof ImageButton) {
            listener.onErrorClick((ResultCode) view.getTag());
        } else {
            ItemTag tag = (ItemTag) view.getTag();
            // The view type is looked up again from the adapter position stored when the row was
            // bound.
            listener.onItemClick(tag.getDataIndex(), getItemViewType(tag.getPosition()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        // RecyclerView passes the value returned by getItemViewType as this argument, so it is
        // compared with the section types.
        if (position == PAIR_TYPE) {
            View view = inflater.inflate(R.layout.item_layout_ventilator_new_ui, viewGroup, false);
            return new PairViewHolder(view);
        }
        if (position == TITLE_TYPE) {
            View view = inflater.inflate(R.layout.item_layout_ventilator_new_ui_title, viewGroup, false);
            return new TitleViewHolder(view);
        }
        if (position == NO_PAIR_TYPE) {
            View view = inflater.inflate(R.layout.item_layout_ventilator_new_ui_no_pair, viewGroup, false);
            return new NoPairViewHolder(view);
        }
        // A type outside the three sections is logged and no holder is returned.
        AppLogger.logDebug(TAG, "no data type");
        return null;
    }

    @Override
    public void onSwitchCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked sends power 1 and unchecked sends 0, together with the device entity stored in
        // the switch's tag.
        if (isChecked) {
            listener.onPowerChanged((DeviceIdEntity) compoundButton.getTag(), 1);
        } else {
            listener.onPowerChanged((DeviceIdEntity) compoundButton.getTag(), 0);
        }
    }

    /**
     * Row tag: position is the adapter position and dataIndex is the index within that row's
     * section list.
     */
    static class ItemTag {
        private int position;
        private int dataIndex;

        public int getPosition() {
            return position;
        }

        public int getDataIndex() {
            return dataIndex;
        }

        public void setPosition(int i) {
            this.position = i;
        }

        public void setDataIndex(int i) {
            this.dataIndex = i;
        }
    }

    /**
     * Holds one section title; the string is bound from titles at the row's data index.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.ventilator_no_pair_tile);
        }

        void setTitle(String title) {
            this.titleView.setText(title);
        }
    }

    static class PairViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView deviceNameView;
        ImageView pairOtherImage;
        AutoSizeTextView racNameView;
        ImageButton errorButton;
        ImageView modeImage;
        ImageView fanSpeedImage;
        TextView stateView;
        CommonSwitchButton switchButton;
        View permissionView;

        public PairViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.item_all_ventilator_pair_name);
            deviceNameView = view.findViewById(R.id.item_all_ventilator_device_name);
            errorButton = view.findViewById(R.id.item_all_ventilator_error_img);
            modeImage = view.findViewById(R.id.item_all_ventilator_mode_img);
            fanSpeedImage = view.findViewById(R.id.item_all_ventilator_fan_speed);
            stateView = view.findViewById(R.id.item_all_ventilator_state);
            switchButton = view.findViewById(R.id.item_all_ventilator_switch);
            pairOtherImage = view.findViewById(R.id.item_all_ventilator_pair_other_image);
            racNameView = view.findViewById(R.id.item_all_ventilator_rac_name);
            permissionView = view.findViewById(R.id.item_all_ventilator_permission);
            // The permission overlay is semi-transparent and is shown only when the binding path
            // finds the user lacks permission.
            permissionView.setAlpha( 0.3f);
        }

        /**
         * Three binding paths follow from the status: SUCCESS shows the full state from the
         * factory, FAILURE_WAIT_ALLOW disables the names and hides the controls, and any other
         * code shows the error button.
         */
        void bindPair(PairingEntity pairingEntity, ControlRequestFactory factory, ResultCode statusCode) {
            deviceNameView.setText(pairingEntity.getIaqDeviceInfo().getDeviceName());
            if (statusCode == ResultCode.SUCCESS) {
                nameView.setText(pairingEntity.getPairingName());
                modeImage.setImageResource(factory.getModeImageRes());
                fanSpeedImage.setImageResource(factory.getFanSpeedImageRes());
                stateView.setText(factory.getStateText());
                switchButton.setChecked(factory.isPowerOn());
                // The link icon and the enabled state of the paired unit's name both follow
                // factory.isLinked().
                pairOtherImage.setImageResource(factory.isLinked() ? R.drawable.insert_link_falg_on : R.drawable.insert_link_falg_off);
                racNameView.setText(factory.getRacName());
                errorButton.setVisibility(View.GONE);
                permissionView.setVisibility( factory.hasPairPermission() ? View.GONE : View.VISIBLE);
                racNameView.setEnabled(factory.isLinked());
                // Without pair permission the switch is disabled, drawn at 30% alpha, and the
                // overlay becomes visible.
                switchButton.setEnabled(factory.hasPairPermission());
                deviceNameView.setEnabled(factory.hasPairPermission());
                stateView.setEnabled(factory.isPairStateEnabled());
                switchButton.setAlpha(factory.hasPairPermission() ? 1f : 0.3f);
            } else if (statusCode == ResultCode.FAILURE_WAIT_ALLOW) {
                nameView.setEnabled(false);
                deviceNameView.setEnabled(false);
                racNameView.setEnabled(false);

                pairOtherImage.setImageResource(R.drawable.insert_link_falg_off);
                modeImage.setVisibility(View.INVISIBLE);
                fanSpeedImage.setVisibility(View.INVISIBLE);
                stateView.setVisibility(View.INVISIBLE);
                switchButton.setVisibility(View.INVISIBLE);
                errorButton.setVisibility(View.INVISIBLE);
                permissionView.setVisibility(View.INVISIBLE);
            } else {
                errorButton.setVisibility(View.VISIBLE);
                // When the factory asks for the state to be cleared, the icons, text and switch
                // are emptied and hidden; otherwise the last known state stays visible but greyed
                // out and locked.
                if (factory.shouldClearPairState() ) {
                    deviceNameView.setEnabled(false);
                    modeImage.setImageBitmap(null);
                    fanSpeedImage.setImageBitmap(null);
                    stateView.setText("");
                    switchButton.setChecked(false);
                    stateView.setVisibility(View.INVISIBLE);
                    switchButton.setVisibility(View.INVISIBLE);
                } else {
                    nameView.setEnabled(false);
                    deviceNameView.setEnabled(false);
                    stateView.setEnabled(false);
                    permissionView.setVisibility(View.VISIBLE);

                    stateView.setText(factory.getStateText());
                    switchButton.setChecked(factory.isPowerOn());
                    switchButton.setEnabled(false);
                    switchButton.setAlpha(0.3f);
                }
            }
        }
    }

    static class NoPairViewHolder extends RecyclerView.ViewHolder {
        TextView deviceNameView;
        ImageView pairedImage;
        ImageButton errorButton;
        ImageView modeImage;
        ImageView fanSpeedImage;
        TextView stateView;
        CommonSwitchButton switchButton;
        View permissionView;


        public NoPairViewHolder(View view) {
            super(view);
            deviceNameView = view.findViewById(R.id.item_all_ventilator_no_pair_device_name);
            pairedImage = view.findViewById(R.id.item_all_ventilator_no_pair_paired);
            errorButton = view.findViewById(R.id.item_all_ventilator_no_pair_error_img);
            modeImage = view.findViewById(R.id.item_all_ventilator_no_pair_mode_img);
            fanSpeedImage = view.findViewById(R.id.item_all_ventilator_no_pair_fan_speed);
            stateView = view.findViewById(R.id.item_all_ventilator_no_pair_state);
            switchButton = view.findViewById(R.id.item_all_ventilator_no_pair_switch);
            permissionView = view.findViewById(R.id.item_all_ventilator_no_pair_permission);
            permissionView.setAlpha( 0.3f);

        }

        /**
         * Uses the same three status paths as bindPair, with the unpaired layout and the factory's
         * non-pair permission and link checks.
         */
        void bindNoPair(DeviceIdEntity deviceIdEntity, ControlRequestFactory factory, ResultCode statusCode) {
            deviceNameView.setText(deviceIdEntity.getDeviceName());
            if (statusCode == ResultCode.SUCCESS) {
                pairedImage.setImageResource(factory.isLinked() ? R.drawable.link_top_on : R.drawable.link_top_off);
                // The link badge's image comes from isLinked(), and its visibility comes from the
                // factory.
                pairedImage.setVisibility(factory.getLinkVisibility());
                modeImage.setImageResource(factory.getModeImageRes());
                fanSpeedImage.setImageResource(factory.getFanSpeedImageRes());
                stateView.setText(factory.getStateText());
                switchButton.setChecked(factory.isPowerOn());
                errorButton.setVisibility(View.GONE);
                permissionView.setVisibility(factory.hasPermission() ? View.GONE : View.VISIBLE);

                if (factory.shouldHideState()) {
                    pairedImage.setVisibility(View.INVISIBLE);
                    modeImage.setVisibility(View.INVISIBLE);
                    stateView.setVisibility(View.INVISIBLE);
                    fanSpeedImage.setVisibility(View.INVISIBLE);
                    switchButton.setVisibility(View.INVISIBLE);
                }
                switchButton.setVisibility(View.VISIBLE);
                permissionView.setVisibility(!factory.hasPermission() ? View.VISIBLE : View.GONE);
                deviceNameView.setEnabled(factory.hasPermission());
                stateView.setEnabled(factory.isStateEnabled());
                fanSpeedImage.setEnabled(factory.hasPermission());
                // Whether the switch can be used comes from isSwitchEnabled(), while its alpha
                // follows hasPermission().
                switchButton.setEnabled(factory.isSwitchEnabled());
                switchButton.setAlpha(factory.hasPermission() ? 1f : 0.3f);
            } else if (statusCode == ResultCode.FAILURE_WAIT_ALLOW) {
                deviceNameView.setEnabled(false);
                pairedImage.setVisibility(View.INVISIBLE);
                modeImage.setVisibility(View.INVISIBLE);
                fanSpeedImage.setVisibility(View.INVISIBLE);
                stateView.setVisibility(View.INVISIBLE);
                switchButton.setVisibility(View.INVISIBLE);
                // In the waiting state the permission overlay is GONE while the other controls are
                // only INVISIBLE.
                permissionView.setVisibility(View.GONE);
                errorButton.setVisibility(View.INVISIBLE);
            } else {

                errorButton.setVisibility(View.VISIBLE);

                // Clearing empties the icons, text and switch first; the greyed error styling
                // below then applies in both cases.
                if (factory.shouldClearState() ) {
                    deviceNameView.setEnabled(false);
                    modeImage.setImageBitmap(null);
                    fanSpeedImage.setImageBitmap(null);
                    stateView.setText("");
                    switchButton.setChecked(false);
                    stateView.setVisibility(View.INVISIBLE);
                    switchButton.setVisibility(View.INVISIBLE);
                }
                deviceNameView.setEnabled(false);
                stateView.setEnabled(false);
                errorButton.setVisibility(View.VISIBLE);
                permissionView.setVisibility(View.VISIBLE);

                // The state text and switch are then filled again from the factory and drawn at
                // 30% alpha.
                stateView.setText(factory.getStateText());
                switchButton.setChecked(factory.isPowerOn());
                switchButton.setAlpha(0.3f);
            }
        }
    }

    /**
     * Implemented by the screen that hosts the list: onItemClick gets the index within the section
     * list and the row's view type, so the caller can pick the right list.
     */
    public interface ItemActionListener {
        void onErrorClick(ResultCode resultCode);
        void onPowerChanged(DeviceIdEntity deviceIdEntity, int power);
        void onItemClick(int dataIndex, int getItemViewType);
    }
}
