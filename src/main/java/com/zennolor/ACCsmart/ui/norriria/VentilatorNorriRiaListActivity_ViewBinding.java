/*
 * Wires the list activity's fields to views found in a source view, and routes clicks on the
 * all-off and all-on controls into the activity's single onClick handler. The constructor looks up
 * each required view by id and casts it to the field's type. It also keeps the two clickable views
 * so unbind can detach their listeners later. unbind reverses this work: it clears every field on
 * the activity and both listeners, and it may run only once per binding. Each lookup throws if its
 * id is missing from the source layout, so the layout and these ids must change together.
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

public class VentilatorNorriRiaListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private VentilatorNorriRiaListActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity's own field for this
   * control is cleared separately.
   */
  private View allOffView;

  private View allOnView;

  @UiThread
  public VentilatorNorriRiaListActivity_ViewBinding(final VentilatorNorriRiaListActivity target,
      View source) {
    this.target = target;

    // A plain View is needed for the clickable controls because the same reference feeds the typed
    // field, the stored copy and the listener.
    View view;
    target.mNorriRiaListGroupName = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_group_name, "field 'mNorriRiaListGroupName'", TextView.class);
    target.mNorriRiaListDeviceList = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_device_list, "field 'mNorriRiaListDeviceList'", ListView.class);
    target.mNorriRiaListListHeaderName = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_list_header_name, "field 'mNorriRiaListListHeaderName'", TextView.class);
    target.mNorriRiaListListHeaderEdit = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_list_header_edit, "field 'mNorriRiaListListHeaderEdit'", TextView.class);
    target.mNorriRiaListListHeaderDelete = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_list_header_delete, "field 'mNorriRiaListListHeaderDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weekly_timer_all_off, "field 'mNorriRiaAllOff' and method 'onClick'");
    target.mNorriRiaAllOff = Utils.castView(view, R.id.weekly_timer_all_off, "field 'mNorriRiaAllOff'", AutoSizeTextView.class);
    allOffView = view;
    // Both controls share target.onClick, so the activity must tell them apart by the clicked
    // view, for example by its id. The debouncing wrapper drops repeat clicks that arrive before
    // its posted re-enable runs.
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
    target.mNorriRiaPermission = Utils.findRequiredView(source, R.id.weekly_time_permission, "field 'mNorriRiaPermission'");
    target.ventilatorNorriRiaListNewUiList = Utils.findRequiredViewAsType(source, R.id.new_ui_ventilator_weekly_list_list, "field 'ventilatorNorriRiaListNewUiList'", RecyclerView.class);
    target.ventilatorNorriRiaListListHeader = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_list_header, "field 'ventilatorNorriRiaListListHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VentilatorNorriRiaListActivity target = this.target;
    // A second call fails here instead of passing silently, because the target has already been
    // released.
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
    target.ventilatorNorriRiaListNewUiList = null;
    target.ventilatorNorriRiaListListHeader = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity through
    // the captured target.
    allOffView.setOnClickListener(null);
    allOffView = null;
    allOnView.setOnClickListener(null);
    allOnView = null;
  }
}
