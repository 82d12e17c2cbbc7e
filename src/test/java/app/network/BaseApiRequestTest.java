/*
 * Drives BaseApiRequest either against StandInServer, after logging in, or against a JDK
 * HttpServer on a free loopback port whose reply is chosen by path. Probe builds a GET to that
 * server and stores the ResultCode it is handed; run executes one Probe and waits until the result
 * is set. The tests check the ResultCode and AppConstants.lastErrorCode that each status and body
 * give. They also check the headers sent, which call cancelAllCalls spares, and the per-item and
 * final callbacks of a batch. stop shuts the local server after each test.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.auth0.android.result.Credentials;
import com.sun.net.httpserver.HttpServer;
import com.zennolor.ACCsmart.comm.request.GroupRegisterRequest;
import com.zennolor.ACCsmart.utils.AppState;

import app.auth.token.TokenManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Request;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Account;
import standin.StandInServer;

/**
 * How a cloud reply becomes a result: error statuses and their codes (from the cloud stand-in where
 * it gives them, else from a small local server), bodies that count as server failures, the items
 * of a batch, and the paths a cancel-all leaves running.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own, and the signed-in case first: the request clients are built once per
// process, with the context of the first request made
@Config(instrumentedPackages = "sandbox.BaseApiRequestTest")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BaseApiRequestTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by serve; it stays null in the test that talks only to StandInServer.
     */
    private HttpServer server;

    /** A request to the local server, recording the result it is handed. */
    private class Probe extends BaseApiRequest {
        final String url;
        final String deviceType;
        /**
         * volatile, because await reads the result on the test thread while the thread that writes
         * it is not fixed here.
         */
        volatile ResultCode result;

        Probe(String path) {
            this(path, null);
        }

        Probe(String path, String deviceType) {
            super(app);
            // The port is read from the running server, so serve must come before any Probe is
            // built.
            url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
            this.deviceType = deviceType;
        }

        @Override
        protected Request buildRequest() {
            // The device type goes along as the request tag; the /device/deviceList checks show
            // that it decides which adapter failure is reported.
            return new Request.Builder().url(url).tag(deviceType).build();
        }

        @Override
        protected void onRequestSucceeded(Call call, String json) {
            result = ResultCode.SUCCESS;
        }

        @Override
        protected void onRequestFailed(Call call, ResultCode code) {
            // Every non-success code lands here, FAILURE_CANCELED from cancelAllCalls included.
            result = code;
        }
    }

    @After
    public void stop() {
        // The StandInServer test never calls serve, so server can be null here.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void cloudErrorStatusGivesItsResultAndCode() throws Exception {
        StandInServer.start();
        // Logs in with the account's email and password and stores the access token, so the
        // register request goes out signed in.
        Credentials c = TokenManager.getInstance().getApiClient()
                .login(Account.get().email, Account.get().password, "Username-Password-Authentication")
                .setScope("openid offline_access").execute();
        AppState.setAccessToken(c.getAccessToken());
        AppState.saveAuthTokens(app);
        ResultCode[] got = new ResultCode[1];

        // 400 / 4004: the group name is taken
        GroupRegisterRequest register = new GroupRegisterRequest(app);
        register.setListener((status, result) -> got[0] = status);
        register.enqueueGroupRegister("My Home");
        register.execute();
        await(() -> got[0] != null);
        assertEquals(ResultCode.FAILURE_GROUP_EXIST, got[0]);
        assertEquals(4004, (int) AppConstants.lastErrorCode);
    }

    @Test
    public void emptyOrBrokenBodiesAndUnusualStatusesAreFailures() throws Exception {
        // serve fills this with the first value of each request header; the Accept and
        // Content-type checks read it right after the first probe.
        Map<String, String> headers = new ConcurrentHashMap<>();
        serve((path) -> {
            switch (path) {
                case "/message/empty": return new Object[] {200, ""};
                case "/message/html": return new Object[] {200, "<html>busy</html>"};
                case "/message/nulls": return new Object[] {200, "{\"deviceList\":[{\"deviceGuid\":null}]}"};
                case "/message/auth": return new Object[] {412, "{\"code\":41201,\"message\":\"again\"}"};
                case "/message/waf": return new Object[] {429, ""};
                // A 500 with code 5005 on the device-list path, used by both adapter cases at the
                // end.
                case "/device/deviceList": return new Object[] {500, "{\"code\":5005,\"message\":\"adapter\"}"};
                default: return new Object[] {200, "{\"result\":0}"};
            }
        }, headers);

        // Any path not listed, here /message, gets 200 with result 0 and ends as SUCCESS.
        assertEquals(ResultCode.SUCCESS, run(new Probe("/message")));
        assertEquals("application/json; charset=UTF-8", headers.get("Accept"));
        assertEquals("application/json", headers.get("Content-type"));
        for (String path : new String[] {"/message/empty", "/message/html", "/message/nulls"}) {
            // Reset on each round, so the 5600 check proves that this path set the code, not an
            // earlier one.
            AppConstants.lastErrorCode = 0;
            // A 200 with an empty body, an HTML body, or a device list whose guid is null each
            // ends as FAILURE_SERVER_INTERNAL with code 5600.
            assertEquals(path, ResultCode.FAILURE_SERVER_INTERNAL, run(new Probe(path)));
            assertEquals(5600, (int) AppConstants.lastErrorCode);
        }
        assertEquals(ResultCode.FAILURE_AUTHENTICATION_REQUEST, run(new Probe("/message/auth")));
        // the firewall's reply has no JSON: the status alone tells it
        assertEquals(ResultCode.FAILURE_WAF_SAME_IP_REQUEST, run(new Probe("/message/waf")));
        // Read right after the 429 probe, so 5601 is the code that reply set, with no code in a
        // body.
        assertEquals(5601, (int) AppConstants.lastErrorCode);
        // the adapter is out of reach: which one, the request's device type tells
        assertEquals(ResultCode.FAILURE_BUILTIN_ADAPTER_CONN_ERR, run(new Probe("/device/deviceList", "3")));
        assertEquals(ResultCode.FAILURE_ADAPTER_CONN_ERR, run(new Probe("/device/deviceList", "1")));
    }

    @Test
    public void onCancelAllControlKeepsRunningAndTheRestIsCanceled() throws Exception {
        serve((path) -> {
            try {
                // Each reply is held for 400 ms, so both calls are still open when cancelAllCalls
                // runs.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new Object[] {200, "{\"result\":0}"};
        }, new ConcurrentHashMap<>());
        Probe control = new Probe("/deviceStatus/control");
        Probe list = new Probe("/device/group");
        control.execute();
        list.execute();
        // Called right after both execute calls, while the server is still sleeping on each
        // request.
        BaseApiRequest.cancelAllCalls();
        await(() -> control.result != null && list.result != null);
        // The only difference between the two probes is the path: /deviceStatus/control finishes
        // with SUCCESS, and /device/group is canceled.
        assertEquals(ResultCode.SUCCESS, control.result);
        assertEquals(ResultCode.FAILURE_CANCELED, list.result);
    }

    @Test
    public void theItemsOfABatchReportOneByOneThenAllOnce() throws Exception {
        // Paths ending in gone get 404 with code 4400; every other path gets 200 with result 0.
        serve((path) -> path.endsWith("gone") ? new Object[] {404, "{\"code\":4400}"} : new Object[] {200, "{\"result\":0}"},
                new ConcurrentHashMap<>());
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/message/";
        Map<String, String> items = new ConcurrentHashMap<>();
        AtomicInteger allDone = new AtomicInteger();
        BaseApiRequest batch = new BaseApiRequest(app) {
            private final Deque<String> paths = new ArrayDeque<>(Arrays.asList("ok", "gone"));

            @Override
            protected Request buildRequest() {
                // Each call takes the next path and returns null once both are taken; the batch
                // then has reported exactly two items.
                String path = paths.poll();
                return path == null ? null : new Request.Builder().url(base + path).build();
            }

            @Override
            protected void onItemCompleted(Request request, RequestResult result) {
                // Keyed by encoded path; the value joins status and error code, for example
                // SUCCESS 0 for the ok path.
                items.put(request.url().encodedPath(), result.status + " " + result.errorCode);
            }

            @Override
            protected void onAllCompleted() {
                // Both items must already be recorded by the time the final callback runs.
                assertEquals(2, items.size());
                allDone.incrementAndGet();
            }
        };
        batch.executeBatch();
        await(() -> allDone.get() > 0);
        // Waits a little longer so that a second onAllCompleted call would show up in the count
        // check.
        Thread.sleep(100);
        assertEquals(1, allDone.get());
        assertEquals("SUCCESS 0", items.get("/message/ok"));
        // A 404 with code 4400 ends as FAILURE_SERVER_INTERNAL and keeps 4400 as its error code.
        assertEquals("FAILURE_SERVER_INTERNAL 4400", items.get("/message/gone"));
    }

    private interface Replies {
        Object[] reply(String path);
    }

    private void serve(Replies replies, Map<String, String> headers) throws Exception {
        // Port 0 lets the system pick a free port, which Probe and the batch read back from the
        // server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the server handle requests in parallel, so the two slow replies of
        // the cancel test are served at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(0)));
            Object[] reply = replies.reply(exchange.getRequestURI().getPath());
            byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // For HttpServer, a length of -1 means no response body, so an empty reply has no
            // body; otherwise the exact byte length is declared.
            exchange.sendResponseHeaders((Integer) reply[0], body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    private static ResultCode run(Probe probe) {
        probe.execute();
        await(() -> probe.result != null);
        return probe.result;
    }

    private static void await(BooleanSupplier done) {
        // At most 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds in
        // all. It returns without failing if the condition never holds, so the caller's assertion
        // reports the failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last idle runs anything posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
