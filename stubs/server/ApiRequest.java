/*
 * Stand-in for the app's backend (server side, not part of the app): one parsed HTTP request
 * (path parameters, query, JSON or form body, headers) as the endpoint handlers read it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public class ApiRequest {

    public final String method;
    public final String path;
    public final Map<String, String> pathParams;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final JsonElement json;
    public final byte[] rawBody;
    private final HttpExchange exchange;

    ApiRequest(String method, String path, Map<String, String> pathParams, Map<String, String> query,
               Map<String, String> form, JsonElement json, byte[] rawBody, HttpExchange exchange) {
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = query;
        this.form = form;
        this.json = json;
        this.rawBody = rawBody;
        this.exchange = exchange;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A body field, or a form field when the body is form encoded. */
    public String field(String name) {
        JsonObject body = body();
        if (body.has(name) && !body.get(name).isJsonNull()) {
            JsonElement e = body.get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return form.get(name);
    }

    public int intField(String name, int defaultValue) {
        String v = field(name);
        if (v == null || v.trim().isEmpty()) return defaultValue;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "参数格式错误: " + name);
        }
    }
}
