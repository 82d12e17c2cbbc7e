/*
 * Binds a month cell's ViewHolder to its ImageView and the surrounding LinearLayout, both looked
 * up by id. unbind nulls both fields and throws if it is called a second time.
 */
package com.zennolor.ACCsmart.ui.view.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CalendarMonthAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarMonthAdapter.ViewHolder target;

    @UiThread
    public CalendarMonthAdapter$ViewHolder_ViewBinding(CalendarMonthAdapter.ViewHolder viewHolder, View sourceView) {
        this.target = viewHolder;
        // Holds the month image. A missing id, or a view of another type, throws, so
        // item_calendar_month must contain both ids.
        viewHolder.mViewCalendarImgLayout = Utils.findRequiredViewAsType(sourceView, R.id.view_calendar_img_layout, "field 'mViewCalendarImgLayout'", ImageView.class);
        viewHolder.mViewCalendarMonthLayout = Utils.findRequiredViewAsType(sourceView, R.id.view_calendar_month_layout, "field 'mViewCalendarMonthLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarMonthAdapter.ViewHolder viewHolder = this.target;
        // target is also the flag that shows whether unbind has already run.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.mViewCalendarImgLayout = null;
            viewHolder.mViewCalendarMonthLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
