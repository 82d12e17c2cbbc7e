/*
 * Sends HTTP requests through OkHttp for subclasses that supply buildRequest, and reports each
 * outcome through overridable hooks on the handler's looper thread or, in batch mode, on the
 * OkHttp callback thread. Two OkHttpClient instances are built lazily and shared by every
 * instance: one with header, auth and body-logging interceptors, and a retry client with a longer
 * connect timeout and no interceptors. In single mode, a response whose path PathFilter rejects is
 * routed by a keyword in its String tag to a handler that writes the body to app-private storage,
 * passes the file to a manager singleton and posts success or failure. Other responses are checked
 * as JSON, and a failing HTTP status is mapped to a ResultCode by parseErrorStatus. Batch mode
 * keeps a map from each Call to its RequestResult plus a lock-guarded counter, and calls
 * onAllCompleted when the counter falls back to zero. AppConstants.lastErrorCode is overwritten as
 * a side channel along most failure paths.
 */
package app.network;

import okhttp3.ConnectionPool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.zennolor.ACCsmart.comm.request.body.TurnSendApiEntity;
import com.zennolor.ACCsmart.comm.request.entity.CommonErrEntity;
import com.zennolor.ACCsmart.comm.request.entity.DevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.DeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.MainFragmentInfoEntity;
import com.zennolor.ACCsmart.comm.request.entity.TagEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDevNorriRiaPostRefEntity;
import com.zennolor.ACCsmart.comm.request.entity.VentilatorDeviceStatusControlRefEntity;
import com.zennolor.ACCsmart.utils.A2wJsonManager;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.CommonUtils;
import com.zennolor.ACCsmart.utils.CopyrightManager;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.IconManager;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.ParameterManager;
import com.zennolor.ACCsmart.utils.TemperatureConverter;
import com.zennolor.ACCsmart.utils.TemperatureIaqManager;

import app.dao.DefaultModeDao;
import interceptor.AuthInterceptor;
import interceptor.HeaderInterceptor;
import callback.RequestCallback;
import callback.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.BufferedSource;
import okio.Okio;

/**
 * BaseApiRequest
 * 
 * <pre>
 * http通信を行う&lt;API名>Requestを実装する際に継承する抽象クラス.
 * </pre>
 */
public abstract class BaseApiRequest {
    /** ログ出力用Tag */
    private static final String LOG_TAG = "BaseApiRequest";
    /** httpリクエストを破棄しないパス.  */
    private static final String[] STATIC_CANCEL_SAFE_PATH = {
            "/auth/v2/logout",
            "/deviceStatus/control",
            "/auth/v2/agreement/status"
    };
    /** app情報、コンテント情報、httpリクエスト情報をContextで受け取る。 */
    protected final Context context;
    /** リクエストの実行者 */
    private static OkHttpClient sharedClient;
    /** retry用のclient */
    private static OkHttpClient longTimeoutClient;
    /** メインスレッドに処理させるHandler */
    protected static final Handler mainHandler = new Handler(Looper.myLooper());
    /* リクエストの実行者 */
    private OkHttpClient client;
    /** 処理進行中のcall保持 */
    private Call activeCall;
    /** リクエスト中のcallを全て保持 */
    private final Map<Call, RequestResult> pendingCalls = new HashMap<>();
    /** listener */
    protected ResponseCallback listener = null;
    /** 2回目のリクエストに対するlistener */
    protected RequestCallback secondListener = null;
    /** 並列処理カウント用 */
    private int processRespCount = 0;
    /** 並列処理カウント動作用のロックオブジェクト */
    private Lock countLock = new ReentrantLock();

    /**
     * コンストラクタ.
     * 
     * @param appContext アプリケーションContext　エラー処理をする化どでも使用
     */
    protected BaseApiRequest(final Context appContext) {
        // Kept for the app-private file writes in the download handlers and for the DefaultModeDao
        // that parseErrorStatus builds on a 401 with code 4103.
        this.context = appContext;

        // Built only once per process and then reused, so its timeouts, interceptors and the
        // Context given to AuthInterceptor all come from the first instance constructed. Later
        // constructors skip this block.
        if (BaseApiRequest.sharedClient == null) {
            HttpLoggingInterceptor httpLoggingInterceptor =
                    new HttpLoggingInterceptor(new HttpLogger());
            // BODY level logs request and response headers and whole bodies, so every JSON reply
            // and every downloaded file also passes through HttpLogger.
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
            // OkHttp runs application interceptors in the order they are added. Header and auth
            // changes are therefore applied before the logging interceptor sees the request, and
            // the log shows the request as it is sent.
            OkHttpClient.Builder clientBuilder = SslClientFactory.getClientBuilder(appContext)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool())
                    .readTimeout(100L, TimeUnit.SECONDS)
                    .writeTimeout(100L, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new AuthInterceptor(appContext))
                    .addInterceptor(httpLoggingInterceptor);

            BaseApiRequest.sharedClient = clientBuilder.build();
        }

