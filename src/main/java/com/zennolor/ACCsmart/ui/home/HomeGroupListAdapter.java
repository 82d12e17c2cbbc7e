/*
 * Feeds a ListView of device groups, one row per GroupEntity, each showing the group name, an
 * arrow icon and a HomeExpandView with the group's devices. Per-position expanded flags live in a
 * static SparseBooleanArray shared by every adapter instance. getView restores a row from those
 * flags, forces the selected group (or the first group when none is selected) open, and wires two
 * click paths. Tapping the title toggles the row and its flag; tapping an item inside the expand
 * view stores the current group, then opens the add-device screen, notifies deviceSelectListener,
 * or stores the current device and opens MainActivity.
 */
package com.zennolor.ACCsmart.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;
import com.zennolor.ACCsmart.comm.request.entity.GroupEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.devicebind.AddNewDeviceActivity;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.AppState;

import java.util.ArrayList;

import theme.ThemeManager;

class HomeGroupListAdapter extends BaseAdapter
{
    /**
     * Static, so the flags outlive any one adapter and are shared across instances; keys are list
     * positions, not group ids, so they go stale if the order changes without refresh(true).
     */
    public static SparseBooleanArray expandedStates = new SparseBooleanArray();
    private final ArrayList<GroupEntity> groups;
    private final Context context;
    private final MainApplication application;
    /**
     * Null until setDeviceSelectListener is called; invoked only for keys starting with "2".
     */
    DeviceSelectListener deviceSelectListener;

    HomeGroupListAdapter(Context context, ArrayList<GroupEntity> data)
    {
        this.groups = data;
        this.context = context;
        // The cast throws unless the application object is a MainApplication.
        application = (MainApplication) context.getApplicationContext();
        initExpandedStates();
    }

    private void initExpandedStates()
    {
        // Clearing the shared array also drops flags set through any other adapter; every current
        // position then gets an explicit false entry, so size() equals the group count right after
        // this runs.
        expandedStates.clear();
        for (int i = 0; i < groups.size(); i++)
        {
            expandedStates.put(i, false);
        }
    }

    /**
     * Pass true when the group list itself changed, so position flags reset to collapsed before
     * rows are redrawn; false keeps the current open and closed states.
     */
    public void refresh(boolean isReset)
    {
        if (isReset)
        {
            initExpandedStates();
        }
        notifyDataSetChanged();
    }

    public void setDeviceSelectListener(DeviceSelectListener listener)
    {
        this.deviceSelectListener = listener;
    }


    static class ViewHolder
    {
        @BindView(R.id.home_adapter_expand_view)
        HomeExpandView homeAdapterExpandView;

        @BindView(R.id.home_adapter_textView_title)
        TextView homeAdapterTextViewTitle;

        @BindView(R.id.home_adapter_imageView_state)
        ImageView homeAdapterImageViewState;

        @BindView(R.id.home_adapter_layout_title)
        LinearLayout homeAdapterLayoutTitle;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getCount()
    {
        return groups.size();
    }

