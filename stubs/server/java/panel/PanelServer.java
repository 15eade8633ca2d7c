// Stand-in for the app's panel server, for tests and the start only (see the class comment).
package panel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's panel server: the REST API that the app calls under SERVER_URL +
 * "rest-api/v130/" (and "json/" for the country check), directly or through one of its proxy
 * hosts. It runs on loopback only and computes every answer from one data file on the class
 * path, panel-data.json (titles, channels, users, comments, configuration...). Comment replies are
 * kept in memory. A string in an answer that starts with "/" is a path on this server ("/img/..."
 * a tiny PNG, "/media/..." a few bytes, "/page/..." a tiny HTML page) and is sent as an absolute
 * URL on the host the request came to.
 *
 * start() serves the routes directly; startProxy() serves the same routes on a second port and
 * asks for HTTP Basic credentials from the data's "proxy_users", as the proxy hosts do. Every user
 * is unpaid until a test calls setPaid. requests() lists what arrived, e.g.
 * "GET /rest-api/v130/search?API-KEY=x&q=road&page=1..." or "POST /rest-api/v130/login email=..".
 */
public class PanelServer {

    /** Titles (and channels) a page in the paged lists and the search. */
    public static final int PAGE_SIZE = 10;
    /** Trailers a page; the trailer list stops at a shorter page. */
    public static final int TRAILER_PAGE_SIZE = 15;
    /** Titles in each featured section of the home and music content. */
    public static final int SECTION_SIZE = 10;

