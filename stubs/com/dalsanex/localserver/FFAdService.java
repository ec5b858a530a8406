/*
 * Stand-in for the in-app ad SDK's own servers: the ad config of each app's ad
 * positions, the app register (black list), the news channels and feed, image files, and the
 * tracking addresses (request, exposure, click), which it counts.
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Static tables built once in the initializer hold the registered apps and the ad positions; each
 * position is a JSON object whose alliances array keeps its sources in the order given. The
 * constructor binds each path to a handler on the given LocalServer. The /r handler copies each
 * requested position by reparsing its text, so an answer shares no objects with the table. The
 * /track handler bumps a shared counter under the key event + "/" + ad, and count() reads that
 * counter back, giving 0 for a key never seen. Pictures are PNGs built in memory by png and chunk.
 */
public final class FFAdService {
    static final String HOST = "https://ads.adhost.example";

    /** Registered apps: app id to whether it is on the black list. */
    private static final Map<String, Boolean> APPS = new LinkedHashMap<>();
    /** Ad positions by id: style type, style, and the chain of sources. */
    private static final Map<String, JSONObject> POSITIONS = new LinkedHashMap<>();
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    static {
        APPS.put("ffapp01", false);
        APPS.put("ffblack01", true);
        try {
            position("splash01", "OPEN_SCREEN", "O_IMAGE", brand("splash01", image("splash01", 0)));
            // A flow position: the express feed (INFO_FLOW) and the native feed both take it.
            position("native01", "INFO_FLOW", "I_IMAGE_TEXT_INFO", brand("native01", image("native01", 0)
                    .put("data", new JSONArray().put(item(0, HOST + "/img/native01.png")).put(item(1, "本地商户优惠")))));
            // A source of a network this SDK has no class for comes first: the chain moves on to CSJ.
            position("native02", "INFORMATION_FLOW", "I_BIG_IMAGE_FLOW",
                    union("native02", "UNION_UNKNOWN", "x1"), union("native02", "UNION_TOUTIAO", "csj-native02"));
            position("native03", "INFORMATION_FLOW", "I_BIG_IMAGE_FLOW", union("native03", "UNION_RUS", "rus-native03"));
            position("flowad01", "INFO_FLOW", "I_BIG_IMAGE_FLOW", brand("flowad01", image("flowad01", 0)));
            position("reward01", "REWARD_VIDEO", "V_REWARD_VIDEO", union("reward01", "UNION_QQ", "gdt-reward01"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    FFAdService(LocalServer server) {
        server.register("/r", this::config);
        server.register("/api/user/register", this::register);
        server.register("/track", this::track);
        server.register("/call", this::ok);
        server.register("/errmsg", this::ok);
        server.register("/LogReceiver/ffsavelog", this::ok);
        server.register("/img/", this::image);
        server.register("/preNewsChannel", this::channels);
        server.register("/preNews", this::news);
        server.register("/news/req", this::ok);
    }

    /** How often a tracking event ("req", "imp", "clk") was reported for an ad position. */
    public static int count(String event, String adId) {
        AtomicInteger n = COUNTS.get(event + "/" + adId);
        return n == null ? 0 : n.get();
    }

    // ---- data ----

    private static void position(String adId, String styleType, String style, JSONObject... sources) throws JSONException {
        JSONArray alliances = new JSONArray();
        for (JSONObject source : sources) {
            alliances.put(source);
        }
        POSITIONS.put(adId, new JSONObject().put("adid", adId).put("styletype", styleType).put("style", style)
                .put("type", 1).put("alliances", alliances));
    }

    private static JSONObject item(int type, String content) throws JSONException {
        return new JSONObject().put("type", type).put("content", content);
    }

    /** A brand template: one picture, opening a landing page when clicked. */
    private static JSONObject image(String adId, int x) throws JSONException {
        return new JSONObject().put("x", x).put("y", 0).put("type", 1).put("clickType", "0")
                .put("clickthrough", HOST + "/landing/" + adId)
                .put("data", new JSONArray().put(item(0, HOST + "/img/" + adId + ".png")));
    }

    private static JSONObject tracked(String adId, int atype) throws JSONException {
        return new JSONObject().put("atype", atype).put("sign", "")
                .put("icon", new JSONObject().put("text", "广告"))
                .put("requrl", HOST + "/track?e=req&ad=" + adId)
                .put("murls", new JSONArray().put(HOST + "/track?e=imp&ad=" + adId))
                .put("acurls", new JSONArray().put(HOST + "/track?e=clk&ad=" + adId));
    }

    private static JSONObject brand(String adId, JSONObject template) throws JSONException {
        return tracked(adId, 0).put("html", template.toString());
    }

    private static JSONObject union(String adId, String sn, String unionAdId) throws JSONException {
        return tracked(adId, 1).put("sdk", new JSONObject().put("sn", sn).put("sappid", "union-" + sn)
                .put("sadid", unionAdId).put("vto", 3000));
    }

    // ---- handlers ----

    private static boolean at(HttpExchange exchange, String path) throws IOException {
        if (exchange.getRequestURI().getPath().equals(path)) return true;
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
        return false;
    }

    /** The ad config of the requested positions; an unknown app is refused with code 403. */
    private void config(HttpExchange exchange) throws IOException {
        if (!at(exchange, "/r")) return;
        Map<String, String> params = LocalServer.params(exchange);
        String appId = params.get("appid");
        JSONObject answer = new JSONObject();
        try {
            if (appId == null || !APPS.containsKey(appId)) {
                answer.put("err", new JSONObject().put("code", 403).put("msg", "unknown app"));
            } else {
                JSONArray ads = new JSONArray();
                JSONArray imps = new JSONArray(params.containsKey("imps") ? params.get("imps") : "[]");
                for (int i = 0; i < imps.length(); i++) {
                    JSONObject position = POSITIONS.get(imps.getJSONObject(i).optString("adid"));
                    if (position != null) {
                        ads.put(new JSONObject(position.toString()));
                    }
                }
                answer.put("err", new JSONObject().put("code", 200).put("msg", "ok"))
                        .put("appid", appId).put("ads", ads);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, answer.toString());
    }

    private void register(HttpExchange exchange) throws IOException {
        String appId = LocalServer.params(exchange).get("appId");
        boolean known = appId != null && APPS.containsKey(appId);
        try {
            LocalServer.send(exchange, new JSONObject().put("code", known ? 200 : 404)
                    .put("data", new JSONObject().put("inblack", known && APPS.get(appId))).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void track(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        COUNTS.computeIfAbsent(params.get("e") + "/" + params.get("ad"), k -> new AtomicInteger()).incrementAndGet();
        LocalServer.send(exchange, "{\"code\":200}");
    }

    private void ok(HttpExchange exchange) throws IOException {
        LocalServer.params(exchange);
        LocalServer.send(exchange, "{\"code\":200}");
    }

    /** News channels of an app. */
    private void channels(HttpExchange exchange) throws IOException {
        if (!at(exchange, "/preNewsChannel")) return;
        String appId = LocalServer.params(exchange).get("proid");
        JSONArray channels = new JSONArray();
        try {
            if (appId != null && !appId.isEmpty()) {
                channels.put(new JSONObject().put("cid", "SYLB10").put("cname", "头条"));
                channels.put(new JSONObject().put("cid", "KJ123").put("cname", "科技"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, channels.toString());
    }

    /**
     * A page of a channel's news, with one ad slot in it; "up" pages follow on from precount.
     * An unknown channel has no news.
     */
    private void news(HttpExchange exchange) throws IOException {
        if (!at(exchange, "/preNews")) return;
        Map<String, String> params = LocalServer.params(exchange);
        String channel = params.get("id");
        JSONArray list = new JSONArray();
        if ("SYLB10".equals(channel) || "KJ123".equals(channel)) {
            int start = "up".equals(params.get("action")) ? 100 : 0;
            try {
                for (int i = 0; i < 5; i++) {
                    int n = start + i;
                    String id = channel + "-" + n;
                    list.put(new JSONObject().put("id", id).put("title", "新闻 " + channel + " " + n)
                            .put("source", "本地").put("view", "news").put("thumbnail", "")
                            .put("url", HOST + "/landing/news/" + id)
                            .put("iimage", new JSONArray())
                            .put("pvurl", new JSONArray().put(HOST + "/track?e=imp&ad=" + id))
                            .put("async_click", new JSONArray().put(HOST + "/track?e=clk&ad=" + id)));
                    if (i == 2) {
                        list.put(new JSONObject().put("id", "ad-" + n).put("view", "ad").put("adid", "flowad01")
                                .put("appid", "ffapp01"));
                    }
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        LocalServer.send(exchange, list.toString());
    }

    /** A picture: a PNG of one colour, taken from its name. */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        sendPng(exchange, 64, 36, name.hashCode() | 0x404040);
    }

    /** Answers with a PNG of one colour. */
    static void sendPng(HttpExchange exchange, int w, int h, int rgb) throws IOException {
        byte[] png = png(w, h, rgb);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(zipped)) {
            deflate.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        // Width and height go into IHDR's four-byte fields with only their low 16 bits set, so
        // unlike the PNG format, which takes sizes up to 2^31-1, a size above 65535 is not written
        // as given.
        header.write(new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        byte[] name = type.getBytes("ISO-8859-1");
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
