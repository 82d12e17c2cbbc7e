/*
 * Guides the user through the step after WPS. It fills the header, body and next button with
 * localized strings and stretches the top layout so the content fills the screen above the button
 * block. A next tap opens the Wi-Fi result check screen for a result. The start page received in
 * the launching intent is kept in startPage and passed on unchanged, so later screens can tell
 * where the flow began.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * CAC AC 无线连接设置（连接做完wps以后）
 *
 */
public class CACAcWPSSetupGuideActivity extends GuidanceBaseActivity {

    private static final String TAG = "CACAcWPSSetupGuideActivity";

    //内容
    private TextView contentText;

    //下一步
    private Button nextButton;

    /**
     * Value of BUNDLE_KEY_START_PAGE from the launching intent; set at the end of onCreate and
     * read only when next is tapped.
     */
    private String startPage;
    private LinearLayout topLayout;

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P11002"));
        adjustLayoutHeight();
        // 内容(P11001)
        contentText.setText(getLocalizedString("P11001"));
        // 次へ(P11003)
        nextButton.setText(getLocalizedString("P11003"));
        nextButton.setOnClickListener(this::onClick);
        showStep1();
        applyLocaleTypeface();
    }

    /**
     * Gives the top layout a minimum height: real screen height minus an estimated header (3.75 %
     * of the height), twice header_height, and a button block of three margins plus three button
     * heights. Example: a 2000 px screen gives a header estimate of (int) 75.0 = 75, so with 100
     * px and 400 px for the other two parts the minimum is 2000 - 75 - 100 - 400 = 1425 px.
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
        topLayout.setMinimumHeight(height - topHeaderHeight - btnCancelHeight - btnHeight);

        // After the decor view is laid out, the estimated header is replaced by the top edge of
        // the visible frame. The zero old left and right check limits this to a layout whose
        // previous bounds were empty, as on the first pass.
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldLeft == 0 && oldRight == 0) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r); //取得显示区域的rect
                    topLayout.setMinimumHeight(height - r.top - btnCancelHeight - btnHeight);
                }
            }
        });
    }

    private void applyLocaleTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    /**
     * A tap does nothing when app.lockAction returns false.
     */
    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        switch (view.getId()) {
            case R.id.cac_wps_guide_btn_next:
                // 「次へ」ボタンタップ時
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // →［CAC AC Wi-Fi接続結果確認画面］へ遷移
                startActivityForResultWithBundle(CACAcWIFIResultCheckActivity.class, bundle, 2011);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_wps_guide);
        contentText = findViewById(R.id.cac_wps_guide_content);
        nextButton = findViewById(R.id.cac_wps_guide_btn_next);
        topLayout = findViewById(R.id.cac_wps_guide_top);
        setupViews();
        // getExtras() is used directly, so this screen must be started with an extras bundle.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

}
