/*
 * Handles OK on the error dialog shown when loading a document fails: it dismisses the dialog,
 * then either retries the load or closes the activity.
 */
package com.zennolor.ACCsmart.ui.term;

import com.zennolor.ACCsmart.ui.view.CommonDialog;

class AgreementDialogListener extends CommonDialog.CommonDialogListenerAdapter {
    final AgreementV2Activity owner;

    AgreementDialogListener(AgreementV2Activity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onOk(CommonDialog dialog) {
        dialog.dismiss();
        // In accept mode the load is retried; otherwise the screen closes only while no document
        // has loaded successfully yet.
        if (this.owner.shouldAskForAccept) {
            AgreementV2Activity.retryLoad(owner);
        } else {
            if (AgreementV2Activity.getFirstLoad(owner)) {
                AgreementV2Activity.setFirstLoad(owner, false);
                this.owner.finish();
            }
        }
    }
}
