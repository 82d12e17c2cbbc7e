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
    private static final String logTag = "a";
    private static OkHttpClient sharedClient;

    private static final Handler mainHandler = new Handler(Looper.myLooper());

    protected Context context;

    public interface Callback {
        void onError(Call getApListCall, ResultCode failureTimeout);
        void onSuccess(Call getApListCall, String body);
    }

    private Call call;

    public DeviceSetupClient(Context context) {
        this.context = context;

        if (sharedClient == null) {
            HttpLogger httpLogger = new HttpLogger();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(httpLogger);
            logging.d(HttpLoggingInterceptor.Level.BODY);

            sharedClient = new OkHttpClient.Builder()
                    .d(30, TimeUnit.SECONDS)
                    .N(100, TimeUnit.SECONDS)
                    .e0(100, TimeUnit.SECONDS)
                    .a(logging)
                    .build();
        }
    }

    private void postFailure(final Call call, final IOException e, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if ("Canceled".equals(e.getMessage())) {
                        callback.onError(call, ResultCode.FAILURE_CANCELED);
                    } else {
                        callback.onError(call, ResultCode.FAILURE_TIMEOUT);
                    }
                }
            }
        });
    }

    private String encrypt(String data) {
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");

        String post;

        if (AppState.getModelVariant() == AppState.ModelVariant.CZ_TAW2) {
            post = SecureSettingsCrypto.encryptGcmCredentials(data);
        } else {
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

    private void postResponse(final Call call, final Response res, final Callback callback) {
        ResultCode result = ResultCode.SUCCESS;
        ResponseBody responseBody = res.body();
        String body = null;
        if (responseBody == null) {
            result = ResultCode.FAILURE_ADAPTER_INTERNAL;
        } else {
            try {
                body = responseBody.string();
                AppLogger.logWarn(logTag, "[BODY]");
                AppLogger.logWarn(logTag, body);
            } catch (IOException e) {
                e.printStackTrace();
                result = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }

            if (!res.w()) {
                result = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }
        }

        final String finalBody = body;
        final ResultCode finalResult = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finalResult == ResultCode.SUCCESS) {
                    callback.onSuccess(call, finalBody);
                } else {
                    callback.onError(call, finalResult);
                }
            }
        });
    }

    public void postEthernetSetup(String ethernetSetup, final Callback callback) {
        String url = "http://" + SecureSettingsCrypto.getDeviceHost(context) + "/ethernetsetup";

        MediaType mediaType = MediaType.g("text/html; charset=UTF-8");
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");
        AppLogger.logWarn(logTag, ethernetSetup);

        String encryptEthernetSetup = encrypt(ethernetSetup);
        AppLogger.logWarn(logTag, "[POST][DATA]" + "ethernetSetup");
        AppLogger.logWarn(logTag, encryptEthernetSetup);

        try {
            RequestBody body = RequestBody.create(mediaType, encryptEthernetSetup);
            Request request = new Request.Builder()
                    .a("Host", SecureSettingsCrypto.getDeviceHost(context))
                    .a("Content-Type", "text/html; charset=UTF-8")
                    .a("Content-Length", String.valueOf(body.contentLength()))
                    .a("Connection", "Close")
                    .l(body)
                    .w(url)
                    .build();

            call = sharedClient.newCall(request);
            call.enqueue(new app.network.Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    AppLogger.logWarn(getLogTag(), "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is failure.");
                    AppLogger.logWarn(getLogTag(), "[EXCEPTION]" + e.toString());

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
                    AppLogger.logWarn(getLogTag(), "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is success.");
                    AppLogger.logWarn(getLogTag(), "[RESPONSE CODE]" + response.code());

                    final ResultCode result;
                    if (response.w()) {
                        result = ResultCode.SUCCESS;
                    } else {
                        result = ResultCode.FAILURE_ADAPTER_INTERNAL;
                    }

                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (result == ResultCode.SUCCESS) {
                                callback.onSuccess(call, null);
                            } else {
                                callback.onError(call, result);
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
                        callback.onError(null, ResultCode.FAILURE_INTERNAL);
                    }
                }
            });
        }
    }

    public void getApList(final Callback callback) {
        String url = "http://" + SecureSettingsCrypto.getDeviceHost(context) + "/aplistget";

        Request request = new Request.Builder()
                .a("Host", SecureSettingsCrypto.getDeviceHost(context))
                .a("Content-Type", "text/html; charset=UTF-8")
                .a("Connection", "Close")
                .w(url)
                .build();

        call = sharedClient.newCall(request);
        call.enqueue(new app.network.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                AppLogger.logWarn(DeviceSetupClient.getLogTag(), "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is failure.");
                AppLogger.logWarn(DeviceSetupClient.getLogTag(), "[EXCEPTION]" + e.toString());

                if (callback != null) {
                    notifyFailure(DeviceSetupClient.this, call, e, callback);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                AppLogger.logWarn(DeviceSetupClient.getLogTag(), "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is success.");
                AppLogger.logWarn(DeviceSetupClient.getLogTag(), "[RESPONSE CODE]" + response.code());

                DeviceSetupClient.this.notifySuccess(DeviceSetupClient.this, call, response, callback);
            }
        });
    }

    public void postWirelessSetup(String ssid, String psk, String cert, final Callback callback) {
        String url = "http://" + SecureSettingsCrypto.getDeviceHost(context) + "/wirelesssetup";

        MediaType mediaType = MediaType.g("text/html; charset=UTF-8");
        String wirelessSetup = "SSID=" + CommonUtils.escapeParam(ssid) + "&PSK=" + CommonUtils.escapeParam(psk) + "&CERT=" + cert;
        AppLogger.logWarn(logTag, "[ENCRYPT][DATA]");

        String encryptWirelessSetup = encrypt(wirelessSetup);
        AppLogger.logWarn(logTag, "[POST][DATA]" + "wirelessSetup");
        AppLogger.logWarn(logTag, encryptWirelessSetup);

        try {
            RequestBody body = RequestBody.create(mediaType, encryptWirelessSetup);
            Request request = new Request.Builder()
                    .a("Host", SecureSettingsCrypto.getDeviceHost(context))
                    .a("Content-Type", "text/html; charset=UTF-8")
                    .a("Content-Length", String.valueOf(body.contentLength()))
                    .a("Connection", "Close")
                    .l(body)
                    .w(url)
                    .build();

            call = sharedClient.newCall(request);
            call.enqueue(new app.network.Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    AppLogger.logWarn(DeviceSetupClient.getLogTag(), "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is failure.");
                    AppLogger.logWarn(DeviceSetupClient.getLogTag(), "[EXCEPTION]" + e.toString());

                    if (callback != null) {
                        notifyFailure(DeviceSetupClient.this, call, e, callback);
                    }
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    AppLogger.logWarn(DeviceSetupClient.getLogTag(), "[" + Thread.currentThread().getId() + "]execute#" + call.request().k() + " is success.");
                    AppLogger.logWarn(DeviceSetupClient.getLogTag(), "[RESPONSE CODE]" + response.code());

                    DeviceSetupClient.this.notifySuccess(DeviceSetupClient.this, call, response, callback);
                }
            });
        } catch (IOException e) {
            AppLogger.logInfo(logTag, e.getMessage());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(null, ResultCode.FAILURE_INTERNAL);
                    }
                }
            });
        }
    }

    static void notifyFailure(DeviceSetupClient deviceSetupClient, Call call, IOException e, Callback callback) {
        deviceSetupClient.postFailure(call, e, callback);
    }

    static void notifySuccess(DeviceSetupClient deviceSetupClient, Call call, Response response, Callback callback) {
        deviceSetupClient.postResponse(call, response, callback);
    }

    static String getLogTag() {
        return logTag;
    }

    static Handler getMainHandler() {
        return mainHandler;
    }
}
