/*
 * Stand-in for the application center's ad service: getAppAdOrdersByNames answers, for each
 * position the app names, the ad orders the center holds for it (own ads, or a Meishu network order).
 * The body is the app's request (path, app, time and data {userId, adPositNames}).
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdCenterService implements HttpHandler {
    /** position -> orders: adId, name, image, link, priority, carousel seconds, business type */
    private final Map<String, List<Object[]>> orders = new LinkedHashMap<>();

    public AdCenterService() {
        add("H_Banner0", 101, "公交卡充值", "/ads/101.png", "/h5/recharge", 5, 5, "cec");
        add("H_Banner0", 102, "乘车码", "/ads/102.png", "/h5/qrcode", 3, 5, "cec");
        add("QR_Banner0", 401, "充值优惠", "/ads/401.png", "/h5/discount", 5, 3, "cec");
        add("QR_Banner0", 402, "美数信息流", "", "", 1, 10, "meishu");
        add("QR_Banner0", 403, "云卡开通", "/ads/403.png", "/h5/cloudcard", 3, 5, "cec");
        add("C_Banner", 201, "云卡开通", "/ads/201.png", "/h5/cloudcard", 5, 8, "cec");
        add("O_Banner", 301, "美数信息流", "", "", 9, 10, "meishu");
        add("O_Banner", 302, "充值优惠", "/ads/302.png", "/h5/discount", 1, 10, "cec");
    }

    private void add(String position, long id, String name, String img, String link, int priority, int seconds, String type) {
        List<Object[]> list = orders.get(position);
        if (list == null) {
            list = new ArrayList<>();
            orders.put(position, list);
        }
        list.add(new Object[] {id, name, img, link, priority, seconds, type});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        String base = "https://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            JSONObject data = new JSONObject(params.containsKey("data") ? params.get("data") : "{}");
            JSONArray names = data.optJSONArray("adPositNames");
            JSONObject reply = new JSONObject();
            if (names == null || names.length() == 0) {
                reply.put("code", "1");
                reply.put("msg", "缺少广告位");
                LocalServer.send(exchange, reply.toString());
                return;
            }
            JSONArray positions = new JSONArray();
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i);
                JSONArray list = new JSONArray();
                List<Object[]> held = orders.get(name);
                if (held != null) {
                    for (Object[] o : held) {
                        list.put(new JSONObject().put("adId", o[0]).put("orderId", o[0]).put("adName", o[1])
                                .put("imgUrl", ((String) o[2]).isEmpty() ? "" : base + o[2])
                                .put("refUrl", ((String) o[3]).isEmpty() ? "" : base + o[3]).put("showPriorty", o[4])
                                .put("carouselTime", o[5]).put("businessType", o[6]).put("adPositName", name));
                    }
                }
                positions.put(new JSONObject().put("adPositName", name).put("appadOrderRespList", list));
            }
            reply.put("code", "0");
            reply.put("msg", "成功");
            reply.put("data", positions);
            LocalServer.send(exchange, reply.toString());
        } catch (JSONException e) {
            LocalServer.send(exchange, "{\"code\":\"1\",\"msg\":\"请求格式错误\"}");
        }
    }
}
