/*
 * Stand-in for the app's API server, which cannot be had: a small HTTP server on loopback that
 * speaks the client's protocol (ApiClient / ApiResponseHelper). POST bodies are Base64 text
 * encrypted with the key in the X-Encrypt-Key header (AesCipherHelper) and signed in X-Sign
 * (EncryptUtils.sign); answers are {"error","data","msg"} JSON, encrypted under a fresh key header
 * when the request was. Every answer is computed from the request and the server's state.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.free.vpn.stub.server.ApiServer
 *        -Dexec.classpathScope=compile -Dvpn.api.port=8787   (0 = a free port; it prints its address)
 * and point the app at it with -Dvpn.api.base=http://localhost:PORT (ApiUrls' default is port 8787).
 * Tests call ApiServer.shared() in @BeforeClass.
 */
package com.free.vpn.stub.server;

import com.free.vpn.config.ApiUrls;
import com.free.vpn.crypto.AesCipherHelper;
import com.free.vpn.net.security.EncryptUtils;
import com.github.shadowsocks.report.api.ReportPaths;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {
    public static final String BASE_PROPERTY = "vpn.api.base";
    public static final String PORT_PROPERTY = "vpn.api.port";
    public static final String CONFIG_PROPERTY = "vpn.api.config";
    /** The signing key ApiClient passes to EncryptUtils.sign. */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    /** Server result codes: 1 bad request, 5 unknown user, 6 wrong token, 7 already reported. */
    static final int OK = 0, BAD_REQUEST = 1, USER_INVALID = 5, TOKEN_INVALID = 6, REPORTED = 7;

    private static ApiServer shared;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsByDevice = new HashMap<>();
    private final Map<String, Account> accountsByUid = new HashMap<>();
    private final Map<String, String> installChannels = new HashMap<>();
    private final List<JsonObject> connectRecords = new ArrayList<>();
    private final List<JsonObject> usageReports = new ArrayList<>();
    private final List<JsonObject> configQueries = new ArrayList<>();

    private static class Account {
        String uid;
        String token;
        /** Paid time end, epoch seconds; 0 = expired. */
        long expiry;
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on loopback; port 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    /**
     * One server per process for tests. Unless -Dvpn.api.base is set already, it starts on the port
     * of -Dvpn.api.port (default: a free one) and points -Dvpn.api.base at itself. If ApiUrls has
     * read another address already, it moves to the port ApiUrls names.
     */
    public static synchronized ApiServer shared() throws IOException {
        if (shared == null) {
            if (System.getProperty(BASE_PROPERTY) == null) {
                shared = start(Integer.getInteger(PORT_PROPERTY, 0));
                System.setProperty(BASE_PROPERTY, shared.getBaseUrl());
            }
            if (shared == null || !ApiUrls.BASE_URL.equals(shared.getBaseUrl())) {
                if (shared != null) shared.stop();
                shared = start(URI.create(ApiUrls.BASE_URL).getPort());
            }
        }
        return shared;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    /** Gives a user paid time up to the given epoch seconds (tests only). */
    public synchronized void setExpiry(String uid, long epochSeconds) {
        accountsByUid.get(uid).expiry = epochSeconds;
    }

    public synchronized List<JsonObject> getConnectRecords() {
        return new ArrayList<>(connectRecords);
    }

    public synchronized List<JsonObject> getUsageReports() {
        return new ArrayList<>(usageReports);
    }

    /** The query parameters of each cloud config request served. */
    public synchronized List<JsonObject> getConfigQueries() {
        return new ArrayList<>(configQueries);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            String key = ex.getRequestHeaders().getFirst(ApiUrls.encryptKeyHeaderName);
            JsonObject req;
            if (post) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                if (key != null) {
                    String sign = ex.getRequestHeaders().getFirst(ApiUrls.authHeaderName);
                    if (!EncryptUtils.sign(body, SIGN_KEY).equals(sign)) {
                        send(ex, 401, null, null);
                        return;
                    }
                    body = AesCipherHelper.decrypt(null, key, Base64.getMimeDecoder().decode(body));
                }
                req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            } else {
                req = query(ex.getRequestURI().getRawQuery());
            }
            JsonObject answer;
            synchronized (this) {
                answer = route(path, post, req);
            }
            if (answer == null) {
                send(ex, 404, null, null);
            } else {
                send(ex, 200, answer, key);
            }
        } catch (RuntimeException e) {
            send(ex, 400, null, null);
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String path, boolean post, JsonObject req) {
        if (!post && path.equals("/api/config/cloud")) return cloudConfig(req);
        if (!post) return null;
        switch (path) {
            case "/api/user/visitor":
                return visitorLogin(req);
            case "/api/user/vip":
                return vipStatus(req);
            case "/api/install/report":
                return installReport(req);
            case "/api/report/connect":
                return keep(connectRecords, req);
            case ReportPaths.USAGE:
                return keep(usageReports, req);
            default:
                return null;
        }
    }

    private JsonObject visitorLogin(JsonObject req) {
        String did = text(req, "did");
        if (did == null) return result(BAD_REQUEST, null, "did required");
        Account account = accountsByDevice.get(did);
        if (account == null) {
            account = new Account();
            account.uid = String.valueOf(100001 + accountsByUid.size());
            account.token = String.format("%032x", new java.math.BigInteger(128, random));
            accountsByDevice.put(did, account);
            accountsByUid.put(account.uid, account);
        }
        String cnl = installChannels.containsKey(did) ? installChannels.get(did) : channelOf(req);
        JsonObject profile = new JsonObject();
        profile.addProperty("cnl", cnl);
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.uid);
        data.addProperty("token", account.token);
        data.addProperty("cnl", cnl);
        data.add("profile", profile);
        return result(OK, data, "ok");
    }

    private JsonObject vipStatus(JsonObject req) {
        Account account = accountsByUid.get(String.valueOf(text(req, "uid")));
        if (account == null) return result(USER_INVALID, null, "user invalid");
        if (!account.token.equals(text(req, "token"))) return result(TOKEN_INVALID, null, "token invalid");
        JsonObject data = new JsonObject();
        data.addProperty("expiry", account.expiry);
        return result(OK, data, "ok");
    }

    private JsonObject cloudConfig(JsonObject req) {
        if (text(req, "pkg") == null) return result(BAD_REQUEST, null, "pkg required");
        configQueries.add(req);
        String file = System.getProperty(CONFIG_PROPERTY, "stubs/com/free/vpn/stub/server/cloud_config.json");
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return result(OK, JsonParser.parseString(json), "ok");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first report of a device fixes its channel; later ones get 7 and the same channel. */
    private JsonObject installReport(JsonObject req) {
        String did = text(req, "did");
        if (did == null) return result(BAD_REQUEST, null, "did required");
        int code = installChannels.containsKey(did) ? REPORTED : OK;
        if (code == OK) installChannels.put(did, channelOf(req));
        JsonObject data = new JsonObject();
        data.addProperty("cnl", installChannels.get(did));
        return result(code, data, code == OK ? "ok" : "already reported");
    }

    private JsonObject keep(List<JsonObject> store, JsonObject req) {
        store.add(req);
        JsonObject data = new JsonObject();
        data.addProperty("count", store.size());
        return result(OK, data, "ok");
    }

    /** The channel of a report: its utm_source (or one in a referrer text), else "organic". */
    private static String channelOf(JsonObject req) {
        String source = text(req, "utm_source");
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (source == null && e.getKey().contains("referrer") && e.getValue().isJsonPrimitive()) {
                source = text(query(e.getValue().getAsString()), "utm_source");
            }
        }
        return source == null ? "organic" : source.toLowerCase(Locale.ROOT);
    }

    private static String text(JsonObject obj, String name) {
        JsonElement e = obj.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject result(int code, JsonElement data, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("error", code);
        out.add("data", data);
        out.addProperty("msg", msg);
        return out;
    }

    private static JsonObject query(String raw) {
        JsonObject out = new JsonObject();
        if (raw == null) return out;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** Encrypts under a fresh key header when the request came encrypted. */
    private static void send(HttpExchange ex, int status, JsonObject answer, String requestKey)
            throws IOException {
        byte[] body = new byte[0];
        if (answer != null) {
            String json = new Gson().toJson(answer);
            if (requestKey != null) {
                String key = AesCipherHelper.randomString();
                ex.getResponseHeaders().set(ApiUrls.encryptKeyHeaderName, key);
                json = Base64.getEncoder().encodeToString(AesCipherHelper.encrypt(null, key, json));
            }
            body = json.getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 8787);
        ApiServer server = start(port);
        System.out.println("API server at " + server.getBaseUrl());
    }
}
