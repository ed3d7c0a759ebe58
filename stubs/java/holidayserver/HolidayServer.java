// Stand-in for the holiday API servers events-primary.example and events-backup.example (not the real service).
// GET .../events?country=XX on either host name answers that country's holidays from a JSON data file
// (stubs/holidays.json: {"US": [{"title": "...", "date": "yyyy-MM-dd"}, ...], ...}); [] for an unknown country,
// 400 without country, 503 on a host set failing. TLS: a self-signed certificate for both names, made by keytool.
package holidayserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class HolidayServer implements AutoCloseable {
    public static final String PASSWORD = "holiday-stub";
    public static final String PRIMARY_HOST = "events-primary.example", BACKUP_HOST = "events-backup.example";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, String> answers = new HashMap<>(); // country code -> JSON array
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private HttpsServer server;
    private Path trustStore;

    /** Makes key, certificate and trust store in workDir (once), reads dataFile, listens on 127.0.0.1:port (0: any free). */
    public static HolidayServer start(Path workDir, Path dataFile, int port) throws Exception {
        HolidayServer s = new HolidayServer();
        Map<?, ?> countries = GSON.fromJson(Files.readString(dataFile), Map.class);
        countries.forEach((country, days) -> {
            if (!(days instanceof List<?> list)) return; // e.g. "_comment"
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : list) {
                Map<?, ?> day = (Map<?, ?>) o;
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("title", day.get("title"));
                answer.put("date", day.get("date"));
                out.add(answer);
            }
            s.answers.put(((String) country).toUpperCase(Locale.ROOT), GSON.toJson(out));
        });

        Path dir = Files.createDirectories(workDir.toAbsolutePath());
        Path keys = dir.resolve("server.p12"), pem = dir.resolve("server.pem"), trust = dir.resolve("truststore.p12");
        if (!Files.exists(keys) || !Files.exists(pem) || !Files.exists(trust)) { // else reuse: clients keep trusting it
            for (Path p : List.of(keys, pem, trust)) Files.deleteIfExists(p);
            keytool("-genkeypair", "-keystore", keys, "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=" + PRIMARY_HOST,
                    "-ext", "SAN=dns:" + PRIMARY_HOST + ",dns:" + BACKUP_HOST);
            keytool("-exportcert", "-keystore", keys, "-rfc", "-file", pem);
            keytool("-importcert", "-keystore", trust, "-noprompt", "-file", pem);
        }
        s.trustStore = trust;

        KeyStore ks = KeyStore.getInstance(keys.toFile(), PASSWORD.toCharArray());
        // SunJSSE by name: Robolectric puts Conscrypt first, and with it first SunJSSE's one-time set-up fails
        // ("unhandled field ECFieldF2m"), so that set-up (first SSLEngine) runs with providers ahead of SUN set aside.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        List<Provider> ahead = new ArrayList<>();
        for (Provider p : Security.getProviders()) { if (p.getName().equals("SUN")) break; ahead.add(p); }
        ahead.forEach(p -> Security.removeProvider(p.getName()));
        try { tls.createSSLEngine(); }
        finally { for (int k = 0; k < ahead.size(); k++) Security.insertProviderAt(ahead.get(k), k + 1); }

        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        s.server = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    /** host PRIMARY_HOST or BACKUP_HOST: while fail is true it answers 503 to everything. */
    public void setFailing(String host, boolean fail) {
        String h = host.toLowerCase(Locale.ROOT);
        if (!h.equals(PRIMARY_HOST) && !h.equals(BACKUP_HOST)) throw new IllegalArgumentException("unknown host " + host);
        if (fail) failing.add(h); else failing.remove(h);
    }

    /** PKCS12 trust store holding only this server's certificate, password PASSWORD (server.pem beside it). */
    public Path trustStore() { return trustStore; }

    @Override
    public void close() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = Objects.toString(ex.getRequestHeaders().getFirst("Host"), "")
                    .replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String country = null, query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("country=")) country = URLDecoder.decode(pair.substring(8), UTF_8).trim();
            }
            int status = 200;
            String body;
            if (!host.equals(PRIMARY_HOST) && !host.equals(BACKUP_HOST)) { status = 404; body = "unknown host " + host; }
            else if (failing.contains(host)) { status = 503; body = "unavailable (stand-in set failing)"; }
            else if (!ex.getRequestMethod().equals("GET")) { status = 405; body = "GET only"; }
            else if (!ex.getRequestURI().getPath().endsWith("/events")) { status = 404; body = "no such path"; }
            else if (country == null || country.isEmpty()) { status = 400; body = "missing country"; }
            else body = answers.getOrDefault(country.toUpperCase(Locale.ROOT), "[]");
            if (status != 200) body = GSON.toJson(Map.of("error", body));
            System.out.println("holiday-stub: " + ex.getRequestMethod() + " " + host + ex.getRequestURI() + " -> " + status);
            byte[] bytes = body.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    private static void keytool(Object... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool",
                "-alias", "server", "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD));
        for (Object arg : args) cmd.add(arg.toString());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + cmd + "\n" + output);
    }

    /** Run by hand from the project folder (see README): [--fail-primary] [--fail-backup] */
    public static void main(String[] args) throws Exception {
        List<String> a = List.of(args);
        int port = 443;
        HolidayServer s = start(Path.of("target/holiday-stub"), Path.of("stubs/holidays.json"), port);
        s.setFailing(PRIMARY_HOST, a.contains("--fail-primary"));
        s.setFailing(BACKUP_HOST, a.contains("--fail-backup"));
        Runtime.getRuntime().addShutdownHook(new Thread(s::close));
        System.out.println("holiday stand-in on https://127.0.0.1:" + port + ", failing: " + s.failing);
        System.out.println("client JVM flags: -Djdk.net.hosts.file=" + Path.of("stubs/hosts").toAbsolutePath()
                + " -Djavax.net.ssl.trustStore=" + s.trustStore() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
    }
}
