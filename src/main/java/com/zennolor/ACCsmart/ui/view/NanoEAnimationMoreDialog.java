/*
 * Shows the nanoe simulation as a bottom-anchored dialog, driven by the shared
 * NanoeSimulationHelper held in nanoModel. onCreateView binds the views and calls refreshView to
 * draw the first state. updateDeviceStatus then redraws it whenever a new device status arrives.
 * The dialog switches between a full visualization layout at 85% of screen height and a compact
 * "hidden" layout at 71%. The first sizing is put off through pendingResize from onCreate to
 * onResume, and later sizing happens as the layout changes. Turning the switch off, or a status
 * without a nanoe parameter, posts a dismiss 3 seconds later on the shared handler, and dismiss
 * and the close button clear those posts.
 */
package com.zennolor.ACCsmart.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.ui.main.NanoeSimulationHelper;
import com.zennolor.ACCsmart.utils.AppLogger;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Dialog displaying the nanoe simulation
 */
public class NanoEAnimationMoreDialog extends BaseDialog {

    /**
     * Listener
     */
    private NanoEAnimationMoreDialogListener listener;

    /**
     * Text caption_1
     */
    private AutoSizeTextView caption1;

    private ImageView charImage;
    private ImageView simulationImage;
    private AutoSizeTextView nanoStatusText;
    private CommonSwitchButton nanoSwitch;
    /**
     * Set in onAttach and cast to MainActivity for every localized string and for the display
     * size, so the host must be a MainActivity.
     */
    private Context context;
    private AutoSizeTextView turnFirstText;
    private AutoSizeTextView turnSecondSetting;
    private AutoSizeTextView turnSecondNotes;
    private AutoSizeTextView webText;
    private AutoSizeTextView webButton;
    private RelativeLayout moreLayout;
    private RelativeLayout settingLayout;
    private ConstraintLayout hideLayout;
    private View maskView;
    private LinearLayout nanoLayout;
    private ConstraintLayout animationLayout;
    private RelativeLayout turnLayout;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * dialog. It is shared by every delayed dismiss, so one removeCallbacksAndMessages(null)
     * cancels them all.
     */
    private final Handler handler = new Handler();


    // 標題圖示與文字
    private ImageView titleImage;
    private AutoSizeTextView nanoTitle;
    private NanoEProgressView progressView;
    /**
     * Fetched once from the holder singleton in refreshView. updateDeviceStatus and onResume use
     * it without a null check, so they rely on onCreateView having run.
     */
    private NanoeSimulationHelper nanoModel;
    public static String CLASS_TAG = "NanoEAnimationMoreDialog";
    /**
     * Set in onCreate and cleared by the first onResume, so only that first resume sizes the
     * window.
     */
    private Boolean pendingResize = false;
    private ArrayList items;
    /**
     * True while the compact layout is shown. updateDeviceStatus reads it to detect a return to
     * the full layout, which needs the window grown back to 85%.
     */
    private boolean hidden;
    /**
     * Becomes true on the first user flip of the switch and is never reset to false here. From
     * then on updateDeviceStatus no longer collapses the window or schedules the auto-dismiss.
     */
    private boolean userToggled = false;

    public boolean isHiddenMode() {
        return hidden;
    }

