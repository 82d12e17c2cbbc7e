/*
 * Supplies the nested list shown in ManualMenuAdapter's keyJ child row. Group labels come from the
 * caller. Two fixed child arrays from DeviceSettings are attached by position: device labels under
 * group 1 and static keys under group 2, with every other group childless. Group and child taps go
 * to an OnSubMenuItemClickListener, which in ManualMenuAdapter toggles groups or opens manuals. It
 * extends BaseExpandableListAdapter, so observer handling comes from that base class.
 */
package com.zennolor.ACCsmart.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import theme.ThemeManager;

public class SubMenuAdapter extends BaseExpandableListAdapter {
    private String[] groupNames;
    /**
     * Children of group 1 only, read once in the constructor.
     */
    private String[] firstChildNames;
    /**
     * Children of group 2 only, read once in the constructor.
     */
    private String[] secondChildNames;
    private Context context;
    private OnSubMenuItemClickListener listener;

    public SubMenuAdapter(String[] groupNames, Context context) {

        this.groupNames = groupNames;
        this.firstChildNames = DeviceSettings.getDeviceLabels();
        this.secondChildNames = DeviceSettings.getStaticKeys();
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupNames.length;
    }

    /**
     * Counts depend on position, not label. For example, group 1 reports firstChildNames.length
     * while groups 0 and 3 report 0, so the caller's groupNames must put the expandable groups at
     * positions 1 and 2.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;
        if (groupPosition == 1) {
            childrenCount = firstChildNames.length;
        } else if (groupPosition == 2) {
            childrenCount = secondChildNames.length;
        }
        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    /**
     * Returns null outside groups 1 and 2. Those groups report zero children, so the list does not
     * ask for their children.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 1) {
            return firstChildNames[childPosition];
        } else if (groupPosition == 2) {
            return secondChildNames[childPosition];
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows use their own third-level layout. They are inflated and given the theme
        // typeface only when no recycled view is passed in.
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.third_level_directory_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
        }

        TextView tv = convertView.findViewById(R.id.last_director_menu_text);
        String key = getGroup(groupPosition).toString();
        tv.setText(key);
        ImageView img = convertView.findViewById(R.id.last_director_menu_img);
        // Arrows appear only on keyQ and keyO, the two labels that ManualMenuAdapter toggles open
        // and closed.
        if (DeviceSettings.keyQ.equals(key) || DeviceSettings.keyO.equals(key)) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(isExpanded ? R.drawable.icon_arrow_white_up : R.drawable.icon_arrow_white_down);
        } else {
            img.setVisibility(View.GONE);
        }

        RelativeLayout rl = convertView.findViewById(R.id.last_director_menu_item_layout);
        // Set again on each bind so a recycled row reports its current position. Group taps are
        // passed to the listener instead of being handled here.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onGroupClicked(v, groupPosition, getGroup(groupPosition).toString());
                }
            }
        });
        return convertView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Unlike the outer adapter, child rows reuse convertView. Only the text, padding and click
        // target are refreshed on each bind.
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.array_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
        }

        AutoSizeTextView tv = convertView.findViewById(R.id.menu_text);
        tv.setText(getChild(groupPosition, childPosition).toString());
        int padding = (int) context.getResources().getDimension(R.dimen.menu_padding);
        tv.setPadding(padding, 0, 0, 0);

        RelativeLayout rl = convertView.findViewById(R.id.menu_item_layout);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getListener()) {
                    // Only childPosition and the label are reported, so the receiver matches
                    // children by label value against DeviceSettings keys.
                    getListener().onChildClicked(v, childPosition, getChild(groupPosition, childPosition).toString());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private OnSubMenuItemClickListener getListener() {
        return listener;
    }

    /**
     * Package-private. createMenuList sets the listener right after setAdapter, and any tap before
     * that is dropped by the null checks.
     */
    void setListener(OnSubMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubMenuItemClickListener {
        void onChildClicked(View view, int childPosition, String value);

        void onGroupClicked(View view, int groupPosition, String value);

    }
}
