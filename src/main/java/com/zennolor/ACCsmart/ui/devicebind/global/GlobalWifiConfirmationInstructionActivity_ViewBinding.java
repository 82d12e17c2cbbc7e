/*
 * Binds the views of the global Wi-Fi confirmation instruction screen to fields on its activity
 * and sends clicks from four buttons to the activity's onClick(View). The constructor calls super
 * first so the base binding is set up, then looks up each id inside source. A missing id or a view
 * of the wrong type throws instead of leaving a field null. unbind reverses this and may run only
 * once: it clears every field it set, detaches the listeners and then lets the base binding clear
 * its own.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GlobalWifiConfirmationInstructionActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity and detect a second call; the first unbind sets it
   * to null.
   */
  private GlobalWifiConfirmationInstructionActivity target;

  /**
   * Kept only so unbind can detach this button's click listener after the activity's fields are
   * nulled; the three View fields below serve the same purpose.
   */
  private View btnOffView;

  private View btnOnView;

  private View btnBlinkView;

  private View btnCancelView;

  @UiThread
  public GlobalWifiConfirmationInstructionActivity_ViewBinding(GlobalWifiConfirmationInstructionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the field and appears only in the IllegalStateException thrown when
    // the id is absent from source or the view has another type.
    target.globalInitConnContent = Utils.findRequiredViewAsType(source, R.id.global_init_conn_content, "field 'globalInitConnContent'", TextView.class);
    target.globalInitConnImage = Utils.findRequiredViewAsType(source, R.id.global_init_conn_image, "field 'globalInitConnImage'", ImageView.class);
    target.globalInitConnImageInfo = Utils.findRequiredViewAsType(source, R.id.global_init_conn_image_info, "field 'globalInitConnImageInfo'", TextView.class);
    // For a clickable view, a single lookup returns a plain View, which is cast for the typed
    // field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.global_init_conn_btn_off, "field 'globalInitConnBtnOff' and method 'onClick'");
    target.globalInitConnBtnOff = Utils.castView(view, R.id.global_init_conn_btn_off, "field 'globalInitConnBtnOff'", AutoSizeTextView.class);
    btnOffView = view;
    // The listener captures the constructor's target parameter rather than the field, so it keeps
    // the activity reachable until unbind removes it. Debouncing drops a click on any debounced
    // view that arrives before the main thread runs the re-enable posted by the previous click, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons share this handler, so the activity must tell them apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_init_conn_btn_on, "field 'globalInitConnBtnOn' and method 'onClick'");
    target.globalInitConnBtnOn = Utils.castView(view, R.id.global_init_conn_btn_on, "field 'globalInitConnBtnOn'", AutoSizeTextView.class);
    btnOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_init_conn_btn_blink, "field 'globalInitConnBtnBlink' and method 'onClick'");
    target.globalInitConnBtnBlink = Utils.castView(view, R.id.global_init_conn_btn_blink, "field 'globalInitConnBtnBlink'", AutoSizeTextView.class);
    btnBlinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_init_conn_cancel_btn, "field 'globalInitConnCancelBtn' and method 'onClick'");
    target.globalInitConnCancelBtn = Utils.castView(view, R.id.global_init_conn_cancel_btn, "field 'globalInitConnCancelBtn'", AutoSizeTextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.globalInitConnContentLay = Utils.findRequiredViewAsType(source, R.id.global_init_conn_content_lay, "field 'globalInitConnContentLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is nulled next, and the local is still needed to clear
    // the activity's fields.
    GlobalWifiConfirmationInstructionActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on View fields that are
    // already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.globalInitConnContent = null;
    target.globalInitConnImage = null;
    target.globalInitConnImageInfo = null;
    target.globalInitConnBtnOff = null;
    target.globalInitConnBtnOn = null;
    target.globalInitConnBtnBlink = null;
    target.globalInitConnCancelBtn = null;
    target.globalInitConnContentLay = null;

    // Removing the listener drops the anonymous class's reference to the activity, so a view that
    // outlives the activity does not keep it alive.
    btnOffView.setOnClickListener(null);
    btnOffView = null;
    btnOnView.setOnClickListener(null);
    btnOnView = null;
    btnBlinkView.setOnClickListener(null);
    btnBlinkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    // Runs last, so the base binding clears its views after this class's, the reverse of the
    // constructor order.
    super.unbind();
  }
}
