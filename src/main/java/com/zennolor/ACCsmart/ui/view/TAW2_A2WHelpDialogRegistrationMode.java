/*
 * Presents a scrollable, localized help panel built from the keys P42401 to P42405, with a title,
 * body, bold sub-heading and sub-body in fixed Roboto faces. onCreateView inflates the layout,
 * binds the views, wires the close icon and then calls initContent, which sets text and typefaces,
 * wires OK and attaches scroll and layout listeners. OK starts disabled whenever the content is
 * taller than the viewport and becomes enabled once the user scrolls to the bottom, unless
 * keepOkDisabled is set. Both OK and close dismiss through onClick, and onResume fixes the window
 * size relative to the display.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

public class TAW2_A2WHelpDialogRegistrationMode extends BaseDialog {

    public static final String TAG = "TAW2_A2WHelpDialogRegistrationMode";
    private TextView titleView;
    private Context context;
    private NestedScrollView scrollView;
    private TextView contentView;
    private AutoSizeTextView howResetView;
    private AutoSizeTextView howResetContentView;
    private Button okButton;
    /**
     * When true, scrolling to the bottom no longer enables OK; the layout-driven
     * updateOkButtonState ignores it.
     */
    public boolean keepOkDisabled = false;

    private void initContent() {

        String title = LanguageManager.getInstance().formatString("P42401");
        String content = LanguageManager.getInstance().formatString("P42402");
        String howResetTitle = LanguageManager.getInstance().formatString("P42403");
        String howResetContent = LanguageManager.getInstance().formatString("P42404");
        String okContent = LanguageManager.getInstance().formatString("P42405");
        // Fake bold on the paint adds to the Roboto-Bold face set for the same view below.
        howResetView.getPaint().setFakeBoldText(true);

        titleView.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));
        titleView.setText(title);

        contentView.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));
        contentView.setText(content);

        howResetView.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Bold.ttf"));
        howResetView.setText(howResetTitle);

        howResetContentView.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));
        howResetContentView.setText(howResetContent);

        okButton.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));
        okButton.setText(okContent);
        // OK is wired here rather than in onCreateView, so it only responds once initContent has
        // run.
        okButton.setOnClickListener(this::onClick);

        scrollView.canScrollVertically(View.SCROLL_INDICATOR_BOTTOM);
        scrollView.setFillViewport(true);

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // Runs after every layout pass, so OK tracks scrollability again whenever content or
        // window size changes.
        vto.addOnGlobalLayoutListener(this::updateOkButtonState);
    }

    /**
     * Checks both downward (1) and upward (-1) movement; false only when the child fits entirely
     * inside the viewport.
     */
    private boolean canScrollMore() {
        return scrollView.canScrollVertically(1)
                || scrollView.canScrollVertically(-1);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View contentView = v.getChildAt(0);
        // Compares child height with scroll offset plus viewport height; e.g. child 1500 px,
        // viewport 600 px, scrollY 900 gives 1500 <= 1500, so the bottom is reached.
        boolean atBottom = contentView.getHeight() <= (v.getScrollY() + v.getHeight());
        onBottomStateChanged(atBottom);
    }

    /**
     * Sets OK to the inverse of scrollability: content that fits leaves OK usable at once, taller
     * content disables it until the bottom is reached.
     */
    public void updateOkButtonState() {
        boolean canScroll = canScrollMore();
        okButton.setEnabled(!canScroll);
    }

    void setOkButtonEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onClick(View v) {
        // A refused lockAction drops the click with no dismissal.
        if (!MainApplication.getInstance().lockAction(context, HelpDialogChangeNetWorkMode.class.getSimpleName()))
            return;

        int viewId = v.getId();
        if (viewId == R.id.dialog_taw2_help_close_bt) {
            dismiss();
        } else if(viewId == R.id.dialog_taw2_help_ok_bt) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taw2_help_3, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());
        scrollView = view.findViewById(R.id.taw2_help3_scroll_content);

        titleView = view.findViewById(R.id.dialog_taw2_help_title);
        contentView = (TextView)view.findViewById(R.id.dialog_taw2_help_content);
        howResetView = view.findViewById(R.id.dialog_taw2_help_how_reset);
        howResetContentView = view.findViewById(R.id.dialog_taw2_help_how_reset_content);
        okButton = view.findViewById(R.id.dialog_taw2_help_ok_bt);
        ImageView closeButton = view.findViewById(R.id.dialog_taw2_help_close_bt);
        closeButton.setOnClickListener(this::onClick);

        // Set background for dialog
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

        // initContent dereferences every field bound above, so it has to run after them.
        initContent();
        return view;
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;
        // Width is 91% of the screen width and height that width times a fixed factor, clamped to
        // 91% of the screen height; e.g. 720 x 1280 px gives width 655, uncapped height 1033,
        // capped to 1164 so unchanged.
        int dialogW = (int)(screenW * 0.91);
        int dialogH = (int)(screenW * 0.91 * 1.5772594213485718);
        int dialogMaxH = (int)(displayMetrics.heightPixels * 0.91);
        if(dialogH > dialogMaxH) dialogH = dialogMaxH;
        getDialog().getWindow().setLayout(dialogW, dialogH);
    }

    /**
     * Only ever enables OK; a false value leaves the button as it is.
     */
    public void onBottomStateChanged(boolean isBottom) {
        if (!keepOkDisabled && isBottom) {
            setOkButtonEnabled(true);  // Enable button
        }
    }
}
