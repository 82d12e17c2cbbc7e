package host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's web browser, as far as the host needs one: it loads a page, shows its text,
 * submits its first form, follows redirects, and hands an address of another scheme back to the
 * phone (as a browser hands an app its callback link).
 */
class Browser {

    /** The package name that the browser is installed under on the host's phone. */
    static final String PACKAGE = "host.browser";

    private String url;
    private String html = "";

    boolean isOpen() {
        return url != null;
    }

    void close() {
        url = null;
        html = "";
    }

    String url() {
        return url;
    }

    /** Loads the address; returns an address of another scheme that a redirect led to, or null. */
    String open(String address) throws IOException {
        return load(address, "GET", null);
    }

    /** Fills the first form of the page with the given fields and submits it. */
    String submit(Map<String, String> fields) throws IOException {
        Matcher form = Pattern.compile("<form\\b([^>]*)>(.*?)</form>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE)
                .matcher(html);
        if (!form.find()) {
            throw new IllegalStateException("no form on " + url);
        }
        String action = attr(form.group(1), "action");
        String method = attr(form.group(1), "method");
        Map<String, String> values = new LinkedHashMap<>();
        Matcher input = Pattern.compile("<input\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(form.group(2));
        while (input.find()) {
            String name = attr(input.group(1), "name");
            if (name != null) {
                String value = attr(input.group(1), "value");
                values.put(name, value == null ? "" : value);
            }
        }
        values.putAll(fields);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String target = URI.create(url).resolve(action == null || action.isEmpty() ? url : action).toString();
        if (method != null && method.equalsIgnoreCase("post")) {
            return load(target, "POST", body.toString());
        }
        return load(target + (target.contains("?") ? "&" : "?") + body, "GET", null);
    }

    private String load(String address, String method, String form) throws IOException {
        for (int hops = 0; hops < 10; hops++) {
            if (!address.startsWith("http://") && !address.startsWith("https://")) {
                close();
                return address;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(method);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (code / 100 == 3 && location != null) {
                address = URI.create(address).resolve(location).toString();
                method = "GET";
                form = null;
                continue;
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            url = address;
            html = in == null ? "" : read(in);
            return null;
        }
        throw new IOException("too many redirects from " + address);
    }

    /** The texts that the page shows. */
    List<String> texts() {
        List<String> out = new ArrayList<>();
        String body = html.replaceAll("(?is)<(script|style)\\b.*?</\\1>", " ");
        Matcher m = Pattern.compile("(?is)<input\\b([^>]*)>").matcher(body);
        StringBuffer withFields = new StringBuffer();
        while (m.find()) {
            String type = attr(m.group(1), "type");
            String name = attr(m.group(1), "name");
            m.appendReplacement(withFields, type != null && type.equalsIgnoreCase("hidden") || name == null
                    ? " " : Matcher.quoteReplacement("\n[" + name + "]\n"));
        }
        m.appendTail(withFields);
        for (String line : withFields.toString().replaceAll("(?s)<[^>]*>", "\n").split("\n")) {
            String text = line.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        return out;
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
                Pattern.CASE_INSENSITIVE).matcher(tag);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
