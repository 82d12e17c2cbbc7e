/*
 * Shows the Wi-Fi connection failure message with a single next button. When app.lockAction allows
 * the tap, it opens the initial connection mode instructions with the start page carried over. It
 * then removes the preference entry whose key is the user name from AppState.
 */
package com.zennolor.ACCsmart.ui.devicebind.cacac;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * Wi-Fi接続失敗画面
 * ＜機能概要＞
 * CAC-AC接続でエアコンのWi-Fi接続を行う時に、エラーが発生している場合にエラーを表示する画面。
 * ＜画面分岐先＞
 * ・［初期接続モード設定案内画面］
 */
public class CACAcWifiConnectionErrorActivity extends GuidanceBaseActivity {
    private static final String TAG = "CACAcWifiConnectionErrorActivity";

    // 内容
    private TextView contentText;

    // 次へ
    private Button nextButton;

    /**
     * Unlike the other guide screens, no layout height adjustment is made here; only texts, the
     * listener, the step indicator and the typeface are set.
     */
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P11102"));
        // 内容(P11101)
        contentText.setText(getLocalizedString("P11101"));
        // 次へ(P11103)
        nextButton.setText(getLocalizedString("P11103"));
        nextButton.setOnClickListener(this::onClick);
        showStep1();
        applyLocaleTypeface();
    }

    private void applyLocaleTypeface() {
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            contentText.setTypeface(getRegularTypeface());
            nextButton.setTypeface(getRegularTypeface());
        }
    }

    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;
        }
        switch (view.getId()) {
            case R.id.cac_wifi_conn_err_btn_next:
                // →［初期接続モード設定案内画面］へ遷移
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // Started without a result. The preference key is removed only after this launch
                // call and only on this button.
                startActivityWithBundle(CACAcInitialConnectionModeSettingInstructionActivity.class, bundle);
                PreferencesUtil.removeKey(this, AppState.getUserName());
                break;
            default:
                break;
        }
    }

    private String startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cac_wifi_conn_err);
        contentText = findViewById(R.id.cac_wifi_conn_err_content);
        nextButton = findViewById(R.id.cac_wifi_conn_err_btn_next);
        setupViews();
        // Requires extras on the launching intent; the value is read after setupViews and used
        // only on a tap.
        startPage = getIntent().getExtras().getString("BUNDLE_KEY_START_PAGE");
    }

}
