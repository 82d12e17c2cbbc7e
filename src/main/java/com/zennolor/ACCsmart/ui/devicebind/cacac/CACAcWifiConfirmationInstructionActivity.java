/*
 * Shows the Wi-Fi connection instructions. It sets the localized intro, step and next texts and
 * gives the content layout a minimum height so it fills the screen above the buttons. A next tap
 * opens the initial connection mode instructions for a result with request code 2007, forwarding
 * the start page under the same bundle key.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * CAC AC Wi-Fi接続設定案内画面
 * ＜機能概要＞
 * CAC-AC接続でエアコンのWi-Fi接続を行う時に、Wi-Fi接続に関する説明を行う画面。
 */
public class CACAcWifiConfirmationInstructionActivity extends GuidanceBaseActivity {

    // 説明文
    private TextView introText;
    //ステップ
    private TextView stepText;

    // 次へ
    private AutoSizeTextView nextButton;

    /**
     * Layout stretched by adjustLayoutHeight; it is looked up in onCreate before setupViews runs,
     * which that method needs.
     */
    private LinearLayout contentLayout;


    private void setupViews() {
        setHeaderTitle(getLocalizedString("P10403"));
        adjustLayoutHeight();
        // 説明文 (P10401)
        introText.setText(getLocalizedString("P10401"));
        // ステップ (P10402)
        stepText.setText(getLocalizedString("P10402"));
        // 次へ (P10404)
        nextButton.setText(getLocalizedString("P10404"));
        nextButton.setOnClickListener(this::onClick);
        showStep1();
        applyLocaleTypeface();
    }

    /**
     * Minimum height = screen height − header estimate (height × 0.0375, truncated) − 2 ×
     * header_height − button block. For example, a 1600 px screen gives a header estimate of 60
     * px.
     */
    private void adjustLayoutHeight() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(size);
        int height = size.y;
        int btnCancelHeight = getResources().getDimensionPixelSize(R.dimen.header_height) * 2;
        int btnHeight = getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom) +
                getResources().getDimensionPixelSize(R.dimen.common_button_margin_cancel) +
                getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn) +
                getResources().getDimensionPixelSize(R.dimen.common_button_height) * 3;
        // ヘッダの高さ（約3.75%）
        int topHeaderHeight = (int) (height * 0.0375);
        contentLayout.setMinimumHeight(height - topHeaderHeight - btnCancelHeight - btnHeight);

        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Acts only when the root's old left and right were both 0. It then swaps the
                // header estimate for the visible frame's top edge, so the status area is measured
                // rather than estimated.
                if (oldLeft == 0 && oldRight == 0) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r); //取得显示区域的rect
                    contentLayout.setMinimumHeight(height - r.top - btnCancelHeight - btnHeight);
                }
            }
        });
    }

    /**
     * Only the language name "my" switches all three texts to the regular typeface; any other
     * setting keeps the layout's typeface.
     */
    private void applyLocaleTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            introText.setTypeface(getRegularTypeface());
            stepText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        if (!app.lockAction(this, "button click @CACAcWifiConfirmationInstructionActivity")) {
            return;
        }
        int id = view.getId();
        // The bundle is built before the id check, so every accepted tap creates it, but only the
        // next button's branch uses it.
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        if (id == R.id.cac_wifi_confirm_next_btn) {
            // [初期接続方式選択設定案内画面] へ遷移
            startActivityForResultWithBundle(CACAcInitialConnectionModeSettingInstructionActivity.class, bundle, 2007);
        }
    }

    /**
     * Declared after onClick but assigned in onCreate, which runs before any tap can arrive.
     */
    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_wifi_confirm_inst);
        introText = findViewById(R.id.cac_wifi_confirm_introduce);
        stepText = findViewById(R.id.cac_wifi_confirm_step);
        nextButton = findViewById(R.id.cac_wifi_confirm_next_btn);
        contentLayout = findViewById(R.id.cac_wifi_confirm_content);
        setupViews();
        // getExtras() is used directly, so the launching intent must carry extras.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

}
