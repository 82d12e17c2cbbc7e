/*
 * Binds the WPS setup guide screen: four step text views, one image and a next button are required
 * from the source view and assigned to the activity, and clicks on the button reach the activity's
 * onClick. The base binding's constructor runs first and its unbind runs last, so its views are
 * bound before this class's views and released after them. unbind may be called once; it nulls
 * every field and detaches the listener.
 */
package com.zennolor.ACCsmart.ui.devicebind.simplerc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity_ViewBinding;

public class CACAcSimpRCWPSSetupGuideActivity_ViewBinding extends GuidanceBaseActivity_ViewBinding {
    private CACAcSimpRCWPSSetupGuideActivity target;

    private View btnNextView;

    @UiThread
    public CACAcSimpRCWPSSetupGuideActivity_ViewBinding(CACAcSimpRCWPSSetupGuideActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each required lookup throws if the id is absent or the view has the wrong class, so an
        // exception here aborts construction with the earlier fields already assigned.
        target.cacWpsGuideStep1 = Utils.findRequiredViewAsType(source, R.id.cac_wps_guide_step1, "field 'cacWpsGuideStep1'", TextView.class);
        target.cacWpsGuideStep1Img = Utils.findRequiredViewAsType(source, R.id.cac_wps_guide_step1_img, "field 'cacWpsGuideStep1Img'", ImageView.class);
        target.cacWpsGuideStep2 = Utils.findRequiredViewAsType(source, R.id.cac_wps_guide_step2, "field 'cacWpsGuideStep2'", TextView.class);
        target.cacWpsGuideStep3 = Utils.findRequiredViewAsType(source, R.id.cac_wps_guide_step3, "field 'cacWpsGuideStep3'", TextView.class);
        target.cacWpsGuideStep4 = Utils.findRequiredViewAsType(source, R.id.cac_wps_guide_step4, "field 'cacWpsGuideStep4'", TextView.class);
        target.cacWpsGuideBtnNext = Utils.castView(Utils.findRequiredView(source, R.id.cac_wps_guide_btnnext, "field 'cacWpsGuideBtnNext' and method 'onClick'"), R.id.cac_wps_guide_btnnext, "field 'cacWpsGuideBtnNext'", Button.class);
        btnNextView = target.cacWpsGuideBtnNext;
        btnNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        final CACAcSimpRCWPSSetupGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cacWpsGuideStep1 = null;
        target.cacWpsGuideStep1Img = null;
        target.cacWpsGuideStep2 = null;
        target.cacWpsGuideStep3 = null;
        target.cacWpsGuideStep4 = null;
        target.cacWpsGuideBtnNext = null;
        // Removing the listener drops the listener's hold on the activity, which nulling the field
        // alone does not release.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        super.unbind();
    }
}
