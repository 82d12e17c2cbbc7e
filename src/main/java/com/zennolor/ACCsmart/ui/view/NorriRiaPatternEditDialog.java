/*
 * Shows one weekly-timer pattern in a dialog and passes the user's choice back to a listener.
 * onCreate reads the pattern, its index, the temperature unit and the device type from the
 * fragment arguments, and it loads the mode list. onCreateView then inflates the layout, binds
 * every view and wires the three buttons. It calls refreshViews last, because refreshViews writes
 * to all of those views. refreshViews fills in localized labels, then shows either the mode icon
 * and split temperature of a switched-on pattern or the off text. Button taps go through onClick
 * to PatternEditListener, which decides what delete, change and close do.
 */
package com.zennolor.ACCsmart.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.NorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;
import com.zennolor.ACCsmart.utils.TemperatureConverter;

import java.util.List;
import java.util.Locale;

public class NorriRiaPatternEditDialog extends BaseDialog {

    /**
     * Each callback receives the dialog so the receiver can dismiss it. Delete and change also
     * receive the pattern index read in onCreate, which is -1 when the arguments carry none.
     */
    public interface PatternEditListener {
        void onDelete(NorriRiaPatternEditDialog dialog, int patternIndex);
        void onChange(NorriRiaPatternEditDialog dialog, int patternIndex);
        void onClose(NorriRiaPatternEditDialog dialog);
    }

    private TextView titleView;
    private TextView timeView;
    private ImageView modeIcon;
    private TextView tempView;
    private TextView tempDecimalView;
    private ImageView unitIcon;
    private TextView timeLabel;
    private TextView modeLabel;
    private Button deleteButton;
    private Button changeButton;
    private ImageView closeButton;

    private NorriRiaPattern pattern;
    /**
     * Holds ModeEntity items from CommonUtils.getModeEntities(4). A pattern's mode value is used
     * directly as an index into this list, so the mode must be below the list size.
     */
    private List modeList;
    /**
     * Compared with DeviceSettings.fahrenheitToCelsiusMode to choose both the temperature
     * conversion and the unit icon.
     */
    private int tempUnit;
    private String devType;
    private int patternIndex;

    private PatternEditListener listener;

    public void setListener(PatternEditListener listener) {
        this.listener = listener;
    }