    @Override
    public Object getItem(int position)
    {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        final ViewHolder clickHolder;

        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_view, viewGroup, false);
            // The typeface is applied only when a row is inflated; recycled rows keep the style
            // they got then.
            CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(context).getCurrentStyle());
            clickHolder = new ViewHolder(view);
            view.setTag(clickHolder);
        } else
        {
            clickHolder = (ViewHolder) view.getTag();
        }

        clickHolder.homeAdapterTextViewTitle.setText(groups.get(position).getGroupName());


        if (null != groups && null != groups.get(position))
        {
            clickHolder.homeAdapterExpandView.setGroupData(groups.get(position));
        }

        if (!clickHolder.homeAdapterExpandView.isExpanded())
        {
            clickHolder.homeAdapterExpandView.reset();

        }
        //set click for group item
        clickHolder.homeAdapterLayoutTitle.setClickable(true);

        clickHolder.homeAdapterLayoutTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clickGroup)
            {
                // When lockAction returns false the tap is dropped and neither flag nor view
                // changes.
                if (!application.lockAction(HomeGroupListAdapter.this.context, "button click @" + HomeGroupListAdapter.class.getSimpleName()))
                {
                    return;
                }

                if (clickHolder.homeAdapterExpandView.isExpanded())
                {
                    // The size check skips positions with no entry yet, such as groups added after
                    // the last refresh(true); flag and view must agree before toggling, so a
                    // mismatch leaves the row untouched.
                    if (expandedStates.size() > position && expandedStates.get(position))
                    {
                        expandedStates.put(position, false);
                        clickHolder.homeAdapterExpandView.collapse();
                        clickHolder.homeAdapterImageViewState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_p));
                    }

                } else
                {
                    if (expandedStates.size() > position && !expandedStates.get(position))
                    {
                        expandedStates.put(position, true);
                        clickHolder.homeAdapterExpandView.expand();
                        clickHolder.homeAdapterImageViewState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_s));
                    }
                }
            }
        });

        //set state group item
        if (expandedStates.size() > position && expandedStates.get(position))
        {
            // Rebuilds the view from the stored flag rather than from what the recycled view last
            // showed; collapsing first means expand always starts from a closed view.
            clickHolder.homeAdapterExpandView.collapse();
            clickHolder.homeAdapterExpandView.expand();
            clickHolder.homeAdapterImageViewState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_s));
        } else
        {
            clickHolder.homeAdapterExpandView.collapse();
            clickHolder.homeAdapterImageViewState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_p));
        }
        // The checks below can force a row open after the flag restore, and they also write true
        // into expandedStates so later redraws keep it open.
        Integer currentGroupId = null;
        if (null != AppState.getCurrentGroup())
        {
            currentGroupId = AppState.getCurrentGroup().getGroupId();
        }

        // expand the first group when none is selected, otherwise the selected one
        Integer itemGroupId = this.groups.get(position).getGroupId();
        // Example: ids 5, 7, 9 and no current group; the row at position 0 (id 5) is forced open,
        // as would any other row sharing id 5. Once a current group exists, its row is forced open
        // instead.
        if (itemGroupId != null && itemGroupId.equals(this.groups.get(0).getGroupId()) && currentGroupId == null)
        {
            expandedStates.put(position, true);
            clickHolder.homeAdapterExpandView.expand();
            clickHolder.homeAdapterImageViewState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_s));
        }

        else if (currentGroupId != null && itemGroupId != null && currentGroupId.equals(itemGroupId))
        {
            expandedStates.put(position, true);
            clickHolder.homeAdapterExpandView.expand();
            clickHolder.homeAdapterImageViewState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_s));
        }

        //set expand click
        clickHolder.homeAdapterExpandView.setOnExpandClickListener(new HomeExpandView.ExpandClickListener()
        {
            @Override
            public void onExpandClick(View clickedView, GroupEntity groupEntity)
            {
                // Same lock check as the title tap, with a different reason string.
                if (!application.lockAction(HomeGroupListAdapter.this.context, "click item @" + "homePage"))
                {
                    return;
                }

                // A null group is only logged to Firebase Analytics under the user id; execution
                // continues and null is then stored as the current group.
                if (null == groupEntity)
                {
                    Bundle params = new Bundle();
                    params.putString("setGrpInfoIsNullAtGrpLst", "set group info is null at groupListAdapter");
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(HomeGroupListAdapter.this.context);
                    firebaseAnalytics.setUserId(PreferencesUtil.getUserId(HomeGroupListAdapter.this.context));
                    firebaseAnalytics.logEvent("NorriRiaCrashLog", params);
                }
                PreferencesUtil.setCurrentGroup(HomeGroupListAdapter.this.context, groupEntity);


                // The clicked child's tag picks the action: a String tag is the key itself, a
                // DeviceIdEntity tag contributes its device type, and any other tag leaves the key
                // empty and falls to the last branch.
                Object tagData = clickedView.getTag();
                if (null != tagData)
                {
                    String deviceGuidInTag = "";
                    DeviceIdEntity deviceInfo = null;
                    if (tagData instanceof String)
                    {
                        deviceGuidInTag = (String) tagData;

                    }
                    else if (tagData instanceof DeviceIdEntity)
                    {
                        deviceInfo = (DeviceIdEntity) tagData;
                        deviceGuidInTag = deviceInfo.getDeviceType();
                    }
                    // The add-device screen receives the group id and name under KEY_GROUP_ID and
                    // KEY_GROUP_NM.
                    if ("addNewDevice".equals(deviceGuidInTag))
                    {
                        Intent addDeviceIntent = new Intent(HomeGroupListAdapter.this.context, AddNewDeviceActivity.class);
                        addDeviceIntent.putExtra("KEY_GROUP_ID", groupEntity.getGroupId());
                        addDeviceIntent.putExtra("KEY_GROUP_NM", groupEntity.getGroupName());
                        HomeGroupListAdapter.this.context.startActivity(addDeviceIntent);
                    }
                    else if (deviceGuidInTag.startsWith("2"))
                    {
                        // deviceInfo is null here when the tag was a String starting with "2".
                        deviceSelectListener.onDeviceSelected(deviceInfo);
                    }
                    else
                    {
                        // Stores the first device whose GUID equals the key as current;
                        // MainActivity starts whether or not a match was found, so an empty key
                        // matches nothing but still opens it.
                        for (int i = 0; i < groupEntity.getDeviceList().size(); i++)
                        {
                            if (!TextUtils.isEmpty(deviceGuidInTag) && deviceGuidInTag.equals(groupEntity.getDeviceList().get(i).getDeviceGuid()))
                            {
                                PreferencesUtil.setCurrentRac(HomeGroupListAdapter.this.context, groupEntity.getDeviceList().get(i));
                                break;
                            }
                        }
                        Intent mainIntent = new Intent(HomeGroupListAdapter.this.context, MainActivity.class);
                        HomeGroupListAdapter.this.context.startActivity(mainIntent);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Implemented by the adapter's owner to handle device entries whose key starts with "2".
     */
    public interface DeviceSelectListener
    {
        void onDeviceSelected(DeviceIdEntity deviceEntity);
    }
}
