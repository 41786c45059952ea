package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the app's API backend, with its WeChat sign-in and its billing server: an in-memory
 * HTTP server on this machine (JDK's com.sun.net.httpserver). Members, gifts, diamond packages and
 * version info come from backend.json; every answer is computed from that state and the request.
 * Replies are {"code":1000,"msg":..,"data":..}; a refusal has another code and a msg.
 */
public class ApiServer {

    private final HttpServer server;
    private final byte[] icon;
    private JsonObject data;
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    public ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/gift.png")) {
            icon = in.readAllBytes();
        }
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the state of backend.json: no tokens, follows or black lists. */
    public synchronized void reset() {
        data = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        members.clear();
        for (JsonElement member : data.getAsJsonArray("members")) {
            members.put(member.getAsJsonObject().get("uuid").getAsString(), member.getAsJsonObject());
        }
        tokens.clear();
        follows.clear();
        blackLists.clear();
    }

    public synchronized String memberOfToken(String token) {
        return tokens.get(token);
    }

    /** A member's profile as the app reads it: the diamonds under "count":{"ZS":n}, no openid. */
    public synchronized JsonObject profile(String uuid) {
        JsonObject profile = members.get(uuid).deepCopy();
        profile.remove("openid");
        profile.add("count", diamonds(profile.remove("zs")));
        return profile;
    }

    /** A diamond balance as the app reads it: {"ZS":n}. */
    private static JsonObject diamonds(JsonElement zs) {
        JsonObject count = new JsonObject();
        count.add("ZS", zs);
        return count;
    }

    private static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.equals("gift.png")) {
            send(exchange, 200, "image/png", icon);
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = exchange.getRequestMethod().equals("POST")
                    ? JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            synchronized (this) {
                String me = auth == null || !auth.startsWith("Bearer ") ? null : tokens.get(auth.substring(7));
                reply = answer(path, query, body, me);
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply.addProperty("code", 1000);
            if (!reply.has("msg")) reply.addProperty("msg", "ok");
        } catch (Refused refused) {
            reply.addProperty("code", refused.code);
            reply.addProperty("msg", refused.getMessage());
        } catch (RuntimeException badRequest) {
            reply.addProperty("code", 1400);
            reply.addProperty("msg", "bad request: " + badRequest.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, Map<String, String> query, JsonObject body, String me) throws Refused {
        JsonObject reply = new JsonObject();
        switch (path) {
            case "api/auth/wechat": {
                String openid = query.getOrDefault("openid", "");
                if (openid.isEmpty() || query.getOrDefault("access_token", "").isEmpty()) {
                    throw new Refused(1001, "openid and access_token are required");
                }
                String uuid = null;
                for (JsonObject member : members.values()) {
                    if (member.get("openid").getAsString().equals(openid)) uuid = member.get("uuid").getAsString();
                }
                if (uuid == null) {
                    uuid = "u" + (1001 + members.size());
                    JsonObject member = new JsonObject();
                    member.addProperty("uuid", uuid);
                    member.addProperty("openid", openid);
                    member.addProperty("nickname", "Member " + uuid);
                    member.addProperty("zs", 0);
                    members.put(uuid, member);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, uuid);
                JsonObject signedIn = new JsonObject();
                signedIn.addProperty("token", token);
                signedIn.addProperty("uuid", uuid);
                reply.add("data", signedIn);
                return reply;
            }
            case "api/auth/user":
                reply.add("data", profile(signedIn(me)));
                return reply;
            case "api/user/info":
                reply.add("data", profile(member(query.get("uuid"))));
                return reply;
            case "api/user/count":
                reply.add("data", diamonds(members.get(signedIn(me)).get("zs")));
                return reply;
            case "api/gift/list": {
                JsonArray gifts = new JsonArray();
                for (JsonElement gift : data.getAsJsonArray("gifts")) {
                    JsonObject withIcon = gift.getAsJsonObject().deepCopy();
                    withIcon.addProperty("icon", url() + "gift.png");
                    gifts.add(withIcon);
                }
                reply.add("data", gifts);
                return reply;
            }
            case "api/gift/send": {
                JsonObject sender = members.get(signedIn(me));
                JsonObject gift = find(data.getAsJsonArray("gifts"), "id", query.get("gift_id"));
                if (gift == null) throw new Refused(1005, "unknown gift");
                JsonObject receiver = members.get(member(query.get("to_user_id")));
                long price = gift.get("price").getAsLong();
                if (sender.get("zs").getAsLong() < price) throw new Refused(1006, "not enough diamonds");
                sender.addProperty("zs", sender.get("zs").getAsLong() - price);
                receiver.addProperty("zs", receiver.get("zs").getAsLong() + price);
                reply.add("data", diamonds(sender.get("zs")));
                return reply;
            }
            case "api/fan/remember":
                return record(follows, signedIn(me), body.get("user"));
            case "api/blacklist/add":
                return record(blackLists, signedIn(me), body.get("user_id"));
            case "api/blacklist/list": {
                JsonArray list = new JsonArray();
                for (String uuid : blackLists.getOrDefault(signedIn(me), new LinkedHashSet<>())) {
                    JsonObject member = members.get(uuid);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", uuid);
                    entry.add("name", member.get("nickname"));
                    entry.add("icon", member.get("avatar"));
                    list.add(entry);
                }
                reply.add("data", list);
                return reply;
            }
            case "api/version/check": {
                JsonObject version = data.getAsJsonObject("version").deepCopy();
                version.addProperty("server_time_milliseconds", System.currentTimeMillis());
                reply.add("data", version);
                return reply;
            }
            case "live_server":
                return order(body);
            default:
                return null;
        }
    }

    private String signedIn(String me) throws Refused {
        if (me == null) throw new Refused(1003, "not signed in");
        return me;
    }

    private String member(String uuid) throws Refused {
        if (uuid == null || !members.containsKey(uuid)) throw new Refused(1004, "unknown member");
        return uuid;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject record(Map<String, Set<String>> lists, String me, JsonElement uuid) throws Refused {
        String other = member(uuid == null ? null : uuid.getAsString());
        lists.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(other);
        JsonObject reply = new JsonObject();
        JsonObject recorded = new JsonObject();
        recorded.addProperty("user", other);
        reply.add("data", recorded);
        return reply;
    }

    /**
     * The billing stand-in: an unpaid order for a diamond package, answered with the WeChat pay
     * request as the "body" string. Nothing here marks an order paid.
     */
    private JsonObject order(JsonObject body) throws Refused {
        member(body.has("mid") ? body.get("mid").getAsString() : null);
        JsonObject pack = find(data.getAsJsonArray("packages"), "sp_id", body.has("sp_id") ? body.get("sp_id").getAsString() : "");
        if (pack == null) throw new Refused(1007, "unknown diamond package");
        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", data.getAsJsonObject("pay").get("appid").getAsString());
        pay.put("partnerid", data.getAsJsonObject("pay").get("partnerid").getAsString());
        pay.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign here is the MD5 of the sorted map's toString form, with braces and ", "
        // included and no key. WeChat Pay instead signs the &-joined key=value pairs followed by
        // &key= and the merchant's API key.
        pay.put("sign", md5(pay.toString()));
        JsonObject reply = new JsonObject();
        JsonObject payJson = new JsonObject();
        pay.forEach(payJson::addProperty);
        reply.addProperty("body", payJson.toString());
        return reply;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
