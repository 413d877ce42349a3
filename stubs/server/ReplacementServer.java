package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the music-score server, not available here): plain JSON over
 * HTTP on the loopback, with the JDK's HTTP server and Gson. Every API call answers HTTP 200 with
 * the envelope {code, message, timestamp, result} ("200" = success, else a message the app
 * shows), or HTTP 401 for a bad token on a real user's call. It also serves the files it hands out
 * (/files/NAME) and the H5 pages the app opens. Payment is not rebuilt: orders stay unpaid.
 */
public class ReplacementServer {

    static final String API = "/musicManage/mobile/interface";
    static final String TOKEN_HEADER = "X-Access-Token";
    static final String JSON = "application/json; charset=utf-8";

    /** An API call: its JSON body and the user it acts for. */
    static final class Call {
        final Store store;
        final JsonObject body;
        final Store.User user;
        /** The parts of a multipart call, else empty. */
        final List<Part> parts;

        Call(Store store, JsonObject body, Store.User user, List<Part> parts) {
            this.store = store;
            this.body = body;
            this.user = user;
            this.parts = parts;
        }

        /** A body value as a String, or null. */
        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A body value that must not be empty. */
        String need(String key, String message) {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) throw new Fail(message);
            return v.trim();
        }

        Store.User needUser() {
            if (user == null) throw new Fail("请先登录");
            return user;
        }

        int num(String key, int def) {
            try {
                int v = Integer.parseInt(str(key));
                return v > 0 ? v : def;
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** One 1-based page of the list: records, total, size, current, pages. */
        Map<String, Object> page(List<?> all) {
            int size = num("pageSize", 10), current = num("pageNo", 1);
            int from = Math.min(all.size(), (current - 1) * size), to = Math.min(all.size(), from + size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("records", new ArrayList<>(all.subList(from, to)));
            page.put("total", String.valueOf(all.size()));
            page.put("size", String.valueOf(size));
            page.put("current", String.valueOf(current));
            page.put("pages", String.valueOf((all.size() + size - 1) / size));
            return page;
        }
    }

    interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** A refused call: its code and the message the app shows. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String message) {
            this("500", message);
        }

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Answered by a handler that has its own message for a success. */
    static final class Done {
        final String message;
        final Object result;

        Done(String message, Object result) {
            this.message = message;
            this.result = result;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    /** Calls that need no token: sign-in, SMS codes and the token refresh. */
    private final Map<String, Handler> openRoutes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = Store.load(getBaseUrl());
        UserApi.register(this);
        BusinessApi.register(this);
        CommonApi.register(this);
        PayApi.register(this);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the loopback; port 0 takes a free port. */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public Store getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    void route(String path, Handler handler) {
        routes.put(API + path, handler);
    }

    void open(String path, Handler handler) {
        openRoutes.put(API + path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith(API + "/page/")) {
                String html;
                synchronized (store) {
                    html = CommonApi.page(store, path.substring((API + "/page/").length()), query(ex).get("id"));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? CommonApi.html("内容不存在", "<p>内容不存在或已删除。</p>") : html).getBytes(StandardCharsets.UTF_8));
            } else {
                serveApi(ex, path);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        boolean isOpen = openRoutes.containsKey(path);
        Handler handler = isOpen ? openRoutes.get(path) : routes.get(path);
        if (handler == null) {
            sendJson(ex, 404, envelope("404", "接口不存在：" + path, null));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        if (type == null || !type.startsWith("multipart/")) {
            try {
                JsonElement e = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e != null && e.isJsonObject()) body = e.getAsJsonObject();
            } catch (RuntimeException e) {
                sendJson(ex, 200, envelope("400", "请求数据格式错误", null));
                return;
            }
        }
        byte[] json;
        boolean expired;
        synchronized (store) {
            Map<String, Object> env = answer(ex, handler, isOpen, body, type, raw);
            expired = "401".equals(env.get("code"));
            json = Store.OUT.toJson(env).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, expired ? 401 : 200, JSON, json);
    }

    /**
     * Checks the token and runs the handler. A call naming a real user (userId or feedbackUserId)
     * needs that user's token; any other call takes no token, "guest" or a valid one.
     */
    private Map<String, Object> answer(HttpExchange ex, Handler handler, boolean isOpen, JsonObject body,
                                       String type, byte[] raw) throws IOException {
        String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        Store.User byToken = store.userByToken(token);
        String userId = body.has("userId") ? str(body, "userId") : str(body, "feedbackUserId");
        boolean named = userId != null && !userId.isEmpty() && !"guest".equals(userId);
        boolean guestToken = token == null || token.isEmpty() || "guest".equals(token);
        if (!isOpen && (named ? byToken == null || !byToken.id.equals(userId) : !guestToken && byToken == null)) {
            return envelope("401", "登录已失效，请重新登录", null);
        }
        Store.User user = isOpen || "guest".equals(userId) ? null : byToken;
        boolean isMultipart = type != null && type.startsWith("multipart/");
        try {
            Object answer = handler.handle(new Call(store, body, user, isMultipart ? multipart(type, raw) : new ArrayList<>()));
            return answer instanceof Done ? envelope("200", ((Done) answer).message, ((Done) answer).result)
                    : envelope("200", "操作成功", answer);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    static final class Part {
        String name, fileName, contentType;
        byte[] data;
    }

    /** Splits a multipart/form-data body on its boundary. */
    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int end = Math.max(headEnd + 4, next - 2);
            part.data = Arrays.copyOfRange(body, headEnd + 4, end);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String item : header.split(";")) {
            String[] kv = item.trim().split("=", 2);
            if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(key)) return kv[1].trim().replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Sends a stored file, whole or the byte range asked for. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload file;
        synchronized (store) {
            file = store.file(URLDecoder.decode(name, "UTF-8"));
        }
        if (file == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = file.data;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + Store.md5(data) + "\"");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] r = range.substring(6).split("-", -1);
            int from = r[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            int to = r[0].isEmpty() || r[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(r[1]));
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, file.contentType, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            send(ex, 206, file.contentType, Arrays.copyOfRange(data, from, to + 1));
        } else {
            send(ex, 200, file.contentType, data);
        }
    }

    private static Map<String, Object> envelope(String code, String message, Object result) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("message", message);
        env.put("timestamp", String.valueOf(System.currentTimeMillis()));
        env.put("result", result);
        return env;
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, JSON, Store.OUT.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        return q;
    }

    /** Runs the server: port from the first argument, else 8002. */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8002);
        System.out.println("Replacement server at " + server.getBaseUrl());
        for (Store.User u : server.getStore().users) {
            if (u.password != null) {
                System.out.println("Seed user: " + u.loginName + " / " + u.password + " (phone " + u.registerPhone + ")");
            }
        }
    }
}
