/*
 * List adapter that shows one cell per ModeEntity from the list it receives, which it holds by
 * reference. getView inflates the cell layout only for a new view, applies the theme typeface to
 * all its children, and caches the child views in a ModeViewHolder stored as the view's tag.
 * Entries with mode 8 show only the second image, while others show the label and the main image.
 * Taps on the cell container go to the optional OnModeClickListener with the position and entity.
 */
package com.zennolor.ACCsmart.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import theme.ThemeManager;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ModeAdapter extends BaseAdapter {
    /**
     * The empty initial list is replaced by the constructor argument.
     */
    private List modeEntities = new ArrayList();
    private final Context context;
    private OnModeClickListener listener;

    public ModeAdapter(Context context, List modeEntities) {
        this.context = context;
        this.modeEntities = modeEntities;
    }

    public void setListener(OnModeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return modeEntities.size();
    }

    /**
     * Returns the mode's display name, not the entity; getView uses this for the label text.
     */
    public String getItem(int position) {
        return ((ModeEntity) modeEntities.get(position)).getModeName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModeViewHolder holder = null;
        final ModeEntity mode = (ModeEntity) modeEntities.get(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.item_mainfragment_mode_adapter, parent, false);
            ViewGroup v = (ViewGroup) convertView;
            Typeface typeFace = ThemeManager.getInstance(context).getTypeface();
            // The typeface is applied only on inflation; recycled views keep the one set when they
            // were created.
            CommonUtils.applyTypefaceRecursively(v, typeFace);
            holder = new ModeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ModeViewHolder) convertView.getTag();
        }
        // Both branches set all three visibilities, because a recycled view may carry the other
        // branch's state.
        if(8 == mode.getMode()){
            holder.label.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.secondIcon.setVisibility(View.VISIBLE);
            holder.secondIcon.setImageResource(mode.getModeDrawable());
        }else{
            holder.label.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.secondIcon.setVisibility(View.GONE);
            holder.label.setText(getItem(position));
            holder.icon.setImageResource(mode.getModeDrawable());
        }

        // The click listener is reset on every bind so it captures this row's position and mode,
        // not those of the row the view was recycled from.
        holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // clicks, and a null listener is ignored.
                if (ModeAdapter.this.listener != null) {
                    ModeAdapter.this.listener.onModeClick(view, position, mode);
                }
            }
        });
        return convertView;
    }

    public interface OnModeClickListener {
        void onModeClick(View view, int position, ModeEntity modeEntity);
    }

    static class ModeViewHolder {
        ImageView icon;
        TextView label;
        ImageView secondIcon;
        LinearLayout container;

        ModeViewHolder(View v) {
            this.icon = v.findViewById(R.id.item_mode_adapter_img);
            this.label = v.findViewById(R.id.item_mode_adapter_tv);
            this.secondIcon = v.findViewById(R.id.item_mode_adapter_img2);
            this.container = v.findViewById(R.id.item_mode_layout);
        }
    }
}
