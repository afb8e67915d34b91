/*
 * Runs a local HTTP imitation of an IPTV panel and the app's own endpoints, built on the JDK
 * HttpServer, answering from the panel.json resource that the constructor reads once. The
 * constructor binds the socket, start() begins serving and stop() also shuts down the thread pool.
 * handle routes each request by its first path segment, and any RuntimeException becomes a 500
 * reply. Replies are built from that data, apart from the portal's fixed reply, the activation
 * refusal and the generated files. Streams are short generated MPEG-TS buffers or a one-line
 * playlist, not real video.
 */
package panel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.idik.lib.cipher.so.CipherClient;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the IPTV panel and the app's own servers (Xtream player_api, activation, MAC portal, update
 * check, stream and APK files), on 127.0.0.1, serving the data in panel.json (a classpath resource). The
 * licence checks always refuse: the account check (auth 0, or the data's users as Expired/Disabled/Banned),
 * activation by code and the MAC portal. The catalogue actions and the files answer for any credentials.
 * Paths match CipherClient's stand-in: player_api.php, update.php, portal.php?mac=, activate.php.
 */
public class PanelServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Binds 127.0.0.1 on the given port (0: any free port); {@link #start()} starts serving. */
    public PanelServer(int port) throws IOException {
        try (InputStream in = PanelServer.class.getClassLoader().getResourceAsStream("panel.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL ending in "/", as CipherClient.value() gives it (system property snaptv.panel). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Runs on its own: {@code java panel.PanelServer [port]} (default 8080). */
    public static void main(String[] args) throws IOException {
        PanelServer panel = new PanelServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        panel.start();
        System.out.println("Panel stand-in at " + panel.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String[] parts = path.substring(1).split("/");
            switch (parts[0]) {
                case "player_api.php":
                    playerApi(exchange, query);
                    break;
                case "activate.php":
                    activate(exchange, parseForm(readBody(exchange)));
                    break;
                case "portal.php":
                    send(exchange, 200, "application/json", "{\"message\":null}");
                    break;
                case "update.php":
                    update(exchange, parseForm(readBody(exchange)));
                    break;
                case "live":
                case "movie":
                case "series":
                case "timeshift":
                    stream(exchange, parts);
                    break;
                case "apk":
                    apk(exchange, parts);
                    break;
                case "images":
                    image(exchange, parts);
                    break;
                default:
                    send(exchange, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    // Xtream player_api: the account check without action, the catalogue with one.
    private void playerApi(HttpExchange exchange, Map<String, String> query) throws IOException {
        String action = query.get("action");
        JsonElement answer;
        if (action == null) {
            answer = account(query.get("username"), query.get("password"));
        } else {
            String categoryId = query.get("category_id");
            switch (action) {
                case "get_live_categories":
                case "get_vod_categories":
                case "get_series_categories":
                    answer = data.getAsJsonArray(action.substring(4));
                    break;
                case "get_live_streams":
                    answer = list("live_streams", categoryId, "epg");
                    break;
                case "get_vod_streams":
                    answer = list("vod_streams", categoryId, "info");
                    break;
                case "get_series":
                    answer = list("series", categoryId, "seasons");
                    break;
                case "get_short_epg":
                    answer = shortEpg(query.get("stream_id"), query.get("limit"));
                    break;
                case "get_vod_info":
                    answer = vodInfo(query.get("vod_id"));
                    break;
                case "get_series_info":
                    answer = seriesInfo(query.get("series_id"));
                    break;
                default:
                    answer = new JsonArray();
            }
        }
        sendJson(exchange, answer);
    }

    // Never Active: unknown credentials give auth 0, the data's users their refused status.
    private JsonObject account(String username, String password) {
        JsonObject answer = new JsonObject();
        JsonObject userInfo = new JsonObject();
        answer.add("user_info", userInfo);
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(username)
                    && user.get("password").getAsString().equals(password)) {
                userInfo.addProperty("auth", 1);
                for (String key : user.keySet()) {
                    userInfo.add(key, user.get(key));
                }
                JsonObject serverInfo = data.getAsJsonObject("server_info").deepCopy();
                serverInfo.addProperty("url", "127.0.0.1");
                serverInfo.addProperty("port", String.valueOf(port()));
                serverInfo.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
                answer.add("server_info", serverInfo);
                return answer;
            }
        }
        userInfo.addProperty("auth", 0);
        return answer;
    }

    // The data's list, filtered by category_id when given, without the detail key kept for other actions.
    private JsonArray list(String name, String categoryId, String detailKey) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(name)) {
            JsonObject item = element.getAsJsonObject();
            if (categoryId == null || categoryId.equals(item.get("category_id").getAsString())) {
                JsonObject copy = item.deepCopy();
                copy.remove(detailKey);
                answer.add(copy);
            }
        }
        return answer;
    }

    private JsonObject find(String name, String idKey, String id) {
        for (JsonElement element : data.getAsJsonArray(name)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(idKey).getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    // The channel's programmes repeat back to back from midnight (server time zone); the answer starts with
    // the one on air now. Title and description are Base64, as Xtream sends them.
    private JsonObject shortEpg(String streamId, String limit) {
        JsonObject answer = new JsonObject();
        JsonArray listings = new JsonArray();
        answer.add("epg_listings", listings);
        JsonObject channel = find("live_streams", "stream_id", streamId);
        if (channel == null || !channel.has("epg")) {
            return answer;
        }
        JsonArray programmes = channel.getAsJsonArray("epg");
        TimeZone zone = TimeZone.getTimeZone(data.getAsJsonObject("server_info").get("timezone").getAsString());
        Calendar midnight = Calendar.getInstance(zone);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis() / 1000;
        long start = midnight.getTimeInMillis() / 1000;
        int index = 0;
        int count = 0;
        long end = start + programmes.get(0).getAsJsonObject().get("minutes").getAsLong() * 60;
        while (end <= now) {
            start = end;
            index = (index + 1) % programmes.size();
            count++;
            end = start + programmes.get(index).getAsJsonObject().get("minutes").getAsLong() * 60;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(zone);
        int wanted = limit != null ? Integer.parseInt(limit) : 4;
        for (int i = 0; i < wanted; i++) {
            JsonObject programme = programmes.get(index).getAsJsonObject();
            end = start + programme.get("minutes").getAsLong() * 60;
            JsonObject listing = new JsonObject();
            listing.addProperty("id", streamId + "-" + count);
            listing.addProperty("epg_id", streamId);
            listing.addProperty("title", base64(programme.get("title").getAsString()));
            listing.addProperty("lang", "en");
            listing.addProperty("start", format.format(new Date(start * 1000)));
            listing.addProperty("end", format.format(new Date(end * 1000)));
            listing.addProperty("description", base64(programme.get("description").getAsString()));
            listing.addProperty("channel_id", channel.get("epg_channel_id").getAsString());
            listing.addProperty("start_timestamp", String.valueOf(start));
            listing.addProperty("stop_timestamp", String.valueOf(end));
            listings.add(listing);
            start = end;
            index = (index + 1) % programmes.size();
            count++;
        }
        return answer;
    }

    // The TS packet at offset becomes a PSI section on the PID: the given bytes and their MPEG-2 CRC32.
    private static void section(byte[] packets, int offset, int pid, int[] bytes) {
        packets[offset + 1] = (byte) (0x40 | pid >> 8);
        packets[offset + 2] = (byte) pid;
        packets[offset + 4] = 0;
        int crc = -1;
        for (int i = 0; i < bytes.length; i++) {
            packets[offset + 5 + i] = (byte) bytes[i];
            crc ^= bytes[i] << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
            }
        }
        for (int i = 0; i < 4; i++) {
            packets[offset + 5 + bytes.length + i] = (byte) (crc >>> (24 - 8 * i));
        }
        java.util.Arrays.fill(packets, offset + 9 + bytes.length, offset + 188, (byte) 0xff);
    }

    // The TS packet at offset becomes an adaptation field on PID 0x102 carrying the clock reference (90 kHz).
    private static void pcr(byte[] packets, int offset, long base) {
        packets[offset + 1] = 0x01;
        packets[offset + 2] = 0x02;
        packets[offset + 3] = 0x20;
        packets[offset + 4] = (byte) 183;
        packets[offset + 5] = 0x10;
        for (int i = 0; i < 4; i++) {
            packets[offset + 6 + i] = (byte) (base >> (25 - 8 * i));
        }
        packets[offset + 10] = (byte) ((base & 1) << 7 | 0x7e);
        packets[offset + 11] = 0;
        java.util.Arrays.fill(packets, offset + 12, offset + 188, (byte) 0xff);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    // {"info": the movie's details and name, "movie_data": the stream's fields}; {} for an unknown id.
    private JsonObject vodInfo(String vodId) {
        JsonObject answer = new JsonObject();
        JsonObject movie = find("vod_streams", "stream_id", vodId);
        if (movie == null) {
            return answer;
        }
        JsonObject info = movie.getAsJsonObject("info").deepCopy();
        info.add("name", movie.get("name"));
        answer.add("info", info);
        JsonObject movieData = new JsonObject();
        for (String key : new String[]{"stream_id", "name", "added", "category_id", "container_extension",
                "custom_sid", "direct_source"}) {
            movieData.add(key, movie.get(key));
        }
        answer.add("movie_data", movieData);
        return answer;
    }

    // {"seasons": [...with episode_count], "info": the series' fields, "episodes": {"<season>": [...]}}.
    private JsonObject seriesInfo(String seriesId) {
        JsonObject answer = new JsonObject();
        JsonObject series = find("series", "series_id", seriesId);
        if (series == null) {
            return answer;
        }
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement element : series.getAsJsonArray("seasons")) {
            JsonObject season = element.getAsJsonObject().deepCopy();
            JsonArray seasonEpisodes = season.getAsJsonArray("episodes");
            season.remove("episodes");
            season.addProperty("id", seriesId + "-" + season.get("season_number").getAsString());
            season.addProperty("episode_count", seasonEpisodes.size());
            season.add("cover", series.get("cover"));
            seasons.add(season);
            for (JsonElement episode : seasonEpisodes) {
                episode.getAsJsonObject().add("season", season.get("season_number"));
            }
            episodes.add(season.get("season_number").getAsString(), seasonEpisodes);
        }
        JsonObject info = series.deepCopy();
        info.remove("seasons");
        answer.add("seasons", seasons);
        answer.add("info", info);
        answer.add("episodes", episodes);
        return answer;
    }

    // Activation by code: the form field json is XOR-encoded with CipherClient.value6(); always refused, in an
    // answer encoded the same way.
    private void activate(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        try {
            JsonObject request = JsonParser.parseString(xor(form.get("json"))).getAsJsonObject();
            answer.addProperty("message", request.has("code") ? "Invalid code" : "No code");
        } catch (RuntimeException e) {
            answer.addProperty("message", "Bad request");
        }
        send(exchange, 200, "text/plain; charset=utf-8", xor(GSON.toJson(answer)));
    }

    private static String xor(String text) {
        char[] key = CipherClient.value6().toCharArray();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % key.length]);
        }
        return new String(chars);
    }

    // Update check: success with the APK URL when the posted version is older than the data's latest.
    private void update(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject app = data.getAsJsonObject("app");
        JsonObject answer = new JsonObject();
        String version = form.get("version");
        if (version != null && compareVersions(version, app.get("latest_version").getAsString()) < 0) {
            answer.addProperty("status", "success");
            answer.addProperty("message", baseUrl() + "apk/" + app.get("apk").getAsString());
        } else {
            answer.addProperty("status", "error");
            answer.addProperty("message", "No update available");
        }
        sendJson(exchange, answer);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // /live|movie|series/<user>/<pass>/<id>.<ext> and /timeshift/<user>/<pass>/<minutes>/<start>/<id>.<ext>:
    // a few MPEG-TS packets for a known id (.ts: 10 s with one subtitle track; others: null packets only; a
    // one-segment playlist for .m3u8); 404 otherwise.
    private void stream(HttpExchange exchange, String[] parts) throws IOException {
        boolean timeshift = parts[0].equals("timeshift");
        if (parts.length != (timeshift ? 6 : 4) || parts[parts.length - 1].indexOf('.') < 0) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        // The user and password segments (parts[1] and parts[2]) are never checked, unlike a real
        // panel's stream URLs; only the id and the extension decide the reply.
        String file = parts[parts.length - 1];
        String id = file.substring(0, file.lastIndexOf('.'));
        String ext = file.substring(file.lastIndexOf('.') + 1);
        boolean known;
        switch (parts[0]) {
            case "live":
                known = find("live_streams", "stream_id", id) != null;
                break;
            case "timeshift":
                JsonObject channel = find("live_streams", "stream_id", id);
                known = channel != null && channel.get("tv_archive").getAsInt() == 1;
                break;
            case "movie":
                known = find("vod_streams", "stream_id", id) != null;
                break;
            default:
                known = false;
                for (JsonElement series : data.getAsJsonArray("series")) {
                    for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                        for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                            known |= episode.getAsJsonObject().get("id").getAsString().equals(id);
                        }
                    }
                }
        }
        if (!known) {
            send(exchange, 404, "text/plain", "Not found");
        } else if (ext.equals("m3u8")) {
            send(exchange, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                    + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n" + id + ".ts\n#EXT-X-ENDLIST\n");
        } else {
            // The 64 packets carry no audio or video, unlike a real stream: each header sets the
            // standard null-packet PID 0x1fff, so any extension other than ts gets null packets
            // only.
            byte[] packets = new byte[188 * 64];
            for (int i = 0; i < packets.length; i += 188) {
                packets[i] = 0x47;
                packets[i + 1] = 0x1f;
                packets[i + 2] = (byte) 0xff;
                packets[i + 3] = 0x10;
            }
            if (ext.equals("ts")) {
                // PAT (program 1, PMT on PID 0x100), PMT (one DVB subtitle stream on PID 0x101, clock on PID
                // 0x102) and clock references 0 s and 10 s, so a player finds a selectable track and a length.
                section(packets, 0, 0x000, new int[]{0x00, 0xb0, 0x0d, 0, 1, 0xc1, 0, 0, 0, 1, 0xe1, 0x00});
                section(packets, 188, 0x100, new int[]{0x02, 0xb0, 0x1c, 0, 1, 0xc1, 0, 0, 0xe1, 0x02, 0xf0, 0,
                        0x06, 0xe1, 0x01, 0xf0, 0x0a, 0x59, 0x08, 'e', 'n', 'g', 0x10, 0, 1, 0, 1});
                pcr(packets, 188 * 2, 0);
                pcr(packets, packets.length - 188, 10 * 90000);
            }
            send(exchange, 200, ext.equals("ts") ? "video/mp2t" : "application/octet-stream", packets);
        }
    }

    // /apk/<the data's apk name>: a small zip archive standing for the update.
    private void apk(HttpExchange exchange, String[] parts) throws IOException {
        JsonObject app = data.getAsJsonObject("app");
        if (parts.length != 2 || !parts[1].equals(app.get("apk").getAsString())) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(app.get("latest_version").getAsString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(exchange, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    // /images/<name>.png: a plain tile in a colour taken from the name.
    private void image(HttpExchange exchange, String[] parts) throws IOException {
        if (parts.length != 2 || !parts[1].endsWith(".png")) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        BufferedImage tile = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((parts[1].hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < tile.getWidth(); x++) {
            for (int y = 0; y < tile.getHeight(); y++) {
                tile.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(tile, "png", bytes);
        send(exchange, 200, "image/png", bytes.toByteArray());
    }

    private void sendJson(HttpExchange exchange, JsonElement answer) throws IOException {
        send(exchange, 200, "application/json", GSON.toJson(answer).replace("{base}", baseUrl()));
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
