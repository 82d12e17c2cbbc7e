/*
 * Shows part entries, each a map, as list rows labelled with the part id or a fallback label. The
 * constructor gives each entry that lacks an id a numbered label and counts those entries, and
 * getView reads that label and count. Taps on a row's selection view go to the listener, with the
 * row's map as that view's tag.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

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

class SimpleRCPartAdapter extends BaseAdapter {
    private final List parts;
    private final Context context;
    private final ItemClickListener listener;
    private String defaultLabel;
    private int unknownCount;

    /**
     * Each element of parts must be a Map with String keys or the cast in the loop fails. The maps
     * are changed in place, so the caller's entries gain the label key.
     */
    SimpleRCPartAdapter(Context context, List parts, ItemClickListener listener) {
        this.parts = parts;
        this.context = context;
        this.listener = listener;

        this.defaultLabel = LanguageManager.getInstance().formatString("P16208");

        if (parts != null){
            // give every entry without a part id a numbered label
            unknownCount = 0;
            for(Object entry : parts){
                Map<String, Object> part = (Map<String, Object>)entry;
                Object partId = part.get("PARTID");
                if (partId == null || TextUtils.isEmpty(partId.toString())) {
                    // The pre-increment starts numbering at 1. For entries with ids A, none, none,
                    // the second and third maps get default 1 and default 2, and unknownCount ends
                    // at 2.
                    part.put("MULTI_UNKNOW", String.format("%1$s %2$s", defaultLabel, Integer.valueOf(++unknownCount)));
                }
            }
        }
    }

    @Override
    public Map getItem(int position) {
        return (Map)parts.get(position);
    }

    @Override
    public int getCount() {
        return parts.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CACAcSimpRCSearchResultListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cac_simp_rc_search_result_list_adapter, parent, false);
            CommonUtils.applyTypefaceRecursively((ViewGroup)convertView, ThemeManager.getInstance(context).getTypeface());

            holder = new CACAcSimpRCSearchResultListViewHolder(convertView);
            // The listener is attached only when the view is inflated. It learns the entry from
            // the view's tag, which is reset on every bind, so a recycled row reports its current
            // entry.
            holder.itemCacSearchResultSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { listener.onItemClick(v); }
            });
            convertView.setTag(holder);
        } else {
            holder = (CACAcSimpRCSearchResultListViewHolder)convertView.getTag();
        }

        Map<String, Object> part = getItem(position);
        Object partId = part.get("PARTID");
        String partIdString;
        if (partId == null || TextUtils.isEmpty(partId.toString())) {
            // With exactly one entry lacking an id, the bare default label is shown. With more,
            // the numbered label stored by the constructor is shown.
            if(unknownCount==1){
                partIdString = defaultLabel;
            } else {
                partIdString = part.get("MULTI_UNKNOW").toString();
            }
        } else {
            partIdString = partId.toString();
        }

        holder.itemCacSearchResultTv.setText(partIdString);
        holder.itemCacSearchResultItem.setTag(part);
        holder.itemCacSearchResultSelected.setTag(part);

        return convertView;
    }
}
