/*
 * Stores the hour picker, the minute picker, the title and the OK button of NorriRiaTimeActivity
 * into its fields, and sends OK taps to the activity's onClick. The OK button is kept in its own
 * field so that unbind can remove its listener. unbind nulls the activity's fields, then the
 * listener, and throws if called twice.
 */
package com.zennolor.ACCsmart.ui.norriria;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.NumberPickerView;

/**
 * Binds the hour and minute pickers, the title and the OK button of NorriRiaTimeActivity.
 */
public class NorriRiaTimeActivity_ViewBinding implements Unbinder {
  private NorriRiaTimeActivity target;

  /**
   * Holds the OK button as a plain View only so that unbind can clear its listener.
   */
  private View okButtonView;

  @UiThread
  public NorriRiaTimeActivity_ViewBinding(NorriRiaTimeActivity target, View source) {
    this.target = target;

    target.mHourPicker = Utils.findRequiredViewAsType(source, R.id.hour_picker, "field 'mHourPicker'", NumberPickerView.class);
    target.mMinutePicker = Utils.findRequiredViewAsType(source, R.id.minute_picker, "field 'mMinutePicker'", NumberPickerView.class);
    target.mNorriRiaTimeTitle = Utils.findRequiredViewAsType(source, R.id.weekly_timer_time_title, "field 'mNorriRiaTimeTitle'", TextView.class);
    okButtonView = Utils.findRequiredView(source, R.id.weekly_timer_time_ok_button, "field 'mNorriRiaTimeOkButton' and method 'onClick'");
    target.mNorriRiaTimeOkButton = Utils.castView(okButtonView, R.id.weekly_timer_time_ok_button, "field 'mNorriRiaTimeOkButton'", Button.class);
    // Clicks go through a debouncing listener, so a rapid second tap on OK is dropped before it
    // reaches onClick.
    okButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NorriRiaTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHourPicker = null;
    target.mMinutePicker = null;
    target.mNorriRiaTimeTitle = null;
    target.mNorriRiaTimeOkButton = null;

    // Without this step the listener would keep its reference to the activity after unbind.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
