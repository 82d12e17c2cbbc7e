/*
 * Binds the views of a V2ModuleAcInitializationActivity layout, including text views, images and
 * plain spacer views, into that activity's fields. Only v2InitNextBt gets a click listener, which
 * calls the activity's onClick. Each lookup is by integer id under the source view, and a missing
 * view or a wrong type stops the constructor with an exception. unbind may run once: it clears
 * every bound field and removes the single listener so that the view tree no longer refers to the
 * activity.
 */
package com.zennolor.ACCsmart.ui.devicebind.builtin.newmode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class V2ModuleAcInitializationActivity_ViewBinding implements Unbinder {
    private V2ModuleAcInitializationActivity target;
    /**
     * The only view that receives a listener, so it is the only view unbind has to detach.
     */
    private View nextBtView;

    @UiThread
    public V2ModuleAcInitializationActivity_ViewBinding(final V2ModuleAcInitializationActivity target, View source) {
        this.target = target;
        // Two fields are plain TextViews and the step texts are AutoSizeTextViews. Each type is
        // checked at lookup, so changing a view's class in the layout requires changing the type
        // here.
        target.v2InitTitleTv = Utils.findRequiredViewAsType(source, 2131297019, "field 'v2InitTitleTv'", TextView.class);
        target.v2InitSubTitleTv = Utils.findRequiredViewAsType(source, 2131297018, "field 'v2InitSubTitleTv'", TextView.class);
        target.v2InitStep1TitleTv = Utils.findRequiredViewAsType(source, 2131297008, "field 'v2InitStep1TitleTv'", AutoSizeTextView.class);
        target.v2InitStep1ContentTv = Utils.findRequiredViewAsType(source, 2131297007, "field 'v2InitStep1ContentTv'", AutoSizeTextView.class);
        target.v2InitStep2TitleTv = Utils.findRequiredViewAsType(source, 2131297010, "field 'v2InitStep2TitleTv'", AutoSizeTextView.class);
        target.v2InitStep2ContentTv = Utils.findRequiredViewAsType(source, 2131297009, "field 'v2InitStep2ContentTv'", AutoSizeTextView.class);
        target.v2InitStep3TitleTv = Utils.findRequiredViewAsType(source, 2131297014, "field 'v2InitStep3TitleTv'", AutoSizeTextView.class);
        target.v2InitStep3ContentTv = Utils.findRequiredViewAsType(source, 2131297012, "field 'v2InitStep3ContentTv'", AutoSizeTextView.class);
        target.v2InitStep3BottomContentTv = Utils.findRequiredViewAsType(source, 2131297011, "field 'v2InitStep3BottomContentTv'", AutoSizeTextView.class);
        target.v2InitStep3Iv = Utils.findRequiredViewAsType(source, 2131297013, "field 'v2InitStep3Iv'", ImageView.class);
        // findRequiredView returns a View without a cast, so these spacer fields only have to
        // exist in the layout, whatever their class.
        target.v2InitSpace9 = Utils.findRequiredView(source, 2131296993, "field 'v2InitSpace9'");
        target.v2InitStep4Iv = Utils.findRequiredViewAsType(source, 2131297016, "field 'v2InitStep4Iv'", ImageView.class);
        target.v2InitSpace13 = Utils.findRequiredView(source, 2131297001, "field 'v2InitSpace13'");
        // v2linerNextBtn is bound as a plain View without a listener. Taps on it do not reach
        // onClick unless the activity attaches a handler itself.
        target.v2linerNextBtn = Utils.findRequiredView(source, 2131298608, "field 'v2linerNextBtn'");
        // The raw View is kept because it is both cast into the field and given the listener.
        View view = Utils.findRequiredView(source, 2131296997, "field 'v2InitNextBt' and method 'onClick'");
        target.v2InitNextBt = Utils.castView(view, 2131296997, "field 'v2InitNextBt'", AutoSizeTextView.class);
        this.nextBtView = view;
        // Debounced, so repeated taps within one main-thread cycle trigger a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The lookups after the listener still happen inside the constructor. Every field listed
        // here must be present before the activity can use any of them.
        target.v2InitSpace14 = Utils.findRequiredView(source, 2131297002, "field 'v2InitSpace14'");
        target.v2InitScroll = Utils.findRequiredViewAsType(source, 2131296998, "field 'v2InitScroll'", NestedScrollView.class);
        target.v2InitStep4TitleTv = Utils.findRequiredViewAsType(source, 2131297017, "field 'v2InitStep4TitleTv'", AutoSizeTextView.class);
        target.v2InitSpace10 = Utils.findRequiredView(source, 2131296984, "field 'v2InitSpace10'");
        target.v2InitStep4ContentTv = Utils.findRequiredViewAsType(source, 2131297015, "field 'v2InitStep4ContentTv'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target first makes any later unbind call throw "Bindings already cleared."
        V2ModuleAcInitializationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.v2InitTitleTv = null;
        target.v2InitSubTitleTv = null;
        target.v2InitStep1TitleTv = null;
        target.v2InitStep1ContentTv = null;
        target.v2InitStep2TitleTv = null;
        target.v2InitStep2ContentTv = null;
        target.v2InitStep3TitleTv = null;
        target.v2InitStep3ContentTv = null;
        target.v2InitStep3BottomContentTv = null;
        target.v2InitStep3Iv = null;
        target.v2InitSpace9 = null;
        target.v2InitStep4Iv = null;
        target.v2InitSpace13 = null;
        target.v2linerNextBtn = null;
        target.v2InitNextBt = null;
        target.v2InitSpace14 = null;
        target.v2InitScroll = null;
        target.v2InitStep4TitleTv = null;
        target.v2InitSpace10 = null;
        target.v2InitStep4ContentTv = null;
        // Detaching the listener drops the anonymous class that captured target.
        this.nextBtView.setOnClickListener(null);
        this.nextBtView = null;
    }
}
