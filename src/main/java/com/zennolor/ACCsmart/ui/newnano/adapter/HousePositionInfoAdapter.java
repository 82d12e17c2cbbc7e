/*
 * Lists RacPositionEntity entries by position name with a check icon and lets the user pick one.
 * updateSelection fills a Boolean flag per entry by comparing each position id with a given id.
 * Binding reads the name and flag at the holder's position. A click selects that entry's id and
 * then reports its row index through the listener. setData swaps in a new list, recomputes the
 * flags against it and redraws every row.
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
import com.zennolor.ACCsmart.comm.request.entity.RacPositionEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import java.util.ArrayList;

public class HousePositionInfoAdapter extends RecyclerView.Adapter<HousePositionInfoAdapter.HousePositionViewHolder> {

    /**
     * Raw list cast to RacPositionEntity on each read; it can be replaced by setData, after which
     * the flags must be recomputed before any bind.
     */
    private ArrayList items;
    /**
     * Kept in step with items by updateSelection: entry i is true when items[i] has the selected
     * position id.
     */
    private ArrayList selectedFlags;
    private OnHousePositionSelectedListener listener;
    private LayoutInflater inflater;

    /**
     * items is kept by reference; the row whose id is selectedId gets the check icon.
     */
    public HousePositionInfoAdapter(Context context, ArrayList items, int selectedId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        updateSelection(selectedId);
    }

    @NonNull
    @Override
    public HousePositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_house_info, parent, false);
        return new HousePositionViewHolder(view);
    }

    /**
     * Both lists are indexed by getBindingAdapterPosition rather than the position argument; the
     * click lambda reads that position again when the tap happens.
     */
    @Override
    public void onBindViewHolder(@NonNull final HousePositionViewHolder holder, int position) {
        // Set value of position name
        holder.titleText.setText(((RacPositionEntity)items.get(holder.getBindingAdapterPosition())).getPositionName());
        // Set selected icon visibility
        holder.selectedIcon.setVisibility(((Boolean)selectedFlags.get(holder.getBindingAdapterPosition())) ? View.VISIBLE : View.INVISIBLE);
        // Item clicked event
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    /**
     * On item clicked
     */
    private void onItemClicked(@NonNull HousePositionViewHolder holder, View view) {
        // The selection moves before the callback, so the listener sees the new flags, but visible
        // icons stay as drawn until the adapter is notified.
        selectType(((RacPositionEntity)items.get(holder.getBindingAdapterPosition())).getPositionId());
        // Throws if no listener was set; the listener receives the row index, not the position id.
        listener.onPositionSelected(holder.getBindingAdapterPosition());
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
     * Select position by position id
     */
    public void selectType(int deviceTypeId) {
        updateSelection(deviceTypeId);
    }

    /**
     * Update data seletion
     */
    private void updateSelection(int deviceTypeId) {
        // Cleared and refilled on each call, so the flag count always follows the current items
        // size.
        if (selectedFlags == null) {
            selectedFlags = new ArrayList();
        } else {
            selectedFlags.clear();
        }

        // Each entry is compared on its own: entries sharing the id [2,2,7] with 2 all get the
        // icon, [true,true,false]; an id matching none hides every icon.
        for (Object entity : items) {
            selectedFlags.add(((RacPositionEntity)entity).getPositionId() == deviceTypeId);
        }
    }

    /**
     * Set selected listener
     */
    public void setListener(OnHousePositionSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList datas, int deviceTypeId) {
        // The list is held by reference, and the flags must follow the swap, since updateSelection
        // walks the new items.
        this.items = datas;
        updateSelection(deviceTypeId);
        // A full redraw is needed because both the row count and every flag may have changed.
        notifyDataSetChanged();
    }

    public interface OnHousePositionSelectedListener {
        void onPositionSelected(int index);
    }

    static class HousePositionViewHolder extends RecyclerView.ViewHolder {
        AutoSizeTextView titleText;
        ImageView selectedIcon;

        HousePositionViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.house_info_tv_display);
            this.selectedIcon = view.findViewById(R.id.house_info_selected);
        }
    }
}
