// Stands in for the app's REST backend (Retrofit ApiService, base path v2/appapi/) on loopback, and for
// the file host it hands out URLs of (images, audio, uploads, the APK). It keeps each user's state in
// memory and answers the catalogue from seed.json. Envelope {code,msg,data}: 200 ok; 401 no valid token
// on a user endpoint; HTTP 402 when the token was expired (then GET comm/refresh gives a new one).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandIn {
    static final String PREFIX = "/v2/appapi/";
    static final Gson GSON = new Gson();
    static final boolean OPEN = false, USER = true;
    /** A 16x16 solid-colour PNG, served for every catalogue image. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mP4ukyZJMQwqmFUw/DVAADtFb4QnFyF1gAAAABJRU5ErkJggg==");
    static final byte[] APK = "PK stand-in apk".getBytes(StandardCharsets.US_ASCII);

    /** A failure answered in the envelope as {code, msg}. */
    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** One account and what its user did. */
    public static class User {
        public final String uid;
        public final int userType; // 1 registered, 3 visitor
        public String phone = "", pwdMd5 = "", token;
        public final JsonObject info = new JsonObject(); // UserDetailBean fields
        public final Set<String> collectAlbums = new LinkedHashSet<>(), collectAudios = new LinkedHashSet<>(),
                subscribedFms = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
        public final List<String> albums = new ArrayList<>(); // own (personal) album ids
        public final List<JsonObject> plans = new ArrayList<>(), devices = new ArrayList<>();
        User(String uid, int userType) { this.uid = uid; this.userType = userType; }
        boolean visitor() { return userType == 3; }
    }

    /** A request as the handlers see it: path params, JSON body, the caller (null when not logged in). */
    static class Req {
        HttpExchange ex; List<String> params = new ArrayList<>(); JsonObject body = new JsonObject(); byte[] raw; User user;
        String p(int i) { return params.get(i); }
        int pi(int i) { return Integer.parseInt(params.get(i)); }
        String s(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
        User member() { if (user.visitor()) throw new ApiError(403, "请先登录"); return user; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(String method, String[] parts, boolean auth, Handler handler) {}

    final HttpServer server;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final String host;
    final SpeakerStandIn speaker;
    final Path uploadDir;
    final SecureRandom random = new SecureRandom();
    final List<Route> routes = new ArrayList<>();
    final Map<String, User> usersByPhone = new HashMap<>(), tokens = new HashMap<>();
    final Set<String> expired = new HashSet<>();
    final Map<String, String> smsCodes = new HashMap<>();
    int nextId = 1000;
    // the catalogue (seed.json) plus the users' own albums
    final JsonObject seed;
    final Map<String, JsonObject> albums = new LinkedHashMap<>(), audios = new LinkedHashMap<>(), streamers = new LinkedHashMap<>(),
            fms = new LinkedHashMap<>(), officialPlans = new LinkedHashMap<>();
    JsonObject appVersion;

    public ApiStandIn(SpeakerStandIn speaker) throws IOException {
        this.speaker = speaker;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        uploadDir = Files.createTempDirectory("standin-uploads");
        try (InputStream in = ApiStandIn.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", host)).getAsJsonObject();
        }
        loadCatalogue();
        routes();
        server.createContext(PREFIX, this::serveApi);
        server.createContext("/static/", this::serveStatic);
        server.setExecutor(executor);
        server.start();
    }

    public String baseUrl() { return host + PREFIX; }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    // ---- test hooks

    /** Marks a token expired: calls carrying it get HTTP 402 until GET comm/refresh swaps it. */
    public synchronized void expireToken(String token) { expired.add(token); }

    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

    public synchronized void setAppVersion(int build, String version, String intro, int forceUpgrade) {
        appVersion.addProperty("appBuildVersion", build);
        appVersion.addProperty("appVersion", version);
        appVersion.addProperty("appVersionIntro", intro);
        appVersion.addProperty("forceUpgrade", forceUpgrade);
    }

    /** Registers an account directly (as POST user/register does), with the plain password. */
    public synchronized User addUser(String phone, String password, String nickName) {
        User u = newUser(1, nickName);
        u.phone = phone;
        u.pwdMd5 = md5(password);
        u.info.addProperty("phone", phone);
        u.info.addProperty("userName", phone);
        usersByPhone.put(phone, u);
        return u;
    }

    public synchronized User userByPhone(String phone) { return usersByPhone.get(phone); }

    public synchronized User userByToken(String token) { return tokens.get(token); }

    // ---- endpoints

    void on(String method, String path, boolean auth, Handler h) { routes.add(new Route(method, path.split("/"), auth, h)); }

    void routes() {
        // account and token
        on("POST", "user/login", OPEN, r -> {
            User u;
            switch (r.body.get("type").getAsInt()) {
                case 1 -> {
                    u = registered(r.s("username"));
                    if (!u.pwdMd5.equals(r.s("password"))) throw new ApiError(400, "密码错误");
                }
                case 2 -> { u = registered(r.s("username")); useSmsCode(u.phone, r.s("smsCode")); }
                case 3 -> u = newUser(3, "游客");
                default -> throw new ApiError(400, "不支持的登录方式");
            }
            issueToken(u);
            return detail(u);
        });
        on("GET", "comm/checktoken", OPEN, r -> r.user != null);
        on("GET", "comm/refresh", OPEN, r -> {
            String old = bearer(r.ex);
            User u = old == null ? null : tokens.get(old);
            if (u == null) throw new ApiError(401, "当前账号已在其他手机登录");
            return issueToken(u);
        });
        on("GET", "comm/sms/{phone}/{type}", OPEN, r -> {
            smsCodes.put(r.p(0), String.format("%06d", random.nextInt(1_000_000)));
            return "ok";
        });
        on("POST", "comm/checkcode", OPEN, r -> {
            if (!r.s("code").equals(smsCodes.get(r.s("phone")))) throw new ApiError(400, "验证码错误");
            return "ok";
        });
        on("GET", "user/check/{account}", OPEN, r -> usersByPhone.containsKey(r.p(0)));
        on("POST", "user/register", OPEN, r -> {
            String phone = r.s("phoneNumber");
            if (usersByPhone.containsKey(phone)) throw new ApiError(400, "该手机号码已被注册");
            useSmsCode(phone, r.s("smsCode"));
            User u = addUser(phone, "", r.s("nickName"));
            u.pwdMd5 = r.s("password");
            for (String k : new String[]{"birthday", "headImageUrl"}) u.info.addProperty(k, r.s(k));
            u.info.addProperty("sex", r.body.has("sex") ? r.body.get("sex").getAsInt() : 2);
            issueToken(u);
            return detail(u);
        });
        on("POST", "user/resetpwd", OPEN, r -> {
            User u = registered(r.s("phoneNumber"));
            if (!r.s("confirmPassword").isEmpty() && !r.s("confirmPassword").equals(r.s("password")))
                throw new ApiError(400, "两次密码不一致");
            useSmsCode(u.phone, r.s("smsCode"));
            u.pwdMd5 = r.s("password");
            return "ok";
        });
        on("GET", "user/baseinfo", USER, r -> detail(r.user));
        on("POST", "user/baseinfo", USER, r -> {
            User u = r.member();
            for (String k : new String[]{"nickName", "birthday", "headImageUrl", "userIntro", "constellation", "age"})
                if (r.body.has(k) && !r.body.get(k).isJsonNull()) u.info.addProperty(k, r.s(k));
            if (r.body.has("sex")) u.info.addProperty("sex", r.body.get("sex").getAsInt());
            return detail(u);
        });

        // home and plans
        on("GET", "index", OPEN, r -> {
            JsonObject d = new JsonObject();
            d.add("bannerImages", seed.get("banners"));
            JsonArray modules = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("modules")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.add("albumList", expand(m.remove("albumIds"), id -> albumOut(albums.get(id), r.user)));
                m.add("streamerList", expand(m.remove("streamerIds"), id -> streamerOut(streamers.get(id), r.user)));
                m.add("platPlanList", expand(m.remove("planIds"), id -> officialPlanOut(officialPlans.get(id), r.user)));
                modules.add(m);
            }
            d.add("moduleList", modules);
            JsonArray hot = new JsonArray();
            seedAlbums().stream().sorted((a, b) -> b.get("playCount").getAsInt() - a.get("playCount").getAsInt()).limit(4).forEach(a -> {
                JsonObject h = new JsonObject();
                h.add("albumId", a.get("albumId"));
                h.add("coverImg", a.get("albumImg"));
                h.add("lisCount", a.get("playCount"));
                h.add("name", a.get("albumName"));
                hot.add(h);
            });
            d.add("hotAlbumRespList", hot);
            return d;
        });
        on("GET", "plan/todayplan/list", USER, r -> {
            LocalDate today = LocalDate.now();
            int dow = today.getDayOfWeek().getValue(); // 1 = Monday, as in repeatDays
            JsonArray list = new JsonArray();
            for (JsonObject p : r.user.plans) {
                if (!Arrays.asList(p.get("repeatDays").getAsString().split(",")).contains(String.valueOf(dow))) continue;
                JsonObject o = p.deepCopy();
                JsonArray audioList = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("albumIds"))
                    for (JsonElement a : albums.get(id.getAsString()).getAsJsonArray("audios")) audioList.add(audioOut(a.getAsJsonObject(), r.user));
                o.add("audioList", audioList);
                o.addProperty("audioCount", audioList.size());
                list.add(o);
            }
            JsonObject info = new JsonObject();
            info.addProperty("dayOfWeek", "周" + "一二三四五六日".charAt(dow - 1));
            info.addProperty("today", today.toString());
            info.addProperty("planCount", list.size());
            JsonObject d = new JsonObject();
            d.add("todayPlanInfo", info);
            d.add("todayPlanList", list);
            return d;
        });

        // the user's albums and collections (album tab, me)
        on("GET", "album/list", USER, r -> list(r.user.albums, id -> albumOut(albums.get(id), r.user)));
        on("GET", "album/listorder", USER, r -> new JsonArray()); // billing: no order is ever paid
        on("GET", "album/listcollect", USER, r -> list(r.user.collectAlbums, id -> albumOut(albums.get(id), r.user)));
        on("GET", "user/collect/albumlist/{p}/{l}", USER, r -> page(list(r.user.collectAlbums, id -> albumOut(albums.get(id), r.user)), r.pi(0), r.pi(1)));
        on("GET", "user/collect/audiolist/{p}/{l}", USER, r -> page(list(r.user.collectAudios, id -> audioOut(audios.get(id), r.user)), r.pi(0), r.pi(1)));
        on("GET", "user/collect/fmlist/{p}/{l}", USER, r -> page(list(r.user.subscribedFms, id -> fmOut(fms.get(id), r.user)), r.pi(0), r.pi(1)));

        // devices
        on("GET", "device/list", USER, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : r.user.devices) {
                d.addProperty("isOnline", speaker != null && speaker.isOnline(d.get("devMac").getAsString()) ? 1 : 0);
                a.add(d);
            }
            return a;
        });
        on("POST", "device/bind", USER, r -> {
            User u = r.member();
            String mac = r.s("mac");
            for (User other : usersByPhone.values())
                for (JsonObject d : other.devices)
                    if (d.get("devMac").getAsString().equals(mac)) throw new ApiError(400, "设备已被绑定");
            JsonObject d = new JsonObject();
            d.addProperty("devId", "d" + nextId++);
            d.addProperty("devName", r.s("macName"));
            d.addProperty("devMac", mac);
            d.addProperty("uid", u.uid);
            d.addProperty("isOnline", 1);
            d.addProperty("isLight", 0);
            d.addProperty("state", u.devices.isEmpty() ? 1 : 0);
            u.devices.add(d);
            if (speaker != null) speaker.bound(mac, u.uid);
            return "ok";
        });
        on("PUT", "device/bind", USER, r -> {
            User u = r.member();
            JsonObject d = device(u, r.s("mac"));
            u.devices.remove(d);
            if (d.get("state").getAsInt() == 1 && !u.devices.isEmpty()) u.devices.get(0).addProperty("state", 1);
            if (speaker != null) speaker.unbound(r.s("mac"), "设备已解绑");
            return "ok";
        });

        // app update and uploads
        on("POST", "comm/appversion", OPEN, r -> appVersion);
        on("POST", "comm/file", OPEN, r -> {
            JsonArray out = new JsonArray();
            for (Part part : multipart(r)) {
                if (part.filename == null) continue; // the "type" part
                String name = URLDecoder.decode(part.filename, StandardCharsets.UTF_8);
                String stored = (nextId++) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploadDir.resolve(stored), part.body);
                JsonObject img = new JsonObject();
                img.addProperty("fileName", name);
                img.addProperty("fileSize", String.valueOf(part.body.length));
                img.addProperty("filePath", host + "/static/upload/" + stored);
                String mime = URLConnection.guessContentTypeFromName(name);
                img.addProperty("mime", mime == null ? "application/octet-stream" : mime);
                out.add(img);
            }
            return out;
        });
    }

    // ---- state helpers

    User newUser(int type, String nickName) {
        User u = new User("u" + nextId++, type);
        JsonObject i = u.info;
        for (String k : new String[]{"age", "birthday", "coverImageUrl", "headImageUrl", "phone", "userIntro", "constellation"}) i.addProperty(k, "");
        i.addProperty("nickName", nickName);
        i.addProperty("userName", nickName);
        i.addProperty("sex", 2);
        i.addProperty("uid", u.uid);
        i.addProperty("userType", type);
        i.addProperty("listeningLength", 0);
        i.addProperty("isVip", 0);
        JsonObject vip = new JsonObject(); // billing: never a member (vipState 0 would be active)
        vip.addProperty("vipState", 1);
        vip.addProperty("vipLvl", 0);
        vip.addProperty("vipEndTime", "");
        vip.addProperty("dateLength", 0);
        i.add("vipInfo", vip);
        i.addProperty("amount", 0);
        return u;
    }

    JsonObject detail(User u) {
        JsonObject d = u.info.deepCopy();
        d.addProperty("token", u.token);
        d.addProperty("albumCount", u.albums.size());
        d.addProperty("audioCount", u.collectAudios.size());
        d.addProperty("followCount", u.follows.size());
        d.addProperty("fansCount", 0);
        return d;
    }

    User registered(String phone) {
        User u = usersByPhone.get(phone);
        if (u == null) throw new ApiError(400, "该账号未注册");
        return u;
    }

    void useSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new ApiError(400, "验证码错误");
        smsCodes.remove(phone);
    }

    /** A new token for u; the previous one stops working (logged in elsewhere). */
    String issueToken(User u) {
        if (u.token != null) { tokens.remove(u.token); expired.remove(u.token); }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    JsonObject device(User u, String mac) {
        for (JsonObject d : u.devices) if (d.get("devMac").getAsString().equals(mac)) return d;
        throw new ApiError(400, "设备未绑定");
    }

    // ---- catalogue

    void loadCatalogue() {
        for (JsonElement e : seed.getAsJsonArray("streamers")) streamers.put(id(e, "uid"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            albums.put(id(a, "albumId"), a);
            for (JsonElement ae : a.getAsJsonArray("audios")) {
                JsonObject au = ae.getAsJsonObject();
                for (String k : new String[]{"albumId", "albumName", "albumType", "lockState"}) au.add(k, a.get(k));
                au.add("audioImg", a.get("albumImg"));
                au.add("streamerId", a.get("uid"));
                au.add("streamerName", a.get("userName"));
                au.addProperty("audioType", 1);
                au.addProperty("audioSource", 0);
                au.addProperty("audioPlayUrl", host + "/static/audio/" + id(au, "audioId") + ".wav");
                for (String k : new String[]{"remark", "fmId", "officialPlanId"}) au.addProperty(k, "");
                audios.put(id(au, "audioId"), au);
            }
            a.addProperty("audioCount", a.getAsJsonArray("audios").size());
        }
        for (JsonElement e : seed.getAsJsonArray("fms")) {
            JsonObject f = e.getAsJsonObject();
            fms.put(id(f, "fmId"), f);
            for (JsonElement pe : f.getAsJsonArray("programmes")) {
                JsonObject p = pe.getAsJsonObject();
                p.add("fmId", f.get("fmId"));
                p.add("audioImg", f.get("coverImg"));
                p.addProperty("audioPlayUrl", host + "/static/audio/" + id(p, "audioId") + ".wav");
                p.addProperty("audioLyrics", "");
                p.addProperty("audioType", 0);
                p.addProperty("lockState", 1); // FmContentBean: 1 = unlocked
            }
        }
        for (JsonElement e : seed.getAsJsonArray("officialPlans")) officialPlans.put(id(e, "planId"), e.getAsJsonObject());
        appVersion = seed.getAsJsonObject("appVersion");
    }

    List<JsonObject> seedAlbums() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("albums")) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject albumOut(JsonObject a, User u) {
        JsonObject o = a.deepCopy();
        for (String k : new String[]{"audios", "tagIds", "subCategoryId"}) o.remove(k);
        o.addProperty("collectState", u != null && u.collectAlbums.contains(id(a, "albumId")) ? 1 : 0);
        return o;
    }

    JsonObject audioOut(JsonObject a, User u) {
        JsonObject o = a.deepCopy();
        o.addProperty("collectState", u != null && u.collectAudios.contains(id(a, "audioId")) ? 1 : 0);
        return o;
    }

    JsonObject streamerOut(JsonObject s, User u) {
        JsonObject o = s.deepCopy();
        o.addProperty("followState", u != null && u.follows.contains(id(s, "uid")) ? 1 : 0);
        return o;
    }

    JsonObject fmOut(JsonObject f, User u) {
        JsonObject o = f.deepCopy();
        o.remove("programmes");
        o.addProperty("followState", u != null && u.subscribedFms.contains(id(f, "fmId")) ? 1 : 0);
        return o;
    }

    JsonObject officialPlanOut(JsonObject p, User u) {
        JsonObject o = p.deepCopy();
        o.add("planAlbumList", expand(p.get("albumIds"), id -> albumOut(albums.get(id), u)));
        return o;
    }

    static String id(JsonElement o, String key) { return o.getAsJsonObject().get(key).getAsString(); }

    /** ids (a JSON array, or null) mapped to their output objects; null stays null. */
    static JsonArray expand(JsonElement ids, Function<String, JsonElement> f) {
        if (ids == null) return null;
        JsonArray a = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) a.add(f.apply(id.getAsString()));
        return a;
    }

    static JsonArray list(Iterable<String> ids, Function<String, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(f.apply(id));
        return a;
    }

    /** Paging as the app reads it: {list, total, hasNextPage}, pages from 1. */
    static JsonObject page(JsonArray all, int page, int limit) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * limit)), to = Math.min(all.size(), from + limit);
        JsonArray l = new JsonArray();
        for (int i = from; i < to; i++) l.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", l);
        o.addProperty("total", all.size());
        o.addProperty("hasNextPage", to < all.size());
        return o;
    }

    // ---- HTTP

    void serveApi(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        String[] segs = path.split("/");
        Req r = new Req();
        Route route = null;
        for (Route rt : routes) {
            if (!rt.method.equals(ex.getRequestMethod()) || rt.parts.length != segs.length) continue;
            List<String> params = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                if (rt.parts[i].startsWith("{")) params.add(segs[i]);
                else match = rt.parts[i].equals(segs[i]);
            }
            if (match) { route = rt; r.params = params; break; }
        }
        JsonObject env;
        int status = 200;
        synchronized (this) {
            String token = bearer(ex);
            r.ex = ex;
            r.raw = raw;
            r.user = token == null ? null : tokens.get(token);
            if (route == null) env = envelope(404, "no such endpoint: " + path, null);
            else if (token != null && expired.contains(token) && !path.equals("comm/refresh")) { status = 402; env = envelope(402, "token expired", null); }
            else if (route.auth && r.user == null) env = envelope(401, "当前账号已在其他手机登录", null);
            else {
                try {
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (raw.length > 0 && type != null && type.contains("json")) r.body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                    env = envelope(200, "success", GSON.toJsonTree(route.handler.handle(r)));
                } catch (ApiError e) {
                    env = envelope(e.code, e.getMessage(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    env = envelope(500, String.valueOf(e), null);
                }
            }
        }
        send(ex, status, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") && h.length() > 7 ? h.substring(7).trim() : null;
    }

    /** /static/img/* a PNG, /static/audio/<audioId>.wav a tone, /static/upload/* an uploaded file, /static/apk/* the APK. */
    void serveStatic(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring("/static/".length()).split("/", 2);
        String name = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "img" -> send(ex, 200, PNG, "image/png");
            case "audio" -> {
                JsonObject a = audios.get(name.replace(".wav", ""));
                send(ex, 200, wav(a == null || !a.has("audioLength") ? 3 : a.get("audioLength").getAsInt()), "audio/wav");
            }
            case "upload" -> {
                Path f = uploadDir.resolve(name).normalize();
                if (f.startsWith(uploadDir) && Files.isRegularFile(f)) {
                    String mime = URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, Files.readAllBytes(f), mime == null ? "application/octet-stream" : mime);
                } else send(ex, 404, new byte[0], "text/plain");
            }
            case "apk" -> send(ex, 200, APK, "application/vnd.android.package-archive");
            default -> send(ex, 404, new byte[0], "text/plain");
        }
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** An 8 kHz 8-bit mono WAV of a 440 Hz tone. */
    static byte[] wav(int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    record Part(String name, String filename, byte[] body) {}

    /** multipart/form-data parts of the request body. */
    static List<Part> multipart(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!bm.find()) throw new ApiError(400, "not multipart");
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), raw = r.raw;
        List<Part> parts = new ArrayList<>();
        int i = indexOf(raw, sep, 0);
        while (i >= 0 && i + sep.length + 2 <= raw.length && raw[i + sep.length] != '-') {
            int start = i + sep.length + 2, headEnd = indexOf(raw, "\r\n\r\n".getBytes(), start), next = indexOf(raw, sep, headEnd + 4);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            parts.add(new Part(attr(head, "name"), attr(head, "filename"), Arrays.copyOfRange(raw, headEnd + 4, next - 2)));
            i = next;
        }
        return parts;
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
