/*
 * Lists Wi-Fi networks, held as OMWiFiData items, in a RecyclerView, binding the SSID text, an
 * RSSI-based signal icon and a lock icon for networks that are not open. The adapter holds the
 * caller's list and reads it on every bind, so changes to the list need notify calls. Which SSID
 * counts as the text-only row depends on DeviceState, read at bind time. Taps hand the row's
 * OMWiFiData to the listener given through setListener, which has to be set before the user can
 * tap a row.
 */
package com.zennolor.ACCsmart.ui.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.DeviceState;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.onboardingmanager.model.OMWiFiData;

import java.util.ArrayList;

public class V2ModuleRouterSSIDAdapter extends RecyclerView.Adapter<V2ModuleRouterSSIDAdapter.V2ViewHolder> {

    OnItemClickListener listener;
    /**
     * The list is untyped and cast to OMWiFiData per row, so any other element type throws
     * ClassCastException on bind.
     */
    private final ArrayList items;

    private final LayoutInflater inflater;

    /**
     * Stays null until setTypeface is called; null means the default font.
     */
    private Typeface typeface;

    public V2ModuleRouterSSIDAdapter(Context context, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public void onBindViewHolder(V2ViewHolder holder, int position) {
        OMWiFiData omWiFiDataS = (OMWiFiData) items.get(position);
        AppLogger.logDebug(V2ModuleRouterSSIDAdapter.class.getSimpleName(), "onBindViewHolder omWiFiDataS.getSsid() = " + omWiFiDataS.getSsid());

        holder.ssidView.setTypeface(typeface);
        // DeviceState is read on every bind, so a state change alters the comparison text at the
        // next rebind: key P30305 when isStateHphw is true, P30302 otherwise.
        boolean partA = DeviceState.getInstance().isStateHphw();
        String ssidHiddenString = partA ?
                LanguageManager.getInstance().formatString("P30305") :
                LanguageManager.getInstance().formatString("P30302");
        // A matching row shows only its text; the icons become INVISIBLE so their layout space is
        // kept.
        if (omWiFiDataS.getSsid().equals(ssidHiddenString)) {
            holder.ssidView.setText(omWiFiDataS.getSsid());
            holder.wifiIcon.setVisibility(View.INVISIBLE);
            holder.lockIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.ssidView.setText(omWiFiDataS.getSsid());
            holder.wifiIcon.setImageResource(iconForRssi(omWiFiDataS.getRssi()));
            holder.wifiIcon.setVisibility(View.VISIBLE);
            // The lock shows for any encryption value other than exactly "OPEN".
            holder.lockIcon.setVisibility(isOpenNetwork(omWiFiDataS.getEncryption()) ? View.INVISIBLE : View.VISIBLE);
        }
        // The tag carries the bound item so that the shared click handler knows which network was
        // chosen, even after the view is recycled.
        holder.itemView.setTag(omWiFiDataS);
        holder.itemView.setOnClickListener(view -> onItemClicked(view));
    }

    /**
     * Thresholds: -101 and below gives none, -100 to -86 first, -85 to -71 second, -70 to -56
     * third, and -55 and up forth; e.g. -60 gives third.
     */
    private int iconForRssi(int RSSI) {
        if (RSSI <= -101) {
            return R.drawable.builtin_v2_module_wifi_icon_none;
        } else if (RSSI >= -100 && RSSI <= -86) {
            return R.drawable.builtin_v2_module_wifi_icon_first;
        } else if (RSSI >= -85 && RSSI <= -71) {
            return R.drawable.builtin_v2_module_wifi_icon_second;
        } else if (RSSI >= -70 && RSSI <= -56) {
            return R.drawable.builtin_v2_module_wifi_icon_third;
        } else if (RSSI >= -55) {
            return R.drawable.builtin_v2_module_wifi_icon_forth;
        } else {
            return R.drawable.builtin_v2_module_wifi_icon_forth;
        }
    }

    private boolean isOpenNetwork(String encryption) {
        return (encryption.equals("OPEN"));
    }

    private void onItemClicked(View item) {
        // The item comes from the view tag, and the listener must already be set through
        // setListener.
        listener.onItemClick((OMWiFiData) item.getTag());
    }

    @Override
    public V2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_v2_module_router_ssid, parent, false);
        V2ViewHolder viewHolder = new V2ViewHolder(view);
        return viewHolder;
    }

    /**
     * The typeface is applied during binding, so only rows bound after this call use it.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OMWiFiData ssidInfoEntity);
    }

    static class V2ViewHolder extends RecyclerView.ViewHolder {

        AutoSizeTextView ssidView;
        ImageView wifiIcon;
        ImageView lockIcon;

        public V2ViewHolder(View itemView) {
            super(itemView);
            this.ssidView = itemView.findViewById(R.id.adapter_builtin_v2_module_router_ssid_name);
            this.wifiIcon = itemView.findViewById(R.id.adapter_builtin_v2_module_router_ssid_wifi);
            this.lockIcon = itemView.findViewById(R.id.adapter_builtin_v2_module_router_ssid_lock);
        }


    }
}
