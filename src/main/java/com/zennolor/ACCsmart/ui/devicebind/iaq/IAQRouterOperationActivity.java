/*
 * Shows a guidance step with two lines of localized text and two buttons, then sends the user
 * onward. onCreate inflates the layout, binds the views, and sets the text and click handlers
 * through setupContent. Only after that does it read the start-page value from the launching
 * intent. onClick passes that value to the next activity, which it chooses by
 * AppState.isFirstLaunch().
 */
package com.zennolor.ACCsmart.ui.devicebind.iaq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.devicebind.global.GlobalWPSSetupGuideActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.utils.AppState;

public class IAQRouterOperationActivity extends GuidanceBaseActivity {

    private static final String TAG = IAQRouterOperationActivity.class.getSimpleName();
    private String startPage;

    private TextView contentText;
    private TextView contentText2;
    private AutoSizeTextView nextButton;
    private AutoSizeTextView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iaq_router_operation);
        bindViews();
        setupContent();

        // The start-page value is read after the listeners are attached; it is only used inside
        // onClick, which cannot run before onCreate returns. With no extras it stays null and is
        // passed on as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startPage = bundle.getString("BUNDLE_KEY_START_PAGE");
        }
    }

    private void setupContent() {

        setHeaderTitle(getLocalizedString("P13605"));
        contentText.setText(getLocalizedString("P52305"));
        contentText2.setText(getLocalizedString("P52306"));

        nextButton.setText(getLocalizedString("P52307"));
        nextButton.setOnClickListener(this::onClick);

        cancelButton.setText(getLocalizedString("P52308"));
        cancelButton.setOnClickListener(this::onClick);

        showStep1();
    }

    private void bindViews() {
        contentText = findViewById(R.id.iaq_router_operation_content);
        contentText2 = findViewById(R.id.iaq_router_operation_content_2);
        nextButton = findViewById(R.id.iaq_router_operation_btn_next);
        cancelButton = findViewById(R.id.iaq_router_operation_btn_cancel);
    }

    public void onClick(View v) {
        // When lockAction refuses, the tap is dropped and nothing is launched.
        if (!app.lockAction(this, "button click @"+TAG)) {
            return;
        }

        Bundle bundle = new Bundle();

        switch (v.getId()) {

            case R.id.iaq_router_operation_btn_next:
                bundle.putString("BUNDLE_KEY_START_PAGE", startPage);
                // Both branches use request code 2001 and the same bundle; only the target
                // activity differs between first launch and later launches.
                if (AppState.isFirstLaunch()) {
                    startActivityForResultWithBundle(IAQWpsModeOperationInstructionActivity.class, bundle, 2001);
                } else {
                    startActivityForResultWithBundle(GlobalWPSSetupGuideActivity.class, bundle, 2001);
                }
                break;

            case R.id.iaq_router_operation_btn_cancel:
                showSkillUnlinkDialog();
                break;

            default:
                break;

        }
    }
}
