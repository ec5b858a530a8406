/*
 * Stand-in for the payment plugin's servers: the merchant platform (merchants and the
 * pay types they take), the pay middle platform (orders and their state), the bank-card services
 * (bound cards per user and channel, SMS codes), the coupon service, and the pay channels' order
 * ends (WeChat Pay, UnionPay, Bestpay, the cloud card). The channels are billing: an order they
 * take stays unpaid; only a card payment confirmed with its SMS code, or a test's own markPaid
 * call, makes it paid; a tap-card payment needs the card's PIN, which only a test registers, and
 * the terminal's local time (MMddHHmmss). The card services answer in the plugin's message cipher,
 * the ZL channel in plain JSON. The merchants are those the app names and those the YMF service
 * registers; bound cards are the bank-card service's store; a paid order is recorded in the
 * payer's and merchant's trade records.
 */
package com.dalsanex.localserver;

import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.Util;
import com.prineno.tsm.fw.common.util.Base64;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PayPlatformService {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String WX_KEY = "YOUR_PARTNER_KEY";
    public static final String SELLER = "S0001";

    private static final String[][] PAY_TYPES = {{"WX", "微信支付"}, {"YL", "银联支付"}, {"XP", "信用支付"},
            {"MSQB", "民生钱包"}, {"YZF", "翼支付"}, {"ALI", "支付宝"}, {"KJ", "银行卡快捷支付"}, {"GYB", "银联快捷支付"},
            {"ZL", "招联支付"}, {"YK", "云卡支付"}, {"ZH", "中国银行"}, {"PSOP", "拍卡支付"}};
    /** The merchants the app names: the H5 pages' seller, each city's bus-card recharge, the cloud card's two. */
    private static final String[][] MERCHANTS = {{SELLER, "遵义公交"}, {"123456120011", "贵阳公交卡充值"},
            {"123456120014", "都匀公交卡充值"}, {"123456120036", "铜仁公交卡充值"}, {"123456120032", "兴义公交卡充值"},
            {"123456120048", "遵义公交卡充值"}, {"123456120015", "云卡开卡"}, {"123456120017", "云卡充值"}};
    private static final Map<String, JSONObject> SELLERS = new ConcurrentHashMap<>();
    /** Orders: id to {amount (fen), payType, status}. */
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    /** Bound cards: user to cards {cardId, bankName, channel, acctType}, shared with the bank-card service. */
    private static final Map<String, List<JSONObject>> CARDS = BankCardService.CARDS;
    /** SMS codes sent, by what they confirm (a card to bind, an order to pay). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Cards waiting for their SMS code to be bound. */
    private static final Map<String, JSONObject> PENDING = new ConcurrentHashMap<>();
    /** The PINs of the bank cards a tap payment may use, by card number. */
    private static final Map<String, String> PINS = new ConcurrentHashMap<>();
    private static final Map<String, JSONArray> COUPONS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        for (String[] m : MERCHANTS) {
            addSeller(m[0], m[1]);
        }
        try {
            COUPONS.put("13800000000|" + SELLER, new JSONArray()
                    .put(coupon("C1", 2.0, "满10可用"))
                    .put(coupon("C2", 50.0, "满100可用")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    PayPlatformService(LocalServer server) {
        server.register("/prinenoForGzt/business/mosp/seller/", this::seller);
        server.register("/order/unifiedorder", this::placeOrder);
        server.register("/order/page", this::payPage);
        server.register("/pay/unifiedorder", this::wxOrder);
        server.register("/paypush/union/unions", this::unionOrder);
        server.register("/sdkservice/", this::sdkService);
        server.register("/jinzhuNotify/acceptNotify/queryCouponsForUse", this::coupons);
        server.register("/accountBocAPI/boc/", this::boc);
        server.register("/gztCMBBankRelease/html/bankOfChinaReturnUrl.html", this::boc);
        server.register("/order/addOrder", this::addOrder);
    }

    /** A test's own call: the order's channel reports it paid. */
    public static void markPaid(String orderId) {
        try {
            paid(order(orderId, null));
        } catch (JSONException ignored) {
        }
    }

    /** A merchant joins the platform and takes every pay type. */
    static void addSeller(String number, String name) {
        try {
            JSONArray types = new JSONArray();
            for (String[] t : PAY_TYPES) {
                types.put(new JSONObject().put("code", t[0]).put("name", t[1]));
            }
            SELLERS.put(number, new JSONObject().put("name", name).put("phone", "08512345678").put("payTypes", types));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order is paid: once, it goes into its payer's and merchant's trade records. */
    private static synchronized void paid(JSONObject order) throws JSONException {
        if ("PAID".equals(order.optString("status"))) {
            return;
        }
        order.put("status", "PAID");
        if (!order.optString("userId").isEmpty()) {
            String type = order.optString("payType");
            JSONObject seller = SELLERS.get(order.optString("sellerNo"));
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            TradeRecordService.record(order.getString("userId"), order.optString("sellerNo"),
                    seller == null ? "" : seller.optString("name"), now.substring(0, 8), now.substring(8),
                    order.optLong("amount", order.optLong("total_fee")), "WX".equals(type) ? "WECHAT" : "ALI".equals(type) ? "ALIPAY"
                            : "YL".equals(type) ? "UNIONPAY" : type.matches("KJ|GYB|ZL") ? "PSOP" : type, "SUCCESS");
        }
    }

    /** A test's own call: the bank knows this card and its PIN. */
    public static void setCardPin(String cardId, String pin) {
        PINS.put(cardId, pin);
    }

    public static String status(String orderId) {
        JSONObject order = ORDERS.get(orderId);
        return order == null ? null : order.optString("status");
    }

    /** The last SMS code sent for a card (user|cardId) or an order (its id), as the phone got it. */
    public static String smsCode(String key) {
        return CODES.get(key);
    }

    private static JSONObject coupon(String id, double money, String note) throws JSONException {
        return new JSONObject().put("id", id).put("couponmoney", money).put("effectivetime", "20260101")
                .put("expiretime", "20271231").put("reserve1", "").put("reserve2", "").put("reserve3", note);
    }

    /** The order, made unpaid on first sight. */
    private static synchronized JSONObject order(String orderId, String payType) {
        JSONObject order = ORDERS.get(orderId);
        if (order == null) {
            order = new JSONObject();
            try {
                order.put("status", "UNPAID");
            } catch (JSONException ignored) {
            }
            ORDERS.put(orderId, order);
        }
        if (payType != null) {
            try {
                order.put("payType", payType);
            } catch (JSONException ignored) {
            }
        }
        return order;
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static String bankName(String cardId) {
        if (cardId.startsWith("6222")) {
            return "工商银行";
        } else if (cardId.startsWith("6228")) {
            return "农业银行";
        } else if (cardId.startsWith("6217")) {
            return "建设银行";
        }
        return "银联卡";
    }

    private static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return Util.getMD5(sb.append("key=").append(key).toString()).toUpperCase();
    }

    // ---- merchant platform ----

    private void seller(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        JSONObject seller = SELLERS.get(String.valueOf(p.get("sellerNumber")));
        try {
            JSONObject answer = new JSONObject();
            if (seller == null) {
                answer.put("success", false).put("msg", "商户不存在");
            } else if (exchange.getRequestURI().getPath().endsWith("queryPaymentMethodByNum.do")) {
                answer.put("success", true).put("data", seller.getJSONArray("payTypes"));
            } else {
                answer.put("success", true).put("data", new JSONObject().put("name", seller.getString("name"))
                        .put("phone", seller.getString("phone")));
            }
            LocalServer.send(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    // ---- pay middle platform: wallets and credit pay place orders here ----

    private void placeOrder(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        try {
            JSONObject answer = new JSONObject();
            String orderId = p.get("orderId");
            if (orderId == null || !sign(p, SIGN_KEY).equals(p.get("sign"))) {
                answer.put("success", "false").put("msg", "签名错误");
            } else {
                order(orderId, p.get("payType")).put("amount", p.get("total_fee")).put("userId", p.getOrDefault("userId", ""));
                answer.put("success", "true").put("xpData", "https://www.payhost.example:65127/order/page?orderId="
                        + orderId + "&payType=" + p.get("payType"));
            }
            LocalServer.send(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The wallet's pay page: the user can only leave it (it reports "false"); paying is the wallet's. */
    private void payPage(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        WebPagesService.sendHtml(exchange, "<html><body><p>订单 " + p.get("orderId") + " 待支付</p>"
                + "<button onclick=\"gztSdk.xpPay('false')\">返回</button></body></html>");
    }

    // ---- pay channels ----

    private void wxOrder(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        Map<String, String> xml = new TreeMap<>();
        Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(p.containsKey("") ? p.get("") : "");
        while (m.find()) {
            xml.put(m.group(1), m.group(2));
        }
        String answer;
        if (xml.get("out_trade_no") == null || !sign(xml, WX_KEY).equals(xml.get("sign"))) {
            answer = "<xml><return_code>FAIL</return_code><return_msg>签名错误</return_msg></xml>";
        } else {
            order(xml.get("out_trade_no"), "WX");
            answer = "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><prepay_id>wx"
                    + code() + code() + "</prepay_id><trade_type>APP</trade_type></xml>";
        }
        LocalServer.send(exchange, answer);
    }

    private void unionOrder(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        try {
            JSONObject answer = new JSONObject();
            if (p.get("orderId") == null || p.get("txnAmt") == null) {
                answer.put("success", false).put("tn", "").put("msg", "订单信息不全");
            } else {
                // userId: the payer and the merchant, "user,seller"
                String[] payer = p.getOrDefault("userId", "").split(",", 2);
                order(p.get("orderId"), "YL").put("amount", p.get("txnAmt")).put("userId", payer[0])
                        .put("sellerNo", payer.length > 1 ? payer[1] : "");
                answer.put("success", true).put("tn", code() + code() + code());
            }
            LocalServer.send(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    // ---- bank-card and channel services (the plugin's cipher; ZL in plain JSON) ----

    private void sdkService(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String service = path.substring(path.indexOf("/sdkservice/") + "/sdkservice/".length());
        byte[] body = readBody(exchange);
        boolean plain = service.startsWith("zlpayController/");
        try {
            JSONObject request = new JSONObject(decrypt(body, !plain));
            JSONObject answer = answer(service, request);
            String text = answer.toString();
            LocalServer.send(exchange, plain ? text : Comms.encryption(Base64.encode(text.getBytes("UTF-8"))));
        } catch (JSONException e) {
            LocalServer.send(exchange, "{\"success\":\"false\",\"msg\":\"数据异常\"}");
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The request's JSON: the plugin's envelope deciphered, or (where allowed) the text itself. */
    private static String decrypt(byte[] body, boolean enciphered) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.contains("\"enData\"")) {
            text = Comms.decryption(text);
        } else if (enciphered) {
            throw new JSONException("not enciphered");
        }
        if (text == null || "mac_error".equals(text)) {
            throw new JSONException("bad message");
        }
        return text;
    }

    private JSONObject answer(String service, JSONObject r) throws JSONException {
        String user = r.optString("userId");
        switch (service) {
            case "WebService/queryBankCard":
                return cards(user, "KJ");
            case "UnionPayService/queryBankCard":
            case "zlpayController/queryBankCard":
                return cards(user, service.startsWith("zl") ? "ZL" : "GYB");
            case "WebService/openQuickPayFirst":
                return sendBindCode(user, r.optString("accountNumber"), r.optString("phoneNumber"),
                        r.optString("identificationNumber"), "KJ");
            case "zlpayController/unzlSMSOpenCard":
                return sendBindCode(user, r.optString("cardId"), r.optString("phone"), r.optString("idNo"), "ZL");
            case "WebService/openQuickPaySecond":
                return bind(pendingUserOf(r.optString("accountNumber")), r.optString("accountNumber"),
                        r.optString("sMSValidationCode"));
            case "zlpayController/unzlOpenAccount":
                return bind(user, r.optString("cardId"), r.optString("smsCode"));
            case "UnionPayService/boundUnionpayCard":
                if (r.optString("idNo").length() != 18 || r.optString("phone").length() != 11) {
                    return fail("身份信息有误");
                }
                JSONObject card = addCard(user, r.optString("cardId"), "GYB");
                return ok().put("bankName", card.getString("bankName"));
            case "WebService/unBindBankCard":
            case "UnionPayService/unbindCard":
            case "zlpayController/unzlUnbundling":
                return removeCard(user, r.optString("accountNumber")) ? ok() : fail("没有这张卡");
            case "WebService/sendMsgForPay":
            case "zlpayController/unzlMSMPay":
                if (findCard(user, r.optString("bankCode")) == null) {
                    return fail("请先绑定银行卡");
                }
                order(r.optString("orderId"), service.startsWith("zl") ? "ZL" : "KJ").put("amount", r.optString("amount"))
                        .put("userId", user).put("sellerNo", r.optString("sellerNo"));
                CODES.put(r.optString("orderId"), code());
                return ok().put("msg", "验证码已发送");
            case "WebService/validateMsgForPay":
            case "zlpayController/unzlPay":
                String sent = CODES.get(r.optString("orderId"));
                if (sent == null || !sent.equals(r.optString("smsCode")) || findCard(user, r.optString("bankCode")) == null) {
                    return fail("验证码错误");
                }
                CODES.remove(r.optString("orderId"));
                paid(order(r.optString("orderId"), null));
                return ok().put("msg", "支付成功");
            case "WebService/sdkinterface":
                String pin = PINS.get(r.optString("bankCode"));
                if (pin == null || !pin.equals(r.optString("pin")) || r.optString("track2Data").isEmpty()) {
                    return fail("密码错误");
                }
                if (!r.optString("localTime").matches("\\d{10}")) {
                    return fail("交易时间错误");
                }
                paid(order(r.optString("orderId"), "PSOP").put("amount", r.optString("amount")).put("userId", user)
                        .put("sellerNo", r.optString("sellerNo")));
                return ok().put("msg", "支付成功");
            case "WebService/queryStatus":
                JSONObject order = ORDERS.get(r.optString("orderId"));
                return order == null ? fail("订单不存在") : ok().put("status", order.getString("status"));
            case "bestpayController/bestPay":
                order(r.optString("orderId"), "YZF").put("amount", r.optString("money"));
                return ok().put("orderReqNo", code() + code());
            case "PointService/gyCloudBusPay":
                order(r.optString("tradeno"), "YK").put("amount", r.optString("money"));
                return ok().put("status", ORDERS.get(r.optString("tradeno")).getString("status"));
            default:
                return fail("交易失败");
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", "true");
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("success", "false").put("msg", msg);
    }

    private static JSONObject cards(String user, String channel) throws JSONException {
        JSONArray results = new JSONArray();
        for (JSONObject card : CARDS.getOrDefault(user, new ArrayList<JSONObject>())) {
            if (card.getString("channel").equals(channel)) {
                results.put(card);
            }
        }
        return ok().put("results", results);
    }

    private static JSONObject findCard(String user, String cardId) {
        for (JSONObject card : CARDS.getOrDefault(user, new ArrayList<JSONObject>())) {
            if (card.optString("cardId").equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    private static synchronized JSONObject addCard(String user, String cardId, String channel) throws JSONException {
        JSONObject card = findCard(user, cardId);
        if (card == null) {
            card = new JSONObject().put("cardId", cardId).put("bankName", bankName(cardId)).put("channel", channel)
                    .put("acctType", "0").put("cardType", "0").put("bindStateZlpay", "0");
            CARDS.computeIfAbsent(user, k -> new ArrayList<JSONObject>()).add(card);
        }
        return card;
    }

    private static synchronized boolean removeCard(String user, String cardId) {
        return CARDS.getOrDefault(user, new ArrayList<JSONObject>()).remove(findCard(user, cardId));
    }

    private static JSONObject sendBindCode(String user, String cardId, String phone, String idNo, String channel)
            throws JSONException {
        if (cardId.length() < 12 || phone.length() != 11 || idNo.length() != 18) {
            return fail("银行卡信息有误");
        }
        PENDING.put(cardId, new JSONObject().put("userId", user).put("channel", channel));
        CODES.put(user + "|" + cardId, code());
        return ok().put("data", new JSONObject().put("bankName", bankName(cardId)));
    }

    private static String pendingUserOf(String cardId) {
        JSONObject pending = PENDING.get(cardId);
        return pending == null ? "" : pending.optString("userId");
    }

    private static JSONObject bind(String user, String cardId, String smsCode) throws JSONException {
        JSONObject pending = PENDING.get(cardId);
        String sent = CODES.get(user + "|" + cardId);
        if (pending == null || sent == null || !sent.equals(smsCode)) {
            return fail("验证码错误");
        }
        PENDING.remove(cardId);
        CODES.remove(user + "|" + cardId);
        JSONObject card = addCard(user, cardId, pending.getString("channel"));
        return ok().put("bankName", card.getString("bankName"));
    }

    // ---- coupons, and the Bank of China's order page, order state and return page ----

    private void coupons(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        JSONArray list = COUPONS.get(p.get("tel") + "|" + p.get("businessId"));
        try {
            JSONObject answer = new JSONObject();
            if (list == null) {
                answer.put("resultCode", 1).put("msg", "暂无可用优惠券");
            } else {
                answer.put("resultCode", 0).put("data", list);
            }
            LocalServer.send(exchange, answer.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void boc(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        JSONObject order = ORDERS.get(String.valueOf(p.get("orderNo")));
        String state = "{\"code\":200,\"data\":\"" + (order != null && "PAID".equals(order.optString("status")) ? "1" : "0") + "\"}";
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("queryOrderStatus")) {
            LocalServer.send(exchange, state);
        } else if (path.endsWith("bankOfChinaReturnUrl.html")) {
            // the bank's return page hands the order's state to the pay screen
            WebPagesService.sendHtml(exchange, "<html><body><script>gztObj.zhPay('false','" + state + "')</script></body></html>");
        } else {
            order(String.valueOf(p.get("orderNo")), "ZH");
            WebPagesService.sendHtml(exchange, "<html><body><p>中国银行网上支付：订单 " + p.get("orderNo")
                    + " 待支付</p></body></html>");
        }
    }

    // ---- budget orders: the cashier reports each order's merchant, payer and amounts before it is paid ----

    private void addOrder(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        try {
            String orderId = p.get("orderId");
            if (orderId == null || p.get("sellerNo") == null || p.get("userId") == null) {
                LocalServer.send(exchange, fail("订单信息不全").toString());
                return;
            }
            order(orderId, null).put("sellerNo", p.get("sellerNo")).put("userId", p.get("userId"))
                    .put("total_fee", p.get("total_fee")).put("trans_amount", p.get("trans_amount"));
            LocalServer.send(exchange, ok().toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The paid orders of a merchant's payer, as the merchant's server looks them up: order id to the amount (fen)
     * the order is for (its price before the merchant's discount, where the cashier was given one), by id.
     */
    public static Map<String, Integer> paidOrders(String sellerNo, String userId) {
        Map<String, Integer> paid = new TreeMap<>();
        for (Map.Entry<String, JSONObject> e : ORDERS.entrySet()) {
            JSONObject order = e.getValue();
            if ("PAID".equals(order.optString("status")) && sellerNo.equals(order.optString("sellerNo"))
                    && userId.equals(order.optString("userId"))) {
                paid.put(e.getKey(), order.optInt("trans_amount", order.optInt("total_fee")));
            }
        }
        return paid;
    }
}
