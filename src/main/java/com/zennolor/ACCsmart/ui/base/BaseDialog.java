/*
 * Base for app dialogs that applies back-key and outside-touch behaviour when the dialog is
 * created, offers shared font and analytics helpers, and can size the window to the measured
 * height of a content view. The outside-touch flag is read only in onCreateDialog, so
 * enableCanceledOnTouchOutside must be called before the dialog is created. The back flag is read
 * at each key press. show removes this fragment before showing it again.
 */
package com.zennolor.ACCsmart.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import theme.FontManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;

public class BaseDialog extends DialogFragment {
    private boolean cancelableOnBack = true;
    private boolean canceledOnTouchOutside = false;
    private int heightOffset = 0;

    /**
     * Consumes the back key-down whether or not it dismisses, so the default cancel never runs for
     * it; key-up and all other keys fall through with false.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (cancelableOnBack) {
                dismiss();
            }

            return true;
        }

        return false;
    }

    public Typeface getRobotoMediumTypeface() {
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(requireActivity(), "fonts/Roboto-Medium.ttf");
    }

    public Typeface getNotoSansMyanmarMediumTypeface() {
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(requireActivity(), "fonts/NotoSansMyanmar-Medium.ttf");
    }

    public Typeface getNotoSansMyanmarRegularTypeface() {
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(requireActivity(), "fonts/NotoSansMyanmar-Regular.ttf");
    }

    public Typeface getRobotoRegularTypeface() {
        return FontManager.Holder.INSTANCE.getInstance().getTypeface(requireActivity(), "fonts/Roboto-Regular.ttf");
    }

    /**
     * Sets the stored external user id on the analytics instance before logging, so each
     * screen-view event carries it.
     */
    public void logScreenView(Context context, Bundle bundle) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserId(PreferencesUtil.getExternalUsrId(context));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Waits for the first layout pass, then adds the view's height and vertical margins to
     * heightOffset. With a preset offset of 40, a height of 300 and margins of 10 and 10, the
     * window height is 360; on a display 1080 pixels wide the width is 1036 (96 percent,
     * truncated). Without fullWidth the sum stays in heightOffset and nothing is resized.
     */
    protected void applyWindowLayout(final View view, final boolean fullWidth) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs only once, on the first layout pass, not on
                // every later one.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                heightOffset += view.getHeight();

                // The cast is unchecked; layout params that are not MarginLayoutParams throw
                // ClassCastException here.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                heightOffset += lp.topMargin;
                heightOffset += lp.bottomMargin;

                if (fullWidth) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.96), heightOffset);
                    // Reset so a later call starts from zero rather than adding to this dialog's
                    // height.
                    heightOffset = 0;
                }
            }
        });
    }

    public void disableBackDismiss() {
        this.cancelableOnBack = false;
    }

    public void enableCanceledOnTouchOutside() {
        this.canceledOnTouchOutside = true;
    }

    public void setHeightOffset(int offset) {
        heightOffset = offset;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnKeyListener(this::onDialogKey);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!AppConstants.debugMode) {
            try {
                // Removing this fragment first keeps the same instance from being added twice;
                // exceptions from either step are printed instead of propagated.
                manager.beginTransaction().remove(this).commit();
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When debugMode is set, the dialog is not shown at all; only a warning is logged.
            AppLogger.logWarn(getClass().getSimpleName(), "app is running background");
        }
    }
}
