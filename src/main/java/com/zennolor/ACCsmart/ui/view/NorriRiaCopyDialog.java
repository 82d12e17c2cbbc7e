/*
 * Lets the user pick the weekdays that a source day's pattern should be copied to. onCreate reads
 * the source day index and device type from the arguments. onCreateView binds the views, routes
 * both buttons to onClick and calls initViews, which sets the localized texts and locks the source
 * day's box as checked and disabled. onClick gathers the indices of the enabled, checked boxes and
 * passes them to the listener, or asks the host activity to show an error when none is chosen.
 */
package com.zennolor.ACCsmart.ui.view;

import app.errorcode.ErrorCodeMapper;
import app.errorcode.ErrorMessageBuilder;
import theme.ThemeManager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Weekly timer copy dialog.
 */
public class NorriRiaCopyDialog extends BaseDialog {
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;
    private CheckBox sundayBox;
    private TextView titleView;
    private TextView mondayLabel;
    private TextView tuesdayLabel;
    private TextView wednesdayLabel;
    private TextView thursdayLabel;
    private TextView fridayLabel;
    private TextView saturdayLabel;
    private TextView sundayLabel;
    private Button okButton;
    private CheckBox[] dayBoxes;

    /**
     * Index of the source day, from 0 for Monday to 6 for Sunday; it indexes dayBoxes directly, so
     * it must lie within 0–6.
     */
    private int patternIndex;
    private NorriRiaCopyListener listener;
    /**
     * "101" selects the alternate title, button text and error display; any other value, including
     * null, uses the default set.
     */
    private String deviceType;

    /**
     * Captured in onCreate and cast to BaseActivity when the no-selection message is shown, so the
     * host activity must be a BaseActivity.
     */
    private Context activityContext;

    /**
     * Khởi tạo các view tùy theo device type
     */
    private void initViews() {
        String[] weekList;
        // The chosen weekday string is split on commas and needs at least seven entries, Monday
        // first, because labels 0 to 6 are assigned in order.
        if ("101".equals(deviceType)) {
            titleView.setText(LanguageManager.getInstance().formatString("P1410"));
            // Get weekly name
            weekList = LanguageManager.getInstance().formatString("C1402").split(",");
            okButton.setText(LanguageManager.getInstance().formatString("P1411"));
        } else {
            titleView.setText(LanguageManager.getInstance().formatString("P1401"));
            // Get weekly name
            weekList = LanguageManager.getInstance().formatString("C1002").split(",");
            okButton.setText(LanguageManager.getInstance().formatString("P1705"));
        }

        mondayLabel.setText(weekList[0]);
        tuesdayLabel.setText(weekList[1]);
        wednesdayLabel.setText(weekList[2]);
        thursdayLabel.setText(weekList[3]);
        fridayLabel.setText(weekList[4]);
        saturdayLabel.setText(weekList[5]);
        sundayLabel.setText(weekList[6]);

        setStyle(STYLE_NO_TITLE, 0);
        // The window background is made transparent so the inflated layout draws its own
        // background; both window calls are skipped when there is no window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Array order fixes the index meaning shared by patternIndex and by the list built in
        // onClick: Monday=0 through Sunday=6.
        dayBoxes = new CheckBox[]{mondayBox, tuesdayBox, wednesdayBox, thursdayBox, fridayBox, saturdayBox, sundayBox};
        // Ngày nguồn được đánh dấu checked và disable
        dayBoxes[patternIndex].setButtonDrawable(R.drawable.icon_check_down);
        // Disabling the source box is what keeps it out of the selection in onClick, even though
        // it stays checked.
        dayBoxes[patternIndex].setEnabled(false);
        dayBoxes[patternIndex].setChecked(true);
    }

    /**
     * method set listener
     * @param listener : listener
     */
    public void setCopyListener(NorriRiaCopyListener listener) {
        this.listener = listener;
    }

