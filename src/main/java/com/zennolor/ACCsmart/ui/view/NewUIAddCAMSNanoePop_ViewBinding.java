/*
 * Binds the single text view of a NewUIAddCAMSNanoePop from the layout and nulls it in unbind.
 */
package com.zennolor.ACCsmart.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class NewUIAddCAMSNanoePop_ViewBinding implements Unbinder {
  private NewUIAddCAMSNanoePop target;

  @UiThread
  public NewUIAddCAMSNanoePop_ViewBinding(NewUIAddCAMSNanoePop target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing from source or the view is not a TextView,
    // so the popup never receives a null here.
    target.dialogAddNewCamsNanoTv = Utils.findRequiredViewAsType(source, R.id.dialog_add_new_cams_nano_tv, "field 'dialogAddNewCamsNanoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUIAddCAMSNanoePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogAddNewCamsNanoTv = null;
  }
}