    /**
     * A null status is ignored. Every other status is written into the shared helper before any
     * view is read from it, so the visibility checks below see the new state.
     */
    public void updateDeviceStatus(DeviceStatusEntity deviceStatusEntity) {
        if (deviceStatusEntity == null) return;

        // 更新模型
        nanoModel.setDeviceStatus(deviceStatusEntity);
        // For the special model only the compact state is applied. The visualization, resizing and
        // auto-dismiss below are all skipped.
        if (nanoModel.usesSpecialModel()) {
            applyNanoState();
            return;
        }

        String switchStatus = nanoModel.hasNanoeParam()
                ? ((MainActivity) context).getLocalizedString("P0602")
                : ((MainActivity) context).getLocalizedString("P0603");
        nanoStatusText.setText(switchStatus);
        nanoSwitch.setChecked(nanoModel.hasNanoeParam());

        // While nanoe must be hidden the switch cannot be tapped and is dimmed to 30% opacity.
        boolean hide = nanoModel.shouldHideNanoe();
        nanoSwitch.setClickable(!hide);
        nanoSwitch.setAlpha(!hide ? 1.0f : 0.3f);
        AppLogger.logWarn(CLASS_TAG, "updateView = " + nanoModel.hasNanoeParam()); // debug

        // mask 只在有 nanoe 時隱藏
        maskView.setVisibility(nanoModel.hasNanoeParam() ? View.GONE : View.VISIBLE);

        if (nanoModel.shouldShowVisualization()) {
            animationLayout.setVisibility(View.VISIBLE);
            turnLayout.setVisibility(View.VISIBLE);

            // These keep VISIBLE as it is and turn any other state, such as INVISIBLE, into GONE,
            // so a layout opened from onClick survives a status refresh.
            moreLayout.setVisibility(moreLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            settingLayout.setVisibility(settingLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            // Coming back from the compact layout, the window grows to 85% and the hide layout and
            // nano layout are removed.
            if (hidden) {
                // 展開成「完整圖示」模式
                resizeWindow(0.85f);
                hidden = false;
                hideLayout.setVisibility(View.GONE);
                nanoLayout.setVisibility(View.GONE);
            } else {
                // The nano layout shows only when the helper reports a hideable item and the
                // "more" layout is currently visible.
                nanoLayout.setVisibility(
                        (nanoModel.hasHideable() && moreLayout.getVisibility() == View.VISIBLE)
                                ? View.VISIBLE
                                : View.GONE
                );
                hideLayout.setVisibility(hideLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            }

            caption1.setText(((MainActivity) context).getLocalizedString("P24303"));
            turnFirstText.setText(((MainActivity) context).getLocalizedString("P24310"));
            turnSecondSetting.setText(((MainActivity) context).getLocalizedString("P24404"));

            if (nanoModel.hasNanoeParam()) {
                Glide.with(context).load(nanoModel.buildImageUrl(true, null)).into(charImage);
                Glide.with(context).load(nanoModel.buildImageUrl(false, null)).into(simulationImage);

                // The level list and the selected level go to the progress view together with the
                // on-time. Animation stays off, so the view shows a static state.
                items = nanoModel.getLevelMinutes();
                progressView.setProses(nanoModel.getNanoEOnTime());
                progressView.setAnimation(false);
                progressView.setSelectionEnabled(nanoModel.hasNanoeParam());
                progressView.setData(items, nanoModel.getLevelSet());
            } else {
                // 沒有 nanoe_param 時，清空/重置動畫資料與動畫本身，避免顯示上一個狀態
                resetProgress();
            }

        } else {
            // The progress view is cleared only if the animation was on screen, which avoids
            // redundant resets on repeated compact updates.
            hidden = true;
            if (animationLayout.getVisibility() == View.VISIBLE) {
                resetProgress();
            }


            // The collapse to 71% happens only while nanoe is on and the user has not flipped the
            // switch. After a manual toggle the current size and layout are left alone.
            if (nanoModel.hasNanoeParam() && !userToggled) {
                resizeWindow(0.71f);
                animationLayout.setVisibility(View.GONE);
                turnLayout.setVisibility(View.GONE);
                hideLayout.setVisibility(View.VISIBLE);

                if (nanoLayout.getVisibility() == View.GONE && nanoModel.hasHideable()) {
                    nanoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // With no nanoe parameter and no user toggle, a dismiss is posted for 3000 ms later.
        // Repeated status updates post more dismisses, and dismiss clears them all at once.
        if (!nanoModel.hasNanoeParam() && !userToggled) {
            userToggled = false;
            handler.postDelayed(this::dismiss, 3000L);
        }
    }

    /**
     * Draws the compact layout used by the special model: titles, switch text and state, and the
     * dimmed switch when nanoe is hidden. It re-registers switchListener, but it neither resizes
     * the window nor changes hidden.
     */
    void applyNanoState() {
        webText.setText(((MainActivity) context).getLocalizedString("P24412"));
        webButton.setText(((MainActivity) context).getLocalizedString("P24408"));
        titleImage.setImageResource(nanoModel.getLogoResId());
        nanoTitle.setText(((MainActivity) context).getLocalizedString("P24301"));

        String switchStatus = nanoModel.hasNanoeParam()
                ? ((MainActivity) context).getLocalizedString("P0602")
                : ((MainActivity) context).getLocalizedString("P0603");
        nanoStatusText.setText(switchStatus);
        nanoSwitch.setChecked(nanoModel.hasNanoeParam());

        nanoSwitch.setClickable(!nanoModel.shouldHideNanoe());
        nanoSwitch.setAlpha(!nanoModel.shouldHideNanoe() ? 1.0f : 0.3f);

        animationLayout.setVisibility(View.GONE);
        turnLayout.setVisibility(View.GONE);
        nanoLayout.setVisibility(nanoModel.hasHideable() ? View.VISIBLE : View.GONE);
        hideLayout.setVisibility(View.VISIBLE);

        nanoSwitch.setOnSwitchCheckChangeListener(switchListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Only the first resume after onCreate sizes the window, because by then onCreateView has run
     * refreshView and the helper state is known. For a 2400 px screen the height is 2040 px for
     * the full layout or 1704 px for the compact one.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!pendingResize) return;
        pendingResize = false;
        if (nanoModel.shouldShowVisualization()) {
            resizeWindow(0.85f);
        } else {
            resizeWindow(0.71f);
        }
    }

    /**
     * Draws the whole initial state. The special model gets applyNanoState. Otherwise the title
     * and switch are set, then the full or compact layout, and every path ends with a screen-view
     * log.
     */
    private void refreshView() {
        if (nanoModel == null) {
            nanoModel = NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper();
        }
        if (nanoModel.usesSpecialModel()) {
            applyNanoState();
            return;
        }
        webText.setText(((MainActivity) context).getLocalizedString("P24412"));
        webButton.setText(((MainActivity) context).getLocalizedString("P24408"));
        titleImage.setImageResource(nanoModel.getLogoResId());
        nanoTitle.setText(((MainActivity) context).getLocalizedString("P24301"));
        String switchStatus = nanoModel.hasNanoeParam()
                ? ((MainActivity) context).getLocalizedString("P0602")
                : ((MainActivity) context).getLocalizedString("P0603");
        nanoStatusText.setText(switchStatus);
        nanoSwitch.setChecked(nanoModel.hasNanoeParam());
        nanoSwitch.setClickable(!nanoModel.shouldHideNanoe());
        nanoSwitch.setAlpha(!nanoModel.shouldHideNanoe() ? 1.0f : 0.3f);
        // The listener is registered after setChecked, so the checked state restored here is set
        // before the listener is in place.
        nanoSwitch.setOnSwitchCheckChangeListener(switchListener);

        AppLogger.logWarn(CLASS_TAG, "initView = " + nanoModel.hasNanoeParam()); // debug

        if (nanoModel.shouldShowVisualization()) {
            hidden = false;
            animationLayout.setVisibility(View.VISIBLE);
            turnLayout.setVisibility(View.VISIBLE);
            caption1.setText(((MainActivity) context).getLocalizedString("P24303"));
            turnFirstText.setText(((MainActivity) context).getLocalizedString("P24310"));
            turnSecondSetting.setText(((MainActivity) context).getLocalizedString("P24404"));

            if (nanoModel.hasNanoeParam()) {
                Glide.with(context).load(nanoModel.buildImageUrl(true, null)).into(charImage);
                Glide.with(context).load(nanoModel.buildImageUrl(false, null)).into(simulationImage);

                items = nanoModel.getLevelMinutes();
                progressView.setProses(nanoModel.getNanoEOnTime());
                progressView.setAnimation(false);
                progressView.setSelectionEnabled(nanoModel.hasNanoeParam());
                progressView.setData(items, nanoModel.getLevelSet());
                maskView.setVisibility(nanoModel.hasNanoeParam() ? View.GONE : View.VISIBLE);
            }

            // The notes link is coloured blue and underlined across its whole text. Turning the
            // switch off redraws it in grey.
            String text = ((MainActivity) context).getLocalizedString("P24405");
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0D82EE")), 0, text.length(), 0);
            spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            turnSecondNotes.setText(spannableString);
        } else {
            // Only the visibility is set here. The 71% window height is applied in onResume
            // through pendingResize.
            hidden = true;

            animationLayout.setVisibility(View.GONE);
            turnLayout.setVisibility(View.GONE);
            hideLayout.setVisibility(View.VISIBLE);
        }
        {
            Bundle evParams = new Bundle();
            evParams.putString("screen_name", "ナノイーシミュレーション画面");
            logScreenView(context, evParams);
        }
    }

    /**
     * Reacts to user flips of the switch. Turning nanoe on reports operation 4 to the helper.
     * Turning it off reports operation 1, locks the switch and the setting links, and closes the
     * dialog 3 seconds later.
     */
    CommonSwitchButton.OnSwitchCheckChangeListener switchListener = new CommonSwitchButton.OnSwitchCheckChangeListener() {
        @Override
        public void onSwitchCheckChanged(CompoundButton buttonView, boolean isChecked) {
            // When lockAction refuses, nothing is updated or reported for this flip.
            if (!MainApplication.getInstance().lockAction(context, CLASS_TAG)) {
                return;
            }
            // Marks the flip as the user's own, so later status updates stop collapsing the window
            // or posting the auto-dismiss.
            userToggled = true;
            String switchStatus = isChecked
                    ? ((MainActivity) context).getLocalizedString("P0602")
                    : ((MainActivity) context).getLocalizedString("P0603");
            nanoStatusText.setText(switchStatus);


            if (nanoSwitch.isChecked()) {
                nanoModel.notifyOperation(4);
                nanoSwitch.setAlpha(1.0f);
            } else {
                // 關閉時：更新外觀，3 秒後關閉對話框
                nanoModel.notifyOperation(1);
                // Once turned off, the switch can't be tapped again, so it can't be turned back on
                // before the delayed dismiss.
                nanoSwitch.setAlpha(0.3f);
                nanoSwitch.setClickable(false);
                turnSecondSetting.setEnabled(false);
                turnSecondNotes.setEnabled(false);
                String text = ((MainActivity) context).getLocalizedString("P24405");
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B2B2B2")), 0, text.length(), 0);
                spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                turnSecondNotes.setText(spannableString);



                // The dismiss runs after 3000 ms unless dismiss or the close button clears the
                // handler first.
                handler.postDelayed(this::dismissDialog, 3000);

            }
        }

        private void dismissDialog() {
            NanoEAnimationMoreDialog.this.dismiss();
        }
    };

    /**
     * 若需要接受 Activity 的回调事件，通过此方法设置监听器设置一个监听器
     *
     * @param listener 监听器
     */
    public void setDialogListener(NanoEAnimationMoreDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 关閉对话框
     */
    @Override
    public void dismiss() {
        // Clears every pending delayed dismiss first, so none fires after this one.
        // dismissAllowingStateLoss lets a delayed call close the dialog even after the host has
        // saved its state.
        handler.removeCallbacksAndMessages(null);

        super.dismissAllowingStateLoss();
    }

    /**
     * 点击事件回调
     */
    public interface NanoEAnimationMoreDialogListener {

        //第二按鈕點擊回調
        void onSettingClicked(NanoEAnimationMoreDialog dialog);

        //第三按鈕點擊回調
        void onNotesClicked(NanoEAnimationMoreDialog dialog);

        void onWebClicked(NanoEAnimationMoreDialog dialog);

        void onCloseClicked(NanoEAnimationMoreDialog dialog);

        void onDismissed();
    }

    /**
     * The views are looked up before refreshView runs at the end, because refreshView writes to
     * nearly all of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nano_e_animation_more, container, false);

        // Requests a window without a title and with a transparent background, so only the
        // inflated layout is drawn.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 1. 標題列
        titleImage = view.findViewById(R.id.dialog_nano_e_animation_more_title_nano);
        nanoTitle = view.findViewById(R.id.dialog_nano_e_animation_more_nano_title);
        nanoStatusText = view.findViewById(R.id.dialog_nano_e_animation_more_nano_statue);
        nanoSwitch = view.findViewById(R.id.dialog_nano_e_animation_more_nano_switch);

        // 2. 中央畫面
        caption1 = view.findViewById(R.id.dialog_nano_e_animation_more_caption1);
        charImage = view.findViewById(R.id.dialog_nano_e_animation_more_char);
        simulationImage = view.findViewById(R.id.dialog_nano_e_animation_more_simulation);

        // 3. 釋放畫面
        moreLayout = view.findViewById(R.id.dialog_nano_e_animation_more_more_relative);
        turnFirstText = view.findViewById(R.id.dialog_nano_e_animation_more_turn_first_tv);

        // 4. 設定畫面
        settingLayout = view.findViewById(R.id.dialog_nano_e_animation_more_setting_relative);
        turnSecondSetting = view.findViewById(R.id.dialog_nano_e_animation_more_turn_second_setting);
        // Each clickable view sends its click to onClick, which picks the action by view id.
        turnSecondSetting.setOnClickListener(this::onClick);
        webText = view.findViewById(R.id.dialog_nano_e_animation_web_tv);
        webButton = view.findViewById(R.id.dialog_nano_e_animation_web_bt);
        webButton.setOnClickListener(this::onClick);
        turnSecondNotes = view.findViewById(R.id.dialog_nano_e_animation_more_turn_second_notes);
        turnSecondNotes.setOnClickListener(this::onClick);

        hideLayout = view.findViewById(R.id.dialog_nano_e_animation_more_hide);
        maskView = view.findViewById(R.id.dialog_nano_e_animation_more_mask);

        progressView = view.findViewById(R.id.dialog_nano_e_animation_more_progress);

        animationLayout = view.findViewById(R.id.dialog_nano_e_animation_more_animation_lay);
        turnLayout = view.findViewById(R.id.dialog_nano_e_animation_more_turn_lay);
        turnLayout.setOnClickListener(this::onClick);

        nanoLayout = view.findViewById(R.id.dialog_nano_e_animation_more_nano_layout);

        // 關閉按鈕
        ImageButton closeButton = view.findViewById(R.id.dialog_nano_e_animation_more_close_bt);
        closeButton.setOnClickListener(this::onClick);

        // 根據當前 nanoModel 狀態呼叫
        refreshView();

        return view;
    }

    /**
     * The window is not sized here. A flag tells onResume to size it once the views and the helper
     * state are ready.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不在这里调用 resizeWindow，等 onCreateView 之后自己实现
        pendingResize = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Anchors the window to the bottom at full width, with height = screen height × percentage cut
     * down to an int. For example 1920 × 0.71 = 1363.2 becomes 1363 px. The background drawable is
     * also reset each time.
     */
    private void resizeWindow(Float percentage) {
        Dialog dialog = getDialog();
        Window window = Objects.requireNonNull(dialog).getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));
        Point size = new Point();
        ((MainActivity) context).getWindowManager().getDefaultDisplay().getSize(size);
        int totalHeight = size.y;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (totalHeight * percentage);
        window.setAttributes(layoutParams);
    }

    /**
     * The listener must be set before the dialog is dismissed, since onDismissed is called on it
     * without a check.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onDismissed();

    }

    /**
     * Every click first passes the lockAction gate. When it refuses, the click is dropped.
     */
    public void onClick(View view) {
        if (!MainApplication.getInstance().lockAction(context, CLASS_TAG)) {
            return;
        }
        int id = view.getId();
        // The turn layout expands the window to full screen height and replaces the progress,
        // character and caption views with the setting layout and its own background.
        if (id == R.id.dialog_nano_e_animation_more_turn_lay) {
            webText.setText(((MainActivity) context).getLocalizedString("P24412"));
            webButton.setText(((MainActivity) context).getLocalizedString("P24408"));
            Dialog dialog = getDialog();
            Window window = Objects.requireNonNull(dialog).getWindow();
            window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));
            Point size = new Point();
            ((MainActivity) context).getWindowManager().getDefaultDisplay().getSize(size);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

            nanoLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            charImage.setVisibility(View.GONE);
            caption1.setVisibility(View.GONE);
            hideLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            settingLayout.setBackgroundResource(R.color.dialog_nano_e_mode_effective_lay_bg);
            moreLayout.setVisibility(View.GONE);

        } else if (id == R.id.dialog_nano_e_animation_more_close_bt) {

            // Pending auto-dismisses are cancelled, but the dialog itself stays open. Closing is
            // left to the listener's onCloseClicked.
            handler.removeCallbacksAndMessages(null);

            listener.onCloseClicked(this);

        } else if (id == R.id.dialog_nano_e_animation_more_turn_second_setting) {
            listener.onSettingClicked(this);

        } else if (id == R.id.dialog_nano_e_animation_more_turn_second_notes) {
            listener.onNotesClicked(this);

        } else if (id == R.id.dialog_nano_e_animation_web_bt) {
            listener.onWebClicked(this);
        }

    }

    /**
     * Leaves the progress view at zero, with no animation, no data and selection turned off, so a
     * former nanoe state is not left on screen.
     */
    private void resetProgress() {
        // 1) 動畫參數全數歸零
        progressView.setProses(0);
        progressView.setAnimation(false);

        // 2) 不能選取、無資料
        progressView.setSelectionEnabled(false);
        progressView.setData(null, null);
    }
}
