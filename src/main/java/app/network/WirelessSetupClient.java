/*
 * Performs the same AP-list and encrypted wireless-setup requests as DeviceApiClient, but sends
 * them to the host from SecureSettingsCrypto.getOutHost with an HTTP Basic Authorization header on
 * each request. Both request methods enqueue on a static OkHttpClient built by the first
 * constructor. OkHttp's background callbacks pass through dispatchFailure and dispatchResponse
 * into postFailure and handleResponse, which map the outcome to a ResultCode and post the
 * WirelessResultCallback onto the shared mainHandler. That handler is created with the no-argument
 * constructor when the class is initialized, so callbacks run on the looper of the thread that
 * first loads the class.
 */
package app.network;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import android.content.Context;
import android.os.Handler;

import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.SecureSettingsCrypto;
import com.zennolor.cn.securitylib.PSecurity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * WirelessSetupClient
 * - Basic認証付きのhttp通信でAP一覧取得・無線設定を行う
 */
public class WirelessSetupClient {

    /**
     * The tag is the simple name of BaseApiRequest, not of this class, so log lines written here
     * carry that name.
     */
    private static final String tag = BaseApiRequest.class.getSimpleName();

    // このクラス内で共用するClientオブジェクト
    private static OkHttpClient httpClient;

    // 通信中の変数
    private Call call;

    // callback メインスレッド上で操作させるためHandler
    private static final Handler mainHandler = new Handler();

    /**
     * Used for host lookups. requestWirelessSetup reads its key and IV through its own context
     * parameter instead.
     */
    protected Context context;

