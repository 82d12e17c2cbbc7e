/*
 * Binds the WPS setup guide screen: a content text, a top layout and a next button whose taps
 * reach the activity's onClick. The base guidance binding runs first in the constructor and last
 * in unbind, so base fields are set before this class's own and are cleared after them.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

/**
 * Cac ac wps setup guide activity view binding
 */
public class CACAcWPSSetupGuideActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcWPSSetupGuideActivity activity;
    /**
     * Kept so unbind can remove the listener even after cacWpsGuideBtnNext is set to null.
     */
    private View viewCacWpsGuideBtnNext;

    /**
     * Constructor
     *
     * @param target : CACAcWPSSetupGuideActivity
     * @param source : View
     */
    @UiThread
    public CACAcWPSSetupGuideActivity_ViewBinding(final CACAcWPSSetupGuideActivity target, View source) {
        super(target, source);

        activity = target;

        target.cacWpsGuideContent = Utils.findRequiredViewAsType(source, R.id.cac_wps_guide_content, "field 'cacWpsGuideContent'", TextView.class);
        // A plain View lookup comes first, then a checked cast to Button; a missing id or wrong
        // type ends binding with an error naming the field.
        View view = Utils.findRequiredView(source, R.id.cac_wps_guide_btn_next, "field 'cacWpsGuideBtnNext' and method 'onClick'");
        target.cacWpsGuideBtnNext = Utils.castView(view, R.id.cac_wps_guide_btn_next, "field 'cacWpsGuideBtnNext'", Button.class);
        viewCacWpsGuideBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cacWpsGuideTop = Utils.findRequiredViewAsType(source, R.id.cac_wps_guide_top, "field 'cacWpsGuideTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CACAcWPSSetupGuideActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling activity first makes a repeated unbind throw at the check above.
        activity = null;

        target.cacWpsGuideContent = null;
        target.cacWpsGuideBtnNext = null;
        target.cacWpsGuideTop = null;

        viewCacWpsGuideBtnNext.setOnClickListener(null);
        viewCacWpsGuideBtnNext = null;

        super.unbind();
    }
}
