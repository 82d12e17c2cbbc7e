/*
 * Shows a help dialog whose localized title, body, reset heading and reset text sit in a
 * NestedScrollView, with an OK button that is enabled when the text fits without scrolling or has
 * been scrolled to its end. onCreateView inflates the layout, binds the views, routes the OK and
 * close buttons to onClick and then runs initContent, which fills the text and registers a scroll
 * listener and a global layout listener. Each layout pass goes through onGlobalLayout to
 * onScrollableChanged, and each scroll goes through onScrollChanged to onScrolledToBottom, so both
 * paths set the same button. onResume sizes the window from the display metrics.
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

import androidx.core.widget.NestedScrollView;

import theme.FontManager;
import theme.ThemeManager;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.LanguageManager;

public class A2WHelpDialogRegistrationMode extends BaseDialog implements ConnectionListener {
    /**
     * Context saved in onAttach and passed to MainApplication.lockAction in onClick.
     */
    private Context mainActivity;
    private TextView  tvContent;
    private AutoSizeTextView tvResetTitle;
    private AutoSizeTextView tvResetContent;
    private Button btnOk;
    private NestedScrollView scrolvContent;


    /**
     * True when the content overflows the viewport in either direction: 1 tests downward scrolling
     * and -1 upward.
     */
    private boolean canScroll() {
        return scrolvContent.canScrollVertically(1) || scrolvContent.canScrollVertically(-1);
    }

    @Override
    public void onScrollableChanged() {
        // Runs on every global layout pass and sets the button from canScroll alone, so a later
        // pass can turn it off again whatever scrolling happened before.
        btnOk.setEnabled(!canScroll());
    }

    public boolean reachedBottom;

    @Override
    public void onScrolledToBottom(boolean endChanged) {
        // Enables OK only when a scroll event reports the bottom and reachedBottom is false; a
        // false endChanged leaves the button as it is.
        if (!reachedBottom && endChanged) {
            setOkEnabled(true);
        }
    }
    private void onGlobalLayout() {
        onScrollableChanged();
    }

    private void onScrollChanged(NestedScrollView v, int scrollX,
                        int scrollY, int oldScrollX, int oldScrollY) {
        int contentHeight = v.getChildAt(0).getHeight();

        // The bottom counts as reached when the child's height fits within the scroll offset plus
        // the viewport: with a 2000 px child and an 800 px viewport, scrollY 1200 gives 2000 <=
        // 2000 (true), while scrollY 1100 gives false.
        boolean endChanged = contentHeight <= v.getScrollY() + v.getHeight();
        onScrolledToBottom(endChanged);
    }
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mainActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_a2w_help, container);

        // The theme typeface is applied to the whole tree before initContent, so the title fonts
        // set there take precedence.
        CommonUtils.applyTypefaceRecursively((ViewGroup) v, ThemeManager.getInstance(getActivity()).getTypeface());
        scrolvContent = v.findViewById(R.id.a2w_help3_scroll_content);
        tvTitle = v.findViewById(R.id.dialog_a2w_help_title);
        tvContent = v.findViewById(R.id.dialog_a2w_help_content);
        tvResetTitle = v.findViewById(R.id.dialog_a2w_help_how_reset);
        tvResetContent = v.findViewById(R.id.dialog_a2w_help_how_reset_content);


        btnOk = v.findViewById(R.id.dialog_a2w_help_ok_bt);
        btnOk.setOnClickListener(this::onClick);

        ImageView btnClose = v.findViewById(R.id.dialog_a2w_help_close_bt);
        btnClose.setOnClickListener(this::onClick);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

        initContent();
        return v;
    }

    private TextView tvTitle;

    void setOkEnabled(boolean enabled) {
        btnOk.setEnabled(enabled);
    }



    private void initContent() {

        String title = LanguageManager.getInstance().formatString("P28401");
        String content = LanguageManager.getInstance().formatString("P28502");
        String resetTitle = LanguageManager.getInstance().formatString("P28503");
        String resetContent = LanguageManager.getInstance().formatString("P28504");
        String ok = LanguageManager.getInstance().formatString("T23024");
        tvResetTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));
        tvResetTitle.setTypeface(FontManager.FontManagerHolder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Bold.ttf"));
        tvTitle.setText(title);
        tvContent.setText(content);
        tvResetTitle.setText(resetTitle);
        tvResetContent.setText(resetContent);
        btnOk.setText(ok);
        scrolvContent.canScrollVertically(2);
        // Fill-viewport stretches short content to the viewport height, so canScroll is false and
        // the first layout pass enables OK.
        scrolvContent.setFillViewport(true);
        scrolvContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY,
                    oldScrollX, oldScrollY);
        });

        // The layout listener covers content that fits without scrolling, since in that case no
        // scroll event would ever enable OK.
        scrolvContent.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
    }

    public void onClick(View v) {
        // Clicks are ignored whenever lockAction returns false for this context and the
        // HelpDialogChangeNetWorkMode key.
        if (!MainApplication.getInstance().lockAction(mainActivity, HelpDialogChangeNetWorkMode.class.getSimpleName()))
            return;
        int id = v.getId();
        if (id == R.id.dialog_a2w_help_close_bt) {
            dismiss();
        } else if (id == R.id.dialog_a2w_help_ok_bt) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double widthScale = 0.91;
        int realWidth = metrics.widthPixels;
        int dialogWidth = (int) (realWidth * widthScale);
        // height follows a fixed aspect ratio of the width, capped by the screen height
        int dialogHeight = (int) (realWidth * widthScale * 1.5772594213485718);
        // On a 1080 x 1920 screen the width is 982 px and the height 1550 px, which is under the
        // 1747 px cap; on a 1080 x 1500 screen the 1550 would be cut to the 1365 cap.
        if (dialogHeight > metrics.heightPixels * widthScale) {
            dialogHeight = (int) (metrics.heightPixels * widthScale);
        }
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
