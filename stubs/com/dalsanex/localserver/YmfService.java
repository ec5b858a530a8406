/*
 * Stand-in for the cloud-code-pay (YMF) merchant server: a user applies to become a
 * merchant and gets a merchant number and a pay code; the query tells a user's merchant state;
 * the pay code's address opens the pay page of that merchant, whose pay button hands the amount to
 * the app's cashier. A registered merchant joins the pay platform (PayPlatformService).
 */
package com.dalsanex.localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class YmfService {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger NUMBERS = new AtomicInteger(1);
    /** Merchants by user: sellernumber, paycode. */
    private static final Map<String, JSONObject> MERCHANTS = new ConcurrentHashMap<>();
    /** Pay codes to the user whose merchant they pay. */
    private static final Map<String, String> PAYCODES = new ConcurrentHashMap<>();

    YmfService(LocalServer server) {
        AccountService.route(server, "/UCPService/merchant/query", YmfService::query);
        AccountService.route(server, "/UCPService/merchant/regist", YmfService::regist);
        server.register("/UCPService/Trade/allot", exchange -> {
            String user = PAYCODES.get(LocalServer.params(exchange).getOrDefault("paycode", ""));
            String seller = user == null ? null : MERCHANTS.get(user).optString("sellernumber");
            LocalServer.send(exchange, seller == null ? "<html><body>无效的收款码</body></html>"
                    : "<html><body>向商户 " + seller + " 付款<input id=\"amount\" value=\"1.00\"><button onclick=\""
                    + "gztPay.HtmlcallJava(amount.value,'YMF'+Date.now(),'" + seller + "','01')\">付款</button></body></html>");
        });
    }

    /** The user a pay code belongs to, or null. */
    public static String userOfPaycode(String paycode) {
        return PAYCODES.get(paycode);
    }

    private static JSONObject answer(String code, JSONObject detail) throws JSONException {
        return new JSONObject().put("result_code", code).put("result_des", detail);
    }

    private static JSONObject query(Map<String, String> p) throws JSONException {
        JSONObject merchant = MERCHANTS.get(p.getOrDefault("userid", ""));
        return merchant == null ? answer("FAIL", new JSONObject().put("msg", "未入驻商户")) : answer("SUCCESS", merchant);
    }

    private static JSONObject regist(Map<String, String> p) throws JSONException {
        String user = p.getOrDefault("userid", "");
        if (user.isEmpty() || AccountService.userOfName(user) == null) {
            return answer("FAIL", new JSONObject().put("msg", "请先登录"));
        }
        JSONObject merchant = MERCHANTS.get(user);
        if (merchant == null) {
            String paycode = String.format("%016d", Math.abs(RANDOM.nextLong()) % 10000000000000000L);
            merchant = new JSONObject().put("sellernumber", String.format("YMF%08d", NUMBERS.getAndIncrement()))
                    .put("sellerNature", "4").put("status", "1").put("paycode", paycode).put("msg", "");
            MERCHANTS.put(user, merchant);
            PayPlatformService.addSeller(merchant.getString("sellernumber"), "招财码商户");
            PAYCODES.put(paycode, user);
        }
        return answer("SUCCESS", merchant);
    }
}
