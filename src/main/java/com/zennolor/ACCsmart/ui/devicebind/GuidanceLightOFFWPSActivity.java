/*
 * Shows the instructions for when the adapter's Wi-Fi light is off and lets the user continue to
 * the WPS three-flash guidance. onCreate binds the views first, then setupViews fills the texts,
 * step image and typeface. Finally the connection origin is read from the intent so that onClick
 * can forward it.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

/**
 * アダプター本体のWIFIライトが消灯している場合の画面.
 */
public class GuidanceLightOFFWPSActivity extends GuidanceBaseActivity {
	
	// ログ用
    private static final String TAG = GuidanceLightOFFWPSActivity.class.getSimpleName();
    
	/* 変数 */
    //前画面からの接続情報
 	private String connectionFrom;
 	    	
	/* フレーム */
	private TextView contentText;
	private TextView content2Text;
	private Button nextButton;

	private void setupViews() {
		setHeaderTitle(getLocalizedString("P4408"));
		contentText.setText(getLocalizedString("P4404"));
		nextButton.setText(getLocalizedString("P4405"));
		nextButton.setOnClickListener(this::onClick);
		content2Text.setText(getLocalizedString("P4407"));

		showStep1();
		applyBurmeseTypeface();
	}
	
	private void bindViews() {
    	contentText = findViewById(R.id.light_off_wps_content);
    	nextButton = findViewById(R.id.light_off_wps_btn_next);
    	content2Text = findViewById(R.id.light_off_wps_content2);
	}

	private void applyBurmeseTypeface() {
		String languageName = PreferencesUtil.getLanguageName(this);
		// Only the "my" language setting swaps the three views to the regular typeface.
		if (languageName.equals("my")) {
			contentText.setTypeface(getRegularTypeface());
			nextButton.setTypeface(getRegularTypeface());
			content2Text.setTypeface(getRegularTypeface());
		}
	}

	public void onClick(View v) {
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}

		// Forwards only the connection origin to GuidanceWPS3TimesFlashActivity, under request
		// code 1010.
		if (v.getId() == R.id.light_off_wps_btn_next) {
			// bundleセット
			Bundle bundle = new Bundle();
			bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
			// 次の画面へ
			startActivityForResultWithBundle(GuidanceWPS3TimesFlashActivity.class, bundle, 1010);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance_light_off_wps);
		// WiFiライトOFFの場合
		
		// 画面部品
		bindViews();
		
		// 関連処理
		setupViews();

        // The launching intent must carry extras. The origin can be read after setup because only
        // onClick uses it.
        connectionFrom = getIntent().getExtras().getString("KEY_GUIDANCE_CONNECTION_FROM");
	}

}
