/*
 * Binds seven views of a NorriRiaFragment layout into the fragment's fields and clears them again
 * in unbind; no click listeners are set, so the constructor and unbind are the whole flow.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.VentilatorNorriRiaPatternView;
import com.zennolor.ACCsmart.ui.view.NorriRiaPatternView;

public class NorriRiaFragment_ViewBinding implements Unbinder {
  private NorriRiaFragment target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field if source lacks the id or the
   * view is not of the requested type; both the NorriRiaPatternView and the
   * VentilatorNorriRiaPatternView graph are required, so the layout must contain both.
   */
  @UiThread
  public NorriRiaFragment_ViewBinding(NorriRiaFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPatternList = Utils.findRequiredViewAsType(source, R.id.view_pattern_list, "field 'mPatternList'", ListView.class);
    target.mPatternGraph = Utils.findRequiredViewAsType(source, R.id.pattern_graph, "field 'mPatternGraph'", NorriRiaPatternView.class);
    target.ventilatorNorriRiaGraph = Utils.findRequiredViewAsType(source, R.id.ventilator_weekly_timer_graph, "field 'ventilatorNorriRiaGraph'", VentilatorNorriRiaPatternView.class);
    target.mNorriRiaListHeaderName = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_header_name, "field 'mNorriRiaListHeaderName'", TextView.class);
    target.mNorriRiaListHeaderTime = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_header_time, "field 'mNorriRiaListHeaderTime'", TextView.class);
    target.mNorriRiaListHeaderSettings = Utils.findRequiredViewAsType(source, R.id.weekly_timer_list_header_settings, "field 'mNorriRiaListHeaderSettings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a repeat call fail with "Bindings already cleared."; after
    // this the fragment's seven view fields read as null.
    NorriRiaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPatternList = null;
    target.mPatternGraph = null;
    target.ventilatorNorriRiaGraph = null;
    target.mNorriRiaListHeaderName = null;
    target.mNorriRiaListHeaderTime = null;
    target.mNorriRiaListHeaderSettings = null;
  }
}
