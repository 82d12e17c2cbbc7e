/*
 * Shows Wi-Fi networks, held as Taw2SsidInfoEntity items, in a RecyclerView. Each row gets the
 * SSID text, a signal icon chosen from the RSSI, and a lock icon for networks that are not open.
 * The adapter keeps the caller's list and reads it on every bind, so changes to that list need the
 * usual notify calls. A tap passes the row's entity to the single OnItemClickListener given
 * through setListener, which must be set before any row can be tapped.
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
import com.zennolor.ACCsmart.comm.request.entity.Taw2SsidInfoEntity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;

public class TAW2_A2WRouterSSIDAdapter extends RecyclerView.Adapter<TAW2_A2WRouterSSIDAdapter.Taw2ViewHolder> {

    OnItemClickListener listener;
    /**
     * The list is untyped; each element is cast to Taw2SsidInfoEntity on bind, so an element of
     * any other type throws ClassCastException.
     */
    private final ArrayList items;

    private final LayoutInflater inflater;

    /**
     * Null until setTypeface is called, and a null typeface gives the default font.
     */
    private Typeface typeface;

    public TAW2_A2WRouterSSIDAdapter(Context context, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public void onBindViewHolder(TAW2_A2WRouterSSIDAdapter.Taw2ViewHolder holder, int position) {
        Taw2SsidInfoEntity omWiFiDataS = (Taw2SsidInfoEntity) items.get(position);
        AppLogger.logDebug(TAW2_A2WRouterSSIDAdapter.class.getSimpleName(), "onBindViewHolder omWiFiDataS.getSsid() = " + omWiFiDataS.getSSID());

        holder.ssidView.setTypeface(typeface);

        // A row whose SSID equals the localized text for key P42802 shows only its text. INVISIBLE
        // rather than GONE keeps the icons' space in the layout.
        String ssidHiddenString = LanguageManager.getInstance().formatString("P42802");
        if (omWiFiDataS.getSSID().equals(ssidHiddenString)) {
            holder.ssidView.setText(omWiFiDataS.getSSID());
            holder.wifiIcon.setVisibility(View.INVISIBLE);
            holder.lockIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.ssidView.setText(omWiFiDataS.getSSID());
            holder.wifiIcon.setImageResource(iconForRssi(omWiFiDataS.getRSSI()));
            holder.wifiIcon.setVisibility(View.VISIBLE);
            // The lock is hidden only when CERT is exactly "OPEN", compared case-sensitively; any
            // other value shows it.
            holder.lockIcon.setVisibility(isOpenNetwork(omWiFiDataS.getCERT()) ? View.INVISIBLE : View.VISIBLE);
        }
        // Views are recycled, so the bound entity is stored as the view's tag on every bind, and
        // the click handler reads it back from there.
        holder.itemView.setTag(omWiFiDataS);
        holder.itemView.setOnClickListener(view -> onItemClicked(view));
    }

    /**
     * Maps RSSI to five icons: -101 and below gives none, -100 to -86 first, -85 to -71 second,
     * -70 to -56 third, and -55 and above forth; e.g. -78 lands in second.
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
        // Takes the entity back from the tag set in onBindViewHolder; setListener must have been
        // called before this runs.
        listener.onItemClick((Taw2SsidInfoEntity) item.getTag());
    }

    @Override
    public TAW2_A2WRouterSSIDAdapter.Taw2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_taw2_a2w_router_ssid, parent, false);
        TAW2_A2WRouterSSIDAdapter.Taw2ViewHolder viewHolder = new TAW2_A2WRouterSSIDAdapter.Taw2ViewHolder(view);
        return viewHolder;
    }

    /**
     * The font is applied during binding, so it only reaches rows bound after this call.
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
        void onItemClick(Taw2SsidInfoEntity ssidInfoEntity);
    }

    static class Taw2ViewHolder extends RecyclerView.ViewHolder {

        AutoSizeTextView ssidView;
        ImageView wifiIcon;
        ImageView lockIcon;

        public Taw2ViewHolder(View itemView) {
            super(itemView);
            this.ssidView = itemView.findViewById(R.id.adapter_taw2_router_ssid_name);
            this.wifiIcon = itemView.findViewById(R.id.adapter_taw2_router_ssid_wifi);
            this.lockIcon = itemView.findViewById(R.id.adapter_taw2_router_ssid_lock);
        }
    }
}