    // Basic認証用のヘッダー
    private String authHeader;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public WirelessSetupClient(final Context context) {
        this.context = context;

        // A static client shared by all instances of this class, built once with a 30 s connect
        // timeout and 100 s read and write timeouts. It is separate from DeviceApiClient's client,
        // so DeviceApiClient.cancelAll does not reach these calls.
        if (null == httpClient) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .build();
        }
        // Credentials.basic builds a "Basic " value holding the Base64 of user:password. It is
        // computed once per instance and sent on both requests.
        authHeader = Credentials.basic("admin", "admin");
    }

    /**
     * AP一覧取得リクエスト
     *
     */
    public void requestApList(final WirelessResultCallback callback) {

        // リクエストURI作成
        String requestUri = "http://" + SecureSettingsCrypto.getOutHost(context) +
                "/aplistget";

        // A GET to the getOutHost host with the Authorization header added. The Host header
        // repeats the host used in the URL.
        Request request = new Request.Builder()
                .addHeader("Host",
                        SecureSettingsCrypto.getOutHost(context))
                .addHeader("Content-Type",
                        "text/html;charset=UTF-8")
                .addHeader("Authorization",
                        authHeader)
                .url(requestUri)
                .build();

        // Overwrites the call field, so it holds only the latest request of this instance.
        call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call requestInfo, IOException e) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is failure.");
                AppLogger.logWarn(getTag(), "[EXCEPTION]" + e.toString());

                if (callback != null) {
                    dispatchFailure(WirelessSetupClient.this, requestInfo, e, callback);
                }
            }

            @Override
            public void onResponse(Call requestInfo, Response response) {
                AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                        requestInfo.request().url() + " is success.");
                AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());

                dispatchResponse(WirelessSetupClient.this, requestInfo, response, callback);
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
    public void requestWirelessSetup(final String ssid, final String salt, final String saltedK,
                                     Context context, final WirelessResultCallback callback) {

        // Content-Typeヘッダ
        MediaType MEDIA_TYPE = MediaType.get("text/html;charset=UTF-8");

        // APIメソッド名
        final String REQUEST_URL_POST = "/wirelesssetup";

        // 「CREDENTIAL」のKey部分
        final String REQUEST_BODY_CREDENTIAL_KEY = "CREDENTIAL:";

        //Bodyデータを作成
        String postData = "SSID=" + CommonUtils.escapeParam(ssid) + "&PSK=" + CommonUtils.escapeParam(salt) +
                "&CERT=" + saltedK;

        // 平文にはPSKが含まれるためラベルのみ出力する
        AppLogger.logWarn(tag, "[ENCRYPT][DATA]");

        // Unlike DeviceApiClient.setWirelessCredentials, this plaintext has no trailing CRLF
        // before encryption. Only SSID and PSK pass through escapeParam.
        PSecurity pSecurity = PSecurity.INSTANCE;

        // A zero return means the ciphertext can be read from the singleton through
        // getEncryptOutput. Any other code is sent as its decimal text in place of the ciphertext.
        int returnCode = pSecurity.encrypt(postData, SecureSettingsCrypto.getAesKey(context),
                SecureSettingsCrypto.getAesIv(context), true, true, true);
        String retBodyStr = "";
        if (returnCode == 0) {
            retBodyStr = pSecurity.getEncryptOutput();
        } else {
            retBodyStr = String.valueOf(returnCode);
        }

        //暗号結果
        postData = REQUEST_BODY_CREDENTIAL_KEY + retBodyStr + "\r\n";

        // Logs the final CREDENTIAL line that forms the request body.
        AppLogger.logWarn(tag, "[POST][DATA]");
        AppLogger.logWarn(tag, postData);

        // リクエストURI作成
        String requestUri = "http://" + SecureSettingsCrypto.getOutHost(this.context) + REQUEST_URL_POST;

        try {
            // Content-Length is the UTF-8 byte count of the CREDENTIAL line. contentLength may
            // throw IOException, which the catch reports as FAILURE_INTERNAL with a null Call.
            RequestBody body = RequestBody.create(MEDIA_TYPE, postData);
            Request request = new Request.Builder()
                    .addHeader("Host",
                            SecureSettingsCrypto.getOutHost(this.context))
                    .addHeader("Content-Type",
                            "text/html;charset=UTF-8")
                    .addHeader("Authorization",
                            authHeader)
                    .addHeader("Content-Length", String.valueOf(body.contentLength()))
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
                        dispatchFailure(WirelessSetupClient.this, requestInfo, e, callback);
                    }
                }

                @Override
                public void onResponse(Call requestInfo, Response response) {
                    AppLogger.logWarn(getTag(), "[" + Thread.currentThread().getId() + "]execute#" +
                            requestInfo.request().url() + " is success.");
                    AppLogger.logWarn(getTag(), "[RESPONSE CODE]" + response.code());
                    dispatchResponse(WirelessSetupClient.this, requestInfo, response, callback);
                }
            });
        } catch (IOException e) {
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
     * Same contract as DeviceApiClient's callback: onSuccess gets the response text, and onFailure
     * gets a ResultCode with a null Call only for failures raised before a Call existed.
     */
    public interface WirelessResultCallback {
        void onSuccess(Call requestInfo, String responseBody);

        void onFailure(Call requestInfo, ResultCode resultCode);
    }

    /**
     * 通信で発生した異常をコールバックへ引き渡す
     *
     * @param callback 呼び出し元のコールバック
     * @param e        発生した例外
     */
    private void postFailure(Call requestInfo, final IOException e, final WirelessResultCallback callback) {

        // A message exactly equal to "Canceled" gives FAILURE_CANCELED. Any other IOException,
        // including one with a null message, gives FAILURE_TIMEOUT, delivered on mainHandler.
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
    private void handleResponse(final Call requestInfo, Response response, final WirelessResultCallback callback) {
        // No body or a non-2xx code gives FAILURE_ADAPTER_INTERNAL, and so does a 2xx whose body
        // read throws, through status. Only a 2xx with a readable body gives SUCCESS with its
        // text.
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
                // string() reads the whole body on OkHttp's thread and closes it, so it can be
                // consumed only this once.
                responseBody = body.string();
                AppLogger.logWarn(tag, "[BODY]");
                AppLogger.logWarn(tag, responseBody);

            } catch (IOException e) {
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
        // Delivery is posted so the callback never runs on OkHttp's dispatcher thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // 呼び出し元のコールバックへ通知する
                if (result == ResultCode.SUCCESS) {
                    callback.onSuccess(requestInfo, finalResponseBody);
                } else {
                    callback.onFailure(requestInfo, result);
                }
            }
        });
    }

    /**
     * Static forwarders that let the anonymous callbacks reach the private handlers of the given
     * instance.
     */
    static void dispatchFailure(WirelessSetupClient outer, Call requestInfo, IOException e, WirelessSetupClient.WirelessResultCallback callback) {
        outer.postFailure(requestInfo, e, callback);
    }

    static void dispatchResponse(WirelessSetupClient outer, Call requestInfo, Response response, WirelessSetupClient.WirelessResultCallback callback) {
        outer.handleResponse(requestInfo, response, callback);
    }

    /**
     * Returns the BaseApiRequest-derived tag used by the callbacks' log lines.
     */
    static String getTag() {
        return WirelessSetupClient.tag;
    }
}
