/*
 * Stand-in for the bus-card recharge servers: card check, payment record (only of a
 * payment the pay platform reports paid),
 * write key, write confirm and failure, refund check and the transaction records, for every city's
 * host. Requests and answers travel in the app's cipher envelope (random factors, enciphered Base64
 * text, MAC). Orders are kept here; a card's load key is diversified from the issuer key by its
 * card number, so MAC1 and TAC from a card are checked and MAC2 is computed for it. The discount
 * query of the recharge screen is the cloud card's (CloudCardService).
 */
package com.dalsanex.localserver;

import com.dalsanex.buscard.cardsim.NfcCardStandIn;
import com.prineno.common.CipherUtil;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BusCardService {

    /** The issuer key the cards' load keys are diversified from. */
    public static final String ISSUER_KEY = "LOCAL-ISSUER-2026";
    /** The terminal number the app's load command names. */
    static final String TERMINAL = "995006295236";

    private static final String[] CITY_PATHS = {"/mainBusCard/", "/duyunBusCard/", "/tongrenBusCard/", "/xingyiBusCard/"};

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int orderCount;

    static final class Order {
        String orderId, userId, cardId, city, status, payId, posId;
        String srcBal = "", reloadBal = "", discountAmount = "0", handlindAmount = "0", cardSeq = "";
        String cardRand, mac2, dateTime, applyTime;
    }

    public static void register(LocalServer server) {
        BusCardService service = new BusCardService();
        for (String path : CITY_PATHS) {
            server.register(path, service::handle);
        }
        server.register("/buscardservice/", service::handle);
    }

    /** The load key of the card with this number, as issued. */
    public static byte[] loadKey(String cardId) {
        return NfcCardStandIn.diversify(ISSUER_KEY, cardId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(open(readBody(exchange.getRequestBody())));
            synchronized (this) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), cityOf(path), request);
            }
        } catch (Exception e) {
            answer = result(false, "请求数据错误");
        }
        LocalServer.send(exchange, seal(answer.toString()));
    }

    private static String cityOf(String path) {
        if (path.startsWith("/duyunBusCard/")) {
            return "isDuYun";
        } else if (path.startsWith("/tongrenBusCard/")) {
            return "isTongRen";
        } else if (path.startsWith("/xingyiBusCard/")) {
            return "isXingYi";
        }
        return "";
    }

    private JSONObject answer(String service, String city, JSONObject in) throws Exception {
        switch (service) {
            case "validateCard.do":
                return validateCard(city, in);
            case "addPayInfo.do":
                return addPayInfo(in);
            case "creditLoad.do":
                return creditLoad(city, in);
            case "confirmRecharge.do":
                return confirm(in);
            case "rechargeUnusual.do":
                return failed(in, "TRADE_FAIL");
            case "validateTransState.do":
                return refund(in);
            case "getBusCardTransForApp.do":
                return records(in);
            default:
                return result(false, "未知服务");
        }
    }

    /** Card check: a signed-in user and a card not past its expiry date; opens an order. */
    private JSONObject validateCard(String city, JSONObject in) {
        String cardId = in.optString("cardId");
        if (in.optString("userId").isEmpty()) {
            return result(false, "请先登录");
        }
        if (cardId.isEmpty()) {
            return result(false, "卡号错误");
        }
        String exp = in.optString("expDate").replace("-", "");
        if (exp.matches("\\d{8}") && exp.compareTo(now("yyyyMMdd")) < 0) {
            return result(false, "卡片已过期");
        }
        Order order = new Order();
        order.orderId = "BC" + now("yyyyMMddHHmmss") + String.format("%04d", ++orderCount);
        order.userId = in.optString("userId");
        order.cardId = cardId;
        order.city = city;
        order.srcBal = in.optString("srcBal");
        order.status = "CHECKED";
        order.applyTime = now("yyyy-MM-dd HH:mm:ss");
        orders.put(order.orderId, order);
        if ("isXingYi".equals(city) || "isTongRen".equals(city)) {
            order.posId = "P" + order.orderId.substring(2);
            return result(true, order.orderId + "," + order.posId);
        }
        return result(true, order.orderId);
    }

    /** Records the payment of a checked order, once the pay platform reports its payment paid. */
    private JSONObject addPayInfo(JSONObject in) {
        Order order = orders.get(in.optString("orderId"));
        if (order == null || !order.cardId.equals(in.optString("cardId"))) {
            return result(false, "订单不存在");
        }
        if (!"CHECKED".equals(order.status)) {
            return result(false, "订单状态错误");
        }
        if (in.optString("payId").isEmpty() || !in.optString("reloadBal").matches("\\d+")) {
            return result(false, "支付信息错误");
        }
        if (!"PAID".equals(PayPlatformService.status(in.optString("payId")))) {
            return result(false, "订单未支付");
        }
        order.payId = in.optString("payId");
        order.reloadBal = in.optString("reloadBal");
        order.discountAmount = in.optString("discountAmount", "0");
        order.handlindAmount = in.optString("handlindAmount", "0");
        order.status = "PAY_SUCCESS";
        return result(true, "支付信息已记录");
    }

    /** The write key of a paid order: checks the card's MAC1, answers MAC2 (with date and time). */
    private JSONObject creditLoad(String city, JSONObject in) {
        Order order = orders.get(in.optString("orderId"));
        if (order == null || !order.cardId.equals(in.optString("cardId"))) {
            return result(false, "订单不存在");
        }
        if (!"PAY_SUCCESS".equals(order.status) && !"TRADE_FAIL".equals(order.status)) {
            return result(false, "TRADE_SUCCESS".equals(order.status) ? "该笔交易已成功" : "订单未支付");
        }
        if (!order.reloadBal.equals(in.optString("reloadBal"))) {
            return result(false, "充值金额不一致");
        }
        byte[] key = loadKey(order.cardId);
        String seq = String.format("%04X", Integer.parseInt(in.optString("cardSeq", "0")));
        String balance = String.format("%08X", Integer.parseInt(in.optString("srcBal", "0")));
        String amount = String.format("%08X", Integer.parseInt(order.reloadBal));
        String rand = in.optString("cardRand");
        String mac1 = NfcCardStandIn.mac(key, rand + seq + balance + amount + "02" + TERMINAL);
        if (!mac1.equalsIgnoreCase(in.optString("MAC1"))) {
            return result(false, "卡片认证失败");
        }
        String date = now("yyyyMMdd");
        String time = now("HHmmss");
        order.srcBal = in.optString("srcBal");
        order.cardSeq = in.optString("cardSeq");
        order.cardRand = rand;
        order.dateTime = date + time;
        order.mac2 = NfcCardStandIn.loadMac2(key, rand, seq, amount, TERMINAL, order.dateTime);
        order.status = "TRADING";
        if ("isDuYun".equals(city)) {
            return result(true, order.dateTime + order.mac2);
        }
        return result(true, order.mac2 + "," + date + "," + time);
    }

    /** Write confirmed: the TAC must be the card's for this load. A failure report marks it failed. */
    private JSONObject confirm(JSONObject in) throws Exception {
        if ("fail".equals(in.optString("trapInstructionStatus"))) {
            return failed(in, "TRADE_FAIL");
        }
        Order order = orders.get(in.optString("orderId"));
        if (order == null || order.mac2 == null) {
            return result(false, "订单不存在");
        }
        if ("TRADE_SUCCESS".equals(order.status)) {
            return result(false, "该笔交易已成功");
        }
        String after = String.format("%08X", Integer.parseInt(order.srcBal) + Integer.parseInt(order.reloadBal));
        String tac = NfcCardStandIn.mac(loadKey(order.cardId), after + String.format("%08X", Integer.parseInt(order.reloadBal))
                + TERMINAL + order.dateTime);
        if (!tac.equalsIgnoreCase(in.optString("TAC"))) {
            return result(false, "TAC校验失败");
        }
        order.status = "TRADE_SUCCESS";
        return result(true, "充值成功");
    }

    private JSONObject failed(JSONObject in, String status) {
        Order order = orders.get(in.optString("orderId"));
        if (order == null) {
            return result(false, "订单不存在");
        }
        if ("TRADE_SUCCESS".equals(order.status)) {
            return result(false, "该笔交易已成功");
        }
        order.status = status;
        return result(true, "已记录");
    }

    /** Refund check: a paid order not written to the card goes to refund; a written one does not. */
    private JSONObject refund(JSONObject in) {
        Order order = orders.get(in.optString("orderId"));
        if (order == null || !in.optString("payId").equals(order.payId)) {
            return result(true, "未找到该笔支付");
        }
        if ("TRADE_SUCCESS".equals(order.status)) {
            return result(true, "该笔交易已成功");
        }
        if ("REFUNDING".equals(order.status) || "REFUND".equals(order.status)) {
            return result(false, "退款申请中");
        }
        order.status = "REFUNDING";
        return result(false, "退款申请中");
    }

    /**
     * A user's orders, newest first, a page of "limit" at a time. Asked for one card, only its
     * unfinished orders (paid and not written, or being written). No "results" when none are found.
     */
    private JSONObject records(JSONObject in) throws Exception {
        String cardId = in.optString("cardId");
        String state = in.optString("tradeState");
        List<Order> found = new ArrayList<>();
        for (Order order : orders.values()) {
            if (!order.userId.equals(in.optString("userId")) || "CHECKED".equals(order.status)) {
                continue;
            }
            if (!cardId.isEmpty() && (!cardId.equals(order.cardId) || "TRADE_SUCCESS".equals(order.status)
                    || order.status.startsWith("REFUND") && !"REFUND_FAIL".equals(order.status))) {
                continue;
            }
            if (!state.isEmpty() && !state.equals(order.status)) {
                continue;
            }
            found.add(0, order);
        }
        int limit = Integer.parseInt(in.optString("limit", "8"));
        int from = (Integer.parseInt(in.optString("startPage", "1")) - 1) * limit;
        JSONObject answer = new JSONObject();
        if (from >= found.size()) {
            return answer.put("total", found.size());
        }
        JSONArray results = new JSONArray();
        for (Order order : found.subList(from, Math.min(found.size(), from + limit))) {
            results.put(new JSONObject()
                    .put("orderId", order.orderId)
                    .put("payId", order.payId)
                    .put("posId", order.posId == null ? "" : order.posId)
                    .put("cardId", order.cardId)
                    .put("cardSeq", order.cardSeq)
                    .put("cardIssuer", order.city)
                    .put("applyTime", order.applyTime)
                    .put("tradeStatus", order.status)
                    .put("reloadBal", yuan(order.reloadBal))
                    .put("srcBal", order.srcBal)
                    .put("discountAmount", order.discountAmount)
                    .put("handlindAmount", order.handlindAmount));
        }
        return answer.put("results", results);
    }

    private static String yuan(String fen) {
        return String.format("%d.%02d", Integer.parseInt(fen) / 100, Integer.parseInt(fen) % 100);
    }

    private static JSONObject result(boolean success, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ---- the cipher envelope ----

    /** The text inside an envelope whose MAC checks, else an error. */
    static String open(String envelope) throws Exception {
        JSONObject txn = new JSONObject(envelope);
        String d1 = txn.getString("deDivisor1");
        String d2 = txn.getString("deDivisor2");
        String enData = txn.getString("enData");
        if (!CipherUtil.CheckMac(d1, d2, d1 + d2 + enData, "", txn.getString("mac"))) {
            throw new IllegalArgumentException("bad mac");
        }
        return new String(Base64.getMimeDecoder().decode(CipherUtil.DeData(d1, d2, enData)), StandardCharsets.UTF_8);
    }

    static String seal(String text) {
        SecureRandom random = new SecureRandom();
        String d1 = String.format("%016X", random.nextLong());
        String d2 = String.format("%016X", random.nextLong());
        String enData = CipherUtil.EnData(d1, d2, Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        String mac = CipherUtil.CipherMac(d1, d2, d1 + d2 + enData, "");
        try {
            return new JSONObject().put("deDivisor1", d1).put("deDivisor2", d2).put("enData", enData).put("mac", mac).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
