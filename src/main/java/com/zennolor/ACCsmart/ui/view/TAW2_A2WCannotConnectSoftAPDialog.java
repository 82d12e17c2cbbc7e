/*
 * Dialog fragment that shows a failed-connection message: a localized title, the error code and
 * message passed in its arguments, and two actions reported through ActionListener. Back dismissal
 * is turned off through disableBackDismiss. After the views are bound, each listed element adds
 * its height to scrollOffset once. The last element then sizes the dialog window to 96% of the
 * screen width and to the summed height.
 */
package com.zennolor.ACCsmart.ui.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class TAW2_A2WCannotConnectSoftAPDialog  extends BaseDialog {

    public static final String TAG = TAW2_A2WCannotConnectSoftAPDialog.class.getSimpleName();

    /**
     * Both default to empty and are filled from the arguments in onCreate, before onCreateView
     * binds them to the views.
     */
    private String errorCode = "";
    private String errorMessage = "";

    private AutoSizeTextView titleView;
    private View titleSpace;
    private View moreButtonSpace;
    private AutoSizeTextView errorCodeView;
    private View errorCodeSpace;
    private AutoSizeTextView messageView;
    private View messageSpace;
    private AutoSizeTextView tryAgainView;
    private View tryAgainSpace;
    private AutoSizeTextView tryButtonView;
    private View bottomSpace;

    ActionListener listener;

    public interface ActionListener {
        void onRetry(TAW2_A2WCannotConnectSoftAPDialog owner);
        void onOtherAction(TAW2_A2WCannotConnectSoftAPDialog owner);
    }

    /**
     * Running total of element heights in pixels, built by alignSpace's listeners; it is reset
     * before they are registered and again after the window is sized.
     */
    private int scrollOffset = 0;

    private void populateViews() {
        setStyle(STYLE_NO_TITLE, 0);

        LanguageManager languageManager = LanguageManager.getInstance();
        titleView.setText(languageManager.formatString("T23041"));
        errorCodeView.setText(errorCode);
        messageView.setText(errorMessage);
        tryAgainView.setText(languageManager.formatString("T23042"));
        tryButtonView.setText(languageManager.formatString("T23043"));

        tryAgainView.setOnClickListener(this::onClick);
        tryButtonView.setOnClickListener(this::onClick);

        disableBackDismiss();

        // Reset so that a recreated view starts the sum from zero.
        scrollOffset = 0;

        alignSpace(titleView,false);
        alignSpace(titleSpace, false);
        alignSpace(moreButtonSpace, false);
        alignSpace(errorCodeView, false);
        alignSpace(errorCodeSpace, false);
        alignSpace(messageView, false);
        alignSpace(messageSpace, false);
        alignSpace(tryAgainView, false);
        alignSpace(tryAgainSpace, false);
        alignSpace(tryButtonView, false);

        // bottomSpace is registered last and is the only view with isFinalApply true; the height
        // it applies is whatever scrollOffset holds when its listener runs.
        alignSpace(bottomSpace, true);
    }

    private void alignSpace(View view, boolean isFinalApply) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removed first so each view contributes once; if it stayed registered, every
                // later layout pass would add its height again and the window would keep growing.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The cast requires each measured view to sit directly in a ConstraintLayout; any
                // other params type throws ClassCastException.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)view.getLayoutParams();
                if (lp == null) {
                    // no layout params: just add the view's height
                    scrollOffset += view.getHeight();
                } else {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // ConstraintLayout's default percent is 1, so views without a percent height
                    // take the measured-height branch.
                    float percentage = lp.matchConstraintPercentHeight;

                    if (percentage < 1) {
                        // A percent-height view adds a share of the screen, not its own height:
                        // 0.1 on a 2000 px screen adds 0.1 × 2000 × 0.496 = 99.2, and the compound
                        // assignment truncates the total, so 50 becomes 149.
                        scrollOffset += percentage * dm.heightPixels * 0.496;
                    }
                    else {
                        scrollOffset += view.getHeight();
                    }
                }

                if (isFinalApply) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    // On a 1080 px wide screen the window is (int) 1036.8 = 1036 px wide; its
                    // height is the summed offset, which is then cleared for the next run.
                    getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.96), scrollOffset);
                    scrollOffset = 0;
                }
            }
        });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Gated by lockAction with the fragment's tag. The dialog is not dismissed here; the listener
     * receives it as owner, and with no listener a tap has no effect.
     */
    public void onClick(View v) {
        if (!MainApplication.getInstance().lockAction(getContext(), getTag())) {
            return;
        }

        int id = v.getId();
        if (id == R.id.taw2_try_again) {
            if (listener != null) {
                listener.onRetry(this);
            }
        }
        else if (id == R.id.taw2_try_bt) {
            if (listener != null) {
                listener.onOtherAction(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before the fragment is created: a missing bundle throws
        // NullPointerException, while missing keys fall back to empty strings.
        Bundle bundle = getArguments();
        errorCode = bundle.getString("errorCodeKey","");
        errorMessage = bundle.getString("errorMessageKey", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_taw2_a2w_cannnot_connect_softap, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup)view, getRobotoMediumTypeface());

        titleView = view.findViewById(R.id.taw2_title);
        titleSpace = view.findViewById(R.id.taw2_title_space);
        moreButtonSpace = view.findViewById(R.id.taw2_more_bt_space);
        errorCodeView = view.findViewById(R.id.taw2_error_code);
        errorCodeSpace = view.findViewById(R.id.taw2_error_code_space);
        messageView = view.findViewById(R.id.taw2_message);
        messageSpace = view.findViewById(R.id.taw2_message_space);
        tryAgainView = view.findViewById(R.id.taw2_try_again);
        tryAgainSpace = view.findViewById(R.id.taw2_try_again_space);
        tryButtonView = view.findViewById(R.id.taw2_try_bt);
        bottomSpace = view.findViewById(R.id.taw2_space);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

        populateViews();
        return view;
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onResume() {
        super.onResume();
    }
}
