// Stand-in for the app's back-end servers (the *.example hosts): the JSON calls,
// the https login and the media, answered from catalog.json and in-memory state.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's back end in one process on 127.0.0.1:80 and :443: every call and the media, computed
 * from the request, the catalogue and the state.
 */
@SuppressWarnings("unchecked")
public final class StubServer implements HttpHandler {

    private static final Charset UTF_8 = StandardCharsets.UTF_8;
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String[] MEDIA = {"/ad/", "/cover/", "/course/", "/year/", "/download/", "/webcast/"};
    /** Calls that need a logged-in caller. */
    private static final Set<String> NEED_LOGIN = Set.of("checkPlayList", "addCollect", "delCollect", "addComment",
            "getCollect", "getSubscriptionServices", "courseDownload", "aboutMe");
    private static final int FILLER = 64 * 1024;
    private static final String M3U8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
            + "#EXT-X-KEY:METHOD=AES-128,URI=\"prog.key\"\n#EXTINF:10.0,\nseg0.ts\n#EXTINF:10.0,\nseg1.ts\n#EXT-X-ENDLIST\n";

    private static StubServer instance;

    private final Map<String, Object> catalog;
    private final Map<String, Map<String, Object>> courses = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> live = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> packs = new LinkedHashMap<>();
    /** Category tid to parent tid. */
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, String> mediaTypes = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    // State, guarded by this.
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /** In login order, oldest first. */
    private final Map<String, Map<String, String>> sessions = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> subscriptions = new HashMap<>();
    private final Map<String, List<String>> collects = new HashMap<>();
    private final Map<String, Integer> assists = new HashMap<>();
    private final List<Map<String, String>> bindings = new ArrayList<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private String appVersion;
    private final Random random = new Random();

    private StubServer(String catalogText) throws Exception {
        catalog = (Map<String, Object>) parseJson(catalogText);
        for (Object o : (List<Object>) catalog.get("courses")) {
            courses.put((String) ((Map<String, Object>) o).get("cid"), (Map<String, Object>) o);
        }
        for (Object o : (List<Object>) catalog.get("live")) {
            live.put((String) ((Map<String, Object>) o).get("cid"), (Map<String, Object>) o);
        }
        for (Object o : (List<Object>) catalog.get("packs")) {
            packs.put((String) ((Map<String, Object>) o).get("serviceId"), (Map<String, Object>) o);
        }
        for (Object o : (List<Object>) catalog.get("categories")) {
            parents.put((String) ((Map<String, Object>) o).get("tid"), (String) ((Map<String, Object>) o).get("parent"));
        }
        appVersion = (String) ((Map<String, Object>) catalog.get("app")).get("version");
        makeMedia();
    }

