/*
 * Shows a reset-guidance step with three choices and sends the user to the next guidance screen
 * based on which one is tapped and where the flow began. onCreate binds the views, setupViews
 * fills them with localized strings and sizes the top area, and connectionFrom is then read from
 * the launching intent's extras. onClick forwards connectionFrom to the next screen, so the origin
 * travels along the guidance chain. The off choice also packs the text, title and image keys that
 * GuidanceResetRepeatActivity reads.
 */
package com.zennolor.ACCsmart.ui.devicebind;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.device.AdapterRegisterActivity;
import com.zennolor.ACCsmart.ui.device.ReplaceDeviceActivity;
import com.zennolor.ACCsmart.ui.device.RouterChangeSettingsActivity;
import com.zennolor.ACCsmart.ui.main.MainActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class GuidanceResetLinkStatusActivity extends GuidanceBaseActivity {
	private TextView prepareWifiView, statusText;
	private AutoSizeTextView offButton, onButton, flashButton;
	private LinearLayout topArea;
	private static final String TAG = GuidanceResetLinkStatusActivity.class.getSimpleName();
	/**
	 * Simple class name of the screen that started the guidance flow. onClick compares it against
	 * the RouterChangeSettingsActivity and AddNewAirConActivity names, and a null value matches
	 * neither.
	 */
	private String connectionFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance_reset_link_status);
		prepareWifiView = findViewById(R.id.guidance_reset_link_status_prepare_wifi);
		statusText = findViewById(R.id.guidance_reset_link_status_text);
		offButton = findViewById(R.id.guidance_reset_link_status_btn_off);
		onButton = findViewById(R.id.guidance_reset_link_status_btn_on);
		flashButton = findViewById(R.id.guidance_reset_link_status_btn_flash);
		topArea = findViewById(R.id.guidance_reset_link_status_top_area);

		setupViews();
		final Bundle bundle = getIntent().getExtras();
		connectionFrom = bundle.getString("KEY_GUIDANCE_CONNECTION_FROM");
	}

	private void setupViews() {
		String strTitle = getLocalizedString("P4209");
		setHeaderTitle(strTitle);
		adjustTopAreaHeight();

		String strPrepareWifi = getLocalizedString("P4210");
		prepareWifiView.setText(strPrepareWifi);

		String strStatus = getLocalizedString("P4204");
		statusText.setText(strStatus);

		String strOff = getLocalizedString("P4212");
		offButton.setText(strOff);
		offButton.setOnClickListener(this::onClick);

		String strOn = getLocalizedString("P4206");
		onButton.setText(strOn);
		onButton.setOnClickListener(this::onClick);

		String strFlash = getLocalizedString("P4211");
		flashButton.setText(strFlash);
		flashButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		flashButton.setOnClickListener(this::onClick);

		showStep1();
		applyTypeface();
	}

	/**
	 * Adjust TopArea height based on screen size and footer elements
	 */
	private void adjustTopAreaHeight() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

		int screenHeight = displayMetrics.heightPixels;

		// The initial estimate subtracts 24 dp for the visible frame's top offset until the real
		// offset is measured. At density 2.0 that is 48 px, and headerHeight adds 80 px on top of
		// header_height.
		int vhSim = (int) (24 * displayMetrics.density);
		int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height) +
				(int) (40 * displayMetrics.density);
		// Footer space is five button heights, four gaps between them and one bottom margin. The
		// top area's minimum height fills what remains of the screen.
		int footerHeight = getResources().getDimensionPixelSize(R.dimen.common_button_height) * 5 +
				getResources().getDimensionPixelSize(R.dimen.builtin_init_conn_margin_top_btn) * 4 +
				getResources().getDimensionPixelSize(R.dimen.common_button_margin_bottom);

		topArea.setMinimumHeight(screenHeight - vhSim - headerHeight - footerHeight);
		View rootView = this.getWindow().getDecorView().getRootView();

		OnLayoutChangeListener listener = new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Zero old left and right means the root had no earlier bounds, so this branch
				// runs on the first layout pass. There the estimated 24 dp is replaced by the real
				// top of the visible display frame; later layouts skip it while the listener stays
				// attached.
				if (oldLeft == 0 && oldRight == 0) {
					Rect r = new Rect();
					GuidanceResetLinkStatusActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					topArea.setMinimumHeight(screenHeight - r.top - headerHeight - footerHeight);
				}
			}
		};

		rootView.addOnLayoutChangeListener(listener);
	}

	private void applyTypeface() {
		// Only when the stored language name is "my" do the five text views switch to the base
		// class's regular typeface; otherwise the layout's fonts stay.
		if (PreferencesUtil.getLanguageName(this).equals("my")) {
			prepareWifiView.setTypeface(getRegularTypeface());
			statusText.setTypeface(getRegularTypeface());
			offButton.setTypeface(getRegularTypeface());
			onButton.setTypeface(getRegularTypeface());
			flashButton.setTypeface(getRegularTypeface());
		}
	}

	public void onClick(View view) {
		// If app.lockAction refuses, the tap is dropped without any navigation.
		if (!app.lockAction(this, "button click @" + TAG)) {
			return;
		}
		Class<?> nextActivity;
		final Bundle bundle = new Bundle();
		bundle.putString("KEY_GUIDANCE_CONNECTION_FROM", connectionFrom);
		// Off opens the repeat screen. KEY_SHOW_IMG set to this class's simple name makes it show
		// illust_2_2, and text id P6005 selects its logged screen name. Because KEY_TO_LINK_STATUS
		// is not put, its next button leads to GuidanceLightOFFAPActivity.
		if (view.getId() == R.id.guidance_reset_link_status_btn_off) {
			nextActivity = GuidanceResetRepeatActivity.class;
			bundle.putString("KEY_SHOW_IMG", GuidanceResetLinkStatusActivity.class.getSimpleName());
			bundle.putString("KEY_SHOW_TEXT_ID", "P6005");
			bundle.putString("KEY_SHOW_TEXT", getLocalizedString("P6005"));
			bundle.putString("KEY_TITLE", getLocalizedString("P6008"));
			bundle.putString("KEY_BTN_NEXT", getLocalizedString("P6006"));
		} else if (view.getId() == R.id.guidance_reset_link_status_btn_on) {
			// A router-settings origin returns straight to MainActivity with the stack cleared and
			// skips the shared start below. The add-new origin goes to adapter registration, and
			// anything else, including null, goes to ReplaceDeviceActivity.
			if (RouterChangeSettingsActivity.class.getSimpleName().equals(connectionFrom)) {
				startActivityClearTopSimple(MainActivity.class);
				return;
			} else if (AddNewAirConActivity.class.getSimpleName().equals(connectionFrom)) {
				nextActivity = AdapterRegisterActivity.class;
			} else {
				nextActivity = ReplaceDeviceActivity.class;
			}
		} else if (view.getId() == R.id.guidance_reset_link_status_btn_flash) {
			nextActivity = GuidanceLightOFFWPSActivity.class;
		} else {
			return;
		}
		// Every remaining path launches for result with request code 1008 and the bundle carrying
		// connectionFrom.
		startActivityForResultWithBundle(nextActivity, bundle, 1008);
	}


}
