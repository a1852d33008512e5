// Stand-in for the app's guide API (https://api.tvguide.example/, its apps/ and tv/ bases): answers
// the calls of ApiList from guide.json and config.json, computed for the current time.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Serves, on 127.0.0.1: apps/{apps_id}/ads-config, apps/insert/user, and tv/{apps_id}/ channels,
 * onair, {channel_nameid}/programmes_allday, today, search/{query}, favorites/{ids}.
 * Each channel's day schedule in guide.json is laid on the dates around today in the default time
 * zone; a programme stops where the next one starts, the last one at midnight.
 */
public class GuideServer {
    static final String KEY = "tvguide-stub-key";
    static final int DAYS = 7;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final HttpServer http;
    final JsonObject guide;
    final JsonObject config;
    final List<String> users = new ArrayList<>();
    final Gson gson = new Gson();

    /** args[0] port (0 = a free one); args[1] optional guide data file, or a directory of both files. */
    public static void main(String[] args) throws IOException {
        GuideServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println(server.url());
    }

    public static GuideServer start(int port) throws IOException {
        return start(port, null);
    }

    public static GuideServer start(int port, String data) throws IOException {
        return new GuideServer(port, data);
    }

    GuideServer(int port, String data) throws IOException {
        guide = read(data, "guide.json");
        config = read(data, "config.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The apps ids of the users registered so far, in order. */
    public synchronized List<String> users() {
        return new ArrayList<>(users);
    }

    // A given guide file is read as is, config.json beside it (or both in a given directory)
    // when present; otherwise the files come from the class path.
    static JsonObject read(String data, String name) throws IOException {
        if (data != null) {
            Path path = Paths.get(data);
            Path file = Files.isDirectory(path) ? path.resolve(name) : name.equals("guide.json") ? path : path.resolveSibling(name);
            if (name.equals("guide.json") || Files.exists(file)) {
                return new Gson().fromJson(Files.readString(file), JsonObject.class);
            }
        }
        try (InputStream in = GuideServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new FileNotFoundException(name + " is not on the class path");
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            if (!KEY.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, answer("error", "unauthorized"));
                return;
            }
            String[] raw = ex.getRequestURI().getRawPath().replaceAll("^/+", "").split("/");
            List<String> seg = new ArrayList<>();
            for (String s : raw) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            JsonElement data = route(ex, seg);
            send(ex, data == null ? 404 : 200, data == null ? answer("error", "not found") : data);
        } catch (RuntimeException e) {
            send(ex, 500, answer("error", String.valueOf(e)));
        }
    }

    JsonElement route(HttpExchange ex, List<String> seg) throws IOException {
        int n = seg.size();
        String base = seg.get(0);
        if (base.equals("apps") && n == 3 && seg.get(1).equals("insert") && seg.get(2).equals("user")
                && ex.getRequestMethod().equals("POST")) {
            String apps_id = field(ex, "apps_id");
            synchronized (this) {
                users.add(apps_id);
            }
            return answer("success", "user inserted");
        }
        if (base.equals("apps") && n == 3 && seg.get(2).equals("ads-config")) {
            JsonObject c = config.getAsJsonObject("data");
            return c.get("apps_id").getAsString().equals(seg.get(1)) ? ok(c) : null;
        }
        if (!base.equals("tv") || n < 3) return null;
        JsonArray channels = guide.has(seg.get(1)) ? guide.getAsJsonArray(seg.get(1)) : new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        String call = seg.get(2);
        JsonArray out = new JsonArray();
        if (n == 3 && call.equals("channels")) {
            for (JsonElement ch : channels) out.add(channelRow(ch.getAsJsonObject(), now));
        } else if (n == 3 && call.equals("onair")) {
            for (JsonElement ch : channels) {
                JsonArray programmes = day(ch.getAsJsonObject(), today, now);
                out.add(programmes.get(onAir(programmes)));
            }
        } else if (n == 3 && call.equals("today")) {
            for (JsonElement ch : channels) {
                JsonObject row = channel(ch.getAsJsonObject());
                JsonArray programmes = day(ch.getAsJsonObject(), today, now);
                row.addProperty("programme_title", text(programmes.get(onAir(programmes)), "programme_title"));
                row.add("programmes", programmes);
                out.add(row);
            }
        } else if (n == 4 && seg.get(3).equals("programmes_allday")) {
            for (JsonElement ch : channels) {
                if (!ch.getAsJsonObject().get("channel_nameid").getAsString().equals(call)) continue;
                for (int d = 0; d < DAYS; d++) {
                    JsonObject date = new JsonObject();
                    date.addProperty("date", today.plusDays(d).toString());
                    date.add("programmes", day(ch.getAsJsonObject(), today.plusDays(d), now));
                    out.add(date);
                }
            }
        } else if (n == 4 && call.equals("search")) {
            String query = seg.get(3).toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement ch : channels) {
                if (text(ch, "channel_name").toLowerCase(Locale.ROOT).contains(query)) {
                    out.add(channelRow(ch.getAsJsonObject(), now));
                }
                for (JsonElement p : day(ch.getAsJsonObject(), today, now)) {
                    if (text(p, "programme_title").toLowerCase(Locale.ROOT).contains(query)) found.add(p);
                }
            }
            JsonObject result = new JsonObject();
            result.add("channel", out);
            result.add("programme", found);
            return ok(result);
        } else if (n == 4 && call.equals("favorites")) {
            List<String> ids = Arrays.asList(seg.get(3).split(","));
            for (JsonElement ch : channels) {
                if (ids.contains(text(ch, "channel_id"))) out.add(channelRow(ch.getAsJsonObject(), now));
            }
        } else {
            return null;
        }
        return ok(out);
    }

