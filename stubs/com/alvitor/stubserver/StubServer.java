/*
 * Stand-in server (not the real backends): one small HTTP server on 127.0.0.1 that plays the app's
 * backend (the sync base URL), the location ping server and the allocation engine; the payment
 * gateway adds its endpoints through route(). It keeps what is posted and serves it back, and takes
 * its data (rules, configurations, task graphs, app config, users, allocation plan) from the .json
 * files of a directory: <dir>/v1/task/rules.json is served verbatim at GET /v1/task/rules. Answers
 * of its own use the envelope {status, count, results} and always carry a Content-Type.
 * Login, token refresh and acknowledge issue HMAC-SHA256 JWTs (key made at start) in X-ACCESS-ID and
 * X-REFRESH-ID; a request carrying an X-ACCESS-ID that is not valid and unexpired gets 401.
 * Settings: alvitor.stub.port (default 18080, 0 = any free port), alvitor.stub.data (data dir),
 * alvitor.stub.tokenTtl (seconds an access token lives, default 3600).
 */
package com.alvitor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** One request as a handler sees it; header names are matched without case. */
    public static class Request {
        public final String method, path, query, body;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, List<String>> params = new LinkedHashMap<>();

        Request(String method, String path, String query, String body) {
            this.method = method; this.path = path; this.query = query; this.body = body;
            if (query != null) for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(values.size() - 1);
        }

        public JsonObject json() {
            JsonElement e = parse(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    public static class Response {
        public final int status;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        public Response(int status, String body) {
            this.status = status; this.body = body;
            headers.put("Content-Type", "application/json");
        }

        public Response header(String name, String value) { headers.put(name, value); return this; }
    }

    public interface Handler { Response handle(Request request) throws Exception; }

    private static final Gson GSON = new Gson();
    private static final Set<String> OPEN = Set.of("/v1/login", "/v1/refreshTokens", "/__metrics/healthcheck", "/gps/health");
    static final String GRAPHS = "/v1/task/graphs", USERS = "/_users";

    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();
    private final byte[] key = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    /** Documents served by GET: the data files, and the bodies PUT to a path. */
    final Map<String, JsonElement> docs = new HashMap<>();
    /** Text files of the data dir other than .json (e.g. an SVG image), served by GET as they are. */
    final Map<String, String> texts = new HashMap<>();
    /** The bodies POSTed to each path, in order. */
    final Map<String, JsonArray> posted = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Handler ok = r -> envelope(new JsonArray());
        route("GET", "/__metrics/healthcheck", ok);
        route("GET", "/gps/health", ok);
        route("PUT", "/v2/logout", ok);
        route("POST", "/v1/login", this::login);
        route("POST", "/v1/refreshTokens", r -> {
            String sub = verify(r.headers.get("X-REFRESH-ID"), "refresh");
            return sub == null ? fail(401, "Invalid refresh token") : tokens(sub, envelope(new JsonArray()));
        });
        route("POST", "/v1/acknowledgeATRT", r -> verify(r.headers.get("X-REFRESH-ID"), "refresh") == null
                ? fail(401, "Invalid refresh token") : envelope(new JsonArray()));
        route("GET", GRAPHS, this::graphs);
        route("POST", "/v1/task", this::createTask);
        route("PUT", "/v1/task", r -> { JsonObject b = r.json(); return setTask(str(b, "task_id"), b.get("status"), b.get("attributes")); });
        route("PUT", "/v2/task/attribute", r -> { JsonObject b = r.json(); return setTask(str(b, "ref_id"), null, b.get("attributes")); });
        route("PUT", "/v1/task/attribute", r -> {
            JsonArray done = new JsonArray();
            for (JsonElement c : r.json().getAsJsonArray("context_list")) {
                Response one = setTask(str(c.getAsJsonObject(), "ref_id"), null, c.getAsJsonObject().get("attributes"));
                if (one.status != 200) return one;
                done.add(c);
            }
            return envelope(done);
        });
        AllocationEngineRoutes.register(this);
        PaymentGatewayRoutes.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), with the data dir of alvitor.stub.data if set. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        String dir = System.getProperty("alvitor.stub.data");
        if (dir != null) server.load(Paths.get(dir));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("alvitor.stub.data", args[0]);
        StubServer server = start(Integer.getInteger("alvitor.stub.port", 18080));
        System.out.println("Stand-in server at " + server.url());
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** Adds an endpoint: the longest matching path prefix of the request's method wins. */
    public StubServer route(String method, String pathPrefix, Handler handler) {
        routes.add(new Object[]{method, pathPrefix, handler});
        return this;
    }

    /** Loads every .json file under dir: dir/a/b.json is the document at /a/b (users.json holds the login users); other files are served at their path. */
    public StubServer load(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String path = "/" + dir.relativize(f).toString().replace('\\', '/').replaceAll("\\.json$", "");
                if (!f.toString().endsWith(".json")) { texts.put(path, Files.readString(f)); continue; }
                docs.put(path.equals("/users") ? USERS : path, parse(Files.readString(f)));
            }
        }
        return this;
    }

    /** Sets the document served at path, as a PUT of that body would. */
    public void put(String path, String json) { docs.put(path, parse(json)); }

    /** What GET path answers: the document there, or the envelope of the bodies posted there; null if none. */
    public String get(String path) {
        if (docs.containsKey(path)) return GSON.toJson(docs.get(path));
        return posted.containsKey(path) ? envelope(posted.get(path)).body : null;
    }

    private void serve(HttpExchange ex) throws IOException {
        Response res;
        try {
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k, v.get(0)));
            String token = req.headers.get("X-ACCESS-ID");
            if (token != null && !token.isEmpty() && !OPEN.contains(req.path) && verify(token, "access") == null) {
                res = fail(401, "Session expired");
            } else {
                Handler handler = null;
                int best = -1;
                for (Object[] r : routes) {
                    String prefix = (String) r[1];
                    if (r[0].equals(req.method) && req.path.startsWith(prefix) && prefix.length() > best) {
                        handler = (Handler) r[2];
                        best = prefix.length();
                    }
                }
                res = handler != null ? handler.handle(req) : store(req);
            }
        } catch (Exception e) {
            res = fail(500, String.valueOf(e));
        }
        byte[] out = res.body == null ? new byte[0] : res.body.getBytes(StandardCharsets.UTF_8);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(res.status, res.status == 204 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Any other path: POST keeps the body, PUT sets the document, GET serves them back, DELETE drops them. */
    private Response store(Request r) {
        JsonElement body = parse(r.body);
        switch (r.method) {
            case "POST":
                posted.computeIfAbsent(r.path, p -> new JsonArray()).add(body);
                return envelope(one(body));
            case "PUT":
                docs.put(r.path, body);
                return envelope(one(body));
            case "DELETE":
                return docs.remove(r.path) != null | posted.remove(r.path) != null ? envelope(new JsonArray()) : fail(404, "Nothing at " + r.path);
            default:
                if (texts.containsKey(r.path)) {
                    return new Response(200, texts.get(r.path)).header("Content-Type", URLConnection.guessContentTypeFromName(r.path));
                }
                if (!r.path.startsWith("/_") && docs.containsKey(r.path)) {
                    JsonElement doc = docs.get(r.path);
                    return r.params.isEmpty() ? new Response(200, GSON.toJson(doc)) : filtered(doc, r.params, null);
                }
                return posted.containsKey(r.path) ? envelope(posted.get(r.path)) : fail(404, "Nothing at " + r.path);
        }
    }

    /** An envelope whose results keep the elements that have, for each query key, one of its comma-separated values. */
    private static Response filtered(JsonElement doc, Map<String, List<String>> params, String rename) {
        JsonElement results = doc.isJsonObject() ? doc.getAsJsonObject().get("results") : doc;
        if (results == null || !results.isJsonArray()) return new Response(200, GSON.toJson(doc));
        JsonArray kept = new JsonArray();
        for (JsonElement e : results.getAsJsonArray()) {
            boolean keep = true;
            for (Map.Entry<String, List<String>> p : params.entrySet()) {
                String field = rename != null && p.getKey().equals("statuses") ? rename : p.getKey();
                keep &= !e.isJsonObject() || !e.getAsJsonObject().has(field)
                        || List.of(p.getValue().get(0).split(",")).contains(str(e.getAsJsonObject(), field));
            }
            if (keep) kept.add(e);
        }
        return envelope(kept);
    }

    /** GET /v1/task/graphs?statuses=A,B and GET /v1/task/graphs/{id}. */
    private Response graphs(Request r) {
        JsonElement doc = docs.getOrDefault(GRAPHS, new JsonArray());
        if (r.path.length() <= GRAPHS.length() + 1) return filtered(doc, r.params, "task_graph_status");
        Map<String, List<String>> byId = Map.of("task_graph_id", List.of(r.path.substring(GRAPHS.length() + 1)));
        Response res = filtered(doc, byId, null);
        return res.body.contains("\"count\":0") ? fail(404, "No task graph " + r.path) : res;
    }

    private JsonArray graphList() {
        JsonElement doc = docs.computeIfAbsent(GRAPHS, p -> new JsonArray());
        return doc.isJsonObject() ? doc.getAsJsonObject().getAsJsonArray("results") : doc.getAsJsonArray();
    }

    private JsonObject findTask(String taskId) {
        for (JsonElement g : graphList()) {
            JsonObject tasks = g.getAsJsonObject().getAsJsonObject("graph").getAsJsonObject("tasks");
            if (tasks.has(taskId)) return tasks.getAsJsonObject(taskId);
        }
        return null;
    }

    /** Sets a task's status and attributes (a map, or a list of {name, value}) in the graphs served. */
    private Response setTask(String taskId, JsonElement status, JsonElement attributes) {
        JsonObject task = findTask(taskId);
        if (task == null) return fail(404, "No task " + taskId);
        if (status != null && !status.isJsonNull()) task.add("status", status);
        if (attributes != null && attributes.isJsonObject()) attributes.getAsJsonObject().entrySet().forEach(e -> setAttribute(task, e.getKey(), e.getValue()));
        if (attributes != null && attributes.isJsonArray())
            for (JsonElement a : attributes.getAsJsonArray()) setAttribute(task, str(a.getAsJsonObject(), "name"), a.getAsJsonObject().get("value"));
        return envelope(one(task));
    }

    /** Sets the value in the task's attributes map and in its task_attributes list. */
    private static void setAttribute(JsonObject task, String name, JsonElement value) {
        if (!task.has("attributes") || !task.get("attributes").isJsonObject()) task.add("attributes", new JsonObject());
        task.getAsJsonObject("attributes").add(name, value);
        if (!task.has("task_attributes") || !task.get("task_attributes").isJsonArray()) task.add("task_attributes", new JsonArray());
        for (JsonElement a : task.getAsJsonArray("task_attributes"))
            if (str(a.getAsJsonObject(), "name").equals(name)) { a.getAsJsonObject().add("value", value); return; }
        JsonObject attribute = new JsonObject();
        attribute.addProperty("id", "Attr-" + UUID.randomUUID());
        attribute.addProperty("name", name);
        attribute.add("value", value);
        attribute.addProperty("is_updated", true);
        task.getAsJsonArray("task_attributes").add(attribute);
    }

    /** POST /v1/task: adds the task to its graph, numbering it after the highest task id if it has none. */
    private Response createTask(Request r) {
        JsonObject task = r.json();
        for (JsonElement g : graphList()) {
            JsonObject graph = g.getAsJsonObject();
            if (!str(graph, "task_graph_id").equals(str(task, "task_graph_id"))) continue;
            JsonObject tasks = graph.getAsJsonObject("graph").getAsJsonObject("tasks");
            if (!task.has("task_id")) {
                long max = 0;
                for (JsonElement g2 : graphList())
                    for (String id : g2.getAsJsonObject().getAsJsonObject("graph").getAsJsonObject("tasks").keySet()) max = Math.max(max, Long.parseLong(id));
                task.addProperty("task_id", max + 1);
            }
            tasks.add(str(task, "task_id"), task);
            return envelope(one(task));
        }
        return fail(404, "No task graph " + str(task, "task_graph_id"));
    }

    /** Matches the posted fields against users.json (a field of user_info or of the user); the password is never served. */
    private Response login(Request r) throws Exception {
        JsonObject body = r.json();
        JsonElement users = docs.getOrDefault(USERS, new JsonArray());
        for (JsonElement u : users.isJsonArray() ? users.getAsJsonArray() : new JsonArray()) {
            JsonObject user = u.getAsJsonObject(), info = user.getAsJsonObject("user_info");
            boolean match = body.size() > 0 && body.entrySet().stream()
                    .allMatch(e -> e.getValue().equals(info.get(e.getKey())) || e.getValue().equals(user.get(e.getKey())));
            if (!match) continue;
            JsonObject data = user.deepCopy();
            data.remove("password");
            return tokens(str(info, "id"), envelope(one(data)));
        }
        return fail(401, "Invalid credentials");
    }

    private Response tokens(String subject, Response res) throws Exception {
        return res.header("X-ACCESS-ID", jwt(subject, "access", Long.getLong("alvitor.stub.tokenTtl", 3600)))
                .header("X-REFRESH-ID", jwt(subject, "refresh", 30L * 24 * 3600));
    }

    private String jwt(String subject, String type, long ttlSeconds) throws Exception {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", subject);
        claims.addProperty("typ", type);
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + ttlSeconds);
        String signed = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64(sign(signed));
    }

    /** The subject of a token this server signed, of this type and not expired; else null. */
    private String verify(String token, String type) {
        try {
            String[] parts = token.split("\\.");
            if (parts.length != 3 || !b64(sign(parts[0] + "." + parts[1])).equals(parts[2])) return null;
            JsonObject claims = parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean live = claims.get("exp").getAsLong() * 1000 > System.currentTimeMillis();
            return live && type.equals(str(claims, "typ")) ? str(claims, "sub") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private byte[] sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String b64(byte[] bytes) { return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes); }

    public static Response envelope(JsonArray results) {
        JsonObject env = new JsonObject();
        env.addProperty("status", "SUCCESS");
        env.addProperty("count", results.size());
        env.add("results", results);
        return new Response(200, GSON.toJson(env));
    }

    public static Response fail(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "FAILURE");
        body.addProperty("message", message);
        return new Response(status, GSON.toJson(body));
    }

    static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonElement parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonNull() ? new JsonObject() : e;
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
}
