/*
 * Sends plain HTTP requests to a device through one OkHttp client that all instances share. The
 * device is reached either at the host from SecureSettingsCrypto.getCacHost or at an address the
 * caller gives. Each request method builds a Request and enqueues it, then hands OkHttp's
 * background callback to postFailure or postResponse; registerDevice handles its own callback
 * inline. These turn the outcome into a ResultCode and, for most outcomes, deliver it to the
 * ResponseCallback on mainHandler's thread. cancelAllRequests aborts every queued or running call
 * on the shared client, and those calls then report FAILURE_CANCELED. A constructor must run
 * before any request, because the constructor creates the client.
 */
package app.network;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.cn.securitylib.PSecurity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DeviceHttpClient {
    protected Context context;
    /**
     * Holds only the most recently enqueued call, since each request method overwrites it;
     * cancelAllRequests works from the dispatcher instead.
     */
    private Call pendingCall;

    /**
     * Built by the first constructor call and reused by every later instance, so its timeouts
     * apply to all requests.
     */
    private static OkHttpClient httpClient;
    /**
     * Bound to the looper of the thread that initializes this class, so every posted callback runs
     * there; that thread needs a looper, such as the main thread's.
     */
    private static final Handler mainHandler = new Handler(Looper.myLooper());
    private static final String logTag = "DeviceHttpClient";

    /**
     * Runs on an OkHttp worker thread and turns the exception into a ResultCode that is delivered
     * on mainHandler's thread.
     */
    private void postFailure(final Call call, final IOException e, final ResponseCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // OkHttp reports a cancelled call with an IOException whose message is
                    // "Canceled", for example after cancelAllRequests. Every other I/O error,
                    // including a refused connection, is reported as FAILURE_TIMEOUT.
                    if ("Canceled".equals(e.getMessage())) {
                        callback.onFailure(call, ResultCode.FAILURE_CANCELED);
                    } else {
                        callback.onFailure(call, ResultCode.FAILURE_TIMEOUT);
                    }
                }
            }
        });
    }

    /**
     * Reads the whole body on the worker thread, because body.string() blocks and can be consumed
     * only once, and then posts the outcome. For example, a 404 with a readable body still yields
     * FAILURE_ADAPTER_INTERNAL, and the body text is dropped.
     */
    private void postResponse(final Call call, final Response response, final ResponseCallback callback) {
        String responseBody = null;
        ResultCode resultCode = ResultCode.SUCCESS;

        ResponseBody body = response.body();
        if (body == null) {
            resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
        } else {
            try {
                responseBody = body.string();
                AppLogger.logWarn(logTag, "[BODY]");
                AppLogger.logWarn(logTag, responseBody);
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }
            if (!response.isSuccessful()) {  //以外のステータスコードに対してエラーフラグを設定する
                // response code is not success
                resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }
        }
        // Final copies are needed so the anonymous Runnable can capture these values.
        final String finalBody = responseBody;
        final ResultCode finalResultCode = resultCode;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finalResultCode == ResultCode.SUCCESS) {
                    callback.onSuccess(call, finalBody);
                } else {
                    callback.onFailure(call, finalResultCode);
                }
            }
        });
    }

    /**
     * Only the first construction creates the client, which waits up to 30 s to connect and up to
     * 100 s for each read or write; later instances only store their own context.
     */
    public DeviceHttpClient(Context context) {
        this.context = context;
        if (null == httpClient) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            httpClient = builder
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(100L, TimeUnit.SECONDS)
                    .writeTimeout(100L, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Cancels queued calls first, then running ones. Each cancelled call still reaches its
     * onFailure with the "Canceled" message, so its callback receives FAILURE_CANCELED.
     */
    public void cancelAllRequests() {
        // No client exists until a constructor has run, so there is nothing to cancel yet.
        if (httpClient == null) {
            return;
        }
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : httpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * Sends a GET to /aplistget on the configured host, with the Host header set to the same host
     * value. On success, the callback receives the response body text.
     */
    public void requestApList(final ResponseCallback callback) {
        String url = "http://" + SecureSettingsCrypto.getCacHost(this.context) + "/aplistget";

        Request httpRequest = new Request.Builder()
                .addHeader("Host", SecureSettingsCrypto.getCacHost(this.context))
                .addHeader("Content-Type", "text/html;charset=UTF-8")
                .url(url)
                .build();
        pendingCall = httpClient.newCall(httpRequest);
        pendingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]" + "execute#" + call.request().url() + " is failure.");
                AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());

                if (callback != null) {
                    postFailure(call, e, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]" + "execute#" + call.request().url() + " is success.");
                AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());
                postResponse(call, response, callback);
            }
        });
    }

    /**
     * POSTs HASHGUID=<hashGUID> followed by CRLF to /Regist, using ssid directly as the URL host
     * and the Host header. On success the callback gets null, because the response body is never
     * read.
     */
    public void registerDevice(String ssid, String hashGUID, final ResponseCallback callback) {
        MediaType mediaTypePlain = MediaType.get("text/html;charset=UTF-8");

        String url = "http://" + ssid + "/Regist";
        String postString = "HASHGUID=" + hashGUID + "\r\n";
        AppLogger.logWarn(logTag, "[POST][DATA]");
        try {
            // contentLength() declares IOException, which is why this block sits in a try. For a
            // string body it is the UTF-8 byte count; for example, a 32-character ASCII hash gives
            // 9 + 32 + 2 = 43.
            RequestBody body = RequestBody.create(mediaTypePlain, postString);
            Request request = new Request.Builder()
                    .addHeader("Host", ssid)
                    .addHeader("Content-Type", "text/html;charset=UTF-8")
                    .addHeader("Content-Length", String.valueOf(body.contentLength()))
                    .post(body)
                    .url(url)
                    .build();
            pendingCall = httpClient.newCall(request);
            pendingCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]" + "execute#" + call.request().url() + " is failure.");
                    AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());

                    // Unlike postFailure, this path calls the callback directly on the OkHttp
                    // worker thread, not through mainHandler.
                    if (callback != null) {
                        if ("Canceled".equals(e.getMessage())) {
                            callback.onFailure(call, ResultCode.FAILURE_CANCELED);
                        } else {
                            callback.onFailure(call, ResultCode.FAILURE_TIMEOUT);
                        }
                    }
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]" + "execute#" + call.request().url() + " is success.");
                    AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());
                    final ResultCode resultCode = response.isSuccessful() ? ResultCode.SUCCESS : ResultCode.FAILURE_ADAPTER_INTERNAL;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCode == ResultCode.SUCCESS) {
                                callback.onSuccess(call, null);
                            } else {
                                callback.onFailure(call, resultCode);
                            }
                        }
                    });
                }
            });
        } catch (IOException e) {
            AppLogger.logInfo(logTag, e.getMessage());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // The request was never enqueued, so there is no Call, and onFailure
                        // receives null.
                        callback.onFailure(null, ResultCode.FAILURE_INTERNAL);
                    }
                }
            });
        }
    }

    /**
     * The context parameter supplies the AES key and IV, while the host comes from the context
     * given to the constructor.
     */
    public void sendWirelessSetup(String ssid, String password, String cert, Context context, final ResponseCallback callback) {
        String url = "http://" + SecureSettingsCrypto.getCacHost(this.context) + "/wirelesssetup";

        MediaType mediaTypePlain = MediaType.get("text/html;charset=UTF-8");

        String postStringDevice = "SSID=";
        String postStringAfterSSID = "&PSK=";
        String postStringAfterPSK = "&CERT=";
        String postStringSuffix = "\r\n";
        // SSID and password pass through CommonUtils.escapeParam, but cert is appended as given
        // and CRLF ends the line. For example, if escaping leaves a and b unchanged, the result is
        // SSID=a&PSK=b&CERT=c followed by CRLF.
        String postStringRaw = postStringDevice + CommonUtils.escapeParam(ssid)
                + postStringAfterSSID + CommonUtils.escapeParam(password)
                + postStringAfterPSK + cert
                + postStringSuffix;
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");

        String keyBase64 = SecureSettingsCrypto.getAesKey(context);
        String keyIVBase64 = SecureSettingsCrypto.getAesIv(context);
        PSecurity psecurity = PSecurity.INSTANCE;
        int encryptResult = psecurity.encrypt(postStringRaw, keyBase64, keyIVBase64, true, true, true);
        // A zero result means PSecurity produced ciphertext, which is read from getEncryptOutput.
        // Any other result is sent as its decimal code instead, so 3 gives CREDENTIAL:3 followed
        // by CRLF, and the request is still sent.
        String postString = "CREDENTIAL:" + (encryptResult == 0 ? psecurity.getEncryptOutput() : String.valueOf(encryptResult)) + "\r\n";

        AppLogger.logWarn(logTag, "[POST][DATA]");
        AppLogger.logWarn(logTag, postString);

        try {
            RequestBody body = RequestBody.create(mediaTypePlain, postString);
            Request request = new Request.Builder()
                    .addHeader("Host", SecureSettingsCrypto.getCacHost(this.context))
                    .addHeader("Content-Type", "text/html;charset=UTF-8")
                    .addHeader("Content-Length", String.valueOf(body.contentLength()))
                    .post(body)
                    .url(url)
                    .build();
            pendingCall = httpClient.newCall(request);
            pendingCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]" + "execute#" + call.request().url() + " is failure.");
                    AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());
                    if (callback != null) {
                        postFailure(call, e, callback);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]" + "execute#" + call.request().url() + " is success.");
                    AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());
                    postResponse(call, response, callback);
                }
            });
        } catch (IOException e) {
            AppLogger.logInfo(logTag, e.getMessage());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(null, ResultCode.FAILURE_INTERNAL);
                    }
                }
            });
        }
    }

    /**
     * Results arrive on mainHandler's thread, except network failures in registerDevice. onSuccess
     * gets a null string from registerDevice, and onFailure gets a null call when the request
     * could not be built.
     */
    public interface ResponseCallback {
        void onSuccess(Call call, String responseStr);

        void onFailure(Call call, ResultCode resultCode);
    }
}
