/*
 * Stand-in for the onboarding log server (accessor.LogServerAccessor, host log.onboarding.example):
 * POST /v1/logs with {"logs": {...}} and the signed-in user's access token (Bearer) is kept and
 * answered 200; a request without a token the sign-in stand-in issued for the account is refused
 * with 401. received() hands the kept logs to tests; each kept log is printed ("[log server]").
 */
package standin.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.Account;
import standin.Http;
import standin.auth.SignInStandIn;

public final class LogServerStandIn {

    public static final List<String> HOSTS = List.of("log.onboarding.example");

    private static LogServerStandIn instance;

    private final List<JsonObject> received = new ArrayList<>();

    private LogServerStandIn() {
    }

    public static synchronized LogServerStandIn get() {
        if (instance == null) {
            instance = new LogServerStandIn();
        }
        return instance;
    }

    public Http.Reply handle(Http.Request request) {
        if (!"POST".equals(request.method) || !"/v1/logs".equals(request.path)) {
            return Http.json(404, message("No such endpoint: " + request.method + " " + request.path));
        }
        String authorization = request.header("Authorization");
        String token = authorization == null ? null : authorization.replaceFirst("(?i)^Bearer\\s+", "").trim();
        if (!Account.get().subject.equals(SignInStandIn.get().subjectOf(token))) {
            return Http.json(401, message("The access token is missing or has expired"));
        }
        JsonObject body = request.json();
        if (!body.has("logs") || !body.get("logs").isJsonObject()) {
            return Http.json(400, message("The body carries no logs"));
        }
        JsonObject log = body.getAsJsonObject("logs");
        synchronized (received) {
            received.add(log);
        }
        System.out.println("[log server] log kept: " + log.get("operation_start_time") + " " + log.get("connect_type")
                + " result " + log.get("result") + " app_name=" + log.get("app_name") + " app_ver=" + log.get("app_ver"));
        return Http.json(200, new JsonObject());
    }

    /** The logs received so far, oldest first. */
    public List<JsonObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }
}
