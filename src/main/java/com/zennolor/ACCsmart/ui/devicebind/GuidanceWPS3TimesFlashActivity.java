/*
 * Shows one WPS guidance step with a localized title, message and a single next button, then hands
 * the flow to GuidanceLightConfirmActivity. onCreate binds the views, fills and sizes them in
 * setupViews, then reads connectionFrom from the intent extras. onClick forwards connectionFrom
 * together with this class's simple name as the confirm screen's origin marker.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class GuidanceWPS3TimesFlashActivity extends GuidanceBaseActivity {
	private TextView contentText;
	private Button nextButton;
	private LinearLayout topArea;
	private static final String TAG = GuidanceWPS3TimesFlashActivity.class.getSimpleName();
	/**
	 * Origin of the guidance flow as received in the extras; it is only forwarded and never
	 * inspected here.
	 */
	private String connectionFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance_wps_3times_flash);
		bindViews();
		setupViews();
		final Bundle bundle = getIntent().getExtras();
		connectionFrom = bundle.getString("KEY_GUIDANCE_CONNECTION_FROM");
	}

	private void bindViews() {
		contentText = findViewById(R.id.guidance_wps_3times_flash_content);
		nextButton = findViewById(R.id.guidance_wps_3times_flash_btn_next);
		topArea = findViewById(R.id.guidance_wps_3times_flash_top_area);
	}

	private void setupViews() {
		String strTitle = getLocalizedString("P4507");
		setHeaderTitle(strTitle);
		adjustTopAreaHeight();

		String strContent = getLocalizedString("P4504");
		contentText.setText(strContent);

		String strNext = getLocalizedString("P4505");
		nextButton.setText(strNext);
		nextButton.setOnClickListener(this::onClick);

		showStep1();
		applyTypeface();
	}

	/**
	 * Adjust TopArea height based on screen size and footer elements
	 */
	private void adjustTopAreaHeight() {

		Point screenSize = new Point();
		this.getWindowManager().getDefaultDisplay().getRealSize(screenSize);
		int screenHeight = screenSize.y;

		int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height) * 2;
		int footerHeight = getResources().getDimensionPixelSize(R.dimen.common_button_height) * 3 +
				getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn) +
				getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom);

		// Sizing works as on the repeat screen. For example, a 2000 px screen gives (int) 75.0 =
		// 75 px of estimated top offset, which the visible frame's top replaces on the first
		// layout.
		topArea.setMinimumHeight(screenHeight - (int) (screenHeight * 0.0375) - headerHeight - footerHeight);
		View rootView = this.getWindow().getDecorView().getRootView();

		OnLayoutChangeListener listener = new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Runs only when the root had no earlier bounds, that is on the first layout.
				if (oldLeft == 0 && oldRight == 0) {
					Rect r = new Rect();
					GuidanceWPS3TimesFlashActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					topArea.setMinimumHeight(screenHeight - r.top - headerHeight - footerHeight);
				}
			}
		};

		rootView.addOnLayoutChangeListener(listener);
	}

	private void applyTypeface() {
		// The typeface switch applies only for the language name "my".
		if (PreferencesUtil.getLanguageName(this).equals("my")) {
			contentText.setTypeface(getRegularTypeface());
			nextButton.setTypeface(getRegularTypeface());
		}
	}

	public void onClick(View view) {
		// Taps refused by app.lockAction are ignored.
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}
		if (view.getId() == R.id.guidance_wps_3times_flash_btn_next) {
			final Bundle bundle = new Bundle();
			bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
			// Tells GuidanceLightConfirmActivity which screen sent it; the launch uses request
			// code 1011.
			bundle.putString("KEY_GUIDANCE_LIGHT_CONFIRM_FROM", GuidanceWPS3TimesFlashActivity.class.getSimpleName());
			startActivityForResultWithBundle(GuidanceLightConfirmActivity.class, bundle, 1011);
		} else {
			return;
		}
	}


}
