/*
 * Shows a scrollable help panel whose title, body, bold sub-heading, sub-body and OK label are
 * localized strings fetched by key from LanguageManager and drawn in fixed Roboto faces.
 * onCreateView inflates the layout, binds each view to a field and then calls initContent, which
 * fills the text and installs two listeners on the scroll view. A layout listener keeps OK
 * disabled while the content can scroll in either direction. The scroll listener enables OK once
 * the viewport reaches the bottom, unless keepOkDisabled is set. OK and the close icon both go
 * through onClick, which dismisses the dialog, and onResume sizes the window from the display
 * width, capped by the display height.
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

public class TAW2_A2WHelpDialogCannotSet extends BaseDialog {

    public static final String TAG = "TAW2_A2WHelpDialogCannotSet";
    private TextView titleView;
    private Context context;
    private NestedScrollView scrollView;
    private TextView contentView;
    private AutoSizeTextView howResetView;
    private AutoSizeTextView howResetContentView;
    private Button okButton;
    /**
     * When true, reaching the bottom no longer enables OK; updateOkButtonState does not read this
     * flag and still sets OK from scrollability alone.
     */
    public boolean keepOkDisabled = false;

    private void initContent() {

        String title = LanguageManager.getInstance().formatString("P42001");
        String content = LanguageManager.getInstance().formatString("P42002");
        String howResetTitle = LanguageManager.getInstance().formatString("P42003");
        String howResetContent = LanguageManager.getInstance().formatString("P42004");
        String okContent = LanguageManager.getInstance().formatString("P42005");
        // Fake bold is applied on the paint in addition to the Roboto-Bold typeface set further
        // down, so the heading is emboldened twice.
        howResetView.getPaint().setFakeBoldText(true);

        titleView.setText(title);
        titleView.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));

        contentView.setText(content);
        contentView.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));

        howResetView.setText(howResetTitle);
        howResetView.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Bold.ttf"));

        howResetContentView.setText(howResetContent);
        howResetContentView.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));

        okButton.setText(okContent);
        okButton.setTypeface(FontManager.Holder.INSTANCE.getInstance().getTypeface(getActivity(), "fonts/Roboto-Medium.ttf"));

        scrollView.canScrollVertically(View.SCROLL_INDICATOR_BOTTOM);
        scrollView.setFillViewport(true);

        // The cast selects NestedScrollView's listener type for the method reference, whose
        // five-argument signature matches onScrollChanged.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // Fires on each layout pass of the tree, so OK is re-evaluated whenever the content or
        // window size changes, including after onResume resizes the window.
        vto.addOnGlobalLayoutListener(this::updateOkButtonState);
    }

    /**
     * Direction 1 asks whether the view can move down and -1 whether it can move up; the result is
     * false only when the whole child fits in the viewport.
     */
    private boolean canScrollMore() {
        return scrollView.canScrollVertically(1)
                || scrollView.canScrollVertically(-1);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View contentView = v.getChildAt(0);
        // Bottom is reached when the child's height fits within scroll offset plus viewport
        // height; e.g. child 2000 px, viewport 800 px, scrollY 1200 gives 2000 <= 2000, true,
        // while scrollY 1100 gives false.
        boolean atBottom = contentView.getHeight() <= (v.getScrollY() + v.getHeight());
        onBottomStateChanged(atBottom);
    }

    /**
     * Enables OK exactly when nothing can scroll, so short content needs no scrolling before OK
     * works, while longer content starts with OK disabled.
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
        // When lockAction refuses, the click is dropped and the dialog stays open.
        if (!MainApplication.getInstance().lockAction(context, TAW2_A2WHelpDialogCannotSet.class.getSimpleName()))
            return;
        int viewId = v.getId();
        if (viewId == R.id.dialog_taw2_cannot_set_close_bt) {
            dismiss();

        } else if(viewId == R.id.dialog_taw2_cannot_set_ok_bt) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taw2_help_2, container);
        CommonUtils.applyTypefaceRecursively((ViewGroup) view, ThemeManager.getInstance(getActivity()).getTypeface());

        scrollView = view.findViewById(R.id.taw2_h2_scroll_content);

        titleView = view.findViewById(R.id.dialog_taw2_cannot_set_title);
        contentView = (TextView)view.findViewById(R.id.dialog_taw2_cannot_set_content);
        howResetView = view.findViewById(R.id.dialog_taw2_cannot_set_how_reset);
        howResetContentView = view.findViewById(R.id.dialog_taw2_cannot_set_how_reset_content);
        okButton = view.findViewById(R.id.dialog_taw2_cannot_set_ok_bt);
        okButton.setOnClickListener(this::onClick);

        ImageView closeButton = view.findViewById(R.id.dialog_taw2_cannot_set_close_bt);
        closeButton.setOnClickListener(this::onClick);

        // Set background for dialog
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.background_corners_ffffff);

        // Must follow the findViewById calls, since initContent dereferences every bound field.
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
        // Width is 91% of screen width and height is that width times a fixed factor, capped at
        // 91% of screen height; e.g. 1080 x 1600 px gives width 982, uncapped height 1550, capped
        // to 1456.
        int dialogW = (int)(screenW * 0.91);
        int dialogH = (int)(screenW * 0.91 * 1.5772594213485718);
        int dialogMaxH = (int)(displayMetrics.heightPixels * 0.91);
        if(dialogH > dialogMaxH) dialogH = dialogMaxH;
        getDialog().getWindow().setLayout(dialogW, dialogH);
    }

    /**
     * Only enables; passing false never disables OK here.
     */
    public void onBottomStateChanged(boolean isBottom) {
        if (!keepOkDisabled && isBottom) {
            setOkButtonEnabled(true);  // Enable button
        }
    }
}
