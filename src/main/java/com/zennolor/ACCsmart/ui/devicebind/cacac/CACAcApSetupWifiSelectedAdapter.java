/*
 * Feeds a ListView one row per SSIDEntity from the list given at construction. Each row shows the
 * entry's SSID, a signal icon picked from its RSSI and a lock icon when its CERT is "WPA". When
 * CERT is "OTHER", the divider and signal icon are hidden. Rows are recycled: a new row is
 * inflated, given the theme font and a ViewHolder stored in its tag, and a reused row gets that
 * holder back from the tag. Every call to getView resets all visibilities, so a recycled row keeps
 * no state from its previous entry.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.SSIDEntity;

import java.util.List;

import theme.ThemeManager;
import com.zennolor.ACCsmart.utils.CommonUtils;

public class CACAcApSetupWifiSelectedAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The list is held by reference, not copied. All counts and lookups go straight to it, and
	 * size() is called on it with no null check.
	 */
	private List<SSIDEntity> ssidList = null;

	public CACAcApSetupWifiSelectedAdapter(Context context,
                                    List<SSIDEntity> results, String wifiName){
		this.context = context;
		ssidList = results;
	}

	@Override
	public int getCount() {
		return ssidList.size();
	}

	@Override
	public Object getItem(int position) {
		return ssidList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an entry's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_wifi_item, parent, false);
			// The font is applied only when a row is inflated. Recycled rows already carry it.
			CommonUtils.applyFont((ViewGroup) convertView, ThemeManager.getInstance(context).getFont());
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

			viewHolder.mCacWifiChooseItemSsId.setText(ssidList.get(position).getSSID());

			int rssi = ssidList.get(position).getRSSI();

			// set Rss  
			if (rssi < -90) {
				viewHolder.mWifiChooseItemRss.setVisibility(View.VISIBLE);
				viewHolder.mWifiChooseItemRss.setImageResource(R.drawable.icon_connection_guidance_wifi_0_select);
			} else if (rssi >= -90 && rssi < -72) {
				viewHolder.mWifiChooseItemRss.setVisibility(View.VISIBLE);
				viewHolder.mWifiChooseItemRss.setImageResource(R.drawable.icon_connection_guidance_wifi_1_select);
			} else if (rssi >= -72 && rssi < -36) {
				viewHolder.mWifiChooseItemRss.setVisibility(View.VISIBLE);
				viewHolder.mWifiChooseItemRss.setImageResource(R.drawable.icon_connection_guidance_wifi_2_select);
			} else if (rssi >= -36) {
				viewHolder.mWifiChooseItemRss.setVisibility(View.VISIBLE);
				viewHolder.mWifiChooseItemRss.setImageResource(R.drawable.icon_connection_guidance_wifi_3_select);
			}

			// Set Capabilities  
			if ("WPA".equals(ssidList.get(position).getCERT())) {
				viewHolder.mWifiChooseItemCert.setVisibility(android.view.View.VISIBLE);
			} else {
				viewHolder.mWifiChooseItemCert.setVisibility(android.view.View.GONE);
			}

		// This runs after the signal step, so for OTHER rows it overrides the icon's visibility.
		// The else branch only needs to restore the divider, because the signal step has already
		// made the icon visible.
		if ("OTHER".equals(ssidList.get(position).getCERT())) {
			viewHolder.mWifiChooseItemListLine.setVisibility(View.GONE);
			viewHolder.mWifiChooseItemRss.setVisibility(View.GONE);
		}else {
			viewHolder.mWifiChooseItemListLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {

		@BindView(R.id.cac_wifi_choose_item_ssid)
		TextView mCacWifiChooseItemSsId;

		@BindView(R.id.cac_wifi_choose_item_iv_LOOK)
		ImageView mWifiChooseItemRss;

		@BindView(R.id.cac_wifi_choose_item_lock)
		ImageView mWifiChooseItemCert;

		@BindView(R.id.cac_wifi_choose_item_line)
		View mWifiChooseItemListLine;

		/**
		 * Binding runs once per inflated row. After that, the holder travels with the view through
		 * its tag.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
