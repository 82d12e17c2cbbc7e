/*
 * Links GuidanceStatusLightOFFActivity's five annotated fields to the views under a given root.
 * Each view is looked up by id and cast to its field's type. The WPS, AP and cancel buttons each
 * get a DebouncingOnClickListener that forwards the clicked view to the activity's onClick. unbind
 * clears the five fields and detaches the three listeners, and it throws if the binding was
 * already cleared.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class GuidanceStatusLightOFFActivity_ViewBinding implements Unbinder {
    private GuidanceStatusLightOFFActivity target;

    /**
     * One view is held per button listener, so unbind can detach each of the three.
     */
    private View wpsBtnView;

    private View apBtnView;

    private View cancelBtnView;

    @UiThread
    public GuidanceStatusLightOFFActivity_ViewBinding(final GuidanceStatusLightOFFActivity target, View source) {
        this.target = target;

        View view;
        // The two explanatory text views are bound without listeners; only the buttons get one.
        target.mGuidanceStatusLightOffWPS = Utils.findRequiredViewAsType(source, R.id.guidance_status_light_off_WPS, "field 'mGuidanceStatusLightOffWPS'", TextView.class);
        view = Utils.findRequiredView(source, R.id.guidance_status_light_off_btn_WPS, "field 'mGuidanceStatusLightOffBtnWPS' and method 'onClick'");
        target.mGuidanceStatusLightOffBtnWPS = Utils.castView(view, R.id.guidance_status_light_off_btn_WPS, "field 'mGuidanceStatusLightOffBtnWPS'", AutoSizeTextView.class);
        wpsBtnView = view;
        // Each listener passes the clicked view on, so onClick chooses the next screen by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound between the two buttons in layout order; as a plain text it gets no listener.
        target.mGuidanceStatusLightOffNoWPS = Utils.findRequiredViewAsType(source, R.id.guidance_status_light_off_no_WPS, "field 'mGuidanceStatusLightOffNoWPS'", TextView.class);
        view = Utils.findRequiredView(source, R.id.guidance_status_light_off_btn_AP, "field 'mGuidanceStatusLightOffBtnAP' and method 'onClick'");
        target.mGuidanceStatusLightOffBtnAP = Utils.castView(view, R.id.guidance_status_light_off_btn_AP, "field 'mGuidanceStatusLightOffBtnAP'", AutoSizeTextView.class);
        apBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.guidance_status_light_off_btn_cancel, "field 'mGuidanceStatusLightOffBtnCancel' and method 'onClick'");
        // The cancel button is cast to Button to match its field, while the other two buttons are
        // AutoSizeTextView.
        target.mGuidanceStatusLightOffBtnCancel = Utils.castView(view, R.id.guidance_status_light_off_btn_cancel, "field 'mGuidanceStatusLightOffBtnCancel'", Button.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because the first call sets target to null, a second unbind throws
        // IllegalStateException.
        GuidanceStatusLightOFFActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's bound fields are null, so any later access to them throws
        // NullPointerException.
        target.mGuidanceStatusLightOffWPS = null;
        target.mGuidanceStatusLightOffBtnWPS = null;
        target.mGuidanceStatusLightOffNoWPS = null;
        target.mGuidanceStatusLightOffBtnAP = null;
        target.mGuidanceStatusLightOffBtnCancel = null;

        // Detaching each listener drops the target reference that its anonymous class captured.
        wpsBtnView.setOnClickListener(null);
        wpsBtnView = null;
        apBtnView.setOnClickListener(null);
        apBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
    }
}