        // The retry client connects with a 60-second limit instead of 30 and adds none of the
        // three interceptors, so requests sent through it carry no headers from HeaderInterceptor
        // or AuthInterceptor and are not logged.
        if (BaseApiRequest.longTimeoutClient == null) {
            OkHttpClient.Builder clientBuilder = SslClientFactory.getClientBuilder(appContext)
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool())
                    .readTimeout(100L, TimeUnit.SECONDS)
                    .writeTimeout(100L, TimeUnit.SECONDS);
            BaseApiRequest.longTimeoutClient = clientBuilder.build();
        }
        // The shared client is the default. Only the two-argument constructor with isRetry true
        // swaps in the long-timeout client, and it does so after this constructor has already run.
        this.client = BaseApiRequest.sharedClient;
    }

    /**
     * コンストラクタ.
     * 
     * @param appContext アプリケーションContext　エラー処理をする化どでも使用
     */
    protected BaseApiRequest(final Context appContext, final boolean isRetry) {
        // Delegating first guarantees that both static clients exist before one of them is chosen.
        this(appContext);
        if (isRetry) {
            this.client = BaseApiRequest.longTimeoutClient;
        }
    }

    /**
     * Responseを解析して結果をResultCodeとJSON文字列の形で返す
     */
    private void handleJsonResponse(final Call call, final Response response) {
        // Runs on the OkHttp callback thread. The result code starts as SUCCESS and is downgraded
        // by each failed check; only the final value is posted to the handler.
        String jsonString = null;
        Request req = call.request();
        ResultCode rc = ResultCode.SUCCESS;
        // レスポンスボディなし
        final ResponseBody responseBody = response.body();
        // AppConstants.lastErrorCode is a single global field. Every response handled overwrites it,
        // so it only reflects the most recent one.
        if (responseBody == null) {
            AppConstants.lastErrorCode = 5600;
            rc = ResultCode.FAILURE_SERVER_INTERNAL;
        } else {//レスポンスボディあり
            // レスポンスボディにJSONがある
            try {
                // string() reads the whole body and closes it, so jsonString becomes the only
                // copy. The body cannot be read again, and this string is what parseErrorStatus
                // receives.
                jsonString = responseBody.string();
                AppLogger.logWarn(LOG_TAG, "[JSON]");
                AppLogger.logWarn(LOG_TAG, jsonString);

                // A body that is empty or that CommonUtils rejects as JSON fails with
                // FAILURE_SERVER_INTERNAL and 5600, even when the HTTP status is in the 2xx range.
                if (!CommonUtils.isValidJson(jsonString) || TextUtils.isEmpty(jsonString)) {
                    AppConstants.lastErrorCode = 5600;
                    rc = ResultCode.FAILURE_SERVER_INTERNAL;

                } else if (!response.request().url().toString().contains(
                        "https://cloud.example/device/group")
                        && CommonUtils.containsNullJson(jsonString)) {
                    // A response whose full URL contains the device-group address is exempt from
                    // the containsNullJson test and can succeed with null values. A JSON body with
                    // nulls on any other URL fails with 5600.
                    AppConstants.lastErrorCode = 5600;
                    rc = ResultCode.FAILURE_SERVER_INTERNAL;
                }

            } catch (IOException e) {
                // A read failure leaves jsonString null. On a 2xx status the result stays
                // FAILURE_SERVER_INTERNAL, and on any other status parseErrorStatus receives the
                // null string.
                e.printStackTrace();
                AppConstants.lastErrorCode = 5600;
                rc = ResultCode.FAILURE_SERVER_INTERNAL;
            }

            // レスポンスコードが201系以外のエラー
            if (!response.isSuccessful()) {
                // isSuccessful covers 200 through 299. Outside that range the status mapping
                // replaces whatever the body checks decided. For example, a 404 with a valid JSON
                // body no longer reports SUCCESS; it takes the code parseErrorStatus returns. For
                // a null string Gson returns null, which leads into its status-only branch.
                rc = parseErrorStatus(req, response.code(), jsonString);
            }
        }//レスポンスボディあり終わり
        // These final copies let the anonymous Runnable capture values that were assigned on more
        // than one branch above.
        final String jsonStr = jsonString;
        final ResultCode resultCode = rc;
        // Posting moves onRequestSucceeded and onRequestFailed onto the looper of the thread that
        // first loaded this class, rather than the OkHttp worker thread.
        BaseApiRequest.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultCode == ResultCode.SUCCESS) {
                    onRequestSucceeded(call, jsonStr);
                } else {
                    onRequestFailed(call, resultCode);
                }
            }
        });
    }

    /**
     * 特定のパスに対するHTTPリクエストのキャンセルを不可にする.
     * 
     * @param path パス
     * @return true:キャンセル不可, false:キャンセル可
     */
    private static boolean isNonCancellablePath(final String path) {
        // The test uses exact equality against the three listed paths. For example,
        // "/deviceStatus/control" is kept alive, while "/deviceStatus/control/x" or
        // "/auth/v2/logout/" would be cancelled.
        List<String> staticSafePathList = Arrays.asList(STATIC_CANCEL_SAFE_PATH);
        return staticSafePathList.stream()
                .anyMatch((t) -> BaseApiRequest.stringEquals(path, t));
    }

    /** returns true if path equals to safePath . */
    private static boolean stringEquals(final String path, final String safePath) {
        // The receiver is the constant safePath, so a null path simply gives false.
        return safePath.equals(path);
    }

    /**
     * 未処理の全てのHTTPリクエストをキャンセルする.
     */
    public static void cancelAllCalls() {
        // The method is static, so it reaches calls started by every instance through either
        // shared client, not only those of one request object.
        List<Call> list = new ArrayList<>();
        if (BaseApiRequest.sharedClient != null) {
            // The dispatcher returns snapshots of queued and running calls. A call enqueued after
            // this point is not cancelled.
            list.addAll(BaseApiRequest.sharedClient.dispatcher().queuedCalls());
            list.addAll(BaseApiRequest.sharedClient.dispatcher().runningCalls());
        }
        if (BaseApiRequest.longTimeoutClient != null) {
            list.addAll(BaseApiRequest.longTimeoutClient.dispatcher().queuedCalls());
            list.addAll(BaseApiRequest.longTimeoutClient.dispatcher().runningCalls());
        }

        for (Call c : list) {
            // getPath excludes the host and query, so "/auth/v2/logout?x=1" still counts as a
            // protected path.
            String path = c.request().url().url().getPath();
            if (BaseApiRequest.isNonCancellablePath(path)) {
                AppLogger.logDebug(LOG_TAG, "cancelAllCalls() CONTINUE " + path);
                continue;
            }
            // A cancelled call reaches onFailure with isCanceled true. In single mode this becomes
            // FAILURE_CANCELED through handleFailure; in batch mode it marks the stored
            // RequestResult.
            c.cancel();
            AppLogger.logDebug(LOG_TAG, "cancelAllCalls() canceled " + path);
        }
    }

    /**
     * Called once for each batch call that still had a map entry. When the count reaches zero,
     * onAllCompleted runs directly on the OkHttp thread that finished last, not through the
     * handler.
     */
    private void checkParallelRequestStatus() {
        int processCnt = decrementProcessCount();

        AppLogger.logWarn(LOG_TAG, "[" + Thread.currentThread().getId() + "]checkParallelReqStatus#"
                + " mProcessRespCnt is " + processRespCount + ", processCnt is " + processCnt);

        // For example, a batch of three calls raises the counter to 3. The completions lower it to
        // 2, 1 and then 0, and only the third completion triggers onAllCompleted.
        if (processCnt == 0) {
            onAllCompleted();
        }
    }

    /**
     * Each download handler follows the same shape: check the body and status, write the bytes to
     * app-private storage, hand the file to a manager singleton, then post success with the
     * request tag. A failure at any step posts FAILURE_INTERNAL, and a missing body posts
     * FAILURE_SERVER_INTERNAL.
     */
    private void saveIconZip(final Call call, final Response response) {
        FileOutputStream outputStream = null;
        // The previous icon.zip is deleted before anything else, so a non-200 or bodiless response
        // also leaves no older archive behind.
        this.context.deleteFile("icon.zip");
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                // A non-200 response that still has a body reports FAILURE_INTERNAL. Only a null
                // body reports FAILURE_SERVER_INTERNAL.
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {
                // readByteArray loads the entire response into memory before the single write, so
                // the whole archive is held at once.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));

                try {
                    // ZIPファイル保存
                    outputStream = this.context.openFileOutput("icon.zip",
                            Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    // Returning skips decompression after a failed write. The finally block still
                    // runs and closes the stream first.
                    return;
                } finally {
                    // The stream is closed on both the success and the error path. It is null only
                    // when openFileOutput itself threw.
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # uncompress zip file.");
                // IconManager unpacks the archive just saved. Its IOException ends the flow with
                // FAILURE_INTERNAL, and no success is posted.
                IconManager iconMan = IconManager.getInstance();
                File iconZipFile = this.context.getFileStreamPath("icon.zip");
                try {
                    iconMan.uncompress(this.context, iconZipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                }

                // The value passed to onRequestSucceeded as jsonString is the request tag, the
                // payload string that selected this handler, and not the downloaded body.
                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSucceeded(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * Same flow as saveIconZip, but for iconIAQ.zip, which is unpacked with
     * IconManager.uncompressIAQ.
     */
    private void saveIaqIconZip(final Call call, final Response response) {
        FileOutputStream outputStream = null;
        // The prior iconIAQ.zip is removed up front, so even a failed response leaves no stale
        // copy.
        this.context.deleteFile("iconIAQ.zip");
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                // The whole body is buffered in memory before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));

                try {
                    // ZIPファイル保存
                    outputStream = this.context.openFileOutput("iconIAQ.zip",
                            Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # uncompress zip file.");
                IconManager iconMan = IconManager.getInstance();
                File iconZipFile = this.context.getFileStreamPath("iconIAQ.zip");
                try {
                    // A failure while unpacking posts FAILURE_INTERNAL and returns, so no success
                    // follows.
                    iconMan.uncompressIAQ(this.context, iconZipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                }

                // The tag string, not the file contents, is reported as the success payload.
                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSucceeded(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * Androidパッケージ格納データを取得して、ダウンロードファイルを保存
     * 
     * @param call リクエストデータ
     * @param response ダウンロードファイル取得対するレスポンス
     */
    private void saveAndroidParameterJson(final Call call, final Response response) {
        // Unlike the zip handlers, this one deletes nothing first, and openFileOutput in private
        // mode overwrites AndroidParameter.json.
        FileOutputStream outputStream = null;

        if (response.code() != 200) {
            onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
            return;
        }

        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                // The whole body is read into memory before the single write.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));

                try {
                    // JSONファイル保存
                    outputStream = this.context.openFileOutput("AndroidParameter.json",
                            Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # save file.");
                // ParameterManager imports the saved JSON file. Its IOException becomes
                // FAILURE_INTERNAL.
                ParameterManager paramMan = ParameterManager.getInstance();
                File paramFile = this.context.getFileStreamPath("AndroidParameter.json");
                try {
                    paramMan.importParameterFile(this.context, paramFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                }

                // The request tag is passed on as the success payload.
                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSucceeded(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * Guarded by the lock because executeBatch increments on the calling thread while completions
     * decrement on OkHttp threads.
     */
    private void incrementProcessCount() {
        this.countLock.lock();
        try {
            this.processRespCount++;
        } finally {
            this.countLock.unlock();
        }
    }

    /**
     * Decrementing and reading inside the same lock means each caller gets its own resulting
     * value, so only one completion ever sees zero.
     */
    private int decrementProcessCount() {
        int processCnt;
        this.countLock.lock();
        try {
            --this.processRespCount;
            processCnt = this.processRespCount;
        } finally {
            this.countLock.unlock();
        }
        return processCnt;
    }

    /**
     * Same flow as saveIconZip for temperature.zip, which is unpacked with
     * TemperatureConverter.unzipTemperatures.
     */
    private void saveTemperatureZip(final Call call, final Response response) {
        FileOutputStream outputStream = null;
        // The old temperature.zip is deleted first, so a failed response leaves none behind.
        this.context.deleteFile("temperature.zip");
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                // The full body is buffered in memory before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));

                try {
                    // ZIPファイル保存
                    outputStream =
                            this.context.openFileOutput("temperature.zip",
                                    Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # uncompress zip file.");
                TemperatureConverter tempConverter = TemperatureConverter.getInstance();
                File tempZipFile =
                        this.context.getFileStreamPath("temperature.zip");
                try {
                    // An unzip failure posts FAILURE_INTERNAL and returns before any success is
                    // posted.
                    tempConverter.unzipTemperatures(this.context, tempZipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                }

                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSucceeded(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * Same flow as saveIconZip for temperatureIAQ.zip, which goes to
     * TemperatureIaqManager.installPackage.
     */
    private void saveTemperatureIaqZip(final Call call, final Response response) {
        FileOutputStream outputStream = null;
        // The old temperatureIAQ.zip is removed before the response is examined.
        this.context.deleteFile("temperatureIAQ.zip");
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));

                try {
                    // ZIPファイル保存
                    outputStream =
                            this.context.openFileOutput("temperatureIAQ.zip",
                                    Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # uncompress zip file.");
                TemperatureIaqManager tempIaqMgr = TemperatureIaqManager.getInstance();
                File tempIaqZipFile =
                        this.context.getFileStreamPath("temperatureIAQ.zip");
                try {
                    // An install failure posts FAILURE_INTERNAL and returns.
                    tempIaqMgr.installPackage(this.context, tempIaqZipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                }

                // The success payload is the request tag string.
                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSucceeded(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * A cancelled call reports FAILURE_CANCELED. Every other IOException, not only timeouts,
     * reports FAILURE_TIMEOUT and sets lastErrorCode to 5500. isCanceled is checked later, on the
     * handler thread.
     */
    private void handleFailure(final Call call, final IOException e) {
        BaseApiRequest.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    onRequestFailed(call, ResultCode.FAILURE_CANCELED);
                } else {
                    AppConstants.lastErrorCode = 5500;
                    onRequestFailed(call, ResultCode.FAILURE_TIMEOUT);
                }
            }
        });
    }

    /**
     * Called only when the status check failed. The default result is FAILURE_SERVER_INTERNAL with
     * lastErrorCode 5600. A body that Gson cannot parse returns that default at once. A null body
     * makes fromJson return null, which leads into the err == null branch.
     */
    private ResultCode parseErrorStatus(final Request req, final int errorCode, final String jsonBody) {

        // These defaults are what any status or code left unmapped below ends with.
        ResultCode rc = ResultCode.FAILURE_SERVER_INTERNAL;
        AppConstants.lastErrorCode = 5600;

        CommonErrEntity err = null;
        Gson gson = new Gson();
        // JsonSyntaxExceptionとJsonIOExceptionの場合は、
        // エラーエントリーがnullで固定されます。
        try {
            err = gson.fromJson(jsonBody, CommonErrEntity.class);
        } catch (JsonSyntaxException | JsonIOException ex) {
            AppLogger.logInfo(LOG_TAG, ex.toString());
            // A body Gson cannot parse returns immediately, so the status-only mapping for 403,
            // 502 and 429 in the null-entity branch is skipped for it.
            return rc;
        }
        // Without a parsed error entity, only the HTTP status is used. 403 and 502 change only
        // lastErrorCode, to 5602, and still return FAILURE_SERVER_INTERNAL. 429 sets 5601 and returns
        // FAILURE_WAF_SAME_IP_REQUEST.
        if (err == null) {
            // ETから送信されたデータはJsonのフォーマットに合わないの場合は　errエントリーがnullで入る
            if (errorCode == 403) {
                AppConstants.lastErrorCode = 5602;
            } else if (errorCode == 502) {
                AppConstants.lastErrorCode = 5602;
            } else if (errorCode == 429) {
                AppConstants.lastErrorCode = 5601;
                rc = ResultCode.FAILURE_WAF_SAME_IP_REQUEST;
            }
            return rc;
        } else {
            // lastErrorCode takes the server's code even when no branch below maps it. For example, a
            // 400 with code 4003 returns FAILURE_SERVER_INTERNAL but leaves 4003 in lastErrorCode.
            // Only statuses outside the listed ones reset it to 5600.
            AppConstants.lastErrorCode = err.getCode();
            // The HTTP status picks the group, and the server code picks the ResultCode inside it.
            // For example, 400 with code 4004 gives FAILURE_GROUP_EXIST; 400 with code 4001
            // matches nothing and stays FAILURE_SERVER_INTERNAL with lastErrorCode 4001.
            if (errorCode == 400) {// bad request系
                if (err.getCode() == 4000
                        || err.getCode() == 4002
                        || err.getCode() == 4005) {
                    rc = ResultCode.FAILURE_INTERNAL;
                } else if (err.getCode() == 4004) {
                    // 既に同じ名称のグループは存在しています。
                    rc = ResultCode.FAILURE_GROUP_EXIST;
                } else if (err.getCode() == 4006) {
                    // 本アプリでは1つ以上のグループが必要なため、1つのグループの削除しか出来ません
                    rc = ResultCode.FAILURE_LAST_GROUP;
                } else if (err.getCode() == 4007) {
                    // グループ内に端末が存在しているため、グループの削除はできません。
                    rc = ResultCode.FAILURE_GROUP_NOT_EMPTY;
                } else if (err.getCode() == 4008) {
                    rc = ResultCode.FAILURE_BAD_REQUEST_A2W;
                } else if (err.getCode() == 4019) {
                    rc = ResultCode.NOT_CAMS_DEVICE_OBJECT;
                } else if (err.getCode() == 4020) {
                    rc = ResultCode.FAILURE_NORRIRIA_SETTING_CAMS_ON;
                }
            } else if (errorCode == 401) {
                // 認証失敗
                if (err.getCode() == 4100) {
                    // アクセストークンの有効期限が切れています。
                    rc = ResultCode.FAILURE_TOKEN_EXPIRES;
                } else if (err.getCode() == 4101) {
                    // ログインに失敗しました
                    rc = ResultCode.FAILURE_LOGIN_INCORRECT;
                } else if (err.getCode() == 4103) {
                    // プライバシーポリシーの未同意
                    DefaultModeDao dao = new DefaultModeDao(this.context);
                    // This side effect runs during error parsing on the OkHttp thread. Every 401
                    // response with code 4103 calls resetPopTips before the failure is reported.
                    dao.resetPopTips();
                    rc = ResultCode.FAILURE_PRIVACY_NOTICE;
                } else if (err.getCode() == 4106) {
                    rc = ResultCode.FAILURE_NEW_VERSION;
                } else if (err.getCode() == 4110) {
                    rc = ResultCode.FAILURE_A2W_USER_INFORMATION_ONLY;
                } else if (err.getCode() == 4112) {
                    rc = ResultCode.FAILURE_WAF_SAME_IP_REQUEST_4112;
                }
            } else if (errorCode == 403) {
                // 認証権限なし
                if (err.getCode() == 4300) {
                    // 権限がありません
                    rc = ResultCode.FAILURE_NO_PERMISSION;
                } else if (err.getCode() == 4301) {
                    // 無効なパスワードです
                    // 無効なパスワードです ACCsmart Aqua WiFiアダプター
                    rc = ResultCode.FAILURE_INVALID_PASSWORD_A2W;
                } else if (err.getCode() == 4302) {
                    // 以前のパスワードが一致しません
                    // 以前のパスワードが一致しません ACCsmart Aqua WiFiアダプター
                    rc = ResultCode.FAILURE_OLD_PASSWORD_IS_INCORRECT_A2W;
                } else if (err.getCode() == 4303) {
                    // 登録不可能な機器です
                    rc = ResultCode.FAILURE_NOT_ALLOW_REGISTER;
                } else if (err.getCode() == 4304) {
                    rc = ResultCode.FAILURE_DEV_PWD_INCORRECT;
                } else if (err.getCode() == 4305) {
                    // この機器は既に登録済みです
                    rc = ResultCode.FAILURE_ALREADY_REGISTER;
                } else if (err.getCode() == 4306) {
                    // 既に許可されています
                    rc = ResultCode.FAILURE_PERMITTED;
                } else if (err.getCode() == 4307) {
                    // 既に本体登録しました
                    rc = ResultCode.FAILURE_DEV_REGISTED;
                } else if (err.getCode() == 4308) {
                    // 本体登録承認待ち
                    rc = ResultCode.FAILURE_WAIT_ALLOW;
                } else if (err.getCode() == 4309) {
                    // 権限がありません
                    rc = ResultCode.FAILURE_NO_AUTHORITY_OPERATE;
                } else if (err.getCode() == 4311) {
                    // ペアリングの権限がない時
                    rc = ResultCode.FAILURE_NOT_PAIR_OWNER_ERR;
                } else if (err.getCode() == 4310) {
                    rc = ResultCode.FAILURE_PAIR_REMOVE_BY_OTHER;
                } else if (err.getCode() == 4312) {
                    // ペアリング時既に他人から登録された時
                    rc = ResultCode.FAILURE_PAIR_BY_OTHER;
                } else if (err.getCode() == 4313) {
                    rc = ResultCode.FAILURE_NOT_CHANGE_PERMISSION_A2W;
                } else if (err.getCode() == 4314) {
                    rc = ResultCode.FAILURE_RANDOM_VALUE_NOT_FOUND;
                } else if (err.getCode() == 4315) {
                    rc = ResultCode.FAILURE_RANDOM_VALUE_EXPIRES;
                } else if (err.getCode() == 4317) {
                    rc = ResultCode.FAILURE_DEVICE_SHARING_LINK_INVALID;
                }
            } else if (errorCode == 404) {// ユーザーが存在しない
                if (err.getCode() != 4400) {
                    err.getCode();
                }
            } else if (errorCode == 500) {
                //　サーバー内部エラー
                if (err.getCode() == 5000
                        || err.getCode() == 5001
                        || err.getCode() == 5004) {
                    rc = ResultCode.FAILURE_SERVER_INTERNAL;
                    if (err.getCode() == 5000) {
                        // startsWith means deeper paths under either skillEnablement prefix also
                        // receive this code. Code 5000 on any other path stays
                        // FAILURE_SERVER_INTERNAL, and 5001 and 5004 never change.
                        if (req.url().url().getPath().startsWith("/skillEnablement/enableAndLink")
                                || req.url().url().getPath().startsWith(
                                        "/skillEnablement/disableAndUnlink")) {
                            rc = ResultCode.FAILURE_SERVER_INTERNAL_FOR_MSG_NOT_NEED_TRY_AGAIN;
                        }
                    }
                    // PCPFへの接続に失敗した場合(TimeOut)
                } else if (err.getCode() == 5002) {
                    rc = ResultCode.FAILURE_PCPF_TIMEOUT;
                    // For code 5002 the same two path prefixes override FAILURE_PCPF_TIMEOUT.
                    if (req.url().url().getPath().startsWith("/skillEnablement/enableAndLink")
                            || req.url().url().getPath().startsWith(
                                    "/skillEnablement/disableAndUnlink")) {
                        rc = ResultCode.FAILURE_SERVER_INTERNAL_FOR_MSG_NOT_NEED_TRY_AGAIN;
                    }
                    // PCPFへの接続に失敗した場合(Refused)
                } else if (err.getCode() == 5003
                        || err.getCode() == 5007) {
                    rc = ResultCode.FAILURE_PCPF_CONN_ERR;
                    // Only code 5007 is replaced on the skillEnablement paths; 5003 keeps
                    // FAILURE_PCPF_CONN_ERR on every path.
                    if (err.getCode() == 5007) {
                        if (req.url().url().getPath().startsWith(
                                "/skillEnablement/enableAndLink")
                                || req.url().url().getPath().startsWith(
                                        "/skillEnablement/disableAndUnlink")) {
                            rc = ResultCode.FAILURE_SERVER_INTERNAL_FOR_MSG_NOT_NEED_TRY_AGAIN;
                        }
                    }
                    // AQUAREAクラウドへの接続に失敗した場合
                } else if (err.getCode() == 5005) {
                    // The request's path, method and tag decide between the built-in and the plain
                    // adapter connection error for code 5005.
                    if (isBuiltinAdapterDevice(req)) {
                        rc = ResultCode.FAILURE_BUILTIN_ADAPTER_CONN_ERR;
                    } else {
                        rc = ResultCode.FAILURE_ADAPTER_CONN_ERR;
                    }
                    // AQUAREAクラウド内部エラー
                } else if (err.getCode() == 5006) {
                    rc = ResultCode.FAILURE_ADAPTER_CONN_INTERNAL;
                    // AQUAREAクラウドとの通信にて問題が発生
                } else if (err.getCode() == 5008) {
                    rc = ResultCode.FAILURE_FAILED_COMMUNICATION_AQUAREA_A2W;
                }
            } else if (errorCode == 503) {
                if (err.getCode() == 5300) {
                    // Both maintenance codes also store the server's message in
                    // DeviceSettings.lastKey. A 503 with another code leaves lastKey unchanged and
                    // returns FAILURE_SERVER_INTERNAL.
                    DeviceSettings.lastKey = err.getMessage();
                    rc = ResultCode.FAILURE_MAINTENANCE_ERR;
                } else if (err.getCode() == 5301) {
                    DeviceSettings.lastKey = err.getMessage();
                    rc = ResultCode.FAILURE_MAINTENANCE_ERR_A2W;
                }
            } else if (errorCode == 412) {
                // Among 412 responses, only code 41201 is mapped.
                if (err.getCode() == 41201) {
                    rc = ResultCode.FAILURE_AUTHENTICATION_REQUEST;
                }
            } else if (errorCode == 429) {
                // With a parsed body, a 429 maps only 42901 and 42902. Any other code stays
                // FAILURE_SERVER_INTERNAL, unlike the bodiless 429 above, which returns
                // FAILURE_WAF_SAME_IP_REQUEST.
                if (err.getCode() == 42901) {
                    rc = ResultCode.FAILURE_TOO_MANY_REQUEST;
                } else if (err.getCode() == 42902) {
                    rc = ResultCode.FAILURE_FAILED_ATTEMPTS_A2W;
                }
            } else {
                // For statuses outside the listed ones, the server's code is replaced by 5600.
                AppConstants.lastErrorCode = 5600;
            }
        }

        return rc;
    }

    /**
     * Decides from path, upper-cased method and request tag. The tag may be a TagEntity wrapping
     * another API, a plain String, or one of the request entity classes. A null tag always gives
     * false.
     */
    private boolean isBuiltinAdapterDevice(Request req) {
        String path = req.url().url().getPath();
        String method = req.method().toUpperCase(Locale.getDefault());
        Object obj = req.tag();
        if (obj == null) {
            return false;
        }
        // A POST to /device/send carries the real target in the TagEntity, so the wrapped API name
        // and method are tested against the same rules as the direct paths further down.
        if (path.startsWith("/device/send") && method.equals("POST") && obj instanceof TagEntity) {
            TagEntity entity = (TagEntity) obj;
            String apiName = entity.getTurnSendApiEntity().getApiName();
            String apiMethod = entity.getTurnSendApiEntity().getRequestMethod();
            // In effect, any wrapped name starting with /device passes with DELETE, POST or GET,
            // and /device/deviceInfo also passes with PUT. After that, only device type "101"
            // returns true here.
            if ((apiName.startsWith("/device") && apiMethod.equals("DELETE"))
                    || (apiName.startsWith("/device") && apiMethod.equals("POST"))
                    || (apiName.startsWith("/device") && apiMethod.equals("GET"))
                    || ((apiName.startsWith("/device/deviceInfo"))
                            && (apiMethod.equals("POST") || apiMethod.equals("PUT")))
                    || (apiName.startsWith("/device/exchange") && apiMethod.equals("POST"))) {
                if ("101".equals(entity.getDeviceType())) {
                    return true;
                }
            }

            // A wrapped norriRia POST is decided by the device type inside the tag's ventilator
            // norriRia entity.
            if ((apiName.startsWith("/norriRia") && apiMethod.equals("POST"))
                    && "101".equals(entity.getVentilatorDevNorriRiaPostRefEntity().getNorriRia().getDeviceType())) {
                return true;
            }

            // A wrapped deviceStatus GET whose name starts with the deviceGuid query form reads
            // its device type from the nested MainFragmentInfoEntity.
            if (apiName.startsWith("/deviceStatus?deviceGuid=") && apiMethod.equals("GET")
                    && "101".equals(entity.getMainFragmentInfoEntity().getDeviceIdEntity().getDeviceType())) {
                return true;
            }

            // A wrapped deviceStatus/control POST reads its device type from the ventilator
            // control entity.
            if ((apiName.startsWith("/deviceStatus/control") && apiMethod.equals("POST"))
                    && "101".equals(entity.getVentilatorDeviceStatusControlRefEntity().getControl().getDeviceType())) {
                return true;
            }

        }

        // This is true only when the tag itself is one of these Strings. String.equals gives false
        // for any non-String tag, so entity tags never set it.
        boolean isBuiltinAdapter = "3".equals(obj)
                || "7".equals(obj)
                || "4".equals(obj)
                || "8".equals(obj)
                || "101".equals(obj)
                || "5".equals(obj)
                || "9".equals(obj)
                || "6".equals(obj)
                || "10".equals(obj);

        // startsWith("/device") also matches /deviceStatus and /device/send paths, so these three
        // checks accept any method-matching request under those prefixes that carries a listed
        // String tag.
        if (path.startsWith("/device") && method.equals("DELETE") && isBuiltinAdapter) {
            return true;
        }
        if (path.startsWith("/device") && method.equals("POST") && isBuiltinAdapter) {
            return true;
        }
        if (path.startsWith("/device") && method.equals("GET") && isBuiltinAdapter) {
            return true;
        }
        if (path.startsWith("/device/deviceInfo") && (method.equals("POST") || method.equals("PUT")) && isBuiltinAdapter) {
            return true;
        }
        // The exchange list leaves out "101", but a "101" tag on a POST here has already returned
        // true through the /device POST check above.
        if (path.startsWith("/device/exchange") && method.equals("POST") && ("3".equals(obj)
                || "7".equals(obj)
                || "4".equals(obj)
                || "8".equals(obj)
                || "5".equals(obj)
                || "9".equals(obj)
                || "6".equals(obj)
                || "10".equals(obj))) {
            return true;
        }

        // For norriRia POSTs the decision depends on the tag's class: the general entity accepts
        // its own list of device types, and the ventilator entity accepts only "101".
        if (path.startsWith("/norriRia") && method.equals("POST")) {
            if (obj instanceof DevNorriRiaPostRefEntity) {
                DevNorriRiaPostRefEntity entity = (DevNorriRiaPostRefEntity) obj;
                if ("3".equals(entity.getNorriRia().getDeviceType())
                        || "7".equals(entity.getNorriRia().getDeviceType())
                        || "4".equals(entity.getNorriRia().getDeviceType())
                        || "8".equals(entity.getNorriRia().getDeviceType())
                        || "5".equals(entity.getNorriRia().getDeviceType())
                        || "9".equals(entity.getNorriRia().getDeviceType())
                        || "6".equals(entity.getNorriRia().getDeviceType())
                        || "10".equals(entity.getNorriRia().getDeviceType())) {
                    return true;
                }
            } else if (obj instanceof VentilatorDevNorriRiaPostRefEntity) {
                VentilatorDevNorriRiaPostRefEntity entity = (VentilatorDevNorriRiaPostRefEntity) obj;
                if ("101".equals(entity.getNorriRia().getDeviceType())) {
                    return true;
                }
            } else {
                AppLogger.logWarn(LOG_TAG, "unknown type");
            }
        }

        // The pairing-status control path returns true for any non-null tag, because the null case
        // already returned false at the top.
        if (path.startsWith("/v1/deviceStatus/pairingStatus/control") && method.equals("POST")) {
            return true;
        }

        // The tag is read as a MainFragmentInfoEntity, and its device id entity supplies the
        // device type, which is compared against the full list including "101".
        if (path.startsWith("/deviceStatus/") && method.equals("GET")) {
            MainFragmentInfoEntity entity = (MainFragmentInfoEntity) obj;
            if ("3".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "7".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "4".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "8".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "101".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "5".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "9".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "6".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "10".equals(entity.getDeviceIdEntity().getDeviceType())) {
                return true;
            }
        }
        // Paths under /deviceStatus/now/ also start with /deviceStatus/, so the check above sees
        // them first. This block is reached only when that one did not return.
        if (path.startsWith("/deviceStatus/now/") && method.equals("GET")) {
            MainFragmentInfoEntity entity = (MainFragmentInfoEntity) obj;
            if ("3".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "7".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "4".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "8".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "101".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "5".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "9".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "6".equals(entity.getDeviceIdEntity().getDeviceType())
                    || "10".equals(entity.getDeviceIdEntity().getDeviceType())) {
                return true;
            }
        }

        // Control POSTs, like the norriRia ones, are decided by tag class. Any other tag type is
        // logged and falls through to false.
        if (path.startsWith("/deviceStatus/control") && method.equals("POST")) {
            if (obj instanceof DeviceStatusControlRefEntity) {
                DeviceStatusControlRefEntity entity = (DeviceStatusControlRefEntity) obj;
                if ("3".equals(entity.getControl().getDeviceType())
                        || "7".equals(entity.getControl().getDeviceType())
                        || "4".equals(entity.getControl().getDeviceType())
                        || "8".equals(entity.getControl().getDeviceType())
                        || "5".equals(entity.getControl().getDeviceType())
                        || "9".equals(entity.getControl().getDeviceType())
                        || "6".equals(entity.getControl().getDeviceType())
                        || "10".equals(entity.getControl().getDeviceType())) {
                    return true;
                }
            } else if (obj instanceof VentilatorDeviceStatusControlRefEntity) {
                VentilatorDeviceStatusControlRefEntity entity = (VentilatorDeviceStatusControlRefEntity) obj;
                if ("101".equals(entity.getControl().getDeviceType())) {
                    return true;
                }
            } else {
                AppLogger.logWarn(LOG_TAG, "unknown type");
            }
        }

        return false;

    }

    /**
     * EndPointから取得した以下のファイルを受け取り、 パッケージ化します。 ・FeaturedURLAndFixedURL.json
     * 
     * @param call Call
     * @param response Response
     */
    private void saveFeaturedUrlFile(final Call call, final Response response) {
        // This handler deletes nothing first; private-mode openFileOutput overwrites
        // FeaturedURLAndFixedURL.json. The import step goes through A2wJsonManager.
        FileOutputStream outputStream = null;
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                // The body is buffered in full before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));
                try {
                    // ダウンロードJSONファイルを保存
                    outputStream = this.context.openFileOutput("FeaturedURLAndFixedURL.json",
                            Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # save file.");

                // JSONファイルをインポート
                A2wJsonManager a2wJsonMan = A2wJsonManager.getInstance();
                File a2wDlFile = this.context.getFileStreamPath("FeaturedURLAndFixedURL.json");
                try {
                    // An import failure posts FAILURE_INTERNAL and returns, so no success is
                    // reported.
                    a2wJsonMan.importJsonPackage(this.context, a2wDlFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                }

                // The success payload is the request tag string.
                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSucceeded(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * Servicee Plus Countryファイル取得
     * 
     * @param call リクエストデータ
     * @param response ダウンロードファイル取得対するレスポンス
     */
    private void saveServicePlusCountryJson(final Call call, final Response response) {
        FileOutputStream outputStream = null;
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {
                // The whole body is read into memory before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));
                try {
                    // JSONファイル保存
                    outputStream =
                            this.context.openFileOutput("service_plus_country.json",
                                    Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # save file.");
                CopyrightManager cm = CopyrightManager.getInstance();
                File androidFile =
                        this.context.getFileStreamPath("service_plus_country.json");
                try {
                    // An install failure ends the flow with FAILURE_INTERNAL.
                    cm.installPackage(this.context, androidFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                }

                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSucceeded(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * Servicee Countryファイル取得
     * 
     * @param call リクエストデータ
     * @param response ダウンロードファイル取得対するレスポンス
     */
    private void saveSvcCountryJson(final Call call, final Response response) {
        // Same flow as saveServicePlusCountryJson for svc_country.json. The outcomes go through
        // the failSvcCountry and succeedSvcCountry helpers, which forward to the usual hooks with
        // the same codes.
        FileOutputStream outputStream = null;
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {
                // The body is buffered entirely before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));
                try {
                    // JSONファイル保存
                    outputStream =
                            this.context.openFileOutput("svc_country.json",
                                    Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # save file.");
                CopyrightManager cm = CopyrightManager.getInstance();
                File androidFile = this.context.getFileStreamPath("svc_country.json");
                try {
                    cm.installPackage(this.context, androidFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The helper reports FAILURE_INTERNAL through onRequestFailed, just as
                            // the inline Runnables elsewhere do.
                            failSvcCountry(call);
                        }
                    });
                    return;
                }

                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The request tag is reported as the success payload through the helper.
                        succeedSvcCountry(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * Used only from a posted Runnable, so onRequestFailed runs on the handler thread.
     */
    private void failSvcCountry(Call call) {
        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
    }

    private void succeedSvcCountry(Call call, String jsonStr) {
        onRequestSucceeded(call, jsonStr);
    }

    /**
     * IAQ URL JSONファイル
     * 
     * @param call Call
     * @param response Response
     */
    private void saveIaqUrlJson(final Call call, final Response response) {
        // Only writes iaq_url.json; no manager import step follows, so success is posted as soon
        // as the write and close finish.
        FileOutputStream outputStream = null;
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                // The body is buffered in full before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));
                try {
                    // ダウンロードJSONファイルを保存
                    outputStream = this.context.openFileOutput("iaq_url.json",
                            Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # save file.");

                final String jsonStr = (String) response.request().tag();
                // The lambda posts the same success hook with the tag string as payload.
                BaseApiRequest.mainHandler.post(() -> succeedIaqUrl(call, jsonStr));
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    private void succeedIaqUrl(Call call, String jsonStr) {
        onRequestSucceeded(call, jsonStr);
    }

    private void saveAndroidJson(final Call call, final Response response) {
        FileOutputStream outputStream = null;
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                // The whole body is read into memory before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));

                try {
                    // JSONファイル保存
                    outputStream = this.context.openFileOutput("Android.json",
                            Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # save file.");
                CopyrightManager cm = CopyrightManager.getInstance();
                File androidFile = this.context.getFileStreamPath("Android.json");
                try {
                    cm.installPackage(this.context, androidFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An install failure reports FAILURE_INTERNAL through failAndroidJson.
                    BaseApiRequest.mainHandler.post(() -> failAndroidJson(call));
                    return;
                }

                final String jsonStr = (String) response.request().tag();
                // The tag string becomes the success payload through succeedAndroidJson.
                BaseApiRequest.mainHandler.post(() -> succeedAndroidJson(call, jsonStr));
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    private void failAndroidJson(Call call) {
        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
    }

    private void succeedAndroidJson(Call call, String jsonStr) {
        onRequestSucceeded(call, jsonStr);
    }

    /**
     * IAQ言語ZIPファイル
     * 
     * @param call Call
     * @param response Response
     */
    private void saveIaqLangZip(final Call call, final Response response) {
        // Same flow as saveIconZip for IAQLang.zip, which is restored through
        // LanguageManager.restoreIaqBackup.
        FileOutputStream outputStream = null;
        this.context.deleteFile("IAQLang.zip");
        // One Runnable is built up front and posted from each internal failure point, and each
        // post reports FAILURE_INTERNAL.
        Runnable r = () -> failIaqLang(call);
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                // The body is buffered fully before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));

                try {
                    // ZIPファイル保存
                    outputStream = this.context.openFileOutput("IAQLang.zip",
                            Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(r);
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(r);
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # uncompress zip file.");
                LanguageManager langMan = LanguageManager.getInstance();
                File langZipFile = this.context.getFileStreamPath("IAQLang.zip");
                try {
                    // A restore failure posts the shared failure Runnable and returns.
                    langMan.restoreIaqBackup(this.context, langZipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(r);
                    return;
                }

                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(() -> succeedIaqLang(call, jsonStr));
            }
        } else {
            // A missing body reports FAILURE_SERVER_INTERNAL through failServerInternal, matching
            // the other handlers.
            BaseApiRequest.mainHandler.post(() -> failServerInternal(call));
        }
    }

    private void succeedIaqLang(Call call, String jsonStr) {
        onRequestSucceeded(call, jsonStr);
    }

    private void failIaqLang(Call call) {
        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
    }

    private void failServerInternal(Call call) {
        onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
    }

    /**
     * Same flow as saveIconZip for lang.zip, which is restored through
     * LanguageManager.restoreBackup.
     */
    private void saveLangZip(final Call call, final Response response) {
        FileOutputStream outputStream = null;
        // The previous lang.zip is deleted before the response is checked.
        this.context.deleteFile("lang.zip");
        ResponseBody body = response.body();
        if (body != null) {
            // レスポンス取得成功
            if (response.code() != 200) {
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                    }
                });
            } else {

                // The whole body is buffered in memory before it is written.
                BufferedSource buf = Okio.buffer(Okio.source(body.byteStream()));

                try {
                    // ZIPファイル保存
                    outputStream = this.context.openFileOutput("lang.zip",
                            Context.MODE_PRIVATE);
                    outputStream.write(buf.readByteArray());
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        BaseApiRequest.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                            }
                        });
                    }
                }
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] # uncompress zip file.");
                LanguageManager langMan = LanguageManager.getInstance();
                File tempZipFile = this.context.getFileStreamPath("lang.zip");
                try {
                    // A restore failure posts FAILURE_INTERNAL and returns.
                    langMan.restoreBackup(this.context, tempZipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    BaseApiRequest.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRequestFailed(call, ResultCode.FAILURE_INTERNAL);
                        }
                    });
                    return;
                }

                // The request tag is reported as the success payload.
                final String jsonStr = (String) response.request().tag();
                BaseApiRequest.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSucceeded(call, jsonStr);
                    }
                });
            }
        } else {
            BaseApiRequest.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRequestFailed(call, ResultCode.FAILURE_SERVER_INTERNAL);
                }
            });
        }
    }

    /**
     * リクエストを構築する。
     * 
     * @return リクエストオブジェクト
     */
    protected abstract Request buildRequest();

    /**
     * heade paramを返す。
     * 
     * @return header parameter リスト
     */
    public List getHeaderParams() {
        // The list is built fresh on every call with three beans: Accept, Content-Type, and a
        // third bean added with no key or value set.
        List headerParams = new ArrayList<>();

        TurnSendApiEntity.HeaderParamBean acceptHeader = new TurnSendApiEntity.HeaderParamBean();
        acceptHeader.setKey("Accept");
        acceptHeader.setValue("application/json; charset=UTF-8");
        headerParams.add(acceptHeader);
        TurnSendApiEntity.HeaderParamBean contentTypeHeader = new TurnSendApiEntity.HeaderParamBean();
        contentTypeHeader.setKey("Content-Type");
        contentTypeHeader.setValue("application/json");
        headerParams.add(contentTypeHeader);
        TurnSendApiEntity.HeaderParamBean emptyHeader = new TurnSendApiEntity.HeaderParamBean();
        headerParams.add(emptyHeader);
        return headerParams;
    }

    /**
     * リクエストを実行する
     */
    public void execute() {
        // A null request returns quietly after a log line, so no hook is called at all.
        Request request = this.buildRequest();
        if (request == null) {
            AppLogger.logInfo(LOG_TAG, "request is null");
            return;
        }

        // activeCall is replaced on each execute, so cancel reaches only the most recent
        // single-mode call.
        this.activeCall = this.client.newCall(request);

        // リクエストに対しコールバックを登録
        this.activeCall.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                AppLogger.logWarn(LOG_TAG, "[" + Thread.currentThread().getName() + "] "
                        + call.request().method().toUpperCase(Locale.getDefault()) + " #"
                        + call.request().url()
                        + " is failure. ("
                        + e.toString()
                        + ")");
                // Connection errors, timeouts and cancellations all go to handleFailure, which
                // decides the code later on the handler thread.
                handleFailure(call, e);
            }

            @Override
            public void onResponse(final Call call,
                    final Response response) {
                AppLogger.logWarn(LOG_TAG,
                        "[" + Thread.currentThread().getId() + "] "
                                + call.request().method().toUpperCase(Locale.getDefault()) + " #"
                                + call.request().url() + " is success.");
                // Paths that PathFilter allows are handled as JSON replies. Every other path is
                // treated as a file download and dispatched on the String tag.
                if (!PathFilter.isAllowedPath(call.request().url().url().getPath())) {
                    // The download keyword travels in the request tag, which is cast to String. A
                    // null tag ends the callback with no hook called.
                    String payload = (String) response.request().tag();
                    if (payload == null) {
                        // Download api no parameter for payload
                        return;
                    }
                    // The first keyword found wins, and contains is case-sensitive. For example, a
                    // tag holding "iaqIcon_down" does not match "icon_down" and reaches
                    // saveIaqIconZip instead.
                    if (payload.contains("icon_down")) {
                        // アイコンZIPファイルダウンロード
                        saveIconZip(call, response);
                        return;
                    } else if (payload.contains("temperate_down")) {
                        // 気温ZIPファイルダウンロード
                        saveTemperatureZip(call, response);
                        return;
                    } else if (payload.contains("iaqLanguage_down")) {
                        // IAQ言語ZIPファイルダウンロード
                        saveIaqLangZip(call, response);
                        return;
                    } else if (payload.contains("iaqIcon_down")) {
                        // IAQアイコンZIPファイルダウンロード
                        saveIaqIconZip(call, response);
                        return;
                    } else if (payload.contains("iaqTemperate_down")) {
                        // IAQ気温ZIPファイルダウンロード
                        saveTemperatureIaqZip(call, response);
                        return;
                    } else if (payload.contains("a2w_json_down")) {
                        // 機能させるURLと固定URL取得
                        saveFeaturedUrlFile(call, response);
                        return;
                    } else if (payload.contains("copyright_down")) {
                        // Android.jsonファイル取得
                        saveAndroidJson(call, response);
                        return;
                    } else if (payload.contains("parameter_json_down")) {
                        // Androidパッケージ格納データ情報取得
                        saveAndroidParameterJson(call, response);
                        return;
                    } else if (payload.contains("language_down")) {
                        saveLangZip(call, response);
                        return;
                    } else if (payload.contains("service_plus_country_down")) {
                        // Servicee Plus Countryファイル取得
                        saveServicePlusCountryJson(call, response);
                        return;
                    } else if (payload.contains("svc_country_down")) {
                        // Servicee Countryファイル取得
                        saveSvcCountryJson(call, response);
                        return;
                    } else if (payload.contains("iaq_url_json_down")) {
                        // IAQ URL JSONファイル取得
                        saveIaqUrlJson(call, response);
                        return;
                    }
                    // A tag matching none of the keywords also returns without reporting success
                    // or failure.
                    return;
                }
                // Allowed paths go through the JSON checks and status mapping, and the result is
                // posted to the hooks.
                handleJsonResponse(call, response);

            }
        });

    }

    /**
     * リクエストを実行する (call をストックするバージョン)
     */
    public void executeBatch() {
        // リクエストを破棄して発行
        this.pendingCalls.clear();

        // Reset together with the map so that counts from an earlier batch on this instance do not
        // carry over.
        this.processRespCount = 0;
        // リクエストを発行
        while (true) {
            // buildRequest is called repeatedly and must eventually return null. If the very first
            // call returns null, nothing is sent, the counter stays 0 and onAllCompleted is never
            // called.
            Request request = this.buildRequest();
            if (request == null) {
                break;
            }

            Call call = this.client.newCall(request);
            // The entry is stored and the counter raised before enqueue, so a call that completes
            // at once still finds its RequestResult, and its decrement cannot drop the count to
            // zero while later calls are still being built.
            this.pendingCalls.put(call, new RequestResult());
            // 処理中カウントを加算
            incrementProcessCount();
            AppLogger.logWarn(LOG_TAG,
                    "[" + Thread.currentThread().getName() + "]executeAsync# mProcessRespCnt is "
                            + this.processRespCount);

            // リクエストに対しコールバックを登録
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    AppLogger.logWarn(LOG_TAG, "[" + Thread.currentThread().getName() + "] "
                            + call.request().method().toUpperCase(Locale.getDefault()) + " #"
                            + call.request().url()
                            + " is failure. ("
                            + e.toString()
                            + ")");

                    Request request = call.request();

                    // Removing the entry means a second completion for the same call finds
                    // nothing. After cancel has cleared the map, the callback only logs: no
                    // onItemCompleted is called and the counter is not lowered.
                    RequestResult retData = BaseApiRequest.this.pendingCalls.remove(call);
                    if (retData != null) {
                        if (call.isCanceled()) {
                            retData.status = ResultCode.FAILURE_CANCELED;
                        } else {
                            AppConstants.lastErrorCode = 5500;
                            retData.status = ResultCode.FAILURE_TIMEOUT;
                        }
                        // Unlike single mode, onItemCompleted is called directly on the OkHttp
                        // thread, before the counter is checked.
                        BaseApiRequest.this.onItemCompleted(request, retData);
                        checkParallelRequestStatus();
                    } else {
                        AppLogger.logWarn(LOG_TAG, "[" + Thread.currentThread().getId()
                                + "]executeAsync# retData is null.");
                    }
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    AppLogger.logWarn(LOG_TAG,
                            "[" + Thread.currentThread().getId() + "] "
                                    + call.request().method().toUpperCase(Locale.getDefault())
                                    + " #"
                                    + call.request().url() + " is success.");

                    Request request = call.request();
                    // The entry is taken out of the map before the body is parsed, so the map
                    // tracks only calls still outstanding.
                    RequestResult retData = BaseApiRequest.this.pendingCalls.remove(call);
                    if (retData != null) {
                        String jsonString = null;
                        ResultCode rc = ResultCode.SUCCESS;
                        // レスポンスボディなし
                        final ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            AppConstants.lastErrorCode = 5600;
                            rc = ResultCode.FAILURE_SERVER_INTERNAL;
                        } else {//レスポンスボディあり
                            // レスポンスボディにJSONがある
                            try {
                                jsonString = responseBody.string();
                                AppLogger.logWarn(LOG_TAG, "[JSON]");
                                AppLogger.logWarn(LOG_TAG, jsonString);

                                // Batch mode runs the empty and validity checks but not the
                                // containsNullJson check used in single mode, so a JSON body with
                                // nulls can still succeed here.
                                if (!CommonUtils.isValidJson(jsonString)
                                        || TextUtils.isEmpty(jsonString)) {
                                    AppConstants.lastErrorCode = 5600;
                                    rc = ResultCode.FAILURE_SERVER_INTERNAL;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                AppConstants.lastErrorCode = 5600;
                                rc = ResultCode.FAILURE_SERVER_INTERNAL;
                            }
                            // レスポンスコードが201系以外のエラー
                            if (!response.isSuccessful()) {
                                rc = parseErrorStatus(request, response.code(), jsonString);
                                // errorCode is filled only when the status check fails. It then
                                // holds whatever parseErrorStatus left in AppConstants.lastErrorCode:
                                // the server's code, or 5600, 5601 or 5602. Body failures with an
                                // acceptable status leave it at 0.
                                retData.errorCode = AppConstants.lastErrorCode;
                            }
                        }//レスポンスボディあり終わり
                        // status and body are always filled. body may be null after a read
                        // failure, or non-JSON text when validation failed.
                        retData.status = rc;
                        retData.body = jsonString;

                        // The item hook runs before checkParallelRequestStatus, so the last item's
                        // onItemCompleted always precedes onAllCompleted.
                        BaseApiRequest.this.onItemCompleted(request, retData);
                        checkParallelRequestStatus();
                    } else {
                        AppLogger.logWarn(LOG_TAG, "[" + Thread.currentThread().getId()
                                + "]executeAsync# retData is null.");
                    }
                }
            });

        }
    }

    /**
     * 実行中のリクエストを全てキャンセルする
     */
    public void cancel() {
        // Only the last call started by execute is tracked here. Earlier single-mode calls on this
        // instance are not cancelled.
        if (this.activeCall != null) {
            this.activeCall.cancel();
        }
        if (this.pendingCalls != null && this.pendingCalls.size() > 0) {
            // Each cancelled call still reaches onFailure, but clearing the map right after means
            // those callbacks find no entry, so onItemCompleted is not called and the counter is
            // not lowered for them.
            for (Call pendingCall : this.pendingCalls.keySet()) {
                pendingCall.cancel();
            }
            this.pendingCalls.clear();
        }
    }

    /**
     * 実行中のリクエストを全てキャンセルする (cancel と同じ)
     */
    public void cancelRequests() {
        // A plain alias; both names cancel the active call and every pending batch call.
        cancel();
    }

    /**
     * 個々のリクエストの完了時に呼び出される。オーバーライドして使用すること。
     * 
     * @param request
     * @param retData
     */
    protected void onItemCompleted(final Request request, final RequestResult retData) {
        // do nothing
    }

    /**
     * 個々のリクエストの完了時に呼び出される。オーバーライドして使用すること。
     * 
     * @param call
     * @param jsonString
     */
    protected void onRequestSucceeded(final Call call, final String jsonString) {
        // do nothing
    }

    /**
     *  個々のリクエストの完了時(失敗時)に呼び出される。オーバーライドして使用すること。
     *
     * @param call
     * @param resultCode
     */
    protected void onRequestFailed(final Call call, final ResultCode resultCode) {
        // do nothing
    }

    /**
     * 全リクエストの完了時に呼び出される。オーバーライドして使用すること。
     */
    protected void onAllCompleted() {
        // do nothing
    }

    /**
     * An inner, non-static class, so each result belongs to an instance of the enclosing request.
     * errorCode stays 0 unless a failing HTTP status filled it.
     */
    public class RequestResult {
        public ResultCode status;
        public int errorCode;
        public String body;

        /**
         * Within this class, results are created only in executeBatch, one for each call placed in
         * the map.
         */
        protected RequestResult() {
        }
    }

    /**
     * Listener 指定のメソッド
     * 
     * @param listener
     */
    public <T> void setListener(ResponseCallback<T> listener) {
        // Replaces any previous listener. The generic type is not kept, because the field holds a
        // raw ResponseCallback.
        this.listener = listener;
    }

    /**
     * Listener 指定のメソッド
     * 
     * @param secondListener
     */
    public <T> void setSecondListener(RequestCallback<T> secondListener) {
        // Replaces any previous second listener. As with setListener, the field is raw, so the
        // type parameter is not kept.
        this.secondListener = secondListener;
    }

}
