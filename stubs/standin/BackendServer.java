/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on a free local
 * port that answers the calls of com.velvavan.tec.model.ApiService from each request and its own
 * state. Runs and tests start it and store its address as the api_base_url setting.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public final class BackendServer {
    public final HttpServer server;
    public final Map<String, Long> userIds = new HashMap<>();
    public final Map<Long, String> uuids = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();
    public final List<Map<String, String>> words = new ArrayList<>();

    public BackendServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("filter-words.txt"), StandardCharsets.UTF_8))) {
            for (String word : reader.lines().map(String::trim).filter(w -> !w.isEmpty()).collect(Collectors.toList())) {
                words.add(Map.of("word", word));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/chat")) {
            String uuid = exchange.getRequestURI().getQuery();
            reply(exchange, 200, "text/html", "<html><head><title>在线咨询</title></head><body>" + uuid + "</body></html>");
            return;
        }
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject common = body.has("common") ? body.getAsJsonObject("common") : new JsonObject();
        Object answer;
        switch (path) {
            case "/app-active": {
                String deviceId = common.has("device_id") ? common.get("device_id").getAsString() : "";
                if (deviceId.isEmpty()) {
                    answer = null;
                    break;
                }
                long userId = userIds.computeIfAbsent(deviceId, id -> (long) userIds.size() + 1);
                answer = Map.of("user_id", userId);
                break;
            }
            case "/pre-dispatch": {
                long userId = common.has("user_id") ? common.get("user_id").getAsLong() : 0;
                if (!userIds.containsValue(userId)) {
                    answer = null;
                    break;
                }
                String uuid = uuids.computeIfAbsent(userId, id -> UUID.randomUUID().toString());
                String location = common.has("location") ? common.get("location").getAsString() : "";
                answer = Map.of("hospital_id", 0, "uuid", uuid, "url", baseUrl() + "chat", "jin_wei_val", location);
                break;
            }
            case "/filter-words":
                reply(exchange, 200, "application/json", new Gson().toJson(words));
                return;
            case "/feedback": {
                String content = body.has("content") ? body.get("content").getAsString().trim() : "";
                answer = content.isEmpty() ? null : Map.of("count", feedback.size() + 1);
                if (answer != null) {
                    feedback.add(content);
                }
                break;
            }
            default:
                reply(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}");
                return;
        }
        if (answer == null) {
            reply(exchange, 400, "application/json", "{\"code\":400,\"msg\":\"bad request: " + path + "\"}");
        } else {
            reply(exchange, 200, "application/json", new Gson().toJson(Map.of("code", 0, "msg", "ok", "data", answer)));
        }
    }

    static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
