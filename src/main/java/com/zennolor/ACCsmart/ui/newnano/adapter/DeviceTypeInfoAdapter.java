/*
 * Shows SimulationInfoEntity rows as type names with a check icon and lets the user pick one. A
 * parallel list of Boolean flags holds which rows show the icon; updateSelection rebuilds it from
 * a type id. onBindViewHolder reads both lists at the holder's adapter position. A click first
 * marks the clicked row's type id as selected, then passes the row index to the listener given to
 * setListener.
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
import com.zennolor.ACCsmart.comm.request.entity.SimulationInfoEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

import java.util.ArrayList;

public class DeviceTypeInfoAdapter extends RecyclerView.Adapter<DeviceTypeInfoAdapter.DeviceTypeViewHolder> {

    /**
     * Raw list whose elements are cast to SimulationInfoEntity on every read, so an element of any
     * other type fails with ClassCastException at bind or at selection time; it must not be null,
     * since updateSelection iterates it.
     */
    private ArrayList items;
    /**
     * One Boolean per element of items, in the same order; binding indexes it by adapter position,
     * so its size must match items.size().
     */
    private ArrayList selectedFlags;
    private OnDeviceTypeSelectedListener listener;
    private LayoutInflater inflater;

    /**
     * items is kept by reference; the row whose id is selectedId gets the check icon.
     */
    public DeviceTypeInfoAdapter(Context context, ArrayList items, int selectedId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        updateSelection(selectedId);
    }

    @NonNull
    @Override
    public DeviceTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_device_type, parent, false);
        return new DeviceTypeViewHolder(view);
    }

    /**
     * Text and icon are read at getBindingAdapterPosition, and the click lambda reads that
     * position again at click time, so a click uses the row's position then, not the one it was
     * bound at.
     */
    @Override
    public void onBindViewHolder(@NonNull final DeviceTypeViewHolder holder, int position) {
        // Set value of device type name
        holder.titleText.setText(((SimulationInfoEntity)items.get(holder.getBindingAdapterPosition())).getDevPositionTypeName());
        // Set selected icon visibility
        holder.selectedIcon.setVisibility(((Boolean)selectedFlags.get(holder.getBindingAdapterPosition())) ? View.VISIBLE : View.INVISIBLE);
        // Item clicked event
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    /**
     * On item clicked
     */
    private void onItemClicked(@NonNull DeviceTypeViewHolder holder, View view) {
        // The flags are rebuilt before the listener runs, so the listener sees the new selection;
        // selectType does not notify the adapter, so rows already on screen redraw their icon only
        // after the caller notifies it.
        selectType(((SimulationInfoEntity)items.get(holder.getBindingAdapterPosition())).getDevPositionTypeId());
        // setListener must have been called before any row is clicked; the value passed is the row
        // index, not the type id.
        listener.onItemSelected(holder.getBindingAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item that moves gets a new id.
        return position;
    }

    /**
     * Select device type by type id
     */
    public void selectType(int deviceTypeId) {
        updateSelection(deviceTypeId);
    }

    /**
     * Update data seletion
     */
    private void updateSelection(int deviceTypeId) {
        // The list is created once and then cleared and refilled, so flags from an earlier, longer
        // items list never remain.
        if (selectedFlags == null) {
            selectedFlags = new ArrayList();
        } else {
            selectedFlags.clear();
        }

        // Every item whose id equals the argument is flagged, so ids [3,5,3] with 3 give
        // [true,false,true]; an id matching none hides every icon, and an empty items list leaves
        // no flags.
        for (Object entity : items) {
            selectedFlags.add(((SimulationInfoEntity)entity).getDevPositionTypeId() == deviceTypeId);
        }
    }

    /**
     * Set selected listener
     */
    public void setListener(OnDeviceTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceTypeSelectedListener {
        void onItemSelected(int index);
    }

    static class DeviceTypeViewHolder extends RecyclerView.ViewHolder {
        AutoSizeTextView titleText;
        ImageView selectedIcon;

        DeviceTypeViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.device_type_tv_display);
            this.selectedIcon = view.findViewById(R.id.device_type_selected);
        }
    }
}
