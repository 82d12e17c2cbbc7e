/*
 * Sends plain HTTP requests to a device and reports each outcome to a callback supplied by the
 * caller. Each request method builds its URL and a matching Host header. The host comes from
 * SecureSettingsCrypto, or from the caller for registration. The request is enqueued on one
 * OkHttpClient that every instance shares. Most methods route OkHttp's background callbacks
 * through dispatchFailure and dispatchResponse into postFailure and handleResponse, which map the
 * outcome to a ResultCode and post the callback onto mainHandler. That handler is bound at class
 * initialization to the looper of the thread that first loads the class, and useAltAddress
 * switches only the AP-list and wireless-setup requests between two hosts.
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

/**
 * DeviceApiClient
 * - 端末へhttp通信を行う
 *   「setUseAltAddress」でAP一覧取得・無線設定の接続先ホストを切り替える
 */
public class DeviceApiClient {

    /**
     * Log tag shared by every log call here, including those inside the anonymous OkHttp
     * callbacks, which reach it through getTag().
     */
    private static final String tag = "DeviceApiClient";

    // このクラス内で共用するClientオブジェクト
    private static OkHttpClient httpClient;

    // 通信中の変数
    private Call call;

    // callback を生成元スレッド上で操作させるためHandler
    private static final Handler mainHandler = new Handler(Looper.myLooper());

    // 代替ホストを使わない場合はfalse
    private Boolean useAltAddress = false;

    /**
     * Used to look up host names through SecureSettingsCrypto in every request except
     * registerDevice.
     */
    protected Context context;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public DeviceApiClient(Context context) {
        this.context = context;

        // The client is static and only the first constructor call builds it. Later instances
        // reuse it, so its timeouts (30 s to connect, 100 s each for read and write) and its
        // dispatcher are shared by every DeviceApiClient.
        if (null == httpClient) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * 全通信キャンセル
     *
     */
    public void cancelAll() {
        // If no instance has built the client yet, nothing can be queued or running, so there is
        // nothing to cancel.
        if (null == httpClient) {
            return;
        }

        // ディスパッチャのリクエストをキャンセルする
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            // Cancels calls still waiting in the dispatcher queue. Because the client is shared,
            // this also cancels requests enqueued by other DeviceApiClient instances. OkHttp
            // reports a canceled call through onFailure, normally with the message "Canceled",
            // which postFailure turns into FAILURE_CANCELED.
            call.cancel();
        }

        // ディスパッチャの残りのリクエストをキャンセルする
        for (Call call : httpClient.dispatcher().runningCalls()) {
            // Calls that are already executing are canceled too. Together the two loops cover
            // every call the shared dispatcher knows of at that moment.
            call.cancel();
        }
    }

    /**
     * AP一覧取得リクエスト
     *
     */
    public void getApList(final DeviceResultCallback callback) {
        // リクエストURI作成
        String requestUri = "http://";
        String hostHeader = "";
        if (useAltAddress) {
            requestUri += SecureSettingsCrypto.getBuiltinV1Host(this.context) + "/aplistget";
            hostHeader = SecureSettingsCrypto.getBuiltinV1Host(context);
        } else {
            requestUri += SecureSettingsCrypto.getBuiltinHost(this.context) +
                    "/aplistget";
            hostHeader = SecureSettingsCrypto.getBuiltinHost(context);
        }

        // A GET with no body. The Content-Type header is still sent, as on every GET request in
        // this class.
        Request request = new Request.Builder()
                .addHeader("Host",
                        hostHeader)
                .addHeader("Content-Type",
                        "text/html;charset=UTF-8")
                .url(requestUri)
                .build();

        // Each request method overwrites the call field, so it refers only to the most recently
        // enqueued request of this instance.
        call = httpClient.newCall(request);

        // enqueue returns at once. OkHttp runs the request on a dispatcher thread and invokes
        // exactly one of the two methods below there, not on the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestInfo, IOException e) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is failure.");
                AppLogger.logWarn(getTag(), "[EXCEPTION]" + e.toString());

                // The failure is forwarded only when a callback was given. postFailure then maps
                // the exception to a ResultCode and delivers it on mainHandler's thread.
                if (callback != null) {
                    dispatchFailure(DeviceApiClient.this, requestInfo, e, callback);
                }
            }

