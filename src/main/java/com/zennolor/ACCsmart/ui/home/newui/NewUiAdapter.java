/*
 * A RecyclerView adapter that shows one row per GroupEntity. Each row has a title, an add icon, an
 * arrow icon and a HomeExpandNewUi panel that holds the group's content. The static expandedStates
 * map, keyed by adapter position, records which rows are open; onBindViewHolder restores that
 * state and toggleExpand updates it. Binding also opens the row of the current group from
 * AppState, or the first group when none is set. It then installs a panel listener that saves the
 * chosen group and device through PreferencesUtil and starts MainActivity, CAMSMainActivity or
 * PairListActivity, while add-icon taps go to homeDataCallBack.
 */
package com.zennolor.ACCsmart.ui.home.newui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.cams.CAMSMainActivity;
import com.zennolor.ACCsmart.ui.cams.PairListActivity;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import homedata.HomeDataCallback;
import homedata.ItemTagData;

import java.util.ArrayList;

public class NewUiAdapter extends RecyclerView.Adapter<NewUiAdapter.MyViewHolder> {
    private static final String TAG = NewUiAdapter.class.getSimpleName();
    /**
     * A raw list whose elements are cast to GroupEntity on every read, so any other element type
     * fails at the cast.
     */
    private ArrayList groups;
    private Context context;
    private HomeDataCallback homeDataCallBack;
    private MainApplication app;
    /**
     * The map is static, so open states outlive this adapter instance and are shared with any
     * other instance. It is keyed by position rather than group id, so if the groups are
     * reordered, the open state stays with whichever group takes that position.
     */
    public static SparseBooleanArray expandedStates = new SparseBooleanArray();
    private LayoutInflater inflater;

    /**
     * The direction is chosen from the panel's current state, and the map is changed only if it
     * agrees with that state.
     */
    private void toggleExpand(MyViewHolder holder, int position, View view) {
        if (!app.lockAction(context, "button click @" + NewUiAdapter.class.getSimpleName())) {
            return;
        }
        if (holder.expandPanel.isExpanded()) {
            // Example: with entries {0:true, 1:false, 2:true} and position 2, size 3 is greater
            // than 2 and get(2) is true, so the row collapses and 2 is stored as false. With only
            // two entries, the same tap does nothing.
            if (expandedStates.size() > position && expandedStates.get(position)) {
                expandedStates.put(position, false);
                holder.expandPanel.collapse();
                holder.statusIcon.setImageResource(R.drawable.icon_arrow_open);
            }
        } else {
            if (expandedStates.size() > position && !expandedStates.get(position)) {
                expandedStates.put(position, true);
                holder.expandPanel.expand();
                holder.statusIcon.setImageResource(R.drawable.icon_arrow_close);
            }
        }
    }

    private void onAddClick(int position, View view) {
        if (!app.lockAction(context, "button click @" + NewUiAdapter.class.getSimpleName())) {
            return;
        }
        // The position is the one captured when the row was bound, and it selects the group passed
        // to the add-device dialog.
        GroupEntity currGroup = (GroupEntity) groups.get(position);
        homeDataCallBack.showAddDeviceDialog(currGroup);
    }

    /**
     * Returns the pairing list of the group at pos; pos must be a valid index into groups.
     */
    public ArrayList getPairingList(int pos) {
        GroupEntity currGroup = (GroupEntity) groups.get(pos);
        return currGroup.getPairingList();
    }

