/*
 * Stand-in server for the app's online services. It starts, once per JVM, HTTPS on port 443 and
 * HTTP on port 80 of this machine and hands each request to a stand-in chosen by its Host:
 *   - standin.cloud.CloudStandIn: stands in for the cloud service (device list, status, control,
 *     groups, weekly timers, messages, permissions, agreements, statistics, resource downloads);
 *   - standin.auth.SignInStandIn: stands in for the sign-in service behind the Auth0 SDK;
 *   - standin.web.WebPages: tiny pages and images for the web addresses that screens open;
 *   - standin.device.DeviceStandIn: stands in for the Wi-Fi adapters the app sets up (their
 *     HTTP endpoints on the adapter hosts, their SSDP answer and the phone's Wi-Fi joins).
 *   - standin.cloud.LogServerStandIn: stands in for the onboarding log server.
 * The app keeps its own URLs: the host names resolve to 127.0.0.1 through stubs/services/hosts
 * (-Djdk.net.hosts.file) and the certificate in stubs/services/standin-tls.p12 is trusted through
 * -Djavax.net.ssl.trustStore. Settings come from system properties "standin.<key>", then from
 * stubs/services/standin.properties, then from the defaults named where they are read.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.auth.SignInStandIn;
import standin.cloud.CloudStandIn;
import standin.cloud.LogServerStandIn;
import standin.device.DeviceStandIn;
import standin.web.WebPages;

public final class StandInServer {

    /** Answers one request for the hosts it was registered under. */
    public interface Handler {
        Http.Reply handle(Http.Request request) throws Exception;
    }

    private static final Map<String, Handler> HOSTS = new LinkedHashMap<>();
    private static Properties settings;
    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService workers;

    private StandInServer() {
    }

    /** Where the JVM keeps how to stop the stand-ins that hold the listening addresses now. */
    private static final String OWNER = "standin.owner";
    /** This copy's stop (Robolectric loads test classes, and so this class, once per sandbox). */
    private static final Runnable STOP = StandInServer::stop;

    /**
     * Starts both listeners once per JVM; later calls return at once. When another Robolectric
     * sandbox of this JVM started them, its stand-ins stop first and this sandbox's take over.
     */
    public static synchronized void start() {
        Object owner = System.getProperties().get(OWNER);
        if (https != null && owner == STOP) {
            return;
        }
        if (owner instanceof Runnable && owner != STOP) {
            ((Runnable) owner).run();
        }
        try {
            SignInStandIn signIn = SignInStandIn.get();
            for (String host : signIn.hosts()) {
                HOSTS.put(host, signIn::handle);
            }
            CloudStandIn cloud = CloudStandIn.get();
            for (String host : CloudStandIn.HOSTS) {
                HOSTS.put(host, cloud::handle);
            }
            for (String host : WebPages.HOSTS) {
                HOSTS.put(host, WebPages::handle);
            }
            LogServerStandIn logServer = LogServerStandIn.get();
            for (String host : LogServerStandIn.HOSTS) {
                HOSTS.put(host, logServer::handle);
            }
            DeviceStandIn devices = DeviceStandIn.get();
            for (String host : devices.hosts()) {
                HOSTS.put(host, devices::handle);
            }

            workers = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stand-in");
                thread.setDaemon(true);
                return thread;
            });
            String bind = bindBoth();
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            https.createContext("/", StandInServer::dispatch);
            https.setExecutor(workers);
            http.createContext("/", StandInServer::dispatch);
            http.setExecutor(workers);
            System.setProperty("standin.bind", bind);
            writeHostsFile(bind);
            https.start();
            http.start();
            devices.start();
            System.getProperties().put(OWNER, STOP);
        } catch (Exception e) {
            https = null;
            http = null;
            throw new IllegalStateException("stand-in server could not start: " + e, e);
        }
    }

    /**
     * Binds both listeners on the first loopback address (127.0.0.1, 127.0.0.2, ...) whose ports
     * are free, so that test JVMs running side by side on one machine each have their own.
     */
    private static String bindBoth() throws IOException {
        String fixed = System.getProperty("standin.bind");
        IOException last = null;
        for (int i = 1; i < 64; i++) {
            String bind = fixed != null ? fixed : "127.0.0." + i;
            try {
                https = HttpsServer.create(new InetSocketAddress(bind, intSetting("httpsPort", 443)), 64);
                try {
                    http = HttpServer.create(new InetSocketAddress(bind, intSetting("httpPort", 80)), 64);
                } catch (IOException e) {
                    https.stop(0);
                    throw e;
                }
                return bind;
            } catch (IOException e) {
                last = e;
                if (fixed != null) {
                    break;
                }
            }
        }
        throw last;
    }

    /**
     * Writes the JVM's hosts file (-Djdk.net.hosts.file) from stubs/services/hosts with the
     * address the listeners are bound on, where the two files differ.
     */
    private static void writeHostsFile(String bind) throws IOException {
        String target = System.getProperty("jdk.net.hosts.file");
        Path template = Paths.get(setting("hostsTemplate", "stubs/services/hosts"));
        if (target == null || Paths.get(target).toAbsolutePath().equals(template.toAbsolutePath())) {
            return;
        }
        String text = new String(Files.readAllBytes(template), StandardCharsets.UTF_8);
        Files.write(Paths.get(target), text.replace("127.0.0.1", bind).getBytes(StandardCharsets.UTF_8));
    }

    /** Stops both listeners (tests that want a fresh start call start() again). */
    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            workers.shutdownNow();
            DeviceStandIn.get().stop();
            https = null;
            http = null;
            HOSTS.clear();
            System.getProperties().remove(OWNER, STOP);
        }
    }

    /** Runs the stand-ins until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server listening: https " + intSetting("httpsPort", 443)
                + ", http " + intSetting("httpPort", 80) + ", hosts " + HOSTS.keySet());
        Thread.currentThread().join();
    }

    public static synchronized String setting(String key, String fallback) {
        String fromProperty = System.getProperty("standin." + key);
        if (fromProperty != null) {
            return fromProperty;
        }
        if (settings == null) {
            settings = new Properties();
            Path file = Paths.get(System.getProperty("standin.config", "stubs/services/standin.properties"));
            if (Files.isRegularFile(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    settings.load(reader);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
        }
        return settings.getProperty(key, fallback);
    }

    public static int intSetting(String key, int fallback) {
        return Integer.parseInt(setting(key, String.valueOf(fallback)).trim());
    }

    /** The key store that also serves as the trust store: the setting, the trust store, or the file beside this code. */
    private static SSLContext tlsContext() throws Exception {
        String path = setting("keystore", System.getProperty("javax.net.ssl.trustStore",
                "stubs/services/standin-tls.p12"));
        char[] password = setting("keystorePassword",
                System.getProperty("javax.net.ssl.trustStorePassword", "standin")).toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Http.Reply reply;
        try {
            Http.Request request = Http.read(exchange);
            Handler handler = HOSTS.get(request.host.toLowerCase(Locale.ROOT));
            if (handler == null) {
                reply = Http.text(421, "text/plain", "no stand-in for host " + request.host);
            } else {
                reply = handler.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Http.text(500, "text/plain", "stand-in failure: " + e);
        }
        Http.write(exchange, reply);
    }
}
