/*
 * Stand-in helper, part of the local stand-ins for the cloud service and the sign-in service that
 * the app talks to (see StandInServer). It holds one HTTP exchange as plain values and writes the
 * reply, so the stand-ins deal with requests and replies only.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Http {

    public static final Gson GSON = new Gson();

    private Http() {
    }

    /** One received request: method, host, decoded path, query, headers and body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        public Request(String method, String host, String path, Map<String, String> query,
                Map<String, List<String>> headers, byte[] body) {
            // Upper-casing with Locale.ROOT lets handlers compare against "GET" or "POST" whatever
            // case the client used and whatever the default locale is.
            this.method = method.toUpperCase(Locale.ROOT);
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /**
         * Header names are matched ignoring case and the first value is returned. A missing name,
         * or a name with an empty value list, gives null. Entries with a null key are skipped.
         */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object, or the form fields as one; an empty object when neither. */
        public JsonObject json() {
            // A body starting with "{" that does not parse, or is not an object, gives an empty
            // object; it is not retried as a form.
            String text = text().trim();
            if (text.startsWith("{")) {
                try {
                    JsonElement element = JsonParser.parseString(text);
                    if (element.isJsonObject()) {
                        return element.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // falls through to an empty object
                }
                return new JsonObject();
            }
            JsonObject form = new JsonObject();
            // A form body gives string values only: "a=1&b=x%20y" gives {"a":"1","b":"x y"}. Text
            // with no "=" gives an empty object.
            if (!text.isEmpty() && text.contains("=")) {
                parseQuery(text).forEach(form::addProperty);
            }
            return form;
        }
    }

    /** One reply: status, content type and bytes, plus extra headers. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /**
         * Insertion order is kept, so write sets the headers in the order they were added. Adding
         * the same name again replaces its value.
         */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json;charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String contentType, String body) {
        return new Reply(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply redirect(String location) {
        // The empty body makes write send no body, so the client gets only the status and the
        // Location header.
        return new Reply(302, "text/plain", new byte[0]).header("Location", location);
    }

    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        // Empty pairs are skipped, a pair with no "=" maps to "", and a repeated key keeps its
        // last value. For example, "a=1&&b&a=2" gives {a:"2", b:""}.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(key), decode(value));
        }
        return out;
    }

    /**
     * URLDecoder turns "+" into a space and throws IllegalArgumentException on a malformed "%"
     * escape.
     */
    public static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Request read(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "";
        }
        // Drops a port: "api.example.com:8443" becomes "api.example.com". For "[::1]:8443", the
        // last colon comes after "]", so the result is "[::1]". For a bare "[::1]", the "]" comes
        // after the last colon, so it is kept whole.
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) {
            host = host.substring(0, colon);
        }
        byte[] body;
        // The whole body is read into memory before any handler runs, and the stream is closed
        // afterwards.
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            body = buffer.toByteArray();
        }
        // The path comes back decoded. The query is taken raw and split before decoding, so an
        // encoded "&" or "=" inside a value stays part of that value.
        return new Request(exchange.getRequestMethod(), host.toLowerCase(Locale.ROOT),
                exchange.getRequestURI().getPath(), parseQuery(exchange.getRequestURI().getRawQuery()),
                exchange.getRequestHeaders(), body);
    }

    static void write(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        // The extra headers are set after Content-Type, so a Reply header named Content-Type
        // replaces it.
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        boolean noBody = "HEAD".equalsIgnoreCase(exchange.getRequestMethod()) || reply.body.length == 0;
        // A length of -1 tells HttpExchange there is no body. This happens for HEAD requests and
        // for empty bodies, so the response stream is never opened for them.
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }
}
