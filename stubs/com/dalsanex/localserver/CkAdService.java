/*
 * Stand-in for the ck ad network's server: the feed ads of each position, and the
 * tracking addresses of their exposure and clicks, which it counts.
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CkAdService {
    static final String HOST = "https://api.ckads.example";
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    CkAdService(LocalServer server) {
        server.register("/ckads/ad", this::ads);
        server.register("/ckads/track", this::track);
    }

    /** How often an event ("imp", "clk") was reported for a position. */
    public static int count(String event, String pid) {
        AtomicInteger n = COUNTS.get(event + "/" + pid);
        return n == null ? 0 : n.get();
    }

    /** Known positions have one picture ad; an unknown one has none; no position is an error. */
    private void ads(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        String pid = params.get("pid");
        try {
            JSONObject answer = new JSONObject();
            if (pid == null || pid.isEmpty()) {
                answer.put("code", 2002).put("msg", "no position");
            } else {
                JSONArray ads = new JSONArray();
                if (pid.startsWith("rus-")) {
                    ads.put(new JSONObject().put("type", 1).put("w", 640).put("h", 320)
                            .put("aurl", new JSONArray().put(FFAdService.HOST + "/img/" + pid + ".png"))
                            .put("title", "ck " + pid).put("text", "ck 推荐")
                            .put("curl", HOST + "/landing/" + pid)
                            .put("imurls", new JSONArray().put(HOST + "/ckads/track?e=imp&pid=" + pid))
                            .put("cmurls", new JSONArray().put(HOST + "/ckads/track?e=clk&pid=" + pid)));
                }
                answer.put("code", 0).put("ads", ads);
            }
            LocalServer.send(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void track(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        COUNTS.computeIfAbsent(params.get("e") + "/" + params.get("pid"), k -> new AtomicInteger()).incrementAndGet();
        LocalServer.send(exchange, "{\"code\":0}");
    }
}
