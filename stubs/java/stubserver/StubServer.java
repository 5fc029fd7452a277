// Stands in for the app's backend server: an HTTP server on a free loopback port answering every app.api.ApiService
// call. Users, sessions, likes and reports live in memory; content comes from stubserver/data.json, files from
// stubserver/files/. Every answer is the envelope {"code":0,"msg":"ok","data":...}. Orders are never paid.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final int PAGE_SIZE = 4;
    static final Gson GSON = new Gson();
    static String base;
    static JsonObject data;
    /** Reports received, by key (e.g. "view:1:p1", "download:p1:3:0"). */
    public static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> items = new LinkedHashMap<>();  // "type:id" -> media (type 0/1) or ring (2)
    static final Map<String, JsonObject> users = new HashMap<>();        // userId -> user
    static final Map<String, String> logins = new HashMap<>();           // "device:x" / "phone:x" / "wx:x" -> userId
    static final Map<String, String> sessions = new HashMap<>();         // authorization -> userId
    static final Map<String, Set<String>> likes = new HashMap<>();       // userId -> liked "type:id"
    static final Map<String, byte[]> uploads = new HashMap<>();

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts the server once, sets the System property "wallpaper.server" and returns the base URL. */
    public static synchronized String ensureStarted() {
        if (base == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
                data = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (JsonElement e : data.getAsJsonArray("media")) {
                JsonObject m = e.getAsJsonObject();
                m.addProperty("mediaType", m.get("type").getAsInt());
                if (!m.has("layoutType")) m.addProperty("layoutType", 0);
                m.addProperty("imgUrl", base + "files/" + m.get("img").getAsString());
                m.addProperty("movUrl", m.has("mov") ? base + "files/" + m.get("mov").getAsString() : "");
                items.put(m.get("type").getAsInt() + ":" + m.get("id").getAsString(), m);
            }
            for (JsonElement e : data.getAsJsonArray("rings")) {
                JsonObject r = e.getAsJsonObject();
                r.addProperty("audioUrl", base + "files/" + r.get("audio").getAsString());
                items.put("2:" + r.get("id").getAsString(), r);
            }
        }
        System.setProperty("wallpaper.server", base);
        return base;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(ensureStarted());
        Thread.currentThread().join();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(params(new String(body, UTF_8)));
            }
            JsonObject env = new JsonObject();
            try {
                JsonElement result;
                synchronized (StubServer.class) {
                    result = answer(path, p, ex.getRequestHeaders().getFirst("Authorization"), body);
                }
                env.addProperty("code", 0);
                env.addProperty("msg", "ok");
                env.add("data", result);
            } catch (Fail f) {
                env.addProperty("code", f.code);
                env.addProperty("msg", f.getMessage());
            }
            reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(UTF_8));
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    static JsonElement answer(String path, Map<String, String> p, String auth, byte[] body) {
        String me = auth == null ? null : sessions.get(auth);
        switch (path) {
            case "api/config":
                return data.get("config");
            case "api/login/visitor":
                return login("device:" + need(p, "deviceId"), null);
            case "api/login":
                if ("1".equals(p.get("type"))) return login("wx:" + need(p, "code"), null);
                return login("phone:" + need(p, "code"), p.get("code"));
            case "api/user/info": {
                String idOrToken = need(p, "id");
                String uid = sessions.containsKey(idOrToken) ? sessions.get(idOrToken) : idOrToken;
                JsonObject u = users.get(uid);
                if (u == null) throw new Fail(404, "用户不存在");
                JsonObject r = u.deepCopy();
                r.addProperty("token", sessions.containsKey(idOrToken) ? idOrToken : uid.equals(me) ? auth : "");
                return r;
            }
            case "api/logout": {
                String token = p.containsKey("token") && sessions.containsKey(p.get("token")) ? p.get("token") : auth;
                if (token == null || sessions.remove(token) == null) throw new Fail(401, "未登录");
                return null;
            }
            case "api/user/bindPhone": {
                user(me);
                String phone = need(p, "phone");
                String owner = logins.get("phone:" + phone);
                if (owner != null && !owner.equals(me)) throw new Fail(409, "该手机号已绑定其他账号");
                JsonObject u = users.get(me);
                u.addProperty("phoneNum", phone);
                u.addProperty("visitor", false);
                logins.put("phone:" + phone, me);
                return session(auth, me);
            }
            case "api/like": {
                String key = need(p, "type") + ":" + need(p, "id");
                if (!items.containsKey(key)) throw new Fail(404, "内容不存在");
                Set<String> set = likes.computeIfAbsent(user(me), k -> new LinkedHashSet<>());
                if ("true".equals(p.get("like"))) set.add(key); else set.remove(key);
                return null;
            }
            case "api/media/list":
            case "api/media/collect":
            case "api/ring/list":
            case "api/ring/collect": {
                int type = path.startsWith("api/ring") ? 2 : num(p, "mediaType") == 0 ? 0 : 1;
                int category = num(p, "category");
                String keyword = p.containsKey("keyword") ? p.get("keyword") : "";
                boolean collect = path.endsWith("collect");
                if (collect) user(me);
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<String, JsonObject> e : items.entrySet()) {
                    JsonObject m = e.getValue();
                    if (!e.getKey().startsWith(type + ":")) continue;
                    if (collect ? liked(me, e.getKey()) : (category == 0 || m.get("category").getAsInt() == category)
                            && (type < 2 || m.get("title").getAsString().contains(keyword) || m.get("singer").getAsString().contains(keyword))) {
                        list.add(m);
                    }
                }
                return page(list, num(p, "page"), type == 0 ? "videoList" : type == 1 ? "photoList" : "musicList", me, type);
            }
            case "api/report": {
                StringBuilder key = new StringBuilder(need(p, "event"));
                if (p.containsKey("a")) key.append(':').append(p.get("a"));
                if (p.containsKey("b")) key.append(':').append(p.get("b"));
                counts.merge(key.toString(), 1, Integer::sum);
                return null;
            }
            case "api/barrage": {
                JsonArray a = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("barrage")) {
                    JsonObject o = new JsonObject();
                    o.add("content", e);
                    a.add(o);
                }
                return a;
            }
            case "api/vip/packages":
                return data.get("packages");
            case "api/order/create":
                return createOrder(user(me), num(p, "packageId"));
            case "api/upload": {
                String key = "upload-" + (uploads.size() + 1) + "-" + need(p, "name");
                uploads.put(key, body);
                return GSON.toJsonTree(base + "files/" + key);
            }
            case "api/share":
                return GSON.toJsonTree(data.get("share").getAsString() + base);
            case "api/alipay/auth": {
                String info = "app_id=" + data.get("alipayAppId").getAsString() + "&target_id=" + uuid();
                return GSON.toJsonTree(info + "&sign=" + md5(info));
            }
            default:
                throw new Fail(404, "no such api: " + path);
        }
    }

    static JsonObject login(String key, String phone) {
        String id = logins.get(key);
        if (id == null) {
            id = "u" + (users.size() + 1);
            JsonObject u = new JsonObject();
            u.addProperty("userId", id);
            u.addProperty("nickName", "用户" + id);
            u.addProperty("headImg", base + "files/head.png");
            u.addProperty("phoneNum", phone == null ? "" : phone);
            u.addProperty("memberStatus", "0");
            u.addProperty("memberEnd", 0L);
            u.addProperty("visitor", key.startsWith("device:"));
            users.put(id, u);
            logins.put(key, id);
        }
        String token = uuid();
        sessions.put(token, id);
        return session(token, id);
    }

    static JsonObject session(String token, String userId) {
        JsonObject r = new JsonObject();
        r.addProperty("authorization", token);
        r.addProperty("userId", userId);
        return r;
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static JsonObject createOrder(String uid, int packageId) {
        JsonObject pkg = null;
        for (JsonElement e : data.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == packageId) pkg = e.getAsJsonObject();
        }
        if (pkg == null) throw new Fail(404, "套餐不存在");
        String no = "o" + uuid();
        JsonObject r = new JsonObject();
        r.addProperty("appid", data.get("wxAppId").getAsString());
        r.addProperty("partnerid", uid);
        r.addProperty("prepayid", no);
        r.addProperty("noncestr", uuid());
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.addProperty("package", "Sign=WXPay");
        r.addProperty("sign", md5(r.toString()));
        r.addProperty("orderString", "app_id=" + data.get("alipayAppId").getAsString() + "&out_trade_no=" + no
                + "&total_amount=" + pkg.get("price").getAsString() + "&subject=" + pkg.get("name").getAsString());
        return r;
    }

    static JsonObject page(List<JsonObject> all, int page, String listName, String me, int type) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            JsonObject o = all.get(i).deepCopy();
            o.addProperty("like", liked(me, type + ":" + o.get("id").getAsString()));
            a.add(o);
        }
        JsonObject r = new JsonObject();
        r.add(listName, a);
        r.addProperty("lastPage", from + PAGE_SIZE >= all.size());
        return r;
    }

    static boolean liked(String uid, String key) {
        return uid != null && likes.containsKey(uid) && likes.get(uid).contains(key);
    }

    static String user(String uid) {
        if (uid == null) throw new Fail(401, "请先登录");
        return uid;
    }

    static String need(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数 " + name);
        return v;
    }

    static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (StubServer.class) {
            bytes = uploads.get(name);
        }
        if (bytes == null && !name.contains("/") && !name.contains("..")) {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/files/" + name)) {
                if (in != null) bytes = in.readAllBytes();
            }
        }
        if (bytes == null) {
            reply(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        reply(ex, 200, type, bytes);
    }

    static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
