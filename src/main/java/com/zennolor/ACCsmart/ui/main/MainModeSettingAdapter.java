/*
 * Supplies the rows of a mode picker from a list of ModeEntity objects, inflating each row once
 * and reusing it through a ViewHolder stored in the view's tag. Each row shows either an image
 * alone or an image with the mode name, depending on the entity's mode value. Clicks on a row go
 * to a single OnModeClickListener set by the caller, which receives the view, the position and the
 * entity.
 */
package com.zennolor.ACCsmart.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeManager;

public class MainModeSettingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Optional; while null, row clicks are ignored, and it can be set before or after rows are
     * shown because it is read at click time.
     */
    private OnModeClickListener itemClickListener;
    /**
     * Stored as given, not copied, so later changes by the caller show up in getCount and getView.
     */
    private List<ModeEntity> modes;

    public interface OnModeClickListener {
        void onModeClick(View view, int i, ModeEntity modeEntity);
    }

    public MainModeSettingAdapter(Context context, List<ModeEntity> list) {
        new ArrayList<>();
        this.context = context;
        this.modes = list;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.modes.size();
    }

    @Override // android.widget.Adapter
    public String getItem(int i) {
        // Returns the mode's display name, not the entity, and getView uses it as the row text.
        return this.modes.get(i).getModeName();
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // Ids are simply positions, so they are not stable across changes to the list.
        return i;
    }

    public void setItemClickListener(OnModeClickListener onModeClickListener) {
        this.itemClickListener = onModeClickListener;
    }

    @Override // android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means a fresh row: it is inflated without attaching it to the parent,
        // styled, and given its holder as a tag; a recycled row reuses that holder.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_mode_adapter, viewGroup, false);
            // The theme typeface is applied only at inflation, and recycled rows keep the one they
            // were styled with.
            CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(this.context).getTheme());
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ModeEntity modeEntity = this.modes.get(i);
        // Rows whose mode value is 8 show only the second image, with no text. All other modes
        // show the first image plus the name. Both branches set all three visibilities because a
        // recycled row may come from the other kind.
        if (8 == modeEntity.getMode()) {
            viewHolder.itemModeAdapterTv.setVisibility(View.GONE);
            viewHolder.itemModeAdapterImg.setVisibility(View.GONE);
            viewHolder.itemModeAdapterImg2.setVisibility(View.VISIBLE);
            viewHolder.itemModeAdapterImg2.setImageResource(modeEntity.getModeDrawable());
        } else {
            viewHolder.itemModeAdapterTv.setVisibility(View.VISIBLE);
            viewHolder.itemModeAdapterImg.setVisibility(View.VISIBLE);
            viewHolder.itemModeAdapterImg2.setVisibility(View.GONE);
            viewHolder.itemModeAdapterTv.setText(getItem(i));
            viewHolder.itemModeAdapterImg.setImageResource(modeEntity.getModeDrawable());
        }
        // The listener is replaced on every bind so that it carries this row's position and
        // entity; without this, a recycled row would report the item it first showed.
        viewHolder.mItemModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                if (MainModeSettingAdapter.this.itemClickListener != null) {
                    MainModeSettingAdapter.this.itemClickListener.onModeClick(clickedView, i, modeEntity);
                }
            }
        });
        return view;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.item_mode_adapter_img)
        ImageView itemModeAdapterImg;
        @BindView(R.id.item_mode_adapter_img2)
        ImageView itemModeAdapterImg2;
        @BindView(R.id.item_mode_adapter_tv)
        TextView itemModeAdapterTv;
        @BindView(R.id.layout_item_mode)
        LinearLayout mItemModeLayout;

        ViewHolder(View view) {
            // The returned Unbinder is discarded, so these fields stay bound for as long as the
            // holder exists.
            ButterKnife.bind(this, view);
        }
    }
}
