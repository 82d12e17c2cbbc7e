/*
 * Shows a repeat-reset instruction whose text, title, button label and picture come from the
 * launching screen's extras, then routes onward. onCreate sizes the layout, reads the extras and
 * picks screenTitle from KEY_SHOW_TEXT_ID. onResume logs that title each time the screen comes to
 * the front. The next button clears a stored preference keyed by the current user name and,
 * depending on KEY_TO_LINK_STATUS, opens either GuidanceResetLinkStatusActivity or
 * GuidanceLightOFFAPActivity, forwarding connectionFrom.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class GuidanceResetRepeatActivity extends GuidanceBaseActivity {
	private TextView messageText;
	private Button nextButton;
	private ImageView illustrationView;
	private LinearLayout topArea;
	private static final String TAG = GuidanceResetRepeatActivity.class.getSimpleName();
	/**
	 * Read from KEY_TO_LINK_STATUS and false when absent; it selects where the next button leads.
	 */
	private boolean toLinkStatus;
	private String connectionFrom;
	/**
	 * Screen name passed to logScreenView; onCreate always overwrites this initial value through
	 * the branch below.
	 */
	private String screenTitle = "再びリセットルーター確認なし画面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance_reset_repeat);
		messageText = findViewById(R.id.guidance_reset_repeat_text);
		nextButton = findViewById(R.id.guidance_reset_repeat_btn_next);
		illustrationView = findViewById(R.id.guidance_reset_repeat_img);
		topArea = findViewById(R.id.guidance_reset_repeat_top_area);

		setupViews();
		final Bundle bundle = getIntent().getExtras();
		final String showText = bundle.getString("KEY_SHOW_TEXT");
		final String imgName = bundle.getString("KEY_SHOW_IMG");
		final String btnNext = bundle.getString("KEY_BTN_NEXT");
		final String btnCancel = bundle.getString("KEY_BTN_CANCEL");
		final String title = bundle.getString("KEY_TITLE");
		final String showTextId = bundle.getString("KEY_SHOW_TEXT_ID");
		toLinkStatus = bundle.getBoolean("KEY_TO_LINK_STATUS", false);
		connectionFrom = bundle.getString("KEY_GUIDANCE_CONNECTION_FROM");

		// Text ids P6005, P6105 and P6205 each get their own logged screen name. Any other id, or
		// none, falls back to the default name.
		if ("P6005".equals(showTextId)) {
			screenTitle = "再びリセットルーター確認あり1画面";
		} else if ("P6105".equals(showTextId)) {
			screenTitle = "再びリセットルーター確認あり2画面";
		} else if ("P6205".equals(showTextId)) {
			screenTitle = "再びリセットルーター確認あり3画面";
		} else {
			screenTitle = "再びリセットルーター確認なし画面";
		}

		// An empty or missing text keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(showText)) {
			messageText.setText(showText);
		}
		// Only the three known sender names set illust_2_2; an unrecognised name leaves the
		// layout's image unchanged.
		if (!TextUtils.isEmpty(imgName)) {
			if (imgName.equals(GuidanceConnectionActivity.class.getSimpleName())) {
				illustrationView.setImageResource(R.drawable.illust_2_2);
			} else if (imgName.equals(GuidanceResetLinkStatusActivity.class.getSimpleName())
					|| imgName.equals(GuidanceLightConfirmActivity.class.getSimpleName())) {
				illustrationView.setImageResource(R.drawable.illust_2_2);
			}
		}
		nextButton.setText(btnNext);
		nextButton.setOnClickListener(this::onClick);
		setHeaderTitle(title);
	}

	private void setupViews() {
		adjustTopAreaHeight();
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

		// The header allowance is twice header_height. The footer is three button heights plus the
		// next-button top margin and the bottom margin.
		int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height) * 2;
		int footerHeight = getResources().getDimensionPixelSize(R.dimen.common_button_height) * 3 +
				getResources().getDimensionPixelSize(R.dimen.builtin_init_margin_top_next_btn) +
				getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom);

		// The first estimate subtracts 3.75% of the real screen height for the top offset; on a
		// 2400 px screen that is (int) 90.0 = 90 px. The listener below swaps it for the measured
		// visible-frame top on the first layout.
		topArea.setMinimumHeight(screenHeight - (int) (screenHeight * 0.0375) - headerHeight - footerHeight);
		View rootView = this.getWindow().getDecorView().getRootView();

		OnLayoutChangeListener listener = new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (oldLeft == 0 && oldRight == 0) {
					Rect r = new Rect();
					GuidanceResetRepeatActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					topArea.setMinimumHeight(screenHeight - r.top - headerHeight - footerHeight);
				}
			}
		};

		rootView.addOnLayoutChangeListener(listener);
	}

	private void applyTypeface() {
		if (PreferencesUtil.getLanguageName(this).equals("my")) {
			messageText.setTypeface(getRegularTypeface());
			nextButton.setTypeface(getRegularTypeface());
		}
	}

	public void onClick(View view) {
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}
		if (view.getId() == R.id.guidance_reset_repeat_btn_next) {
			// This runs before either navigation, so the key named by AppState.getUserName() is
			// removed whichever screen comes next.
			PreferencesUtil.removeKey(this, AppState.getUserName());
			Bundle bundle = new Bundle();
			// Both destinations use request code 1007 and receive connectionFrom.
			if (toLinkStatus) {
				bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
				startActivityForResultWithBundle(GuidanceResetLinkStatusActivity.class, bundle, 1007);
				return;
			} else {
				bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
				startActivityForResultWithBundle(GuidanceLightOFFAPActivity.class, bundle, 1007);
				return;
			}
		} else {
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        // Logged on every resume, including returns from the screens started above.
        logScreenView(screenTitle);
    }
}
