/*
 * Shows a scrollable network-mode help text taken from LanguageManager, with OK and close buttons
 * that both dismiss it after the MainApplication.lockAction gate. initContent sets the texts and
 * wires the scroll view. On each layout pass, OK is enabled only if the content fits without
 * scrolling. Scrolling to the bottom also enables it. onResume fits the window to the current
 * screen every time the dialog resumes.
 */
package com.zennolor.ACCsmart.ui.view;

import listener.ConnectionListener;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import theme.FontManager;
import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class HelpDialogChangeNetWorkMode extends BaseDialog implements ConnectionListener {

    private NestedScrollView scrollView;
    private TextView contentView, titleView,operateContentView;
    private AutoSizeTextView wiredView, wirelessView;
    public boolean reachedBottom;
    private Button okButton;
    /**
     * Saved in onAttach because onClick needs a context for lockAction.
     */
    private Context context;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_a2w_change_network, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getActivity()).getTypeface());
        scrollView = rootView.findViewById(R.id.a2w_h1_scroll_content);
        titleView = rootView.findViewById(R.id.help_dialog_change_network_title);
        operateContentView = rootView.findViewById(R.id.help_dialog_change_network_operate_content);
        contentView = (TextView) rootView.findViewById(R.id.help_dialog_change_network_content);
        wiredView = rootView.findViewById(R.id.help_dialog_change_network_wired);
        wirelessView = rootView.findViewById(R.id.help_dialog_change_network_wireless);
        okButton = rootView.findViewById(R.id.help_dialog_change_network_ok_bt);
        okButton.setOnClickListener(this::onClick);
        ImageView closeButton = rootView.findViewById(R.id.help_dialog_change_network_close_bt);
        closeButton.setOnClickListener(this::onClick);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        initContent();
        return rootView;
    }

    public void onClick(View v) {
        // When lockAction refuses, the tap does nothing and the dialog remains shown.
        if (!MainApplication.getInstance().lockAction(context, HelpDialogChangeNetWorkMode.class.getSimpleName())) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.help_dialog_change_network_close_bt) {
            dismiss();
        } else if (id == R.id.help_dialog_change_network_ok_bt) {
            dismiss();
        }
    }
    private void initContent() {
        String title = LanguageManager.getInstance().formatString("P28301");
        String operate = LanguageManager.getInstance().formatString("P28302");
        String conText= LanguageManager.getInstance().formatString("P28303");
        String wire =  LanguageManager.getInstance().formatString("P28304");
        String wireless = LanguageManager.getInstance().formatString("P28305");
        String ok =  LanguageManager.getInstance().formatString("P28306");

        titleView.setText(title);
        // Only the title is switched to Roboto-Medium; the other views keep the theme typeface
        // applied in onCreateView.
        titleView.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(getActivity(),"fonts/Roboto-Medium.ttf"));
        operateContentView.setText(operate);
        contentView.setText(conText);
        wiredView.setText(wire);
        wirelessView.setText(wireless);
        okButton.setText(ok);

        scrollView.canScrollVertically(2);
        scrollView.setFillViewport(true);
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        onScrollChanged(view, scrollX, scrollY, oldScrollX,oldScrollY));
        // Layout passes can come after scrolling, and each one resets the OK state from
        // canScrollMore, overriding what onScrolledToBottom set.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onContentLayout());
    }
    /**
     * Checks both directions (1 down, -1 up), so any content taller than the viewport counts as
     * scrollable at every scroll position.
     */
    private boolean canScrollMore() {
        return scrollView.canScrollVertically(1) || scrollView.canScrollVertically(-1);
    }

    private void onScrollChanged(NestedScrollView view, int iX, int iY, int oX, int oY) {

        View contentView = view.getChildAt(0);
        // Compares the child's full height with how far the viewport reaches. Content 2000,
        // viewport 800 and scrollY 1200 give 2000 <= 2000, which counts as the bottom.
        boolean isBottom = (contentView.getHeight() <= (view.getScrollY() + view.getHeight()));
        onScrolledToBottom(isBottom);
    }

    private void onContentLayout() {
        onScrollableChanged();
    }

    // The OK button is only enabled when the whole content fits without scrolling
    @Override
    public void onScrollableChanged() {
        okButton.setEnabled(canScrollMore() == false);
    }

    @Override
    public void onScrolledToBottom(boolean isBottom) {
        // A false isBottom never disables OK; only the layout listener does that.
        if (!reachedBottom && isBottom) {
            setOkEnabled(true);
        }
    }

    void setOkEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Fixed aspect ratio, capped at 91% of the screen height
        int realWidth = (int) ((displayMetrics.widthPixels) * 0.91);
        int realHeight = (int) (displayMetrics.widthPixels * 0.91 * 1.5772594213485718);
        // Example: a 720 x 1280 screen gives width (int)(720 * 0.91) = 655 and a height cap of
        // (int)(1280 * 0.91) = 1164.
        if (realHeight > ((int) (displayMetrics.heightPixels * 0.91))) {
            realHeight = (int) (displayMetrics.heightPixels * 0.91);
        }
        getDialog().getWindow().setLayout(realWidth, realHeight);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
