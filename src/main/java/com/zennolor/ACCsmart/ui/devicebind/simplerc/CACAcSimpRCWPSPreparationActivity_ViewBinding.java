/*
 * Binds the WPS preparation screen: it looks up two text views and a next button from the source
 * view, writes them into the activity, and passes the button's clicks through a debouncing
 * listener to the activity's onClick; unbind clears all of it.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcSimpRCWPSPreparationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcSimpRCWPSPreparationActivity target;

    private View btnNextView;

    @UiThread
    public CACAcSimpRCWPSPreparationActivity_ViewBinding(CACAcSimpRCWPSPreparationActivity target, View source) {
        super(target, source);
        this.target = target;
        target.cacWpsPrepContent = Utils.findRequiredViewAsType(source, R.id.cac_wps_prep_content, "field 'cacWpsPrepContent'", TextView.class);
        target.cacWpsPrepContent2 = Utils.findRequiredViewAsType(source, R.id.cac_wps_prep_content2, "field 'cacWpsPrepContent2'", TextView.class);
        target.cacWpsPrepBtnNext = Utils.castView(Utils.findRequiredView(source, R.id.cac_wps_prep_btnnext, "field 'cacWpsPrepBtnNext' and method 'onClick'"), R.id.cac_wps_prep_btnnext, "field 'cacWpsPrepBtnNext'", Button.class);
        btnNextView = target.cacWpsPrepBtnNext;
        // The anonymous listener captures the constructor's target argument, not the field, so it
        // keeps the activity reachable until unbind removes it.
        btnNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final CACAcSimpRCWPSPreparationActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cacWpsPrepContent = null;
        target.cacWpsPrepContent2 = null;
        target.cacWpsPrepBtnNext = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        // The base binding is cleared last, after this class has released its own views.
        super.unbind();
    }
}
