/*
 * Stand-in for the app's backend (server side, not part of the app): maps method + path
 * (with {name} parameters) to handlers and wraps every answer in the envelope the app's Result
 * class reads: {"code": 0, "message": ..., "data": ...}, code 0 meaning success.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Router implements HttpHandler {

    public interface Handler {
        Object handle(ApiRequest request);
    }

    /** A handler answering with its own content (web pages, files) instead of the envelope. */
    public static class RawAnswer {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public RawAnswer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public Gson gson() {
        return gson;
    }

    private static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) parts.add(s);
        }
        return parts.toArray(new String[0]);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        JsonObject answer;
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            String[] segments = split(path);
            for (int i = 0; i < segments.length; i++) segments[i] = decode(segments[i]);
            Route found = null;
            Map<String, String> params = null;
            for (Route route : routes) {
                params = route.match(method, segments);
                if (params != null) {
                    found = route;
                    break;
                }
            }
            if (found == null) {
                throw new ApiException(404, "接口不存在: " + method + " " + path);
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement json = null;
            Map<String, String> form = new HashMap<>();
            String text = new String(raw, StandardCharsets.UTF_8);
            if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
                form = parseQuery(text);
            } else if (contentType != null && contentType.contains("json") && !text.trim().isEmpty()) {
                json = JsonParser.parseString(text);
            }
            ApiRequest request = new ApiRequest(method, path, params,
                    parseQuery(exchange.getRequestURI().getRawQuery()), form, json, raw, exchange);
            Object data = found.handler.handle(request);
            if (data instanceof RawAnswer) {
                RawAnswer rawAnswer = (RawAnswer) data;
                send(exchange, rawAnswer.status, rawAnswer.contentType, rawAnswer.body);
                return;
            }
            answer = envelope(0, "成功", data);
        } catch (ApiException e) {
            answer = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope(500, "服务器错误: " + e, null);
        }
        send(exchange, 200, "application/json; charset=utf-8",
                gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? null : gson.toJsonTree(data));
        return o;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }
}
