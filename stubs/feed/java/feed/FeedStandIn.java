/*
 * Stand-in of the channel's feed server, for tests and local runs (the real server cannot be had
 * here). It answers the endpoints the app calls (manager/ApiServices) on 127.0.0.1, computing every
 * answer from the classpath data file /feed/feed-data.json, the request path and the clock (system
 * default zone). It also serves the placeholder images and a tiny live HLS stream.
 *
 * Schedule rules: a day's slots are its weekday's grid sorted by start time. The slot on air is the
 * last one that has started; before the first slot of a day that is the previous day's last slot.
 * In movie_plan_all, live_index is the index of the slot on air for day 0 (-1 before that day's
 * first slot) and -1 for the six following days, none of whose slots has started.
 *
 * Run on its own: java -cp <classes>:<resources>:gson.jar feed.FeedStandIn [port]
 */
package feed;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class FeedStandIn {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] ALL_KEYS = {"movie_id", "movie_name", "movie_name_eng",
            "movie_description", "movie_episode", "movie_time", "movie_image", "movie_image_banner",
            "movie_fix_new", "icon_new"};
    private static final String[] RECOMMEND_KEYS = {"movie_id", "movie_name", "movie_description",
            "movie_episode", "movie_time", "movie_image", "movie_image_banner", "movie_fix_new"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");
    private static final int SEGMENT_SECONDS = 4;
    private static final int NEXT_SLOTS = 3;
    private static final Reply NOT_FOUND = new Reply(404, "text/plain; charset=utf-8", "not found\n".getBytes(UTF_8));

    private record Slot(LocalDateTime start, String movieId) { }

    private record Reply(int status, String type, byte[] body) { }

    private final JsonObject data;
    private final Map<String, JsonObject> cartoons = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "feed-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final String root;
    private final Clock clock = Clock.systemDefaultZone();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> fcmTokens = new LinkedHashMap<>();

    private FeedStandIn(JsonObject data, HttpServer server) {
        this.data = data;
        this.server = server;
        this.root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        for (JsonElement e : data.getAsJsonArray("cartoons")) {
            cartoons.put(str(e.getAsJsonObject(), "movie_id"), e.getAsJsonObject());
        }
    }

    /** Starts the stand-in on 127.0.0.1 at the given port (0 picks a free one). */
    public static FeedStandIn start(int port) throws IOException {
        JsonObject data;
        try (InputStream in = FeedStandIn.class.getResourceAsStream("/feed/feed-data.json")) {
            if (in == null) {
                throw new IOException("classpath resource /feed/feed-data.json not found");
            }
            data = GSON.fromJson(new InputStreamReader(in, UTF_8), JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        FeedStandIn feed = new FeedStandIn(data, server);
        server.createContext("/", feed::handle);
        server.setExecutor(feed.executor);
        server.start();
        return feed;
    }

    /** The base URL to point the app at: http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return root + "api/";
    }

    /** The raw paths of the requests seen so far, in order, e.g. "/api/movie_plan_live". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The FCM tokens recorded so far (URL-decoded), token -> type, in order of first registration. */
    public Map<String, String> fcmTokens() {
        synchronized (fcmTokens) {
            return new LinkedHashMap<>(fcmTokens);
        }
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        FeedStandIn feed = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(feed::stop));
        System.out.println(feed.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        requests.add(path);
        System.out.println("feed: " + ex.getRequestMethod() + " " + path);
        Reply reply;
        try {
            reply = ex.getRequestMethod().equals("GET") ? route(path.substring(1).split("/", -1)) : NOT_FOUND;
        } catch (RuntimeException | IOException e) {
            reply = new Reply(500, "text/plain; charset=utf-8", ("stand-in error: " + e + "\n").getBytes(UTF_8));
        }
        try (ex) {
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length);
            ex.getResponseBody().write(reply.body());
        }
    }

    private Reply route(String[] seg) throws IOException {
        // e.g. "api/movie_all", "api/movie_story/{}" for /api/movie_story/101, "images/poster.png"
        String where = seg.length < 2 ? "" : seg[0] + "/" + seg[1] + "/{}".repeat(seg.length - 2);
        return switch (where) {
            case "api/movie_all" -> data(movieAll());
            case "api/movie_story/{}" -> story(decode(seg[2]));
            case "api/movie_highlight" -> data(highlight());
            case "api/movie_plan_all" -> data(planAll());
            case "api/movie_plan_live" -> data(planLive());
            case "api/movie_link_stream" -> json(obj("stream_quality_high", root + "live/high.m3u8",
                    "stream_quality_low", root + "live/low.m3u8"));
            case "api/movie_contact" -> data(contact());
            case "api/fcm_token/{}/{}" -> fcmToken(decode(seg[2]), decode(seg[3]));
            case "live/high.m3u8", "live/low.m3u8" ->
                    new Reply(200, "application/vnd.apple.mpegurl", playlist().getBytes(UTF_8));
            default -> where.matches("live/seg(-\\d{1,18})?\\.ts")
                    ? new Reply(200, "video/mp2t", tsSegment(Long.parseLong("0" + seg[1].replaceAll("\\D", ""))))
                    : where.matches("images/[\\w-]+\\.png") ? image(seg[1]) : NOT_FOUND;
        };
    }

    private JsonArray movieAll() {
        JsonArray all = new JsonArray();
        cartoons.values().forEach(c -> all.add(pick(c, ALL_KEYS)));
        return all;
    }

    private Reply story(String id) {
        JsonObject c = cartoons.get(id);
        if (c == null) {
            return NOT_FOUND;
        }
        JsonObject story = pick(c, ALL_KEYS);
        story.add("movie_onair", c.get("movie_onair").deepCopy());
        return data(story);
    }

    private JsonObject highlight() {
        JsonArray banner = new JsonArray();
        JsonArray recommend = new JsonArray();
        for (JsonObject c : cartoons.values()) {
            if (flag(c, "banner")) {
                banner.add(obj("movie_image", imageUrl(str(c, "movie_image_banner"))));
            }
            if (flag(c, "recommend")) {
                recommend.add(pick(c, RECOMMEND_KEYS));
            }
        }
        JsonObject o = obj();
        o.add("banner", banner);
        o.add("recommend", recommend);
        return o;
    }

    private JsonArray planAll() {
        LocalDateTime now = LocalDateTime.now(clock);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate date = now.toLocalDate().plusDays(i);
            List<Slot> slots = slotsOn(date);
            JsonObject title = obj("title", str(data.getAsJsonObject("weekdays"), dayKey(date)),
                    "detail", date.format(DATE));
            title.addProperty("live_index", i == 0 ? started(slots, now) - 1 : -1);
            JsonArray programs = new JsonArray();
            for (Slot s : slots) {
                programs.add(obj("movie_id", s.movieId(), "movie_name", str(cartoons.get(s.movieId()), "movie_name"),
                        "plan_time", s.start().format(HH_MM)));
            }
            JsonObject day = obj();
            day.add("title", title);
            day.add("data", programs);
            days.add(day);
        }
        return days;
    }

    private JsonObject planLive() {
        LocalDateTime now = LocalDateTime.now(clock);
        List<Slot> timeline = new ArrayList<>();
        for (int d = -7; d <= 7; d++) {
            timeline.addAll(slotsOn(now.toLocalDate().plusDays(d)));
        }
        int current = started(timeline, now) - 1;
        JsonObject c = cartoons.get(timeline.get(current).movieId());
        JsonObject o = obj("current_live", str(c, "movie_name"),
                "current_live_banner", imageUrl(str(c, "movie_image_banner")),
                "current_live_link_android", str(c, "link"));
        JsonArray next = new JsonArray();
        for (Slot s : timeline.subList(current + 1, Math.min(current + 1 + NEXT_SLOTS, timeline.size()))) {
            next.add(obj("plan_time", s.start().format(HH_MM),
                    "movie_image", imageUrl(str(cartoons.get(s.movieId()), "movie_image"))));
        }
        o.add("next_plan", next);
        return o;
    }

    private JsonObject contact() {
        JsonObject o = data.getAsJsonObject("contact").deepCopy();
        o.addProperty("image_map", imageUrl(str(o, "image_map")));
        return o;
    }

    private Reply fcmToken(String type, String token) {
        synchronized (fcmTokens) {
            fcmTokens.put(token, type);
        }
        return data(obj("type", type, "fcm_token", token));
    }

    private static Reply image(String name) throws IOException {
        try (InputStream in = FeedStandIn.class.getResourceAsStream("/feed/" + name)) {
            return in == null ? NOT_FOUND : new Reply(200, "image/png", in.readAllBytes());
        }
    }

    /** A live media playlist: the sequence number advances every SEGMENT_SECONDS of the clock. */
    private String playlist() {
        long seq = clock.instant().getEpochSecond() / SEGMENT_SECONDS;
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n#EXTINF:" + SEGMENT_SECONDS + ".0,\nseg-" + seq + ".ts\n";
    }

    /** Segment n: a PAT (program 1, PMT on PID 0x1000), a PMT (H.264 on PID 0x100), five null packets. */
    static byte[] tsSegment(long n) {
        int cc = (int) (n & 0xF);
        byte[] ts = new byte[188 * 7];
        Arrays.fill(ts, (byte) 0xFF);
        psi(ts, 0, 0x0000, cc, 0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00);
        psi(ts, 188, 0x1000, cc, 0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00,
                0x1B, 0xE1, 0x00, 0xF0, 0x00);
        for (int at = 2 * 188; at < ts.length; at += 188) {
            ts[at] = 0x47;
            ts[at + 1] = 0x1F;                      // PID 0x1FFF
            ts[at + 3] = 0x10;
        }
        return ts;
    }

    private static void psi(byte[] ts, int at, int pid, int cc, int... section) {
        ts[at] = 0x47;                              // sync byte
        ts[at + 1] = (byte) (0x40 | pid >> 8);      // payload unit start, PID
        ts[at + 2] = (byte) pid;
        ts[at + 3] = (byte) (0x10 | cc);            // payload only, continuity counter
        ts[at + 4] = 0;                             // pointer field
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < section.length; i++) {  // the section, then its CRC-32/MPEG-2
            ts[at + 5 + i] = (byte) section[i];
            crc ^= section[i] << 24;
            for (int k = 0; k < 8; k++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        for (int k = 0; k < 4; k++) {
            ts[at + 5 + section.length + k] = (byte) (crc >>> (24 - 8 * k));
        }
    }

    private List<Slot> slotsOn(LocalDate date) {
        List<Slot> slots = new ArrayList<>();
        JsonObject grid = data.getAsJsonObject("grid").getAsJsonObject(dayKey(date));
        if (grid != null) {
            for (Map.Entry<String, JsonElement> e : grid.entrySet()) {
                slots.add(new Slot(date.atTime(LocalTime.parse(e.getKey())), e.getValue().getAsString()));
            }
        }
        slots.sort(Comparator.comparing(Slot::start));
        return slots;
    }

    /** How many of the sorted slots have started by now. */
    private static int started(List<Slot> slots, LocalDateTime now) {
        return (int) slots.stream().filter(s -> !s.start().isAfter(now)).count();
    }

    private static String dayKey(LocalDate date) {
        return date.getDayOfWeek().name().substring(0, 3);
    }

    /** The given keys of a cartoon; icon_new mirrors movie_fix_new, image names become URLs. */
    private JsonObject pick(JsonObject cartoon, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            JsonElement v = cartoon.get(key.equals("icon_new") ? "movie_fix_new" : key);
            o.add(key, key.startsWith("movie_image") ? new JsonPrimitive(imageUrl(v.getAsString())) : v.deepCopy());
        }
        return o;
    }

    private static boolean flag(JsonObject cartoon, String key) {
        return cartoon.has(key) && str(cartoon, key).equals("Y");
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** A JSON object of string properties given as key, value, key, value, ... */
    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private String imageUrl(String name) {
        return name.contains("://") ? name : root + "images/" + name;
    }

    /** Decodes a path segment: %-escapes only, a '+' stays a '+'. */
    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), UTF_8);
    }

    private static Reply data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return json(o);
    }

    private static Reply json(JsonObject answer) {
        answer.addProperty("is_error", "false");
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
    }
}
