/*
 * Shows one mode button per ModeEntity in modes and highlights the one whose getMode() equals the
 * selected mode. checkedFlags holds one boolean per position and is rebuilt by the constructor and
 * by setSelectedMode. onBindViewHolder takes the active drawable from modes and the inactive
 * drawable from inactiveModes at the same index, so both lists must line up by position. A click
 * is forwarded only after MainApplication's lockAction allows it.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.MainApplication;

import java.util.ArrayList;

public class NorriRiaModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList modes;

    /**
     * Read at the same index as modes to supply the inactive drawable, so it must be at least as
     * long as modes.
     */
    private final ArrayList inactiveModes;

    private Context context;
    private ModeSelectListener listener;
    /**
     * One boolean per mode position, true where getMode() equals the selected mode.
     */
    private ArrayList checkedFlags;

    public NorriRiaModeAdapter(Context context, ArrayList modes, ArrayList inactiveModes, int mode) {
        this.context = context;
        this.modes = modes;
        this.inactiveModes = inactiveModes;
        updateChecked(mode);
    }

    /**
     * Example: modes with getMode() values 0, 1 and 2 and a selected mode of 1 give [false, true,
     * false]. Duplicate modes are all marked.
     */
    private void updateChecked(int mode) {
        if(checkedFlags == null) {
            checkedFlags = new ArrayList();
        } else {
            checkedFlags.clear();
        }
        for(ModeEntity entity : (ArrayList<ModeEntity>)modes) {
            checkedFlags.add(entity.getMode() == mode);
        }
    }

    /**
     * Returns early when lockAction refuses. Otherwise it notifies the listener, then marks only
     * the clicked holder as checked. Other rows and checkedFlags change only after setSelectedMode
     * and a rebind.
     */
    private void onModeClicked(int position, MyViewHolder holder, View v) {
        if (!MainApplication.getInstance().lockAction(context, "change Mode")) return;
        listener.onModeSelected(position, (ModeEntity) modes.get(position));
        holder.modeButton.setChecked(true);
        holder.indicator.setVisibility(View.VISIBLE);
    }

    public void setListener(ModeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only rebuilds the flags; the caller must refresh the RecyclerView for the rows to change.
     */
    public void setSelectedMode(int mode) {
        updateChecked(mode);
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        if((boolean) checkedFlags.get(position)) {
            viewHolder.modeButton.setBackgroundResource(((ModeEntity)modes.get(position)).getModeDrawable());
        } else {
            viewHolder.modeButton.setBackgroundResource(((ModeEntity)inactiveModes.get(position)).getModeDrawable());
        }
        viewHolder.modeButton.setChecked((boolean) checkedFlags.get(position));
        viewHolder.indicator.setVisibility((boolean) checkedFlags.get(position)? View.VISIBLE : View.INVISIBLE);
        // The lambda captures the position from bind time, so the holder must be rebound before
        // that position is still correct after a change to the list.
        viewHolder.modeButton.setOnClickListener(v -> onModeClicked(position, viewHolder, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_main_fragment_mode, parent,false);
        return new MyViewHolder(v);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        RadioButton modeButton;
        ImageView indicator;

        public MyViewHolder(View itemView) {
            super(itemView);
            modeButton = itemView.findViewById(R.id.mode_img);
            indicator = itemView.findViewById(R.id.mode_indicator);
        }
    }

    public interface ModeSelectListener {
        void onModeSelected(int position, ModeEntity entity);
    }
}
