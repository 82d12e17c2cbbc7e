/*
 * Attaches the calendar dialog to its layout: the calendar view and the cancel and OK buttons are
 * looked up by id and written into the dialog's fields. Both buttons send their clicks to the
 * dialog's shared onClick. unbind clears those fields, removes both listeners, and may run only
 * once.
 */
package com.zennolor.ACCsmart.ui.view.calendar;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.ACCsmart.R;

public class CalendarDialog_ViewBinding implements Unbinder {
    private CalendarDialog target;
    /**
     * Kept so that unbind can detach this listener after the dialog's own field has been nulled.
     */
    private View cancelButtonView;
    private View okButtonView;

    @UiThread
    public CalendarDialog_ViewBinding(final CalendarDialog calendarDialog, View sourceView) {
        this.target = calendarDialog;
        // Throws if the id is missing from sourceView or the view found is not a CalendarView.
        calendarDialog.mDialogCalendarView = Utils.findRequiredViewAsType(sourceView, R.id.dialog_calendar_view, "field 'mDialogCalendarView'", CalendarView.class);
        View findRequiredView = Utils.findRequiredView(sourceView, R.id.dialog_calendar_cancel, "field 'mDialogCalendarCancel' and method 'onClick'");
        calendarDialog.mDialogCalendarCancel = Utils.castView(findRequiredView, R.id.dialog_calendar_cancel, "field 'mDialogCalendarCancel'", Button.class);
        this.cancelButtonView = findRequiredView;
        // Debounced so that a quick double tap on cancel or OK reaches onClick only once. onClick
        // must branch on the view it receives, because both buttons use it.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                calendarDialog.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(sourceView, R.id.dialog_calendar_ok, "field 'mDialogCalendarOk' and method 'onClick'");
        calendarDialog.mDialogCalendarOk = Utils.castView(findRequiredView2, R.id.dialog_calendar_ok, "field 'mDialogCalendarOk'", Button.class);
        this.okButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                calendarDialog.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarDialog calendarDialog = this.target;
        // A null target marks a finished unbind, and calling unbind again throws
        // IllegalStateException.
        if (calendarDialog != null) {
            this.target = null;
            calendarDialog.mDialogCalendarView = null;
            calendarDialog.mDialogCalendarCancel = null;
            calendarDialog.mDialogCalendarOk = null;
            this.cancelButtonView.setOnClickListener(null);
            this.cancelButtonView = null;
            this.okButtonView.setOnClickListener(null);
            this.okButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
