/*
 * Builds a RecyclerView list of ventilator weekly-timer rows in three sections: paired devices
 * first, then title rows, then unpaired devices. The constructor or setData flattens the three
 * lists into viewTypes, which holds one type code per position, and typeCounts, which holds the
 * size of each section. onBindViewHolder subtracts the sizes of the earlier sections to find the
 * row's index in its own list. It then fills the matching holder through a NorriRiaHelper and tags
 * the holder's views with the entity or its status. Clicks and switch changes come back to the
 * adapter itself, which reads those tags and forwards them to the OnItemActionListener.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.VentilatorWeekly;
import com.zennolor.ACCsmart.comm.request.entity.DevPairNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import norriria.NorriRiaHelper;
import app.network.ResultCode;

/**
 * クラス名 :VentilatorNorriRiaListNewUiAdapter<br>
 * 機能概要 : 換気機タイマーNewUI版リストアダプター <br>
 */
public class VentilatorNorriRiaListNewUiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonSwitchButton.OnSwitchCheckChangeListener, View.OnClickListener {
    private static final String logTag = "VentilatorNorriRiaListNewUiAdapter";
    private final Context context;
    /**
     * Unpaired entries, cast to DevNorriRiaGetRefEntity when bound. The list is stored as passed,
     * so viewTypes reflects its size only as of the last constructor or setData call.
     */
    private ArrayList norriRiaEntities;
    /**
     * Section title strings, one title row per entry, placed between the paired and unpaired
     * sections.
     */
    private ArrayList titles;
    /**
     * Paired entries, cast to DevPairNorriRiaGetRefEntity when bound; they occupy the first
     * positions of the list.
     */
    private ArrayList pairEntities;
    private final LayoutInflater inflater;
    /**
     * Receives every edit, error and switch callback. onClick and onSwitchCheckChanged call it
     * directly, so it has to be set through setListener before the user can touch a row.
     */
    private OnItemActionListener listener;


    /**
     * Builds the position table in the fixed order pairs, titles, unpaired; a null or empty list
     * adds no positions and no typeCounts entry. Field initializers run before this body, so
     * viewTypes and typeCounts already exist here even though they are declared further down.
     */
    public VentilatorNorriRiaListNewUiAdapter(Context context, ArrayList norriRiaEntities, ArrayList title, ArrayList pairEntities) {
        this.context = context;
        this.norriRiaEntities = norriRiaEntities;
        this.titles = title;
        this.pairEntities = pairEntities;
        inflater = LayoutInflater.from(context);

        typeCounts.clear();
        viewTypes.clear();

        // if not null
        if (null != pairEntities) {
            if (!pairEntities.isEmpty()) {
                // 役ペアリング
                addItemTypes(ADAPTER_PAIR_ITEM_NAME_TYPE, pairEntities);
            }
        }
        // if not null
        if (null != titles) {
            if (!titles.isEmpty()) {
                // no pair title
                addItemTypes(ADAPTER_TITLE_NAME_TYPE, titles);
            }
        }
        // if not null
        if (null != norriRiaEntities) {
            if (!norriRiaEntities.isEmpty()) {
                // 役未ペアリング
                addItemTypes(ADAPTER_NO_PAIR_ITEM_NAME_TYPE, norriRiaEntities);
            }
        }

    }

    // ---------------------------ADAPTER TYPE GROUP START-------------------------------
    private final static int ADAPTER_PAIR_ITEM_NAME_TYPE = 1;
    /**
     * View type codes. Each one both labels a position in viewTypes and keys its section size in
     * typeCounts.
     */
    private final static int ADAPTER_TITLE_NAME_TYPE = 2;
    private final static int ADAPTER_NO_PAIR_ITEM_NAME_TYPE = 3;
    // 各ポジションのビュータイプ
    private final ArrayList viewTypes = new ArrayList<>();
    // ビュータイプごとの件数
    private final HashMap typeCounts = new HashMap<>();

