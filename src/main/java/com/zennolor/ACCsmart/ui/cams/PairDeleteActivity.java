/*
 * Deletes an existing pair after the user confirms. The pair's name and id and its two device
 * names arrive as string extras. The confirm button opens a confirmation dialog, and that dialog's
 * OK starts a PairDeleteTask by pair id and shows progress. onDeleteResult closes the progress
 * dialog; on success it logs an analytics event and finishes, and otherwise it builds an E03
 * message and hands it to the shared server-error handling.
 */
package com.zennolor.ACCsmart.ui.cams;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import pairing.PairDeleteTask;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.CommonDialog;

import app.network.AppConstants;
import app.network.ResultCode;

public class PairDeleteActivity extends BaseActivity implements PairDeleteTask.PairDeleteCallback {

    private static final String TAG = PairDeleteActivity.class.getSimpleName();
    private TextView pairNameText;
    private TextView pairNameContentText;
    private TextView deviceContentText;
    private TextView racNameText;
    private TextView iaqNameText;
    private Button confirmButton;
    private Button cancelButton;
    private String pairName;
    private String pairId;
    private String racName;
    private String iaqName;

    /**
     * PairListActivity fills these keys when it launches this screen, so the two must stay in
     * step.
     */
    public static String EXTRA_PAIR_NAME = "pairName";
    public static String EXTRA_PAIR_ID = "pairID";
    public static String EXTRA_RAC_NAME = "pairRacName";
    public static String EXTRA_IAQ_NAME = "pairIaqName";

    private void populateViews() {
        setHeaderTitle(getLocalizedString("P23401"));

        pairNameContentText.setText(getLocalizedString("P23402"));
        pairNameText.setText(pairName);

        deviceContentText.setText(getLocalizedString("P23403"));
        racNameText.setText(racName);
        iaqNameText.setText(iaqName);

        confirmButton.setText(getLocalizedString("P23404"));
        confirmButton.setOnClickListener(this::click);
        cancelButton.setText(getLocalizedString("P22406"));
        cancelButton.setOnClickListener(this::click);
    }

    private void findViews() {
        pairNameText =  findViewById(R.id.paired_delete_pair_name);
        pairNameContentText = findViewById(R.id.paired_delete_pair_name_content);
        deviceContentText = findViewById(R.id.paired_delete_device_content);
        racNameText =  findViewById(R.id.paired_delete_rac_name);
        iaqNameText =  findViewById(R.id.paired_delete_iaq_name);
        confirmButton =  findViewById(R.id.paired_delete_confirm_bt);
        cancelButton = findViewById(R.id.paired_delete_cancel_bt);
            }

    private void showDeleteConfirmDialog() {
        showConfirmDialog(
                getLocalizedString("P23501"),
                getLocalizedString("P23502"),
                getLocalizedString("P23503"),
                getLocalizedString("P23504"),
                new CommonDialog.CommonDialogListenerAdapter() {
                    @Override
                    public void onCancel(CommonDialog dialog) {
                        // Both dialog buttons pass through lockAction as well; when it returns
                        // false the dialog stays open.
                        if (!app.lockAction(PairDeleteActivity.this, PairDeleteActivity.class.getSimpleName())) {
                            return;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onOk(CommonDialog dialog) {
                        if (!app.lockAction(PairDeleteActivity.this, PairDeleteActivity.class.getSimpleName())) {
                            return;
                        }
                        // The dialog is dismissed before the delete request starts.
                        dialog.dismiss();
                        PairDeleteTask task = new PairDeleteTask();
                        task.deletePair(PairDeleteActivity.this, pairId);
                        // The callback is registered after the request starts, and onDeleteResult
                        // delivers the result.
                        task.setCallback(PairDeleteActivity.this);
                        // Kept in progressDialog so that onDeleteResult can close it through
                        // dismissProgressDialog.
                        progressDialog = showProgressDialog();
                    }
                });
    }
    
    public void click(View view) {
        if (!app.lockAction(this, PairDeleteActivity.class.getSimpleName())) {
            return;
        }
        int id = view.getId();

        if (id == R.id.paired_delete_confirm_bt) {
            // The confirm button never deletes directly; it only opens the confirmation dialog.
            showDeleteConfirmDialog();

        } else if (id == R.id.paired_delete_cancel_bt) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pair_delete);
            findViews();
            Bundle bundle = getIntent().getExtras();
            // Each missing extra defaults to "". Without any extras the fields stay null, and
            // populateViews shows them as they are.
            if (bundle != null) {
                pairName = bundle.getString(EXTRA_PAIR_NAME, "");
                pairId = bundle.getString(EXTRA_PAIR_ID, "");
                racName = bundle.getString(EXTRA_RAC_NAME, "");
                iaqName = bundle.getString(EXTRA_IAQ_NAME, "");
            }

            populateViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDeleteResult(ResultCode resultCode) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == resultCode) {
            // The analytics user id is set before the "PairUnregister" event, which is logged with
            // no parameters.
            analytics.setUserId(getAnalyticsUserId());
            analytics.logEvent("PairUnregister", null);
            finish();
        } else {
            String errorMessage = new ErrorMessageBuilder().buildErrorMessage(ErrorCodes.E03, TAG, AppConstants.lastErrorCode);
            logSystemError(errorMessage);
            // On failure the activity stays open, and handleServerErrorMessage receives both the
            // result code and the E03 message.
            handleServerErrorMessage(resultCode, errorMessage);
        }
    }
}