            @Override
            public void onResponse(Call requestInfo, Response response) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is success.");
                AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());

                // The whole response goes to handleResponse, which reads the body here on the
                // background thread before posting the result.
                dispatchResponse(DeviceApiClient.this, requestInfo, response, callback);
            }
        });

    }

    /**
     * WiFi状態取得リクエスト
     *
     */
    public void getStatus(final DeviceResultCallback callback) {
        // リクエストURI作成
        String requestUri = "http://" + SecureSettingsCrypto.getBuiltinV1Host(this.context)  +
                "/GetStatus";

        // GetStatus ignores useAltAddress and always uses the V1 built-in host for both the URL
        // and the Host header.
        Request request = new Request.Builder()
                .addHeader("Host",
                        SecureSettingsCrypto.getBuiltinV1Host(context))
                .addHeader("Content-Type",
                        "text/html;charset=UTF-8")
                .url(requestUri)
                .build();

        call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestInfo, IOException e) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is failure.");
                AppLogger.logWarn(getTag(), "[EXCEPTION]" + e.toString());

                if (callback != null) {
                    dispatchFailure(DeviceApiClient.this, requestInfo, e, callback);
                }
            }

            @Override
            public void onResponse(Call requestInfo, Response response) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is success.");
                AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());

                dispatchResponse(DeviceApiClient.this, requestInfo, response, callback);
            }
        });
    }

    /**
     * プロファイル取得リクエスト
     *
     */
    public void getProfile(final DeviceResultCallback callback) {

        // リクエストURI作成
        String requestUri = "http://" + SecureSettingsCrypto.getBuiltinV1Host(this.context) +
                "/GetProfile";

        // Same V1-host GET pattern as getStatus, for the /GetProfile path. The result flows
        // through the same dispatch helpers, so onSuccess receives the body text.
        Request request = new Request.Builder()
                .addHeader("Host",
                        SecureSettingsCrypto.getBuiltinV1Host(context))
                .addHeader("Content-Type",
                        "text/html;charset=UTF-8")
                .url(requestUri)
                .build();

        call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestInfo, IOException e) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is failure.");
                AppLogger.logWarn(getTag(), "[EXCEPTION]" + e.toString());

                if (callback != null) {
                    dispatchFailure(DeviceApiClient.this, requestInfo, e, callback);
                }
            }

            @Override
            public void onResponse(Call requestInfo, Response response) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is success.");
                AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());

                dispatchResponse(DeviceApiClient.this, requestInfo, response, callback);
            }
        });
    }

    /**
     * 登録リクエスト
     *
     * @param outHost  送信先ホスト
     * @param hashGuid HASHGUIDの値
     */
    public void registerDevice(String outHost, String hashGuid, final DeviceResultCallback callback) {

        // Content-Typeヘッダ
        MediaType MEDIA_TYPE = MediaType.get("text/html;charset=UTF-8");

        final String tempHostName = outHost;
        // 「HASHGUID」のKey部分
        final String REQUEST_BODY_HASHGUID_KEY = "HASHGUID=";
        //Bodyデータを作成
        String postData = REQUEST_BODY_HASHGUID_KEY + hashGuid + "\r\n";

        // The body is a single HASHGUID=<value> line ending in CRLF, and it is logged in full
        // before sending.
        AppLogger.logWarn(tag, "[POST][DATA]");
        AppLogger.logWarn(tag, postData);

        // URL作成
        String requestUrl = "http://" + tempHostName + "/Regist";

        try {
            // RequestBody.create encodes the string with the media type's UTF-8 charset, so
            // contentLength is its byte count: HASHGUID=abc plus CRLF gives 9 + 3 + 2 = 14.
            // contentLength is declared to throw IOException, which is what the catch below
            // handles.
            RequestBody body = RequestBody.create(MEDIA_TYPE, postData);
            Request request = new Request.Builder()
                    .addHeader("Host", tempHostName)
                    .addHeader("Content-Type",
                            "text/html;charset=UTF-8")
                    .addHeader("Content-Length",
                            String.valueOf(body.contentLength()))
                    .post(body)
                    .url(requestUrl)
                    .build();

            call = httpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call requestInfo, IOException e) {
                    AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                            requestInfo.request().url() + " is failure.");
                    AppLogger.logWarn(getTag(), "[EXCEPTION]" + e.toString());

                    if (callback != null) {
                        // registerDevice maps failures itself instead of calling dispatchFailure,
                        // and it invokes the callback directly on OkHttp's thread rather than
                        // posting to mainHandler. The mapping is the same: "Canceled" gives
                        // FAILURE_CANCELED, and any other IOException gives FAILURE_TIMEOUT.
                        if ("Canceled".equals(e.getMessage())) {
                            callback.onFailure(requestInfo, ResultCode.FAILURE_CANCELED);
                        } else {
                            callback.onFailure(requestInfo, ResultCode.FAILURE_TIMEOUT);
                        }
                    }

                }

                @Override
                public void onResponse(Call requestInfo, final Response response) {
                    AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                            requestInfo.request().url() + " is success.");
                    AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());

                    // レスポンスコードが成功でない場合は内部異常で終了。
                    final ResultCode status;
                    // Only the status code is checked and the body is never read, so onSuccess
                    // below receives null as the body. Any code outside 200–299 becomes
                    // FAILURE_ADAPTER_INTERNAL.
                    if (response.isSuccessful()) {
                        status = ResultCode.SUCCESS;
                    } else {
                        status = ResultCode.FAILURE_ADAPTER_INTERNAL;
                    }

                    // 次の処理へレスポンスの情報を引き渡す
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // 呼び出し元のコールバックへ通知する（成功）
                            if (status == ResultCode.SUCCESS) {
                                callback.onSuccess(requestInfo, null);
                            }
                            // 呼び出し元のコールバックへ通知する（HTTPエラー）
                            else {
                                callback.onFailure(requestInfo, status);
                            }
                        }
                    });

                }
            });
        } catch (IOException e) {
            // Reached only if building the body or the request throws. No Call exists yet, so the
            // callback receives a null Call with FAILURE_INTERNAL, still posted to mainHandler.
            AppLogger.logInfo(tag, e.getMessage());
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
     * AP一覧取得・無線設定で代替ホストを使用するかを設定する
     *
     */
    public void setUseAltAddress(Boolean state) {
        // Affects only requests started after this call, because getApList and
        // setWirelessCredentials read the flag when they build their URL.
        this.useAltAddress = state;
    }

    /**
     * 登録モード移行リクエスト
     *
     */
    public void startRegMode(final DeviceResultCallback callback) {
        // リクエストURI作成
        String requestUri = "http://" + SecureSettingsCrypto.getBuiltinV1Host(this.context)  +
                "/StartRegMode";
        // Always uses the V1 built-in host, whatever useAltAddress holds.
        Request request = new Request.Builder()
                .addHeader("Host",
                        SecureSettingsCrypto.getBuiltinV1Host(context))
                .addHeader("Content-Type",
                        "text/html;charset=UTF-8")
                .url(requestUri)
                .build();

        call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestInfo, IOException e) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is failure.");
                AppLogger.logWarn(getTag(), "[EXCEPTION]" + e.toString());

                if (callback != null) {
                    dispatchFailure(DeviceApiClient.this, requestInfo, e, callback);
                }
            }

            @Override
            public void onResponse(Call requestInfo, Response response) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is success.");
                AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());

                dispatchResponse(DeviceApiClient.this, requestInfo, response, callback);
            }
        });
    }

    /**
     * 登録モード解除リクエスト
     *
     */
    public void stopRegMode(final DeviceResultCallback callback) {
        // リクエストURI作成
        String requestUri = "http://" + SecureSettingsCrypto.getBuiltinV1Host(this.context)  +
                "/StopRegMode";
        // Mirrors startRegMode for the /StopRegMode path. Both go through the same dispatch
        // helpers, so a success delivers the response body text.
        Request request = new Request.Builder()
                .addHeader("Host",
                        SecureSettingsCrypto.getBuiltinV1Host(context))
                .addHeader("Content-Type",
                        "text/html;charset=UTF-8")
                .url(requestUri)
                .build();

        call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestInfo, IOException e) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is failure.");
                AppLogger.logWarn(getTag(), "[EXCEPTION]" + e.toString());

                if (callback != null) {
                    dispatchFailure(DeviceApiClient.this, requestInfo, e, callback);
                }
            }

            @Override
            public void onResponse(Call requestInfo, Response response) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is success.");
                AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());

                dispatchResponse(DeviceApiClient.this, requestInfo, response, callback);
            }
        });
    }

    /**
     * 無線設定リクエスト
     *
     * @param ssid    SSID
     * @param salt    PSK
     * @param saltedK CERT
     * @param context コンテキスト
     */
    public void setWirelessCredentials(final String ssid, final String salt, final String saltedK,
                                       Context context, final DeviceResultCallback callback) {

        // リクエストURI作成
        String requestUri = "http://";
        String hostHeader = "";
        // The host is chosen from useAltAddress exactly as in getApList.
        if (useAltAddress) {
            requestUri += SecureSettingsCrypto.getBuiltinV1Host(this.context) +
                    "/wirelesssetup";
            hostHeader = SecureSettingsCrypto.getBuiltinV1Host(this.context);
        }else{
            requestUri += SecureSettingsCrypto.getBuiltinHost(this.context) +
                    "/wirelesssetup";
            hostHeader = SecureSettingsCrypto.getBuiltinHost(this.context);
        }

        // Content-Typeヘッダ
        MediaType MEDIA_TYPE = MediaType.get("text/html;charset=UTF-8");

        //Bodyデータを作成
        String postData = "SSID=" + CommonUtils.escapeParam(ssid) + "&PSK=" + CommonUtils.escapeParam(salt) +
                "&CERT=" + saltedK + "\r\n";

        // 平文にはPSKが含まれるためラベルのみ出力する
        AppLogger.logWarn(tag, "[ENCRYPT][DATA]");

        // The plaintext is SSID=<escaped>&PSK=<escaped>&CERT=<raw> followed by CRLF. Only SSID and
        // PSK pass through escapeParam, so the CERT value goes in unchanged. The key and IV are
        // read with the context parameter, while the host above used the field this.context.
        PSecurity pSecurity = PSecurity.INSTANCE;

        // encrypt returns only a status code. The ciphertext is held by the PSecurity singleton
        // and read back through getEncryptOutput, so the encrypt call must come before that read.
        int returnCode = pSecurity.encrypt(postData, SecureSettingsCrypto.getAesKey(context),
                SecureSettingsCrypto.getAesIv(context), true, true, true);
        String retBodyStr = "";
        // A return code of 0 means success. On any nonzero code, the decimal code itself becomes
        // the credential text and the request is still sent: code 3 yields the body CREDENTIAL:3
        // plus CRLF.
        if (returnCode == 0) {
            retBodyStr = pSecurity.getEncryptOutput();
        } else {
            retBodyStr = String.valueOf(returnCode);
        }

        //暗号結果
        postData = "CREDENTIAL:" + retBodyStr + "\r\n";

        // The logged text is the final CREDENTIAL line, exactly as it is sent.
        AppLogger.logWarn(tag, "[POST][DATA]");
        AppLogger.logWarn(tag, postData);

        try {
            // Content-Length follows the same UTF-8 byte-count rule as registerDevice, here
            // applied to the CREDENTIAL line.
            RequestBody body = RequestBody.create(MEDIA_TYPE, postData);
            Request request = new Request.Builder()
                    .addHeader("Host",
                            hostHeader)
                    .addHeader("Content-Type",
                            "text/html;charset=UTF-8")
                    .addHeader("Content-Length",
                            String.valueOf(body.contentLength()))
                    .post(body)
                    .url(requestUri)
                    .build();

            call = httpClient.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call requestInfo, IOException e) {
                    AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                            requestInfo.request().url() + " is failure.");
                    AppLogger.logWarn(getTag(), "[EXCEPTION]" + e.toString());

                    if (callback != null) {
                        dispatchFailure(DeviceApiClient.this, requestInfo, e, callback);
                    }
                }

                @Override
                public void onResponse(Call requestInfo, Response response) {
                    AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                            requestInfo.request().url() + " is success.");
                    AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());
                    dispatchResponse(DeviceApiClient.this, requestInfo, response, callback);
                }
            });
        } catch (IOException e) {
            // A failure before enqueue is reported as FAILURE_INTERNAL with a null Call, posted to
            // mainHandler like the other results.
            AppLogger.logInfo(tag, e.getMessage());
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
     * Result contract for every request: onSuccess receives the body text (null for
     * registerDevice), and onFailure receives a ResultCode. requestInfo is null only when the
     * failure happened before a Call was created.
     */
    public interface DeviceResultCallback {
        void onSuccess(Call requestInfo, String responseBody);
        void onFailure(Call requestInfo, ResultCode resultCode);
    }

    /**
     * 通信で発生した異常をコールバックへ引き渡す
     *
     * @param callback 呼び出し元のコールバック
     * @param e        発生した例外
     */
    private void postFailure(Call requestInfo, final IOException e, final DeviceResultCallback callback) {

        // The callback runs on mainHandler's looper thread, not OkHttp's. Only a message exactly
        // equal to "Canceled" counts as cancellation. Connection errors, timeouts and a null
        // message all become FAILURE_TIMEOUT.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {

                    if ("Canceled".equals(e.getMessage())) {
                        callback.onFailure(requestInfo, ResultCode.FAILURE_CANCELED);
                    } else {
                        callback.onFailure(requestInfo, ResultCode.FAILURE_TIMEOUT);
                    }
                }
            }
        });
    }

    /**
     * 通信結果の成否情報を抽出して次の処理へ引き渡す
     *
     * @param callback 呼び出し元のコールバック
     * @param response httpレスポンスの情報
     */
    private void handleResponse(final Call requestInfo, Response response, final DeviceResultCallback callback) {
        // status records a body-read failure, and result combines it with the HTTP code. No body
        // gives FAILURE_ADAPTER_INTERNAL, and so does a non-2xx code even when the body was read.
        // A 2xx whose body read throws also gives FAILURE_ADAPTER_INTERNAL; only a 2xx with a
        // readable body gives SUCCESS.
        ResultCode status = ResultCode.SUCCESS;
        final ResultCode result;
        String responseBody = null;

        // レスポンスボディが null の場合
        final ResponseBody body = response.body();
        if (null == body) {
            // 内部異常をコールバックへ引き渡す
            result = ResultCode.FAILURE_ADAPTER_INTERNAL;

        } else {
            // レスポンスボディをテキストに変換してログに出力する
            try {
                // レスポンス結果データの取得確認
                responseBody = body.string();
                // By this point body.string() has read the whole body on OkHttp's thread and
                // closed it, so the main thread does no I/O. A body can be read only once.
                AppLogger.logWarn(tag, "[BODY]");
                AppLogger.logWarn(tag, responseBody);

            } catch (IOException e) {
                // On a read failure responseBody stays null and the failure is kept in status
                // until the HTTP code is checked.
                e.printStackTrace();
                status = ResultCode.FAILURE_ADAPTER_INTERNAL;
            }

            // エラーの場合は異常終了。
            if (!response.isSuccessful()) {
                result = ResultCode.FAILURE_ADAPTER_INTERNAL;
            } else {
                result = status;
            }
        }

        // 次の処理へレスポンスの情報を引き渡す
        final String finalResponseBody = responseBody;
        // result and the body text are captured as finals so the posted Runnable can deliver them
        // later on mainHandler's thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // 呼び出し元のコールバックへ通知する
                if (result == ResultCode.SUCCESS) {
                    callback.onSuccess(requestInfo, finalResponseBody);
                }
                // 呼び出し元のコールバックへ通知する
                else {
                    callback.onFailure(requestInfo, result);
                }
            }
        });
    }

    /**
     * Static forwarders that take the owning instance explicitly, so the anonymous OkHttp
     * callbacks can reach the private postFailure and handleResponse.
     */
    static void dispatchFailure(DeviceApiClient outer, Call requestInfo, IOException e, DeviceApiClient.DeviceResultCallback callback) {
        outer.postFailure(requestInfo, e, callback);
    }

    static void dispatchResponse(DeviceApiClient outer, Call requestInfo, Response response, DeviceApiClient.DeviceResultCallback callback) {
        outer.handleResponse(requestInfo, response, callback);
    }

    /**
     * Lets the anonymous callbacks log under the same tag as the rest of the class.
     */
    static String getTag() {
        return DeviceApiClient.tag;
    }

    /**
     * Exposes the one handler shared by every instance; all posted callbacks run on its looper.
     */
    static Handler getMainHandler() {
        return DeviceApiClient.mainHandler;
    }
}
