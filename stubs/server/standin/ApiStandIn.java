// Stands in for the app's REST backend (Retrofit ApiService, base path v2/appapi/) on loopback, and for
// the file host it hands out URLs of (images, audio, uploads, the APK). It keeps each user's state in
// memory and answers the catalogue from seed.json. Envelope {code,msg,data}: 200 ok; 401 no valid token
// on a user endpoint; HTTP 402 when the token was expired (then GET comm/refresh gives a new one); 400 a
// business failure; 403 a visitor's personal write; 531 a command to a speaker that is offline; 631 the
// wallet can't cover a price. Billing answers unpaid: no order is ever paid, nobody becomes a member and
// the balance stays 0; only a test may set `paid`, and then the wallet pays. A locked album unlocks for one
// user alone (its detail, its audios and their files): one to share (albumType 3) once that user shared it,
// one to bind a device for (33) while that user has a bound speaker, any that the user paid for.
// hiting/* commands go to SpeakerStandIn.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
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
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ApiStandIn {
    static final String PREFIX = "/v2/appapi/";
    static final Gson GSON = new Gson();
    static final boolean OPEN = false, USER = true;
    static final String WEEK = "一二三四五六日";
    static final String[] PLAN_KEYS = {"mac", "planName", "planImg", "startTime", "endTime", "repeatDays", "playMode", "duration", "isAutoPlay",
            "planRepeat", "endDate", "repeatDayStr", "planIntro", "remark"};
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
                subscribedFms = new LinkedHashSet<>(), follows = new LinkedHashSet<>(),
                audioLog = new LinkedHashSet<>(), albumLog = new LinkedHashSet<>(), fmLog = new LinkedHashSet<>(); // logs: latest last
        public final List<String> albums = new ArrayList<>(); // own (personal) album ids
        public final List<JsonObject> plans = new ArrayList<>(), devices = new ArrayList<>(), addresses = new ArrayList<>(),
                orders = new ArrayList<>(), shares = new ArrayList<>(), wallet = new ArrayList<>(); // wallet: its records, latest first
        User(String uid, int userType) { this.uid = uid; this.userType = userType; }
        boolean visitor() { return userType == 3; }
    }

    /** A request as the handlers see it: path params, JSON body, the caller (null when not logged in). */
    static class Req {
        HttpExchange ex; List<String> params = new ArrayList<>(); JsonObject body = new JsonObject(); byte[] raw; User user;
        String p(int i) { return params.get(i); }
        int pi(int i) { return Integer.parseInt(params.get(i)); }
        String s(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
        int i(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }
        /** Ids sent as a JSON array or as "a,b". */
        List<String> ids(String k) {
            JsonElement e = body.get(k);
            List<String> l = new ArrayList<>();
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
            else for (String x : s(k).split(",")) if (!x.isBlank()) l.add(x.trim());
            return l;
        }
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
    final List<JsonObject> clocks = new ArrayList<>(); // check-ins, latest first
    final Map<String, List<JsonObject>> keys = new HashMap<>(); // a bound speaker's keys by MAC
    int nextId = 1000;
    // the catalogue (seed.json) plus the users' own albums
    final JsonObject seed;
    final Map<String, JsonObject> albums = new LinkedHashMap<>(), audios = new LinkedHashMap<>(), streamers = new LinkedHashMap<>(),
            fms = new LinkedHashMap<>(), officialPlans = new LinkedHashMap<>();
    final Set<String> locked = new HashSet<>(); // audios of locked albums past the 3 trial ones, for a user who has not unlocked them
    /** Billing's one switch, set by tests alone: with it, the wallet covers a price and the order is paid. */
    public boolean paid;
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

    /** Makes a catalogue album one that is unlocked another way (albumType 3 by sharing, 33 by binding a device), locked as the paid one is. */
    public synchronized void lockAlbum(String albumId, int albumType) {
        JsonObject a = album(albumId);
        a.addProperty("albumType", albumType);
        a.addProperty("lockState", 1);
        JsonArray l = a.getAsJsonArray("audios");
        for (int n = 0; n < l.size(); n++) {
            for (String k : new String[]{"albumType", "lockState"}) l.get(n).getAsJsonObject().add(k, a.get(k));
            if (n >= 3) locked.add(id(l.get(n), "audioId"));
        }
    }

    /** Whether u unlocked the locked album: shared it (albumType 3), has a bound device (33), or paid for it. */
    boolean unlocked(User u, String albumId) {
        JsonObject a = albums.get(albumId);
        if (u == null || a == null) return false;
        int type = a.get("albumType").getAsInt();
        return type == 3 && u.shares.stream().anyMatch(sh -> str(sh, "goodsId").equals(albumId)) || type == 33 && !u.devices.isEmpty()
                || u.orders.stream().anyMatch(o -> bought(o) && str(o, "goodsAlbumId").equals(albumId));
    }

    /** A paid order for an album. */
    static boolean bought(JsonObject order) { return order.get("orderStatus").getAsInt() == 2 && order.get("goodsType").getAsInt() == 1; }

    public synchronized User userByToken(String token) { return tokens.get(token); }

    /** The check-ins, latest first. */
    public synchronized List<JsonObject> clocks() { return new ArrayList<>(clocks); }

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
                m.add("streamerList", expand(m.remove("streamerIds"), id -> streamerOut(id, r.user)));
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
                JsonArray audioList = queue(1, id(p, "planId"), r.user);
                o.add("audioList", audioList);
                o.addProperty("audioCount", audioList.size());
                o.addProperty("planAt", today + " "); // as plan/todayplan/{planId}
                o.addProperty("planWeek", (System.currentTimeMillis() - p.get("createTime").getAsLong()) / (7 * 86_400_000L) + 1);
                list.add(o);
            }
            JsonObject info = new JsonObject();
            info.addProperty("dayOfWeek", "周" + WEEK.charAt(dow - 1));
            info.addProperty("today", today.toString());
            info.addProperty("planCount", list.size());
            JsonObject d = new JsonObject();
            d.add("todayPlanInfo", info);
            d.add("todayPlanList", list);
            return d;
        });

        // the user's albums and collections (album tab, me)
        on("GET", "album/list", USER, r -> list(r.user.albums, id -> albumOut(albums.get(id), r.user)));
        on("GET", "album/listorder", USER, r -> json(r.user.orders.stream().filter(ApiStandIn::bought).map(o -> str(o, "goodsAlbumId")).distinct()
                .map(id -> albumOut(albums.get(id), r.user))));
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
            keys.remove(r.s("mac"));
            if (speaker != null) speaker.unbound(r.s("mac"), "设备已解绑");
            return "ok";
        });

        // catalogue
        on("GET", "index/category", OPEN, r -> {
            JsonArray out = seed.getAsJsonArray("categories").deepCopy();
            for (JsonElement c : out)
                for (JsonElement e : c.getAsJsonObject().getAsJsonArray("subCategoryRespList")) {
                    JsonObject sc = e.getAsJsonObject();
                    sc.add("tagList", json(tags(sc.remove("tagIds")).map(t -> {
                        JsonObject o = t.deepCopy();
                        o.add("subCategoryId", sc.get("subCategoryId"));
                        o.add("subCategoryName", sc.get("subCategoryName"));
                        return o;
                    })));
                }
            return out;
        });
        on("GET", "album/categorylist", OPEN, r -> json(subCategories().map(sc -> {
            JsonObject o = new JsonObject();
            o.add("categoryId", sc.get("subCategoryId"));
            o.add("categoryName", sc.get("subCategoryName"));
            return o;
        })));
        on("GET", "index/tag/list/{id}", OPEN, r -> { // a sub-category's tags; all of them for any other id (the plan filter)
            JsonObject sc = subCategory(r.p(0)), d = new JsonObject();
            d.add("ageTagList", json(tags(sc == null ? null : sc.get("tagIds")).filter(t -> t.get("tagType").getAsInt() == 1)));
            d.add("themeTagList", json(tags(sc == null ? null : sc.get("tagIds")).filter(t -> t.get("tagType").getAsInt() != 1)));
            return d;
        });
        on("GET", "index/hotkeywords", OPEN, r -> seed.get("hotKeywords"));
        on("POST", "index/album/list", OPEN, r -> {
            String cat = r.s("categoryTagId");
            JsonObject sc = subCategory(cat), d = page(json(albums.values().stream().filter(a -> open(a) && (cat.isEmpty() || cat.equals(str(a, "subCategoryId")))
                    && tagged(a, r.ids("tagIds")) && matches(a, r.s("key"), "albumName")).map(a -> albumOut(a, r.user))), r.i("page"), r.i("limit"));
            d.addProperty("contentShowType", sc == null ? 1 : sc.get("contentShowType").getAsInt());
            d.addProperty("categoryTagId", cat);
            d.addProperty("categoryTagName", sc == null ? "" : str(sc, "subCategoryName"));
            return d;
        });
        on("POST", "index/search", OPEN, r -> {
            JsonObject d = new JsonObject();
            d.add("userList", page(searchStreamers(r), r.i("page"), r.i("limit")));
            d.add("albumList", page(searchAlbums(r), r.i("page"), r.i("limit")));
            d.add("audioList", page(searchAudios(r), r.i("page"), r.i("limit")));
            return d;
        });
        on("POST", "index/search/album", OPEN, r -> page(searchAlbums(r), r.i("page"), r.i("limit")));
        on("POST", "index/search/audio", OPEN, r -> page(searchAudios(r), r.i("page"), r.i("limit")));
        on("POST", "index/search/liveuser", OPEN, r -> page(searchStreamers(r), r.i("page"), r.i("limit")));
        on("GET", "streamer/{uid}", OPEN, r -> streamerOut(r.p(0), r.user));
        on("GET", "streamer/albumlist/{uid}/{p}/{s}", OPEN, r -> page(json(albumsOf(r.p(0), r.user).stream().map(a -> albumOut(a, r.user))), r.pi(1), r.pi(2)));
        on("GET", "streamer/audiolist/{uid}/{p}/{s}", OPEN, r -> page(queue(4, r.p(0), r.user), r.pi(1), r.pi(2)));
        on("GET", "fm/list/{p}/{s}", OPEN, r -> page(list(fms.keySet(), id -> fmOut(fms.get(id), r.user)), r.pi(0), r.pi(1)));
        on("GET", "fm/playlog", USER, r -> list(recent(r.user.fmLog), id -> fmOut(fms.get(id), r.user)));
        on("GET", "fm/{id}", OPEN, r -> {
            JsonObject f = fm(r.p(0)), d = fmOut(f, r.user);
            d.addProperty("followUserState", r.user != null && r.user.follows.contains(id(f, "uid")) ? 1 : 0);
            d.addProperty("userFollowCount", count(x -> x.follows.contains(id(f, "uid"))));
            return d;
        });
        on("GET", "fm/content/list/{fmId}/{p}/{s}", OPEN, r -> page(json(objs(fm(r.p(0)).getAsJsonArray("programmes")).map(p -> {
            JsonObject o = p.deepCopy();
            o.add("playCount", audios.get(id(p, "audioId")).get("playCount"));
            o.addProperty("collectState", r.user != null && r.user.collectAudios.contains(id(p, "audioId")) ? 1 : 0);
            return o;
        })), r.pi(1), r.pi(2)));
        on("POST", "index/platplan/list", OPEN, r -> page(json(officialPlans.values().stream()
                .filter(p -> tagged(p, r.ids("tagIds")) && matches(p, r.s("key"), "planName")).map(p -> officialPlanOut(p, r.user))), r.i("page"), r.i("limit")));
        on("GET", "plan/plat/{planId}", OPEN, r -> officialPlanOut(officialPlan(r.p(0)), r.user));
        on("GET", "plan/plat/view/{planId}", OPEN, r -> officialPlanOut(officialPlan(r.p(0)), r.user));
        on("GET", "plan/plat/audiolist/{planId}/{p}/{l}", OPEN, r -> { // one audio a repeat day, in order
            String[] days = id(officialPlan(r.p(0)), "repeatDays").split(",");
            JsonArray l = queue(7, r.p(0), r.user);
            for (int i = 0; i < l.size(); i++) {
                l.get(i).getAsJsonObject().addProperty("weekStr", "第" + (i / days.length + 1) + "周");
                l.get(i).getAsJsonObject().addProperty("dayStr", "周" + WEEK.charAt(Integer.parseInt(days[i % days.length].trim()) - 1));
            }
            return page(l, r.pi(1), r.pi(2));
        });
        on("GET", "album/detail/{id}", OPEN, r -> albumOut(album(r.p(0)), r.user));
        on("GET", "album/audiolist/{albumId}/{p}/{l}", OPEN, r -> page(queue(2, r.p(0), r.user), r.pi(1), r.pi(2)));
        on("GET", "audio/intro/{audioId}", OPEN, r -> str(audio(r.p(0)), "audioIntro"));
        on("GET", "audio/lyrics/{audioId}", OPEN, r -> str(audio(r.p(0)), "audioLyrics"));
        on("POST", "audio/play/list", USER, r -> page(queue(r.i("type"), r.s("objId"), r.user), r.i("page"), r.i("limit")));
        on("POST", "audio/playcount", USER, r -> {
            JsonObject a = audio(r.s("audioId")), al = albums.get(id(a, "albumId"));
            a.addProperty("playCount", a.get("playCount").getAsInt() + 1);
            if (al != null) al.addProperty("playCount", al.get("playCount").getAsInt() + 1);
            return "ok";
        });

        // collections, follows, subscriptions, history
        on("POST", "album/collect/{albumId}", USER, r -> { album(r.p(0)); r.member().collectAlbums.add(r.p(0)); return "ok"; });
        on("DELETE", "album/collect/{albumId}", USER, r -> { r.member().collectAlbums.remove(r.p(0)); return "ok"; });
        on("POST", "audio/collect/{audioId}", USER, r -> { audio(r.p(0)); r.member().collectAudios.add(r.p(0)); return "ok"; });
        on("DELETE", "audio/collect/{audioId}", USER, r -> { r.member().collectAudios.remove(r.p(0)); return "ok"; });
        on("POST", "audio/collectaudios", USER, r -> {
            User u = r.member();
            r.ids("audioIds").forEach(this::audio);
            u.collectAudios.addAll(r.ids("audioIds"));
            return "ok";
        });
        on("POST", "streamer/follow", USER, r -> {
            User u = r.member();
            streamerOut(r.s("targetUid"), u);
            if (r.s("targetUid").equals(u.uid)) throw new ApiError(400, "不能关注自己");
            u.follows.add(r.s("targetUid"));
            return "ok";
        });
        on("PUT", "streamer/follow", USER, r -> { r.member().follows.remove(r.s("targetUid")); return "ok"; });
        on("GET", "user/followlist/{p}/{l}", USER, r -> page(list(r.user.follows, id -> followOut(id, r.user)), r.pi(0), r.pi(1)));
        on("GET", "user/fanslist/{p}/{l}", USER, r -> page(json(usersByPhone.values().stream().filter(f -> f.follows.contains(r.user.uid)).map(f -> followOut(f.uid, r.user))), r.pi(0), r.pi(1)));
        on("POST", "fm/subscribe/{id}", USER, r -> { fm(r.p(0)); r.member().subscribedFms.add(r.p(0)); return fmOut(fm(r.p(0)), r.user).get("followCount"); });
        on("PUT", "fm/unsubscribe/{id}", USER, r -> { fm(r.p(0)); r.member().subscribedFms.remove(r.p(0)); return fmOut(fm(r.p(0)), r.user).get("followCount"); });
        on("GET", "album/playlog", USER, r -> list(recent(r.user.albumLog), id -> albumOut(albums.get(id), r.user)));
        on("GET", "audio/playlog", USER, r -> list(recent(r.user.audioLog), id -> audioOut(audios.get(id), r.user)));
        on("POST", "audio/playlog", USER, r -> {
            User u = r.member();
            touch(u.audioLog, id(audio(r.s("audioId")), "audioId"));
            if (fms.containsKey(r.s("objId"))) touch(u.fmLog, r.s("objId"));
            else if (albums.containsKey(r.s("objId"))) touch(u.albumLog, r.s("objId"));
            return "ok";
        });
        on("POST", "user/coverimg", USER, r -> { r.member().info.addProperty("coverImageUrl", r.s("coverImg")); return "ok"; });
        on("POST", "user/listeninglength", USER, r -> {
            JsonObject i = r.member().info;
            i.addProperty("listeningLength", i.get("listeningLength").getAsLong() + Math.max(0, r.body.get("length").getAsLong()));
            return "ok";
        });

        // personal albums
        on("POST", "album", USER, r -> {
            User u = r.member();
            if (r.s("albumName").isBlank()) throw new ApiError(400, "请输入专辑名称");
            if (r.s("albumImg").isBlank()) throw new ApiError(400, "请选择专辑封面");
            if (u.albums.stream().anyMatch(id -> id(albums.get(id), "albumName").equals(r.s("albumName")))) throw new ApiError(400, "专辑名称已存在");
            JsonObject a = new JsonObject();
            a.addProperty("albumId", "pa" + nextId++);
            for (String k : new String[]{"albumName", "albumImg", "albumIntro"}) a.addProperty(k, r.s(k));
            a.addProperty("title", r.s("albumName"));
            a.addProperty("subCategoryId", r.s("albumCategoryId"));
            a.addProperty("albumOpenState", r.i("albumOpenState")); // 1 public
            for (String k : new String[]{"playCount", "collectCount", "picBook", "lockState"}) a.addProperty(k, 0);
            a.addProperty("albumType", 1);
            a.addProperty("uid", u.uid);
            a.add("userName", u.info.get("nickName"));
            a.addProperty("remark", "");
            a.add("audios", new JsonArray());
            albums.put(id(a, "albumId"), a);
            u.albums.add(id(a, "albumId"));
            return id(a, "albumId");
        });
        on("POST", "album/batch", USER, r -> { // delete
            User u = r.member();
            r.ids("albumIds").forEach(id -> own(u, id));
            r.ids("albumIds").forEach(id -> { u.albums.remove(id); albums.remove(id); });
            return "ok";
        });
        on("PUT", "album/batch", USER, r -> {
            User u = r.member();
            r.ids("albumIds").forEach(id -> own(u, id).addProperty("albumOpenState", r.i("albumOpenState")));
            return "ok";
        });
        on("POST", "audio/album", USER, r -> {
            JsonArray l = own(r.member(), r.s("albumId")).getAsJsonArray("audios");
            for (String id : r.ids("audioIds")) if (!l.contains(audio(id))) l.add(audio(id));
            return "添加成功";
        });
        on("POST", "album/audios/del", USER, r -> {
            JsonArray l = own(r.member(), r.s("albumId")).getAsJsonArray("audios");
            l.asList().removeIf(a -> r.ids("audioIds").contains(id(a, "audioId")));
            return "ok";
        });

        // plans
        on("GET", "plan/userlist", USER, r -> json(r.user.plans.stream().map(p -> planOut(p, r.user))));
        on("GET", "plan/weekplan", USER, r -> {
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            JsonArray week = new JsonArray();
            for (int d = 1; d <= 7; d++) {
                String day = String.valueOf(d);
                JsonObject w = new JsonObject();
                w.addProperty("dayIndex", d);
                w.addProperty("dayTime", monday.plusDays(d - 1).toString());
                w.addProperty("dayDesc", "周" + WEEK.charAt(d - 1));
                w.add("planList", json(r.user.plans.stream().filter(p -> days(id(p, "repeatDays")).contains(day)).sorted(Comparator.comparing(p -> id(p, "startTime"))).map(p -> {
                    JsonObject o = new JsonObject();
                    o.add("planId", p.get("planId"));
                    o.addProperty("dayIndex", Integer.parseInt(day));
                    o.add("planName", p.get("planName"));
                    o.add("planStartTime", p.get("startTime"));
                    o.add("planEndTime", p.get("endTime"));
                    o.addProperty("color", new String[]{"#FF8A65", "#4FC3F7", "#81C784", "#BA68C8", "#FFD54F"}[r.user.plans.indexOf(p) % 5]);
                    o.add("playModel", p.get("playMode"));
                    return o;
                })));
                week.add(w);
            }
            return week;
        });
        on("GET", "plan/todayplan/{planId}", USER, r -> {
            JsonObject p = plan(r.user, r.p(0)), o = p.deepCopy();
            o.add("audioList", queue(1, r.p(0), r.user));
            o.addProperty("audioCount", o.getAsJsonArray("audioList").size());
            o.addProperty("planAt", LocalDate.now() + " ");
            o.addProperty("planWeek", (System.currentTimeMillis() - p.get("createTime").getAsLong()) / (7 * 86_400_000L) + 1); // its week since created
            return o;
        });
        on("GET", "plan/{planId}", USER, r -> { // the detail carries its albums in planAlbumList alone
            JsonObject o = planOut(plan(r.user, r.p(0)), r.user);
            o.remove("albumIds");
            return o;
        });
        on("POST", "plan", USER, r -> { // a new plan, or joining the official plan named by planId
            User u = r.member();
            JsonObject op = officialPlans.get(r.s("planId")), p = new JsonObject();
            p.addProperty("planId", "p" + nextId++);
            p.addProperty("uid", u.uid);
            p.addProperty("planType", op == null ? 1 : 2);
            p.addProperty("sourceId", op == null ? "" : id(op, "planId"));
            p.addProperty("createTime", System.currentTimeMillis());
            savePlan(u, p, r);
            return id(p, "planId");
        });
        on("PUT", "plan", USER, r -> { User u = r.member(); savePlan(u, plan(u, r.s("planId")), r); return "ok"; });
        on("POST", "plan/check", USER, r -> {
            List<String> ids = clashes(r.user, r.s("planId"), r.s("startTime"), r.s("endTime"), r.s("repeatDays"));
            JsonObject d = new JsonObject();
            d.addProperty("repeatCount", ids.size());
            d.add("repeatIds", GSON.toJsonTree(ids));
            return d;
        });
        on("POST", "plan/del", USER, r -> { User u = r.member(); u.plans.remove(plan(u, r.s("planId"))); return "ok"; });
        on("POST", "plan/albums", USER, r -> {
            JsonArray l = plan(r.member(), r.s("planId")).getAsJsonArray("albumIds");
            for (String id : r.ids("albumIds")) if (!l.contains(album(id).get("albumId"))) l.add(id);
            return "ok";
        });
        on("POST", "plan/delalbums", USER, r -> {
            JsonArray l = plan(r.member(), r.s("planId")).getAsJsonArray("albumIds");
            r.ids("albumIds").forEach(id -> l.remove(new JsonPrimitive(id)));
            return "ok";
        });

        // addresses and check-ins
        on("GET", "user/address-list/{p}/{l}", USER, r -> page(json(r.user.addresses.stream().sorted(Comparator.comparingInt(a -> -a.get("isDefault").getAsInt()))), r.pi(0), r.pi(1)));
        on("POST", "user/address-list", USER, r -> {
            User u = r.member();
            JsonObject a = new JsonObject();
            a.addProperty("id", "ad" + nextId++);
            a.addProperty("uid", u.uid);
            a.addProperty("orderNo", "");
            saveAddress(u, a, r);
            return "ok";
        });
        on("PUT", "user/address-list", USER, r -> {
            User u = r.member();
            saveAddress(u, u.addresses.stream().filter(a -> id(a, "id").equals(r.s("id"))).findFirst().orElseThrow(() -> new ApiError(400, "地址不存在")), r);
            return "ok";
        });
        on("POST", "user/address-list/del", USER, r -> { r.member().addresses.removeIf(a -> r.ids("addressIds").contains(id(a, "id"))); return "ok"; });
        on("POST", "audio/clock", USER, r -> {
            User u = r.member();
            audio(r.s("audioId"));
            JsonArray files = r.body.get("attachmentList") instanceof JsonArray l ? l : new JsonArray();
            if (r.s("clockContent").isBlank() && files.isEmpty()) throw new ApiError(400, "待发送的数据为空");
            JsonObject c = new JsonObject(), who = new JsonObject();
            String id = "ck" + nextId++;
            for (String k : new String[]{"uid", "userName", "nickName", "age", "headImageUrl"}) who.add(k, u.info.get(k));
            c.add("userInfo", who);
            c.addProperty("clockId", id);
            c.addProperty("clockContent", r.s("clockContent"));
            c.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            c.addProperty("clockAttachmentType", r.i("attachmentType"));
            c.add("clockAttachmentList", json(objs(files).map(f -> {
                JsonObject o = f.deepCopy();
                o.addProperty("attachmentType", r.i("attachmentType"));
                o.addProperty("createTime", System.currentTimeMillis());
                o.addProperty("id", "ca" + nextId++);
                o.addProperty("objId", id);
                return o;
            })));
            c.addProperty("audioId", r.s("audioId"));
            c.addProperty("uid", u.uid);
            clocks.add(0, c);
            return id;
        });
        on("GET", "user/clock/list/{p}/{l}", USER, r -> page(json(clocks.stream().filter(c -> id(c, "uid").equals(r.user.uid))), r.pi(0), r.pi(1)));
        on("GET", "audio/clock/list/{audioId}/{p}/{l}", OPEN, r -> page(json(clocks.stream().filter(c -> id(c, "audioId").equals(r.p(0)))), r.pi(1), r.pi(2)));
        on("DELETE", "audio/clock/{clockId}", USER, r -> {
            User u = r.member();
            if (!clocks.removeIf(c -> id(c, "clockId").equals(r.p(0)) && id(c, "uid").equals(u.uid))) throw new ApiError(400, "打卡不存在");
            return "ok";
        });

        // billing: every order stays unpaid (orderStatus 1), the balance stays 0 (but for `paid`)
        on("GET", "pay/{goodsId}", OPEN, r -> goods(r.p(0), 0));
        on("GET", "vip/list/{type}", OPEN, r -> seed.get(r.pi(0) == 1 ? "rechargeGoods" : "memberGoods"));
        on("POST", "pay/aliorder", USER, r -> { // a sign string that no payment completes
            JsonObject o = order(r);
            String q = "out_trade_no=" + id(o, "orderNo") + "&subject=" + id(o, "goodsName") + "&total_amount=" + o.get("goodsPrice").getAsInt() / 100.0;
            return q + "&sign_type=MD5&sign=" + md5(q);
        });
        on("POST", "pay/wxorder", USER, r -> { // WeChat parameters of an order that is never paid
            JsonObject o = order(r), w = new JsonObject();
            w.addProperty("appid", "YOUR_WECHAT_APP_ID");
            w.addProperty("partnerid", "0000000000");
            w.addProperty("prepayid", "wx" + id(o, "orderNo"));
            w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            w.addProperty("timestamp", (int) (System.currentTimeMillis() / 1000));
            w.addProperty("sign", md5(w.toString()));
            return w;
        });
        on("POST", "pay/platbuy", USER, r -> { // the wallet: its balance is 0 and never grows, so it covers no price unless a test set `paid`
            JsonObject o = order(r);
            if (!paid) throw new ApiError(631, "账户余额不足");
            o.addProperty("orderStatus", 2);
            JsonObject w = new JsonObject(); // ConsumerDetailsBean
            w.addProperty("uid", r.user.uid);
            w.add("title", o.get("goodsName"));
            w.add("busId", o.get("orderId"));
            w.add("imgUrl", o.get("goodsImg"));
            w.add("type", o.get("goodsType"));
            w.addProperty("amount", -o.get("goodsPrice").getAsInt());
            w.add("orderNo", o.get("orderNo"));
            w.add("time", o.get("orderTime"));
            r.user.wallet.add(0, w);
            return "ok";
        });
        on("POST", "pay/shareorder", USER, r -> { r.member().shares.add(r.body.deepCopy()); return "ok"; }); // {goodsId: the album, goodsType}
        on("GET", "user/order/list/{type}/{p}/{l}", USER, r -> page(json(r.user.orders.stream()
                .filter(o -> (o.get("goodsType").getAsInt() == 2) == (r.pi(0) == 2))), r.pi(1), r.pi(2))); // 2 picture books, 1 the rest
        on("GET", "user/wallet/detaillist/{p}/{l}", USER, r -> page(json(r.user.wallet.stream()), r.pi(0), r.pi(1)));

        // devices: default, legality, maximum volume, keys, and the hiting/* commands to the speaker
        on("GET", "device/illegal/{mac}", USER, r -> speaker == null || !speaker.knows(r.p(0)));
        on("PUT", "device/{devId}", USER, r -> {
            User u = r.member();
            if (u.devices.stream().noneMatch(d -> id(d, "devId").equals(r.p(0)))) throw new ApiError(400, "设备未绑定");
            u.devices.forEach(d -> d.addProperty("state", id(d, "devId").equals(r.p(0)) ? 1 : 0));
            return "ok";
        });
        on("GET", "device/maxminvol/{mac}", USER, r -> speakerOf(r.user, r.p(0).replace('-', ':'), false).maxVol);
        on("POST", "device/maxminvol", USER, r -> {
            SpeakerStandIn.State s = speakerOf(r.member(), r.s("mac"), false);
            s.maxVol = Math.max(0, Math.min(100, r.i("vol")));
            s.volume = Math.min(s.volume, s.maxVol);
            return "ok";
        });
        on("POST", "btn/list/list", USER, r -> json(keys(device(r.user, r.s("mac"))).stream().sorted(Comparator.comparingInt(k -> k.get("buttonNum").getAsInt())).map(k -> keyOut(k, r.user))));
        on("GET", "btn/{buttonId}", USER, r -> keyOut(key(r.user, null, r.p(0)), r.user));
        on("PUT", "btn/album", USER, r -> bindAlbums(r, true));
        on("POST", "btn/album", USER, r -> bindAlbums(r, false));
        on("POST", "btn/album/del", USER, r -> { key(r.member(), r.s("mac"), r.s("buttonId")).getAsJsonArray("albumIds").remove(new JsonPrimitive(r.s("albumId"))); return "ok"; });
        on("POST", "btn/album/delall", USER, r -> { key(r.member(), r.s("mac"), r.s("buttonId")).add("albumIds", new JsonArray()); return "ok"; });
        on("POST", "btn/sort", USER, r -> {
            User u = r.member();
            objs(r.body.getAsJsonArray("btnSortList")).forEach(o -> key(u, r.s("mac"), id(o, "targetButtonId")).add("buttonNum", o.get("targetButtonNumber")));
            return "ok";
        });
        on("POST", "hiting/devplay", USER, r -> {
            SpeakerStandIn.State s = live(r);
            List<JsonObject> q = objs(queue(r.i("type"), r.s("objId"), r.user)).filter(a -> !locked.contains(id(a, "audioId"))).toList();
            if (q.isEmpty()) throw new ApiError(400, "没有可播放的内容");
            speaker.load(s.mac, r.i("type"), q, r.i("idx"));
            return "ok";
        });
        on("POST", "hiting/playlist", USER, r -> page(json(live(r).playlist.stream()), r.i("page"), r.i("limit")));
        on("POST", "hiting/play", USER, r -> speaker.command(live(r).mac, "play", r.body));
        on("POST", "hiting/pause", USER, r -> speaker.command(live(r).mac, "pause", r.body));
        on("POST", "hiting/next", USER, r -> speaker.command(live(r).mac, "next", r.body));
        on("POST", "hiting/pre", USER, r -> speaker.command(live(r).mac, "pre", r.body));
        on("POST", "hiting/song", USER, r -> speaker.command(live(r).mac, "song", r.body));
        on("POST", "hiting/indexplay", USER, r -> speaker.command(live(r).mac, "indexplay", r.body));
        on("POST", "hiting/volumectrl", USER, r -> speaker.command(live(r).mac, "volumectrl", r.body));
        on("POST", "hiting/proccess", USER, r -> speaker.command(live(r).mac, "proccess", r.body));
        on("POST", "hiting/playmode", USER, r -> speaker.command(live(r).mac, "playmode", r.body));
        on("POST", "hiting/timershutdown", USER, r -> speaker.command(live(r).mac, "timershutdown", r.body));
        on("POST", "hiting/gettimmershutdown", USER, r -> speaker.command(live(r).mac, "gettimmershutdown", r.body));
        on("POST", "hiting/canceltimershutdown", USER, r -> speaker.command(live(r).mac, "canceltimershutdown", r.body));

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
        d.addProperty("fansCount", count(x -> x.follows.contains(u.uid)));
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

    User userByUid(String uid) {
        for (User u : usersByPhone.values()) if (u.uid.equals(uid)) return u;
        return null;
    }

    /** How many registered users p holds for (fans, subscribers, collectors, joiners). */
    int count(Predicate<User> p) { return (int) usersByPhone.values().stream().filter(p).count(); }

    JsonObject own(User u, String albumId) {
        if (!u.albums.contains(albumId)) throw new ApiError(400, "专辑不存在");
        return albums.get(albumId);
    }

    JsonObject plan(User u, String planId) {
        return u.plans.stream().filter(p -> id(p, "planId").equals(planId)).findFirst().orElseThrow(() -> new ApiError(400, "计划不存在"));
    }

    /** Writes a plan body into p (new or u's); the plans it clashes with go when isReplace is 1, else it fails. */
    void savePlan(User u, JsonObject p, Req r) {
        if (r.s("planName").isBlank()) throw new ApiError(400, "请输入计划名称");
        if (r.s("planImg").isBlank()) throw new ApiError(400, "请选择计划封面");
        if (r.s("startTime").isBlank() || r.s("endTime").compareTo(r.s("startTime")) <= 0) throw new ApiError(400, "结束时间须晚于开始时间");
        if (days(r.s("repeatDays")).isEmpty()) throw new ApiError(400, "请选择日期");
        r.ids("albumIds").forEach(this::album);
        List<String> clash = clashes(u, id(p, "planId"), r.s("startTime"), r.s("endTime"), r.s("repeatDays"));
        if (!clash.isEmpty() && r.i("isReplace") != 1) throw new ApiError(400, "计划时间冲突");
        u.plans.removeIf(o -> clash.contains(id(o, "planId")));
        for (String k : PLAN_KEYS) if (r.body.has(k)) p.add(k, r.body.get(k));
        p.add("albumIds", GSON.toJsonTree(r.ids("albumIds")));
        if (!u.plans.contains(p)) u.plans.add(p);
    }

    /** u's other plans sharing a repeat day and overlapping start..end. */
    List<String> clashes(User u, String planId, String start, String end, String repeatDays) {
        List<String> l = new ArrayList<>();
        for (JsonObject p : u.plans)
            if (!id(p, "planId").equals(planId) && !Collections.disjoint(days(repeatDays), days(id(p, "repeatDays")))
                    && start.compareTo(id(p, "endTime")) < 0 && id(p, "startTime").compareTo(end) < 0) l.add(id(p, "planId"));
        return l;
    }

    static Set<String> days(String csv) {
        Set<String> s = new HashSet<>();
        for (String d : csv.split(",")) if (!d.isBlank()) s.add(d.trim());
        return s;
    }

    void saveAddress(User u, JsonObject a, Req r) {
        if (r.s("contactName").isBlank() || r.s("contactPhone").isBlank()) throw new ApiError(400, "请填写收货人和电话");
        for (String k : new String[]{"contactName", "contactPhone", "contactDetail", "province", "city", "area", "street"}) a.addProperty(k, r.s(k));
        boolean def = r.i("isDefault") == 1 || u.addresses.isEmpty();
        if (def) u.addresses.forEach(o -> o.addProperty("isDefault", 0));
        a.addProperty("isDefault", def ? 1 : 0);
        if (!u.addresses.contains(a)) u.addresses.add(a);
    }

    /** A new unpaid order of the caller for goodsId of goodsType (1 album, 2 picture book, 3 membership, 4 recharge). */
    JsonObject order(Req r) {
        User u = r.member();
        int type = r.i("goodsType");
        JsonObject g = goods(r.s("goodsId"), type), o = new JsonObject();
        if (type == 2 && !(r.body.get("addrDto") instanceof JsonObject)) throw new ApiError(400, "请选择收货地址");
        o.addProperty("orderId", "o" + nextId++);
        o.addProperty("orderNo", System.currentTimeMillis() + "" + nextId);
        o.add("goodsId", g.get("goodsId"));
        o.add("goodsName", g.get("goodsName"));
        o.addProperty("goodsImg", str(g, "goodsImg"));
        o.add("goodsPrice", g.has("goodsPrice") ? g.get("goodsPrice") : g.get("price"));
        o.addProperty("goodsType", type);
        o.addProperty("goodsAlbumId", str(g, "albumId"));
        o.add("addrDto", r.body.get("addrDto"));
        o.addProperty("orderStatus", 1); // waiting for a payment that never comes
        o.addProperty("orderTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        o.addProperty("orderRemark", "");
        u.orders.add(o);
        return o;
    }

    /** Goods by id: an album's goods (type 1, 2, or 0 = either), membership (3) or recharge (4). */
    JsonObject goods(String goodsId, int type) {
        Stream<JsonObject> all = type == 3 ? objs(seed.getAsJsonArray("memberGoods")) : type == 4 ? objs(seed.getAsJsonArray("rechargeGoods"))
                : seedAlbums().stream().flatMap(a -> objs(a.getAsJsonArray("goodsList"))).filter(g -> type == 0 || g.get("goodsType").getAsInt() == type);
        return all.filter(g -> id(g, "goodsId").equals(goodsId)).findFirst().orElseThrow(() -> new ApiError(400, "商品不存在"));
    }

    /** The speaker of u's device mac; code 531 when it is offline (online) or not there at all. */
    SpeakerStandIn.State speakerOf(User u, String mac, boolean online) {
        device(u, mac);
        SpeakerStandIn.State s = speaker == null ? null : speaker.state(mac);
        if (s == null || online && !s.online) throw new ApiError(531, "设备不在线");
        return s;
    }

    /** The caller's online speaker named by the body's mac, its playing audio's collect state brought up to date. */
    SpeakerStandIn.State live(Req r) {
        SpeakerStandIn.State s = speakerOf(r.member(), r.s("mac"), true);
        if (s.audio != null) s.audio.addProperty("collectState", r.user.collectAudios.contains(id(s.audio, "audioId")) ? 1 : 0);
        return s;
    }

    /** A bound speaker's four keys {buttonId, buttonName, buttonNum, albumIds}. */
    List<JsonObject> keys(JsonObject device) {
        return keys.computeIfAbsent(id(device, "devMac"), mac -> {
            List<JsonObject> l = new ArrayList<>();
            for (int n = 0; n < 4; n++) {
                JsonObject k = new JsonObject();
                k.addProperty("buttonId", "b" + nextId++);
                k.addProperty("buttonName", "按键" + (n + 1));
                k.addProperty("buttonNum", n);
                k.add("albumIds", new JsonArray());
                l.add(k);
            }
            return l;
        });
    }

    /** u's key buttonId, on the device mac (any of u's when null). */
    JsonObject key(User u, String mac, String buttonId) {
        for (JsonObject d : u.devices)
            if (mac == null || id(d, "devMac").equals(mac))
                for (JsonObject k : keys(d)) if (id(k, "buttonId").equals(buttonId)) return k;
        throw new ApiError(400, "按键不存在");
    }

    JsonObject keyOut(JsonObject k, User u) {
        JsonObject o = k.deepCopy();
        JsonArray l = expand(o.remove("albumIds"), id -> albumOut(albums.get(id), u));
        int n = 0;
        for (JsonElement a : l) {
            a.getAsJsonObject().add("albumBindingId", a.getAsJsonObject().get("albumId"));
            n += a.getAsJsonObject().get("audioCount").getAsInt();
        }
        o.add("albumList", l);
        o.addProperty("albumCount", l.size());
        o.addProperty("audioCount", n);
        o.addProperty("downLoadCount", n);
        return o;
    }

    String bindAlbums(Req r, boolean replace) {
        JsonObject k = key(r.member(), r.s("mac"), r.s("buttonId"));
        JsonArray l = replace ? new JsonArray() : k.getAsJsonArray("albumIds");
        for (String id : r.ids("albumIds")) if (!l.contains(album(id).get("albumId"))) l.add(id);
        k.add("albumIds", l);
        return "ok";
    }

    static void touch(Set<String> log, String id) { log.remove(id); log.add(id); }

    static List<String> recent(Set<String> log) {
        List<String> l = new ArrayList<>(log);
        Collections.reverse(l);
        return l;
    }

    // ---- catalogue

    void loadCatalogue() {
        for (JsonElement e : seed.getAsJsonArray("streamers")) streamers.put(id(e, "uid"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            albums.put(id(a, "albumId"), a);
            JsonArray l = a.getAsJsonArray("audios");
            for (int n = 0; n < l.size(); n++) {
                JsonObject au = l.get(n).getAsJsonObject();
                if (a.get("lockState").getAsInt() == 1 && n >= 3) locked.add(id(au, "audioId"));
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
            JsonArray l = f.getAsJsonArray("programmes");
            for (int n = 0; n < l.size(); n++) {
                JsonObject p = l.get(n).getAsJsonObject();
                p.addProperty("playDate", System.currentTimeMillis() - (l.size() - n) * 86_400_000L);
                p.add("fmId", f.get("fmId"));
                p.add("audioImg", f.get("coverImg"));
                p.addProperty("audioPlayUrl", host + "/static/audio/" + id(p, "audioId") + ".wav");
                p.addProperty("audioLyrics", "");
                p.addProperty("audioType", 0);
                p.addProperty("lockState", 1); // FmContentBean: 1 = unlocked
                JsonObject au = new JsonObject(); // the programme as an AudioBean: audioType 4, albumId = the fm's id
                for (String k : new String[]{"audioId", "audioName", "audioImg", "audioPlayUrl", "audioLength", "playCount", "remark"}) au.add(k, p.get(k));
                for (String k : new String[]{"albumId", "fmId"}) au.add(k, f.get("fmId"));
                au.add("albumName", f.get("name"));
                au.add("streamerId", f.get("uid"));
                au.add("streamerName", f.get("userName"));
                au.add("audioIntro", p.get("remark"));
                au.addProperty("officialPlanId", "");
                au.addProperty("audioType", 4);
                au.addProperty("albumType", 1);
                for (String k : new String[]{"lockState", "audioSource"}) au.addProperty(k, 0);
                audios.put(id(p, "audioId"), au);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("officialPlans")) officialPlans.put(id(e, "planId"), e.getAsJsonObject());
        appVersion = seed.getAsJsonObject("appVersion");
    }

    JsonObject album(String id) { return found(albums.get(id), "专辑不存在"); }

    JsonObject audio(String id) { return found(audios.get(id), "音频不存在"); }

    JsonObject fm(String id) { return found(fms.get(id), "电台不存在"); }

    JsonObject officialPlan(String id) { return found(officialPlans.get(id), "计划不存在"); }

    static JsonObject found(JsonObject o, String msg) {
        if (o == null) throw new ApiError(400, msg);
        return o;
    }

    static boolean open(JsonObject album) { return album.get("albumOpenState").getAsInt() == 1; }

    Stream<JsonObject> subCategories() {
        return objs(seed.getAsJsonArray("categories")).flatMap(c -> objs(c.getAsJsonArray("subCategoryRespList")));
    }

    JsonObject subCategory(String id) { return subCategories().filter(sc -> id(sc, "subCategoryId").equals(id)).findFirst().orElse(null); }

    /** The seed's tags among ids (a JSON array), all of them when ids is null. */
    Stream<JsonObject> tags(JsonElement ids) { return objs(seed.getAsJsonArray("tags")).filter(t -> ids == null || ids.getAsJsonArray().contains(t.get("tagId"))); }

    static boolean tagged(JsonObject o, List<String> tagIds) {
        return tagIds.stream().allMatch(t -> o.has("tagIds") && o.getAsJsonArray("tagIds").contains(new JsonPrimitive(t)));
    }

    static boolean matches(JsonObject o, String key, String... fields) {
        for (String f : fields) if (str(o, f).toLowerCase().contains(key.trim().toLowerCase())) return true;
        return false;
    }

    JsonArray searchAlbums(Req r) { return json(albums.values().stream().filter(a -> open(a) && matches(a, r.s("key"), "albumName", "userName")).map(a -> albumOut(a, r.user))); }

    JsonArray searchAudios(Req r) { return json(audios.values().stream().filter(a -> matches(a, r.s("key"), "audioName", "albumName")).map(a -> audioOut(a, r.user))); }

    JsonArray searchStreamers(Req r) { return json(streamers.keySet().stream().filter(id -> matches(streamers.get(id), r.s("key"), "nickName", "userName")).map(id -> streamerOut(id, r.user))); }

    /** uid's albums (a streamer's, or a user's own): the public ones, all of them for their owner. */
    List<JsonObject> albumsOf(String uid, User viewer) {
        return albums.values().stream().filter(a -> id(a, "uid").equals(uid) && (open(a) || viewer != null && viewer.uid.equals(uid))).toList();
    }

    /** What a player plays from a source: 1 u's plan, 2 album, 3 fm, 4 streamer, 6 u's history, 7 official plan (audioType 5, albumId = its id). */
    JsonArray queue(int type, String objId, User u) {
        Stream<JsonObject> s = switch (type) {
            case 1 -> strs(plan(u, objId).getAsJsonArray("albumIds")).flatMap(id -> albumAudios(albums.get(id)));
            case 2 -> albumAudios(album(objId));
            case 3 -> objs(fm(objId).getAsJsonArray("programmes")).map(p -> audios.get(id(p, "audioId")));
            case 4 -> albumsOf(objId, u).stream().flatMap(this::albumAudios);
            case 6 -> recent(u.audioLog).stream().map(audios::get);
            case 7 -> strs(officialPlan(objId).getAsJsonArray("albumIds")).flatMap(id -> albumAudios(albums.get(id)));
            default -> throw new ApiError(400, "不支持的播放类型");
        };
        JsonArray l = json(s.map(a -> audioOut(a, u)));
        if (type == 7) for (JsonElement e : l) { e.getAsJsonObject().addProperty("audioType", 5); e.getAsJsonObject().addProperty("albumId", objId); }
        return l;
    }

    Stream<JsonObject> albumAudios(JsonObject album) { return album == null ? Stream.empty() : objs(album.getAsJsonArray("audios")); }

    /** A user's plan as PlanInfoBean, and as PlanDetailBean once albumIds is dropped. */
    JsonObject planOut(JsonObject p, User u) {
        JsonObject o = p.deepCopy();
        o.add("planAlbumList", expand(p.get("albumIds"), id -> albumOut(albums.get(id), u)));
        o.addProperty("albumCount", o.getAsJsonArray("planAlbumList").size());
        o.addProperty("audioCount", queue(1, id(p, "planId"), u).size());
        return o;
    }

    List<JsonObject> seedAlbums() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("albums")) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject albumOut(JsonObject a, User u) {
        if (a == null) return null; // a deleted personal album
        JsonObject o = a.deepCopy();
        String id = id(a, "albumId");
        for (String k : new String[]{"audios", "tagIds", "subCategoryId"}) o.remove(k);
        o.addProperty("audioCount", a.getAsJsonArray("audios").size());
        o.addProperty("collectCount", a.get("collectCount").getAsInt() + count(x -> x.collectAlbums.contains(id)));
        o.addProperty("collectState", u != null && u.collectAlbums.contains(id) ? 1 : 0);
        if (unlocked(u, id)) o.addProperty("lockState", 0);
        return o;
    }

    JsonObject audioOut(JsonObject a, User u) {
        if (a == null) return null;
        JsonObject o = a.deepCopy();
        o.addProperty("collectState", u != null && u.collectAudios.contains(id(a, "audioId")) ? 1 : 0);
        if (unlocked(u, str(a, "albumId"))) o.addProperty("lockState", 0);
        return o;
    }

    /** A streamer (seed) or a registered user as StreamerInfoBean and StreamerDetailBean at once. */
    JsonObject streamerOut(String uid, User viewer) {
        JsonObject s = streamers.get(uid), o = new JsonObject();
        User u = s == null ? userByUid(uid) : null;
        if (s == null && u == null) throw new ApiError(400, "用户不存在");
        JsonObject src = s != null ? s : u.info;
        o.addProperty("uid", uid);
        for (String k : new String[]{"userName", "nickName", "userIntro"}) o.add(k, src.get(k));
        o.add("headImg", src.get(s != null ? "headImg" : "headImageUrl"));
        o.add("headImageUrl", o.get("headImg"));
        o.add("coverImg", src.get(s != null ? "coverImg" : "coverImageUrl"));
        o.add("remark", src.get("userIntro"));
        o.addProperty("phoneNumber", "");
        o.addProperty("fansCount", (s == null ? 0 : s.get("fansCount").getAsInt()) + count(x -> x.follows.contains(uid)));
        o.addProperty("followCount", u == null ? 0 : u.follows.size());
        List<JsonObject> al = albumsOf(uid, null);
        o.addProperty("albumCount", al.size());
        o.addProperty("audioCount", al.stream().mapToInt(a -> a.getAsJsonArray("audios").size()).sum());
        o.addProperty("followState", viewer != null && viewer.follows.contains(uid) ? 1 : 0);
        return o;
    }

    /** FollowUserBean: followState 1 both ways, else 0 (as the follow and fans lists read it; the model's comment tells of 1/2/3). */
    JsonObject followOut(String uid, User me) {
        JsonObject o = streamerOut(uid, me);
        User other = userByUid(uid);
        boolean mine = me.follows.contains(uid), theirs = other != null && other.follows.contains(me.uid);
        o.addProperty("id", me.uid);
        o.addProperty("followState", mine && theirs ? 1 : 0);
        return o;
    }

    JsonObject fmOut(JsonObject f, User u) {
        JsonObject o = f.deepCopy();
        String id = id(f, "fmId");
        o.remove("programmes");
        o.addProperty("followCount", f.get("followCount").getAsInt() + count(x -> x.subscribedFms.contains(id)));
        o.addProperty("followState", u != null && u.subscribedFms.contains(id) ? 1 : 0);
        return o;
    }

    JsonObject officialPlanOut(JsonObject p, User u) {
        JsonObject o = p.deepCopy();
        o.add("planAlbumList", expand(p.get("albumIds"), id -> albumOut(albums.get(id), u)));
        o.addProperty("joinCount", p.get("joinCount").getAsInt() + count(x -> x.plans.stream().anyMatch(q -> str(q, "sourceId").equals(id(p, "planId")))));
        return o;
    }

    static String id(JsonElement o, String key) { return o.getAsJsonObject().get(key).getAsString(); }

    static String str(JsonObject o, String key) { JsonElement e = o.get(key); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    static Stream<JsonObject> objs(JsonArray a) { return a == null ? Stream.empty() : a.asList().stream().map(JsonElement::getAsJsonObject); }

    static Stream<String> strs(JsonArray a) { return a.asList().stream().map(JsonElement::getAsString); }

    static JsonArray json(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.filter(e -> e != null).forEach(a::add);
        return a;
    }

    /** ids (a JSON array, or null) mapped to their output objects; null stays null. */
    static JsonArray expand(JsonElement ids, Function<String, JsonElement> f) {
        if (ids == null) return null;
        JsonArray a = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonElement e = f.apply(id.getAsString());
            if (e != null) a.add(e);
        }
        return a;
    }

    static JsonArray list(Iterable<String> ids, Function<String, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonElement e = f.apply(id);
            if (e != null) a.add(e);
        }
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
        String[] segs = path.split("/", -1); // an empty last segment is an empty path parameter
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
                boolean shut;
                synchronized (this) { shut = locked.contains(name.replace(".wav", "")) && !unlocked(tokens.get(String.valueOf(bearer(ex))), str(a, "albumId")); }
                if (shut) { send(ex, 403, new byte[0], "text/plain"); return; } // locked for this caller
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
