package pairing;

import android.content.Context;

import com.zennolor.ACCsmart.comm.request.PairingRequest;

import app.network.ResultCode;

/**
 * Renames one pairing (PUT https://cloud.example/v1/device/pairing/ {pairingId, pairingName}) for
 * PairEditActivity and reports the status.
 */
public class PairEditTask {
    private PairEditCallback callback;

    public interface PairEditCallback {
        void onEditResult(ResultCode resultCode);
    }

    /**
     * The callback is read only when the result arrives; it may be null.
     */
    private void onPairingChanged(ResultCode status) {
        if (callback != null) {
            callback.onEditResult(status);
        }
    }

    public void editPair(Context context, String pairingId, String pairingName) {
        PairingRequest pairingRequest = new PairingRequest(context);
        pairingRequest.setListener((status, result) -> onPairingChanged(status));
        pairingRequest.changePairingName(pairingId, pairingName);
        pairingRequest.execute();
    }

    public void setCallback(PairEditCallback callback) {
        this.callback = callback;
    }
}
