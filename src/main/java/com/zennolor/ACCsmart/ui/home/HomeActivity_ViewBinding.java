/*
 * Wires a HomeActivity to its layout. The constructor looks up four required views by id, casts
 * each to its expected type and stores it on the activity, then attaches a debounced click
 * listener that forwards to activity.click. unbind reverses this once, nulling the activity fields
 * and detaching the listener.
 */
package com.zennolor.ACCsmart.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.view.AutoVerticalRollRecyclerView;

public class HomeActivity_ViewBinding implements Unbinder
{
    private HomeActivity activity;
    /**
     * Kept so unbind can remove the listener it installed.
     */
    private View clickView;

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity activity, View view)
    {
        this.activity = activity;

        activity.mHomeGroupTitle = Utils.findRequiredViewAsType(view, 2131298398, "field 'mHomeGroupTitle'", ListView.class);
        activity.homeNewUiRecycler = Utils.findRequiredViewAsType(view, R.id.home_new_ui_recycler, "field 'homeNewUiRecycler'", AutoVerticalRollRecyclerView.class);
        activity.homeNewUiHeader = Utils.findRequiredViewAsType(view, R.id.home_new_ui_header, "field 'homeNewUiHeader'", LinearLayout.class);
        activity.tvHomeNewUiHeader = Utils.findRequiredViewAsType(view, R.id.tv_home_new_ui_header, "field 'tvHomeNewUiHeader'", TextView.class);

        // The view is bound only for its click; findRequiredView throws if the layout lacks it, so
        // a missing id surfaces at bind time rather than on the first tap.
        clickView = Utils.findRequiredView(view, 2131298431, "method 'click'");
        clickView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickView)
            {
                activity.click(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomeActivity target = activity;

        // A second unbind throws, because activity is cleared on the first call.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        activity = null;

        target.mHomeGroupTitle = null;
        target.homeNewUiRecycler = null;
        target.homeNewUiHeader = null;
        target.tvHomeNewUiHeader = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
