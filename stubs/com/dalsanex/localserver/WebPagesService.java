/*
 * Stand-in for the app's web front: the H5 pages its web screens open (any .html address on the
 * app's web hosts, and a partner site's root), each a small page named after its address that calls
 * the screen's JavaScript bridges (network state, pay, share, location) and shows what they answer;
 * the share service, which counts the shares reported per user; and the finance partner's home
 * address for a user.
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WebPagesService {
    private static final Map<String, AtomicInteger> SHARES = new ConcurrentHashMap<>();

    WebPagesService(LocalServer server) {
        server.register("/", this::page);
        server.register("/gymf/shareService/doShare", this::share);
        server.register("/api/oauth/partner/getHomeUrl", this::partnerHome);
    }

    /** The finance partner's home page for the user the page's request names. */
    private void partnerHome(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        String user = p.containsKey("userId") ? p.get("userId") : p.get("");
        if (user == null || user.isEmpty()) {
            LocalServer.send(exchange, "{\"code\":\"1\",\"msg\":\"缺少用户\"}");
            return;
        }
        LocalServer.send(exchange, "{\"code\":\"0\",\"data\":{\"homeUrl\":\"https://www.finpartner.example/home?u="
                + Integer.toHexString(user.hashCode()) + "\"}}");
    }

    /** How many shares a user has reported. */
    public static int shares(String username) {
        AtomicInteger n = SHARES.get(username);
        return n == null ? 0 : n.get();
    }

    private void share(HttpExchange exchange) throws IOException {
        String user = LocalServer.params(exchange).get("username");
        if (user == null || user.isEmpty()) {
            LocalServer.send(exchange, "{\"code\":\"1\",\"msg\":\"缺少用户\"}");
            return;
        }
        int n = SHARES.computeIfAbsent(user, k -> new AtomicInteger()).incrementAndGet();
        LocalServer.send(exchange, "{\"code\":\"0\",\"count\":" + n + "}");
    }

    /**
     * A page named after its path (a site's root after its host); its buttons call the bridges the
     * screens add. No other address is a page.
     */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith(".html") && !path.equals("/")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = path.equals("/") ? exchange.getRequestHeaders().getFirst("Host")
                : path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title>"
                + "<script>"
                + "function show(t){document.getElementById('out').innerText=t;}"
                + "function has(o){return typeof window[o]!=='undefined';}"
                + "function payesult(order,code,type,msg){show('支付结果 '+code+' '+(msg||''));}"
                + "function payResult(order,code,type,msg){payesult(order,code,type,msg);}"
                + "function updateShere(s){show(s=='0'?'分享成功':'分享未完成');}"
                + "function isInDistance(r){show('签到范围 '+r);}"
                + "function rightDistance(r){show('签到设备 '+r);}"
                + "function pay(){var id='H5'+Date.now();"
                + "if(has('gztPay'))gztPay.otherPay('0.01','S0001',has('gztObj')?gztObj.getOpenRecord():'','01','08512345678',id);}"
                + "</script></head><body>"
                + "<h3>" + name + "</h3>"
                + "<p>网络：<span id=\"net\"></span></p><p id=\"out\"></p>"
                + "<button onclick=\"pay()\">支付</button>"
                + "<button onclick=\"if(has('shareInterJs'))shareInterJs.startSharePage()\">分享</button>"
                + "<button onclick=\"if(has('CloudSign'))CloudSign.callCarpture('1','C001','SN001')\">签到</button>"
                + "<script>document.getElementById('net').innerText="
                + "has('AndroidWebView')&&AndroidWebView.isNetwork()=='00'?'已连接':'未连接';</script>"
                + "</body></html>";
        sendHtml(exchange, html);
    }

    /** Sends a 200 answer with an HTML page. */
    static void sendHtml(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
