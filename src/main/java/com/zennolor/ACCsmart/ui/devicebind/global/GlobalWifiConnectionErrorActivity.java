/*
 * Error screen showing a connection-check tip with two buttons. Next opens the Wi-Fi preparation
 * screen with the start page forwarded and removes the preference stored under the current user
 * name. Cancel shows the unlink dialog. The start page is read from the intent extras after the
 * views are set up, which works because it is only read on a tap.
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import app.guide.GuideKey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class GlobalWifiConnectionErrorActivity extends GuidanceBaseActivity {
    private static final String TAG = GlobalWifiConnectionErrorActivity.class.getSimpleName();

    private TextView contentTextView; // コンテンツ
    private Button nextButton; // ボタン0：接続確認済み
    private Button cancelButton; // ボタン1：キャンセル
    private String startPage;

    private void findViews() {
        contentTextView = findViewById(R.id.global_wifi_conn_err_content);
        nextButton = findViewById(R.id.global_wifi_conn_err_btn_next);
        cancelButton = findViewById(R.id.global_wifi_conn_err_btn_cancel);
    }

    /**
     * 画面の文言とリスナーを設定
     */
    private void setupViews() {
        setHeaderTitle(getLocalizedString("P14202"));
        contentTextView.setText(getDeviceManager().getText(GuideKey.MAKE_SURE_WIFI_CONNECT_GUID_TIP));
        nextButton.setText(getLocalizedString("P14204"));
        nextButton.setOnClickListener(this::onClick);
        cancelButton.setText(getLocalizedString("P14203"));
        cancelButton.setOnClickListener(this::onClick);

        showStep1();
    }

    public void onClick(View v) {
        // A tap is processed only when app.lockAction returns true.
        if (!app.lockAction(GlobalWifiConnectionErrorActivity.this, "button click" + TAG)) {
            return; // Click guard
        }

        int viewId = v.getId();
        if (viewId == R.id.global_wifi_conn_err_btn_next) {

            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
            startActivityForResultWithBundle(GlobalWifiPreparationActivity.class,bundle, 2001);
            // The preference keyed by the current user name is removed right after the preparation
            // screen launch is requested.
            PreferencesUtil.removeKey(GlobalWifiConnectionErrorActivity.this, AppState.getUserName());
        } else if (viewId == R.id.global_wifi_conn_err_btn_cancel) {
            showSkillUnlinkDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_wifi_conn_err);
        findViews();
        setupViews();

        // Without extras startPage stays null and is forwarded as null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startPage = extras.getString("BUNDLE_KEY_START_PAGE");
        }
    }

}