    // The channel's fields, as both Channel and Programme carry them.
    static JsonObject channel(JsonObject ch) {
        JsonObject row = ch.deepCopy();
        row.remove("schedule");
        return row;
    }

    // A channel with the title and programme on air now and the one after it (maybe tomorrow's first).
    static JsonObject channelRow(JsonObject ch, LocalDateTime now) {
        JsonArray programmes = day(ch, now.toLocalDate(), now);
        programmes.addAll(day(ch, now.toLocalDate().plusDays(1), now));
        int on = onAir(programmes);
        JsonObject row = channel(ch);
        row.addProperty("programme_on_air", text(programmes.get(on), "programme_title"));
        row.add("prog_on_air", programmes.get(on));
        row.add("prog_next", programmes.get(on + 1));
        return row;
    }

    // The channel's schedule laid on one date; isonair 1 on the programme running at now.
    static JsonArray day(JsonObject ch, LocalDate date, LocalDateTime now) {
        JsonArray schedule = ch.getAsJsonArray("schedule");
        JsonArray out = new JsonArray();
        for (int i = 0; i < schedule.size(); i++) {
            LocalDateTime start = date.atTime(LocalTime.parse(text(schedule.get(i), "start")));
            LocalDateTime stop = i + 1 < schedule.size()
                    ? date.atTime(LocalTime.parse(text(schedule.get(i + 1), "start")))
                    : date.plusDays(1).atStartOfDay();
            JsonObject p = channel(ch);
            p.addProperty("programme_id", text(ch, "channel_id") + "-" + date + "-" + i);
            p.addProperty("programme_title", text(schedule.get(i), "title"));
            p.addProperty("programme_category", text(schedule.get(i), "category"));
            p.addProperty("programme_desc", text(schedule.get(i), "desc"));
            p.addProperty("programme_start", start.format(TIME));
            p.addProperty("programme_stop", stop.format(TIME));
            p.addProperty("isonair", !now.isBefore(start) && now.isBefore(stop) ? 1 : 0);
            out.add(p);
        }
        return out;
    }

    // Position of the programme on air now.
    static int onAir(JsonArray programmes) {
        for (int i = 0; i < programmes.size(); i++) {
            if (programmes.get(i).getAsJsonObject().get("isonair").getAsInt() == 1) return i;
        }
        throw new IllegalStateException("schedule does not cover the current time");
    }

    static String text(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    // One field of a urlencoded form body ("" when absent).
    static String field(HttpExchange ex, String name) throws IOException {
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    static JsonObject answer(String status, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("status", status);
        a.addProperty("message", message);
        return a;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject a = answer("success", "ok");
        a.add("data", data);
        return a;
    }

    void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
