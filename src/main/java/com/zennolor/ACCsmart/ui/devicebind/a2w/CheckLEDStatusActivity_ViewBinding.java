/*
 * Connects the LED-status screen's layout to its activity and takes that connection down again.
 * The constructor looks up each view by id in an already-inflated source view, writes it into the
 * activity's fields and attaches a click handler to six of them. Each of those six handlers calls
 * the activity's single onClick method. unbind reverses this: it nulls every field it filled, then
 * removes the click handlers. The object supports one bind followed by one unbind.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.A2WStepProgressView;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class CheckLEDStatusActivity_ViewBinding implements Unbinder {
    private CheckLEDStatusActivity target;

    /**
     * These six fields hold the clickable views only so that unbind can still remove their
     * listeners after it has nulled the activity's own fields.
     */
    private View blinkingView;
    private View blinkingRadioView;
    private View lightingView;
    private View lightingRadioView;
    private View offView;
    private View offRadioView;

    /**
     * Must run on the UI thread after the layout holding these ids has been inflated into source.
     * Each lookup throws IllegalStateException if the id is missing or the view has another type,
     * and the quoted text names the field in that message.
     */
    @UiThread
    public CheckLEDStatusActivity_ViewBinding(final CheckLEDStatusActivity target, View source) {
        this.target = target;

        View view;
        target.checkLedStatusProgress = Utils.findRequiredViewAsType(source, R.id.check_led_status_progress, "field 'checkLedStatusProgress'", A2WStepProgressView.class);
        target.checkLedStatusStepContent = Utils.findRequiredViewAsType(source, R.id.check_led_status_step_content, "field 'checkLedStatusStepContent'", AutoSizeTextView.class);
        target.checkLedStatusContent = Utils.findRequiredViewAsType(source, R.id.check_led_status_content, "field 'checkLedStatusContent'", AutoSizeTextView.class);
        // The lookup and the cast are separate steps here because the plain View is also kept in
        // lightingRadioView for listener removal.
        view = Utils.findRequiredView(source, R.id.bt_check_led_status_lighting_radio, "field 'btCheckLedStatusLightingRadio' and method 'onClick'");
        target.btCheckLedStatusLightingRadio = Utils.castView(view, R.id.bt_check_led_status_lighting_radio, "field 'btCheckLedStatusLightingRadio'", RadioButton.class);
        lightingRadioView = view;
        // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable
        // has run on the main thread, so two quick taps cannot both reach onClick. The anonymous
        // class holds a reference to target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same method with the clicked view, so onClick has to
                // work out which control was tapped from v.
                target.onClick(v);
            }
        });
        target.checkLedStatusLighting = Utils.findRequiredViewAsType(source, R.id.check_led_status_lighting, "field 'checkLedStatusLighting'", AutoSizeTextView.class);
        target.checkLedStatusLightingContent = Utils.findRequiredViewAsType(source, R.id.check_led_status_lighting_content, "field 'checkLedStatusLightingContent'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.bt_check_led_status_off_radio, "field 'btCheckLedStatusOffRadio' and method 'onClick'");
        target.btCheckLedStatusOffRadio = Utils.castView(view, R.id.bt_check_led_status_off_radio, "field 'btCheckLedStatusOffRadio'", RadioButton.class);
        offRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.checkLedStatusOff = Utils.findRequiredViewAsType(source, R.id.check_led_status_off, "field 'checkLedStatusOff'", AutoSizeTextView.class);
        target.checkLedStatusOffContent = Utils.findRequiredViewAsType(source, R.id.check_led_status_off_content, "field 'checkLedStatusOffContent'", AutoSizeTextView.class);
        view = Utils.findRequiredView(source, R.id.bt_check_led_status_blinking_radio, "field 'btCheckLedStatusBlinkingRadio' and method 'onClick'");
        target.btCheckLedStatusBlinkingRadio = Utils.castView(view, R.id.bt_check_led_status_blinking_radio, "field 'btCheckLedStatusBlinkingRadio'", RadioButton.class);
        blinkingRadioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.checkLedStatusBlinking = Utils.findRequiredViewAsType(source, R.id.check_led_status_blinking, "field 'checkLedStatusBlinking'", AutoSizeTextView.class);
        target.checkLedStatusBlinkingContent = Utils.findRequiredViewAsType(source, R.id.check_led_status_blinking_content, "field 'checkLedStatusBlinkingContent'", AutoSizeTextView.class);
        // The row layouts are clickable as well as the radio buttons inside them, and both lead to
        // the same onClick.
        view = Utils.findRequiredView(source, R.id.bt_check_led_status_lighting, "field 'btCheckLedStatusLighting' and method 'onClick'");
        target.btCheckLedStatusLighting = Utils.castView(view, R.id.bt_check_led_status_lighting, "field 'btCheckLedStatusLighting'", LinearLayout.class);
        lightingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_check_led_status_off, "field 'btCheckLedStatusOff' and method 'onClick'");
        target.btCheckLedStatusOff = Utils.castView(view, R.id.bt_check_led_status_off, "field 'btCheckLedStatusOff'", LinearLayout.class);
        offView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_check_led_status_blinking, "field 'btCheckLedStatusBlinking' and method 'onClick'");
        target.btCheckLedStatusBlinking = Utils.castView(view, R.id.bt_check_led_status_blinking, "field 'btCheckLedStatusBlinking'", LinearLayout.class);
        blinkingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the activity's view fields and detaches the listeners. A second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CheckLEDStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // this.target is cleared before any other work, so a repeated call fails at the null check
        // instead of touching released views.
        this.target = null;

        target.checkLedStatusProgress = null;
        target.checkLedStatusStepContent = null;
        target.checkLedStatusContent = null;
        target.btCheckLedStatusLightingRadio = null;
        target.checkLedStatusLighting = null;
        target.checkLedStatusLightingContent = null;
        target.btCheckLedStatusOffRadio = null;
        target.checkLedStatusOff = null;
        target.checkLedStatusOffContent = null;
        target.btCheckLedStatusBlinkingRadio = null;
        target.checkLedStatusBlinking = null;
        target.checkLedStatusBlinkingContent = null;
        target.btCheckLedStatusLighting = null;
        target.btCheckLedStatusOff = null;
        target.btCheckLedStatusBlinking = null;

        // Setting the listener to null drops the anonymous listener and its captured target. Views
        // that outlive the binding then no longer keep the activity reachable.
        lightingRadioView.setOnClickListener(null);
        lightingRadioView = null;
        offRadioView.setOnClickListener(null);
        offRadioView = null;
        blinkingRadioView.setOnClickListener(null);
        blinkingRadioView = null;
        lightingView.setOnClickListener(null);
        lightingView = null;
        offView.setOnClickListener(null);
        offView = null;
        blinkingView.setOnClickListener(null);
        blinkingView = null;
    }
}
