/*
 * Shows a list of PairListEntity rows, each with a pairing name, the two device names joined by a
 * plus sign, and edit and delete buttons that only owners see. A button press goes to a private
 * click handler. When a Context is held, that handler first asks MainApplication.lockAction and
 * only then calls the OnPairActionListener set via setPairListener. The list is kept by reference,
 * so a caller that changes it must call refresh to rebind every row.
 */
package com.zennolor.ACCsmart.ui.cams.adapter;

import com.zennolor.ACCsmart.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.comm.request.entity.PairListEntity;
import com.zennolor.ACCsmart.comm.request.entity.PairingEntity;
import com.zennolor.ACCsmart.ui.MainApplication;

import java.util.ArrayList;

public class PairListAdapter extends RecyclerView.Adapter<PairListAdapter.PairViewHolder> {

    /**
     * Receiver for row button presses. setPairListener has to be called before any button is
     * pressed, because the click handlers call the listener without a null check.
     */
    public interface OnPairActionListener {
        void onEditPair(PairingEntity pairingEntity, String groupName);

        void onDeletePair(PairingEntity pairingEntity);
    }

    static class PairViewHolder extends RecyclerView.ViewHolder {
        ImageButton deleteButton;
        ImageButton editButton;
        TextView pairedNameView;
        TextView racIaqNameView;

        public PairViewHolder(View itemView) {
            super(itemView);
            this.pairedNameView = itemView.findViewById(R.id.pair_list_paired_name);
            this.racIaqNameView = itemView.findViewById(R.id.pair_list_rac_iaq_name);
            this.editButton = itemView.findViewById(R.id.pair_list_edit_pair);
            this.deleteButton = itemView.findViewById(R.id.pair_list_delete_pair);
        }
    }

    private Context context;
    /**
     * Raw list whose elements are cast to PairListEntity on every read. It is the caller's list,
     * held by reference.
     */
    private final ArrayList items;
    private OnPairActionListener listener;
    private final LayoutInflater inflater;

    public PairListAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The group name passed on is read from the list at pos, the position captured when the row
     * was bound, rather than from pairListEntity itself.
     */
    private void onEditClick(PairListEntity pairListEntity, int pos, View v) {
        if (context == null) {
            // if context is null -> don't lock any action
            listener.onEditPair(pairListEntity.getPairingEntity(), ((PairListEntity) items.get(pos)).getGroupName());
            return;
        }
        // The listener runs only when lockAction returns true; otherwise the click is dropped
        // without any feedback.
        if (MainApplication.getInstance().lockAction(context, "button click @" + PairListAdapter.class.getSimpleName())) {
            listener.onEditPair(pairListEntity.getPairingEntity(), ((PairListEntity) items.get(pos)).getGroupName());
        }
    }

    private void onDeleteClick(PairListEntity pairListEntity, View v) {
        if (context == null) {
            // if context is null -> don't lock any action
            listener.onDeletePair(pairListEntity.getPairingEntity());
            return;
        }
        if (MainApplication.getInstance().lockAction(context, "button click @" + PairListAdapter.class.getSimpleName())) {
            listener.onDeletePair(pairListEntity.getPairingEntity());
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PairViewHolder holder, int position) {
        PairListEntity pairListEntity = (PairListEntity) this.items.get(position);
        holder.pairedNameView.setText(pairListEntity.getPairingEntity().getPairingName());
        holder.racIaqNameView.setText(pairListEntity.getPairingEntity().getRacDeviceInfo().getDeviceName() + '+' + pairListEntity.getPairingEntity().getIaqDeviceInfo().getDeviceName());
        // INVISIBLE rather than GONE keeps the buttons' space, so non-owner rows keep the same
        // layout as owner rows.
        if (pairListEntity.getPairingEntity().isOwnerFlg()) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.editButton.setVisibility(View.INVISIBLE);
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }
        // Listeners are replaced on each bind, so a recycled holder never keeps the entity or
        // position of its earlier row.
        holder.editButton.setOnClickListener((v) -> onEditClick(pairListEntity, position, v));
        holder.deleteButton.setOnClickListener((v) -> onDeleteClick(pairListEntity, v));
    }

    @Override
    public PairViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PairViewHolder(this.inflater.inflate(R.layout.item_pair_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setPairListener(OnPairActionListener onPairActionListener) {
        this.listener = onPairActionListener;
    }
}
