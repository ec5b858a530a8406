/*
 * Stand-in for the payment SDK server's quick-pay card binding: bind a bank card in two
 * steps (card details, then the SMS code sent to the card's phone), list and unbind the user's
 * cards. Requests and answers travel in the app's message cipher: Base64 of the JSON, enciphered
 * with two fresh divisors and MACed (com.prineno.common.CipherUtil).
 */
package com.dalsanex.localserver;

import com.prineno.common.CipherUtil;
import com.prineno.tsm.fw.common.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BankCardService {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Card number prefixes (BIN) of the banks served. */
    private static final String[][] BANKS = {{"622202", "工商银行"}, {"621700", "建设银行"},
            {"622848", "农业银行"}, {"621661", "中国银行"}, {"622588", "招商银行"}};

    /** Binds waiting for their SMS code, by card number. */
    private static final Map<String, JSONObject> PENDING = new ConcurrentHashMap<>();
    /** Bound cards by user, each with its channel (KJ here); the pay platform pays with them. */
    static final Map<String, List<JSONObject>> CARDS = new ConcurrentHashMap<>();
    /**
     * In this stub the bank's verification text is only stored here, keyed by phone, where a real
     * bank would deliver it to the phone. lastSms reads it back, and each new bind to the same
     * phone overwrites the previous text.
     */
    private static final Map<String, String> SMS_INBOX = new ConcurrentHashMap<>();

    interface Action {
        JSONObject run(JSONObject request) throws JSONException;
    }

    BankCardService(LocalServer server) {
        route(server, "/sdkservice/WebService/openQuickPayFirst", BankCardService::bindFirst);
        route(server, "/sdkservice/WebService/openQuickPaySecond", BankCardService::bindSecond);
        route(server, "/sdkservice/WebService/queryBankCard", BankCardService::list);
        route(server, "/sdkservice/WebService/unBindBankCard", BankCardService::unbind);
    }

    /** The last SMS the bank sent to a phone. */
    public static String lastSms(String phone) {
        return SMS_INBOX.get(phone);
    }

    private static void route(LocalServer server, String path, Action action) {
        server.register(path, exchange -> {
            try {
                Map<String, String> message = LocalServer.params(exchange);
                String d1 = message.getOrDefault("deDivisor1", ""), d2 = message.getOrDefault("deDivisor2", "");
                String enData = message.getOrDefault("enData", "");
                JSONObject answer;
                if (!CipherUtil.CheckMac(d1, d2, d1 + d2 + enData, "", message.get("mac"))) {
                    answer = fail("报文校验失败");
                } else {
                    String plain = CipherUtil.DeData(d1, d2, enData);
                    answer = action.run(new JSONObject(new String(Base64.decode(plain), StandardCharsets.UTF_8)));
                }
                LocalServer.send(exchange, encipher(answer.toString()));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static String encipher(String json) throws JSONException {
        String d1 = digits(8), d2 = digits(8);
        String enData = CipherUtil.EnData(d1, d2, Base64.encode(json.getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("deDivisor1", d1).put("deDivisor2", d2).put("enData", enData)
                .put("mac", CipherUtil.CipherMac(d1, d2, d1 + d2 + enData, "")).toString();
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("success", false).put("msg", msg);
    }

    private static String bankOf(String cardNumber) {
        for (String[] bank : BANKS) {
            if (cardNumber.startsWith(bank[0])) {
                return bank[1];
            }
        }
        return null;
    }

    private static JSONObject bindFirst(JSONObject r) throws JSONException {
        String number = r.optString("accountNumber");
        String userId = r.optString("userId");
        String bank = bankOf(number);
        if (userId.isEmpty()) {
            return fail("请先登录");
        }
        if (bank == null || !number.matches("\\d{16}|\\d{19}")) {
            return fail("不支持该银行卡");
        }
        if (!r.optString("identificationNumber").matches("\\d{17}[\\dX]|\\d{15}") || r.optString("accountName").isEmpty()) {
            return fail("持卡人信息不正确");
        }
        for (JSONObject card : cards(userId)) {
            if (card.getString("cardId").equals(number)) {
                return fail("该卡已绑定");
            }
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        PENDING.put(number, new JSONObject().put("userId", userId).put("bankName", bank).put("code", code));
        SMS_INBOX.put(r.optString("phoneNumber"), "您正在绑定尾号" + number.substring(number.length() - 4) + "的银行卡，验证码" + code);
        return new JSONObject().put("success", true).put("msg", "").put("data", new JSONObject().put("bankName", bank));
    }

    private static JSONObject bindSecond(JSONObject r) throws JSONException {
        String number = r.optString("accountNumber");
        JSONObject pending = PENDING.get(number);
        if (pending == null || !pending.getString("code").equals(r.optString("sMSValidationCode"))) {
            return fail("验证码错误");
        }
        PENDING.remove(number);
        cards(pending.getString("userId")).add(new JSONObject().put("cardId", number)
                .put("bankName", pending.getString("bankName")).put("cardType", "借记卡").put("channel", "KJ"));
        return new JSONObject().put("success", true).put("msg", "绑卡成功");
    }

    private static List<JSONObject> cards(String userId) {
        return CARDS.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    private static JSONObject list(JSONObject r) throws JSONException {
        JSONArray results = new JSONArray();
        for (JSONObject card : cards(r.optString("userId"))) {
            if ("KJ".equals(card.optString("channel"))) {
                results.put(card);
            }
        }
        return new JSONObject().put("success", true).put("results", results);
    }

    private static JSONObject unbind(JSONObject r) throws JSONException {
        List<JSONObject> cards = cards(r.optString("userId"));
        for (JSONObject card : cards) {
            if (card.getString("cardId").equals(r.optString("accountNumber"))) {
                cards.remove(card);
                return new JSONObject().put("success", true).put("msg", "解绑成功");
            }
        }
        return fail("未找到该银行卡");
    }
}
