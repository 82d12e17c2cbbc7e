/*
 * Lists HouseSizeEntity entries by width name with a check icon, and lets the user pick one width.
 * A Boolean list parallel to the items records which width id is selected; updateSelection
 * rebuilds it from an id. Binding reads the name and flag at the holder's position. A click
 * selects the clicked width's id and then reports the row index to the listener. setData replaces
 * the list, recomputes the flags and redraws.
 */
package com.zennolor.ACCsmart.ui.newnano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.HouseSizeEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import java.util.ArrayList;

public class HouseSizeInfoAdapter extends RecyclerView.Adapter<HouseSizeInfoAdapter.HouseSizeViewHolder> {

    /**
     * Raw list whose elements are cast to HouseSizeEntity on each read; setData can replace it.
     */
    private ArrayList items;
    /**
     * Entry i is true when items[i] has the selected width id; rebuilt whenever items or the
     * selection changes.
     */
    private ArrayList selectedFlags;
    private OnHouseSizeSelectedListener listener;
    private LayoutInflater inflater;

    /**
     * items is kept by reference; the row whose id is selectedId gets the check icon.
     */
    public HouseSizeInfoAdapter(Context context, ArrayList items, int selectedId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        updateSelection(selectedId);
    }

    @NonNull
    @Override
    public HouseSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_house_info, parent, false);
        return new HouseSizeViewHolder(view);
    }

    /**
     * Name and flag are read at getBindingAdapterPosition, and the click lambda looks that
     * position up again at click time.
     */
    @Override
    public void onBindViewHolder(@NonNull final HouseSizeViewHolder holder, int position) {
        // Set value of house size name
        holder.titleText.setText(((HouseSizeEntity)items.get(holder.getBindingAdapterPosition())).getWidthName());
        // Set selected icon visibility
        holder.selectedIcon.setVisibility(((Boolean)selectedFlags.get(holder.getBindingAdapterPosition())) ? View.VISIBLE : View.INVISIBLE);
        // Item clicked event
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    /**
     * On item clicked
     */
    private void onItemClicked(@NonNull HouseSizeViewHolder holder, View view) {
        // Flags are recomputed before the callback, yet rows on screen keep their icons until the
        // adapter is notified.
        selectType(((HouseSizeEntity)items.get(holder.getBindingAdapterPosition())).getWidthId());
        // Requires a listener from setListener; passes the row index, not the width id.
        listener.onWidthSelected(holder.getBindingAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Select house size by width id
     */
    public void selectType(int houseSizeId) {
        updateSelection(houseSizeId);
    }

    /**
     * Update data selection
     */
    private void updateSelection(int houseSizeId) {
        // Reused after the first call; clearing first keeps its size equal to the current items.
        if (selectedFlags == null) {
            selectedFlags = new ArrayList();
        } else {
            selectedFlags.clear();
        }

        for (Object entity : items) {
            // Compares each width id with the argument, so ids [10,20,10] with 10 give
            // [true,false,true]; no match hides every icon.
            selectedFlags.add(((HouseSizeEntity)entity).getWidthId() == houseSizeId);
        }
    }

    /**
     * Set selected listener
     */
    public void setListener(OnHouseSizeSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList datas, Integer deviceTypeId) {
        this.items = datas;
        // deviceTypeId is an Integer unboxed into updateSelection's int, so a null here throws
        // NullPointerException.
        updateSelection(deviceTypeId);
        // Full redraw, because both the row count and the flags may have changed.
        notifyDataSetChanged();
    }

    public interface OnHouseSizeSelectedListener {
        void onWidthSelected(int index);
    }

    static class HouseSizeViewHolder extends RecyclerView.ViewHolder {
        AutoSizeTextView titleText;
        ImageView selectedIcon;

        HouseSizeViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.house_info_tv_display);
            this.selectedIcon = view.findViewById(R.id.house_info_selected);
        }
    }
}
