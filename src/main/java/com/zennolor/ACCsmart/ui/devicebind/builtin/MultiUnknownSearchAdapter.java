/*
 * Backs a list of search results held as maps, labelling each row with its part id or, when that
 * is empty, with a numbered placeholder. The constructor walks the list once, counts the entries
 * without a part id and stores a numbered label in each such map. getView then uses that count and
 * those labels to pick the row text. Taps reach the listener as the clicked view, whose tag holds
 * the current map.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import adapter.ItemClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.List;
import java.util.Map;

class MultiUnknownSearchAdapter extends BaseAdapter {

    private final Context context;
    private final List items;

    private final ItemClickListener listener;

    private int unknownCount;

    private String unknownLabel;


    /**
     * constructor
     *
     * @param context  context
     * @param items  devices
     * @param listener device click listener
     */
    MultiUnknownSearchAdapter(Context context, List items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        unknownLabel = LanguageManager.getInstance().formatString("P7007");
        if (items != null) {
            unknownCount = 0;
            for (Object obj : items) {
                Map map = (Map) obj;
                Object labelObj = map.get("PARTID");
                // Number the entries that have no part id
                if (labelObj == null || TextUtils.isEmpty(labelObj.toString())) {
                    // The counter is pre-incremented, so numbering starts at 1. For part ids "A",
                    // "" and null, the second and third maps get the label followed by 1 and 2,
                    // and unknownCount ends at 2. The key is written into the caller's own maps.
                    map.put("MULTI_UNKNOW", String.format("%1$s %2$s", unknownLabel, ++unknownCount));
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
        BuiltInAcSearchResultListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_builtin_search_result_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup) convertView, ThemeManager.getInstance(context).getTypeface());
            holder = new BuiltInAcSearchResultListViewHolder(convertView);
            holder.itemBuiltinSearchResultSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (BuiltInAcSearchResultListViewHolder) convertView.getTag();
        }
        Map<String, Object> item = getItem(position);
        Object partId = item.get("PARTID");
        String text;
        if (partId == null || TextUtils.isEmpty(partId.toString())) {
            // With a single unnamed entry the number is dropped, so the row reads as the bare
            // label rather than the label followed by 1.
            if (unknownCount == 1) {
                text = unknownLabel;
            } else {
                text = item.get("MULTI_UNKNOW").toString();
            }
        } else {
            text = partId.toString();
        }
        holder.itemBuiltinSearchResultTv.setText(text);
        // Tags are refreshed on every bind because a recycled row keeps the listener attached at
        // inflation, and the listener's receiver reads the current item from the clicked view's
        // tag.
        holder.itemBuiltinSearchResultItem.setTag(item);
        holder.itemBuiltinSearchResultSelected.setTag(item);
        return convertView;
    }

}
