/*
 * Binds a NorriRiaListActivity layout's views by id into the activity's fields, sends taps on the
 * all-off and all-on views to the activity's onClick, and detaches both in unbind. Only those two
 * views get listeners, so only they are also kept in private fields where unbind can reach them.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class NorriRiaListActivity_ViewBinding implements Unbinder {
  private NorriRiaListActivity target;

  /**
   * This and allOnView are kept only so unbind can remove their listeners; both are null once
   * unbound.
   */
  private View allOffView;

  private View allOnView;

  /**
   * Runs on the main thread. A missing id or a view of the wrong type throws IllegalStateException
   * with the quoted description, so the layout must hold both the ListView device list and the
   * RecyclerView one.
   */
  @UiThread
  public NorriRiaListActivity_ViewBinding(NorriRiaListActivity target, View source) {
    this.target = target;

    View view;
    target.mNorriRiaListGroupName = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_group_name, "field 'mNorriRiaListGroupName'", TextView.class);
    target.mNorriRiaListDeviceList = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_device_list, "field 'mNorriRiaListDeviceList'", ListView.class);
    target.mNorriRiaListListHeaderName = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_list_header_name, "field 'mNorriRiaListListHeaderName'", TextView.class);
    target.mNorriRiaListListHeaderEdit = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_list_header_edit, "field 'mNorriRiaListListHeaderEdit'", TextView.class);
    target.mNorriRiaListListHeaderDelete = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_list_header_delete, "field 'mNorriRiaListListHeaderDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weekly_timer_all_off, "field 'mNorriRiaAllOff' and method 'onClick'");
    target.mNorriRiaAllOff = Utils.castView(view, R.id.weekly_timer_all_off, "field 'mNorriRiaAllOff'", AutoSizeTextView.class);
    allOffView = view;
    // A second tap arriving before the main thread re-enables clicks is dropped; both listeners
    // call the same onClick, which tells them apart only by the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekly_timer_all_on, "field 'mNorriRiaAllOn' and method 'onClick'");
    target.mNorriRiaAllOn = Utils.castView(view, R.id.weekly_timer_all_on, "field 'mNorriRiaAllOn'", AutoSizeTextView.class);
    allOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mNorriRiaPermission = Utils.findRequiredView(source, R.id.weekly_timer_permission, "field 'mNorriRiaPermission'");
    target.norriRiaListDeviceListNewUi = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_device_list_new_ui, "field 'norriRiaListDeviceListNewUi'", RecyclerView.class);
    target.norriRiaListListHeader = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_list_header, "field 'norriRiaListListHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target first makes a repeat call throw "Bindings already cleared."; an
    // overriding subclass must call super.
    NorriRiaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNorriRiaListGroupName = null;
    target.mNorriRiaListDeviceList = null;
    target.mNorriRiaListListHeaderName = null;
    target.mNorriRiaListListHeaderEdit = null;
    target.mNorriRiaListListHeaderDelete = null;
    target.mNorriRiaAllOff = null;
    target.mNorriRiaAllOn = null;
    target.mNorriRiaPermission = null;
    target.norriRiaListDeviceListNewUi = null;
    target.norriRiaListListHeader = null;

    // The anonymous listeners capture the activity, so removing them means the views no longer
    // keep it reachable and no later tap reaches onClick.
    allOffView.setOnClickListener(null);
    allOffView = null;
    allOnView.setOnClickListener(null);
    allOnView = null;
  }
}
