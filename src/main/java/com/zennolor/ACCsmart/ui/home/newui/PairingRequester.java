/*
 * Sends a request that creates a pairing and reports the outcome to one registered listener.
 * register packs the group id, both device GUIDs and the name into a PairedCreate, hands it to a
 * new PairingRequest and executes it. The request's callback passes through notifyResult, which
 * forwards only the ResultCode. setListener must be called before the answer arrives, or the
 * result reaches no one.
 */
package com.zennolor.ACCsmart.ui.home.newui;

import android.content.Context;

import com.zennolor.ACCsmart.comm.request.PairingRequest;
import com.zennolor.ACCsmart.comm.request.body.PairedCreate;
import com.zennolor.ACCsmart.comm.request.entity.DeviceIdEntity;

import app.network.ResultCode;

public class PairingRequester {
    interface PairResultListener {
        void onPairResult(ResultCode code);
    }

    private PairResultListener listener;

    private void notifyResult(ResultCode code, String data) {
        // If no listener is set, the result is dropped.
        if (null != listener) {
            listener.onPairResult(code);
        }
    }

    public void register(String pairName, DeviceIdEntity racDevice, DeviceIdEntity iaqDevice, Integer groupId, Context context) {
        // Each call builds its own PairingRequest, so repeated calls send separate requests.
        PairingRequest pairingRequest = new PairingRequest(context);
        pairingRequest.setListener((code, data) -> notifyResult(code, (String) data));
        PairedCreate create = new PairedCreate();
        create.setGroupId(groupId);
        create.setRacDeviceGuid(racDevice.getDeviceGuid());
        create.setIaqDeviceGuid(iaqDevice.getDeviceGuid());
        create.setPairingName(pairName);
        pairingRequest.createPairing(create);
        pairingRequest.execute();
    }

    public void setListener(PairResultListener listener) {
        this.listener = listener;
    }
}
