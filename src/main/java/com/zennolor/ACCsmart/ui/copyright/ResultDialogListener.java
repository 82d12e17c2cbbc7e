package com.zennolor.ACCsmart.ui.copyright;

import com.zennolor.ACCsmart.ui.view.CommonDialog;
import com.zennolor.ACCsmart.utils.AppState;

class ResultDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final CopyrightActivity activity;

    ResultDialogListener(CopyrightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.dismiss();
        activity.finish();

    }

    @Override
    public void onOk(CommonDialog dialog) {
        // Retries with the same request object, so the result comes back to onDownloadResult.
        dialog.dismiss();

        activity.progressDialog = activity.showProgressDialog();
        CopyrightActivity.getRequest(activity).enqueueCopyrightDownload(AppState.getResourceInfoCopyrightAndroid());
        CopyrightActivity.getRequest(activity).execute();
    }
}
