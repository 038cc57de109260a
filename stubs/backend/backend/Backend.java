// Stand-in for the app's servers (backend stand-in): starts and stops the HTTP API server (port 80, and 443
// with a self-signed certificate), the room-chat socket server and the in-memory state, in the caller's JVM.
// Host names reach this machine through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves every request on both HTTP and HTTPS through one handler that parses query, form and
 * multipart parameters, records the request under its path, and picks a handler by exact path
 * before trying prefixes. When no handler matches, the path is looked up among the state's images;
 * otherwise the reply's type selects the response type, and a null reply gives 404. start()
 * creates a fresh State before registering routes and the chat server, so handlers see that state.
 * The TLS key pair is made once per JVM with keytool and reused by later starts and by
 * installTrust().
 */
public final class Backend {

    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    /** The room-chat TCP port on 127.0.0.1, named by the /loginserver/distribute replies. */
    public static final int CHAT_PORT = 9527;
    public static final String CHAT_HOST = "127.0.0.1";
    private static final char[] PASS = "changeit".toCharArray();

    /** One route: builds a reply (Map/List = JSON, {@link Text} = plain text, byte[] = a file, null = 404) from the request. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A plain-text reply (the URS passport answers in lines, not JSON). */
    public static final class Text {
        final String body;

        public Text(String body) {
            this.body = body;
        }
    }

    /** One HTTP request: method, host, path, whether it came over TLS and the merged query, form and multipart parameters. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final boolean secure;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, String host, String path, boolean secure) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.secure = secure;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? null : v.trim();
        }

        public String p(String name, String def) {
            String v = p(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Handler> PREFIX_ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Request> LAST = new ConcurrentHashMap<>();
    private static State state;
    private static HttpServer http;
    private static HttpsServer https;
    private static ChatServer chat;
    private static ExecutorService pool;
    private static Path tlsDir;

    private Backend() {
    }

    /** Adds (or replaces) the handler of an exact path. */
    public static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    /** Adds a handler for every path that starts with prefix (paths carrying an id, e.g. /getAnchorCDNPullUrl/5001). */
    public static void routePrefix(String prefix, Handler h) {
        PREFIX_ROUTES.put(prefix, h);
    }

    /** The last request served on path since start (null if none), for tests that check how the app sent it. */
    public static Request last(String path) {
        return LAST.get(path);
    }

    static synchronized ChatServer chat() {
        return chat;
    }

    public static synchronized State state() {
        return state;
    }

    /** Starts everything with a fresh state; a second call while running does nothing. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            state = new State();
            LAST.clear();
            Routes.register();
            Passport.register();
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(HTTP_PORT), 64);
            http.createContext("/", Backend::serve);
            http.setExecutor(pool);
            https = HttpsServer.create(new InetSocketAddress(HTTPS_PORT), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
            https.createContext("/", Backend::serve);
            https.setExecutor(pool);
            chat = new ChatServer(state);
            chat.start(CHAT_HOST, CHAT_PORT);
            PushGateway.restart();
            http.start();
            https.start();
            installTrust();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("backend stand-in failed to start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (chat != null) {
            chat.stop();
        }
        PushGateway.stopCurrent();
        if (pool != null) {
            pool.shutdownNow();
        }
        http = null;
        https = null;
        chat = null;
        pool = null;
    }

    /**
     * Makes this JVM trust the stand-in's certificate (and only it): the javax.net.ssl.trustStore properties
     * for contexts made later, the default SSLContext and the HttpsURLConnection default for the rest.
     */
    public static synchronized void installTrust() throws Exception {
        serverTls();
        File trust = tlsDir.resolve("trust.p12").toFile();
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trust)) {
            ts.load(in, PASS);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    /** The server's TLS context; the key pair is made once per JVM with keytool, named for every mapped host. */
    private static SSLContext serverTls() throws Exception {
        if (tlsDir == null) {
            Path dir = Files.createTempDirectory("backend-tls");
            File ks = dir.resolve("server.p12").toFile();
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
            for (String h : mappedHosts()) {
                san.append(",dns:").append(h);
            }
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(),
                    "-keystore", ks.getAbsolutePath(), "-storetype", "PKCS12", "-storepass", new String(PASS),
                    "-keypass", new String(PASS)).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool: " + out);
            }
            KeyStore k = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                k.load(in, PASS);
            }
            KeyStore t = KeyStore.getInstance("PKCS12");
            t.load(null, PASS);
            t.setCertificateEntry("backend", k.getCertificate("backend"));
            try (OutputStream o = new FileOutputStream(dir.resolve("trust.p12").toFile())) {
                t.store(o, PASS);
            }
            tlsDir = dir;
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(tlsDir.resolve("server.p12").toFile())) {
            k.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, PASS);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** The host names of the hosts file the JVM reads (-Djdk.net.hosts.file), else of stubs/hosts. */
    static List<String> mappedHosts() throws Exception {
        String file = System.getProperty("jdk.net.hosts.file", "stubs/hosts");
        List<String> hosts = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file))) {
            String l = line.replaceAll("#.*", "").trim();
            String[] parts = l.split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                if (!parts[i].equals("localhost")) {
                    hosts.add(parts[i]);
                }
            }
        }
        return hosts;
    }

    private static void serve(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            Request r = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), ex instanceof HttpsExchange);
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0 && (type == null || !type.contains("json"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            LAST.put(r.path, r);
            Handler h = ROUTES.get(r.path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : PREFIX_ROUTES.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        h = e.getValue();
                    }
                }
            }
            Object reply = h == null ? null : h.handle(r);
            byte[] image = h == null ? state.images.get(r.path) : null;
            if (image != null) {
                send(ex, 200, r.path.endsWith(".png") ? "image/png" : "image/jpeg", image);
            } else if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not served: " + r.path);
            } else if (reply instanceof Text) {
                String text = ((Text) reply).body;
                send(ex, 200, (text.startsWith("<!DOCTYPE html>") ? "text/html" : "text/plain") + "; charset=utf-8", text);
            } else if (reply instanceof byte[]) {
                String guessed = java.net.URLConnection.guessContentTypeFromName(r.path);
                send(ex, 200, guessed == null ? "image/png" : guessed, (byte[]) reply);
            } else {
                send(ex, 200, "application/json; charset=utf-8", Json.write(reply));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws Exception {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static void parseForm(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts become parameters; file parts become parameters holding the file name, with their bytes in files. */
    private static void parseMultipart(byte[] body, String type, Request r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.params.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                r.files.put(name, bytes);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Runs the stand-in on its own until killed: java -Djdk.net.hosts.file=stubs/hosts backend.Backend */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in: http " + HTTP_PORT + ", https " + HTTPS_PORT + ", chat "
                + CHAT_HOST + ":" + CHAT_PORT);
        Thread.currentThread().join();
    }
}