    /**
     * 各種データセットします。<br>
     *
     * @param devNorriRiaGetRefEntities:未ペアデバイスデータ
     * @param titles:ペアありなしタイトル
     * @param pairEntities:ペアデバイスデータ
     */
    public void setData(ArrayList devNorriRiaGetRefEntities, ArrayList titles, ArrayList pairEntities) {
        // Clearing first makes repeated calls replace the table instead of appending to it; the
        // section order below matches the constructor exactly. RecyclerView only sees the new
        // counts after one of the adapter's notify methods runs.
        typeCounts.clear();
        viewTypes.clear();

        this.norriRiaEntities = devNorriRiaGetRefEntities;
        this.titles = titles;
        this.pairEntities = pairEntities;
        // if not null
        if (null != this.pairEntities) {
            if (!this.pairEntities.isEmpty()) {
                // 役ペアリング
                addItemTypes(ADAPTER_PAIR_ITEM_NAME_TYPE, this.pairEntities);
            }
        }
        // if not null
        if (null != this.titles) {
            if (!this.titles.isEmpty()) {
                // no pair title
                addItemTypes(ADAPTER_TITLE_NAME_TYPE, this.titles);
            }
        }
        // if not null
        if (null != this.norriRiaEntities) {
            if (!this.norriRiaEntities.isEmpty()) {
                // 役未ペアリング
                addItemTypes(ADAPTER_NO_PAIR_ITEM_NAME_TYPE, this.norriRiaEntities);
                // Logs the unpaired count; devNorriRiaGetRefEntities is the same list just stored
                // in this.norriRiaEntities.
                AppLogger.logDebug(logTag, "devNorriRiaGetRefEntities size = " + devNorriRiaGetRefEntities.size());
            }
        }
    }

    /**
     * Appends the given type once for each entry of entityList and records that entry count under
     * the type. Example: three unpaired entries added after viewTypes [1, 1, 2] give [1, 1, 2, 3,
     * 3, 3] and typeCounts 3 -> 3. Only the list size is used, never its contents.
     */
    private void addItemTypes(int index, ArrayList entityList) {
        ArrayList count = new ArrayList();
        for (int i = 0; i < entityList.size(); i++) {
            viewTypes.add(index);
            count.add(index);
        }
        // count always ends with entityList.size() elements, so this stores that size; a second
        // call for the same type would overwrite the stored size rather than add to it.
        typeCounts.put(index, count.size());
    }

    // ---------------------------ADAPTER TYPE GROUP END-------------------------------

    // ---------------------------CALL BACK LISTENER START-------------------------------

    /**
     * コールバックリスナーをセットします。<br>
     *
     * @param listener listener リスナー
     */
    public void setListener(OnItemActionListener listener) {
        // Holds a single listener; a later call replaces the earlier one.
        this.listener = listener;
    }

    /**
     * コールバックリスナー<br>
     * 「有効無効ボタン」「編集ボタン」「エラーボタン」<br>
     */
    public interface OnItemActionListener {

        /**
         * Gets the entity stored as the tag of a paired row's edit area.
         */
        void onPairEditClick(DevPairNorriRiaGetRefEntity devNorriRiaGetRefEntity);

        void onNoPairEditClick(DevNorriRiaGetRefEntity devNorriRiaGetRefEntity);

        /**
         * Gets the weekly data and status read from the switch's tag entity, plus the new checked
         * state.
         */
        void onSwitchChanged(VentilatorWeekly ventilatorWeekly, ResultCode resultCode, boolean isOn);

