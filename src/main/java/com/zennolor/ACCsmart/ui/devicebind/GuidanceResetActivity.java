/*
 * Shows the adapter reset instructions and forwards the incoming extras unchanged to the reset
 * link-status screen. setupViews sizes the upper area before filling the texts, so that area takes
 * the screen height left over after the headers and buttons. The minimum height is first estimated
 * from the display size and then corrected once the first layout reports the visible frame.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class GuidanceResetActivity extends GuidanceBaseActivity {
	
	// ログ用
    private static final String TAG = GuidanceResetActivity.class.getSimpleName();
    
	/* 変数 */
 	// 次の画面へ渡すデータ
 	private Bundle resetExtras;
    	
	/* フレーム */
	private TextView firstText;
	private TextView secondText;
	private Button nextButton;
	// 上部のエリア
	private LinearLayout topArea;

	private void setupViews() {
		setHeaderTitle(getLocalizedString("P4108"));
		adjustTopAreaHeight();
		firstText.setText(getLocalizedString("P4104"));
		secondText.setText(getLocalizedString("P4105"));
		nextButton.setText(getLocalizedString("P4106"));
		nextButton.setOnClickListener(this::onClick);

		showStep1();
		applyBurmeseTypeface();
	}

	/**
	 * 上部エリアの最小の高さを画面の高さに合わせて設定する
	 */
	private void adjustTopAreaHeight() {
		// 端末画面の高さを取得
		Point point = new Point();
		// getRealSize covers the full display, system bars included, so the status bar is not yet
		// excluded from screenHeight.
		getWindowManager().getDefaultDisplay().getRealSize(point);
		final int screenHeight = point.y;

		// 固定の到達値を足しこみ
		final int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height)*2;
		// Reserves the space below the top area: the bottom margin, the next-button top margin and
		// three button heights. headerHeight above counts header_height twice.
		final int buttonHeight
				= getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom)
				+ getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn)
				+ getResources().getDimensionPixelSize(R.dimen.common_button_height) * 3;

		// 最小の高さを設定
		topArea.setMinimumHeight(
				screenHeight
				- (int)(0.0375 * screenHeight) // ボタン分の到達余裕
				- headerHeight
				- buttonHeight);

		// レイアウト変更をリッスンする
		getWindow().getDecorView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
				int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Old left and right are both 0 only on the first layout, so the height is
				// recomputed once, with the visible frame's top replacing the 3.75 percent
				// estimate. For example, a 2000 px screen first reserves 75 px, then reserves
				// r.top as reported.
				if (oldLeft == 0 && oldRight == 0) {
					// 初回レイアウト時、表示領域に合わせて高さを再設定
					Rect r = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					topArea.setMinimumHeight(screenHeight - r.top - headerHeight - buttonHeight);
				}
			}
		});
	}

	private void applyBurmeseTypeface() {
		String languageName = PreferencesUtil.getLanguageName(this);
		if (languageName.equals("my")) {
			firstText.setTypeface(getRegularTypeface());
			secondText.setTypeface(getRegularTypeface());
			nextButton.setTypeface(getRegularTypeface());
		}
	}

	public void onClick(View v) {
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}
		if (v.getId() == R.id.guidance_reset_btn_next) {
			// 次の画面へ
			startActivityForResultWithBundle(GuidanceResetLinkStatusActivity.class, resetExtras, 1006);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance_reset);

		// 画面部品
    	firstText = findViewById(R.id.guidance_reset_first_text);
    	secondText = findViewById(R.id.guidance_reset_second_text);
    	nextButton = findViewById(R.id.guidance_reset_btn_next);
		topArea = findViewById(R.id.guidance_reset_top_area);

		// 関連処理
		setupViews();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	// Without extras, resetExtras stays null and onClick passes null as the bundle to the
        	// next screen.
        	resetExtras = extras;
		}
	}
}
