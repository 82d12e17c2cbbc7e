package com.zennolor.ACCsmart.ui.view.calendar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;
import theme.ThemeManager;

import java.util.Calendar;

/**
 * Displays a modal calendar dialog where users can select a date.
 */
public class CalendarDialog extends BaseDialog {

    /** Tag used in the click-lock message. */
    public static final String TAG = CalendarDialog.class.getName();

    /**
     * Interface for listening to calendar dialog actions.
     */
    public interface CalendarDialogListener {
        /**
         * Called when the user confirms the selected date.
         *
         * @param selectedDate The date selected by the user.
         */
        void onConfirm(Calendar selectedDate);

        /**
         * Called when the user cancels the dialog.
         *
         * @param position The value set with {@link #setSelectedValue(int)}.
         */
        void onCancel(int position);
    }

    /** The calendar view to display the date picker. */
    CalendarView calendarView;

    /** Button used to cancel the dialog. */
    Button cancelButton;

    /** Button used to confirm the date selection. */
    Button okButton;

    /** Listener for dialog actions (confirm/cancel). */
    private CalendarDialogListener listener;

    /** Calendar type: 0 day, 1 week, 2 month, 3 year. */
    private int calendarType;

    /** The initially selected calendar date. */
    private Calendar calendar;

    /** Whether the calendar is being used for ventilator mode. */
    private boolean ventilator;

    /** Title to be displayed on the dialog. */
    private String title;

    /** Registration date of the device (yyyyMMdd). */
    private String registerTime;

    /** Value passed back to the listener on cancel. */
    private int selectedValue = 0;

    /**
     * Called by system to create the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calendar, container, false);

        CommonUtils.applyTypefaceRecursively(
                (ViewGroup) view,
                ThemeManager.getInstance(getActivity()).getTypeface()
        );

        calendarView = view.findViewById(R.id.dialog_calendar_view);
        cancelButton = view.findViewById(R.id.dialog_calendar_cancel);
        cancelButton.setOnClickListener(this::onClick);
        okButton = view.findViewById(R.id.dialog_calendar_ok);
        okButton.setOnClickListener(this::onClick);
        // setupDialog writes into calendarView and both buttons, so it must run after they are
        // found. It also reads the date given to setCalendar and the values read in onCreate, so
        // setCalendar has to be called before the view is created.
        setupDialog();

        return view;
    }

    /**
     * Called when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Initializes the dialog content and layout based on input parameters.
     */
    private void setupDialog() {
        // The ventilator flag has to reach the view before setData, because setData builds the
        // adapters and they take the flag only when they are constructed.
        if (ventilator) {
            calendarView.setVentilator(true);
        } else {
            calendarView.setVentilator(false);
        }

        calendarView.setData(calendar, calendarType, title, registerTime);

        // The window can be null, so the background and title feature are only applied when it
        // exists.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        setStyle(STYLE_NO_TITLE, 0);

        // Ventilator mode uses its own pair of button label keys. Both pairs are looked up through
        // LanguageManager.
        if (ventilator) {
            cancelButton.setText(LanguageManager.getInstance().formatString("P1117"));
            okButton.setText(LanguageManager.getInstance().formatString("P1118"));
        } else {
            cancelButton.setText(LanguageManager.getInstance().formatString("P1106"));
            okButton.setText(LanguageManager.getInstance().formatString("P1107"));
        }
    }

    /**
     * Sets the callback listener for calendar dialog actions.
     *
     * @param listener The listener to notify on confirm/cancel.
     */
    public void setListener(CalendarDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the value passed back to the listener on cancel.
     *
     * @param selectedValue Value to assign.
     */
    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * Set the initial date to display in the calendar.
     *
     * @param calendar The initial date.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Handles button click events for confirm and cancel actions.
     *
     * @param v The clicked view.
     */
    public void onClick(View v) {
        // When lockAction returns false the click is dropped: the dialog is not dismissed and no
        // listener call is made.
        if (MainApplication.getInstance().lockAction(getContext(), "button click @" + TAG)) {
            int id = v.getId();
            if (id == R.id.dialog_calendar_cancel) {
                // The dialog is dismissed before the listener runs, on both paths.
                dismiss();
                if (listener != null) {
                    listener.onCancel(selectedValue);
                }
            } else if (id == R.id.dialog_calendar_ok) {
                dismiss();
                if (listener != null) {
                    // The returned date is null if OK is pressed before any day, month or year was
                    // picked, since only a pick sets it.
                    listener.onConfirm(calendarView.getDateClickCalendar());
                }
            }
        }
    }

    /**
     * Called when the fragment is being created.
     * Reads argument values from the bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must be created with arguments. A missing CalendarType reads as 0 (day mode),
        // a missing IsVentilator reads as false, and missing strings read as null.
        Bundle bundle = getArguments();
        calendarType = bundle.getInt("CalendarType");
        title = bundle.getString("CalendarTitle");
        registerTime = bundle.getString("DevRegisterTime");
        ventilator = bundle.getBoolean("IsVentilator", false);
    }
}
