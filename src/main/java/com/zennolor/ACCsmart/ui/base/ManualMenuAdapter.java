/*
 * Builds a two-level expandable menu. Its top-level rows come from DeviceSettings key lists,
 * chosen at construction by three things: whether the home variant applies, whether level is 3
 * outside home, and whether the user is logged in, with the US-region flag passed through. Group
 * and child counts depend on row position and read the login state again on each call, so they
 * must match the list picked at construction. Taps are forwarded to an OnMenuItemClickListener. A
 * child row under the keyJ group is replaced by a nested list from createMenuList, whose taps open
 * PDF manuals through openManualUrl.
 */
package com.zennolor.ACCsmart.ui.base;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.VersionEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.MaxHeightExpandableListView;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.IaqUrlConfig;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import theme.ThemeManager;

/**
 * Implements ExpandableListAdapter directly rather than extending a base adapter, so every
 * callback of the interface is written out here, including the ones with empty bodies.
 */
class ManualMenuAdapter implements ExpandableListAdapter {

    private Context context;
    private String[] groupNames;
    private String[] childNames;
    private OnMenuItemClickListener listener;
    /**
     * Boxed flags, always set in the constructor. isHome picks the home key lists and the home
     * child-count positions, and it wins over isManualLevel.
     */
    private Boolean isHome;
    /**
     * True only when the home variant is off and level is exactly 3. It selects the widest key
     * lists and gives group 0 the model children.
     */
    private Boolean isManualLevel;