    private static final String API = "/rest-api/v130/";
    /** A 1x1 PNG, answered for every "/img/..." path. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final JsonObject data;
    private final Map<String, JsonObject> paid = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> proxyRequests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private HttpServer proxy;
    private ExecutorService executor;

    /** Loads a fresh copy of panel-data.json, so each instance starts from the same data. */
    public PanelServer() {
        InputStream in = PanelServer.class.getClassLoader().getResourceAsStream("panel-data.json");
        if (in == null) {
            throw new IllegalStateException("panel-data.json is not on the class path");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the direct listener on 127.0.0.1 on a free port and returns the port. */
    public int start() {
        return start(0);
    }

    /** Starts the direct listener on 127.0.0.1 on the given port (0: a free one). */
    public synchronized int start(int port) {
        server = listen(port, false);
        return server.getAddress().getPort();
    }

    /** Starts the proxy listener (Basic credentials required) on a free port and returns it. */
    public int startProxy() {
        return startProxy(0);
    }

    /** Starts the proxy listener on the given port (0: a free one). */
    public synchronized int startProxy(int port) {
        proxy = listen(port, true);
        return proxy.getAddress().getPort();
    }

    /** Stops both listeners. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (proxy != null) {
            proxy.stop(0);
            proxy = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The countryCode that json/ answers. */
    public synchronized void setCountryCode(String countryCode) {
        settings().addProperty("country_code", countryCode);
    }

    /** The ip_limit that test answers ("true" makes the app check the country). */
    public synchronized void setIpLimit(String ipLimit) {
        settings().addProperty("ip_limit", ipLimit);
    }

    /**
     * Makes a user paid, for the general subscription and/or live TV, with the package title and
     * the expiry date ("dd-MM-yyyy"; expire_time is that day in seconds since 1970).
     */
    public synchronized void setPaid(String userId, boolean general, boolean liveTv,
                                     String packageTitle, String expireDate) {
        JsonObject status = subscription(userId);
        String expireTime;
        try {
            expireTime = String.valueOf(new SimpleDateFormat("dd-MM-yyyy").parse(expireDate).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalArgumentException("expiry date not dd-MM-yyyy: " + expireDate);
        }
        List<String> suffixes = new ArrayList<>();
        if (general) {
            suffixes.add("");
        }
        if (liveTv) {
            suffixes.add("_livetv");
        }
        for (String suffix : suffixes) {
            status.addProperty("status" + suffix, "active");
            status.addProperty("package_title" + suffix, packageTitle);
            status.addProperty("expire_date" + suffix, expireDate);
            status.addProperty("expire_time" + suffix, expireTime);
        }
        paid.put(userId, status);
    }

    /** The live data: a test may change any value (e.g. data().getAsJsonObject("config")). */
    public JsonObject data() {
        return data;
    }

    /** Every request that arrived at either listener, in order: "METHOD path?query [form body]". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests that the proxy listener let through (right credentials). */
    public List<String> proxyRequests() {
        synchronized (proxyRequests) {
            return new ArrayList<>(proxyRequests);
        }
    }

    // ---- HTTP ----

    private HttpServer listen(int port, boolean asProxy) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", exchange -> {
            try {
                handle(exchange, asProxy);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "application/json", error("server error").toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.setExecutor(executor);
        http.start();
        return http;
    }

    private void handle(HttpExchange exchange, boolean asProxy) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + path + (query != null ? "?" + query : "")
                + (body.isEmpty() ? "" : " " + body);
        requests.add(line);
        if (asProxy) {
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"panel\"");
                send(exchange, 401, "application/json", error("unauthorized").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            proxyRequests.add(line);
        }
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", PNG);
        } else if (path.startsWith("/media/")) {
            send(exchange, 200, "application/octet-stream", ("stand-in media " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/page/")) {
            send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + path.substring(6)
                    + "</title></head><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/json/") || path.equals("/json")) {
            JsonObject answer = new JsonObject();
            synchronized (this) {
                answer.addProperty("status", "success");
                answer.addProperty("countryCode", str(settings(), "country_code"));
            }
            sendJson(exchange, 200, answer);
        } else if (path.startsWith(API)) {
            Map<String, String> params = new HashMap<>();
            parseForm(query, params);
            parseForm(body, params);
            JsonElement answer;
            synchronized (this) {
                answer = api(path.substring(API.length()), params);
            }
            if (answer == null) {
                sendJson(exchange, 404, error("not found"));
            } else {
                sendJson(exchange, 200, absolute(answer.deepCopy(), "http://" + exchange.getRequestHeaders().getFirst("Host")));
            }
        } else {
            sendJson(exchange, 404, error("not found"));
        }
    }

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        synchronized (this) {
            for (JsonElement entry : data.getAsJsonArray("proxy_users")) {
                JsonObject user = entry.getAsJsonObject();
                if (credentials.equals(str(user, "user") + ":" + str(user, "pass"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Turns every string that is a path on this server into a URL on the given base. */
    private static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                entry.setValue(absolute(entry.getValue(), base));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i), base));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            if (text.startsWith("/") && !text.startsWith("//")) {
                return new JsonPrimitive(base + text);
            }
        }
        return element;
    }

    // ---- the API ----

    private JsonElement api(String name, Map<String, String> p) {
        switch (name) {
            case "test": {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "success");
                answer.addProperty("ip_limit", str(settings(), "ip_limit"));
                return answer;
            }
            case "config":
                return configuration();
            case "check_user_subscription_status":
                return subscription(p.get("user_id"));
            case "login":
                return login(p.get("email"), p.get("password"));
            case "favorite": {
                JsonObject user = find("users", "user_id", p.get("user_id"));
                return user == null ? new JsonArray() : page(titlesById(user.getAsJsonArray("favorites")), intParam(p, "page"), PAGE_SIZE);
            }
            case "followed_list_dates": {
                // The user's favourites, each with its last update time (date_time).
                JsonObject user = find("users", "user_id", p.get("user_id"));
                return user == null ? new JsonArray() : titlesById(user.getAsJsonArray("favorites"));
            }
            case "movies":
                return page(titlesWhere("is_tvseries", "0"), intParam(p, "page"), PAGE_SIZE);
            case "tvseries":
                return page(titlesWhere("is_tvseries", "1"), intParam(p, "page"), PAGE_SIZE);
            case "content_by_genre_id": {
                // type_load "music": only the genre's titles of the music category.
                boolean music = "music".equals(p.get("type_load"));
                JsonArray titles = new JsonArray();
                for (JsonElement t : data.getAsJsonArray("titles")) {
                    JsonObject title = t.getAsJsonObject();
                    if (has(title, "genre_ids", p.get("id"))
                            && (!music || has(title, "category_ids", str(data, "music_category_id")))) {
                        titles.add(card(title));
                    }
                }
                return page(titles, intParam(p, "page"), PAGE_SIZE);
            }
            case "content_by_category_id":
                return page(titlesWith("category_ids", p.get("id")), intParam(p, "page"), PAGE_SIZE);
            case "content_by_country_id":
                return page(titlesWith("country_ids", p.get("id")), intParam(p, "page"), PAGE_SIZE);
            case "content_by_star_id": {
                JsonArray titles = new JsonArray();
                for (JsonElement t : data.getAsJsonArray("titles")) {
                    JsonObject title = t.getAsJsonObject();
                    String id = p.get("id");
                    if (has(title, "star_ids", id) || has(title, "director_ids", id) || has(title, "writer_ids", id)) {
                        titles.add(card(title));
                    }
                }
                return page(titles, intParam(p, "page"), PAGE_SIZE);
            }
            case "search":
                return search(p);
            case "single_details":
                return "tv".equals(p.get("type")) ? channelDetails(p.get("id")) : titleDetails(p.get("id"));
            case "all_comments":
                return comments(p.get("id"));
            case "comment_reply":
                return reply(p);
            case "home_content":
                return homeContent();
            case "music_content":
                return musicContent();
            case "trailers":
                return page(data.getAsJsonArray("trailers"), intParam(p, "page"), TRAILER_PAGE_SIZE);
            case "all_tv_channel_by_category": {
                JsonArray categories = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("tv_categories")) {
                    JsonObject category = pick(c.getAsJsonObject(), "live_tv_category_id", "title");
                    category.add("channels", channelsWhere(str(category, "live_tv_category_id")));
                    categories.add(category);
                }
                return categories;
            }
            case "all_tv_channels":
                return channelsWhere(null);
            case "all_genre":
                return data.getAsJsonArray("genres");
            case "all_country":
                return data.getAsJsonArray("countries");
            case "all_stars":
                return stars();
            case "vpn_list": {
                JsonArray list = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("connections")) {
                    if (str(c.getAsJsonObject(), "user_id").equals(p.get("user_id"))) {
                        list.add(pick(c.getAsJsonObject(), "id", "name", "message", "admin_reply"));
                    }
                }
                return list;
            }
            default:
                return null;
        }
    }

    private JsonObject configuration() {
        JsonObject config = data.getAsJsonObject("config").deepCopy();
        JsonArray genres = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("genres")) {
            genres.add(pick(g.getAsJsonObject(), "genre_id", "name"));
        }
        JsonArray countries = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("countries")) {
            countries.add(pick(c.getAsJsonObject(), "country_id", "name"));
        }
        JsonArray tvCategories = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("tv_categories")) {
            JsonObject category = new JsonObject();
            category.addProperty("live_tv_category_id", str(c.getAsJsonObject(), "live_tv_category_id"));
            category.addProperty("live_tv_category", str(c.getAsJsonObject(), "title"));
            tvCategories.add(category);
        }
        config.add("genre", genres);
        config.add("country", countries);
        config.add("tv_category", tvCategories);
        return config;
    }

    /** A paid user's status as setPaid left it; anyone else is unpaid. */
    private JsonObject subscription(String userId) {
        JsonObject status = paid.get(userId);
        if (status != null) {
            return status.deepCopy();
        }
        status = new JsonObject();
        for (String suffix : new String[]{"", "_livetv"}) {
            status.addProperty("status" + suffix, "inactive");
            status.addProperty("package_title" + suffix, "");
            status.addProperty("expire_date" + suffix, "");
            status.addProperty("expire_time" + suffix, "0000000000");
        }
        JsonObject user = find("users", "user_id", userId);
        status.addProperty("user_valid_id", user == null ? "" : str(user, "user_valid_id"));
        return status;
    }

    private JsonObject login(String email, String password) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (str(user, "email").equalsIgnoreCase(email == null ? "" : email.trim())
                    && str(user, "password").equals(password)) {
                JsonObject answer = pick(user, "user_id", "name", "email");
                answer.addProperty("status", "success");
                answer.addProperty("message", "Signed in.");
                return answer;
            }
        }
        return error("Wrong email or password.");
    }

    private JsonObject search(Map<String, String> p) {
        String q = p.getOrDefault("q", "").trim().toLowerCase();
        String type = p.getOrDefault("type", "all");
        int yearTo = intParam(p, "range_to", 0);
        int yearFrom = intParam(p, "range_from", 0);
        int ratingTo = intParam(p, "rating_to", 0);
        int ratingFrom = intParam(p, "rating_from", 0);
        String genre = p.getOrDefault("genre_id", "0");
        String country = p.getOrDefault("country_id", "0");
        String tvCategory = p.getOrDefault("tv_category_id", "0");
        JsonArray titles = new JsonArray();
        if (!type.equals("tv")) {
            for (JsonElement t : data.getAsJsonArray("titles")) {
                JsonObject title = t.getAsJsonObject();
                int year = toInt(str(title, "release"));
                double rating = toDouble(str(title, "imdb_rating"));
                if (str(title, "title").toLowerCase().contains(q)
                        && !(type.equals("movie") && !str(title, "is_tvseries").equals("0"))
                        && !(type.equals("tvseries") && !str(title, "is_tvseries").equals("1"))
                        && (yearFrom <= 0 || year >= yearFrom) && (yearTo <= 0 || year <= yearTo)
                        && (ratingFrom <= 0 || rating >= ratingFrom) && (ratingTo <= 0 || rating <= ratingTo)
                        && (genre.equals("0") || has(title, "genre_ids", genre))
                        && (country.equals("0") || has(title, "country_ids", country))) {
                    titles.add(card(title));
                }
            }
        }
        JsonArray channels = new JsonArray();
        if (type.equals("all") || type.equals("tv")) {
            for (JsonElement c : channelsWhere(tvCategory.equals("0") ? null : tvCategory)) {
                if (str(c.getAsJsonObject(), "tv_name").toLowerCase().contains(q)) {
                    channels.add(c);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("movie", page(titles, intParam(p, "page"), PAGE_SIZE));
        answer.add("tv_channels", page(channels, intParam(p, "page"), PAGE_SIZE));
        return answer;
    }

    private JsonObject titleDetails(String id) {
        JsonObject title = find("titles", "videos_id", id);
        if (title == null) {
            return null;
        }
        JsonObject details = card(title);
        details.add("genre", named("genres", "genre_id", title.getAsJsonArray("genre_ids")));
        JsonArray crewIds = new JsonArray();
        for (String list : new String[]{"star_ids", "director_ids", "writer_ids"}) {
            for (JsonElement starId : title.getAsJsonArray(list)) {
                if (!crewIds.contains(starId)) {
                    crewIds.add(starId);
                }
            }
        }
        details.add("cast_and_crew", people(crewIds));
        JsonArray videos = title.has("videos") ? title.getAsJsonArray("videos") : new JsonArray();
        details.add("videos", videos);
        details.add("season", title.has("seasons") ? title.getAsJsonArray("seasons") : new JsonArray());
        return details;
    }

    /** A channel as a title: its streams are the videos ("streams" in the data, else stream_url). */
    private JsonObject channelDetails(String id) {
        JsonObject channel = find("channels", "live_tv_id", id);
        if (channel == null) {
            return null;
        }
        JsonObject details = new JsonObject();
        details.addProperty("videos_id", str(channel, "live_tv_id"));
        details.addProperty("title", str(channel, "tv_name"));
        details.addProperty("description", str(channel, "description"));
        details.addProperty("thumbnail_url", str(channel, "thumbnail_url"));
        details.addProperty("poster_url", str(channel, "thumbnail_url"));
        details.addProperty("is_paid", str(channel, "is_paid"));
        details.addProperty("is_tvseries", "0");
        JsonArray streams = new JsonArray();
        if (channel.has("streams")) {
            streams = channel.getAsJsonArray("streams").deepCopy();
        } else {
            JsonObject stream = new JsonObject();
            stream.addProperty("label", str(channel, "tv_name"));
            stream.addProperty("file_type", str(channel, "stream_from"));
            stream.addProperty("file_url", str(channel, "stream_url"));
            streams.add(stream);
        }
        for (int i = 0; i < streams.size(); i++) {
            JsonObject stream = streams.get(i).getAsJsonObject();
            stream.addProperty("video_file_id", id + "-" + (i + 1));
            stream.addProperty("download_url", "");
            stream.add("subtitle", new JsonArray());
        }
        details.add("videos", streams);
        for (String empty : new String[]{"genre", "cast_and_crew", "season"}) {
            details.add(empty, new JsonArray());
        }
        return details;
    }

    private JsonArray comments(String videosId) {
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("comments")) {
            JsonObject comment = c.getAsJsonObject();
            if (str(comment, "videos_id").equals(videosId)) {
                JsonObject item = comment.deepCopy();
                item.remove("replies");
                item.addProperty("reply_id", String.valueOf(comment.getAsJsonArray("replies").size()));
                list.add(item);
            }
        }
        return list;
    }

    /** Stores a reply under its comment, which raises that comment's reply count. */
    private JsonObject reply(Map<String, String> p) {
        JsonObject comment = find("comments", "comments_id", p.get("comments_id"));
        String text = p.getOrDefault("comment", "").trim();
        if (comment == null || !str(comment, "videos_id").equals(p.get("videos_id"))) {
            return error("Comment not found.");
        }
        if (find("users", "user_id", p.get("user_id")) == null || text.isEmpty()) {
            return error("Reply not accepted.");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("user_id", p.get("user_id"));
        reply.addProperty("comment", text);
        reply.addProperty("comment_at", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        comment.getAsJsonArray("replies").add(reply);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", "Reply sent.");
        return answer;
    }

    /**
     * The Home tab: the three sliders and the trailer slider from the data, the genres,
     * categories, countries and cast, and the featured sections: newest movies, updated series,
     * then one for each genre (at least eight in all, as HomeFragment needs).
     */
    private JsonObject homeContent() {
        JsonObject sliders = data.getAsJsonObject("sliders");
        JsonObject home = new JsonObject();
        home.add("slider", sliders.get("slider"));
        home.add("notification", sliders.get("notification"));
        home.add("slidersecond", sliders.get("slidersecond"));
        JsonObject trailer = new JsonObject();
        trailer.addProperty("slider_type", "trailer");
        trailer.add("slide", page(data.getAsJsonArray("trailers"), 1, SECTION_SIZE));
        home.add("trailer", trailer);
        home.add("all_genre", genres(data.getAsJsonArray("genres")));
        JsonArray categories = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject category = pick(c.getAsJsonObject(), "name", "description", "image_url");
            category.addProperty("genre_id", str(c.getAsJsonObject(), "category_id"));
            categories.add(category);
        }
        home.add("all_category", categories);
        home.add("all_country", data.getAsJsonArray("countries"));
        home.add("popular_stars", stars());
        JsonArray features = new JsonArray();
        features.add(section("0", "Newest movies", "movies", sorted(titlesWhere("is_tvseries", "0"), "release")));
        features.add(section("0", "Updated series", "series", sorted(titlesWhere("is_tvseries", "1"), "date_time")));
        for (JsonElement g : data.getAsJsonArray("genres")) {
            JsonObject genre = g.getAsJsonObject();
            features.add(section(str(genre, "genre_id"), str(genre, "name"), sectionDescription(genre),
                    titlesWith("genre_ids", str(genre, "genre_id"))));
        }
        home.add("features_genre_and_movie", features);
        return home;
    }

    /** The Music tab: its slider, and a section for each genre of the music category's titles. */
    private JsonObject musicContent() {
        JsonArray musicTitles = titlesWith("category_ids", str(data, "music_category_id"));
        JsonArray genres = new JsonArray();
        JsonArray features = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("genres")) {
            JsonObject genre = g.getAsJsonObject();
            JsonArray videos = new JsonArray();
            for (JsonElement t : musicTitles) {
                JsonObject title = find("titles", "videos_id", str(t.getAsJsonObject(), "videos_id"));
                if (has(title, "genre_ids", str(genre, "genre_id"))) {
                    videos.add(t);
                }
            }
            if (videos.size() > 0) {
                genres.add(genre);
                features.add(section(str(genre, "genre_id"), str(genre, "name"), sectionDescription(genre), videos));
            }
        }
        JsonObject music = new JsonObject();
        music.add("slider", data.getAsJsonObject("sliders").get("music"));
        music.add("all_genre", genres(genres));
        music.add("features_genre_and_movie", features);
        return music;
    }

    private static String sectionDescription(JsonObject genre) {
        return genre.has("home_section") ? str(genre, "home_section") : str(genre, "description");
    }

    private static JsonObject section(String id, String name, String description, JsonArray titles) {
        JsonObject section = new JsonObject();
        section.addProperty("genre_id", id);
        section.addProperty("name", name);
        section.addProperty("description", description);
        section.addProperty("image_url", "/img/section-" + id + ".png");
        section.add("videos", page(titles, 1, SECTION_SIZE));
        return section;
    }

    private static JsonArray genres(JsonArray genres) {
        JsonArray list = new JsonArray();
        for (JsonElement g : genres) {
            list.add(pick(g.getAsJsonObject(), "genre_id", "name", "description", "image_url"));
        }
        return list;
    }

    private JsonArray stars() {
        JsonArray list = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("stars")) {
            JsonObject star = pick(s.getAsJsonObject(), "star_id", "image_url");
            star.addProperty("star_name", str(s.getAsJsonObject(), "name"));
            list.add(star);
        }
        return list;
    }

    // ---- data helpers ----

    private JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    /** A title for lists: its plain fields (no id lists, videos or seasons). */
    private static JsonObject card(JsonObject record) {
        JsonObject card = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                card.add(entry.getKey(), entry.getValue());
            }
        }
        return card;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            picked.addProperty(key, str(from, key));
        }
        return picked;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray titlesWhere(String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("titles")) {
            if (str(t.getAsJsonObject(), key).equals(value)) {
                list.add(card(t.getAsJsonObject()));
            }
        }
        return list;
    }

    private JsonArray titlesWith(String idList, String id) {
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("titles")) {
            if (has(t.getAsJsonObject(), idList, id)) {
                list.add(card(t.getAsJsonObject()));
            }
        }
        return list;
    }

    /** The titles of the given ids, in the order given (unknown ids are left out). */
    private JsonArray titlesById(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject title = find("titles", "videos_id", id.getAsString());
            if (title != null) {
                list.add(card(title));
            }
        }
        return list;
    }

    /** The channels of one category, or all of them for null. */
    private JsonArray channelsWhere(String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("channels")) {
            if (categoryId == null || str(c.getAsJsonObject(), "category_id").equals(categoryId)) {
                list.add(card(c.getAsJsonObject()));
            }
        }
        return list;
    }

    /** Entries of a list (genres, countries) by id, as {idKey, name}. */
    private JsonArray named(String list, String idKey, JsonArray ids) {
        JsonArray named = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject entry = find(list, idKey, id.getAsString());
            if (entry != null) {
                named.add(pick(entry, idKey, "name"));
            }
        }
        return named;
    }

    /** Cast members by id, as {star_id, name, image_url}. */
    private JsonArray people(JsonArray ids) {
        JsonArray people = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject star = find("stars", "star_id", id.getAsString());
            if (star != null) {
                people.add(pick(star, "star_id", "name", "image_url"));
            }
        }
        return people;
    }

    /** Newest first by the given field. */
    private static JsonArray sorted(JsonArray list, String key) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        items.sort(Comparator.comparing((JsonElement e) -> str(e.getAsJsonObject(), key)).reversed());
        JsonArray sorted = new JsonArray();
        items.forEach(sorted::add);
        return sorted;
    }

    /** Page n (from 1) of the list; a page past the end is empty. */
    private static JsonArray page(JsonArray list, int page, int size) {
        JsonArray part = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < list.size() && part.size() < size; i++) {
            part.add(list.get(i));
        }
        return part;
    }

    private static boolean has(JsonObject record, String idList, String id) {
        return record.has(idList) && record.getAsJsonArray(idList).contains(new JsonPrimitive(String.valueOf(id)));
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intParam(Map<String, String> p, String key) {
        return intParam(p, key, 1);
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        String value = p.get(key);
        return value == null ? fallback : toInt(value);
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", "error");
        error.addProperty("message", message);
        return error;
    }
}
