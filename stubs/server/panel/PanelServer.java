// Stand-in of an Xtream-Codes-style IPTV panel, for local runs and tests. It is NOT the real panel:
// it was written from the app's callers, and every answer is computed from the small files in the
// data folder beside it (settings.properties, and TSV files whose first row names the columns).
// It also answers the DNS-list call, the token ("OneStream") calls and the TMDB v3 calls the app
// makes, and stands in for the speed-test service (configuration, server list, download files of
// random bytes, uploads). JDK only; listens on 127.0.0.1 only.
//   java stubs/server/panel/PanelServer.java <port> <dataDir>      (port 0 = any free port)
//   PanelServer s = PanelServer.start(0, dataDir); ... s.port() ... s.stop();
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The constructor loads settings.properties and every TSV table once, then serves on the loopback
 * address with eight daemon threads. For each request, handle records the path and merges the
 * query parameters with any form body. route then picks a handler by path, and json turns the
 * handler's nested maps and lists into text. The tables never change after loading, so answers
 * depend only on the rows, the configured zone and the current clock, with day counts anchored at
 * UTC midnight.
 */
public final class PanelServer {
    private static final DateTimeFormatter YMDHMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss xx");
    private static final DateTimeFormatter SHIFT = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String PLAYER_API = "/player_api.php";
    private static final String B2C = "/play/b2c/v1/";
    private static final String TMDB = "/tmdb/3/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Properties cfg = new Properties();
    private final ZoneId zone;
    private final List<Map<String, String>> accounts, dns, categories, live, epg, movies, series, episodes, tmdb;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/panel/data");
        PanelServer s = start(port, dir);
        System.out.println("Panel stand-in on http://127.0.0.1:" + s.port() + "/ (data: " + dir.toAbsolutePath() + ")");
    }

    public static PanelServer start(int port, Path dataDir) throws IOException {
        return new PanelServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The paths requested so far, in order. */
    public List<String> requests() {
        return requests;
    }

    /** The paths requested so far with an Authorization header, in order. */
    public List<String> authorizedRequests() {
        return authorizedRequests;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());
    private final List<String> authorizedRequests = java.util.Collections.synchronizedList(new ArrayList<>());

    private PanelServer(int port, Path dir) throws IOException {
        try (var in = Files.newBufferedReader(dir.resolve("settings.properties"))) {
            cfg.load(in);
        }
        zone = ZoneId.of(cfg.getProperty("timezone", "UTC"));
        accounts = tsv(dir, "accounts.tsv");
        dns = tsv(dir, "dns.tsv");
        categories = tsv(dir, "categories.tsv");
        live = tsv(dir, "live.tsv");
        epg = tsv(dir, "epg.tsv");
        movies = tsv(dir, "movies.tsv");
        series = tsv(dir, "series.tsv");
        episodes = tsv(dir, "episodes.tsv");
        tmdb = tsv(dir, "tmdb.tsv");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "panel-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Reads a TSV file: first row = column names, '#' lines and blank lines skipped. */
    private static List<Map<String, String>> tsv(Path dir, String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] head = null;
        for (String line : Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (head == null) { head = cells; continue; }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i], i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    // ------------------------------------------------------------------ routing

    private record Req(HttpExchange ex, String method, String path, Map<String, String> params, String body) {
        String p(String k) { return params.getOrDefault(k, ""); }
    }

    private record Res(int code, String type, byte[] body, Map<String, String> headers) {}

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().getPath());
        if (ex.getRequestHeaders().containsKey("Authorization")) authorizedRequests.add(ex.getRequestURI().getPath());
        Res res;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.contains("x-www-form-urlencoded") || (!body.isEmpty() && !body.trim().startsWith("{") && body.contains("=")))
                parseForm(body, params);
            res = route(new Req(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), params, body));
        } catch (Exception e) {
            res = json(500, obj("status", "error", "message", String.valueOf(e)));
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", res.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.code, head || res.body.length == 0 ? -1 : res.body.length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(res.body); }
        ex.close();
    }

    private Res route(Req r) {
        String p = r.path;
        if (p.equals(PLAYER_API)) return playerApi(r);
        if (p.equals("/xmltv.php")) return xmltv(r);
        if (p.startsWith(B2C)) return b2c(r, p.substring(B2C.length()));
        if (p.equals("/api/dns")) return appDns(r);
        if (p.startsWith("/speedtest")) return speedTest(r);
        if (p.startsWith(TMDB)) return tmdb(r, p.substring(TMDB.length()).split("/"));
        return media(p.substring(1).split("/"));
    }

    // ------------------------------------------------------------------ speed test

    /**
     * The client's place (settings speedtest_lat/_lon), one server on this stand-in, and its files:
     * random<W>x<H>.jpg is W*H/8 random bytes; upload.php takes any body and says how much it got.
     */
    private Res speedTest(Req r) {
        String lat = cfg.getProperty("speedtest_lat", "0"), lon = cfg.getProperty("speedtest_lon", "0");
        String host = "127.0.0.1:" + port();
        switch (r.path) {
            case "/speedtest-config.php":
                return text(200, "<settings>\n<client ip=\"127.0.0.1\" lat=\"" + lat + "\" lon=\"" + lon
                        + "\" isp=\"Stand-in\" />\n</settings>\n");
            case "/speedtest-servers-static.php":
                return text(200, "<settings>\n<servers>\n<server url=\"http://" + host + "/speedtest/upload.php\" lat=\""
                        + lat + "\" lon=\"" + lon + "\" name=\"Local\" country=\"Here\" cc=\"XX\" sponsor=\"Stand-in\" id=\"1\" host=\""
                        + host + "\" />\n</servers>\n</settings>\n");
            case "/speedtest/upload.php":
                return text(200, "size=" + r.body.length());
            default:
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("/speedtest/random(\\d+)x(\\d+)\\.jpg").matcher(r.path);
                if (!m.matches()) return text(404, "Not Found");
                // The body is W*H/8 random bytes sent as image/jpeg but is not a decodable JPEG,
                // unlike the speed-test service's files, which are real images.
                byte[] data = new byte[Integer.parseInt(m.group(1)) * Integer.parseInt(m.group(2)) / 8];
                new java.util.Random().nextBytes(data);
                return new Res(200, "image/jpeg", data, Map.of());
        }
    }

    // ------------------------------------------------------------------ player_api.php

    /** An account moved to another host name is answered with a 301 to that host (same port). */
    private Res playerApi(Req r) {
        Map<String, String> acc = account(r.p("username"), r.p("password"));
        if (acc == null) return json(200, obj("user_info", obj("auth", 0)));
        String moved = acc.get("moved_to");
        String host = String.valueOf(r.ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (!moved.isEmpty() && !moved.equals(host)) {
            String loc = "http://" + moved + ":" + port() + PLAYER_API + "?" + query(r.params);
            return new Res(301, "text/html; charset=utf-8", new byte[0], Map.of("Location", loc));
        }
        String action = r.p("action");
        if (action.isEmpty()) return json(200, login(acc));
        if (!"Active".equals(status(acc))) return json(200, List.of());
        return switch (action) {
            case "get_live_categories" -> json(200, cats("live"));
            case "get_vod_categories" -> json(200, cats("movie"));
            case "get_series_categories" -> json(200, cats("series"));
            case "get_live_streams" -> json(200, inCategory(live, r.p("category_id")).stream().map(this::liveItem).toList());
            case "get_vod_streams" -> json(200, inCategory(movies, r.p("category_id")).stream().map(this::vodItem).toList());
            case "get_series" -> json(200, inCategory(series, r.p("category_id")).stream().map(this::seriesItem).toList());
            case "get_vod_info" -> json(200, vodInfo(r.p("vod_id"), "movie_data"));
            case "get_series_info" -> json(200, seriesInfo(r.p("series_id")));
            case "get_short_epg" -> json(200, epgListings(r.p("stream_id"), r.p("limit").isEmpty() ? 4 : Integer.parseInt(r.p("limit")), false));
            case "get_simple_data_table" -> json(200, epgListings(r.p("stream_id"), 0, true));
            default -> json(200, List.of());
        };
    }

    private Map<String, String> account(String user, String pass) {
        for (Map<String, String> a : accounts)
            if (a.get("username").equals(user) && a.get("password").equals(pass)) return a;
        return null;
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }

    /** Start of today (UTC), so dates computed from "days" columns stay the same all day. */
    private static long day0() {
        return LocalDate.now(ZoneOffset.UTC).toEpochDay() * 86400L;
    }

    private static String expDate(Map<String, String> acc) {
        String d = acc.get("exp_days");
        return d.isEmpty() ? null : String.valueOf(day0() + Long.parseLong(d) * 86400L);
    }

    private static String status(Map<String, String> acc) {
        String exp = expDate(acc);
        return "Active".equals(acc.get("status")) && exp != null && Long.parseLong(exp) < now() ? "Expired" : acc.get("status");
    }

    private Map<String, Object> login(Map<String, String> acc) {
        String st = status(acc);
        Map<String, Object> user = obj(
                "username", acc.get("username"), "password", acc.get("password"),
                "message", cfg.getProperty("message", ""), "auth", 1, "status", st,
                "exp_date", expDate(acc), "is_trial", acc.get("is_trial"), "active_cons", acc.get("active_cons"),
                "created_at", String.valueOf(day0() - Long.parseLong(acc.get("created_days_ago")) * 86400L),
                "max_connections", acc.get("max_connections"), "allowed_output_formats", List.of("m3u8", "ts"));
        long now = now();
        Map<String, Object> server = obj(
                "url", "127.0.0.1", "port", String.valueOf(port()), "https_port", cfg.getProperty("https_port", "443"),
                "server_protocol", "http", "rtmp_port", cfg.getProperty("rtmp_port", "8880"),
                "timezone", zone.getId(), "timestamp_now", now, "time_now", fmt(now, YMDHMS));
        return obj("user_info", user, "server_info", server);
    }

    private List<Object> cats(String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : categories)
            if (c.get("type").equals(type))
                out.add(obj("category_id", c.get("category_id"), "category_name", c.get("category_name"),
                        "parent_id", num(c.get("parent_id"))));
        return out;
    }

    private static List<Map<String, String>> inCategory(List<Map<String, String>> rows, String cat) {
        if (cat.isEmpty() || cat.equals("all")) return rows;
        return rows.stream().filter(m -> cat.equals(m.get("category_id"))).toList();
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String id) {
        for (Map<String, String> m : rows) if (m.get(key).equals(id)) return m;
        return null;
    }

    private Map<String, Object> liveItem(Map<String, String> s) {
        return obj("num", live.indexOf(s) + 1, "name", s.get("name"), "stream_type", "live",
                "stream_id", num(s.get("stream_id")), "stream_icon", s.get("stream_icon"),
                "epg_channel_id", s.get("epg_channel_id").isEmpty() ? null : s.get("epg_channel_id"),
                "added", s.get("added"), "custom_sid", "", "tv_archive", num(s.get("tv_archive")), "direct_source", "",
                "tv_archive_duration", num(s.get("tv_archive_duration")), "category_id", s.get("category_id"),
                "category_ids", List.of(num(s.get("category_id"))), "thumbnail", "");
    }

    private Map<String, Object> vodItem(Map<String, String> m) {
        double rating = Double.parseDouble(m.get("rating"));
        return obj("num", movies.indexOf(m) + 1, "name", m.get("name"), "stream_type", "movie",
                "stream_id", num(m.get("stream_id")), "stream_icon", m.get("stream_icon"), "rating", m.get("rating"),
                "rating_5based", Math.round(rating * 5) / 10.0, "added", m.get("added"), "category_id", m.get("category_id"),
                "category_ids", List.of(num(m.get("category_id"))), "container_extension", m.get("container_extension"),
                "custom_sid", "", "direct_source", "");
    }

    private Map<String, Object> seriesItem(Map<String, String> s) {
        double rating = Double.parseDouble(s.get("rating"));
        return obj("num", series.indexOf(s) + 1, "name", s.get("name"), "series_id", num(s.get("series_id")),
                "cover", s.get("cover"), "plot", s.get("plot"), "cast", s.get("cast"), "director", s.get("director"),
                "genre", s.get("genre"), "releaseDate", s.get("releaseDate"), "release_date", s.get("releaseDate"),
                "last_modified", s.get("last_modified"), "rating", s.get("rating"),
                "rating_5based", Math.round(rating * 5) / 10.0, "backdrop_path", list(s.get("backdrop")),
                "youtube_trailer", s.get("youtube_trailer"), "episode_run_time", s.get("episode_run_time"),
                "category_id", s.get("category_id"), "category_ids", List.of(num(s.get("category_id"))));
    }

    /** get_vod_info (dataKey "movie_data") and the token API's vod info (dataKey "vod"). */
    private Map<String, Object> vodInfo(String id, String dataKey) {
        Map<String, String> m = find(movies, "stream_id", id);
        if (m == null) return obj("info", List.of(), dataKey, List.of());
        int secs = Integer.parseInt(m.get("duration_secs"));
        Map<String, Object> info = obj(
                "tmdb_id", m.get("tmdb_id"), "name", m.get("name"), "o_name", m.get("name"),
                "cover_big", m.get("stream_icon"), "movie_image", m.get("stream_icon"),
                "releasedate", m.get("releasedate"), "release_date", m.get("releasedate"),
                "episode_run_time", String.valueOf(secs / 60), "youtube_trailer", m.get("youtube_trailer"),
                "director", m.get("director"), "actors", m.get("cast"), "cast", m.get("cast"),
                "description", m.get("plot"), "plot", m.get("plot"), "age", "", "country", "", "genre", m.get("genre"),
                "backdrop_path", list(m.get("backdrop")), "duration_secs", secs,
                "duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60),
                "video", obj("codec_name", "h264", "width", 1920, "height", 1080, "coded_width", 1920, "coded_height", 1080),
                "audio", obj("codec_name", "aac", "channels", 2, "channel_layout", "stereo"),
                "bitrate", 4000, "rating", m.get("rating"), "is_adult", "0",
                "categories", List.of(m.get("category_id")));
        Map<String, Object> data = obj("stream_id", num(m.get("stream_id")), "name", m.get("name"), "added", m.get("added"),
                "category_id", m.get("category_id"), "category_ids", List.of(num(m.get("category_id"))),
                "container_extension", m.get("container_extension"), "custom_sid", "", "direct_source", "");
        return obj("info", info, dataKey, data);
    }

    private Map<String, Object> seriesInfo(String id) {
        Map<String, String> s = find(series, "series_id", id);
        if (s == null) return obj("seasons", List.of(), "info", List.of(), "episodes", List.of());
        Map<String, Object> info = seriesItem(s);
        info.remove("num");
        info.put("tmdb", s.get("tmdb"));
        info.put("tmdb_id", s.get("tmdb"));
        Map<String, List<Object>> bySeason = new LinkedHashMap<>();
        for (Map<String, String> e : episodes) {
            if (!e.get("series_id").equals(id)) continue;
            int secs = Integer.parseInt(e.get("duration_secs"));
            Map<String, Object> einfo = obj("movie_image", s.get("cover"), "plot", e.get("plot"),
                    "releasedate", s.get("releaseDate"), "rating", s.get("rating"), "name", e.get("title"),
                    "season", num(e.get("season")), "duration_secs", secs,
                    "duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60),
                    "tmdb_id", "", "bitrate", 2500);
            bySeason.computeIfAbsent(e.get("season"), k -> new ArrayList<>()).add(obj(
                    "id", e.get("id"), "episode_num", num(e.get("episode_num")), "title", e.get("title"),
                    "container_extension", e.get("container_extension"), "info", einfo, "custom_sid", "",
                    "added", e.get("added"), "season", num(e.get("season")), "direct_source", ""));
        }
        List<Object> seasons = new ArrayList<>();
        bySeason.forEach((n, eps) -> seasons.add(obj("air_date", s.get("releaseDate"), "episode_count", eps.size(),
                "id", num(n), "name", "Season " + n, "overview", "", "season_number", num(n),
                "cover", s.get("cover"), "cover_big", s.get("cover"))));
        return obj("seasons", seasons, "info", info, "episodes", bySeason);
    }

    // ------------------------------------------------------------------ EPG

    private record Prog(String channel, String lang, long start, long end, String title, String desc, long slot) {}

    /** Programmes of one EPG channel between from and to: fixed-length slots cycling through the titles. */
    private List<Prog> programmes(Map<String, String> ch, long from, long to) {
        List<Prog> out = new ArrayList<>();
        if (ch == null) return out;
        long len = Long.parseLong(ch.get("slot_minutes")) * 60;
        String[] titles = ch.get("titles").split("\\|"), descs = ch.get("descriptions").split("\\|");
        for (long k = Math.floorDiv(from, len); k * len < to; k++) {
            int i = (int) (k % titles.length);
            out.add(new Prog(ch.get("epg_channel_id"), ch.get("lang"), k * len, k * len + len, titles[i],
                    i < descs.length ? descs[i] : "", k));
        }
        return out;
    }

    /**
     * The EPG (xmltv.php and the catch-up listing) covers the two days before today and today, so a client in
     * any time zone has yesterday's programmes whatever the time of day.
     */
    private long epgFrom() {
        return LocalDate.now(zone).minusDays(2).atStartOfDay(zone).toEpochSecond();
    }

    private long epgTo() {
        return LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toEpochSecond();
    }

    private Map<String, Object> epgListings(String streamId, int limit, boolean table) {
        Map<String, String> s = find(live, "stream_id", streamId);
        List<Object> out = new ArrayList<>();
        if (s == null) return obj("epg_listings", out);
        Map<String, String> ch = find(epg, "epg_channel_id", s.get("epg_channel_id"));
        long now = now();
        List<Prog> progs = table ? programmes(ch, epgFrom(), epgTo())
                : programmes(ch, now, now + (long) limit * 86400).stream().limit(limit).toList();
        boolean archive = "1".equals(s.get("tv_archive"));
        long archiveFrom = now - Long.parseLong(s.get("tv_archive_duration")) * 86400;
        Base64.Encoder b64 = Base64.getEncoder();
        for (Prog p : progs) {
            Map<String, Object> l = obj("id", streamId + p.slot, "epg_id", streamId, "title",
                    b64.encodeToString(p.title.getBytes(StandardCharsets.UTF_8)), "lang", p.lang,
                    "start", fmt(p.start, YMDHMS), "end", fmt(p.end, YMDHMS),
                    "description", b64.encodeToString(p.desc.getBytes(StandardCharsets.UTF_8)),
                    "channel_id", p.channel, "start_timestamp", String.valueOf(p.start), "stop_timestamp", String.valueOf(p.end));
            if (table) {
                l.put("now_playing", p.start <= now && now < p.end ? 1 : 0);
                l.put("has_archive", archive && p.end <= now && p.start >= archiveFrom ? 1 : 0);
            } else {
                l.put("stream_id", streamId);
            }
            out.add(l);
        }
        return obj("epg_listings", out);
    }

    private Res xmltv(Req r) {
        if (account(r.p("username"), r.p("password")) == null) return text(401, "Unauthorized");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"panel stand-in\">\n");
        List<Prog> all = new ArrayList<>();
        for (Map<String, String> s : live) {
            Map<String, String> ch = find(epg, "epg_channel_id", s.get("epg_channel_id"));
            if (ch == null) continue;
            x.append("  <channel id=\"").append(esc(ch.get("epg_channel_id"))).append("\"><display-name>")
                    .append(esc(s.get("name"))).append("</display-name>");
            if (!s.get("stream_icon").isEmpty()) x.append("<icon src=\"").append(esc(s.get("stream_icon"))).append("\"/>");
            x.append("</channel>\n");
            all.addAll(programmes(ch, epgFrom(), epgTo()));
        }
        for (Prog p : all)
            x.append("  <programme start=\"").append(fmt(p.start, XMLTV)).append("\" stop=\"").append(fmt(p.end, XMLTV))
                    .append("\" channel=\"").append(esc(p.channel)).append("\"><title lang=\"").append(esc(p.lang))
                    .append("\">").append(esc(p.title)).append("</title><desc lang=\"").append(esc(p.lang)).append("\">")
                    .append(esc(p.desc)).append("</desc></programme>\n");
        x.append("</tv>\n");
        return new Res(200, "application/xml; charset=utf-8", x.toString().getBytes(StandardCharsets.UTF_8), Map.of());
    }

    // ------------------------------------------------------------------ stream URLs

    /** /live|movie|series/U/P/<id>.<ext>, /U/P/<id>[.ext] (live), /timeshift/U/P/<minutes>/<yyyy-MM-dd:HH-mm>/<id>.ts */
    private Res media(String[] s) {
        String kind = s[0];
        if (s.length == 3) { kind = "live"; s = new String[] {"live", s[0], s[1], s[2]}; }
        int need = kind.equals("timeshift") ? 6 : 4;
        if (!List.of("live", "movie", "series", "timeshift").contains(kind) || s.length != need) return text(404, "Not Found");
        Map<String, String> acc = account(s[1], s[2]);
        if (acc == null) return text(401, "Unauthorized");
        if (!"Active".equals(status(acc))) return text(403, "Forbidden");
        String file = s[need - 1];
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot), ext = dot < 0 ? "ts" : file.substring(dot + 1);
        boolean ok = switch (kind) {
            case "live" -> find(live, "stream_id", id) != null;
            case "movie" -> find(movies, "stream_id", id) != null;
            case "series" -> find(episodes, "id", id) != null;
            default -> {
                Map<String, String> ch = find(live, "stream_id", id);
                boolean valid = ch != null && "1".equals(ch.get("tv_archive")) && s[3].matches("\\d+");
                try { LocalDateTime.parse(s[4], SHIFT); } catch (Exception e) { valid = false; }
                yield valid;
            }
        };
        if (!ok) return text(404, "Not Found");
        if (ext.equals("m3u8")) {
            // This one-segment playlist always ends with EXT-X-ENDLIST, so even a live channel is
            // served as finished on-demand video; a live HLS playlist from a panel has no end tag
            // and keeps adding segments.
            String pl = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n"
                    + id + ".ts\n#EXT-X-ENDLIST\n";
            return new Res(200, "application/vnd.apple.mpegurl", pl.getBytes(StandardCharsets.UTF_8), Map.of());
        }
        // every stream is an MP4 (see mp4): a movie or an episode as long as the catalogue says, a catch-up
        // programme as long as its minutes, a live channel a day long
        String secs = switch (kind) {
            case "movie" -> find(movies, "stream_id", id).getOrDefault("duration_secs", "");
            case "series" -> find(episodes, "id", id).getOrDefault("duration_secs", "");
            case "timeshift" -> String.valueOf(Long.parseLong(s[3]) * 60);
            default -> "86400";
        };
        // Any extension but m3u8, .ts included, gets this MP4 body, where a panel sends MPEG-TS
        // for .ts. A duration cell that is empty, not digits, or 0 gives a one-second stream.
        return new Res(200, "video/mp4", mp4(secs.matches("\\d+") ? Math.max(Long.parseLong(secs), 1) : 1), Map.of());
    }

    /**
     * A stream of [secs] seconds: an MP4 whose one AMR audio sample is declared to
     * last the whole stream, so a player learns its length, prepares and plays it on its clock
     * where it has no AMR decoder (as under Robolectric), and seeks in it.
     */
    static byte[] mp4(long secs) {
        int ms = (int) Math.min(secs * 1000, Integer.MAX_VALUE);
        byte[] frame = new byte[13];  // one AMR-NB 4.75 kbit/s frame: its header byte, then 12 bytes
        frame[0] = 0x04;
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200), "isom".getBytes(StandardCharsets.US_ASCII));
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000), new byte[] {1, 0}, new byte[10], matrix, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, ms, 0, 0, 0, 0x01000000), matrix, ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 1000, ms), new byte[] {0x55, (byte) 0xC4, 0, 0});
        byte[] hdlr = box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), new byte[13]);
        byte[] samr = box("samr", new byte[6], new byte[] {0, 1}, new byte[8], new byte[] {0, 1, 0, 16}, ints(0, 8000 << 16));
        // the chunk offset is known once the boxes before mdat are: ftyp + moov, whose size does not depend on it
        byte[][] moov = new byte[1][];
        for (int offset = 0, pass = 0; pass < 2; pass++) {
            byte[] stbl = box("stbl", box("stsd", ints(0, 1), samr), box("stts", ints(0, 1, 1, ms)),
                    box("stsc", ints(0, 1, 1, 1, 1)), box("stsz", ints(0, frame.length, 1)), box("stco", ints(0, 1, offset)));
            moov[0] = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", stbl))));
            offset = ftyp.length + moov[0].length + 8;
        }
        return concat(ftyp, moov[0], box("mdat", frame));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ints(body.length + 8), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(values.length * 4);
        for (int v : values) b.putInt(v);
        return b.array();
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ DNS list ("SBP panel")

    /** POST /api/dns with any JSON object body: the DNS list from dns.tsv, pointing at this server. */
    private Res appDns(Req r) {
        if (!r.method.equals("POST")) return json(405, obj("status", "error", "message", "Method not allowed"));
        if (!r.body.trim().startsWith("{")) return json(400, obj("status", "error", "message", "JSON body expected"));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> d : dns) list.add(obj("name", d.get("name"), "url", "http://" + d.get("host") + ":" + port()));
        return json(200, obj("status", "success", "message", "DNS list", "data", list));
    }

    // ------------------------------------------------------------------ token API (/play/b2c/v1/...)

    /** The token is derived from the credentials, so it is stable across restarts and needs no state. */
    private static String token(Map<String, String> acc) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256")
                    .digest((acc.get("username") + ":" + acc.get("password")).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder("tok");
            for (int i = 0; i < 12; i++) b.append(String.format("%02x", h[i]));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Res b2c(Req r, String sub) {
        if (sub.equals("login")) {
            Map<String, String> acc = account(r.p("username"), r.p("password"));
            if (acc == null) return json(401, obj("status", "error", "message", "Invalid username or password"));
            return json(200, obj("status", "success", "message", "Login successful", "token", token(acc),
                    "username", acc.get("username"), "expires_at", expDate(acc)));
        }
        String tok = r.p("token");
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        if (tok.isEmpty() && auth != null) tok = auth.replaceFirst("(?i)^Bearer\\s+", "");
        if (tok.contains("&")) tok = tok.substring(0, tok.indexOf('&'));
        Map<String, String> acc = null;
        for (Map<String, String> a : accounts) if (token(a).equals(tok)) acc = a;
        if (acc == null) return json(401, obj("status", "error", "message", "Invalid token"));
        String[] s = sub.split("/");
        String cat = r.p("category");
        return switch (s[0] + (s.length > 1 ? "/" + s[1] : "")) {
            case "user-info" -> json(200, login(acc));
            case "categories/live" -> json(200, ok(cats("live")));
            case "categories/vod" -> json(200, ok(cats("movie")));
            case "categories/series" -> json(200, ok(cats("series")));
            case "streams/live" -> json(200, ok(inCategory(live, cat).stream().map(this::liveItem).toList()));
            case "streams/vod" -> json(200, ok(inCategory(movies, cat).stream().map(this::vodItem).toList()));
            case "streams/series" -> json(200, ok(inCategory(series, cat).stream().map(this::seriesItem).toList()));
            default -> {
                if (s.length == 2 && s[0].equals("vod") && find(movies, "stream_id", s[1]) != null)
                    yield json(200, vodInfo(s[1], "vod"));
                if (s.length == 2 && s[0].equals("series") && find(series, "series_id", s[1]) != null)
                    yield json(200, seriesInfo(s[1]));
                yield json(404, obj("status", "error", "message", "Not found"));
            }
        };
    }

    private static Map<String, Object> ok(List<?> data) {
        return obj("status", "success", "data", data);
    }

    // ------------------------------------------------------------------ TMDB v3 (/tmdb/3/...)

    private Res tmdb(Req r, String[] s) {
        // Only the api_key query parameter is checked against tmdb_api_key. TMDB v3 also accepts a
        // Bearer read access token in the Authorization header, which gets a 401 here.
        if (!r.p("api_key").equals(cfg.getProperty("tmdb_api_key")))
            return json(401, obj("status_code", 7, "status_message", "Invalid API key: You must be granted a valid key.", "success", false));
        Res notFound = json(404, obj("success", false, "status_code", 34, "status_message", "The resource you requested could not be found."));
        if (s.length == 2 && s[0].equals("search") && (s[1].equals("movie") || s[1].equals("tv"))) {
            String q = r.p("query").toLowerCase();
            List<Object> res = new ArrayList<>();
            for (Map<String, String> t : tmdb)
                if (t.get("kind").equals(s[1]) && !q.isEmpty()
                        && (t.get("title").toLowerCase().contains(q) || t.get("original_title").toLowerCase().contains(q)))
                    res.add(tmdbBase(t, false));
            // Every match goes on a single page, found by a case-insensitive substring of the
            // title or original title, whereas TMDB pages its results 20 at a time.
            return json(200, obj("page", 1, "results", res, "total_pages", 1, "total_results", res.size()));
        }
        if (s.length >= 2 && s[0].equals("person")) {
            for (Map<String, String> t : tmdb)
                for (String[] c : people(t.get("cast") + "|" + t.get("director")))
                    if (c[0].equals(s[1])) {
                        // Every person gets the same made-up fields: the Acting department, a null
                        // birthday and a one-line biography naming the first title found. TMDB
                        // returns that person's own record.
                        Map<String, Object> p = obj("id", num(c[0]), "name", c[1], "known_for_department", "Acting",
                                "biography", c[1] + " appears in " + t.get("title") + ".", "birthday", null, "deathday", null,
                                "place_of_birth", null, "gender", 0, "popularity", 1.0, "profile_path", "/person" + c[0] + ".jpg");
                        if (r.p("append_to_response").contains("images"))
                            p.put("images", obj("profiles", List.of(obj("file_path", "/person" + c[0] + ".jpg",
                                    "width", 500, "height", 750, "aspect_ratio", 0.667))));
                        return json(200, p);
                    }
            return notFound;
        }
        if (s.length < 2 || !(s[0].equals("movie") || s[0].equals("tv"))) return notFound;
        Map<String, String> t = null;
        for (Map<String, String> m : tmdb) if (m.get("kind").equals(s[0]) && m.get("id").equals(s[1])) t = m;
        if (t == null) return notFound;
        int id = Integer.parseInt(t.get("id"));
        String what = s.length > 2 ? s[2] : "";
        switch (what) {
            case "": {
                Map<String, Object> d = tmdbBase(t, true);
                List<Object> dir = new ArrayList<>();
                for (String[] c : people(t.get("director"))) dir.add(obj("id", num(c[0]), "name", c[1]));
                if (s[0].equals("tv")) {
                    d.put("created_by", dir);
                    d.put("episode_run_time", List.of(num(t.get("runtime"))));
                } else {
                    d.put("runtime", num(t.get("runtime")));
                }
                return json(200, d);
            }
            case "credits": {
                List<Object> cast = new ArrayList<>(), crew = new ArrayList<>();
                int order = 0;
                for (String[] c : people(t.get("cast")))
                    cast.add(obj("id", num(c[0]), "name", c[1], "character", c.length > 2 ? c[2] : "", "order", order++,
                            "known_for_department", "Acting", "profile_path", "/person" + c[0] + ".jpg"));
                for (String[] c : people(t.get("director")))
                    crew.add(obj("id", num(c[0]), "name", c[1], "job", "Director", "department", "Directing",
                            "profile_path", "/person" + c[0] + ".jpg"));
                return json(200, obj("id", id, "cast", cast, "crew", crew));
            }
            case "videos": {
                List<Object> v = new ArrayList<>();
                // There is at most one trailer per title, where TMDB lists every video it holds,
                // of several types.
                if (!t.get("trailer_key").isEmpty())
                    v.add(obj("iso_639_1", "en", "iso_3166_1", "US", "name", "Official Trailer", "key", t.get("trailer_key"),
                            "site", "YouTube", "size", 1080, "type", "Trailer", "official", true, "id", "v" + id));
                return json(200, obj("id", id, "results", v));
            }
            case "images": {
                String lang = r.p("include_image_language") + "," + r.p("language");
                boolean en = lang.equals(",") || lang.contains("en");
                return json(200, obj("id", id, "backdrops", image(t.get("backdrop_path"), 1920, 1080, true),
                        "posters", image(t.get("poster_path"), 500, 750, en),
                        "logos", image(t.get("logo_path"), 500, 200, en)));
            }
            default:
                return notFound;
        }
    }

    private Map<String, Object> tmdbBase(Map<String, String> t, boolean details) {
        boolean tv = t.get("kind").equals("tv");
        List<Object> genreIds = new ArrayList<>(), genres = new ArrayList<>();
        for (String[] g : people(t.get("genres"))) { genreIds.add(num(g[0])); genres.add(obj("id", num(g[0]), "name", g[1])); }
        // vote_count, popularity, original_language and adult are the same for every title, where
        // TMDB gives each title its own values.
        Map<String, Object> m = obj("id", num(t.get("id")), tv ? "name" : "title", t.get("title"),
                tv ? "original_name" : "original_title", t.get("original_title"), "overview", t.get("overview"),
                tv ? "first_air_date" : "release_date", t.get("date"), "vote_average", Double.parseDouble(t.get("vote_average")),
                "vote_count", 100, "popularity", 10.0, "original_language", "en", "adult", false,
                "poster_path", t.get("poster_path"), "backdrop_path", t.get("backdrop_path"));
        if (details) m.put("genres", genres); else m.put("genre_ids", genreIds);
        return m;
    }

    private static List<Object> image(String path, int w, int h, boolean include) {
        if (path.isEmpty() || !include) return List.of();
        return List.of(obj("aspect_ratio", Math.round(1000.0 * w / h) / 1000.0, "file_path", path, "width", w, "height", h,
                "iso_639_1", "en", "vote_average", 5.0, "vote_count", 1));
    }

    /** "id:name[:extra]|id:name..." cells (cast, director, genres). */
    private static List<String[]> people(String cell) {
        List<String[]> out = new ArrayList<>();
        for (String p : cell.split("\\|")) if (p.contains(":")) out.add(p.split(":", 3));
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An integer cell as a JSON number; anything else stays a string. */
    private static Object num(String v) {
        return v.matches("-?\\d{1,18}") ? (Object) Long.parseLong(v) : v;
    }

    private static List<String> list(String v) {
        return v.isEmpty() ? List.of() : List.of(v);
    }

    private String fmt(long epoch, DateTimeFormatter f) {
        return Instant.ofEpochSecond(epoch).atZone(zone).format(f);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String query(Map<String, String> params) {
        StringBuilder b = new StringBuilder();
        params.forEach((k, v) -> b.append(b.length() == 0 ? "" : "&").append(URLEncoder.encode(k, StandardCharsets.UTF_8))
                .append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        return b.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Res text(int code, String msg) {
        return new Res(code, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Res json(int code, Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return new Res(code, JSON, b.toString().getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static void write(StringBuilder b, Object o) {
        if (o == null) {
            b.append("null");
        } else if (o instanceof Map<?, ?> m) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                if (!first) b.append(',');
                first = false;
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof Collection<?> c) {
            b.append('[');
            boolean first = true;
            for (Object v : c) {
                if (!first) b.append(',');
                first = false;
                write(b, v);
            }
            b.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else {
            b.append('"');
            for (char ch : o.toString().toCharArray()) {
                switch (ch) {
                    case '"' -> b.append("\\\"");
                    case '\\' -> b.append("\\\\");
                    case '\n' -> b.append("\\n");
                    case '\r' -> b.append("\\r");
                    case '\t' -> b.append("\\t");
                    default -> {
                        if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch)); else b.append(ch);
                    }
                }
            }
            b.append('"');
        }
    }
}
