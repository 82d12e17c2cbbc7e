/*
 * Connects an AppSettingsActivity to its layout. The constructor looks up the language title, the
 * language spinner and the confirm button under the given root view, stores them on the activity,
 * and routes confirm clicks to its onClick. unbind undoes all of this once.
 */
package com.zennolor.ACCsmart.ui.appsettings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindow;

public class AppSettingsActivity_ViewBinding implements Unbinder {
  private AppSettingsActivity target;

  /**
   * Kept apart from the activity's confirmButton field so unbind can still detach the listener
   * after that field has been nulled.
   */
  private View viewConfirmBtn;

  @UiThread
  public AppSettingsActivity_ViewBinding(final AppSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.languageTitle = Utils.findRequiredViewAsType(source, R.id.app_setting_language_title, "field 'mAppSettingLanguageTitle'", TextView.class);
    target.languageSpinner = Utils.findRequiredViewAsType(source, R.id.app_settings_language_spinner, "field 'mAppSettingsLanguageSpinner'", SpinnerPopupWindow.class);
    // Fetched as a plain View first because the same reference feeds the typed field, the listener
    // and viewConfirmBtn. A missing id makes ButterKnife throw IllegalStateException.
    view = Utils.findRequiredView(source, R.id.app_settings_confirm_btn, "field 'mAppSettingsConfirmBtn' and method 'onClick'");
    target.confirmButton = Utils.castView(view, R.id.app_settings_confirm_btn, "field 'mAppSettingsConfirmBtn'", Button.class);
    viewConfirmBtn = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageTitle = null;
    target.languageSpinner = null;
    target.confirmButton = null;

    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
