/*
 * Fills a calendar cell's ViewHolder with its day TextView and the LinearLayout around it, both
 * looked up by id in the cell view. unbind nulls both fields and throws if it is called a second
 * time.
 */
package com.zennolor.ACCsmart.ui.view.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarAdapter.ViewHolder target;

    @UiThread
    public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder viewHolder, View sourceView) {
        this.target = viewHolder;
        // A missing id, or a view of another type, throws here, so item_calendar must contain both
        // views.
        viewHolder.mViewCalendarDay = Utils.findRequiredViewAsType(sourceView, R.id.view_calendar_day, "field 'mViewCalendarDay'", TextView.class);
        viewHolder.mViewCalendarDayLayout = Utils.findRequiredViewAsType(sourceView, R.id.view_calendar_day_layout, "field 'mViewCalendarDayLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarAdapter.ViewHolder viewHolder = this.target;
        // target doubles as the flag that shows whether unbind has already run.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.mViewCalendarDay = null;
            viewHolder.mViewCalendarDayLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
