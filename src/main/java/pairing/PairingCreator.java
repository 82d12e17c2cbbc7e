/*
 * Creates a pairing between two devices in a group by filling a PairedCreate with the group id,
 * both devices' GUIDs and the name, then executing a PairingRequest. The result status goes to the
 * registered callback, and the pairing id returned with it is dropped.
 */
package pairing;

import android.content.Context;

import com.zennolor.ACCsmart.comm.request.PairingRequest;
import com.zennolor.ACCsmart.comm.request.body.PairedCreate;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;

import app.network.ResultCode;

public class PairingCreator {
    private Callback callback;

    public interface Callback {
        void onCreated(ResultCode status);
    }

    /**
     * Does nothing when no callback is set.
     */
    private void onPairingCreated(ResultCode status, final String pairingId) {
        if (callback != null)
            callback.onCreated(status);
    }

    /**
     * rac and iaq must be non-null. Each call builds its own request and attaches the listener
     * before execute.
     */
    public void createPairing(String pairingName, DeviceIdEntity rac, DeviceIdEntity iaq, Integer groupId, Context context) {
        PairingRequest pairingRequest = new PairingRequest(context);
        pairingRequest.setListener((status, pairingId) -> onPairingCreated(status, (String) pairingId));
        PairedCreate pairedCreate = new PairedCreate();
        pairedCreate.setGroupId(groupId);
        pairedCreate.setRacDeviceGuid(rac.getDeviceGuid());
        pairedCreate.setIaqDeviceGuid(iaq.getDeviceGuid());
        pairedCreate.setPairingName(pairingName);
        pairingRequest.createPairing(pairedCreate);
        pairingRequest.execute();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
