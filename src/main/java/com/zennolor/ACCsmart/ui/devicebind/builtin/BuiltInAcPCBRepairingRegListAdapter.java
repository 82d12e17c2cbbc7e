/*
 * Feeds a ListView with registered devices. Each row shows a device's name and module number and
 * reports taps back through ItemClickListener with the DeviceEntity. Rows are recycled through a
 * ViewHolder kept in the row's tag. The click listener is attached once per inflated row and reads
 * the device from the text view's tag at click time, so getView must set that tag on every call.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceEntity;
import com.zennolor.ACCsmart.utils.CommonUtils;

import theme.ThemeManager;

import java.util.List;

class BuiltInAcPCBRepairingRegListAdapter extends BaseAdapter {

  /**
   * Kept as passed in, so changes to the caller's list appear on the next refresh; getCount reads
   * its size each time.
   */
  private final List<DeviceEntity> items;
  private final Context context;
  private final ItemClickListener listener;

  @Override
  public DeviceEntity getItem(int position) {
    return this.items.get(position);
  }

  BuiltInAcPCBRepairingRegListAdapter(Context context, List<DeviceEntity> items, ItemClickListener lsn) {
    super();
    this.items = items;
    this.context = context;
    this.listener = lsn;
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public long getItemId(int position) {
    // Uses the position as the id, so ids are stable only while the list order is unchanged.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A null convertView means a fresh row: it is inflated, themed, and given its holder and click
    // listener. A recycled row reuses all three.
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_builtin_pcb_repairing_reg, parent, false);
      CommonUtils.applyTheme((ViewGroup) convertView, ThemeManager.getInstance(context).getTheme());
      holder = new ViewHolder(convertView);
      // Set only when the row is created, so the same listener serves whichever device the
      // recycled row shows later.
      holder.itemBuiltinPCBRepairingRegTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the device from the view's tag at click time rather than capturing position,
          // because the row may have been rebound since the listener was set.
          listener.onItemClick((DeviceEntity) v.getTag());
        }
      });

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Throws IndexOutOfBoundsException if position is not below items.size().
    DeviceEntity device = this.getItem(position);

    // Name and module number are placed on two lines; for a name "Living room" and module "X1" the
    // text is "Living room\nX1".
    holder.itemBuiltinPCBRepairingRegTv.setText(String.format("%s\n%s",
        device.getDeviceName(), device.getDeviceModuleNumber()
    ));
    // Refreshed on every bind so a tap always reports the device currently shown, including after
    // recycling.
    holder.itemBuiltinPCBRepairingRegTv.setTag(device);

    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.item_builtin_pcb_repairing_reg_tv)
    TextView itemBuiltinPCBRepairingRegTv;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  public interface ItemClickListener {
    void onItemClick(DeviceEntity device);
  }
}
