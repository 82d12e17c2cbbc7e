package agreement;

import android.os.Bundle;

import app.network.ResultCode;

/**
 * Receives what the agreement flow (AgreementFlow) cannot do itself: showing an error, opening
 * the next agreement screen and returning to the screen that launched the flow.
 */
public interface AgreementCallback {
    /**
     * A failed request of the flow. retryAction is null when the flow offers no retry.
     */
    void showErrorDialog(ResultCode status, Runnable retryAction);

    /**
     * Opens AgreementV2Activity with the flow's extras (AGREEMENT_TYPE, SHOULD_ASK_FOR_ACCEPT, ...).
     */
    void startAgreementV2Activity(Bundle bundle);

    /**
     * Closes the agreement screens opened by the flow.
     */
    void popToParentActivity();
}
