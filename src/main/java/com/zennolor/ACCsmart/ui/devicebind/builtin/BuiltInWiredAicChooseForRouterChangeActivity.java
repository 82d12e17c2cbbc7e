package com.zennolor.ACCsmart.ui.devicebind.builtin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.builtin.wired.BuiltInWiredAcWifiConfirmationInstructionActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;

/**
 * Same wireless/wired choice for a router change. It has its own header text and view ids, and it
 * binds its views inside initViews.
 */
public class BuiltInWiredAicChooseForRouterChangeActivity extends GuidanceBaseActivity {

    TextView contentText;
    AutoSizeTextView wirelessButton;
    AutoSizeTextView wiredButton;

    String startPage;

    /*
      Views
     */
    private void initViews() {
        setHeaderTitle(getLocalizedString("P28801"));
        // Views are looked up here rather than in onCreate, so nothing may use them before
        // initViews has run.
        contentText = findViewById(R.id.builtin_choose_for_router_change_content);
        contentText.setText(getLocalizedString("P28702"));
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras. The start page is only forwarded in onClick.
        startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        wirelessButton = findViewById(R.id.builtin_choose_for_router_change_btn);
        wiredButton = findViewById(R.id.builtin_choose_for_router_change_wired_btn);
        wirelessButton.setText(getLocalizedString("P28703"));
        wiredButton.setText(getLocalizedString("P28704"));

        LinearLayout wiLessLinear = this.findViewById(R.id.builtin_choose_for_router_change_wireless_area_btn);
        wiLessLinear.setOnClickListener(this::onClick);
        LinearLayout wiredLinear = this.findViewById(R.id.builtin_choose_for_router_change_wired_area_btn);
        wiredLinear.setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        // Prevent spamming clicks
        if (!app.lockAction(this, BuiltInWiredAicChooseForRouterChangeActivity.class.getSimpleName())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
        int id = view.getId();
        // Only the two area layouts registered in initViews lead anywhere. Any other id falls
        // through without navigating.
        if (id == R.id.builtin_choose_for_router_change_wireless_area_btn) {
            startActivityWithBundle(BuiltInAcWifiConfirmationInstructionActivity.class, bundle);
        } else if (id == R.id.builtin_choose_for_router_change_wired_area_btn) {
            startActivityWithBundle(BuiltInWiredAcWifiConfirmationInstructionActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builtin_wired_aic_choose_for_router_change);
        initViews();
    }
}
