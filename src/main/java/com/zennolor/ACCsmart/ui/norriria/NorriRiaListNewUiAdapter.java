/*
 * Shows a RecyclerView list in up to three sections, in a fixed order: paired entities, then title
 * strings, then unpaired entities. The constructor and updateData build a flat list with one view
 * type (1, 2 or 3) per row and a per-type row count. getItemCount and getItemViewType read from
 * these, and onBindViewHolder subtracts the counts of earlier sections to get an index within each
 * section's own list. Each bound row uses the adapter as its click and switch listener and stores
 * its entity or status as view tags; onClick and onSwitchCheckChanged read those tags back and
 * forward them to the ItemActionListener, which is called without a null check. The view holders
 * set visibility, enabled state and alpha from the entity's status and from a permission value
 * read through NorriRiaRefHelper.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.DevNorriRia;
import com.zennolor.ACCsmart.comm.request.entity.DevPairNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaGetRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.view.CommonSwitchButton;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.HashMap;

import norriria.NorriRiaRefHelper;

import app.network.ResultCode;

public class NorriRiaListNewUiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonSwitchButton.OnSwitchCheckChangeListener,
        View.OnClickListener {

    private static final String TAG = NorriRiaListNewUiAdapter.class.getSimpleName();
    /**
     * Rows of section 3; onBindViewHolder casts each element to DevNorriRiaGetRefEntity.
     */
    private ArrayList noPairEntities;
    /**
     * Rows of section 2, placed between the pair rows and the no-pair rows.
     */
    private ArrayList<String> titles;
    /**
     * Rows of section 1; onBindViewHolder casts each element to DevPairNorriRiaGetRefEntity.
     */
    private ArrayList pairEntities;
    private final LayoutInflater inflater;
    /**
     * Holds one boxed view type per row, in display order, so its size is the item count and index
     * i is adapter position i.
     */
    private final ArrayList itemTypes = new ArrayList();
    private ItemActionListener listener;
    /**
     * Maps view type 1, 2 or 3 to that section's row count; a type has no entry when its list was
     * null or empty.
     */
    private final HashMap typeCounts = new HashMap();

    /**
     * Example: 2 pairs, 1 title and 3 no-pair entities give itemTypes [1,1,2,3,3,3] and typeCounts
     * {1=2, 2=1, 3=3}.
     */
    public NorriRiaListNewUiAdapter(Context context, ArrayList noInit, ArrayList<String> titles, ArrayList pair) {
        this.noPairEntities = noInit;
        this.titles = titles;
        this.pairEntities = pair;
        inflater = LayoutInflater.from(context);
        typeCounts.clear();
        itemTypes.clear();
        if (pairEntities != null && !pairEntities.isEmpty()) {
            addTypeItems(1, pair);
        }
        if (titles != null && !titles.isEmpty()) {
            addTypeItems(2, titles);
        }
        if (noPairEntities != null && !noPairEntities.isEmpty()) {
            addTypeItems(3, noInit);
        }
    }

    /**
     * Appends itemType once per element, then records the element count under that type. Each
     * rebuild calls it at most once per type, so a count is never overwritten.
     */
    private void addTypeItems(int itemType, ArrayList<?> items) {
        ArrayList temp = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            itemTypes.add(itemType);
            temp.add(itemType);
        }
        typeCounts.put(itemType, temp.size());
    }

    /**
     * Clears both structures first so rows from the previous data do not remain, then rebuilds
     * them in the constructor's section order. It calls no notify method, so the caller must tell
     * the RecyclerView that the data changed.
     */
    public void updateData(ArrayList noInit, ArrayList<String> titles, ArrayList pair) {
        typeCounts.clear();
        itemTypes.clear();
        this.noPairEntities = noInit;
        this.titles = titles;
        this.pairEntities = pair;
        if (pairEntities != null && !pairEntities.isEmpty()) {
            addTypeItems(1, pairEntities);
        }
        if (this.titles != null && !this.titles.isEmpty()) {
            addTypeItems(2, this.titles);
        }
        if (noPairEntities != null && !noPairEntities.isEmpty()) {
            addTypeItems(3, noPairEntities);
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
       return itemTypes.size();
    }

    /**
     * Returns the RecyclerView default, since the adapter does not assign stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * A negative position is clamped to 0, so the lookup reads the first row's type.
     */
    @Override
    public int getItemViewType(int position) {
        if(position < 0) {
            position = 0;
        }

        // The stored values are boxed Integers in a raw list, so the cast unboxes them.
        return (int) itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A fresh helper is made for each bind and carries only this row's entity into the
        // holder's bind.
        NorriRiaRefHelper refHelper = new NorriRiaRefHelper();
        // RecyclerView.NO_POSITION is -1; such a holder is left unbound.
        if(position == -1) {
            return;
        }
        int type = holder.getItemViewType();
        // Turn the adapter position into an index within the section's own list
        if(type != 1) {
            // Example: with 2 pair rows, adapter position 2 is the first title and becomes title
            // index 0.
            if(type == 2) {
                if(pairEntities != null && !pairEntities.isEmpty()) {
                    int pairItemCount = (Integer) typeCounts.get(1);
                    position = position - pairItemCount;
                }
            } else {
                // Subtracts the number of rows before section 3. Example: 2 pair rows and 1 title
                // make adapter position 4 no-pair index 1. The last branch covers a list with no
                // pair rows and uses the title count alone.
                int itemCount;
                if(pairEntities != null && !pairEntities.isEmpty() && titles != null && !titles.isEmpty()) {
                    int pairItemCount = (Integer) typeCounts.get(1);
                    int titleItemCount = (Integer) typeCounts.get(2);
                    itemCount = pairItemCount + titleItemCount;
                } else if(pairEntities != null && !pairEntities.isEmpty()) {
                    itemCount = (Integer) typeCounts.get(1);
                } else {
                    itemCount = (Integer) typeCounts.get(2);
                }
                position = position - itemCount;
            }
        }
        holder.itemView.setOnClickListener(this);
        if (type == 1) {
            // Pair rows are bound only when the pair list has entries; otherwise the holder is
            // left unchanged.
            if (pairEntities != null && !pairEntities.isEmpty()) {
                DevPairNorriRiaGetRefEntity mPairEntity = (DevPairNorriRiaGetRefEntity) pairEntities.get(position);
                PairingEntity entity = mPairEntity.getPairingEntity();
                // The helper must hold the entity before bind runs, because bind reads the
                // permission and the available and editable states through it.
                refHelper.setPairRef(mPairEntity);
                PairViewHolder pairViewHolder = (PairViewHolder) holder;
                pairViewHolder.bind(entity, refHelper, mPairEntity);
                // These tags are set after bind returns, so they replace any tags bind put on the
                // switch and edit area. onSwitchCheckChanged and onClick then always get this row's
                // entity.
                pairViewHolder.switchButton.setTag(mPairEntity);
                pairViewHolder.switchButton.setOnSwitchCheckChangeListener(this);
                pairViewHolder.errorImage.setOnClickListener(this);
                // The error image's tag is the row's ResultCode status, and onClick casts it back
                // to ResultCode.
                pairViewHolder.errorImage.setTag(mPairEntity.getStatus());
                pairViewHolder.editArea.setOnClickListener(this);
                pairViewHolder.editArea.setTag(mPairEntity);
            }
        } else if (type == 2) {
            if(titles != null && !titles.isEmpty()) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // position has already had the pair-row count removed, so it indexes titles
                // directly.
                titleViewHolder.setTitle(titles.get(position));
            }
        } else {
            if (noPairEntities != null && !noPairEntities.isEmpty()) {
                DevNorriRiaGetRefEntity mNoPairEntity = (DevNorriRiaGetRefEntity) this.noPairEntities.get(position);
                DeviceIdEntity entity = mNoPairEntity.getDevice();
                // Set before bind because NoPairViewHolder.bind returns at once when getDevRef()
                // is null.
                refHelper.setDevRef(mNoPairEntity);
                NoPairViewHolder noPairViewHolder = (NoPairViewHolder) holder;
                noPairViewHolder.bind(entity, refHelper, mNoPairEntity);
                // The class of the switch tag decides which branch of onSwitchCheckChanged
                // forwards the change.
                noPairViewHolder.switchButton.setTag(mNoPairEntity);
                noPairViewHolder.switchButton.setOnSwitchCheckChangeListener(this);
                noPairViewHolder.errorImage.setOnClickListener(this);
                noPairViewHolder.errorImage.setTag(mNoPairEntity.getStatus());
                noPairViewHolder.editArea.setOnClickListener(this);
                noPairViewHolder.editArea.setTag(mNoPairEntity);
            }
        }
    }

    /**
     * Dispatches by view id. An edit-area tag is cast to the entity class matching its row layout,
     * and either error image's tag is cast to ResultCode. A view whose id matches none of these
     * ids is ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.weekly_timer_new_ui_edit_area) {
            DevPairNorriRiaGetRefEntity entity = (DevPairNorriRiaGetRefEntity) v.getTag();
            listener.onPairEditClick(entity);
        } else if(v.getId() == R.id.weekly_timer_new_ui_no_pair_edit_area) {
            DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) v.getTag();
            listener.onNoPairEditClick(entity);
        } else if(v.getId() == R.id.weekly_timer_new_ui_error_img || v.getId() == R.id.weekly_timer_new_ui_no_pair_error_img) {
            ResultCode resultCode = (ResultCode) v.getTag();
            listener.onErrorClick(resultCode);
        }
    }

    /**
     * View types 1, 2 and 3 select the pair, title and no-pair layouts. itemTypes only ever holds
     * these three values, so the logging branch that returns null is not reached through
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_norriria_list_new_ui, parent, false);
            return new PairViewHolder(view);
        } else if( viewType == 2){
            View view= inflater.inflate(R.layout.item_weekly_timer_new_ui_title, parent, false);
            return new TitleViewHolder(view);
        } else if(viewType == 3) {
            View v = inflater.inflate(R.layout.item_norriria_list_new_ui_no_pair, parent, false);
            return new NoPairViewHolder(v);
        } else {
            AppLogger.logDebug(TAG,"no data type");
            return null;
        }
    }

    /**
     * The tag's runtime class picks the cast. Both branches pass the entity's NorriRia object, its
     * status and the new checked state. A null tag fails both instanceof checks, so nothing is
     * forwarded.
     */
    @Override
    public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() instanceof DevNorriRiaGetRefEntity) {
             DevNorriRiaGetRefEntity entity = (DevNorriRiaGetRefEntity) buttonView.getTag();
            listener.onSwitchChanged(entity.getNorriRia(), entity.getStatus(), isChecked);
        }
        if (buttonView.getTag() instanceof DevPairNorriRiaGetRefEntity) {
            DevPairNorriRiaGetRefEntity entity = (DevPairNorriRiaGetRefEntity) buttonView.getTag();
            listener.onSwitchChanged(entity.getNorriRia(), entity.getStatus(), isChecked);
        }
    }

    /**
     * Looks up the pair row's views once per inflated layout and reuses them across binds.
     */
    static class PairViewHolder extends RecyclerView.ViewHolder {
        TextView pairNameText;
        TextView deviceNameText;
        ImageView errorImage;
        RelativeLayout errorArea;
        RelativeLayout editArea;
        CommonSwitchButton switchButton;
        ImageView pairOtherImage;
        TextView iaqNameText;

        public PairViewHolder(View itemView) {
            super(itemView);

            pairNameText = itemView.findViewById(R.id.weekly_timer_new_ui_pair_name);
            deviceNameText = itemView.findViewById(R.id.weekly_timer_new_ui_device_name);
            errorImage = itemView.findViewById(R.id.weekly_timer_new_ui_error_img);
            errorArea = itemView.findViewById(R.id.weekly_timer_new_ui_error_area);
            editArea = itemView.findViewById(R.id.weekly_timer_new_ui_edit_area);
            switchButton = itemView.findViewById(R.id.weekly_timer_new_ui_switch);
            pairOtherImage = itemView.findViewById(R.id.weekly_timer_new_ui_pair_other_image);
            iaqNameText = itemView.findViewById(R.id.weekly_timer_new_ui_iaq_name);
        }

        /**
         * The permission defaults to 0 unless the helper, its pair ref and that ref's NorriRia are
         * all non-null. Status SUCCESS then branches on permission, FAILURE_WAIT_ALLOW hides the
         * controls, and any other status is treated as an error unless it is
         * FAILURE_NORRIRIA_SETTING_CAMS_ON. Holders are recycled, so any view property a branch
         * does not set keeps the value from the row this holder showed before.
         */
        void bind(PairingEntity entity, NorriRiaRefHelper helper, DevPairNorriRiaGetRefEntity pairNorriRiaGetRefEntity) {
            deviceNameText.setText(entity.getRacDeviceInfo().getDeviceName());
            int nPermission = 0;
            if (helper != null) {
                if (helper.getPairRef() != null) {
                    if (helper.getPairRef().getNorriRia() != null) {
                        nPermission = helper.getPairRef().getNorriRia().getPermission();
                    }
                }
            }

            if (pairNorriRiaGetRefEntity.getStatus() == ResultCode.SUCCESS) {
                pairNameText.setVisibility(View.VISIBLE);
                pairNameText.setText(entity.getPairingName());
                errorImage.setVisibility(View.GONE);
                errorArea.setTag(null);
                switchButton.setVisibility(View.VISIBLE);
                editArea.setVisibility(View.VISIBLE);
                // Permission 3 or 2 gives full controls: the enabled state follows
                // helper.isEditable(), non-editable controls are dimmed to 0.3 alpha, and the
                // switch shows helper.isAvailable().
                if (3 == nPermission || 2 == nPermission) {
                    switchButton.setEnabled(true);
                    editArea.setEnabled(true);
                    switchButton.setTag(helper.getPairRef());
                    editArea.setTag(helper.getPairRef());
                    iaqNameText.setVisibility(View.VISIBLE);
                    pairOtherImage.setVisibility(View.VISIBLE);
                    switchButton.setChecked(helper.isAvailable());
                    switchButton.setEnabled(helper.isEditable());
                    editArea.setEnabled(helper.isEditable());
                    switchButton.setAlpha(helper.isEditable() ? 1f : 0.3f);
                    switchButton.setEnabled(helper.isEditable());
                    editArea.setAlpha(helper.isEditable() ? 1f : 0.3f);
                    editArea.setEnabled(helper.isEditable());
                    errorImage.setVisibility(View.INVISIBLE);
                    // Both the link image and the enabled state of the IAQ name follow
                    // getOperate() == 1.
                    pairOtherImage.setImageResource(entity.getOperate() == 1 ? R.drawable.insert_link_falg_on : R.drawable.insert_link_falg_off);
                    iaqNameText.setEnabled(entity.getOperate() == 1);
                    // For a non-owner, the localized string for key P0612 is appended to the IAQ
                    // device name.
                    if (entity.isOwnerFlg()) {
                        iaqNameText.setText(entity.getIaqDeviceInfo().getDeviceName());
                    } else {
                        iaqNameText.setText(String.format("%s%s", entity.getIaqDeviceInfo().getDeviceName(), LanguageManager.getInstance().formatString("P0612")));
                    }
                    deviceNameText.setEnabled(helper.isEditable());
                } else if (1 == nPermission) {
                    switchButton.setEnabled(false);
                    editArea.setEnabled(false);
                    deviceNameText.setEnabled(false);
                    switchButton.setAlpha(helper.isEditable() ? 1f : 0.3f);
                    switchButton.setEnabled(helper.isEditable());
                    editArea.setAlpha(helper.isEditable() ? 1f : 0.3f);
                    editArea.setEnabled(helper.isEditable());
                    switchButton.setTag(null);
                    editArea.setTag(null);
                    iaqNameText.setVisibility(View.VISIBLE);
                    iaqNameText.setEnabled(entity.getOperate() == 1);
                    pairOtherImage.setVisibility(View.VISIBLE);
                    switchButton.setChecked(helper.isAvailable());
                    errorImage.setVisibility(View.INVISIBLE);
                    pairOtherImage.setImageResource(entity.getOperate() == 1 ? R.drawable.insert_link_falg_on : R.drawable.insert_link_falg_off);
                    if (entity.isOwnerFlg()) {
                        iaqNameText.setText(entity.getIaqDeviceInfo().getDeviceName());
                    } else {
                        iaqNameText.setText(String.format("%s%s", entity.getIaqDeviceInfo().getDeviceName(), LanguageManager.getInstance().formatString("P0612")));
                    }
                } else if(nPermission == 0) {
                    errorImage.setVisibility(View.GONE);
                    errorArea.setTag(null);
                    switchButton.setVisibility(View.INVISIBLE);
                    editArea.setVisibility(View.INVISIBLE);
                    pairNameText.setVisibility(View.INVISIBLE);
                    switchButton.setEnabled(false);
                    editArea.setEnabled(false);
                    editArea.setTag(null);
                    switchButton.setTag(null);
                    iaqNameText.setVisibility(View.INVISIBLE);
                    pairOtherImage.setVisibility(View.INVISIBLE);
                    deviceNameText.setEnabled(false);
                }
            } else if(pairNorriRiaGetRefEntity.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
                errorImage.setVisibility(View.GONE);
                errorArea.setTag(null);
                switchButton.setVisibility(View.INVISIBLE);
                editArea.setVisibility(View.INVISIBLE);
                switchButton.setEnabled(false);
                editArea.setEnabled(false);
                editArea.setTag(null);
                switchButton.setTag(null);
                iaqNameText.setVisibility(View.INVISIBLE);
                pairOtherImage.setVisibility(View.INVISIBLE);
                deviceNameText.setEnabled(false);
            } else {
                // Any other status hides the switch and edit area when the entity's init flag is
                // set, and shows them otherwise.
                if (pairNorriRiaGetRefEntity.isInitFlag()) {
                    switchButton.setVisibility(View.INVISIBLE);
                    editArea.setVisibility(View.INVISIBLE);
                } else {
                    switchButton.setVisibility(View.VISIBLE);
                    editArea.setVisibility(View.VISIBLE);
                }
                // FAILURE_NORRIRIA_SETTING_CAMS_ON is handled as a usable state: controls stay
                // clickable and no error icon is shown.
                if (pairNorriRiaGetRefEntity.getStatus() == ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON) {
                    switchButton.setClickable(true);
                    editArea.setClickable(true);
                    deviceNameText.setEnabled(true);
                    if (helper != null) {
                        switchButton.setChecked(helper.isAvailable());
                    }
                    errorImage.setVisibility(View.INVISIBLE);
                } else {
                    switchButton.setClickable(false);
                    editArea.setClickable(false);
                    deviceNameText.setEnabled(false);
                    switchButton.setAlpha(0.3f);
                    editArea.setAlpha(0.3f);
                    errorImage.setVisibility(View.VISIBLE);
                    errorArea.setTag(helper);
                    switchButton.setTag(null);
                    editArea.setTag(null);
                }
            }
        }
    }

    /**
     * Holds the views of the no-pair row layout, including a permission mask view that is shown
     * whenever the row's controls are not usable.
     */
    static class NoPairViewHolder extends RecyclerView.ViewHolder {
        TextView deviceNameText;
        ImageView pairedIcon;
        RelativeLayout editArea;
        ImageView errorImage;
        RelativeLayout errorArea;
        CommonSwitchButton switchButton;
        View permissionMask;

        public NoPairViewHolder(View itemView) {
            super(itemView);

            deviceNameText = itemView.findViewById(R.id.weekly_timer_new_ui_no_pair_device_name);
            pairedIcon = itemView.findViewById(R.id.weekly_timer_new_ui_no_pair_paired);
            editArea = itemView.findViewById(R.id.weekly_timer_new_ui_no_pair_edit_area);
            errorImage = itemView.findViewById(R.id.weekly_timer_new_ui_no_pair_error_img);
            errorArea = itemView.findViewById(R.id.weekly_timer_new_ui_no_pair_error_area);
            switchButton = itemView.findViewById(R.id.weekly_timer_new_ui_no_pair_switch);
            permissionMask = itemView.findViewById(R.id.weekly_timer_new_ui_no_pair_permission_mask);
        }

        /**
         * Returns before touching any view when the helper has no dev ref, so the holder keeps
         * whatever the previous row displayed.
         */
        void bind(DeviceIdEntity entity, NorriRiaRefHelper helper, DevNorriRiaGetRefEntity devNorriRiaGetRefEntity) {
            if (helper.getDevRef() == null) {
                return;
            }
            deviceNameText.setText(entity.getDeviceName());
            // Stays 0 when the device ref has no NorriRia, which routes a SUCCESS row into the
            // hidden branch.
            int nPermission = 0;
            if (helper.getDevRef() != null) {
                if (helper.getDevRef().getNorriRia() != null) {
                    nPermission = helper.getDevRef().getNorriRia().getPermission();
                }
            }
            if (devNorriRiaGetRefEntity.getStatus() == ResultCode.SUCCESS) {
                errorImage.setVisibility(View.GONE);
                editArea.setTag(null);
                switchButton.setVisibility(View.VISIBLE);
                editArea.setVisibility(View.VISIBLE);
                // Permission 3 or 2: the paired icon is shown only when the device is both
                // coordinable and paired, and its image follows getPairingOperate() == 1.
                if (3 == nPermission || 2 == nPermission) {
                    switchButton.setEnabled(true);
                    editArea.setEnabled(true);
                    switchButton.setTag(helper.getDevRef());
                    editArea.setTag(helper.getDevRef());
                    if(entity.isCoordinableFlg() && entity.isPairedFlg()) {
                        pairedIcon.setVisibility(View.VISIBLE);
                        pairedIcon.setImageResource(entity.getPairingOperate() == 1 ? R.drawable.link_top_on : R.drawable.link_top_off);
                    } else {
                        pairedIcon.setVisibility(View.INVISIBLE);
                    }
                    // Only reachable when getNorriRia() was non-null, because permission stays
                    // 0 otherwise.
                    switchButton.setChecked(helper.getDevRef().getNorriRia().getAvlFlg());
                    // The controls are usable only when getPairingOperate() is 0. Example:
                    // getPairingOperate() 1 disables the switch and edit area and shows the
                    // permission mask.
                    switchButton.setEnabled(entity.getPairingOperate() == 0);
                    editArea.setEnabled(entity.getPairingOperate() == 0);
                    errorImage.setVisibility(View.INVISIBLE);
                    permissionMask.setVisibility(entity.getPairingOperate() == 0 ? View.GONE : View.VISIBLE);
                } else if (1 == nPermission) {
                    switchButton.setEnabled(false);
                    editArea.setEnabled(false);
                    switchButton.setTag(null);
                    editArea.setTag(null);
                    switchButton.setVisibility(View.VISIBLE);
                    editArea.setVisibility(View.VISIBLE);
                    if(entity.isCoordinableFlg() && entity.isPairedFlg()) {
                        pairedIcon.setVisibility(View.VISIBLE);
                        pairedIcon.setImageResource(entity.getPairingOperate() == 1 ? R.drawable.link_top_on : R.drawable.link_top_off);
                    } else {
                        pairedIcon.setVisibility(View.INVISIBLE);
                    }
                    switchButton.setChecked(helper.getDevRef().getNorriRia().getAvlFlg());
                    errorImage.setVisibility(View.INVISIBLE);
                    permissionMask.setVisibility(View.VISIBLE);
                } else if(nPermission == 0) {
                    errorImage.setVisibility(View.GONE);
                    errorArea.setTag(null);
                    switchButton.setVisibility(View.INVISIBLE);
                    editArea.setVisibility(View.INVISIBLE);
                    switchButton.setEnabled(false);
                    editArea.setEnabled(false);
                    editArea.setTag(null);
                    switchButton.setTag(null);
                    pairedIcon.setVisibility(View.INVISIBLE);
                    permissionMask.setVisibility(View.VISIBLE);
                }
            } else if(devNorriRiaGetRefEntity.getStatus() == ResultCode.FAILURE_WAIT_ALLOW) {
                errorImage.setVisibility(View.GONE);
                errorArea.setTag(null);
                switchButton.setVisibility(View.INVISIBLE);
                editArea.setVisibility(View.INVISIBLE);
                switchButton.setEnabled(false);
                editArea.setEnabled(false);
                editArea.setTag(null);
                switchButton.setTag(null);
                pairedIcon.setVisibility(View.INVISIBLE);
                permissionMask.setVisibility(View.VISIBLE);
            } else {
                if (devNorriRiaGetRefEntity.isInitFlag()) {
                    switchButton.setVisibility(View.INVISIBLE);
                    editArea.setVisibility(View.INVISIBLE);
                } else {
                    switchButton.setVisibility(View.VISIBLE);
                    editArea.setVisibility(View.VISIBLE);
                }
                // FAILURE_NORRIRIA_SETTING_CAMS_ON is treated as usable: the mask and error icon
                // are hidden, the paired icon is always shown, and the controls stay clickable.
                if (devNorriRiaGetRefEntity.getStatus() == ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON) {
                    errorImage.setVisibility(View.INVISIBLE);
                    permissionMask.setVisibility(View.INVISIBLE);
                    pairedIcon.setVisibility(View.VISIBLE);
                    deviceNameText.setEnabled(true);
                    switchButton.setClickable(true);
                    editArea.setClickable(true);
                } else {
                    permissionMask.setVisibility(View.VISIBLE);
                    errorImage.setVisibility(View.VISIBLE);
                    pairedIcon.setVisibility(View.INVISIBLE);
                    deviceNameText.setEnabled(false);
                    switchButton.setClickable(false);
                    editArea.setClickable(false);
                    editArea.setTag(null);
                    switchButton.setTag(null);
                    errorArea.setTag(helper);
                }
            }
        }
    }

    /**
     * Binds one section heading string to a single text view.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.weekly_timer_no_pair_tile);
        }

        void setTitle(String title) {
            titleText.setText(title);
        }
    }

    /**
     * Receives the row actions. onSwitchChanged gets the entity's NorriRia, its status and the new
     * checked state; onErrorClick gets the status that was stored on the error image.
     */
    public interface ItemActionListener {
        void onSwitchChanged(DevNorriRia norriRia, ResultCode status, boolean isChecked);

        void onPairEditClick(DevPairNorriRiaGetRefEntity entity);

        void onNoPairEditClick(DevNorriRiaGetRefEntity entity);

        void onErrorClick(ResultCode resultCode);
    }
}
