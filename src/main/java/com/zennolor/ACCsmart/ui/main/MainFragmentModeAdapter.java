/*
 * Shows a list of mode buttons, each sized to a fifth of the container width. Each item is drawn
 * with its mode's own drawable or with an alternate, chosen by a per-position checked list.
 * checkedStates is rebuilt from modes whenever the selected mode changes. Each click must pass the
 * application's action lock before the listener is told of it.
 */
package com.zennolor.ACCsmart.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.MainApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class MainFragmentModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * modes and alternateModes are read at the same position, so alternateModes needs at least as
     * many entries as modes.
     */
    private final ArrayList modes;
    private final ArrayList alternateModes;
    /**
     * One Boolean per entry in modes, true only where that mode's id equals the selected mode id.
     */
    private ArrayList checkedStates;
    private ModeSelectListener listener;
    private boolean selectionEnabled;

    public MainFragmentModeAdapter(Context context, ArrayList modes, ArrayList alternateModes, int modeSelected) {
        this.context = context;
        this.modes = modes;
        this.alternateModes = alternateModes;

        updateCheckedStates(modeSelected);
    }

    /**
     * Reuses the existing list when there is one. A selected id that matches no mode leaves every
     * entry false, and duplicate ids mark every match as checked.
     */
    private void updateCheckedStates(int selectedMode) {
        if (checkedStates == null) {
            checkedStates = new ArrayList();
        } else {
            checkedStates.clear();
        }

        Iterator it = modes.iterator();
        while (it.hasNext()) {
            ModeEntity modeItem = (ModeEntity)it.next();
            checkedStates.add(modeItem.getMode() == selectedMode);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_fragment_mode, parent, false);
        MainFragmentModeAdapter.MyViewHolder viewHolder = new MainFragmentModeAdapter.MyViewHolder(view);
        // Each item takes a fifth of the width of the RecyclerView's parent; for example, a 1000
        // px parent gives 200 px items, so five items fill the row.
        viewHolder.itemView.getLayoutParams().width = ((ViewGroup) parent.getParent()).getWidth() / 5;

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MainFragmentModeAdapter.MyViewHolder myHolder = (MainFragmentModeAdapter.MyViewHolder) holder;

        // A checked item uses its mode's own drawable; an unchecked one uses the alternate entry's
        // drawable at the same position.
        if ((Boolean) checkedStates.get(position)) {
            myHolder.modeImage.setBackgroundResource(((ModeEntity)modes.get(position)).getModeDrawable());
        } else {
            myHolder.modeImage.setBackgroundResource(((ModeEntity) alternateModes.get(position)).getModeDrawable());
        }

        myHolder.modeIndicator.setEnabled(selectionEnabled);
        myHolder.modeImage.setEnabled(selectionEnabled);
        myHolder.modeImage.setChecked((Boolean) checkedStates.get(position));
        myHolder.modeIndicator.setVisibility((Boolean) checkedStates.get(position) ? View.VISIBLE : View.INVISIBLE);

        // position is captured when the view is bound, so a click reports the position from the
        // most recent bind.
        myHolder.modeImage.setOnClickListener(view -> {
            onModeClicked(position, myHolder, view);
        });
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    /**
     * Returns without notifying anyone when the application refuses the action lock, and
     * setListener must have been called before a click gets past it. Only the clicked item is
     * marked checked here; the other items keep their look and checkedStates stays unchanged until
     * setSelectedMode runs and the adapter rebinds.
     */
    private void onModeClicked(int position, MyViewHolder myHolder, View view) {
        if(!MainApplication.getInstance().lockAction(context,"change Mode")){
            return;
        }

        listener.onModeSelected(position, (ModeEntity)modes.get(position));
        myHolder.modeImage.setChecked(true);
        myHolder.modeIndicator.setVisibility(View.VISIBLE);
    }

    public void setListener(ModeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Affects only views bound afterwards, because this adapter does not notify itself of the
     * change.
     */
    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    /**
     * Only rebuilds checkedStates; visible items change once the owner triggers a rebind, such as
     * notifyDataSetChanged.
     */
    public void setSelectedMode(int selectedMode) {
        updateCheckedStates(selectedMode);
    }

    // The ViewHolder class holds references to views in the list item
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RadioButton modeImage;
        public ImageView modeIndicator;

        public MyViewHolder(View view) {
            super(view);
            modeImage = view.findViewById(R.id.mode_img);
            modeIndicator = view.findViewById(R.id.mode_indicator);
        }
    }

    public interface ModeSelectListener {
        void onModeSelected(int position, ModeEntity selectedMode);
    }
}