    /**
     * Caches the title, add icon, arrow icon and expandable panel of item_layout_new_ui, so
     * binding skips repeated lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final ImageView addIcon;
        private final ImageView statusIcon;
        private final HomeExpandNewUi expandPanel;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            addIcon = itemView.findViewById(R.id.img_add_new);
            statusIcon = itemView.findViewById(R.id.image_statue);
            expandPanel = itemView.findViewById(R.id.expand);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_layout_new_ui, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        if (groups != null) {
            GroupEntity entity = (GroupEntity) groups.get(position);
            String title = entity.getGroupName();

            holder.titleView.setText(title);

            // The panel receives the group, its position, id, name and callback, which it uses for
            // its own content and clicks.
            holder.expandPanel.setGroupData((GroupEntity) groups.get(position));
            holder.expandPanel.setGroupPosition(position);
            holder.expandPanel.setGroupId(((GroupEntity) groups.get(position)).getGroupId());
            holder.expandPanel.setGroupName(title);
            holder.expandPanel.setHomeDataCallBack(homeDataCallBack);
        }
        // Only a closed panel is reset, so an open one keeps its content across rebinds.
        if (!holder.expandPanel.isExpanded()) {
            holder.expandPanel.reset();
        }
        // Both click lambdas capture the position from this bind, not a live adapter position.
        holder.statusIcon.setOnClickListener(view -> {
            toggleExpand(holder, position, view);
        });
        // An open row is collapsed and then expanded again, so the panel always goes through
        // expand from a closed state, even when a recycled holder already showed it open.
        if (expandedStates.size() > position && expandedStates.get(position)) {
            holder.expandPanel.collapse();
            holder.expandPanel.expand();
            holder.statusIcon.setImageResource(R.drawable.icon_arrow_close);
        } else {
            holder.expandPanel.collapse();
            holder.statusIcon.setImageResource(R.drawable.icon_arrow_open);
        }
        holder.itemView.setTag(groups.get(position));
        holder.addIcon.setOnClickListener(view -> {
            onAddClick(position, view);
        });
        // groupId is null when no current group is set in AppState.
        Integer groupId = AppState.getCurrentGroup() == null ? null : AppState.getCurrentGroup().getGroupId();
        Integer entityGroupId = ((GroupEntity) groups.get(position)).getGroupId();
        // Example: with no current group and groups.get(0) having id 5, any row whose group id is
        // 5 (normally row 0) is forced open and stored as true. A row with a null group id never
        // matches here.
        if (null != entityGroupId && entityGroupId.equals(((GroupEntity) groups.get(0)).getGroupId()) && null == groupId) {
            expandedStates.put(position, true);
            holder.expandPanel.expand();
            holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_close));
        } else if (null != groupId && groupId.equals(entityGroupId)) {
            if (groups.size() > 1) {
                for (Object device : ((GroupEntity) groups.get(position)).getDeviceList()) {
                    if (((DeviceIdEntity) device).getDeviceType().equals("2")) {
                        break;
                    }
                }
            }
            // The row whose group matches the current group is forced open and recorded in the
            // map, whatever state it had before.
            expandedStates.put(position, true);
            holder.expandPanel.expand();
            holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_close));
        }
        // A new listener replaces the panel's previous one on every bind, so it always refers to
        // this row's data.
        holder.expandPanel.setOnExpandClickListener(new HomeExpandNewUi.OnExpandClickListener() {
            @Override
            public void onItemClick(View v, GroupEntity groupEntity) {
                // A null group is recorded as an analytics event under the user's id, and the
                // method then carries on.
                if (groupEntity == null) {
                    final Bundle deviceIdBundle = new Bundle();
                    deviceIdBundle.putString("setGrpInfoIsNullAtNewUi", "set group info is null at newUiAdapter");

                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    firebaseAnalytics.setUserId(PreferencesUtil.getUserId(context));
                    firebaseAnalytics.logEvent("NorriRiaCrashLog", deviceIdBundle);
                }
                // The tapped group is stored as the current group before any device lookup or
                // navigation.
                PreferencesUtil.setCurrentGroup(context, groupEntity);
                AppLogger.logDebug(TAG, "save group info to local");
                // The tag marks the tapped device row; without a tag nothing else happens and no
                // activity starts.
                Object object = v.getTag();
                if (null != object) {
                    ItemTagData tag = (ItemTagData) object;
                    String deviceId = tag.getDeviceInfo().getDeviceGuid();

                    if (tag.getDeviceInfo().getDeviceType().equals("2")) {
                        // this device type always ends in a NullPointerException
                        tag.getDeviceInfo();
                        throw null;
                    } else {
                        // Item type 1 is searched in the pairing list, and the IAQ GUID is tried
                        // before the RAC GUID. The matched device is saved through setCurrentRac
                        // in either case, and the loop stops at the first match.
                        if (tag.getItemType() == 1) {
                            for (int i = 0; i < groupEntity.getPairingList().size(); i++) {
                                PairingEntity pairingEntity = groupEntity.getPairingList().get(i);
                                if (deviceId.equals(pairingEntity.getIaqDeviceInfo().getDeviceGuid())) {
                                    DeviceIdEntity currDeviceId = pairingEntity.getIaqDeviceInfo();
                                    PreferencesUtil.setCurrentRac(context, currDeviceId);
                                    break;
                                } else if (deviceId.equals(pairingEntity.getRacDeviceInfo().getDeviceGuid())) {
                                    DeviceIdEntity currDeviceId = pairingEntity.getRacDeviceInfo();
                                    PreferencesUtil.setCurrentRac(context, currDeviceId);
                                    break;
                                }
                            }
                        } else {
                            // Other item types are searched in the group's device list by GUID. If
                            // nothing matches, the saved device is left as it was, but
                            // MainActivity is still started.
                            for (int i = 0; i < groupEntity.getDeviceList().size(); i++) {
                                if (tag.getDeviceInfo().getDeviceGuid().equals(groupEntity.getDeviceList().get(i).getDeviceGuid())) {
                                    DeviceIdEntity currDeviceId = groupEntity.getDeviceList().get(i);
                                    PreferencesUtil.setCurrentRac(context, currDeviceId);
                                    break;
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onPairedStateClick(View v, String pairId, String groupName) {
                // The CAMS screen receives the pair id and group name under the keys pair_id and
                // group_name.
                Bundle mainTabPagerBundle = new Bundle();
                mainTabPagerBundle.putString("pair_id", pairId);
                mainTabPagerBundle.putString("group_name", groupName);

                Intent jumpToIntent = new Intent();
                jumpToIntent.putExtras(mainTabPagerBundle);
                jumpToIntent.setClass(context, CAMSMainActivity.class);
                context.startActivity(jumpToIntent);
                AppLogger.logDebug(TAG, "to paired main");
            }

            @Override
            public void onEditPairedClick(View v, GroupEntity groupEntity) {
                // The pair list screen is opened without extras.
                Intent intent = new Intent().setClass(context, PairListActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
