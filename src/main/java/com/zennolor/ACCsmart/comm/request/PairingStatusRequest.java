/*
 * Queues a GET for a device's pairing status, with the object id appended to the URL path, and
 * parses the response into a PairedStatusEntity for listener. Parse errors set lastErrorCode and
 * report FAILURE_SERVER_INTERNAL with a null result.
 */
package com.zennolor.ACCsmart.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.entity.PairedStatusEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.Call;
import app.network.AppConstants;
import app.network.BaseApiRequest;
import app.network.ResultCode;

public class PairingStatusRequest extends BaseApiRequest {
  /**
   * push and poll both use the head, so the latest queued request is returned first.
   */
  private final LinkedList<Request> requests = new LinkedList<>();

  @Override
  protected void onRequestFailed(Call requestInfo, ResultCode errorCode) {
    if (listener != null) {
      listener.onResult(errorCode, null);
    }
  }

  @Override
  protected void onRequestSucceeded(Call requestInfo, String body) {

    Gson gson = new Gson();
    PairedStatusEntity pairedStatusEntity;

    try {
      pairedStatusEntity = gson.fromJson(body, PairedStatusEntity.class);
    } catch (JsonSyntaxException | JsonIOException e) {
      AppConstants.lastErrorCode = 5600;
      listener.onResult(ResultCode.FAILURE_SERVER_INTERNAL, null);
      return;
    }

    if (listener != null) {
      listener.onResult(ResultCode.SUCCESS, pairedStatusEntity);
    }
  }

  @Override
  protected Request buildRequest() {
    return requests.poll();
  }

  public PairingStatusRequest(Context context) {
    super(context);
  }

  public void requestPairingStatus(String devicerObjectId) {
    String url = "https://cloud.example/v1/deviceStatus/pairingStatus/";
    // With a null or empty id the request goes to the bare base URL ending in a slash.
    if (!TextUtils.isEmpty(devicerObjectId)) {
      try {
        String encodeObjectID;
        // Slashes become the letter f so the id stays one path segment; URLEncoder uses form
        // encoding, so spaces come out as + and are rewritten to %20. Example: "a/b c" becomes
        // "afb c", then "afb+c", then "afb%20c".
        encodeObjectID = devicerObjectId.replace("/", "f");
        encodeObjectID = URLEncoder.encode(encodeObjectID, "utf-8");
        encodeObjectID = encodeObjectID.replace("+", "%20");
        url = url + encodeObjectID;
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        // This fallback only replaces slashes and spaces; other characters are appended unencoded.
        String replaceEncodeObjectID = devicerObjectId.replace("/", "f").replace(" ", "%20");
        url = url + replaceEncodeObjectID;
      }

    }
    Request.Builder requestBuilder;
    Request request;
    requestBuilder =
            new Request.Builder()
                    .url(url)
                    .get();
    request = requestBuilder.build();
    requests.push(request);
  }
}
