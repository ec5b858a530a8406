/*
 * Stand-in for the payment server's trade records: the payments it has taken, each with
 * its payer and its merchant; a user's payments, or a merchant's receipts, between two dates (the
 * day as yyyy-MM-dd, both ends included), newest first, in pages.
 */
package com.dalsanex.localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class TradeRecordService {
    private static final List<JSONObject> RECORDS = new CopyOnWriteArrayList<>();
    private static final AtomicLong SERIAL = new AtomicLong(100000);

    TradeRecordService(LocalServer server) {
        AccountService.route(server, "/payservice/business/mosp/tradeRecord/queryTradeRecordForApp.do",
                p -> query(p, "userId"));
        AccountService.route(server, "/prinenoForApp/business/mosp/tradeRecord/queryTradeRecordBySellerForApp.do",
                p -> query(p, "sellerId"));
    }

    /**
     * Records a payment taken: date yyyyMMdd, time HHmmss, amount in cents, pay type (PSOP, MOSP,
     * ALIPAY, WECHAT, UNIONPAY...), status (SUCCESS, FAIL, REFUND...).
     */
    public static void record(String userId, String sellerId, String sellerName, String date, String time,
                              long amount, String payType, String status) {
        long serial = SERIAL.incrementAndGet();
        try {
            RECORDS.add(new JSONObject().put("id", String.valueOf(serial)).put("userId", userId)
                    .put("sellerId", sellerId).put("name", sellerName)
                    .put("cardAcceptorIdentificationCode", sellerId).put("cardAcceptorTerminalIdentification", "T0000001")
                    .put("localTransactionDate", date).put("localTransactionTime", time)
                    .put("transactionAmount", String.valueOf(amount)).put("payType", payType).put("tradeStatus", status)
                    .put("tradeType", "CONSUME").put("batchNo", date.substring(2)).put("orderId", "ORDER" + date + serial)
                    .put("mospSerialNo", "M" + serial).put("pospSerialNo", "P" + serial)
                    .put("systemsTraceAuditNumber", String.format("%06d", serial % 1000000))
                    .put("primaryAccountNumber", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject query(Map<String, String> p, String owner) throws JSONException {
        String who = p.getOrDefault("userId", "");
        String from = p.getOrDefault("timeBeg", "").replace("-", "");
        String to = p.getOrDefault("timeEnd", "").replace("-", "");
        int limit = Math.max(1, parse(p.get("limit"), 12));
        int page = Math.max(1, parse(p.get("startPage"), 1));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : RECORDS) {
            String date = r.getString("localTransactionDate");
            if (!who.isEmpty() && who.equals(r.getString(owner)) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                found.add(r);
            }
        }
        if (found.isEmpty()) {
            return new JSONObject().put("success", false).put("msg", "暂无交易记录");
        }
        found.sort((a, b) -> (b.optString("localTransactionDate") + b.optString("localTransactionTime"))
                .compareTo(a.optString("localTransactionDate") + a.optString("localTransactionTime")));
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            results.put(found.get(i));
        }
        // rowCount: the number of pages, which the screens compare with the page they are on
        return new JSONObject().put("rowCount", (found.size() + limit - 1) / limit).put("results", results);
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
