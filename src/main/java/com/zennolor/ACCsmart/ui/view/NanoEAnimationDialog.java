/*
 * A bottom-anchored dialog that plays a short three-step animation driven by the shared
 * NanoeSimulationHelper singleton. Each step loads two images through Glide and updates a progress
 * view, and a Handler advances one step every 1.5 s. When visualization is unavailable, or a
 * special model is in use, the dialog instead shows a static panel and closes itself after 4.5 s.
 * Both runnables share one Handler, and the overridden dismiss removes everything posted to it.
 * Close, web and remember clicks, as well as dismissal, are reported to AnimationDialogListener.
 * The close button suppresses the later onDismissed callback.
 */
package com.zennolor.ACCsmart.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.ui.main.NanoeSimulationHelper;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class NanoEAnimationDialog extends BaseDialog {

    public static String TAG = "NanoEAnimationDialog";

    private Context hostContext;

    /**
     * The current step index, shared by refreshContent and the frame loop; it runs 0, 1, 2 and is
     * reset to 0 when the loop ends.
     */
    private int count = 0;
    /**
     * Filled from getLevelMinutes only in the visualization branch of refreshContent, and null
     * before that.
     */
    private ArrayList progressList;
    /**
     * Holds the step indices shown so far and is passed to the progress view with each update;
     * refreshContent clears it first.
     */
    private final Set integerSet = new HashSet();
    private ImageView titleImage;
    private AutoSizeTextView captionText;
    private CheckBox rememberCheckBox;

    private NanoEProgressView progressView;
    private ImageView charImage;
    private ImageView simulationImage;

    private AnimationDialogListener listener;
    private ConstraintLayout hideLayout;
    private AutoSizeTextView nanoTitle;
    private AutoSizeTextView webText;
    private AutoSizeTextView webButton;
    private View noAuthMask;

    public interface AnimationDialogListener {
        void onCloseClicked(NanoEAnimationDialog dialog);

        void onWebClicked(NanoEAnimationDialog dialog);

        void onDismissed(NanoEAnimationDialog dialog);

        void onRememberChanged(NanoEAnimationDialog dialog, boolean remember);
    }

    public void setListener(AnimationDialogListener animationDialogListener) {
        listener = animationDialogListener;
    }

    /**
     * When true, onDismiss reports to the listener instead of calling super; the close button sets
     * it to false.
     */
    private boolean notifyOnDismiss = true;
    /**
     * Created on the constructing thread's Looper, so both runnables run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Calls the overridden dismiss, which also cancels any pending frame step.
     */
    Runnable dismissRunnable = this::dismiss;

    private void scheduleDismiss() {
        int delayMs = 4500;
        handler.postDelayed(dismissRunnable, delayMs);
    }

    /**
     * One frame-loop step. Trace: refreshContent shows step 0 and posts this runnable; 1.5 s later
     * count becomes 1 and the loop shows step 1, then step 2 after another 1.5 s; on the next tick
     * count reaches 3, is reset to 0 and the dialog closes, so roughly 4.5 s in total.
     */
    Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            count += 1;
            AppLogger.logDebug(TAG, "count = " + count);
            if (count >= 3) {
                count = 0;
                // If the dialog is no longer visible, the loop simply stops without calling
                // dismiss.
                if (NanoEAnimationDialog.this.isVisible()) {
                    dismiss();
                }
                return;
            }

            // Images only change for steps that have an entry in progressList. With fewer entries
            // the progress view still advances but the images stay.
            if (count < progressList.size()) {
                integerSet.add(count);
                AppLogger.logDebug(TAG, "integerSet size = " + integerSet.size());

                // Clears the previous Glide requests so a late load for the old step cannot land
                // on top of the new one.
                if (charImage != null && simulationImage != null) {
                    Glide.with(hostContext).clear(charImage);
                    Glide.with(hostContext).clear(simulationImage);
                }

                String url1 = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().buildImageUrl(true, count);
                String url2 = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().buildImageUrl(false, count);

                if (charImage != null) {
                    Glide.with(hostContext.getApplicationContext())
                            .load(url1)
                            .dontAnimate()
                            .into(charImage);
                }
                if (simulationImage != null) {
                    Glide.with(hostContext.getApplicationContext())
                            .load(url2)
                            .dontAnimate()
                            .into(simulationImage);
                }
            }

            // The step is re-posted only from here, so the loop ends if progressView is missing.
            if (progressView != null) {
                progressView.setProses(NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().getLevelGroupValue(count));
                progressView.setData(progressList, integerSet);
                startFrameLoop();
            }
        }
    };

    private void startFrameLoop() {
        handler.postDelayed(animationRunnable, 1500);
    }

    void setTitleVisibility(int visibility) {
        nanoTitle.setVisibility(visibility);
    }

    private void refreshContent() {
        integerSet.clear();
        final NanoeSimulationHelper nanoeSimulationHelper = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper();
        // Special models get the static panel and its 4.5 s auto-close instead of the animation.
        if (nanoeSimulationHelper.usesSpecialModel()) {
            showNoAuthContent();
            return;
        }

        webText.setText(((MainActivity) hostContext).getLocalizedString("P24412"));
        webButton.setText(((MainActivity) hostContext).getLocalizedString("P24408"));
        titleImage.setImageResource(nanoeSimulationHelper.getLogoResId());
        noAuthMask.setVisibility(nanoeSimulationHelper.isControlLocked() ? View.VISIBLE : View.GONE);
        setTitleVisibility(View.VISIBLE);
        nanoTitle.setText(((BaseActivity) hostContext).getLocalizedString("P24001"));
        // With no simulation settings, progress is shown at 0 with an empty list when none is
        // loaded yet. If visualization is available, the method returns here, leaving the dialog
        // open with no frame loop and no auto-close; otherwise it falls through to the
        // static-panel branch below.
        if (nanoeSimulationHelper.getDeviceStatus().getSimulationSettings() == null || nanoeSimulationHelper.getDeviceStatus().getSimulationSettings().isNull()) {
            progressView.setProses(0);
            progressView.setAnimation(true);
            progressView.setData((progressList == null) ? new ArrayList() : progressList, integerSet);
            captionText.setText(((BaseActivity) hostContext).getLocalizedString("P24202"));
            if (nanoeSimulationHelper.isVisualizationAvailable()) {
                return;
            }
        }

        if (nanoeSimulationHelper.isVisualizationAvailable()) {
            setAnimatedViewsVisibility(View.VISIBLE);
            setRememberVisibility(View.VISIBLE);
            hideLayout.setVisibility(View.GONE);

            // Assigned before the loop starts, so animationRunnable finds progressList non-null
            // when it calls size().
            progressList = nanoeSimulationHelper.getLevelMinutes();

            // count is 0 on a fresh dialog and after each completed loop, so the animation starts
            // from the first step.
            integerSet.add(count);

            String url1 = nanoeSimulationHelper.buildImageUrl(true, count);
            String url2 = nanoeSimulationHelper.buildImageUrl(false, count);

            Glide.with(hostContext.getApplicationContext())
                    .load(url1)
                    .dontAnimate()
                    .into(charImage);
            Glide.with(hostContext.getApplicationContext())
                    .load(url2)
                    .dontAnimate()
                    .into(simulationImage);

            progressView.setAnimation(true);
            progressView.setProses(nanoeSimulationHelper.getLevelGroupValue(count));
            progressView.setData(progressList, integerSet);

            captionText.setText(((BaseActivity) hostContext).getLocalizedString("P24202"));
            rememberCheckBox.setText(((BaseActivity) hostContext).getLocalizedString("P24205"));
            startFrameLoop();
        } else {
            setAnimatedViewsVisibility(View.GONE);
            setRememberVisibility(View.GONE);
            hideLayout.setVisibility(View.VISIBLE);
            // Without an animation to wait for, the dialog closes itself after 4.5 s.
            scheduleDismiss();
        }

        // The screen view is logged for both branches above, but not on the special-model path or
        // the early return.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "ナノイーシミュレーション画面(アニメのみ)");
        logScreenView(hostContext, bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    /**
     * All three listener calls assume setListener was called before any click, since the listener
     * is used without a null check.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_nano_e_animation_remember_display) {
            boolean isChecked = rememberCheckBox.isChecked();
            listener.onRememberChanged(this, isChecked);
            return;
        }

        if (v.getId() == R.id.dialog_nano_e_animation_close_bt) {
            // Stops the frame loop and marks the coming dismissal as silent. This method does not
            // close the dialog itself; that is left to the listener.
            handler.removeCallbacks(animationRunnable);
            this.notifyOnDismiss = false;
            listener.onCloseClicked(this);
            return;
        }
        if (v.getId() == R.id.dialog_nano_e_animation_web_bt) {
            listener.onWebClicked(this);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_nano_e_animation, container);
        // Removes the title bar and makes the default window background transparent; setDialogSize
        // later replaces it with the dialog background drawable.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        titleImage = rootView.findViewById(R.id.dialog_nano_e_animation_title_img);
        nanoTitle = rootView.findViewById(R.id.dialog_nano_e_animation_nano_title);
        captionText = rootView.findViewById(R.id.dialog_nano_e_animation_caption1);
        rememberCheckBox = rootView.findViewById(R.id.dialog_nano_e_animation_remember_display);
        rememberCheckBox.setOnClickListener(this::onClick);

        progressView = rootView.findViewById(R.id.dialog_nano_e_animation_time_progress);
        charImage = rootView.findViewById(R.id.dialog_nano_e_animation_char);
        simulationImage = rootView.findViewById(R.id.dialog_nano_e_animation_simulation);
        hideLayout = rootView.findViewById(R.id.dialog_nano_e_animation_hide);
        webText = rootView.findViewById(R.id.dialog_nano_e_animation_web_tv);
        webButton = rootView.findViewById(R.id.dialog_nano_e_animation_web_bt);
        webButton.setOnClickListener(this::onClick);
        noAuthMask = rootView.findViewById(R.id.dialog_nano_e_animation_no_auth_mask);
        ((ImageButton) rootView.findViewById(R.id.dialog_nano_e_animation_close_bt)).setOnClickListener(this::onClick);

        // Must run after all views are bound, because refreshContent and its helpers use them
        // directly.
        refreshContent();


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clears Glide's whole memory cache on every destroy; a failure is only printed and
            // does not stop the destroy.
            Glide.get(hostContext).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When notifyOnDismiss is true, the listener's onDismissed replaces the superclass
        // handling rather than adding to it.
        if (this.notifyOnDismiss) {
            listener.onDismissed(this);
        } else {
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The taller sheet is used only when the animation is shown. Example: on a 2000 px tall
        // display the height is 1760 px instead of 1420 px.
        float heightRatio = 0.71f;
        if (NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().isVisualizationAvailable() && !NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().usesSpecialModel()) {
            heightRatio = 0.88f;
        }
        setDialogSize(heightRatio);
    }

    @Override
    public void dismiss() {
        // Cancels both the frame loop and the delayed auto-close, so neither fires after the
        // dialog has gone. dismissAllowingStateLoss lets this run even after the host's state has
        // been saved.
        handler.removeCallbacksAndMessages(null);
        dismissAllowingStateLoss();
    }

    private void setDialogSize(Float heightRatio) {
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));
        Point point = new Point();
        ((MainActivity) hostContext).getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is a fraction of the display's full y size. The width always fills the
        // screen, and the sheet is pinned to the bottom edge.
        attributes.height = (int) (point.y * heightRatio);
        window.setAttributes(attributes);
    }

    void setRememberVisibility(int visibility) {
        rememberCheckBox.setVisibility(visibility);
    }

    void setAnimatedViewsVisibility(int visibility) {
        captionText.setVisibility(visibility);
        charImage.setVisibility(visibility);
        simulationImage.setVisibility(visibility);
        progressView.setVisibility(visibility);
    }

    /**
     * Shows the same header texts as refreshContent, hides the animated views and the remember
     * checkbox, and auto-closes after 4.5 s. Unlike refreshContent, it leaves the no-auth mask's
     * visibility unchanged.
     */
    void showNoAuthContent() {
        NanoeSimulationHelper nanoeSimulationHelper = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper();
        titleImage.setImageResource(nanoeSimulationHelper.getLogoResId());
        setTitleVisibility(View.VISIBLE);
        nanoTitle.setText(((MainActivity) hostContext).getLocalizedString("P24001"));
        webText.setText(((MainActivity) hostContext).getLocalizedString("P24412"));
        webButton.setText(((MainActivity) hostContext).getLocalizedString("P24408"));
        setAnimatedViewsVisibility(View.GONE);
        setRememberVisibility(View.GONE);
        hideLayout.setVisibility(View.VISIBLE);
        scheduleDismiss();
    }

}