        /**
         * Gets the ResultCode stored as the error image's tag.
         */
        void onErrorClick(ResultCode resultCode);
    }
    // ---------------------------CALL BACK LISTENER END-------------------------------

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, whose default returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // One position for each entry of all three lists together, titles included.
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the stored code, which addItemTypes writes only as 1, 2 or 3.
        return (int) viewTypes.get(position);
    }

    // ---------------------------ON BIND VIEW HOLDER START-------------------------------
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A fresh helper for each bind, so state set for one row does not carry over when a holder
        // is recycled for another row.
        NorriRiaHelper helper = new NorriRiaHelper();
        // Turns the adapter position into an index within the holder's own section by subtracting
        // the sizes of the sections placed before it. The null and empty checks matter because
        // typeCounts has no key for a section that was empty.
        switch (holder.getItemViewType()) {
            case ADAPTER_PAIR_ITEM_NAME_TYPE:
                // ペアは先頭のためオフセット不要
                break;

            case ADAPTER_TITLE_NAME_TYPE:
                // offset
                if (null != pairEntities && !pairEntities.isEmpty()) {
                    // Example: with 2 pairs, a title at position 2 becomes index 0 of titles.
                    position -= (Integer) typeCounts.get(ADAPTER_PAIR_ITEM_NAME_TYPE);
                }
                break;
            case ADAPTER_NO_PAIR_ITEM_NAME_TYPE:
            default:
                if (null != pairEntities && !pairEntities.isEmpty()) {
                    if (null != titles && !titles.isEmpty()) {
                        // Example: 2 pairs, 1 title and 3 unpaired entries put unpaired rows at
                        // positions 3 to 5. Position 4 minus (2 + 1) reads norriRiaEntities index
                        // 1.
                        position -= (Integer) typeCounts.get(ADAPTER_PAIR_ITEM_NAME_TYPE) + (Integer) typeCounts.get(ADAPTER_TITLE_NAME_TYPE);
                    } else {
                        // offset
                        if (null != pairEntities && !pairEntities.isEmpty()) {
                            // Pairs but no titles: unpaired rows start right after the pairs.
                            position -= (Integer) typeCounts.get(ADAPTER_PAIR_ITEM_NAME_TYPE);
                        }
                    }
                } else {
                    // Without pairs, only the title rows come before the unpaired section.
                    position -= (Integer) typeCounts.get(ADAPTER_TITLE_NAME_TYPE);
                }
                break;
        }

        // click callback
        holder.itemView.setOnClickListener(this);
        // With position now relative to its section, fills the holder and stores on its views what
        // the click and switch handlers will read back.
        switch (holder.getItemViewType()) {
            // ペア
            case ADAPTER_PAIR_ITEM_NAME_TYPE:
                if (null != pairEntities) {
                    if (!pairEntities.isEmpty()) {
                        // The pairing record inside the entity supplies both the helper's device
                        // info and the holder's texts.
                        DevPairNorriRiaGetRefEntity ventilatorDevicesTimerEntity = (DevPairNorriRiaGetRefEntity) pairEntities.get(position);
                        // value
                        PairingEntity pairingEntity = ventilatorDevicesTimerEntity.getPairingEntity();
                        helper.setDeviceInfo(pairingEntity.getIaqDeviceInfo());
                        helper.setPairNorriRia(ventilatorDevicesTimerEntity);
                        PairViewHolder pairViewHolder = (PairViewHolder) holder;
                        pairViewHolder.bind(pairingEntity, helper, ventilatorDevicesTimerEntity);
                        // listener
                        pairViewHolder.switchButton.setTag(ventilatorDevicesTimerEntity);
                        // The adapter itself is the switch listener; onSwitchCheckChanged tells
                        // paired from unpaired rows by the class of the tag.
                        pairViewHolder.switchButton.setOnSwitchCheckChangeListener(this);
                        pairViewHolder.errorImage.setOnClickListener(this);
                        // The error image carries the status ResultCode rather than the entity,
                        // and onClick passes it to onErrorClick.
                        pairViewHolder.errorImage.setTag(ventilatorDevicesTimerEntity.getStatus());
                        // 编辑(数据トランスファEntity)
                        pairViewHolder.editArea.setOnClickListener(this);
                        // onClick casts this tag back to DevPairNorriRiaGetRefEntity for
                        // onPairEditClick.
                        pairViewHolder.editArea.setTag(ventilatorDevicesTimerEntity);
                    }
                }

                break;
            // title
            case ADAPTER_TITLE_NAME_TYPE:
                // title
                if (null != titles) {
                    if (!titles.isEmpty()) {
                        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                        // Each title row shows the titles entry at its section index.
                        titleViewHolder.setTitle((String) titles.get(position));
                    }
                }
                break;
            // 未ペア
            case ADAPTER_NO_PAIR_ITEM_NAME_TYPE:
            default:
                // if not null
                if (null != norriRiaEntities) {
                    if (!norriRiaEntities.isEmpty()) {
                        // value
                        DevNorriRiaGetRefEntity devNorriRiaGetRefEntity = (DevNorriRiaGetRefEntity) norriRiaEntities.get(position);
                        DeviceIdEntity deviceEntity = devNorriRiaGetRefEntity.getDevice();
                        helper.setDeviceInfo(deviceEntity);
                        helper.setNoPairNorriRia(devNorriRiaGetRefEntity);
                        NoPairViewHolder noPairViewHolder = (NoPairViewHolder) holder;
                        noPairViewHolder.bind(deviceEntity, helper, devNorriRiaGetRefEntity, context);
                        // listener
                        noPairViewHolder.switchButton.setTag(devNorriRiaGetRefEntity);
                        noPairViewHolder.switchButton.setOnSwitchCheckChangeListener(this);
                        noPairViewHolder.errorImage.setOnClickListener(this);
                        noPairViewHolder.errorImage.setTag(devNorriRiaGetRefEntity.getStatus());
                        // 编辑(数据トランスファEntity)
                        noPairViewHolder.editArea.setOnClickListener(this);
                        // onClick casts this tag back to DevNorriRiaGetRefEntity for
                        // onNoPairEditClick.
                        noPairViewHolder.editArea.setTag(devNorriRiaGetRefEntity);
                    }
                }
                break;
        }
    }
    // ---------------------------ON BIND VIEW HOLDER END-------------------------------

    // ---------------------------ON CLICK START-------------------------------
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any id not listed here produces no callback.
        int viewId = v.getId();
        // 编辑(ペア)
        if (viewId == R.id.weekly_timer_new_ui_edit_area) {
            // The tag is the entity set during binding; the cast expects a paired entity on this
            // id.
            listener.onPairEditClick((DevPairNorriRiaGetRefEntity) v.getTag());
            // 编辑(未ペア)
        } else if (viewId == R.id.weekly_timer_new_ui_no_pair_edit_area) {
            listener.onNoPairEditClick((DevNorriRiaGetRefEntity) v.getTag());
            // error
        } else if (viewId == R.id.weekly_timer_new_ui_error_img || viewId == R.id.weekly_timer_new_ui_no_pair_error_img) {
            // Both error image ids, paired and unpaired, share one callback that receives the
            // ResultCode tag.
            listener.onErrorClick((ResultCode) v.getTag());
        }
    }
    // ---------------------------ON CLICK END-------------------------------

    // ---------------------------ON CREATE VIEW HOLDER START-------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // pairing
        if (viewType == ADAPTER_PAIR_ITEM_NAME_TYPE) {
            // Each view type has its own layout and holder; the holder's findViewById calls expect
            // the ids of that layout.
            View pair = inflater.inflate(R.layout.item_norriria_list_new_ui, parent, false);
            return new PairViewHolder(pair);
        // title
        } else if (viewType == ADAPTER_TITLE_NAME_TYPE) {
            View title = inflater.inflate(R.layout.item_weekly_timer_new_ui_title, parent, false);
            return new TitleViewHolder(title);
        // no pairing
        } else if (viewType == ADAPTER_NO_PAIR_ITEM_NAME_TYPE) {
            View noPair = inflater.inflate(R.layout.item_norriria_list_new_ui_no_pair, parent, false);
            return new NoPairViewHolder(noPair);
        }

        // Any other type code is logged and returns null; addItemTypes only ever writes codes 1 to
        // 3.
        AppLogger.logDebug(logTag, "no data type");
        return null;
    }
    // ---------------------------ON CREATE VIEW HOLDER END-------------------------------

    @Override
    public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // 未ペア
        if (buttonView.getTag() instanceof DevNorriRiaGetRefEntity) {
            // The two checks are independent, and a tag of neither class, including null, sends no
            // callback.
            DevNorriRiaGetRefEntity tag = (DevNorriRiaGetRefEntity) buttonView.getTag();
            listener.onSwitchChanged(tag.getVentilatorWeekly() , tag.getStatus(), isChecked);
        }
        // ペア
        if (buttonView.getTag() instanceof DevPairNorriRiaGetRefEntity) {
            DevPairNorriRiaGetRefEntity tag = (DevPairNorriRiaGetRefEntity) buttonView.getTag();
            listener.onSwitchChanged(tag.getVentilatorWeekly() , tag.getStatus(), isChecked);
        }
    }

    // ---------------------------VIEW HOLDER START-------------------------------

    /**
     * PairViewHolder<br>
     * ホルダーが使用します。<br>
     */
    static class PairViewHolder extends RecyclerView.ViewHolder {

        /**
         * 項目部品
         * pairNameText:ペア名称
         * deviceNameText:デバイス名称
         * switchButton:スイッチ
         * iaqNameText:連動IAQ名称
         * pairOtherImage:連動状態
         * errorImage:エラーボタン
         * editArea:編集ボタン
         */
        TextView pairNameText;
        TextView deviceNameText;
        CommonSwitchButton switchButton;
        AutoSizeTextView iaqNameText;
        ImageView pairOtherImage;
        ImageView errorImage;
        RelativeLayout editArea;

        /**
         * Looks up each view once so bind can reuse them every time the holder is recycled.
         */
        public PairViewHolder(View pairView) {
            super(pairView);
            pairNameText = pairView.findViewById(R.id.weekly_timer_new_ui_pair_name);
            deviceNameText = pairView.findViewById(R.id.weekly_timer_new_ui_device_name);
            errorImage = pairView.findViewById(R.id.weekly_timer_new_ui_error_img);
            editArea = pairView.findViewById(R.id.weekly_timer_new_ui_edit_area);
            switchButton = pairView.findViewById(R.id.weekly_timer_new_ui_switch);
            pairOtherImage = pairView.findViewById(R.id.weekly_timer_new_ui_pair_other_image);
            iaqNameText = pairView.findViewById(R.id.weekly_timer_new_ui_iaq_name);
        }

        /**
         * bind<br>
         * 各種データをセットします。<br>
         *
         * @param pairingEntity
         * @param helper
         * @param ventilatorDevicesTimerEntity
         */
        void bind(PairingEntity pairingEntity, NorriRiaHelper helper, DevPairNorriRiaGetRefEntity ventilatorDevicesTimerEntity) {
            // The device name from the pairing's IAQ info is set for every status; the other views
            // depend on getStatus().
            deviceNameText.setText(pairingEntity.getIaqDeviceInfo().getDeviceName());
            // 正常系
            if (ventilatorDevicesTimerEntity.getStatus() == ResultCode.SUCCESS) {
                // Holders are recycled, so this branch sets visibility explicitly to undo
                // INVISIBLE left by an earlier bind of a failed or waiting row.
                switchButton.setVisibility(View.VISIBLE);
                editArea.setVisibility(View.VISIBLE);
                pairNameText.setText(pairingEntity.getPairingName());
                switchButton.setChecked(helper.isPairSwitchOn());
                // Operate 1 selects the "on" link drawable and also enables iaqNameText below; any
                // other value selects "off".
                pairOtherImage.setImageResource((pairingEntity.getOperate() == 1) ? R.drawable.insert_link_falg_on : R.drawable.insert_link_falg_off);
                // Owners see the RAC device name alone; others see it followed by the localized
                // string for key P0614.
                if (pairingEntity.isOwnerFlg()) {
                    iaqNameText.setText(pairingEntity.getRacDeviceInfo()
                        .getDeviceName());
                } else {
                    iaqNameText.setText(
                        String.format("%s%s",
                                pairingEntity.getRacDeviceInfo()
                                .getDeviceName()
                                , LanguageManager.getInstance().formatString("P0614")));
                }
                errorImage.setVisibility(View.INVISIBLE);
                iaqNameText.setEnabled((pairingEntity.getOperate() == 1));
                switchButton.setEnabled(helper.isPairEnabled());
                deviceNameText.setEnabled(helper.isPairEnabled());
                editArea.setEnabled(helper.isPairEnabled());
                // Rows the helper reports as not enabled are dimmed to 30 percent opacity on both
                // the edit area and the switch.
                editArea.setAlpha(helper.isPairEnabled() ? 1f : .3f);
                switchButton.setAlpha(helper.isPairEnabled() ? 1f : .3f);
                // 許可待ち
            } else if (ventilatorDevicesTimerEntity.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
                // Waiting for permission: the switch, edit area and error icon are all hidden and
                // their tags cleared here.
                errorImage.setVisibility(View.INVISIBLE);
                errorImage.setTag(null);
                switchButton.setVisibility(View.INVISIBLE);
                switchButton.setTag(null);
                deviceNameText.setEnabled(false);
                editArea.setVisibility(View.INVISIBLE);
                editArea.setTag(null);
                // ウィークリタイマーの取得に失敗した場合、ステータスによって処理を分岐
            } else {
                //ペアリンクエントリ:初期値設定中
                if (ventilatorDevicesTimerEntity.isInitFlag()) {
                    // 見えない
                    switchButton.setVisibility(View.INVISIBLE);
                    // While the init flag is set, the switch and edit area stay hidden; the status
                    // check below still runs.
                    editArea.setVisibility(View.INVISIBLE);
                } else {
                    switchButton.setVisibility(View.VISIBLE);
                    editArea.setVisibility(View.VISIBLE);
                }
                // 「エアコンのCAM運行ONを無効にする場合」のリターンコードが存在する場合
                if (ventilatorDevicesTimerEntity.getStatus() == ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON) {
                    // This status is treated as usable: no error icon, full opacity, and the
                    // switch and edit area stay clickable.
                    errorImage.setVisibility(View.INVISIBLE);
                    switchButton.setChecked(helper.isPairSwitchOn());
                    deviceNameText.setEnabled(true);
                    switchButton.setAlpha(1f);
                    editArea.setAlpha(1f);
                    switchButton.setClickable(true);
                    editArea.setClickable(true);
                } else {
                    // Any other failure shows the error icon, dims and blocks the controls, and
                    // clears their tags.
                    errorImage.setVisibility(View.VISIBLE);
                    deviceNameText.setEnabled(false);
                    switchButton.setAlpha(.3f);
                    editArea.setAlpha(.3f);
                    switchButton.setClickable(false);
                    editArea.setClickable(false);
                    switchButton.setTag(null);
                    editArea.setTag(null);

                }

            }
        }
    }

    /**
     * NoPairViewHolder<br>
     * ホルダーが使用します。<br>
     */
    static class NoPairViewHolder extends RecyclerView.ViewHolder {
        /**
         * 項目部品
         * deviceNameText:デバイス名称
         * switchButton:スイッチ
         * pairedImage:連動状態
         * errorImage:エラーボタン
         * permissionMask:許可
         * editArea:編集ボタン
         */
        TextView deviceNameText;
        CommonSwitchButton switchButton;
        RelativeLayout editArea;
        ImageView errorImage;
        View permissionMask;
        ImageView pairedImage;

        /**
         * Looks up the unpaired layout's views once, including the permission mask that covers the
         * row when it is not usable.
         */
        public NoPairViewHolder(View noPairView) {
            super(noPairView);
            deviceNameText = noPairView.findViewById(R.id.weekly_timer_new_ui_no_pair_device_name);
            pairedImage = noPairView.findViewById(R.id.weekly_timer_new_ui_no_pair_paired);
            editArea = noPairView.findViewById(R.id.weekly_timer_new_ui_no_pair_edit_area);
            errorImage = noPairView.findViewById(R.id.weekly_timer_new_ui_no_pair_error_img);
            switchButton = noPairView.findViewById(R.id.weekly_timer_new_ui_no_pair_switch);
            permissionMask = noPairView.findViewById(R.id.weekly_timer_new_ui_no_pair_permission_mask);
        }

        /**
         * bind<br>
         * 各種データをセットします。<br>
         *
         * @param device
         * @param helper
         * @param devNorriRiaGetRefEntity
         * @param context
         */
        void bind(DeviceIdEntity device, NorriRiaHelper helper, DevNorriRiaGetRefEntity devNorriRiaGetRefEntity, Context context) {
            // As with paired rows, the name is set first for every status.
            deviceNameText.setText(device.getDeviceName());
            // 正常系
            if (devNorriRiaGetRefEntity.getStatus() == ResultCode.SUCCESS) {
                switchButton.setVisibility(View.VISIBLE);
                editArea.setVisibility(View.VISIBLE);
                deviceNameText.setEnabled(true);
                // Pairing operate 0 selects the "off" link drawable and any other value selects
                // "on"; the icon is visible only when the device is paired.
                pairedImage.setImageResource((device.getPairingOperate() == 0) ? R.drawable.link_top_off : R.drawable.link_top_on);
                pairedImage.setVisibility(device.isPairedFlg() ? View.VISIBLE : View.INVISIBLE);
                switchButton.setChecked(helper.isNoPairSwitchOn());
                errorImage.setVisibility(View.GONE);

                // The permission mask covers the row whenever the helper reports the unpaired row
                // as not enabled.
                permissionMask.setVisibility(helper.isNoPairEnabled() ? View.GONE : View.VISIBLE);
                // 非表示の場合
                if (helper.isNoPairHidden()) {
                    // Runs after the visibility calls above, so a hidden row ends with the paired
                    // icon and switch invisible even though they were just shown.
                    pairedImage.setVisibility(View.INVISIBLE);
                    switchButton.setVisibility(View.INVISIBLE);
                }
                // Replaces the setEnabled(true) made above with the helper's own rule for the
                // name.
                deviceNameText.setEnabled(helper.isNoPairNameEnabled());
                switchButton.setEnabled(helper.isNoPairEnabled());
                editArea.setEnabled(helper.isNoPairEnabled());
                // 許可待ち
            } else if (devNorriRiaGetRefEntity.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
                // Waiting for permission hides the controls and error icon, clears their tags and
                // shows the mask.
                errorImage.setVisibility(View.INVISIBLE);
                errorImage.setTag(null);
                switchButton.setVisibility(View.INVISIBLE);
                switchButton.setTag(null);
                editArea.setVisibility(View.INVISIBLE);
                editArea.setTag(null);
                permissionMask.setVisibility(View.VISIBLE);
                // ウィークリタイマーの取得に失敗した場合、ステータスによって処理を分岐
            } else {
                //スケジュールエントリ:初期値設定中
                if (devNorriRiaGetRefEntity.isInitFlag()) {
                    // 非表示
                    switchButton.setVisibility(View.INVISIBLE);
                    editArea.setVisibility(View.INVISIBLE);
                } else {
                    switchButton.setVisibility(View.VISIBLE);
                    editArea.setVisibility(View.VISIBLE);
                }
                // 「エアコンのCAM運行ONを無効にする場合」のリターンコードが存在する場合
                if (devNorriRiaGetRefEntity.getStatus() == ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON) {
                    // This status is shown like a working row: mask and error icon hidden, paired
                    // icon shown, switch and edit area clickable.
                    permissionMask.setVisibility(View.INVISIBLE);
                    errorImage.setVisibility(View.INVISIBLE);
                    pairedImage.setVisibility(View.VISIBLE);
                    deviceNameText.setEnabled(true);
                    switchButton.setChecked(helper.isNoPairSwitchOn());
                    switchButton.setClickable(true);
                    editArea.setClickable(true);
                } else {
                    // Other failures show the error icon and mask, hide the paired icon, block the
                    // controls and clear their tags.
                    pairedImage.setVisibility(View.INVISIBLE);
                    errorImage.setVisibility(View.VISIBLE);
                    permissionMask.setVisibility(View.VISIBLE);
                    switchButton.setClickable(false);
                    editArea.setClickable(false);
                    deviceNameText.setEnabled(false);
                    switchButton.setTag(null);
                    editArea.setTag(null);
                }

            }
        }
    }

    /**
     * TitleViewHolder<br>
     * タイトルのビューホルダー<br>
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * 項目部品
         * titleText:タイトル部品
         */
        TextView titleText;

        /**
         * Holds the single text view of the title layout, which setTitle fills on each bind.
         */
        public TitleViewHolder(View titleView) {
            super(titleView);
            titleText = titleView.findViewById(R.id.weekly_timer_no_pair_tile);
        }

        /**
         * タイトルを設定する<br>
         *
         * @param title 表示タイトル
         */
        void setTitle(String title) {
            titleText.setText(title);
        }
    }

    // --------------------------- VIEW HOLDER END-------------------------------

}
