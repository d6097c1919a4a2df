package io.zaltevia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API servers (the hosts in io.zaltevia.baselibrary.api.Api: the Java
 * gateway, the older .NET API, the notice host ...), which can't be had here. It listens on this
 * machine only and answers the endpoints that the app's Retrofit interfaces name, in the JSON
 * shapes of the app's response models, from the store in stubs/server/store.json (see Store).
 * The app reaches it through its own API switch: a saved ApiModel whose hosts all name
 * http://127.0.0.1:PORT/.
 *
 * Run: mvn -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.classpathScope=test
 *      -Dexec.mainClass=io.zaltevia.stubserver.StubServer -Dexec.args="PORT [STORE.json]"
 * PORT 0 takes a free port; the address is printed. In-process:
 * new StubServer(Store.load(Paths.get("stubs/server/store.json"))).start(0) returns the port.
 */
public class StubServer {

    /** An answer that is not a success: the envelope carries the status and the message. */
    public static class Failure extends RuntimeException {
        final String status;

        public Failure(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * One request: its parameters (query, form fields and JSON body merged), the store, and the
     * address that the app reached the server by ("http://host:port/", empty in-process).
     */
    public static class Call {
        public final JsonObject params;
        public final Store store;
        public final String origin;

        Call(JsonObject params, Store store, String origin) {
            this.params = params;
            this.store = store;
            this.origin = origin;
        }

        /**
         * The media of a book, audio book or lesson: the ones its record names, else the tone that
         * the stand-in serves; none when the item is closed to this user.
         */
        public JsonArray media(JsonObject record, String fragmentId, boolean open) {
            JsonArray urls = new JsonArray();
            if (open && record.has("mediaUrls")) {
                return record.getAsJsonArray("mediaUrls");
            }
            if (open) {
                urls.add(mediaUrl(fragmentId));
            }
            return urls;
        }

        public String mediaUrl(String fragmentId) {
            return origin + MEDIA + fragmentId + ".wav";
        }

        public String string(String name, String fallback) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? fallback : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }

        public long number(String name, long fallback) {
            try {
                return Long.parseLong(string(name, String.valueOf(fallback)).replaceAll("\\.0+$", ""));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The user that the request's token names, or null. */
        public JsonObject user() {
            return store.userForToken(string("token", null));
        }

        /** The user that the request's token names; a request without a session is refused. */
        public JsonObject loggedIn() {
            JsonObject user = user();
            if (user == null) {
                throw new Failure("0017", "not logged in");
            }
            return user;
        }
    }

    public interface Handler {
        Object handle(Call call);
    }

    /**
     * A page of a list; the Java envelope gives its data (the items, or a model that holds them)
     * and its place as "page".
     */
    public static class Page {
        final List<JsonElement> items;
        final Object data;
        final int pageNo;
        final int pageSize;
        final int totalCount;

        Page(List<JsonElement> items, Object data, int pageNo, int pageSize, int totalCount) {
            this.items = items;
            this.data = data;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.totalCount = totalCount;
        }

        /** The same page, answered as this data. */
        Page as(Object data) {
            return new Page(items, data, pageNo, pageSize, totalCount);
        }
    }

    private enum Envelope { JAVA, DOT_NET, RAW }

    /** Where the media of an item is served: MEDIA + its fragment id + ".wav". */
    static final String MEDIA = "media/";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Envelope> envelopes = new HashMap<>();
    private final Store store;
    private HttpServer server;

    public StubServer(Store store) {
        this.store = store;
        StartRoutes.register(this);
        UserRoutes.register(this);
        LoginRoutes.register(this);
        ContentRoutes.register(this);
        ShelfRoutes.register(this);
        CampsSearchRoutes.register(this);
        DiscoverRoutes.register(this);
        KnowledgeRoutes.register(this);
        CoursesRoutes.register(this);
        EbookRoutes.register(this);
        MemberRoutes.register(this);
        FeifanRoutes.register(this);
        CheckInPointsRoutes.register(this);
        OrdersInvoicesRoutes.register(this);
        ReadingLifePayStatusRoutes.register(this);
        HomeTabRoutes.register(this);
        CampaignsMessagesRoutes.register(this);
        MineTabRoutes.register(this);
        SdksShareRoutes.register(this);
        UploadRoutes.register(this);
        PayAdRoutes.register(this);
        InvitesGiveawaysRoutes.register(this);
    }

    /** Gateway endpoint: {"status":"0000","msg","systemTime","data"} (BaseJavaResponseModel). */
    void java(String path, Handler handler) {
        add(path, handler, Envelope.JAVA);
    }

    /** .NET endpoint: the model's fields at the top with "status":1 (valmeto BaseResponseModel). */
    void dotNet(String path, Handler handler) {
        add(path, handler, Envelope.DOT_NET);
    }

    /** An endpoint whose handler writes the whole body. */
    void raw(String path, Handler handler) {
        add(path, handler, Envelope.RAW);
    }

    private void add(String path, Handler handler, Envelope envelope) {
        handlers.put(normalize(path), handler);
        envelopes.put(normalize(path), envelope);
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    /** Answers one request: the body that the app receives for this path and these parameters. */
    public JsonObject answer(String rawPath, JsonObject params) {
        return answer(rawPath, params, "");
    }

    JsonObject answer(String rawPath, JsonObject params, String origin) {
        String path = normalize(rawPath);
        Handler handler = handlers.get(path);
        if (handler == null) {
            System.err.println("API server stand-in: no endpoint /" + path);
            return error("404", "no such endpoint: /" + path, Envelope.JAVA);
        }
        Envelope envelope = envelopes.get(path);
        Object result;
        try {
            synchronized (store) {
                result = handler.handle(new Call(params, store, origin));
            }
        } catch (Failure failure) {
            return error(failure.status, failure.getMessage(), envelope);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error("500", "/" + path + ": " + e, envelope);
        }
        JsonElement data = result instanceof Page ? GSON.toJsonTree(((Page) result).data) : GSON.toJsonTree(result);
        if (envelope == Envelope.RAW) {
            return data.getAsJsonObject();
        }
        JsonObject body = new JsonObject();
        if (envelope == Envelope.DOT_NET) {
            body.addProperty("status", 1);
            body.addProperty("message", "");
            if (data.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
            } else {
                body.add("data", data);
            }
            return body;
        }
        body.addProperty("status", "0000");
        body.addProperty("msg", "ok");
        body.addProperty("systemTime", System.currentTimeMillis());
        body.add("data", data);
        if (result instanceof Page) {
            Page page = (Page) result;
            JsonObject place = new JsonObject();
            place.addProperty("pageNo", page.pageNo);
            place.addProperty("pageSize", page.pageSize);
            place.addProperty("totalCount", page.totalCount);
            body.add("page", place);
        }
        return body;
    }

    private static JsonObject error(String status, String message, Envelope envelope) {
        JsonObject body = new JsonObject();
        if (envelope == Envelope.DOT_NET) {
            body.addProperty("status", "0017".equals(status) ? -1 : 0);
        } else {
            body.addProperty("status", status);
        }
        body.addProperty("msg", message);
        body.addProperty("message", message);
        body.add("data", JsonNull.INSTANCE);
        return body;
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = normalize(exchange.getRequestURI().getPath());
        if (path.matches(MEDIA + "\\d+\\.wav")) {
            long id = Long.parseLong(path.replaceAll("\\D", ""));
            long seconds;
            synchronized (store) {
                seconds = seconds(store, String.valueOf(id));
            }
            send(exchange, "audio/wav", tone(id, seconds));
            return;
        }
        if (path.matches(EbookRoutes.FILES + "\\w+\\.epub")) {
            byte[] epub;
            synchronized (store) {
                epub = EbookRoutes.file(store, path.substring(EbookRoutes.FILES.length(), path.length() - 5));
            }
            send(exchange, null, epub);
            return;
        }
        if (path.matches(MineTabRoutes.PAGES + "\\w+\\.html")) {
            byte[] page;
            synchronized (store) {
                page = MineTabRoutes.page(store, path.substring(MineTabRoutes.PAGES.length(), path.length() - 5));
            }
            send(exchange, "text/html; charset=utf-8", page);
            return;
        }
        if (path.equals(LoginRoutes.EULA)) {
            send(exchange, "text/html; charset=utf-8", LoginRoutes.EULA_PAGE.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith(UploadRoutes.FILES)) {
            byte[] file;
            synchronized (store) {
                file = UploadRoutes.file(store, path.substring(UploadRoutes.FILES.length()));
            }
            if (file != null) {
                send(exchange, String.valueOf(URLConnection.guessContentTypeFromName(path)), file);
                return;
            }
        }
        JsonObject params = new JsonObject();
        readPairs(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.add(e.getKey(), e.getValue());
            }
        } else if (type.contains("form-urlencoded")) {
            readPairs(text, params);
        } else if (type.contains("multipart/form-data")) {
            readParts(raw, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), params);
        }
        JsonObject body = answer(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        JsonElement status = body.get("status");
        int code = status != null && "404".equals(status.getAsString()) ? 404 : 200;
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * How long the media of an item lasts: the "duration" (seconds) of the book or audio book with
     * this fragment id, or of the course lesson with this id; 10 s where the store gives none.
     */
    static long seconds(Store store, String id) {
        List<JsonObject> items = store.list("books", b -> b.get("fragmentId").getAsString().equals(id));
        items.addAll(store.list("audios", a -> a.get("fragmentId").getAsString().equals(id)));
        for (JsonObject course : store.list("courses")) {
            course.getAsJsonArray("programs").forEach(p -> {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                    items.add(p.getAsJsonObject());
                }
            });
        }
        return items.isEmpty() || !items.get(0).has("duration") ? 10 : items.get(0).get("duration").getAsLong();
    }

    /**
     * The media of an item: a tone of the given seconds (4 kHz, 8-bit mono WAV, which keeps even
     * a half-hour book small) whose pitch follows the item's id, so that a player has something
     * to play and items sound apart. A whole number of hertz fills each second with whole waves,
     * so one second is made and repeated.
     */
    static byte[] tone(long id, long seconds) {
        int rate = 4000;
        int samples = (int) (rate * seconds);
        double pitch = 220 + (id % 12) * 40;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        byte[] second = new byte[rate];
        for (int i = 0; i < rate; i++) {
            second[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / rate));
        }
        for (long s = 0; s < seconds; s++) {
            wav.put(second);
        }
        return wav.array();
    }

    private static void readPairs(String text, JsonObject params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(key, value);
        }
    }

    /** Answers with these bytes, of this content type (none when null). */
    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The parts of a multipart/form-data body: each field as a parameter; a file part as its bytes
     * in base64 under its field name, and its (URL-encoded) name as "fileName".
     */
    private static void readParts(byte[] body, String boundary, JsonObject params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find()) {
                continue;
            }
            String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
            if (file.find()) {
                params.addProperty(name.group(1), Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
                params.addProperty("fileName", URLDecoder.decode(file.group(1), StandardCharsets.UTF_8));
            } else {
                params.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** A JSON object from name, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/store.json");
        StubServer stub = new StubServer(Store.load(data));
        int bound = stub.start(port);
        System.out.println("API server stand-in listening on http://127.0.0.1:" + bound + "/");
    }
}
