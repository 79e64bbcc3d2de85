package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend server, which cannot be had here: the RPC endpoint (POST /rpc, form fields
 * method/service/request) and the image host (POST /upload of the file bytes, GET /&lt;md5&gt;), in-process on 127.0.0.1.
 * State is the JSON tree {@link #db}, loaded from stubs/backend/seed.json (System property "backend.seed" overrides),
 * where {pic_download_url} stands for this server's image URL; the PNGs in the seed's pictures/ folder are held as uploads;
 * every handler computes its reply from db + request and writes its changes into db.
 * Conventions: tables are arrays of rows; a row's first field is its integer id ({@link #nextId}); handlers are
 * registered under the full method name the app sends ("Users.UserLogin", "Orders.QueryOrderInfo").
 * Rows referring to a company hold its company_id in "company"; waybills hold "order_type" and "prepare_id"
 * (driver leisure is derived from them).
 */
public class BackendServer {

    public interface Method {
        JsonObject call(JsonObject request, JsonObject user) throws Exception;
    }

    /** Thrown by a handler to answer with a validation error (err_code "0" unless given). */
    public static class Fail extends Exception {
        final String code;

        public Fail(String msg) {
            this("0", msg);
        }

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void check(boolean condition, String msg) throws Fail {
        if (!condition) throw new Fail(msg);
    }

    public static final String EXPIRED = "登录信息过期，请重新登录！";

    public final JsonObject db;
    public final List<String[]> outbox = new ArrayList<>();
    private final Map<String, Method> mMethods = new HashMap<>();
    private final Map<String, Boolean> mNeedsToken = new HashMap<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private HttpServer mHttp;

    public BackendServer(JsonObject db) {
        this.db = db;
        AccountMethods.register(this);
        ManageMethods.register(this);
        WaybillMethods.register(this);
    }

    public static BackendServer start() throws Exception {
        File seed = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String pics = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        BackendServer s = new BackendServer(JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()),
                StandardCharsets.UTF_8).replace("{pic_download_url}", pics)).getAsJsonObject());
        File[] pictures = new File(seed.getAbsoluteFile().getParentFile(), "pictures").listFiles();
        for (File f : pictures == null ? new File[0] : pictures) {
            byte[] png = Files.readAllBytes(f.toPath());
            s.mImages.put(md5(png), png);
        }
        s.mHttp = http;
        s.mHttp.createContext("/", s::handle);
        s.mHttp.start();
        return s;
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) md5.append(String.format("%02x", b));
        return md5.toString();
    }

    public String rpcUrl() {
        return picDownloadUrl() + "rpc";
    }

    public String picUploadUrl() {
        return picDownloadUrl() + "upload";
    }

    public String picDownloadUrl() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttp.stop(0);
    }

    public void register(String method, boolean needsToken, Method m) {
        mMethods.put(method, m);
        mNeedsToken.put(method, needsToken);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/rpc")) {
                reply(ex, 200, "application/json; charset=utf-8", rpc(body).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/upload")) {
                reply(ex, 200, "application/json; charset=utf-8", upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else {
                byte[] img;
                synchronized (this) {
                    img = mImages.get(path.substring(1));
                }
                if (img == null) reply(ex, 404, "text/plain", new byte[0]);
                else reply(ex, 200, "image/jpeg", img);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject rpc(byte[] body) throws UnsupportedEncodingException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject form = new JsonObject();
        if (text.startsWith("{")) {
            form = JsonParser.parseString(text).getAsJsonObject();
        } else {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonElement r = form.get("request");
        JsonObject request = r == null || r.isJsonNull() ? new JsonObject()
                : r.isJsonObject() ? r.getAsJsonObject() : JsonParser.parseString(r.getAsString()).getAsJsonObject();
        return dispatch(s(form, "method"), request);
    }

    /** Runs one RPC method under the server lock; a failing call leaves db unchanged. */
    public synchronized JsonObject dispatch(String method, JsonObject request) {
        Method m = mMethods.get(method);
        if (m == null) return fail("404", "接口不存在：" + method);
        JsonObject user = tokenUser(request);
        if (mNeedsToken.get(method) && user == null) return fail("3006", EXPIRED);
        JsonObject before = db.deepCopy();
        try {
            return m.call(request, user);
        } catch (Exception e) {
            for (String k : new ArrayList<>(db.keySet())) db.remove(k);
            putAll(db, before);
            if (e instanceof Fail) return fail(((Fail) e).code, e.getMessage());
            e.printStackTrace();
            return fail("500", "服务器繁忙，请稍后再试");
        }
    }

    private byte[] upload(String contentType, byte[] body) throws Exception {
        if (contentType != null && contentType.startsWith("multipart/")) body = firstPart(contentType, body);
        if (body.length == 0) return put(new JsonObject(), "ret", false, "error", put(new JsonObject(), "code", 1, "message", "空文件"))
                .toString().getBytes(StandardCharsets.UTF_8);
        String md5 = md5(body);
        synchronized (this) {
            mImages.put(md5, body);
        }
        JsonObject info = new JsonObject();
        info.addProperty("md5", md5);
        info.addProperty("size", body.length);
        JsonObject r = new JsonObject();
        r.addProperty("ret", true);
        r.add("info", info);
        r.add("error", new JsonObject());
        return r.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] firstPart(String contentType, byte[] body) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        int start = latin.indexOf("\r\n\r\n", latin.indexOf(boundary)) + 4;
        int end = latin.indexOf("\r\n" + boundary, start);
        return latin.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- replies

    public static JsonObject ok() {
        return fail("1", "");
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject err = new JsonObject();
        err.addProperty("err_code", code);
        err.addProperty("err_msg", msg);
        JsonObject r = new JsonObject();
        r.add("err", err);
        return r;
    }

    public static boolean isOk(JsonObject reply) {
        return "1".equals(s(obj(reply, "err"), "err_code"));
    }

    // ---------------------------------------------------------------- JSON access

    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || s(o, key).isEmpty() ? 0 : e.getAsInt();
    }

    public static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Adds key/value pairs (String, Number, Boolean or JsonElement values) to o and returns o. */
    public static JsonObject put(JsonObject o, Object... keyValues) {
        for (int k = 0; k < keyValues.length; k += 2) {
            String key = (String) keyValues[k];
            Object v = keyValues[k + 1];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, v == null ? "" : v.toString());
        }
        return o;
    }

    /** Copies every field of from into to and returns to. */
    public static JsonObject putAll(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue().deepCopy());
        return to;
    }

    /** A new object with the given keys copied from row. */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (row.has(k)) o.add(k, row.get(k).deepCopy());
        return o;
    }

    /** pick(row, keys) of every row. */
    public static JsonArray picks(List<JsonObject> rows, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(pick(r, keys));
        return a;
    }

    public static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    /** Page current_page (≤0 counts as 1) of page_size rows. */
    public static List<JsonObject> page(List<JsonObject> rows, int pageSize, int currentPage) {
        int from = (Math.max(currentPage, 1) - 1) * pageSize;
        return from >= rows.size() || pageSize <= 0 ? new ArrayList<JsonObject>()
                : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    // ---------------------------------------------------------------- tables

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public List<JsonObject> select(String table, Predicate<JsonObject> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) if (p.test(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
        return rows;
    }

    public List<JsonObject> where(String table, String key, Object value) {
        return select(table, r -> s(r, key).equals(String.valueOf(value)));
    }

    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JsonObject find(String table, String key, int value) {
        return find(table, key, String.valueOf(value));
    }

    public int delete(String table, Predicate<JsonObject> p) {
        int n = 0;
        for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
            if (p.test(it.next().getAsJsonObject())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** 1 + the largest id (first field) of the table. */
    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.size() > 0) max = Math.max(max, r.entrySet().iterator().next().getValue().getAsInt());
        }
        return max + 1;
    }

    /** Appends row to table and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** Appends a row made of key/value pairs (see {@link #put}) to table and returns it. */
    public JsonObject insert(String table, Object... keyValues) {
        return insert(table, put(new JsonObject(), keyValues));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- users, companies, sessions

    public JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    /** The user's membership row for role (2 fleet, 4 consignee, 16 assistant), or null. */
    public JsonObject membership(JsonObject user, int role) {
        List<JsonObject> rows = select("memberships", m -> i(m, "uid") == i(user, "uid") && i(m, "role") == role);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The company row the user belongs to in role, or null. */
    public JsonObject company(JsonObject user, int role) {
        JsonObject m = membership(user, role);
        return m == null ? null : find("companies", "company_id", i(m, "company"));
    }

    /** The company_id the user belongs to in role, 0 if none. */
    public int companyId(JsonObject user, int role) {
        JsonObject m = membership(user, role);
        return m == null ? 0 : i(m, "company");
    }

    /** The user named by the request's op_info.token, or null. */
    public JsonObject tokenUser(JsonObject request) {
        JsonObject session = find("sessions", "token", s(obj(request, "op_info"), "token"));
        return session == null ? null : find("users", "uid", i(session, "uid"));
    }

    public String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        insert("sessions", "token", token, "uid", i(user, "uid"), "created", now());
        return token;
    }

    // ---------------------------------------------------------------- SMS gateway and notifications

    /** Sends a new 6-digit code for (mobile, verify_status): kept in db "sms", the outbox and the log. */
    public String sendSms(String mobile, int verifyStatus) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        delete("sms", r -> s(r, "mobile").equals(mobile) && i(r, "verify_status") == verifyStatus);
        insert("sms", "mobile", mobile, "verify_status", verifyStatus, "code", code, "sent", System.currentTimeMillis());
        // Unlike a real SMS gateway, this stub sends no text message. The code only goes into db
        // "sms", into outbox (where lastSms reads it back) and onto standard output.
        outbox.add(new String[]{mobile, code});
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    /** True (and the code is used up) if code is the live code (10 minutes) for (mobile, verify_status). */
    public boolean checkSms(String mobile, int verifyStatus, String code) {
        return delete("sms", r -> s(r, "mobile").equals(mobile) && i(r, "verify_status") == verifyStatus
                && s(r, "code").equals(code) && System.currentTimeMillis() - r.get("sent").getAsLong() < 600000) > 0;
    }

    public String lastSms(String mobile) {
        for (int k = outbox.size() - 1; k >= 0; k--) if (outbox.get(k)[0].equals(mobile)) return outbox.get(k)[1];
        return null;
    }

    /**
     * Adds a notification. msgFrom 1 waybill (title = wb_no), 2 system, 3 feedback, 4 consignor; it is shown to the
     * users of msgRole in company companyId (0 = every company), or only to uid (0 = everyone).
     */
    public JsonObject addMessage(int msgFrom, int msgRole, int companyId, int uid, String title, String content) {
        return insert("messages", "msg_id", nextId("messages"), "msg_from", msgFrom, "msg_role", msgRole,
                "company", companyId, "uid", uid, "msg_title", title, "msg_content", content, "create_time", now());
    }
}
