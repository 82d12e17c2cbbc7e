package pairing;

import android.content.Context;

import com.zennolor.ACCsmart.comm.request.PairingRequest;

import app.network.ResultCode;

/**
 * Deletes one pairing (DELETE https://cloud.example/v1/device/pairing/ {pairingId}) for
 * PairDeleteActivity and reports the status.
 */
public class PairDeleteTask {
    private PairDeleteCallback callback;

    public interface PairDeleteCallback {
        void onDeleteResult(ResultCode resultCode);
    }

    /**
     * The callback field is read only when the result arrives, so setCallback can follow
     * deletePair.
     */
    private void onPairingDeleted(ResultCode status) {
        if (callback != null) {
            callback.onDeleteResult(status);
        }
    }

    public void deletePair(Context context, String pairingId) {
        PairingRequest pairingRequest = new PairingRequest(context);
        pairingRequest.setListener((status, result) -> onPairingDeleted(status));
        pairingRequest.deletePairing(pairingId);
        pairingRequest.execute();
    }

    public void setCallback(PairDeleteCallback callback) {
        this.callback = callback;
    }
}
