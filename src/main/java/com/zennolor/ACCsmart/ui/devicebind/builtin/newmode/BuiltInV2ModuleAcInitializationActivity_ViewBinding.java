/*
 * Connects the initialization activity's eleven annotated view fields to the views under a given
 * root. The constructor looks each one up by id and writes it straight into the activity's
 * package-private field, and unbind sets them all back to null. A binding is built once and
 * unbound once, and the target reference tells the two states apart.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class BuiltInV2ModuleAcInitializationActivity_ViewBinding implements Unbinder {
    private BuiltInV2ModuleAcInitializationActivity target;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType. It throws an exception naming the
     * field if the id is absent from source or the view is not of the expected class. A layout
     * edit that drops or retypes one of these views therefore fails here, not later as a null.
     */
    @UiThread
    public BuiltInV2ModuleAcInitializationActivity_ViewBinding(BuiltInV2ModuleAcInitializationActivity target, View source) {
        this.target = target;

        target.builtinV2InitTitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_title_tv, "field 'builtinV2InitTitleTv'", TextView.class);
        target.builtinV2InitSubTitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_sub_title_tv, "field 'builtinV2InitSubTitleTv'", TextView.class);
        target.builtinV2InitStep1TitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_1_title_tv, "field 'builtinV2InitStep1TitleTv'", AutoSizeTextView.class);
        target.builtinV2InitStep1ContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_1_content_tv, "field 'builtinV2InitStep1ContentTv'", AutoSizeTextView.class);
        target.builtinV2InitStep2TitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_2_title_tv, "field 'builtinV2InitStep2TitleTv'", AutoSizeTextView.class);
        target.builtinV2InitStep2ContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_2_content_tv, "field 'builtinV2InitStep2ContentTv'", AutoSizeTextView.class);
        target.builtinV2InitStep3TitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_3_title_tv, "field 'builtinV2InitStep3TitleTv'", AutoSizeTextView.class);
        target.builtinV2InitStep3ContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_3_content_tv, "field 'builtinV2InitStep3ContentTv'", AutoSizeTextView.class);
        target.builtinV2InitStep3BottomContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_3_bottom_content_tv, "field 'builtinV2InitStep3BottomContentTv'", AutoSizeTextView.class);
        target.builtinV2InitStep4TitleTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_4_title_tv, "field 'builtinV2InitStep4TitleTv'", AutoSizeTextView.class);
        target.builtinV2InitStep4ContentTv = Utils.findRequiredViewAsType(source, R.id.builtin_v2_init_step_4_content_tv, "field 'builtinV2InitStep4ContentTv'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuiltInV2ModuleAcInitializationActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views, and nulling
        // this.target above drops this object's reference to the activity.
        target.builtinV2InitTitleTv = null;
        target.builtinV2InitSubTitleTv = null;
        target.builtinV2InitStep1TitleTv = null;
        target.builtinV2InitStep1ContentTv = null;
        target.builtinV2InitStep2TitleTv = null;
        target.builtinV2InitStep2ContentTv = null;
        target.builtinV2InitStep3TitleTv = null;
        target.builtinV2InitStep3ContentTv = null;
        target.builtinV2InitStep3BottomContentTv = null;
        target.builtinV2InitStep4TitleTv = null;
        target.builtinV2InitStep4ContentTv = null;
    }
}
