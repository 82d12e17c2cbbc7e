/*
 * Binds the pair list RecyclerView of a PairListActivity into its pairedListRecycler field. unbind
 * nulls that field and throws if called twice.
 */
package com.zennolor.ACCsmart.ui.cams;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class PairListActivity_ViewBinding implements Unbinder {
  private PairListActivity target;

  @UiThread
  public PairListActivity_ViewBinding(PairListActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no paired_list_recycler or that view is not a
    // RecyclerView.
    target.pairedListRecycler = Utils.findRequiredViewAsType(source, R.id.paired_list_recycler, "field 'pairedListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PairListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pairedListRecycler = null;
  }
}
