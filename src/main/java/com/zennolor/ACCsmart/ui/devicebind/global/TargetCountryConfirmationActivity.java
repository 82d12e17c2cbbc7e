/*
 * Lets the user pick a target country from a server-loaded list before continuing to registration.
 * onCreate binds the views, shows an empty spinner and creates the request. Each onResume clears
 * the list, shows progress and runs the request again. On success the result callback refills the
 * shared countryNames list and rebuilds the spinner. On failure it shows an error dialog that
 * finishes the screen. Choosing the last list entry makes Next open an exit dialog; any other
 * choice opens registration with start page "AddNewVentilator".
 */
package com.zennolor.ACCsmart.ui.devicebind.global;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.TargetCountryRequest;
import com.zennolor.ACCsmart.comm.request.entity.TargetCountryEntity;
import com.zennolor.ACCsmart.ui.devicebind.GuidanceBaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindowForeCountry;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.errorcode.ErrorMessageBuilder;
import app.network.AppConstants;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.List;

public class TargetCountryConfirmationActivity extends GuidanceBaseActivity {

    private TargetCountryRequest countryRequest;
    /**
     * Shared between the request callback, which fills it, and the spinner, which is given it in
     * setupViews.
     */
    private List countryNames = new ArrayList();
    private TextView headText;
    private SpinnerPopupWindowForeCountry countrySpinner;
    private TextView nextButton;
    /**
     * True only while the spinner's current choice is the final list entry.
     */
    private boolean lastCountrySelected = false;

    private void setupViews() {
        setHeaderTitle(getLocalizedString("P14804"));
        headText.setText(getLocalizedString("P14802"));
        nextButton.setText(getLocalizedString("P14803"));
        nextButton.setOnClickListener(this::onClick);
        countrySpinner.setData(countryNames, 0, this::onCountrySelected);
        // The spinner shows its first entry again, so the last one is no longer the choice.
        lastCountrySelected = false;
    }

    private void bindViews() {
        headText = findViewById(R.id.tv_target_country_confirmation_head);
        countrySpinner = findViewById(R.id.target_country_select_spinner);
        nextButton = findViewById(R.id.btn_target_country_confirmation_next);
    }

    private void onCountrySelected(String name, int position) {
        countrySpinner.dismissPopup();
        // Example: with 5 names, position 4 sets the flag and positions 0 to 3 clear it. With an
        // empty list the target index is -1, so the flag is never set.
        lastCountrySelected = position == (countryNames.size() - 1);
    }

    private void onCountryListResult(ResultCode resultCode, TargetCountryEntity entity) {
        if (resultCode == ResultCode.SUCCESS) {
            dismissProgressDialog();
            // The list was cleared in onResume, so each reload replaces the entries rather than
            // appending duplicates.
            for (TargetCountryEntity.CountryListBean item : entity.getCountryList()) {
                countryNames.add(item.getCountry());
            }
            // The spinner is rebuilt with the filled list and starts again at position 0.
            setupViews();
        } else {
            // The retry ID is the built message with AppConstants.lastErrorCode appended. The same
            // value is logged and shown.
            String retryID = new ErrorMessageBuilder().build(TargetCountryConfirmationActivity.class.getSimpleName())
                    + AppConstants.lastErrorCode;
            logSystemError(retryID);
            // Pressing OK on the error dialog runs ReturnOnConfirmDialog, which closes the
            // progress dialog and finishes this screen.
            showServerErrorWithDialog(resultCode, retryID, new ReturnOnConfirmDialog(this));
        }
    }

    private void showExitDialog() {
        showDialogWithCheckbox(getLocalizedString("P14901"),
                getLocalizedString("P14902"),
                getLocalizedString("P14903"),
                false,
                new CommonDialog.CommonDialogAction() {
                    @Override
                    public void onOk(CommonDialog dialog) {
                        // The base action runs before this screen is finished.
                        super.onOk(dialog);
                        TargetCountryConfirmationActivity.this.finish();
                    }
                });
    }

    public void onClick(View view) {
        // Taps refused by the action lock are ignored.
        if (!app.lockAction(this, "button click @" + TargetCountryConfirmationActivity.class.getSimpleName())) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_target_country_confirmation_next) {
            if (lastCountrySelected) {
                // Kept while the last entry stays the choice, so a later Next tap shows the dialog
                // again.
                showExitDialog();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_START_PAGE", "AddNewVentilator");
                startActivityWithBundle(GlobalRegistrationActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_target_country_confirmation);

        bindViews();
        setupViews();

        // The request and its listener are created once here; onResume executes the request on
        // every resume.
        countryRequest = new TargetCountryRequest(this, true);
        countryRequest.setListener((retCode, result) -> onCountryListResult(retCode, (TargetCountryEntity) result));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countryNames.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Old dialogs are dismissed first so only the new progress dialog is shown while the list
        // loads.
        dismissDialogs();
        progressDialog = showProgressDialog();

        countryNames.clear();
        countryRequest.requestCountryList(PreferencesUtil.getLanguageId(this), "101");
        countryRequest.execute();
        // Resets the spinner to the now-empty list until the callback refills it.
        setupViews();
    }
}
