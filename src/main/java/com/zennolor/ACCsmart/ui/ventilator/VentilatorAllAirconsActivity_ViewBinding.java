/*
 * Binds the views of VentilatorAllAirconsActivity's layout into the activity's fields. It also
 * sends taps on the all-off and all-on buttons to the activity's onViewClicked, using Butterknife
 * helpers. The constructor does every lookup at once against the given root view. unbind later
 * clears the fields and both listeners, and a second call to it throws.
 */
package com.zennolor.ACCsmart.ui.ventilator;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class VentilatorAllAirconsActivity_ViewBinding implements Unbinder {

    private VentilatorAllAirconsActivity activity;

    /**
     * This field and allOnBtnView keep the two clickable views so that unbind can still reach them
     * after the activity's own button fields are nulled.
     */
    private View allOffBtnView;

    private View allOnBtnView;

    @UiThread
    public VentilatorAllAirconsActivity_ViewBinding(VentilatorAllAirconsActivity frag, View source) {
        this.activity = frag;
        // Each required lookup throws IllegalStateException if the id is missing under source or
        // the view has the wrong type. The error names the quoted field, so a broken layout fails
        // here rather than as a later null.
        frag.mVentilatorAllLabelNameTv = Utils.findRequiredViewAsType(source, R.id.ventilator_all_label_name_tv, "field 'mVentilatorAllLabelNameTv'", TextView.class);
        frag.mVentilatorAllRc = Utils.findRequiredViewAsType(source, R.id.ventilator_all_rc, "field 'mVentilatorAllRc'", ListView.class);
        frag.ventilatorAllNewUiList = Utils.findRequiredViewAsType(source, R.id.ventilator_all_new_ui_list, "field 'ventilatorAllNewUiList'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ventilator_all_bottom_all_off_btn, "field 'mVentilatorAllBottomAllOffBtn' and method 'onViewClicked'");
        frag.mVentilatorAllBottomAllOffBtn = Utils.castView(view, R.id.ventilator_all_bottom_all_off_btn, "field 'mVentilatorAllBottomAllOffBtn'", AutoSizeTextView.class);
        allOffBtnView = view;
        // Both buttons call the same onViewClicked, so the activity has to tell them apart by the
        // view it is passed. The debouncing listener drops a tap that arrives before the previous
        // one's re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ventilator_all_bottom_all_on_btn, "field 'mVentilatorAllBottomAllOnBtn' and method 'onViewClicked'");
        frag.mVentilatorAllBottomAllOnBtn = Utils.castView(view, R.id.ventilator_all_bottom_all_on_btn, "field 'mVentilatorAllBottomAllOnBtn'", AutoSizeTextView.class);
        allOnBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                frag.onViewClicked(p0);
            }
        });
        frag.ventilatorAllNewUiDivider = Utils.findRequiredView(source, R.id.ventilator_all_new_ui_divider, "field 'ventilatorAllNewUiDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VentilatorAllAirconsActivity frag = activity;
        if (frag == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is nulled first, so any repeat call hits the exception above.
        activity = null;
        frag.mVentilatorAllLabelNameTv = null;
        frag.mVentilatorAllRc = null;
        frag.ventilatorAllNewUiList = null;
        frag.mVentilatorAllBottomAllOffBtn = null;
        frag.mVentilatorAllBottomAllOnBtn = null;
        frag.ventilatorAllNewUiDivider = null;

        // The anonymous listener captures the activity, so detaching it keeps this view from
        // holding the activity or passing taps to it.
        allOffBtnView.setOnClickListener(null);
        allOffBtnView = null;

        allOnBtnView.setOnClickListener(null);
        allOnBtnView = null;
    }
}
