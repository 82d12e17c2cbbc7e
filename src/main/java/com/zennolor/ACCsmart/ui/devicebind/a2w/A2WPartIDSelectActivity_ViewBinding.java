/*
 * Wires the two selection buttons of an A2WPartIDSelectActivity. Each button is found under the
 * root view, cast to AutoSizeTextView into its field, and given a debouncing listener that
 * forwards to the activity's single onClick. That onClick receives the clicked View, which is the
 * only thing that tells the two buttons apart. unbind nulls both fields, detaches both listeners,
 * and throws if the binding was already cleared.
 */
package com.zennolor.ACCsmart.ui.devicebind.a2w;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

public class A2WPartIDSelectActivity_ViewBinding implements Unbinder {
    private A2WPartIDSelectActivity target;

    /**
     * Held apart from the activity's fields so unbind can still detach the listeners after those
     * fields are nulled.
     */
    private View taw1bBtView;
    private View taw1cBtView;

    @UiThread
    public A2WPartIDSelectActivity_ViewBinding(final A2WPartIDSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView checks that the id exists, then castView throws IllegalStateException
        // if the view found is not an AutoSizeTextView.
        view = Utils.findRequiredView(source, R.id.taw1b_bt, "field 'taw1bBt' and method 'onClick'");
        target.taw1bBt = Utils.castView(view, R.id.taw1b_bt, "field 'taw1bBt'", AutoSizeTextView.class);
        taw1bBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Both buttons call the same onClick, so any distinction between them has to come from the
        // source view passed along.
        view = Utils.findRequiredView(source, R.id.taw1c_bt, "field 'taw1cBt' and method 'onClick'");
        target.taw1cBt = Utils.castView(view, R.id.taw1c_bt, "field 'taw1cBt'", AutoSizeTextView.class);
        taw1cBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        A2WPartIDSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taw1bBt = null;
        target.taw1cBt = null;

        // Detaching the listeners drops the activity references they captured, which would
        // otherwise outlive unbind.
        taw1bBtView.setOnClickListener(null);
        taw1bBtView = null;
        taw1cBtView.setOnClickListener(null);
        taw1cBtView = null;
    }
}