    /** Loads the catalogue, makes the media and binds both ports; later calls return the running instance. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                StubServer server = new StubServer(new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")), UTF_8));
                server.bind();
                instance = server;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private void bind() throws Exception {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/tls.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this);
            server.setExecutor(executor);
            server.start();
        }
    }

    /** Closes both ports; the next {@link #start()} makes a new instance. */
    public void stop() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
        synchronized (StubServer.class) {
            instance = null;
        }
    }

    // ---- test-only methods ----

    /** Clears all state; the app version goes back to the catalogue's. */
    public synchronized void reset() {
        users.clear();
        passwords.clear();
        sessions.clear();
        subscriptions.clear();
        collects.clear();
        assists.clear();
        bindings.clear();
        reports.clear();
        appVersion = (String) ((Map<String, Object>) catalog.get("app")).get("version");
    }

    public synchronized String lastSms(String phone) {
        return passwords.get(phone);
    }

    public synchronized void register(String phone, String name, String email) {
        register(phone, email, phone, name);
    }

    public synchronized void setUserType(String phone, String type) {
        users.get(phone).put("userType", type);
    }

    public synchronized void subscribe(String phone, String serviceId, String validUntil) {
        subscriptions.computeIfAbsent(phone, k -> new LinkedHashMap<>()).put(serviceId, validUntil);
    }

    public synchronized void unsubscribe(String phone, String serviceId) {
        subscriptions.getOrDefault(phone, new HashMap<>()).remove(serviceId);
    }

    public synchronized void setAppVersion(String v) {
        appVersion = v;
    }

    public synchronized boolean hasSession(String phone) {
        return sessions.containsKey(phone);
    }

    public synchronized List<String> collects(String phone) {
        return new ArrayList<>(collects.getOrDefault(phone, List.of()));
    }

    public synchronized int assists(String cid) {
        return assists.getOrDefault(cid, 0);
    }

    public synchronized List<Map<String, String>> bindings() {
        return new ArrayList<>(bindings);
    }

    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            for (String prefix : MEDIA) {
                if (path.startsWith(prefix)) {
                    media(ex, path, p);
                    return;
                }
            }
            Object reply;
            synchronized (this) {
                reply = call(path.substring(path.lastIndexOf('/') + 1), p);
            }
            if (reply == null) {
                send(ex, 404, null, null);
            } else if (reply instanceof String) {
                send(ex, 200, "text/html; charset=UTF-8", ((String) reply).getBytes(UTF_8));
            } else {
                send(ex, 200, JSON, toJson(reply).getBytes(UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Query and form body merged (body wins); the body in the charset its Content-Type names, else UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
        Charset charset = at < 0 ? UTF_8 : Charset.forName(type.substring(at + 8).split(";")[0].trim());
        decode(ex.getRequestURI().getRawQuery(), UTF_8, p);
        decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), charset, p);
        return p;
    }

    private static void decode(String text, Charset charset, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
        }
    }

    private static String param(Map<String, String> p, String name) {
        return p.getOrDefault(name, "");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            ex.getResponseBody().write(body);
        }
    }

    /** Media with byte ranges; the course video needs the course code. */
    private void media(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        byte[] body = media.get(path);
        String type = mediaTypes.get(path);
        if (path.startsWith("/download/")) {
            synchronized (this) {
                body = path.equals("/download/hjsx-" + appVersion + ".apk") ? ("hjsx " + appVersion).getBytes(UTF_8) : null;
            }
            type = "application/vnd.android.package-archive";
        }
        if (body == null) {
            send(ex, 404, null, null);
            return;
        }
        if (path.endsWith("/ClassMov.mp4") && !param(p, "code").equals(courses.get(path.split("/")[2]).get("code"))) {
            send(ex, 403, null, null);
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null) {
            send(ex, 200, type, body);
            return;
        }
        String[] bounds = range.substring(range.indexOf('=') + 1).split("-", -1);
        long from = Long.parseLong(bounds[0].trim());
        if (from >= body.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(ex, 416, null, null);
            return;
        }
        long to = bounds[1].trim().isEmpty() ? body.length - 1 : Math.min(Long.parseLong(bounds[1].trim()), body.length - 1);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        send(ex, 206, type, Arrays.copyOfRange(body, (int) from, (int) to + 1));
    }

    // ---- calls ----

    /** The reply to the call named by the last path segment: a JSON value, an HTML page, or null for 404. */
    private Object call(String name, Map<String, String> p) {
        String me = users.containsKey(param(p, "userId")) && sessions.containsKey(param(p, "userId")) ? param(p, "userId") : null;
        if (NEED_LOGIN.contains(name) && me == null) {
            return mark("-8", "请重新登录");
        }
        String cid = param(p, "cid");
        switch (name) {
        case "advertise": {
            Map<String, Object> b = (Map<String, Object>) catalog.get("banner");
            if (b == null) {
                return obj("ok", false);
            }
            return obj("ok", true, "data", obj("id", b.get("id"), "description", b.get("description"),
                    "delay", ((Number) b.get("delay")).intValue(), "show", b.get("show"), "url", "/ad/" + b.get("image")));
        }
        case "CheckVersion":
            if (!param(p, "AppType").equals("A_hjsx")) {
                return null;
            }
            return obj("ServiceResponse", obj("appVersion", appVersion,
                    "downLink", "http://app.example/download/hjsx-" + appVersion + ".apk",
                    "isChange", ((Map<String, Object>) catalog.get("app")).get("isChange")));
        case "bind": {
            if (param(p, "pushUserId").isEmpty() || param(p, "pushChannelId").isEmpty()) {
                return mark("-1", "绑定参数不完整");
            }
            Map<String, String> b = pick(p, "uId", "mobile", "userType", "deviceId", "deviceType", "pushUserId", "pushChannelId");
            b.put("time", now());
            bindings.removeIf(o -> o.get("deviceId").equals(b.get("deviceId")) && o.get("pushUserId").equals(b.get("pushUserId")));
            bindings.add(b);
            return mark("0", "绑定成功");
        }
        case "userCheck": {
            String phone = param(p, "userId");
            if (!users.containsKey(phone)) {
                return obj("message", "用户不存在", "mark", "-7");
            }
            String password = String.format("%06d", random.nextInt(1000000));
            passwords.put(phone, password);
            System.out.println("SMS to " + phone + ": " + password);
            return obj("message", "密码已发送", "mark", "0");
        }
        case "userLogin": {
            String phone = param(p, "userId");
            Map<String, String> u = users.get(phone);
            if (u == null) {
                return obj("message", "用户不存在", "mark", "-7");
            }
            if (!param(p, "password").equals(passwords.get(phone))) {
                return obj("message", "密码错误", "mark", "-1");
            }
            Map<String, String> session = pick(p, "deviceId");
            session.put("time", now());
            sessions.remove(phone);
            sessions.put(phone, session);
            return obj("message", "登录成功", "mark", "0", "data",
                    obj("username", u.get("name"), "usertype", u.get("userType"), "createdate", u.get("createdate")));
        }
        case "userRegister":
            return register(param(p, "userid"), param(p, "email"), param(p, "phone"), param(p, "sname"));
        case "getCurrentDateTime":
            return obj("mark", "0", "currentDateTime", now());
        case "checkPlayList":
            if (!courses.containsKey(cid)) {
                return mark("-1", "课程不存在");
            }
            return obj("mark", "0", "message", "", "isCompletePlay", yn(subscribed(me, cid)),
                    "userType", users.get(me).get("userType"));
        case "getCommentCount": {
            if (!courses.containsKey(cid)) {
                return mark("-1", "课程不存在");
            }
            String n = String.valueOf(assists.getOrDefault(cid, 0));
            return obj("mark", "0", "message", "", "comment", n, "data", n);
        }
        case "addCollect": {
            if (!courses.containsKey(cid)) {
                return mark("-1", "课程不存在");
            }
            List<String> held = collects.computeIfAbsent(me, k -> new ArrayList<>());
            if (held.contains(cid)) {
                return mark("0", "您已经收藏过该课程");
            }
            held.add(0, cid);
            return mark("0", "课程收藏成功");
        }
        case "delCollect":
            if (!collects.getOrDefault(me, new ArrayList<>()).remove(cid)) {
                return mark("-1", "该课程未收藏");
            }
            return mark("0", "已取消收藏");
        case "addComment":
            if (!courses.containsKey(cid)) {
                return mark("-1", "课程不存在");
            }
            return obj("mark", "0", "message", "点赞成功", "comment", String.valueOf(assists.merge(cid, 1, Integer::sum)));
        case "getCollect":
            return courseList(me, collects.getOrDefault(me, List.of()));
        case "getNewestCurriculum": {
            String who = null;
            for (String phone : sessions.keySet()) {
                if (users.get(phone).get("name").equals(param(p, "username"))) {
                    who = phone;
                }
            }
            List<String> cids = new ArrayList<>(courses.keySet());
            cids.sort(Comparator.comparing((String c) -> (String) courses.get(c).get("date")).reversed());
            return courseList(who, cids);
        }
        case "getLiveTelecastCurriculum": {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : live.values()) {
                if (param(p, "tid").equals("-1") || param(p, "tid").equals(l.get("tid"))) {
                    rows.add(l);
                }
            }
            rows.sort(Comparator.comparingLong(l -> ((Number) l.get("startOffsetMinutes")).longValue()));
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> l : rows) {
                String id = (String) l.get("cid");
                String date = LocalDateTime.now().plusMinutes(((Number) l.get("startOffsetMinutes")).longValue())
                        .format(DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH时mm分"));
                data.add(obj("smage", cover(id), "type", l.get("type"), "lecturer", l.get("lecturer"), "date", date,
                        "name", l.get("name"), "url", "http://live.example/webcast/" + id,
                        "isSubscribed", yn(subscribed(me, id)), "cid", id));
            }
            return obj("mark", "0", "message", "", "data", data);
        }
        case "getLevelOne": {
            String parent = param(p, "parentId");
            if (!parent.equals("0") && !parents.containsKey(parent)) {
                return mark("-1", "分类不存在");
            }
            List<Object> data = new ArrayList<>();
            for (Object o : (List<Object>) catalog.get("categories")) {
                Map<String, Object> child = (Map<String, Object>) o;
                if (parent.equals(child.get("parent"))) {
                    data.add(obj("name", child.get("name"), "parent", "0", "tid", child.get("tid")));
                    for (Object g : (List<Object>) catalog.get("categories")) {
                        Map<String, Object> grandchild = (Map<String, Object>) g;
                        if (child.get("tid").equals(grandchild.get("parent"))) {
                            data.add(obj("name", grandchild.get("name"), "parent", child.get("tid"), "tid", grandchild.get("tid")));
                        }
                    }
                }
            }
            return obj("mark", "0", "message", "", "data", data);
        }
        case "getCurriculum": {
            String tid = param(p, "tid");
            if (!parents.containsKey(tid)) {
                return mark("-1", "分类不存在");
            }
            List<String> cids = new ArrayList<>();
            for (Map<String, Object> c : courses.values()) {
                String t = (String) c.get("tid");
                while (t != null && !t.equals(tid)) {
                    t = parents.get(t);
                }
                if (t != null) {
                    cids.add((String) c.get("cid"));
                }
            }
            return courseList(me, cids);
        }
        case "getSubscriptionServices": {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> pack : packs.values()) {
                if (valid(me, (String) pack.get("serviceId"))) {
                    data.add(obj("serviceId", pack.get("serviceId"), "serviceName", pack.get("sname")));
                }
            }
            return obj("mark", "0", "message", "", "data", data);
        }
        case "getServiceCurriculums": {
            Map<String, Object> pack = packs.get(param(p, "serviceId"));
            if (pack == null) {
                return mark("-1", "套餐不存在");
            }
            List<String> cids = new ArrayList<>((List<String>) pack.get("courses"));
            cids.retainAll(courses.keySet());
            return courseList(me, cids);
        }
        case "getServices": {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> pack : packs.values()) {
                data.add(obj("price", pack.get("price"), "period", pack.get("period"), "sname", pack.get("sname"),
                        "des", pack.get("des"), "serviceId", pack.get("serviceId")));
            }
            return obj("mark", "0", "message", "", "data", data);
        }
        case "getServicePackPrice": {
            String id = param(p, "Cid");
            if (!courses.containsKey(id) && !live.containsKey(id)) {
                return mark("-1", "课程不存在");
            }
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> pack : packs.values()) {
                if (((List<String>) pack.get("courses")).contains(id)) {
                    data.add(obj("price", pack.get("price"), "period", pack.get("period"), "sname", pack.get("sname"),
                            "sid", pack.get("serviceId")));
                }
            }
            return obj("mark", "0", "message", "", "data", data);
        }
        case "aboutMe": {
            Map<String, String> u = users.get(me);
            String latest = "";
            for (String until : subscriptions.getOrDefault(me, Map.of()).values()) {
                if (until.compareTo(today()) >= 0 && until.compareTo(latest) > 0) {
                    latest = until;
                }
            }
            return obj("mark", "0", "message", "", "data",
                    obj("userid", me, "sname", u.get("name"), "email", u.get("email"), "validdate", latest));
        }
        case "courseDownload":
            if (!courses.containsKey(cid)) {
                return mark("-1", "课程不存在");
            }
            return subscribed(me, cid) ? mark("0", "") : mark("-1", "您没有订阅该课程");
        case "OperateReport": {
            Object actions;
            try {
                actions = parseJson(param(p, "actions"));
            } catch (RuntimeException e) {
                actions = null;
            }
            if (!(actions instanceof List)) {
                return mark("-1", "actions 格式错误");
            }
            Map<String, String> report = pick(p, "deviceId", "userId", "appVersion");
            report.put("time", now());
            report.put("actions", param(p, "actions"));
            reports.add(report);
            return obj("mark", "0", "message", "", "count", String.valueOf(((List<Object>) actions).size()));
        }
        case "newsPreview": {
            String text = (String) ((Map<String, Object>) catalog.get("news")).get(param(p, "nid"));
            return text == null ? null : "<html><head><meta charset=\"UTF-8\"><title>" + text + "</title></head><body><h1>"
                    + text + "</h1></body></html>";
        }
        default:
            return null;
        }
    }

    /** The userRegister call and {@link #register(String, String, String)}: a new ordinary user without a password. */
    private Map<String, Object> register(String userid, String email, String phone, String name) {
        if (userid.isEmpty() || email.isEmpty() || phone.isEmpty() || name.isEmpty()) {
            return mark("-1", "请填写完整的注册信息");
        }
        if (!userid.equals(phone)) {
            return mark("-1", "用户名与手机号不一致");
        }
        if (users.containsKey(phone)) {
            return mark("-1", "该手机号已注册");
        }
        Map<String, String> u = new HashMap<>();
        u.put("name", name);
        u.put("email", email);
        u.put("userType", "1");
        u.put("createdate", today());
        users.put(phone, u);
        return mark("1", "注册成功");
    }

    /** Whether a pack the phone holds, still valid today, contains the course. */
    private boolean subscribed(String phone, String cid) {
        for (Map<String, Object> pack : packs.values()) {
            if (((List<String>) pack.get("courses")).contains(cid) && valid(phone, (String) pack.get("serviceId"))) {
                return true;
            }
        }
        return false;
    }

    private boolean valid(String phone, String serviceId) {
        String until = subscriptions.getOrDefault(phone, Map.of()).get(serviceId);
        return until != null && until.compareTo(today()) >= 0;
    }

    /** The course list of the given catalogue courses, as seen by the caller {@code me} (may be null). */
    private Map<String, Object> courseList(String me, List<String> cids) {
        List<Object> data = new ArrayList<>();
        for (String cid : cids) {
            Map<String, Object> c = courses.get(cid);
            if (c == null) {
                continue;
            }
            String playlist = "http://video.example/course/" + cid;
            data.add(obj("name", c.get("name"), "code", c.get("code"), "type", c.get("type"), "lecturer", c.get("lecturer"),
                    "date", c.get("date"), "cid", cid, "comment", String.valueOf(assists.getOrDefault(cid, 0)),
                    "smage", cover(cid), "playlist", playlist, "url", playlist + "/Class.zip",
                    "isCollect", yn(me != null && collects.getOrDefault(me, List.of()).contains(cid)),
                    "isSubscribed", yn(subscribed(me, cid))));
        }
        return obj("mark", "0", "message", "", "data", data);
    }

    private static String cover(String cid) {
        return "http://video.example/cover/" + cid + ".png";
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    private static Map<String, Object> mark(String mark, String message) {
        return obj("mark", mark, "message", message);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, String> pick(Map<String, String> p, String... names) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String name : names) {
            m.put(name, param(p, name));
        }
        return m;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- media ----

    private void makeMedia() throws Exception {
        for (Map<String, Object> c : courses.values()) {
            String cid = (String) c.get("cid");
            String base = "/course/" + cid;
            List<Object> pages = (List<Object>) c.get("pages");
            List<Object> conf = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                conf.add(obj("PageTitle", pages.get(i), "PagePic", "p" + i + ".png", "LoadTime", String.valueOf(10 * i)));
            }
            byte[] hjconf = toJson(conf).getBytes(UTF_8);
            Map<String, byte[]> zip = new LinkedHashMap<>();
            zip.put("ClassMov.hjconf", hjconf);
            zip.put("prog_index.m3u8", M3U8.getBytes(UTF_8));
            zip.put("seg0.ts", ts(cid + "/seg0"));
            zip.put("seg1.ts", ts(cid + "/seg1"));
            zip.put("prog.key", key(cid));
            for (int i = 0; i < pages.size(); i++) {
                byte[] png = png(cid + "/p" + i);
                put(base + "/ClassPic/p" + i + ".png", "image/png", png);
                zip.put("ClassPic/p" + i + ".png", png);
            }
            int minutes = c.containsKey("minutes") ? ((Number) c.get("minutes")).intValue() : 30;
            put(base + "/ClassMov.hjconf", JSON, hjconf);
            put(base + "/ClassMov.mp4", "video/mp4", mp4(minutes * 60000, cid));
            put(base + "/Class.zip", "application/zip", zip(zip));
            put("/cover/" + cid + ".png", "image/png", png(cid));
        }
        for (Map<String, Object> l : live.values()) {
            String cid = (String) l.get("cid");
            put("/cover/" + cid + ".png", "image/png", png(cid));
            put("/webcast/" + cid, "text/html; charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"><title>" + l.get("name")
                    + "</title></head><body><h1>" + l.get("name") + "</h1><p>" + l.get("lecturer") + "</p></body></html>").getBytes(UTF_8));
        }
        Map<String, Object> banner = (Map<String, Object>) catalog.get("banner");
        if (banner != null) {
            put("/ad/" + banner.get("image"), "image/png", png((String) banner.get("image")));
        }
        for (Object o : (List<Object>) catalog.get("impressions")) {
            String video = (String) ((Map<String, Object>) o).get("video");
            String zip = (String) ((Map<String, Object>) o).get("zip");
            put("/year/" + video, "video/mp4", mp4(60000, video));
            put("/year/" + zip, "application/zip", zip(Map.of("test.mp4", mp4(60000, zip))));
        }
    }

    private void put(String path, String type, byte[] body) {
        media.put(path, body);
        mediaTypes.put(path, type);
    }

    /** A solid 16×16 RGB PNG whose colour comes from the seed. */
    private static byte[] png(String seed) {
        int colour = seed.hashCode();
        byte[] raw = new byte[16 * (1 + 16 * 3)];
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                int at = y * 49 + 1 + x * 3;
                raw[at] = (byte) (colour >> 16);
                raw[at + 1] = (byte) (colour >> 8);
                raw[at + 2] = (byte) colour;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] idat = new byte[1024];
        idat = Arrays.copyOf(idat, deflater.deflate(idat));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(12 + data.length).putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII))
                .put(data).putInt((int) crc.getValue()).array());
    }

    /** ftyp, moov with one mvhd (version 0, timescale 1000, duration {@code ms}), then mdat filler. */
    private static byte[] mp4(int ms, String seed) {
        ByteBuffer b = ByteBuffer.allocate(28 + 116 + 8 + FILLER);
        b.putInt(28).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms).putInt(0x00010000).putShort((short) 0x0100)
                .putShort((short) 0).putLong(0);
        for (int m : new int[] {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            b.putInt(m);
        }
        b.put(new byte[24]).putInt(1);
        byte[] filler = new byte[FILLER];
        new Random(seed.hashCode()).nextBytes(filler);
        b.putInt(8 + FILLER).put("mdat".getBytes(StandardCharsets.US_ASCII)).put(filler);
        return b.array();
    }

    /** 188-byte filler packets, each starting with the sync byte 0x47. */
    private static byte[] ts(String seed) {
        byte[] ts = new byte[188 * 100];
        new Random(seed.hashCode()).nextBytes(ts);
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
        }
        return ts;
    }

    /** The 16-byte key of the course, encrypted as DesCipher decrypts it. */
    private static byte[] key(String cid) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(("prog.key/" + cid).getBytes(UTF_8));
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("KEY_HERE".getBytes(UTF_8), "DES"),
                new IvParameterSpec("JhO!%N5_".getBytes(UTF_8)));
        return cipher.doFinal(k);
    }

    /** A zip of the entries in order, with a fixed time; {@code .key} entries STORED. */
    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(0);
                if (e.getKey().endsWith(".key")) {
                    CRC32 crc = new CRC32();
                    crc.update(e.getValue());
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(e.getValue().length);
                    entry.setCompressedSize(e.getValue().length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    // ---- JSON ----

    /** Writes maps, lists, strings, numbers, booleans and null. */
    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                quote(sb, e.getKey().toString());
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) value) {
                sb.append(sep);
                write(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else if (value instanceof String) {
            quote(sb, (String) value);
        } else {
            sb.append(value);
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }

    /** Reads one JSON value (objects as ordered maps, integers as Long); throws a RuntimeException on bad input. */
    static Object parseJson(String text) {
        JsonReader reader = new JsonReader(text);
        Object value = reader.value();
        reader.skip();
        if (reader.at != text.length()) {
            throw new IllegalArgumentException("text after JSON at " + reader.at);
        }
        return value;
    }

    private static final class JsonReader {
        private final String s;
        private int at;

        JsonReader(String s) {
            this.s = s;
        }

        void skip() {
            while (at < s.length() && Character.isWhitespace(s.charAt(at))) {
                at++;
            }
        }

        private char next() {
            skip();
            return s.charAt(at++);
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (at - 1));
            }
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                boolean object = c == '{';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                skip();
                if (s.charAt(at) == (object ? '}' : ']')) {
                    at++;
                    return object ? map : list;
                }
                do {
                    if (object) {
                        skip();
                        String key = string();
                        expect(':');
                        map.put(key, value());
                    } else {
                        list.add(value());
                    }
                    c = next();
                } while (c == ',');
                if (c != (object ? '}' : ']')) {
                    throw new IllegalArgumentException("unexpected " + c + " at " + (at - 1));
                }
                return object ? map : list;
            }
            at--;
            if (c == '"') {
                return string();
            }
            for (Object literal : new Object[] {true, false, null}) {
                if (s.startsWith(String.valueOf(literal), at)) {
                    at += String.valueOf(literal).length();
                    return literal;
                }
            }
            int start = at;
            while (at < s.length() && "+-0123456789.eE".indexOf(s.charAt(at)) >= 0) {
                at++;
            }
            String number = s.substring(start, at);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c = s.charAt(at++); c != '"'; c = s.charAt(at++)) {
                if (c == '\\') {
                    c = s.charAt(at++);
                    switch (c) {
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    case 'n': c = '\n'; break;
                    case 'r': c = '\r'; break;
                    case 't': c = '\t'; break;
                    case 'u': c = (char) Integer.parseInt(s.substring(at, at + 4), 16); at += 4; break;
                    default: break;
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        }
    }
}
