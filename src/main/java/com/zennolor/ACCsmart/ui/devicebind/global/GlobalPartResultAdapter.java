/*
 * Builds list rows for part entries held as maps, showing each entry's PARTID or, for entries
 * without one, a generated label. The constructor walks the list once, counts entries whose PARTID
 * is null or empty and writes a numbered label into each such map under "MULTI_UNKNOW". This
 * changes the caller's maps in place. getView then picks the label from that count. The row's
 * select view forwards taps to the shared click listener. Both the row and the select view carry
 * the current map as their tag, so the listener can read the entry from the tapped view.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import adapter.ItemClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import theme.ThemeManager;

import java.util.List;
import java.util.Map;

class GlobalPartResultAdapter extends BaseAdapter{
    private final List items;
    private final Context context;
    private final ItemClickListener clickListener;
    /**
     * Localized prefix for parts without an id, used alone or followed by a running number.
     */
    private String partPrefix;
    /**
     * Count of entries without a PARTID, fixed in the constructor; getView uses it to choose
     * between the bare prefix and the numbered label.
     */
    private int unknownCounter;

    GlobalPartResultAdapter(Context context, List items, ItemClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        partPrefix = LanguageManager.getInstance().formatString("P7007");
        // A null list skips the tagging, leaving the counter at its default 0.
        if(items != null) {
            unknownCounter = 0;
            for (Object itemObj : items) {
                Map item = (Map)itemObj;
                Object part = item.get("PARTID");
                // Example: PARTIDs "A", null and "" give labels "prefix 1" and "prefix 2" on the
                // second and third maps, and the counter ends at 2.
                if(part == null || TextUtils.isEmpty(part.toString())) {
                    // entries without a part id get a numbered label; a single one later shows only the prefix
                    item.put("MULTI_UNKNOW", String.format("%1$s %2$s", partPrefix, ++unknownCounter));
                }
            }
        }
    }

    @Override
    public Map getItem(int position) {
        return (Map) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GlobalSearchResultListViewHolder holder;
        // The click listener is attached only when a row is first inflated. It passes the tapped
        // view, whose tag is reset on every bind, so a recycled row reports its current entry.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_global_search_result_list_adapter, parent, false);
            // The theme typeface is applied once per inflated row, not on each rebind.
            CommonUtils.applyTypefaceRecursively((ViewGroup)convertView, ThemeManager.getInstance(context).getTypeface());
            holder = new GlobalSearchResultListViewHolder(convertView);
            holder.itemGlobalSearchResultSelected.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickListener.onItemClick(v);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (GlobalSearchResultListViewHolder) convertView.getTag();
        }

        Map partEntity = getItem(position);
        Object part = partEntity.get("PARTID");
        String disName;
        if(part == null || TextUtils.isEmpty(part.toString())) {
            int cnt = unknownCounter;
            // With exactly one unnamed entry, its number would add nothing, so only the prefix is
            // shown.
            if(cnt == 1) {
                disName = partPrefix;
            } else {
                // Relies on the constructor having put "MULTI_UNKNOW" into every map that lacks a
                // PARTID.
                disName = partEntity.get("MULTI_UNKNOW").toString();
            }
        } else {
            disName = part.toString();
        }

        holder.itemGlobalSearchResultTv.setText(disName);
        // Both views carry the map so the click listener can recover the selected part from either
        // one.
        holder.itemGlobalSearchResultItem.setTag(partEntity);
        holder.itemGlobalSearchResultSelected.setTag(partEntity);

        return convertView;
    }
}