    private void refreshViews() {
        // Removes the dialog title and clears the window background to transparent.
        setStyle(STYLE_NO_TITLE, 0);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The title number is one-based: index 0 shows 1, and the default index -1 would show 0.
        titleView.setText(LanguageManager.getInstance().formatString("P1501") + (patternIndex + 1));
        timeLabel.setText(LanguageManager.getInstance().formatString("P1502"));
        modeLabel.setText(LanguageManager.getInstance().formatString("P1503"));
        deleteButton.setText(LanguageManager.getInstance().formatString("P1504"));
        changeButton.setText(LanguageManager.getInstance().formatString("P1505"));

        timeView.setText(pattern.getStartTime());
        // onOff 1 shows the mode and temperature; any other value takes the off branch below.
        if (pattern.getOnOff() == 1) {
            modeIcon.setVisibility(View.VISIBLE);
            modeIcon.setImageResource(((ModeEntity) modeList.get(pattern.getMode())).getModeDrawable());

            String tempStr;
            if (DeviceSettings.fahrenheitToCelsiusMode == tempUnit) {
                // In Fahrenheit mode the stored value is passed as a string to
                // TemperatureConverter along with devType, and the °F icon is shown. Otherwise the
                // stored value is formatted as it is and shown with the other icon.
                tempStr = String.format(Locale.US, "%.1f",
                        TemperatureConverter.getInstance().getConvertedValue(devType,
                                Float.toString(pattern.getTemperature()), DeviceSettings.fahrenheitToCelsiusMode));
                unitIcon.setImageResource(R.drawable.icon_temp_f);
            } else {
                tempStr = String.format(Locale.US, "%.1f", pattern.getTemperature());
                unitIcon.setImageResource(R.drawable.icon_temp_l);
            }

            // Locale.US gives "%.1f" a '.' separator, so this split always finds a dot. For
            // example, 23.5 puts "23" in the large view and ".5" in the small one.
            int dotIdx = tempStr.indexOf(".");
            String intPart = tempStr.substring(0, dotIdx);
            String decPart = tempStr.substring(dotIdx);
            tempView.setText(intPart);
            tempDecimalView.setText(decPart);

            // These modes have no set temperature
            if (4 == pattern.getMode()
                    || 8 == pattern.getMode()
                    || pattern.getMode() == 10) {
                tempView.setText(R.string.invalid_temp);
                tempView.setVisibility(View.VISIBLE);
                tempDecimalView.setVisibility(View.GONE);
            } else {
                tempView.setVisibility(View.VISIBLE);
                tempDecimalView.setVisibility(View.VISIBLE);
            }
            unitIcon.setVisibility(View.VISIBLE);
        } else {
            // Only when the saved language name is "lt" are the off text and the time label set to
            // 20sp.
            if (PreferencesUtil.getLanguageName(getActivity()).equals("lt")) {
                tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            tempView.setText(LanguageManager.getInstance().formatString("P1506"));
            // INVISIBLE keeps the space of the icons and the decimal, so the positions of the
            // other views do not depend on the on/off state.
            modeIcon.setVisibility(View.INVISIBLE);
            unitIcon.setVisibility(View.INVISIBLE);
            tempDecimalView.setVisibility(View.INVISIBLE);
        }
    }

    public void onClick(View view) {
        // When lockAction returns false, the tap is ignored before the view id is read.
        if (!MainApplication.getInstance().lockAction(getContext(), NorriRiaPatternEditDialog.class.getSimpleName())) return;
        int id = view.getId();
        if (id == R.id.dialog_weekly_timer_pattern_btn_delete) {
            if (listener != null) listener.onDelete(this, patternIndex);
        } else if (id == R.id.dialog_weekly_timer_pattern_btn_change) {
            if (listener != null) listener.onChange(this, patternIndex);
        } else if (id == R.id.dialog_weekly_timer_pattern_btn_close) {
            if (listener != null) listener.onClose(this);
            else dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // getArguments() is not checked for null, so the dialog must be created with an argument
        // bundle. A missing index becomes -1 and a missing tempUnit becomes 0.
        pattern = args.getParcelable("NorriRiaPatternBundleKey");
        patternIndex = args.getInt("NorriRiaPatternIdxBundleKey", -1);
        tempUnit = args.getInt("tempUnit");
        devType = args.getString("devType");
        modeList = CommonUtils.getModeEntities(4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into container, and the typeface is applied to the whole tree
        // before any lookups.
        View rootView = inflater.inflate(R.layout.dialog_norriria_pattern, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getActivity()).getTypeface());

        titleView = rootView.findViewById(R.id.dialog_weekly_timer_pattern_edit_title);
        timeView = rootView.findViewById(R.id.dialog_weekly_timer_pattern_edit_time);
        modeIcon = rootView.findViewById(R.id.dialog_weekly_timer_pattern_edit_mode);
        tempView = rootView.findViewById(R.id.dialog_weekly_timer_pattern_edit_temp);
        tempDecimalView = rootView.findViewById(R.id.dialog_weekly_timer_pattern_edit_temp2);
        unitIcon = rootView.findViewById(R.id.dialog_weekly_timer_pattern_edit_unit);
        timeLabel = rootView.findViewById(R.id.dialog_weekly_timer_pattern_time_tv);
        modeLabel = rootView.findViewById(R.id.dialog_weekly_timer_pattern_mode);

        deleteButton = rootView.findViewById(R.id.dialog_weekly_timer_pattern_btn_delete);
        deleteButton.setOnClickListener(this::onClick);
        changeButton = rootView.findViewById(R.id.dialog_weekly_timer_pattern_btn_change);
        changeButton.setOnClickListener(this::onClick);
        closeButton = rootView.findViewById(R.id.dialog_weekly_timer_pattern_btn_close);
        closeButton.setOnClickListener(this::onClick);

        refreshViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
