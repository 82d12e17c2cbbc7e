/*
 * Lists search results held as maps, labelling each row with its PARTID. Entries without one get a
 * generic label, numbered when there are several. The constructor assigns those numbers once.
 * getView reuses rows through CACAcSearchResultListViewHolder, tags the row and its select control
 * with the bound map, and passes select clicks to the listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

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

class DeviceMapResultAdapter extends BaseAdapter {

    private final List items;
    private final Context context;
    private String unknowLabel;
    private int unknowCount;
    private final ItemClickListener listener;

    /**
     * Walks the items in order and writes a numbered label under MULTI_UNKNOW into each map whose
     * PARTID is null or empty; this changes the caller's maps. Example, with label L: for items
     * with PARTIDs "A", none, none, the second and third get "L 1" and "L 2", and unknowCount ends
     * at 2.
     */
    DeviceMapResultAdapter(Context context, List items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

        unknowLabel = LanguageManager.getInstance().formatString("P7007");

        // With a null list, unknowCount keeps its default of 0.
        if (items != null) {
            unknowCount = 0;
            for (Object obj : items) {
                Map map = (Map) obj;
                Object partId = map.get("PARTID");
                if (partId == null || TextUtils.isEmpty(partId.toString())) {
                    unknowCount++;
                    map.put("MULTI_UNKNOW", String.format("%1$s %2$s", unknowLabel, unknowCount));
                }
            }
        }
    }

    @Override
    public Map getItem(int position) {
        return (Map) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CACAcSearchResultListViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cac_search_result_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());

            viewHolder = new CACAcSearchResultListViewHolder(convertView);
            // The click listener is set only when a row is inflated. It passes the clicked view,
            // whose tag is reset to the current map on every bind below.
            viewHolder.itemCacSearchResultSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CACAcSearchResultListViewHolder) convertView.getTag();
        }

        Map map = getItem(position);
        String name = "";
        Object obj = map.get("PARTID");
        if (obj == null || TextUtils.isEmpty(obj.toString())) {
            // When there is a single unlabelled entry, the plain label is shown without its
            // number, even though "L 1" was stored in the map.
            if (unknowCount == 1) {
                name = unknowLabel;
            } else {
                obj = map.get("MULTI_UNKNOW");
                name = obj.toString();
            }
        } else {
            name = obj.toString();
        }

        viewHolder.itemCacSearchResultTv.setText(name);
        viewHolder.itemCacSearchResultItem.setTag(map);
        viewHolder.itemCacSearchResultSelected.setTag(map);

        return convertView;
    }
}