    /**
     * Sự kiện click
     * @param v : View
     */
    public void onClick(View v) {
        // When lockAction refuses, the click is dropped with no other effect.
        if (!MainApplication.getInstance().lockAction(getContext(), NorriRiaCopyDialog.class.getSimpleName())) {
            return;
        }

        int id = v.getId();
        if (id == R.id.dialog_weekly_timer_copy_btn_close) { // Close dialog
            // With a listener set, closing is left to onCopyCancelled; the dialog dismisses itself
            // only when no listener exists.
            if (listener != null) {
                listener.onCopyCancelled(this);
            } else {
                dismiss();
            }
        } else if (id == R.id.dialog_weekly_timer_copy_btn_ok) { // Accept copy pattern
            // Without a listener, OK does nothing and the dialog stays open.
            if (listener == null) {
                return;
            }

            // Create list of day selected
            List<Integer> patternSelected = new ArrayList<>();
            // Example: with Wednesday (2) as the source and Monday and Friday checked, the list
            // becomes [0, 4], in ascending order; the disabled Wednesday box is skipped.
            for (int i = 0; i < dayBoxes.length; ++i) {
                CheckBox dayBox = dayBoxes[i];
                if (dayBox.isEnabled() && dayBox.isChecked()) {
                    patternSelected.add(i);
                }
            }

            // At-least one day must be selected
            if (patternSelected.size() > 0) {
                listener.onCopyConfirmed(this, patternSelected);
            } else {
                // Show message: no day selected
                String errorCode = new ErrorMessageBuilder().getScreenPrefix(
                        "NorriRiaCopyDialog") +
                        new ErrorCodeMapper().getCustomError(
                                "ERROR_KEY_WEEKLY_COPY_NO_SELECT");
                // The error code is the screen prefix joined to the mapped custom error; device
                // type "101" shows a message-only popup titled by T11024, and others show a simple
                // dialog titled by T1401.
                if ("101".equals(deviceType)) {
                    ((BaseActivity) activityContext).showMessageOnly(
                            LanguageManager.getInstance().formatString("T11024"),
                            errorCode);
                } else {
                    ((BaseActivity) activityContext).showSimpleDialog(
                            LanguageManager.getInstance().formatString("T1401"),
                            errorCode);
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity chứa dialog fragment này
        activityContext = getActivity();

        // The arguments bundle must be present; a missing index key yields -1 and a missing type
        // key yields null.
        Bundle bundle = getArguments();
        patternIndex = bundle.getInt("NorriRiaPatternIdxBundleKey", -1);
        deviceType = bundle.getString("NorriRiaDeviceTypeBundleKey", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_norriria_copy, container);
        // The theme typeface is applied to the whole inflated tree before the individual views are
        // looked up.
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.forContext(getActivity()).getTypeface());
        mondayBox = view.findViewById(R.id.dialog_weekly_timer_copy_monday_cb);
        tuesdayBox = view.findViewById(R.id.dialog_weekly_timer_copy_tuesday_cb);
        wednesdayBox = view.findViewById(R.id.dialog_weekly_timer_copy_wednesday_cb);
        thursdayBox = view.findViewById(R.id.dialog_weekly_timer_copy_thursday_cb);
        fridayBox = view.findViewById(R.id.dialog_weekly_timer_copy_friday_cb);
        saturdayBox = view.findViewById(R.id.dialog_weekly_timer_copy_saturday_cb);
        sundayBox = view.findViewById(R.id.dialog_weekly_timer_copy_sunday_cb);
        titleView = view.findViewById(R.id.weekly_timer_copy_title);
        mondayLabel = view.findViewById(R.id.dialog_weekly_timer_copy_monday_tv);
        tuesdayLabel = view.findViewById(R.id.dialog_weekly_timer_copy_tuesday_tv);
        wednesdayLabel = view.findViewById(R.id.dialog_weekly_timer_copy_wednesday_tv);
        thursdayLabel = view.findViewById(R.id.dialog_weekly_timer_copy_thursday_tv);
        fridayLabel = view.findViewById(R.id.dialog_weekly_timer_copy_friday_tv);
        saturdayLabel = view.findViewById(R.id.dialog_weekly_timer_copy_saturday_tv);
        sundayLabel = view.findViewById(R.id.dialog_weekly_timer_copy_sunday_tv);

        okButton = view.findViewById(R.id.dialog_weekly_timer_copy_btn_ok);
        // The OK and close buttons share onClick, which tells them apart by view id.
        okButton.setOnClickListener(this::onClick);

        ImageView closeBtn = view.findViewById(R.id.dialog_weekly_timer_copy_btn_close);
        closeBtn.setOnClickListener(this::onClick);

        // Init views
        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * onCopyConfirmed always receives a non-empty list of day indices in ascending order that
     * excludes the source day; for closing, see onCopyCancelled.
     */
    public interface NorriRiaCopyListener {
        void onCopyConfirmed(NorriRiaCopyDialog dialog, List<Integer> selectedPatterns);

        /**
         * On copy cancelled.
         *
         * @param dialog the dialog
         */
        void onCopyCancelled(NorriRiaCopyDialog dialog);
    }
}
