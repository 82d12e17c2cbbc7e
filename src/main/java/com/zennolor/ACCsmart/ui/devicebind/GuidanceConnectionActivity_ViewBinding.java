/*
 * Binds the guidance connection screen on top of the shared header: two texts and a next button
 * whose clicks go to the activity's onClick. unbind clears those fields, detaches the button's
 * listener, then lets the parent clear the header.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class GuidanceConnectionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  private GuidanceConnectionActivity target;

  /**
   * Kept so unbind can remove the next button's listener after the activity field has been nulled.
   */
  private View viewBtnNext;

  @UiThread
  public GuidanceConnectionActivity_ViewBinding(final GuidanceConnectionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mGuidanceConnectionOnText = Utils.findRequiredViewAsType(source, R.id.layout_guidance_connection_on_text, "field 'mGuidanceConnectionOnText'", TextView.class);
    // A single lookup as a View serves both the button field and its click binding. A missing id
    // or a non-Button view makes binding throw.
    view = Utils.findRequiredView(source, R.id.layout_guidance_connection_btn_next, "field 'mGuidanceConnectionBtnNext' and method 'onClick'");
    target.mGuidanceConnectionBtnNext = Utils.castView(view, R.id.layout_guidance_connection_btn_next, "field 'mGuidanceConnectionBtnNext'", Button.class);
    viewBtnNext = view;
    // Debounced so rapid repeat taps on next reach target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGuidanceConnectionOffText = Utils.findRequiredViewAsType(source, R.id.layout_guidance_connection_off_text, "field 'mGuidanceConnectionOffText'", TextView.class);
  }

  @Override
  public void unbind() {
    GuidanceConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuidanceConnectionOnText = null;
    target.mGuidanceConnectionBtnNext = null;
    target.mGuidanceConnectionOffText = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    // The parent's unbind runs last to clear the header fields and its own target.
    super.unbind();
  }
}
