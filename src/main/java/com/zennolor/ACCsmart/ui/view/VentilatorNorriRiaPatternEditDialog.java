/*
 * Dialog fragment that shows one saved ventilator timer pattern: its start time, its mode and fan
 * speed or an off notice, and delete, change and close buttons. onCreate reads the pattern and its
 * index from the arguments bundle and loads the mode list and the icon table. onCreateView then
 * inflates the layout, applies the theme typeface, binds the views and fills them, in that order.
 * Button taps are passed to a NorriRiaPatternEditListener together with the pattern's index, and
 * the listener decides what happens next; only close falls back to dismissing the dialog itself
 * when no listener is set.
 */
package com.zennolor.ACCsmart.ui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.body.VentilatorNorriRiaPattern;
import com.zennolor.ACCsmart.comm.request.entity.ModeEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

import java.util.List;

public class VentilatorNorriRiaPatternEditDialog extends BaseDialog {
    public static final String TAG = VentilatorNorriRiaPatternEditDialog.class.getSimpleName();
    /**
     * Current ventilator timer pattern.
     */
    private VentilatorNorriRiaPattern pattern;

    private NorriRiaPatternEditListener listener;

    private TextView titleText;
    private AutoSizeTextView timeTipText;
    private TextView timeText;
    private AutoSizeTextView setTipText;
    private TextView offTipText;
    private ImageView modeImage;
    private ImageView speedImage;

    private Button deleteButton;
    private Button changeButton;

    /**
     * Position of the pattern, read from the arguments with -1 as the default; it is shown
     * one-based in the title and passed back in the delete and change callbacks.
     */
    private int index;
    private int tempUnit;
    private String devType;

    /**
     * Mode entries, indexed by the pattern's operation mode to pick the mode icon.
     */
    private List modeEntities;

    /**
     * Same drawable order as the main setting view's table: index 0 is the auto icon and 1 to 5
     * are the speed levels.
     */
    private int[] fanSpeedIcons;

    /**
     * Needs onCreate and bindViews to have run first, since it reads the pattern, modeEntities,
     * fanSpeedIcons and the bound views.
     */
    private void populateViews() {
        setStyle(STYLE_NO_TITLE, 0);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        StringBuilder sb = new StringBuilder();
        // The title is the label followed by the one-based index, so index 0 shows as 1.
        sb.append(LanguageManager.getInstance().formatString("P1507")).append(index + 1);
        titleText.setText(sb.toString());
        timeTipText.setText(LanguageManager.getInstance().formatString("P1508"));
        setTipText.setText(LanguageManager.getInstance().formatString("P1509"));

        deleteButton.setText(LanguageManager.getInstance().formatString("P1510"));
        changeButton.setText(LanguageManager.getInstance().formatString("P1511"));
        timeText.setText(pattern.getStartTime());

        // switch on
        if (pattern.getOperate() == 1) {
            offTipText.setVisibility(View.GONE);

            modeImage.setVisibility(View.VISIBLE);
            // The operation mode must be a valid index into modeEntities, or this lookup throws.
            modeImage.setImageResource(((ModeEntity) modeEntities.get(pattern.getOperationMode())).getModeDrawable());

            // Only mode 1 shows the stored fan speed, which must be 0 to 5; other modes show the
            // auto icon at index 0.
            if (1 == pattern.getOperationMode()) {
                int fanSpeedIndex = pattern.getFanSpeed();
                speedImage.setVisibility(View.VISIBLE);
                speedImage.setImageResource(fanSpeedIcons[fanSpeedIndex]);
            }else {
                speedImage.setVisibility(View.VISIBLE);
                speedImage.setImageResource(fanSpeedIcons[0]);
            }
        } else {
            // switch off
            offTipText.setVisibility(View.VISIBLE);
            offTipText.setText(LanguageManager.getInstance().formatString("P1512"));
            // INVISIBLE keeps the mode icon's space in the layout, while GONE removes the speed
            // icon from it entirely.
            modeImage.setVisibility(View.INVISIBLE);
            speedImage.setVisibility(View.GONE);
        }
    }

    private void bindViews(View parentView) {
        titleText = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_edit_title);
        timeTipText = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_time_tip);
        timeText = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_edit_time);

        setTipText = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_set_tip);
        offTipText = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_edit_off_tip);
        modeImage = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_edit_mode);
        speedImage = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_edit_speed);
        deleteButton = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_btn_delete);
        deleteButton.setOnClickListener(this::onClick);
        changeButton = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_btn_change);
        changeButton.setOnClickListener(this::onClick);

        ImageView closeButton = parentView.findViewById(R.id.dialog_ventilator_weekly_timer_pattern_btn_close);
        closeButton.setOnClickListener(this::onClick);
    }

    /**
     * set listener
     * @param listener listener
     */
    public void setEditListener(NorriRiaPatternEditListener listener) {
        this.listener = listener;
    }

    /**
     * The processing method to handle the click events
     * @param v Click the View of the event
     */
    public void onClick(View v) {
        // Clicks are ignored when lockAction returns false.
        if (!MainApplication.getInstance().lockAction(this.getContext(), VentilatorNorriRiaPatternEditDialog.class.getSimpleName())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.dialog_ventilator_weekly_timer_pattern_btn_delete) {
            if (listener != null) {
                // Delete and change do nothing without a listener; when one is set, it receives
                // the index to act on.
                listener.onPatternDelete(this, index);
            }

        } else if (id == R.id.dialog_ventilator_weekly_timer_pattern_btn_change) {
            if (listener != null) {
                listener.onPatternChange(this, index);
            }
        } else if(id == R.id.dialog_ventilator_weekly_timer_pattern_btn_close) {
            // With a listener, dismissing the dialog is left to it.
            if (listener != null) {
                listener.onPatternClose(this);
            } else {
                dismiss();
            }
        }
    }

    public VentilatorNorriRiaPatternEditDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required and must hold the pattern under this key; a missing index is read
        // as -1.
        Bundle bundle = getArguments();
        pattern = bundle.getParcelable("NorriRiaPatternBundleKey");
        index = bundle.getInt("NorriRiaPatternIdxBundleKey", -1);
        tempUnit = bundle.getInt("tempUnit");
        devType = bundle.getString("devType");

        fanSpeedIcons = new int[]{
                R.drawable.img_display_02_07_auto_s,
                R.drawable.img_display_02_05_s,
                R.drawable.img_display_02_04_s,
                R.drawable.img_display_02_03_s,
                R.drawable.img_display_02_02_s,
                R.drawable.img_display_02_01_s
        };

        // The list must cover every operation mode a pattern can hold, since populateViews indexes
        // it by that mode.
        modeEntities = CommonUtils.getVentilatorModes(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_ventilator_norriria_pattern, container);
        // The typeface is applied before binding and filling, so text set later in populateViews
        // is drawn in the themed typeface.
        CommonUtils.applyTypefaceRecursively(((ViewGroup) rootView), ThemeManager.getInstance(this.getActivity()).getTypeface());
        // Binding must come before populateViews, which writes into the bound views.
        bindViews(rootView);
        populateViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface NorriRiaPatternEditListener {
        /**
         * Called when the delete button is clicked.
         */
        void onPatternDelete(VentilatorNorriRiaPatternEditDialog dialog, int index);

        /**
         * Called when the close button is clicked.
         */
        void onPatternClose(VentilatorNorriRiaPatternEditDialog dialog);

        /**
         * Called when the change button is clicked.
         */
        void onPatternChange(VentilatorNorriRiaPatternEditDialog dialog, int index);
    }
}
