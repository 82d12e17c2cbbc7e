package app.network;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.cn.securitylib.PSecurity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceSetupClient {
    protected Context context;
    public interface Callback {
        void onSuccess(Call rinfo, String result);
        void onError(Call rinfo, ResultCode resultCode);
    }

    private static String aplistUrl;
    private static String wirelessSetupUrl;
    private static final Handler mainHandler = new Handler(Looper.myLooper());
    private static OkHttpClient httpClient = null;
    private static final String logTag = "B";
    private final String host;
    private Call currentCall;

    public DeviceSetupClient(Context context, String host) {
        this.context = context;
        aplistUrl = "http://" + host + "/aplistget";
        wirelessSetupUrl = "http://" + host + "/wirelesssetup";
        this.host = host;

        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .d(30L, TimeUnit.SECONDS)
                    .N(100L, TimeUnit.SECONDS)
                    .e0(100L, TimeUnit.SECONDS)
                    .b();
        }
    }

    public void cancelAll() {
        if (httpClient == null) {
            return;
        }
        for (Call call : (List<Call>) httpClient.p().l()) {
            call.cancel();
        }
        for (Call call : (List<Call>) httpClient.p().m()) {
            call.cancel();
        }
    }

    public void requestAplist(final Callback callback) {
        Request request = new Request.Builder()
                .a("Host", this.host)
                .a("Content-Type", "text/html;charset=UTF-8")
                .w(aplistUrl)
                .b();
        currentCall = httpClient.newCall(request);
        currentCall.enqueue(new app.network.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is failure.");
                AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());
                if (callback != null) {
                    postFailure(call, e, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is success.");
                AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.h());

                handleResponse(call, response, callback);
            }
        });
    }

    public void registerDevice(String deviceIp, String signature, final Callback callback) {
        MediaType MEDIA_TYPE_TEXT = MediaType.g("text/html;charset=UTF-8");
        String url = "http://" + deviceIp + "/Regist";

        String body = "HASHGUID=" + signature + "\r\n";
        AppLogger.logWarn(logTag, "[POST][DATA]");
        AppLogger.logWarn(logTag, body);

        try {
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_TEXT, body);

            Request request = new Request.Builder()
                    .a("Host", deviceIp)
                    .a("Content-Type", "text/html;charset=UTF-8")
                    .a("Content-Length", String.valueOf(requestBody.a()))
                    .l(requestBody)
                    .w(url)
                    .b();

            currentCall = httpClient.newCall(request);
            currentCall.enqueue(new app.network.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is failure.");
                    AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());
                    if (callback != null) {
                        ResultCode resultCode;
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
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is success.");
                    AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.h());

                    ResultCode resultCode = response.w() ? ResultCode.SUCCESS : ResultCode.FAILURE_ADAPTER_INTERNAL;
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
            AppLogger.logInfo(logTag, e.getMessage());
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onError(null, ResultCode.FAILURE_INTERNAL);
                }
            });
        }
    }

    public void sendCredentials(String ssid, String psk, String cert, Context context, final Callback callback) {
        MediaType MEDIA_TYPE_TEXT = MediaType.g("text/html;charset=UTF-8");

        StringBuilder sb = new StringBuilder();
        sb.append("SSID=");
        sb.append(CommonUtils.escapeParam(ssid));
        sb.append("&PSK=");
        sb.append(CommonUtils.escapeParam(psk));
        sb.append("&CERT=");
        sb.append(cert);
        sb.append("\r\n");
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");

        int encryptStatus = PSecurity.INSTANCE.encrypt(sb.toString(), SecureSettingsCrypto.getAesKey(context), SecureSettingsCrypto.getAesIv(context), true, true, true);
        // On encryption failure the status code is sent in place of the encrypted payload
        String encData = "CREDENTIAL:" + (encryptStatus == 0 ? PSecurity.INSTANCE.getEncryptOutput() : String.valueOf(encryptStatus)) + "\r\n";

        AppLogger.logWarn(logTag, "[POST][DATA]");
        AppLogger.logWarn(logTag, encData);

        try {
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_TEXT, encData);
            Request request = new Request.Builder()
                    .a("Host", host)
                    .a("Content-Type", "text/html;charset=UTF-8")
                    .a("Content-Length", String.valueOf(requestBody.a()))
                    .l(requestBody)
                    .w(wirelessSetupUrl)
                    .b();

            currentCall = httpClient.newCall(request);
            currentCall.enqueue(new app.network.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is failure.");
                    AppLogger.logWarn(logTag, "[EXCEPTION]" + e.toString());
                    if (callback != null) {
                        postFailure(call, e, callback);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    AppLogger.logWarn(logTag, "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is success.");
                    AppLogger.logWarn(logTag, "[RESPONSE CODE]" + response.h());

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

    private void handleResponse(Call call, Response response, Callback callback) {
        String body = null;
        ResultCode resultCode = ResultCode.SUCCESS;

        ResponseBody responseBody = response.a();

        if (responseBody == null) {
            resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
        } else {
            try {
                body = responseBody.string();
                AppLogger.logWarn(logTag, "[BODY]");
                AppLogger.logWarn(logTag, body);
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }
            if (!response.w()) {
                resultCode = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }
        }
            ResultCode finalResultCode = resultCode;
            String finalBody = body;
            mainHandler.post(() -> {
                if (finalResultCode == ResultCode.SUCCESS) {
                    callback.onSuccess(call, finalBody);
                } else {
                    callback.onError(call, finalResultCode);
                }
            });
    }
}
