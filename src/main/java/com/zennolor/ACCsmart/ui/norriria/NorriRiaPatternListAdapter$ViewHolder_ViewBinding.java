/*
 * Fills the five views of one timer-pattern row into NorriRiaPatternListAdapter.ViewHolder by id,
 * and nulls them on unbind. A missing or mistyped view throws in the constructor, and unbind may
 * run only once.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class NorriRiaPatternListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NorriRiaPatternListAdapter.ViewHolder target;

  @UiThread
  public NorriRiaPatternListAdapter$ViewHolder_ViewBinding(NorriRiaPatternListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mNo = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNo'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.timer_time, "field 'mTime'", TextView.class);
    // The mode view is bound as an ImageView and the other four as TextViews, matching how the
    // adapter sets an icon resource on it and text on the rest.
    target.mMode = Utils.findRequiredViewAsType(source, R.id.timer_spot, "field 'mMode'", ImageView.class);
    target.mTemp = Utils.findRequiredViewAsType(source, R.id.timer_num_temp, "field 'mTemp'", TextView.class);
    target.mTemp2 = Utils.findRequiredViewAsType(source, R.id.timer_num_temp_2, "field 'mTemp2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NorriRiaPatternListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into the IllegalStateException above, not a
    // silent repeat.
    this.target = null;

    target.mNo = null;
    target.mTime = null;
    target.mMode = null;
    target.mTemp = null;
    target.mTemp2 = null;
  }
}
