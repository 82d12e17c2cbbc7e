/*
 * Help dialog fragment that shows localized text about changing the network mode in Roboto Medium
 * type and closes from either its OK button or its close icon. The OK button's enabled state
 * follows the scroll content. Each layout pass enables it when the content cannot scroll either
 * way and disables it otherwise, and a scroll that reaches the bottom enables it. onResume sizes
 * the window from the screen width with a fixed ratio, capped against the screen height.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import theme.FontManager;
import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class TAW2_A2WHelpDialogChangeNetworkMode extends BaseDialog {

    public static final String TAG = TAW2_A2WHelpDialogChangeNetworkMode.class.getSimpleName();
    /**
     * Saved in onAttach and passed to lockAction in onClick.
     */
    private Context context;

    private NestedScrollView scrollContent;
    private TextView titleView;
    private TextView operateContentView;
    private TextView contentView;
    private AutoSizeTextView wiredView;
    private AutoSizeTextView wirelessView;
    private Button okButton;

    /**
     * Read by updateScrolledState: while it is false, reaching the bottom enables OK.
     */
    public boolean scrolledToEnd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taw2_help_1, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup)view , ThemeManager.getInstance(getActivity()).getTypeface());

        scrollContent = view.findViewById(R.id.taw2_h1_scroll_content);
        titleView = view.findViewById(R.id.taw2_help_dialog_change_network_title);
        operateContentView = view.findViewById(R.id.taw2_help_dialog_change_network_operate_content);
        contentView = view.findViewById(R.id.taw2_help_dialog_change_network_content);
        wiredView = view.findViewById(R.id.taw2_help_dialog_change_network_wired);
        wirelessView = view.findViewById(R.id.taw2_help_dialog_change_network_wireless);

        okButton = view.findViewById(R.id.taw2_help_dialog_change_network_ok_bt);
        okButton.setOnClickListener(this::onClick);

        ImageView close = view.findViewById(R.id.taw2_help_dialog_change_network_close_bt);
        close.setOnClickListener(this::onClick);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        bindText();

        return view;
    }

    private void bindText() {
        String title = LanguageManager.getInstance().formatString("P41501");
        String operateContent = LanguageManager.getInstance().formatString("P41502");
        String content = LanguageManager.getInstance().formatString("P41503");
        String wired = LanguageManager.getInstance().formatString("P41504");
        String wireless = LanguageManager.getInstance().formatString("P41505");
        String ok = LanguageManager.getInstance().formatString("P41506");

        titleView.setText(title);
        titleView.setTypeface(FontManager.INSTANCE.getInstance().getTypeface(
                getActivity(), "fonts/Roboto-Medium.ttf"));

        operateContentView.setText(operateContent);
        operateContentView.setTypeface(FontManager.INSTANCE.getInstance().getTypeface(
                getActivity(), "fonts/Roboto-Medium.ttf"));

        contentView.setText(content);
        contentView.setTypeface(FontManager.INSTANCE.getInstance().getTypeface(
                getActivity(), "fonts/Roboto-Medium.ttf"));

        wiredView.setText(wired);
        wiredView.setTypeface(FontManager.INSTANCE.getInstance().getTypeface(
                getActivity(), "fonts/Roboto-Medium.ttf"));

        wirelessView.setText(wireless);
        wirelessView.setTypeface(FontManager.INSTANCE.getInstance().getTypeface(
                getActivity(), "fonts/Roboto-Medium.ttf"));

        okButton.setText(ok);
        okButton.setTypeface(FontManager.INSTANCE.getInstance().getTypeface(
                getActivity(), "fonts/Roboto-Medium.ttf"));

        scrollContent.canScrollVertically(2);
        scrollContent.setFillViewport(true);
        // The cast selects NestedScrollView's own listener type for the lambda instead of View's.
        scrollContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // Runs on every layout pass, not once, so the OK state is recomputed whenever the content
        // or window size changes.
        scrollContent.getViewTreeObserver().addOnGlobalLayoutListener(this::refreshOkButton);
    }

    /**
     * True when the content overflows the viewport in either direction; when everything fits, both
     * calls return false and OK becomes enabled.
     */
    private boolean canScrollMore() {
        return scrollContent.canScrollVertically(1) ||
                scrollContent.canScrollVertically(-1);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = v.getChildAt(0);
        // The bottom counts as reached when the child's height is at most the scroll offset plus
        // the viewport height: a 1500 px child in a 900 px viewport reaches it at scrollY 600.
        updateScrolledState(view.getHeight() <= v.getScrollY() + v.getHeight());
    }

    public void refreshOkButton() {
        // Overrides the scroll-based state on each layout pass: overflowing content disables OK,
        // and content that fits enables it.
        okButton.setEnabled(!canScrollMore());
    }

    void setOkButtonEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // On a 1080 × 2000 screen the width is (int) 982.8 = 982 and the height is (int)(982.8 ×
        // 1.5772594) = 1550, using the unrounded width; this is under the 1820 cap, so it is kept.
        int width = (int) (screenWidth * 0.91);
        int height = (int) (screenWidth * 0.91 * 1.5772594213485718);
        // Above 91% of the screen height, the height drops to 71% rather than to the cap: on 1080
        // × 1600, 1550 > 1456, so the height becomes 1136.
        if(height> screenHeight *0.91){
            height= (int) (screenHeight*0.71);
        }

        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onClick(View view) {
        // After the lockAction gate, the close icon and OK both just dismiss the dialog.
        if (!MainApplication.getInstance().lockAction(context, TAW2_A2WHelpDialogChangeNetworkMode.class.getSimpleName())) {
            return;
        }

        int id = view.getId();
        if (id == R.id.taw2_help_dialog_change_network_close_bt) {
            this.dismiss();
        }
        else if (id == R.id.taw2_help_dialog_change_network_ok_bt) {
            this.dismiss();
        }
    }

    /**
     * A false argument leaves the button unchanged; within this class, disabling comes only from
     * refreshOkButton.
     */
    public void updateScrolledState(boolean isScrolled) {
        // once the content is scrolled to the bottom, enable the "OK" button
        if (!scrolledToEnd && isScrolled) {
            setOkButtonEnabled(true);
        }
    }
}
