/*
 * Stand-in for the push server: a message sent to a user's alias (or to everyone) is handed to the JPush stand-in on the phone, which shows it and tells the app's receiver; a custom
 * message is only handed to the receiver. The
 * app reports the clicks on messages, which are counted.
 */
package com.dalsanex.localserver;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushService {
    private static final Map<String, AtomicInteger> CLICKS = new ConcurrentHashMap<>();

    PushService(LocalServer server) {
        AccountService.route(server, "/jpush/push", p -> {
            String alias = p.getOrDefault("alias", ""), extras = p.getOrDefault("extras", "{}");
            String msgId = p.containsKey("message") ? message(alias, p.get("message"), extras) : push(alias, p.get("title"), p.get("alert"), extras);
            return new JSONObject().put("delivered", msgId != null).put("msg_id", msgId == null ? "" : msgId);
        });
        AccountService.route(server, "/appserver/pushClicks/add", p -> {
            String id = p.getOrDefault("pushinfoId", "");
            CLICKS.computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
            return new JSONObject().put("ResponseCode", "00");
        });
    }

    /** Sends a message; the id the phone gave it, or null when the phone did not take it. */
    public static String push(String alias, String title, String alert, String extras) {
        return JPushInterface.deliver(alias, title, alert, extras);
    }

    /** Sends a custom message (not shown, handed to the app's receiver); the id, or null as for push. */
    public static String message(String alias, String message, String extras) {
        return JPushInterface.deliverMessage(alias, message, extras);
    }

    /** How often the message with that push id was opened. */
    public static int clicks(String pushinfoId) {
        AtomicInteger n = CLICKS.get(pushinfoId);
        return n == null ? 0 : n.get();
    }
}
