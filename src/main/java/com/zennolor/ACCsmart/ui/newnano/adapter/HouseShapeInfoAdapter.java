/*
 * Lists HouseShapeEntity entries by shape name and marks at most one shape id as chosen with a
 * check icon. The chosen state lives in a Boolean list that runs parallel to the items;
 * updateSelection rebuilds it whenever the constructor, selectType or setData supplies an id.
 * Binding reads name and flag at the holder's adapter position. A tap selects that shape's id,
 * then calls the listener with its row index.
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
import com.zennolor.ACCsmart.comm.request.entity.HouseShapeEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import java.util.ArrayList;

public class HouseShapeInfoAdapter extends RecyclerView.Adapter<HouseShapeInfoAdapter.HouseShapeViewHolder> {

    /**
     * Raw list cast to HouseShapeEntity when read; replaced wholesale by setData.
     */
    private ArrayList items;
    /**
     * Parallel to items: flag i says whether shape i carries the selected id.
     */
    private ArrayList selectedFlags;
    private OnHouseShapeSelectedListener listener;
    private LayoutInflater inflater;

    /**
     * items is kept by reference; the row whose id is selectedId gets the check icon.
     */
    public HouseShapeInfoAdapter(Context context, ArrayList items, int selectedId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        updateSelection(selectedId);
    }

    @NonNull
    @Override
    public HouseShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_house_info, parent, false);
        return new HouseShapeViewHolder(view);
    }

    /**
     * Uses getBindingAdapterPosition for both lists; the click lambda reads it again at click
     * time, so the tapped row is resolved then.
     */
    @Override
    public void onBindViewHolder(@NonNull final HouseShapeViewHolder holder, int position) {
        // Set value of house shape name
        holder.titleText.setText(((HouseShapeEntity)items.get(holder.getBindingAdapterPosition())).getShapeName());
        // Set selected icon visibility
        holder.selectedIcon.setVisibility(((Boolean)selectedFlags.get(holder.getBindingAdapterPosition())) ? View.VISIBLE : View.INVISIBLE);
        // Item clicked event
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    /**
     * On item clicked
     */
    private void onItemClicked(@NonNull HouseShapeViewHolder holder, View view) {
        // Flags change before the callback, so the listener sees the new selection; nothing here
        // notifies the adapter, so visible icons wait for the caller to do so.
        selectType(((HouseShapeEntity)items.get(holder.getBindingAdapterPosition())).getShapeId());
        // The listener must be set first; it gets the row index, not the shape id.
        listener.onShapeSelected(holder.getBindingAdapterPosition());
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
     * Select house shape by shape id
     */
    public void selectType(int houseShapeId) {
        updateSelection(houseShapeId);
    }

    /**
     * Update data seletion
     */
    private void updateSelection(int houseShapeId) {
        // Created once, then cleared and refilled, so it never keeps flags for rows no longer in
        // items.
        if (selectedFlags == null) {
            selectedFlags = new ArrayList();
        } else {
            selectedFlags.clear();
        }

        // Every shape with a matching id is flagged: ids [1,4] with 4 give [false,true]; an
        // unknown id or an empty list leaves no icon shown.
        for (Object entity : items) {
            selectedFlags.add(((HouseShapeEntity)entity).getShapeId() == houseShapeId);
        }
    }

    /**
     * Set selected listener
     */
    public void setListener(OnHouseShapeSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList datas, int deviceTypeId) {
        // Kept by reference; the flags are recomputed right after so their size matches the new
        // list.
        this.items = datas;
        updateSelection(deviceTypeId);
        // Redraws every row, since the count and all flags may differ from before.
        notifyDataSetChanged();
    }

    public interface OnHouseShapeSelectedListener {
        void onShapeSelected(int index);
    }

    static class HouseShapeViewHolder extends RecyclerView.ViewHolder {
        AutoSizeTextView titleText;
        ImageView selectedIcon;

        HouseShapeViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.house_info_tv_display);
            this.selectedIcon = view.findViewById(R.id.house_info_selected);
        }
    }
}
