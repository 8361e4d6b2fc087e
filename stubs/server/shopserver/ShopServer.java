/*
 * Stand-in for the shop's HTTP server (qdfm_app), which can't be had here. Plain Java on
 * com.sun.net.httpserver + Gson, state in memory seeded from stubs/server/seed.json. It serves the
 * paths of the app's net/Api.java under /qdfm_app/api/, the .htm pages the web views load, the
 * captcha image, uploads and /sim/getacptn (the UnionPay test TN). Every answer is the app's
 * BaseResponse envelope {code, message, data}; the user is named by the "token" header.
 * Run alone: java ... shopserver.ShopServer [port]  (default 8090, the app's default SERVER_ROOT).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShopServer {
    public static final String API = "/qdfm_app/api/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The protocol's shared key (the app's AESUtils.KEY). */
    static final String AES_KEY = "fumamall20261217";

    /** A route: answers the data of the envelope, or throws ApiError. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A non-success answer: its code and message reach the app's RxSubscriber._onError. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw answer (page, image, file) sent as it is, without the envelope. */
    public static class Raw {
        final String type;
        final byte[] body;
        /** The HTTP status it is sent with. */
        int status = 200;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public static Raw html(String html) {
            return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    /** Routes for every path under a prefix (e.g. "files/"), tried when no exact route matches. */
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    /** Stored files (uploads), served by name under files/: name -> bytes. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    public final Store store;

    public ShopServer(int port) throws IOException {
        store = Store.seeded();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        Routes.registerAll(this);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in shop server on " + server.root());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's root URL, what the app's AppConfig.SERVER_ROOT is pointed at. */
    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a path under /qdfm_app/api/ (e.g. "v1/version/getLastVersion.ns"). */
    public void route(String path, Route route) {
        routes.put(API + path, route);
    }

    /** Registers every path under /qdfm_app/api/ + prefix that has no exact route (e.g. "files/"). */
    public void prefixRoute(String prefix, Route route) {
        prefixRoutes.put(API + prefix, route);
    }

    /** Registers a path from the root (e.g. "sim/getacptn"). */
    public void rootRoute(String path, Route route) {
        routes.put("/" + path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Req req = new Req(this, exchange);
            Route route = routes.get(exchange.getRequestURI().getPath());
            for (Map.Entry<String, Route> prefix : prefixRoutes.entrySet()) {
                if (route == null && req.path.startsWith(prefix.getKey())) {
                    route = prefix.getValue();
                }
            }
            if (route == null) {
                throw new ApiError("404", "接口不存在: " + exchange.getRequestURI().getPath());
            }
            synchronized (store) {
                answer = envelope("200", "成功", route.handle(req));
            }
        } catch (ApiError e) {
            answer = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope("500", "服务器错误: " + e, null);
        }
        byte[] body;
        String type;
        int status = answer instanceof Raw ? ((Raw) answer).status : 200;
        if (answer instanceof Raw) {
            body = ((Raw) answer).body;
            type = ((Raw) answer).type;
        } else {
            // seed values name the server's own address as {root}/
            body = GSON.toJson(answer).replace("{root}/", root()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object envelope(String code, String message, Object data) {
        if (data instanceof Raw) {
            return data;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    /** AES/ECB/PKCS5Padding with the shared key, Base64 without wraps: the `_data` encoding. */
    public static String encode(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError("400", "数据解析失败");
        }
    }

    /** One request: its form fields (query and urlencoded body), uploaded parts and the user. */
    public static class Req {
        final ShopServer server;
        public final String method;
        /** The request path, e.g. "/qdfm_app/api/files/a.png". */
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** Uploaded files of a multipart body: field name -> bytes (the last of a name wins). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final String token;

        Req(ShopServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            token = exchange.getRequestHeaders().getFirst("token");
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                int nameAt = headers.indexOf("name=\"");
                if (nameAt < 0) {
                    continue;
                }
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        public String get(String name) {
            return params.get(name);
        }

        /** A required field; missing or empty -> "400". */
        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("400", "缺少参数" + name);
            }
            return value;
        }

        public int getInt(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        }

        /** The AES-decoded JSON of the `_data` field. */
        public JsonObject data() {
            return GSON.fromJson(decode(need("_data")), JsonObject.class);
        }

        public <T> T data(Class<T> type) {
            return GSON.fromJson(decode(need("_data")), type);
        }

        /** The logged-in user named by the token header; none -> "401". */
        public Store.User user() {
            Store.User user = server.store.userByToken(token);
            if (user == null) {
                throw new ApiError("401", "请先登录");
            }
            return user;
        }

        /** The user if the token names one, else null (for endpoints open to everyone). */
        public Store.User userOrNull() {
            return server.store.userByToken(token);
        }
    }

    /** A JSON tree of any bean, for answers assembled from seed objects. */
    public static JsonElement tree(Object o) {
        return GSON.toJsonTree(o);
    }
}
