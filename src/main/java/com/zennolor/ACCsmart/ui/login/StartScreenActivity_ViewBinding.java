/*
 * Binds the StartScreenActivity layout: it stores an image, a headline, a message, a content area
 * and two tappable views in the activity's fields. It sends taps on the demo and start views to
 * the activity's onClick. The demo view and the start button are found as plain Views and kept in
 * fields, so unbind can detach their listeners after nulling the activity's fields. Lookups fail
 * with IllegalStateException when an id is absent or the view has the wrong class.
 */
package com.zennolor.ACCsmart.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class StartScreenActivity_ViewBinding implements Unbinder {
    private StartScreenActivity target;
    /**
     * Holds the demo view only so unbind can clear its listener.
     */
    private View demoBtnView;
    private View startBtnView;

    @UiThread
    public StartScreenActivity_ViewBinding(final StartScreenActivity target, View source) {
        this.target = target;
        target.mStartScreenActivityCfcImage = Utils.findRequiredViewAsType(source, R.id.startScreenActivityCfcImage, "field 'mStartScreenActivityCfcImage'", ImageView.class);
        target.mStartScreenActivityHeadline = Utils.findRequiredViewAsType(source, R.id.startScreenActivityHeadline, "field 'mStartScreenActivityHeadline'", TextView.class);
        target.mStartScreenActivityMessage = Utils.findRequiredViewAsType(source, R.id.startScreenActivityMessage, "field 'mStartScreenActivityMessage'", TextView.class);
        // The demo control is cast to TextView, not Button, so any TextView in the layout with
        // this id is accepted.
        View view = Utils.findRequiredView(source, R.id.startScreenActivityDemoBtn, "field 'mStartScreenActivityDemoBtn' and method 'onClick'");
        target.mStartScreenActivityDemoBtn = Utils.castView(view, R.id.startScreenActivityDemoBtn, "field 'mStartScreenActivityDemoBtn'", TextView.class);
        this.demoBtnView = view;
        // Debounced, so a fast second tap is dropped before it reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The content area gets a field but no listener, so nothing here needs to be detached for
        // it.
        target.mStartScreenActivityContentArea = Utils.findRequiredViewAsType(source, R.id.startScreenActivityContentArea, "field 'mStartScreenActivityContentArea'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.startScreenActivityStartBtn, "field 'mStartScreenActivityStartBtn' and method 'onClick'");
        target.mStartScreenActivityStartBtn = Utils.castView(view2, R.id.startScreenActivityStartBtn, "field 'mStartScreenActivityStartBtn'", Button.class);
        this.startBtnView = view2;
        // Shares onClick with the demo view; the view passed in is what separates the two taps.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StartScreenActivity target = this.target;
        // Only the first unbind finds a non-null target; a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mStartScreenActivityCfcImage = null;
        target.mStartScreenActivityHeadline = null;
        target.mStartScreenActivityMessage = null;
        target.mStartScreenActivityDemoBtn = null;
        target.mStartScreenActivityContentArea = null;
        target.mStartScreenActivityStartBtn = null;
        // Detaching the listener matters because it captures the activity, which the view could
        // otherwise keep reachable.
        this.demoBtnView.setOnClickListener(null);
        this.demoBtnView = null;
        this.startBtnView.setOnClickListener(null);
        this.startBtnView = null;
    }
}
