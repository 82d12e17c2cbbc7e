/*
 * Sends the HTTP set-up requests of an adapter over OkHttp and reports each outcome through
 * Callback. The two-argument constructor fixes a host, sets the static aplist and wireless URLs,
 * and sets up httpClient for requestAplist, registerDevice, sendCredentials and cancelAll. The
 * Context-only constructor sets up the body-logging sharedClient for getApList, postWirelessSetup
 * and postEthernetSetup, which read the device host on each call. Credential and Ethernet payloads
 * are encrypted before posting. Every request is enqueued: registerDevice and postEthernetSetup
 * report failures on OkHttp's thread, and all other outcomes are posted to mainHandler.
 */
package app.network;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.AppState;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.cn.securitylib.PSecurity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DeviceSetupClient {
    /**
     * The Context-only requests use this to read the device host, and encrypt uses it to read the
     * AES key and IV. sendCredentials takes its own Context for the key and IV instead.
     */
    protected Context context;
    /**
     * onError gets a null Call when building the request fails (FAILURE_INTERNAL). onSuccess gets
     * a null result from registerDevice and postEthernetSetup and the response text from the other
     * requests.
     */
    public interface Callback {
        void onSuccess(Call rinfo, String result);
        void onError(Call rinfo, ResultCode resultCode);
    }

    private static String aplistUrl;
    private static String wirelessSetupUrl;
    /**
     * This is created when the class is initialized, on the looper of the thread doing that. Every
     * callback posted through it runs on that thread.
     */
    private static final Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * This stays null until the first two-argument construction. Until then cancelAll returns
     * early, and requestAplist, registerDevice and sendCredentials need such an instance to have
     * been built first.
     */
    private static OkHttpClient httpClient = null;
    /** Client of the adapter set-up requests made through the Context-only constructor, logging bodies. */
    private static OkHttpClient sharedClient;
    private static final String logTag = "DeviceSetupClient";
    /**
     * This is the Host header of requestAplist and sendCredentials. The Context-only requests read
     * the device host again instead of using it.
     */
    private final String host;
    private Call currentCall;

    public DeviceSetupClient(Context context, String host) {
        this.context = context;
        aplistUrl = "http://" + host + "/aplistget";
        wirelessSetupUrl = "http://" + host + "/wirelesssetup";
        this.host = host;

        // The client is built once and shared by all instances, with a 30 s connect timeout, 100 s
        // read and write timeouts and no logging. Each request carries its own full URL, so the
        // client works for any host.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(100L, TimeUnit.SECONDS)
                    .writeTimeout(100L, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * Client for the adapter found at SecureSettingsCrypto.getDeviceHost; each request reads that
     * host when it is sent.
     */
    public DeviceSetupClient(Context context) {
        this.context = context;
        // The host is captured once here. getApList, postWirelessSetup and postEthernetSetup call
        // getDeviceHost again, so a later host change reaches them but not this field.
        this.host = SecureSettingsCrypto.getDeviceHost(context);

        // The first Context-only construction creates this client. BODY level passes headers and
        // whole request and response bodies to HttpLogger. Two-argument instances never create it,
        // so getApList and the post methods need a Context-only instance to have been built first.
        if (sharedClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            logging.level(HttpLoggingInterceptor.Level.BODY);

            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
        }
    }

    /**
     * Cancels every queued and running call on the shared httpClient, including calls started by
     * other instances; calls on sharedClient are untouched. A cancelled call reaches its onFailure
     * handler, where an IOException message of exactly "Canceled" becomes FAILURE_CANCELED.
     */
    public void cancelAll() {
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
     * GETs the static aplistUrl, sending this instance's host as the Host header. A failure goes
     * through postFailure, and a response goes through handleResponse, which passes the body text
     * to onSuccess.
     */
    public void requestAplist(final Callback callback) {
        Request request = new Request.Builder()
                .addHeader("Host", this.host)
                .addHeader("Content-Type", "text/html;charset=UTF-8")
                .url(aplistUrl)
                .build();
        currentCall = httpClient.newCall(request);
        currentCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is failure.");
                AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());
                if (callback != null) {
                    postFailure(call, e, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is success.");
                AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());

                handleResponse(call, response, callback);
            }
        });
    }

    /**
     * POSTs "HASHGUID=" plus the signature and CRLF to deviceIp's /Regist on httpClient, ignoring
     * both host fields. Example: signature "ab" gives the 13-byte UTF-8 body "HASHGUID=ab\r\n", so
     * Content-Length is 13. A 2xx status calls onSuccess with a null result, and any other status
     * gives FAILURE_ADAPTER_INTERNAL.
     */
    public void registerDevice(String deviceIp, String signature, final Callback callback) {
        MediaType MEDIA_TYPE_TEXT = MediaType.get("text/html;charset=UTF-8");
        String url = "http://" + deviceIp + "/Regist";

        String body = "HASHGUID=" + signature + "\r\n";
        AppLogger.logWarn(logTag, "[POST][DATA]");
        AppLogger.logWarn(logTag, body);

        try {
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_TEXT, body);

            Request request = new Request.Builder()
                    .addHeader("Host", deviceIp)
                    .addHeader("Content-Type", "text/html;charset=UTF-8")
                    .addHeader("Content-Length", String.valueOf(requestBody.contentLength()))
                    .post(requestBody)
                    .url(url)
                    .build();

            currentCall = httpClient.newCall(request);
            currentCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is failure.");
                    AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());
                    if (callback != null) {
                        ResultCode resultCode;
                        // Unlike postFailure, this calls back straight from OkHttp's thread. Only
                        // the exact message "Canceled" counts as cancelled, and every other
                        // failure is reported as FAILURE_TIMEOUT.
                        if ("Canceled".equals(e.getMessage())) {
                            resultCode = ResultCode.FAILURE_CANCELED;
                        } else {
                            resultCode = ResultCode.FAILURE_TIMEOUT;
                        }
                        callback.onError(call, resultCode);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is success.");
                    AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());

                    ResultCode resultCode = response.isSuccessful() ? ResultCode.SUCCESS : ResultCode.FAILURE_ADAPTER_INTERNAL;
                    // callback must be non-null here, because only the failure paths check it.
                    mainHandler.post(() -> {
                        if (resultCode == ResultCode.SUCCESS) {
                            callback.onSuccess(call, null);
                        } else {
                            callback.onError(call, resultCode);
                        }
                    });
                }
            });
        } catch (IOException e) {
            // Within the try, only contentLength() declares IOException, so only it leads here.
            // The error is posted to mainHandler with a null Call and FAILURE_INTERNAL.
            AppLogger.logInfo(logTag, e.getMessage());
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onError(null, ResultCode.FAILURE_INTERNAL);
                }
            });
        }
    }

    /**
     * Builds "SSID=<escaped ssid>&PSK=<escaped psk>&CERT=<cert>" plus CRLF, with cert appended as
     * given. It encrypts this with the key and IV read through the context argument, then POSTs
     * "CREDENTIAL:" plus the result and CRLF to the static wirelessSetupUrl on httpClient.
     */
    public void sendCredentials(String ssid, String psk, String cert, Context context, final Callback callback) {
        MediaType MEDIA_TYPE_TEXT = MediaType.get("text/html;charset=UTF-8");

        StringBuilder sb = new StringBuilder();
        sb.append("SSID=");
        sb.append(CommonUtils.escapeParam(ssid));
        sb.append("&PSK=");
        sb.append(CommonUtils.escapeParam(psk));
        sb.append("&CERT=");
        sb.append(cert);
        sb.append("\r\n");
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");

        // The flags differ from those in encrypt only in the fifth argument, true here and false
        // there. Status 0 is the only case that reads getEncryptOutput.
        int encryptStatus = PSecurity.INSTANCE.encrypt(sb.toString(), SecureSettingsCrypto.getAesKey(context), SecureSettingsCrypto.getAesIv(context), true, true, true);
        // On encryption failure the status code is sent in place of the encrypted payload
        String encData = "CREDENTIAL:" + (encryptStatus == 0 ? PSecurity.INSTANCE.getEncryptOutput() : String.valueOf(encryptStatus)) + "\r\n";

        AppLogger.logWarn(logTag, "[POST][DATA]");
        AppLogger.logWarn(logTag, encData);

        try {
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_TEXT, encData);
            Request request = new Request.Builder()
                    .addHeader("Host", host)
                    .addHeader("Content-Type", "text/html;charset=UTF-8")
                    .addHeader("Content-Length", String.valueOf(requestBody.contentLength()))
                    .post(requestBody)
                    .url(wirelessSetupUrl)
                    .build();

            currentCall = httpClient.newCall(request);
            currentCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is failure.");
                    AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());
                    if (callback != null) {
                        postFailure(call, e, callback);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is success.");
                    AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());

                    handleResponse(call, response, callback);
                }
            });
        } catch (IOException e) {
            AppLogger.logInfo(logTag, e.getMessage());
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onError(null, ResultCode.FAILURE_INTERNAL);
                }
            });
        }
    }

    /**
     * Posts the failure to mainHandler and sorts it by message alone. Exactly "Canceled" gives
     * FAILURE_CANCELED, and any other IOException, such as a timeout, a refused connection or an
     * unknown host, gives FAILURE_TIMEOUT.
     */
    private void postFailure(Call call, IOException e, Callback callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                ResultCode resultCode;
                if ("Canceled".equals(e.getMessage())) {
                    resultCode = ResultCode.FAILURE_CANCELED;
                } else {
                    resultCode = ResultCode.FAILURE_TIMEOUT;
                }

                callback.onError(call, resultCode);
            }
        });
    }

    /**
     * Turns a response into one callback on mainHandler. SUCCESS needs a non-null body that reads
     * fully and a 2xx status; anything else gives FAILURE_ADAPTER_INTERNAL, and the body text is
     * read and logged but not passed on. Example: status 500 with body "ERR" logs "ERR" and then
     * calls onError(call, FAILURE_ADAPTER_INTERNAL).
     */
    private void handleResponse(Call call, Response response, Callback callback) {
        String body = null;
        ResultCode resultCode = ResultCode.SUCCESS;

        ResponseBody responseBody = response.body();

        if (responseBody == null) {
            resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
        } else {
            try {
                // string() reads the whole body into memory and closes it, so this is the only
                // read of the body.
                body = responseBody.string();
                AppLogger.logWarn(logTag, "[BODY]");
                AppLogger.logWarn(logTag, body);
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }
            if (!response.isSuccessful()) {
                resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }
        }
            // These copies are needed because the lambda can capture only effectively final
            // locals, and resultCode and body are reassigned above.
            ResultCode finalResultCode = resultCode;
            String finalBody = body;
            // callback is used here without a null check, so every caller that can get a response
            // must pass one.
            mainHandler.post(() -> {
                if (finalResultCode == ResultCode.SUCCESS) {
                    callback.onSuccess(call, finalBody);
                } else {
                    callback.onError(call, finalResultCode);
                }
            });
    }

    /**
     * CZ_TAW2 adapters take the GCM credential form; the others take "CREDENTIAL:" followed by the
     * PSecurity output, or by its error code when encryption fails.
     */
    private String encrypt(String data) {
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");

        String post;

        // The branch follows the app-wide model variant at each call, not any state of this
        // instance.
        if (AppState.getModelVariant() == AppState.ModelVariant.CZ_TAW2) {
            post = SecureSettingsCrypto.encryptGcmCredentials(data);
        } else {
            // Unlike sendCredentials, the fifth flag is false, and neither this method nor its
            // callers add CRLF.
            int code = PSecurity.INSTANCE.encrypt(
                    data,
                    SecureSettingsCrypto.getAesKey(this.context),
                    SecureSettingsCrypto.getAesIv(this.context),
                    true,
                    false,
                    true
            );

            String output = "";
            if (code == 0) {
                output = PSecurity.INSTANCE.getEncryptOutput();
            } else {
                output = String.valueOf(code);
            }

            post = "CREDENTIAL:" + output;
        }

        AppLogger.logWarn(logTag, "[POST][DATA]");
        AppLogger.logWarn(logTag, post);

        return post;
    }

    /**
     * Encrypts ethernetSetup through encrypt and POSTs it to /ethernetsetup on the current device
     * host, using sharedClient with "Connection: Close". A 2xx status calls onSuccess with a null
     * result, so the response body is not passed on.
     */
    public void postEthernetSetup(String ethernetSetup, final Callback callback) {
        String url = "http://" + SecureSettingsCrypto.getDeviceHost(context) + "/ethernetsetup";

        MediaType mediaType = MediaType.get("text/html; charset=UTF-8");
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");
        AppLogger.logWarn(logTag, ethernetSetup);

        String encryptEthernetSetup = encrypt(ethernetSetup);
        AppLogger.logWarn(logTag, "[POST][DATA]" + "ethernetSetup");
        AppLogger.logWarn(logTag, encryptEthernetSetup);

        try {
            RequestBody body = RequestBody.create(mediaType, encryptEthernetSetup);
            Request request = new Request.Builder()
                    .addHeader("Host", SecureSettingsCrypto.getDeviceHost(context))
                    .addHeader("Content-Type", "text/html; charset=UTF-8")
                    .addHeader("Content-Length", String.valueOf(body.contentLength()))
                    .addHeader("Connection", "Close")
                    .post(body)
                    .url(url)
                    .build();

            currentCall = sharedClient.newCall(request);
            currentCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is failure.");
                    AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());

                    // Like registerDevice, this calls back on OkHttp's thread instead of going
                    // through postFailure.
                    if (callback != null) {
                        if ("Canceled".equals(e.getMessage())) {
                            callback.onError(call, ResultCode.FAILURE_CANCELED);
                        } else {
                            callback.onError(call, ResultCode.FAILURE_TIMEOUT);
                        }
                    }
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is success.");
                    AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());

                    final ResultCode result;
                    if (response.isSuccessful()) {
                        result = ResultCode.SUCCESS;
                    } else {
                        result = ResultCode.FAILURE_ADAPTER_INTERNAL;
                    }

                    mainHandler.post(() -> {
                        if (result == ResultCode.SUCCESS) {
                            callback.onSuccess(call, null);
                        } else {
                            callback.onError(call, result);
                        }
                    });
                }
            });
        } catch (IOException e) {
            AppLogger.logInfo(logTag, e.getMessage());
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onError(null, ResultCode.FAILURE_INTERNAL);
                }
            });
        }
    }

    /**
     * Sends the same GET as requestAplist, but on sharedClient, with "Connection: Close" and with
     * the URL and Host header read at call time. The body text reaches onSuccess through
     * handleResponse.
     */
    public void getApList(final Callback callback) {
        String url = "http://" + SecureSettingsCrypto.getDeviceHost(context) + "/aplistget";

        Request request = new Request.Builder()
                .addHeader("Host", SecureSettingsCrypto.getDeviceHost(context))
                .addHeader("Content-Type", "text/html; charset=UTF-8")
                .addHeader("Connection", "Close")
                .url(url)
                .build();

        currentCall = sharedClient.newCall(request);
        currentCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is failure.");
                AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());

                if (callback != null) {
                    postFailure(call, e, callback);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is success.");
                AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());

                handleResponse(call, response, callback);
            }
        });
    }

    /**
     * Builds the same SSID/PSK/CERT form as sendCredentials but without CRLF, and encrypts it
     * through encrypt, which may use the GCM form. It then POSTs the result to /wirelesssetup on
     * the current device host via sharedClient, and the response text reaches onSuccess through
     * handleResponse.
     */
    public void postWirelessSetup(String ssid, String psk, String cert, final Callback callback) {
        String url = "http://" + SecureSettingsCrypto.getDeviceHost(context) + "/wirelesssetup";

        MediaType mediaType = MediaType.get("text/html; charset=UTF-8");
        String wirelessSetup = "SSID=" + CommonUtils.escapeParam(ssid) + "&PSK=" + CommonUtils.escapeParam(psk) + "&CERT=" + cert;
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");

        String encryptWirelessSetup = encrypt(wirelessSetup);
        AppLogger.logWarn(logTag, "[POST][DATA]" + "wirelessSetup");
        AppLogger.logWarn(logTag, encryptWirelessSetup);

        try {
            RequestBody body = RequestBody.create(mediaType, encryptWirelessSetup);
            Request request = new Request.Builder()
                    .addHeader("Host", SecureSettingsCrypto.getDeviceHost(context))
                    .addHeader("Content-Type", "text/html; charset=UTF-8")
                    .addHeader("Content-Length", String.valueOf(body.contentLength()))
                    .addHeader("Connection", "Close")
                    .post(body)
                    .url(url)
                    .build();

            currentCall = sharedClient.newCall(request);
            currentCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is failure.");
                    AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());

                    if (callback != null) {
                        postFailure(call, e, callback);
                    }
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().url() + " is success.");
                    AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.code());

                    handleResponse(call, response, callback);
                }
            });
        } catch (IOException e) {
            AppLogger.logInfo(logTag, e.getMessage());
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onError(null, ResultCode.FAILURE_INTERNAL);
                }
            });
        }
    }
}
