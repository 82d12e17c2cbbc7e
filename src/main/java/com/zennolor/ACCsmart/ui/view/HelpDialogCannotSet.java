/*
 * Shows a scrollable help text taken from LanguageManager, with OK and close buttons that both
 * dismiss it. initContent fills the texts and attaches two listeners to the scroll view. A global
 * layout listener enables OK only when the content cannot scroll, and a scroll listener enables it
 * once the bottom is reached. onResume sizes the window from the screen metrics each time the
 * dialog resumes. The context saved in onAttach feeds the MainApplication.lockAction gate on every
 * tap.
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

public class HelpDialogCannotSet extends BaseDialog  implements ConnectionListener {

    private NestedScrollView scrollView;
    private TextView   titleView,contentView;
    private AutoSizeTextView howResetView, howResetContentView;
    public boolean reachedBottom;
    private Button okButton;
    /**
     * Kept from onAttach so that onClick can pass it to lockAction.
     */
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_a2w_can_not_set, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) rootView, ThemeManager.getInstance(getActivity()).getTypeface());
        scrollView = rootView.findViewById(R.id.a2w_h2_scroll_content);
        titleView = rootView.findViewById(R.id.dialog_a2w_cannot_set_title);
        contentView = (TextView) rootView.findViewById(R.id.dialog_a2w_cannot_set_content);
        howResetView = rootView.findViewById(R.id.dialog_a2w_cannot_set_how_reset);
        howResetContentView = rootView.findViewById(R.id.dialog_a2w_cannot_set_how_reset_content);
        okButton = rootView.findViewById(R.id.dialog_a2w_cannot_set_ok_bt);
        okButton.setOnClickListener(this::onClick);
        ImageView closeButton = rootView.findViewById(R.id.dialog_a2w_cannot_set_close_bt);
        closeButton.setOnClickListener(this::onClick);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);
        initContent();
        return rootView;
    }

    public void onClick(View v) {
        // A false lockAction ignores the tap and the dialog stays open.
        if (!MainApplication.getInstance().lockAction(context, HelpDialogCannotSet.class.getSimpleName())) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.dialog_a2w_cannot_set_close_bt) {
            dismiss();
        } else if (id == R.id.dialog_a2w_cannot_set_ok_bt) {
            dismiss();
        }
    }
    private void initContent() {
        String title = LanguageManager.getInstance().formatString("P28401");
        String contentTitle = LanguageManager.getInstance().formatString("P28402");
        String contentTitle2_1 = LanguageManager.getInstance().formatString("P28403");
        String contentTitle2_2 = LanguageManager.getInstance().formatString("P28404");
        String ok = LanguageManager.getInstance().formatString("T23024");
        //make content-title bold
        howResetView.getPaint().setFakeBoldText(true);
        titleView.setText(title);
        titleView.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));
        contentView.setText(contentTitle);
        howResetView.setText(contentTitle2_1);
        howResetContentView.setText(contentTitle2_2);
        howResetView.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Bold.ttf"));
        okButton.setText(ok);

        scrollView.canScrollVertically(2);
        scrollView.setFillViewport(true);
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        onScrollChanged(view, scrollX, scrollY, oldScrollX,oldScrollY));
        // Fires on every layout pass of the view tree. Each pass recomputes the OK state from
        // canScrollMore alone, replacing whatever the scroll listener set.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onContentLayout());
    }
    /**
     * Direction 1 tests downward and -1 upward. Overflow either way counts, so content already
     * scrolled to its bottom still reports true.
     */
    private boolean canScrollMore() {
        return scrollView.canScrollVertically(1) || scrollView.canScrollVertically(-1);
    }

    private void onScrollChanged(NestedScrollView view, int iX, int iY, int oX, int oY) {

        View contentView = view.getChildAt(0);
        // The bottom is reached when the child's height is at most the scroll offset plus the
        // viewport height. With content 1500, viewport 900 and scrollY 600, 1500 <= 1500 is true;
        // scrollY 599 gives false.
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
        // Only ever enables; a false isBottom leaves the button as it was.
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
        // For example, on a 1080 x 1920 screen the width is (int)(1080 * 0.91) = 982 and the
        // height cap is (int)(1920 * 0.91) = 1747.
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
