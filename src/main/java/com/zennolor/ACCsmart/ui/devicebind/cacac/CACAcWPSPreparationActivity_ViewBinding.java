/*
 * Binds the WPS preparation screen: two content texts and a next button that forwards clicks to
 * the activity's onClick. Binding runs base guidance views first and then these; unbind undoes it
 * in reverse.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcWPSPreparationActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcWPSPreparationActivity activity;
    /**
     * Raw button view kept so its listener can be cleared in unbind after the typed field is
     * nulled.
     */
    private View viewCacWpsPrepBtnNext;

    @UiThread
    public CACAcWPSPreparationActivity_ViewBinding(final CACAcWPSPreparationActivity target, View source) {
        super(target, source);

        activity = target;

        target.cacWpsPrepContent = Utils.findRequiredViewAsType(source, R.id.cac_wps_prep_content, "field 'cacWpsPrepContent'", TextView.class);
        // Second content text with its own id; both texts must exist in the layout or binding
        // fails.
        target.cacWpsPrepContent2 = Utils.findRequiredViewAsType(source, R.id.cac_wps_prep_content_2, "field 'cacWpsPrepContent2'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.cac_wps_prep_btn_next, "field 'cacWpsPrepBtnNext' and method 'onClick'");
        target.cacWpsPrepBtnNext = Utils.castView(view, R.id.cac_wps_prep_btn_next, "field 'cacWpsPrepBtnNext'", Button.class);
        viewCacWpsPrepBtnNext = view;
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CACAcWPSPreparationActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.cacWpsPrepContent = null;
        target.cacWpsPrepContent2 = null;
        target.cacWpsPrepBtnNext = null;

        // Clearing the listener breaks that reference; calling unbind twice throws before reaching
        // here.
        viewCacWpsPrepBtnNext.setOnClickListener(null);
        viewCacWpsPrepBtnNext = null;

        super.unbind();
    }
}
