/*
 * Stand-in for the app's own backend (doctor API, search, uploads, mall, logistics, cabinet,
 * knowledge base), which can't be had. It is not part of the app: tests and the start command
 * run it beside the app on this machine. One small HTTP server a host (ports chosen by the
 * system), state kept in memory and seeded from seed.json. start() sets the system property
 * "stub.server" ("host=http://127.0.0.1:port,...", "*" for every other host) that points the
 * app's base URLs at it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {

    /** Hosts of the app's base URLs that get a server of their own. */
    public static final String[] HOSTS = {"docapi.doctorapp.example", "search.doctorapp.example",
            "uploads.doctorapp.example", "mall.doctorapp.example", "addmall.doctorapp.example",
            "logistics.doctorapp.example", "cabinet.doctorapp.example", "mob.doctorapp.example",
            "api.tcmbrain.com", "yao.doctorapp.example", EsignStub.HOST};

    /** A request as the handlers see it. */
    public static class Request {
        public String method, path, host;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public byte[] body;

        public JsonObject json() {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A field of the JSON body, its name matched without regard to case. */
        public String field(String name) {
            for (Map.Entry<String, JsonElement> e : json().entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                    return e.getValue().getAsString();
                }
            }
            return null;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** The app's request signature: the parts that Api signs with, in its order. */
    static final String APP_ID = "YOUR_APP_ID", APP_SECRET = "YOUR_APP_SECRET", APP_KEY = "YOUR_APP_KEY";

    public final Map<String, List<JsonObject>> store = new ConcurrentHashMap<>();
    /** Access tokens issued by the token call. */
    public final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    /** User tokens of logged-in doctors: token to mobile. */
    public final Map<String, String> userTokens = new ConcurrentHashMap<>();
    /** Verification codes sent: mobile to code. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The e-signature services' stand-in, served on its own host. */
    public EsignStub esign;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final Gson gson = new Gson();

    public BackendStub() {
        seed("seed.json");
        account();
        CasesEndpoints.register(this);
        ReadingEndpoints.register(this);
        PatientsEndpoints.register(this);
        PrescribingEndpoints.register(this);
        AccountEndpoints.register(this);
        OrdersEndpoints.register(this);
        esign = EsignStub.register(this);
    }

    /** Registers a handler for "METHOD /path" (path without a trailing slash; "*" matches one segment). */
    public void route(String key, Handler h) {
        routes.put(key, h);
    }

    public List<JsonObject> table(String name) {
        return store.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the rows of a seed file (beside this class: {"table": [rows]}) to the store. */
    public void seed(String file) {
        InputStream in = BackendStub.class.getResourceAsStream(file);
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    // ---- envelopes -------------------------------------------------------------------------

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "成功");
        o.add("data", new Gson().toJsonTree(data));
        return o;
    }

    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** One page of rows (pageIndex from 1) in the envelope, with the counts the app reads. */
    public static JsonObject page(List<JsonObject> rows, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        List<JsonObject> part = rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()));
        JsonObject o = ok(new ArrayList<>(part));
        o.addProperty("recordscount", rows.size());
        o.addProperty("pagescount", (rows.size() + pageSize - 1) / pageSize);
        return o;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The logged-in doctor of a signed request, or null when its headers don't check out. */
    public JsonObject signedDoctor(Request r) throws Exception {
        if (!signed(r)) {
            return null;
        }
        String mobile = userTokens.get(String.valueOf(r.header("usertoken")));
        return mobile == null ? null : find("doctors", "mobile", mobile);
    }

    /** Whether the request carries a token that this server issued and a valid signature. */
    public boolean signed(Request r) throws Exception {
        String token = r.header("accesstoken");
        if (token == null || !accessTokens.contains(token)) {
            return false;
        }
        String sign = md5("accesstoken=" + token + "&appid=" + APP_ID + "&appsecret=" + APP_SECRET
                + "&noncestr=" + r.header("noncestr") + "&timestamp=" + r.header("timestamp")
                + "&appkey=" + APP_KEY).toUpperCase();
        return sign.equals(r.header("sign"));
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    // ---- start and account -----------------------------------------------------------------

    private void account() {
        route("GET /api/system/Token", r -> {
            if (isEmpty(r.query.get("appid")) || isEmpty(r.query.get("appSecret"))) {
                return error(1, "appid或appSecret为空");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            accessTokens.add(token);
            JsonObject data = new JsonObject();
            data.addProperty("accesstoken", token);
            return ok(data);
        });
        route("GET /api/system/SendVerifyCode/*/*", r -> {
            if (!signed(r)) {
                return error(401, "签名错误");
            }
            String[] parts = r.path.split("/");
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            codes.put(parts[4], code);
            return ok("验证码已发送");
        });
        route("POST /api/doctor/login", r -> {
            if (!signed(r)) {
                return error(401, "签名错误");
            }
            JsonObject doctor = find("doctors", "mobile", String.valueOf(r.field("mobile")));
            if (doctor == null) {
                return error(1, "该手机号未注册");
            }
            if (!doctor.get("password").getAsString().equalsIgnoreCase(String.valueOf(r.field("password")))) {
                return error(1, "密码错误");
            }
            String userToken = UUID.randomUUID().toString().replace("-", "");
            userTokens.put(userToken, doctor.get("mobile").getAsString());
            JsonObject data = doctor.deepCopy();
            data.addProperty("usertoken", userToken);
            data.addProperty("talktoken", "talk-doc" + doctor.get("user_id").getAsString());
            return ok(data);
        });
        route("POST /api/doctor/logout", r -> {
            if (!signed(r)) {
                return error(401, "签名错误");
            }
            userTokens.remove(String.valueOf(r.header("usertoken")));
            return ok(null);
        });
        route("POST /api/doctor/register", r -> {
            if (!signed(r)) {
                return error(401, "签名错误");
            }
            String mobile = r.field("Mobile");
            if (isEmpty(mobile) || isEmpty(r.field("Password"))) {
                return error(1, "手机号和密码不能为空");
            }
            if (r.field("VerifyCode") == null || !r.field("VerifyCode").equals(codes.get(mobile))) {
                return error(1, "验证码错误");
            }
            if (find("doctors", "mobile", mobile) != null) {
                return error(1, "该手机号已注册");
            }
            JsonObject doctor = new JsonObject();
            int id = 10000;
            for (JsonObject d : table("doctors")) {
                id = Math.max(id, d.get("user_id").getAsInt());
            }
            doctor.addProperty("user_id", String.valueOf(id + 1));
            doctor.addProperty("mobile", mobile);
            doctor.addProperty("username", mobile);
            doctor.addProperty("password", r.field("Password"));
            doctor.addProperty("doctor_type", Integer.parseInt(r.field("DoctorType") == null ? "1" : r.field("DoctorType")));
            doctor.addProperty("is_auth", 0);
            // an invitation code is the inviting doctor's user_id (the link of his invitation carries it)
            JsonObject inviter = find("doctors", "user_id", String.valueOf(r.field("InviteCode")));
            if (inviter != null) {
                doctor.addProperty("invite_user_id", inviter.get("user_id").getAsString());
                doctor.addProperty("invite_time", AccountEndpoints.now());
            }
            table("doctors").add(doctor);
            codes.remove(mobile);
            JsonObject data = new JsonObject();
            data.addProperty("user_id", doctor.get("user_id").getAsString());
            return ok(data);
        });
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- serving ---------------------------------------------------------------------------

    /** Starts a server a host and sets the "stub.server" setting; returns its value. */
    public String start() throws IOException {
        StringBuilder setting = new StringBuilder();
        for (String host : HOSTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> serve(host, exchange));
            server.start();
            servers.add(server);
            if (setting.length() > 0) {
                setting.append(',');
            }
            setting.append(host).append("=http://127.0.0.1:").append(server.getAddress().getPort());
            if (host.equals(HOSTS[0])) {
                setting.append(",*=http://127.0.0.1:").append(server.getAddress().getPort());
            }
        }
        System.setProperty("stub.server", setting.toString());
        return setting.toString();
    }

    public void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        System.clearProperty("stub.server");
    }

    private void serve(String host, HttpExchange ex) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            Request r = new Request();
            r.host = host;
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    r.query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            r.body = readAll(ex.getRequestBody());
            String ctype = r.header("content-type");
            if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
                for (String kv : new String(r.body, StandardCharsets.UTF_8).split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                }
            }
            Handler h = match(r.method, r.path);
            Object result = h == null ? null : h.handle(r);
            if (h == null) {
                status = 404;
                reply = gson.toJson(error(404, "no such endpoint: " + r.method + " " + r.path)).getBytes(StandardCharsets.UTF_8);
            } else {
                reply = result instanceof byte[] ? (byte[]) result
                        : (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            reply = gson.toJson(error(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        boolean html = reply.length > 0 && reply[0] == '<';
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private Handler match(String method, String path) {
        String[] segs = path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            if (!key[0].equals(method)) {
                continue;
            }
            String[] pat = key[1].split("/");
            if (pat.length != segs.length) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < pat.length && same; i++) {
                same = pat[i].equals("*") || pat[i].equalsIgnoreCase(segs[i]);
            }
            if (same) {
                return e.getValue();
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone until stopped (prints the setting to pass to the app). */
    public static void main(String[] args) throws Exception {
        System.out.println("-Dstub.server=" + new BackendStub().start());
        Thread.currentThread().join();
    }
}
