/*
 * Stand-in for the media library's server: each app's ad platforms and positions,
 * launch and splash counts, and the marketing activities, shop pop-ups, prize lists and play-time
 * additions, from its own data. Every posted request must carry a valid sign, or it is refused.
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PandaMediaService {
    static final String BASE = "/pandamedia";
    static final String HOST = "https://media.pandamedia.example";

    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();
    /** Play time added to each user's activity. */
    private static final Map<String, AtomicInteger> TIMES = new ConcurrentHashMap<>();

    PandaMediaService(LocalServer server) {
        server.register(BASE + "/appInfo", this::appInfo);
        server.register(BASE + "/count", this::count);
        server.register(BASE + "/marketing/", this::marketing);
        server.register(BASE + "/img/", this::image);
    }

    /** How often an event was counted: "launch/<sdk>", "splash", "popup/<id>". */
    public static int count(String key) {
        AtomicInteger n = COUNTS.get(key);
        return n == null ? 0 : n.get();
    }

    /** Play-time additions of a user to an activity. */
    public static int playTime(String userId, String activityId) {
        AtomicInteger n = TIMES.get(userId + "/" + activityId);
        return n == null ? 0 : n.get();
    }

    private static void add(Map<String, AtomicInteger> map, String key) {
        map.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
    }

    // ---- data ----

    private static JSONObject position(String id, String type) throws JSONException {
        return new JSONObject().put("positionId", id).put("type", type);
    }

    /** The platforms of an app: the FF SDK and the CDN SDK, with their positions. */
    private static JSONArray platforms(String appAdId) throws JSONException {
        if (!"panda01".equals(appAdId)) return null;
        return new JSONArray()
                .put(new JSONObject().put("os", "android").put("provider", "凤飞").put("appId", "ffapp01")
                        .put("storeUrl", HOST + "/store")
                        .put("position", new JSONArray().put(position("splash01", "SPLASH"))
                                .put(position("native01", "FLOW")).put(position("reward01", "REWARD"))))
                .put(new JSONObject().put("os", "android").put("provider", "云下CDN").put("appId", "cdn01")
                        .put("position", new JSONArray().put(position("cdn-splash01", "CDNSPLASH"))));
    }

    private static JSONObject activity(String id, String name) throws JSONException {
        return new JSONObject().put("activityId", id).put("activityName", name)
                .put("activityUrl", HOST + "/h5/" + id + "?from=app")
                .put("popImgUrl", HOST + BASE + "/img/" + id + ".png")
                .put("bannerImgUrl", HOST + BASE + "/img/" + id + "-banner.png")
                .put("activityDescribe", name + "，每天可玩")
                .put("startDate", "2026-12-01 00:00:00").put("endDate", "2026-12-31 23:59:59").put("gameType", 1);
    }

    /** Prize n of a user: odd ones coupons, even ones gifts with a code. */
    private static JSONObject prize(int n) throws JSONException {
        JSONObject prize = new JSONObject().put("prizeName", "奖品" + n).put("status", 1)
                .put("createDate", "2026-12-0" + (1 + n % 9) + " 10:00:00").put("expireDate", "2099-12-31 23:59:59");
        if (n % 2 == 1) {
            return prize.put("prizeType", 1).put("discountType", 0).put("amount", "5").put("limitAmount", "20");
        }
        return prize.put("prizeType", 2).put("prizeCdkey", "CODE" + n);
    }

    private static final int PRIZES = 12;

    // ---- handlers ----

    private void appInfo(HttpExchange exchange) throws IOException {
        String appId = LocalServer.params(exchange).get("appId");
        try {
            JSONArray data = platforms(appId);
            JSONObject answer = data == null
                    ? new JSONObject().put("code", 404).put("msg", "unknown app")
                    : new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
            LocalServer.send(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The signed body, or null when its sign does not match. */
    private static JSONObject signed(HttpExchange exchange) throws IOException {
        String text = new String(readBody(exchange), StandardCharsets.UTF_8);
        try {
            JSONObject body = new JSONObject(text);
            TreeMap<String, String> fields = new TreeMap<>();
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = body.get(key);
                if (!"sign".equals(key) && !(value instanceof JSONObject) && !(value instanceof JSONArray)
                        && value != JSONObject.NULL) {
                    fields.put(key, String.valueOf(value));
                }
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(field.getKey()).append('=').append(field.getValue());
            }
            return md5(sb.toString()).equals(body.optString("sign")) ? body : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private void count(HttpExchange exchange) throws IOException {
        JSONObject body = signed(exchange);
        if (body == null) {
            LocalServer.send(exchange, "{\"code\":401,\"msg\":\"bad sign\"}");
            return;
        }
        JSONObject datas = body.optJSONObject("datas");
        int type = datas == null ? -1 : datas.optInt("type", -1);
        if (type == 0) {
            add(COUNTS, "launch/" + datas.optString("adFrom"));
        } else if (type == 1) {
            add(COUNTS, "splash");
        }
        LocalServer.send(exchange, "{\"code\":200,\"msg\":\"ok\"}");
    }

    private void marketing(HttpExchange exchange) throws IOException {
        String what = exchange.getRequestURI().getPath().substring((BASE + "/marketing/").length());
        JSONObject body = signed(exchange);
        try {
            if (body == null) {
                LocalServer.send(exchange, "{\"code\":401,\"msg\":\"bad sign\"}");
                return;
            }
            JSONObject datas = body.optJSONObject("datas");
            String userId = body.optString("userId", "");
            JSONObject answer = new JSONObject().put("code", 200).put("msg", "ok");
            switch (what) {
                case "popup":
                    JSONArray pops = new JSONArray();
                    if ("home".equals(datas.optString("showCode"))) {
                        pops.put(activity("act01", "签到抽奖"));
                    }
                    answer.put("results", new JSONObject().put("activityList", pops));
                    break;
                case "shop":
                    if ("home".equals(datas.optString("showCode"))) {
                        answer.put("results", new JSONObject().put("popupId", "pop01")
                                .put("clickUrl", HOST + "/shop/pop01").put("imgUrl", HOST + BASE + "/img/pop01.png"));
                    }
                    break;
                case "shop/open":
                    add(COUNTS, "popup/" + datas.optString("popupId"));
                    break;
                case "list":
                    answer.put("results", new JSONObject().put("activityList", new JSONArray()
                            .put(activity("act01", "签到抽奖")).put(activity("act02", "公交集卡"))));
                    break;
                case "reward": {
                    if (userId.isEmpty()) {
                        answer.put("code", 400).put("msg", "no user");
                        break;
                    }
                    int page = Math.max(1, datas.optInt("page", 1));
                    int rows = Math.max(1, datas.optInt("row", 10));
                    JSONArray prizes = new JSONArray();
                    for (int n = (page - 1) * rows + 1; n <= Math.min(PRIZES, page * rows); n++) {
                        prizes.put(prize(n));
                    }
                    answer.put("results", new JSONObject().put("prizeList", prizes));
                    break;
                }
                case "addTime":
                    if (userId.isEmpty() || datas.optString("activityId").isEmpty()) {
                        answer.put("code", 400).put("msg", "no user or activity");
                    } else {
                        add(TIMES, userId + "/" + datas.optString("activityId"));
                    }
                    break;
                default:
                    answer.put("code", 404).put("msg", "no such call");
            }
            LocalServer.send(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        readBody(exchange);
        String name = exchange.getRequestURI().getPath();
        byte[] png = FFAdService.png(60, 80, name.hashCode() | 0x404040);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