    /**
     * level only matters when the home variant is off. For example, with isHome false and home
     * null, level 3 gives the manual-level lists, while level 2 falls through to the last branch.
     */
    ManualMenuAdapter(Context context, int level, boolean isHome, String home, String airconType) {
        if (this.context == null) {
            this.context = context;
        }
        this.isHome = isHome;
        // a "home" source always shows the home menu
        if (!TextUtils.isEmpty(home) && "home".equals(home)) {
            this.isHome = true;
        }

        // Computed after the home override, so a "home" source can never also be manual level.
        isManualLevel = !this.isHome && 3 == level;
        // Each of the three branches picks one of two lists by login state. getChildrenCount tests
        // positions that also depend on login state, so any change to these lists must move those
        // positions with it.
        if (this.isHome) {
            if (AppState.isLoggedIn()) {
                groupNames = DeviceSettings.getKeysWithH(AppState.isUsRegion(context));
            } else {
                groupNames = DeviceSettings.getKeysWithG(AppState.isUsRegion(context));
            }

        } else if (isManualLevel) {
            if (AppState.isLoggedIn()) {
                groupNames = DeviceSettings.getAllKeysWithH(AppState.isUsRegion(context));
            } else {
                groupNames = DeviceSettings.getFullKeys(AppState.isUsRegion(context));
            }

        } else {
            if (AppState.isLoggedIn()) {
                groupNames = DeviceSettings.getKeysFromF(AppState.isUsRegion(context));
            } else {
                groupNames = DeviceSettings.getKeysWithoutE(AppState.isUsRegion(context));
            }
        }
        // Read for every variant, but only used as the children of group 0 at manual level.
        childNames = DeviceSettings.getModelKeys(airconType);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getGroupCount() {
        return groupNames.length;
    }

    /**
     * Counts are tied to row position. For example, at manual level while logged out, group 0 gets
     * childNames.length, group 4 gets 1 and every other group gets 0. While logged in, the
     * single-child group moves to position 5.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int lastLevelChildCount = 0;

        // the group at the login-dependent position holds a single child row
        if (isHome) {
            if (AppState.isLoggedIn() ? groupPosition == 3 : groupPosition == 2) {
                lastLevelChildCount = 1;

            }
        } else if (isManualLevel) {
            if (groupPosition == 0) {
                lastLevelChildCount = childNames.length;
            }

            if (AppState.isLoggedIn() ? groupPosition == 5 : groupPosition == 4) {
                lastLevelChildCount = 1;
            }
        } else {
            if (AppState.isLoggedIn() ? groupPosition == 4 : groupPosition == 3) {
                lastLevelChildCount = 1;

            }
        }

        // Checked after the positional rules, so a group labelled amazonAlexaName always reports
        // two children wherever it sits, overriding any count set above.
        String key = getGroup(groupPosition).toString();
        if (DeviceSettings.amazonAlexaName.equals(key)) {
            return 2;
        }
        return lastLevelChildCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    /**
     * Only group 0 at manual level reads childNames. Elsewhere only the amazonAlexaName group
     * yields labels, taken from getLinkLabels by childPosition, and every other group gives null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (isHome || !isManualLevel || groupPosition != 0) {
            String groupValue = getGroup(groupPosition).toString();
            if (DeviceSettings.amazonAlexaName.equals(groupValue)) {
                return DeviceSettings.getLinkLabels()[childPosition];
            } else {
                return null;
            }
        } else {
            return childNames[childPosition];
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. hasStableIds returning true relies on the group and child
        // arrays staying fixed after construction.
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
        // convertView is reused when the list passes one in. Inflating and applying the theme
        // typeface happen only when a row is first created.
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.array_adapter, parent, false);

            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
        }

        TextView tv = convertView.findViewById(R.id.menu_text);
        final String key = getGroup(groupPosition).toString();
        tv.setText(key);
        ImageView img = convertView.findViewById(R.id.menu_img);

        // Only these three expandable labels show an arrow, flipped between up and down by
        // isExpanded. Other rows hide the image so a recycled row loses any arrow it had.
        if (DeviceSettings.keyE1.equals(key) || DeviceSettings.keyJ.equals(key) || DeviceSettings.amazonAlexaName.equals(key)) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(isExpanded ? R.drawable.icon_arrow_white_up : R.drawable.icon_arrow_white_down);
        } else {
            img.setVisibility(View.GONE);
        }
        RelativeLayout rl = convertView.findViewById(R.id.menu_item_layout);
        // A new click listener is set on every bind, so a recycled row always reports the
        // groupPosition it now shows. With no listener set, the tap does nothing.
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
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.array_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
        }
        String key = getGroup(groupPosition).toString();
        // Under the keyJ group the whole child row is a freshly built nested list, so convertView
        // is not used for it.
        if (DeviceSettings.keyJ.equals(key)) {
            return createMenuList(DeviceSettings.getTypeKeys());

        } else {
            // For any other group a new row is inflated on each call, whatever convertView held.
            // The menu_padding dimension then indents the text so children stand apart from
            // groups.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.array_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
            AutoSizeTextView tv = convertView.findViewById(R.id.menu_text);
            tv.setText(getChild(groupPosition, childPosition).toString());
            int padding = (int) context.getResources().getDimension(R.dimen.menu_padding);
            tv.setPadding(padding, 0, 0, 0);

            RelativeLayout rl = convertView.findViewById(R.id.menu_item_layout);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getListener()) {
                        // Reports childPosition and the label but not the group, so the listener
                        // tells children apart by their label value.
                        getListener().onChildClicked(v, childPosition, getChild(groupPosition, childPosition).toString());
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    private OnMenuItemClickListener getListener() {
        return listener;
    }

    void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps the given labels in a MaxHeightExpandableListView with a SubMenuAdapter. Every tap
     * first calls MainApplication.lockAction with this class's simple name and is ignored when
     * that returns false. Tapped values are then matched against DeviceSettings keys; values that
     * match none do nothing.
     */
    public ExpandableListView createMenuList(String[] groupNames) {
        final MaxHeightExpandableListView lv = new MaxHeightExpandableListView(context);
        lv.setDivider(null);
        final SubMenuAdapter smn = new SubMenuAdapter(groupNames, context);
        lv.setAdapter(smn);
        smn.setListener(new SubMenuAdapter.OnSubMenuItemClickListener() {
            @Override
            public void onChildClicked(View view, final int childPosition, String value) {
                if (!MainApplication.getInstance().lockAction(context, ManualMenuAdapter.class.getSimpleName())) {
                    return;
                }
                // Each manual branch follows the same pattern. If resource info is missing or the
                // matching entry has no url, a fixed base path is used; otherwise the entry's url
                // is the base. The preferred language, or "en" when empty, is then appended. For
                // example, base B with language "de" gives B/de/manual_de.pdf.
                if (DeviceSettings.capwfcModel.equals(value)) {
                    if (AppState.getResourceInfo() == null || !isCacPathValid(AppState.getResourceInfo().getManualCac())) {
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl("https://manuals.example/Manual/CAC/" + lang + "/manual_" + lang + ".pdf");
                    } else {
                        String manualUrl = AppState.getResourceInfo().getManualCac().url;
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl(manualUrl + "/" + lang + "/manual_" + lang + ".pdf");
                    }
                } else if (DeviceSettings.tacgModel.equals(value)) {
                    if (AppState.getResourceInfo() == null || !isManualPathValid(AppState.getResourceInfo().getManual())) {
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl("https://manuals.example/Manual/External/" + lang + "/manual_" + lang + ".pdf");
                    } else {
                        String manualUrl = AppState.getResourceInfo().getManual().url;
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl(manualUrl + "/" + lang + "/manual_" + lang + ".pdf");
                    }
                } else if (DeviceSettings.keyR.equals(value)) {
                    // Unlike the other branches, this url is opened as IaqUrlConfig returns it,
                    // with no language path added.
                    String url = IaqUrlConfig.getInstance().getManualUrl();
                    openManualUrl(url);
                } else if (DeviceSettings.keyM.equals(value)) {
                    if (AppState.getResourceInfo() == null || !isCacEasyRcValid(AppState.getResourceInfo().getManualCacEasyRc())) {
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl("https://manuals.example/Manual/CacEasyRc/" + lang + "/manual_" + lang + ".pdf");
                    } else {
                        String manualUrl = AppState.getResourceInfo().getManualCacEasyRc().url;
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl(manualUrl + "/" + lang + "/manual_" + lang + ".pdf");
                    }
                } else if (DeviceSettings.keyN.equals(value)) {
                    if (AppState.getResourceInfo() == null || !isCacZoneValid(AppState.getResourceInfo().getManualCacZone())) {
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl("https://manuals.example/Manual/CacZone/" + lang + "/manual_" + lang + ".pdf");
                    } else {
                        String manualUrl = AppState.getResourceInfo().getManualCacZone().url;
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl(manualUrl + "/" + lang + "/manual_" + lang + ".pdf");
                    }
                }
            }
            @Override
            public void onGroupClicked(View view, int groupPosition, String value) {
                if (!MainApplication.getInstance().lockAction(context, ManualMenuAdapter.class.getSimpleName())) {
                    return;
                }
                // keyQ and keyO toggle their own group in the nested list. lv is captured as final
                // for this, because the tap arrives through SubMenuAdapter's row listener.
                if (DeviceSettings.keyQ.equals(value)) {
                    if (lv.isGroupExpanded(groupPosition)) {
                        lv.collapseGroup(groupPosition);
                    } else {
                        lv.expandGroup(groupPosition);
                    }
                } else if (DeviceSettings.keyK.equals(value)) {
                    // Built-in manuals are reached from a group row rather than a child. The
                    // fallback and language rule is the same as for the child branches.
                    if (AppState.getResourceInfo() == null || !isBuiltInPathValid(AppState.getResourceInfo().getManualBuiltIn())) {
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl("https://manuals.example/Manual/Built-In/" + lang + "/manual_" + lang + ".pdf");
                    } else {
                        String manualUrl = AppState.getResourceInfo().getManualBuiltIn().url;
                        String lang = PreferencesUtil.getLanguageName(context);
                        lang = TextUtils.isEmpty(lang) ? "en" : lang;
                        openManualUrl(manualUrl + "/" + lang + "/manual_" + lang + ".pdf");
                    }
                } else if (DeviceSettings.keyO.equals(value)) {
                    if (lv.isGroupExpanded(groupPosition)) {
                        lv.collapseGroup(groupPosition);
                    } else {
                        lv.expandGroup(groupPosition);
                    }
                }
            }
        });
        // The default indicator is removed because SubMenuAdapter draws its own arrow image. The
        // 20 is raw pixels, not a dimension resource.
        lv.setGroupIndicator(null);
        lv.setPadding(20, 0, 0, 0);
        return lv;
    }

    /**
     * This and the four checks below share one rule: an entry is usable only when it is non-null
     * and its url is non-empty. TextUtils.isEmpty also treats a null url as empty.
     */
    private boolean isCacPathValid(VersionEntity.ManualCacPath manualCac) {
        if (manualCac == null) {
            return false;
        }
        return !TextUtils.isEmpty(manualCac.url);
    }

    private boolean isManualPathValid(VersionEntity.ManualPath manual) {
        if (manual == null) {
            return false;
        }
        return !TextUtils.isEmpty(manual.url);
    }

    private boolean isBuiltInPathValid(VersionEntity.ManualBuiltInPath manualBuiltIn) {
        if (manualBuiltIn == null) {
            return false;
        }
        return !TextUtils.isEmpty(manualBuiltIn.url);
    }

    private boolean isCacEasyRcValid(VersionEntity.ManualCacEasyRcBean manualCacEasyRc) {
        if (manualCacEasyRc == null) {
            return false;
        }
        return !TextUtils.isEmpty(manualCacEasyRc.url);
    }

    private boolean isCacZoneValid(VersionEntity.ManualZoneCBean manualCacZone) {
        if (manualCacZone == null) {
            return false;
        }
        return !TextUtils.isEmpty(manualCacZone.url);
    }

    /**
     * First tries the stock browser activity by explicit class name. If starting it throws, for
     * example when that activity is not installed, it retries with an implicit ACTION_VIEW so any
     * capable app can open the url. If that also throws, it reports through the listener.
     */
    protected void openManualUrl(String url) {

        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(uri);
            it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            context.startActivity(it);
        } catch (Exception e) {

            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            } catch (Exception ee) {
                listener.showMessage("Browser has been restricted");
            }
        }
    }

    /**
     * Callbacks for the outer menu rows. showMessage is called only by openManualUrl, when neither
     * browser intent could start.
     */
    public interface OnMenuItemClickListener {
        void onGroupClicked(View view, int groupPosition, String value);

        void onChildClicked(View view, int childPosition, String value);

        void showMessage(String message);
    }
}
