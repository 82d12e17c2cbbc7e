package com.zennolor.ACCsmart.comm.request;

import android.content.Context;

import com.google.gson.Gson;
import com.zennolor.ACCsmart.comm.request.body.PairedChanged;
import com.zennolor.ACCsmart.comm.request.body.PairedCreate;
import com.zennolor.ACCsmart.comm.request.body.PairedDelete;
import com.zennolor.ACCsmart.utils.AppLogger;

import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

import java.util.LinkedList;

/**
 * Creates, renames and deletes pairings through one URL, queuing all three in the same list.
 */
public class PairingRequest extends BaseApiRequest {

    /**
     * All three operations share this queue and poll takes the newest entry, so queuing a create
     * then a delete sends the delete first.
     */
    private final LinkedList requestQueue = new LinkedList();

    private static final String TAG = "P";

    public PairingRequest(Context context) {
        super(context);
    }

    public void createPairing(PairedCreate body) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[POST][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        L7.C_2 requestBody = L7.C_2.c(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/v1/device/pairing/";

        L7.B_2.a_2 requestBuilder = new L7.B_2.a_2().w(url).u(body).l(requestBody);

        requestQueue.push(requestBuilder.b());
    }

    public void changePairingName(String guid, String alias) {
        PairedChanged body = new PairedChanged();
        body.setPairingId(guid);
        body.setPairingName(alias);

        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[PUT][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        L7.C_2 requestBody = L7.C_2.c(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/v1/device/pairing/";
        // Renaming sends pairingId and pairingName in the body; the URL matches create and delete.
        L7.B_2.a_2 requestBuilder = new L7.B_2.a_2().w(url).m(requestBody);

        requestQueue.push(requestBuilder.b());
    }

    public void deletePairing(String guid) {
        PairedDelete body = new PairedDelete();
        body.setPairingId(guid);

        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        AppLogger.logWarn(TAG, "[DELETE][JSON]");
        AppLogger.logWarn(TAG, jsonString);

        L7.C_2 requestBody = L7.C_2.c(AppConstants.jsonMediaType, jsonString);
        String url = "https://cloud.example/v1/device/pairing/";
        // Delete sends only the pairing id in the JSON body.
        L7.B_2.a_2 requestBuilder = new L7.B_2.a_2().w(url).d(requestBody);

        requestQueue.push(requestBuilder.b());
    }

    @Override
    protected L7.B_2 buildRequest() {
        return (L7.B_2) requestQueue.poll();
    }

    @Override
    protected void onRequestSucceeded(L7.e_2 requestInfo, String result) {
        if (this.listener != null) {
            // The raw response string is passed on unparsed, so no parse-failure result is
            // produced here.
            this.listener.onResult(ResultCode.SUCCESS, result);
        }
    }

    @Override
    protected void onRequestFailed(L7.e_2 requestInfo, ResultCode code) {
        // send error message back to upper layer
        if (this.listener != null) {
            this.listener.onResult(code, null);
        }
    }
}
