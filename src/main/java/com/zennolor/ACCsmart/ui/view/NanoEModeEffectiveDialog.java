/*
 * Shows a bottom dialog that offers to turn on the nanoe function. onCreateView binds the views
 * and fills them through bindData with localized text, the helper's logo and a screen-view log.
 * Each onResume anchors the window to the bottom at 88% of screen height. setDeviceStatus writes
 * the status into the shared NanoeSimulationHelper and shows a mask while control is locked.
 * Clicks on register and close pass a lockAction gate and then go to the listener.
 */
package com.zennolor.ACCsmart.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusEntity;
import com.zennolor.ACCsmart.ui.MainApplication;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.base.BaseDialog;
import com.zennolor.ACCsmart.ui.main.NanoeSimulationHelper;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import java.util.Objects;

/**
 * Dialog for enabling the nanoe function
 */
public class NanoEModeEffectiveDialog extends BaseDialog {


    /**
     * Listener
     */
    private NanoEModeEffectiveDialogListener listener;

    /**
     * Title image
     */
    private ImageView titleImage;

    /**
     * Start text
     */
    private AutoSizeTextView startText;

    /**
     * Text caption_1
     */
    private AutoSizeTextView caption1Text;

    /**
     * Text caption_2
     */
    private AutoSizeTextView caption2Text;

    /**
     * Register button
     */
    private Button regButton;

    /**
     * Text  caption_3
     */
    private AutoSizeTextView caption3Text;

    /**
     * Set in onAttach. bindData prefers it for screen logging and falls back to the activity when
     * it is null.
     */
    private Context context;
    private View noAuthMask;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static String CLASS_TAG = "NanoEModeEffectiveDialog";

    /**
     * Only the status most recently given to setDeviceStatus is kept here. The helper receives the
     * same object.
     */
    DeviceStatusEntity deviceStatus;


    /**
     * 若需要接受Activity的回调事件，通过此方法设置一个监听器
     *
     * @param listener 监听器
     */
    public void setListener(NanoEModeEffectiveDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 點擊事件回調
     */
    public interface NanoEModeEffectiveDialogListener {

        //登録按鈕點擊回調
        void onRegister(NanoEModeEffectiveDialog dialog);

        //關閉按鈕點擊回調
        void onClose(NanoEModeEffectiveDialog dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        @SuppressLint("InflateParams") View mView = inflater.inflate(R.layout.dialog_nano_e_mode_effective, container);

        //标题图片
        titleImage = mView.findViewById(R.id.dialog_nano_e_mode_effective_tittle_img);

        //开始文本
        startText = mView.findViewById(R.id.dialog_nano_e_mode_effective_start);

        //文本_1
        caption1Text = mView.findViewById(R.id.dialog_nano_e_mode_effective_caption1);

        //文本_2
        caption2Text = mView.findViewById(R.id.dialog_nano_e_mode_effective_caption2);

        //注册按钮
        regButton = mView.findViewById(R.id.dialog_nano_e_mode_effective_reg_bt);
        regButton.setOnClickListener(this::onClick);

        //文本_3
        caption3Text = mView.findViewById(R.id.dialog_nano_e_mode_effective_caption3);

        // mask：只有被禁操作才顯示
        noAuthMask = mView.findViewById(R.id.dialog_nano_e_mode_effective_no_auth_mask);

        //关闭按钮
        ImageButton closeBt = mView.findViewById(R.id.dialog_nano_e_mode_effective_close_bt);
        closeBt.setOnClickListener(this::onClick);

        // Called last, because it writes to every view found above.
        bindData();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applied on every resume, not just the first. The height is a fixed 88%: for a 2400 px
     * screen, 2400 × 0.88 = 2112 px.
     */
    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        Window window = Objects.requireNonNull(dialog).getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.main_new_nano_dialog_bg));
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int totalHeight = size.y;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (totalHeight * 0.88);
        window.setAttributes(layoutParams);

    }

    /**
     * The host activity is cast to BaseActivity to get localized strings, so the dialog must be
     * shown from one.
     */
    private void bindData() {
        titleImage.setImageResource(NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().getLogoResId());
        startText.setText(((BaseActivity) getActivity()).getLocalizedString("P24001"));
        caption1Text.setText(((BaseActivity) getActivity()).getLocalizedString("P24002"));
        caption2Text.setText(((BaseActivity) getActivity()).getLocalizedString("P24003"));
        regButton.setText(((BaseActivity) getActivity()).getLocalizedString("P24004"));
        // Caption 3 joins two localized strings with a line break between them.
        caption3Text.setText(String.format("%s\n%s", ((BaseActivity) getActivity()).getLocalizedString("P24005"), ((BaseActivity) getActivity()).getLocalizedString("P24006")));
        // The mask shows while the shared helper reports control as locked, and is gone otherwise.
        noAuthMask.setVisibility(NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().isControlLocked() ? View.VISIBLE : View.GONE);
        // screen tracking
        {
            Bundle b = new Bundle();
            b.putString("screen_name", "機能有効化/無効化画面");
            if (this.context != null) {
                logScreenView(this.context, b);
            } else {
                logScreenView((BaseActivity) getActivity(), b);
            }
        }
        applyLocaleTypeface();
    }

    private void applyLocaleTypeface() {
        // Only language name "my" switches the five text views to the Noto Sans Myanmar typeface.
        // Other languages keep the layout's typeface.
        if (PreferencesUtil.getLanguageName(getActivity()).equals("my")) {
            startText.setTypeface(getNotoSansMyanmarRegularTypeface());
            caption1Text.setTypeface(getNotoSansMyanmarRegularTypeface());
            caption2Text.setTypeface(getNotoSansMyanmarRegularTypeface());
            regButton.setTypeface(getNotoSansMyanmarRegularTypeface());
            caption3Text.setTypeface(getNotoSansMyanmarRegularTypeface());
        }
    }

    /**
     * The status is passed to the shared helper singleton, so other users of the helper see it
     * too. noAuthMask is touched directly, so this must be called after onCreateView.
     */
    public void setDeviceStatus(DeviceStatusEntity status) {
        this.deviceStatus = status;
        NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().setDeviceStatus(this.deviceStatus);
        noAuthMask.setVisibility(NanoeSimulationHelper.NanoeSimulationHolder.INSTANCE.getHelper().isControlLocked()
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Each click first passes the lockAction gate, keyed by the class's simple name. A listener
     * must be set before any click.
     */
    public void onClick(View view) {
        if (!MainApplication.getInstance().lockAction(getContext(), NanoEModeEffectiveDialog.class.getSimpleName())) {
            return;
        }
        int id = view.getId();

        if (id == R.id.dialog_nano_e_mode_effective_reg_bt) {
            listener.onRegister(this);

        } else if (id == R.id.dialog_nano_e_mode_effective_close_bt) {
            listener.onClose(this);

        }
    }
}
