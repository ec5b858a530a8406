/*
 * Stand-in for the cloud bus card's servers: the card list and card server, the supported
 * phones and cities, the trade records, the activity (discount) query and the check before opening.
 * It keeps each user's card account (card number, keys, balance, trade counter, trades) and computes
 * its answers. The user's orders at the card's merchant that the pay platform reports paid are
 * taken once each: the first, before the card is opened, is its deposit, which a card opening
 * needs; later ones are top-ups, credited to the balance. The card data
 * it issues is encrypted with the app's own wallet algorithm under the keys of the request header,
 * a terminal's purchase is accepted only with a MAC1 made with the card's purchase key, and the
 * MAC2 and TAC are computed from the same keys.
 */
package com.dalsanex.localserver;

import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prineno.tsm.fw.common.script.DES_TYPE;
import com.prineno.tsm.fw.common.script.MAC_TYPE;
import com.prineno.tsm.fw.common.script.PADDING;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudCardService {
    /** The card server's address as the card list gives it; the app appends its request path. */
    public static final String SERVER_URL = "https://hce.cloudcard.example:65067/cloudcard";
    private static final String CITY = "遵义";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The credit card's limit (fen). */
    private static final int CREDIT_LIMIT = 20000;
    /** The card's merchant at the pay platform. */
    private static final String MERCHANT = "123456120015";
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();

    /** One user's cloud card. Amounts in fen. */
    public static final class Account {
        public final String userId;
        public boolean opened;
        public String cardNo;
        /** The card's purchase key and TAC key (double length, hex). */
        public String purchaseKey;
        public String tacKey;
        public int balance;
        public int offlineLoaded;
        public int tradeSeq;
        String sessionRandom;
        final List<JsonObject> trades = new ArrayList<>();
        final List<String> orders = new ArrayList<>();
        /** Receipts of credited top-ups not yet printed. */
        public final List<JsonObject> receipts = new ArrayList<>();
        boolean reportedLost;
        /** The paid deposit order, and whether the credit card is opened. */
        String deposit;
        boolean credit;

        Account(String userId) {
            this.userId = userId;
        }
    }

    private CloudCardService() {
    }

    public static void register(LocalServer server) {
        server.register("/appserver/userCloudCard/get", CloudCardService::cardList);
        server.register("/appserver/supportDevice/get", CloudCardService::devices);
        server.register("/appserver/html/", CloudCardService::page);
        server.register("/cloudcard/hce/request", CloudCardService::request);
        server.register("/cloudcard/app/recentPage", CloudCardService::recentPage);
        server.register("/payservice/business/BC/account/getdiscountForPay.do", CloudCardService::discount);
        server.register("/order/checkOpenCard", CloudCardService::checkOpenCard);
    }

    /** The account of a user, made on first use (not yet opened, empty balance). */
    public static synchronized Account account(String userId) {
        Account account = ACCOUNTS.get(userId);
        if (account == null) {
            account = new Account(userId);
            ACCOUNTS.put(userId, account);
        }
        return account;
    }

    // ---- the card list and the plain pages ----

    private static void cardList(HttpExchange exchange) throws IOException {
        JsonObject body = json(read(exchange));
        String user = str(body, "username");
        JsonObject result = new JsonObject();
        if (user.isEmpty()) {
            result.addProperty("ResponseCode", "01");
            result.addProperty("ResponseDesc", "用户名不能为空");
            LocalServer.send(exchange, result.toString());
            return;
        }
        Account account = account(user);
        JsonObject config = new JsonObject();
        config.addProperty("bluetoothPrint", 0);
        config.addProperty("localCard", 0);
        config.addProperty("unionCard", 1);
        config.addProperty("creditCard", 1);
        config.addProperty("qrCode", 0);
        config.addProperty("merchantNumber", MERCHANT);
        config.addProperty("merchatPos", "00000001");
        config.addProperty("merchantPhone", "4001234567");
        JsonObject card = new JsonObject();
        card.addProperty("cloudcardId", "zunyi-bus");
        card.addProperty("cloudcardAreacode", CITY);
        card.addProperty("cloudcardAreatype", 1);
        card.addProperty("cloudcardCode", "gygj");
        card.addProperty("cloudcardType", 0);
        card.addProperty("cloudcardState", account.opened ? 0 : 1);
        card.addProperty("cloudcardServerurl", SERVER_URL);
        card.addProperty("cloudcardImgurl", "https://hce.cloudcard.example:65067/cloudcard/img/zunyi.png");
        card.addProperty("cloudcardJumpurl", "");
        card.addProperty("cloudcardConfig", config.toString());
        JsonArray list = new JsonArray();
        list.add(card);
        result.addProperty("ResponseCode", "00");
        result.addProperty("ResponseDesc", "成功");
        result.add("infoList", list);
        LocalServer.send(exchange, result.toString());
    }

    private static void devices(HttpExchange exchange) throws IOException {
        JsonArray list = new JsonArray();
        String[][] phones = {{"robolectric", "RB-01"}, {"Pixel 8", "GKWS6"}, {"Mate 60", "BRA-AL00"}};
        for (String[] phone : phones) {
            JsonObject item = new JsonObject();
            item.addProperty("cloudDeviceName", phone[0]);
            item.addProperty("cloudDeviceSn", phone[1]);
            list.add(item);
        }
        LocalServer.send(exchange, list.toString());
    }

    private static void page(HttpExchange exchange) throws IOException {
        LocalServer.send(exchange, "<html><body><h3>公交云卡常见问题</h3><p>开通云卡后，手机贴近公交车载机即可乘车。</p></body></html>");
    }

    /** Trade records, ten a page, newest first; the sign must match the user and page. */
    private static void recentPage(HttpExchange exchange) throws IOException {
        Map<String, String> params = multipart(exchange);
        String user = params.getOrDefault("userId", "");
        String start = params.getOrDefault("start", "1");
        if (user.isEmpty() || !com.draledor.util.DataUtil.enHceCardData(user, start, "YOUR_SIGN_KEY").equals(params.get("sign"))) {
            LocalServer.send(exchange, "[]");
            return;
        }
        Account account = account(user);
        JsonArray page = new JsonArray();
        synchronized (CloudCardService.class) {
            int from = (Integer.parseInt(start) - 1) * 10;
            for (int i = account.trades.size() - 1 - from, n = 0; i >= 0 && n < 10; i--, n++) {
                page.add(account.trades.get(i));
            }
        }
        LocalServer.send(exchange, page.toString());
    }

    /** The activity query: the fee and discount for an amount (fen) of a merchant. */
    private static void discount(HttpExchange exchange) throws IOException {
        String plain = com.dalsanex.buscard.utlis.ProtoUtil.getDecipher(read(exchange));
        JsonObject query = json(plain);
        String amount = str(query, "transactionAmount");
        JsonObject result = new JsonObject();
        JsonArray results = new JsonArray();
        if (amount.matches("\\d+")) {
            int fen = Integer.parseInt(amount);
            int discount = fen >= 5000 ? 200 : 0;
            JsonObject detail = new JsonObject();
            detail.addProperty("id", 1);
            detail.addProperty("handlindAmount", "0");
            detail.addProperty("discountAmount", String.valueOf(discount));
            detail.addProperty("transAmount", String.valueOf(fen));
            detail.addProperty("payAmount", String.valueOf(fen - discount));
            detail.addProperty("discountName", discount > 0 ? "满50减2" : "");
            results.add(detail);
        }
        result.add("results", results);
        try {
            LocalServer.send(exchange, com.dalsanex.buscard.utlis.ProtoUtil.setCipher(result.toString()));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Before the deposit is paid: may this user open a card at this merchant. */
    private static void checkOpenCard(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalServer.params(exchange);
        String user = p.getOrDefault("userId", "");
        String refusal;
        synchronized (CloudCardService.class) {
            Account account = user.isEmpty() ? null : account(user);
            refusal = account == null ? "用户名不能为空" : !MERCHANT.equals(p.get("sellerNo")) ? "商户号有误"
                    : account.reportedLost ? "卡片已挂失" : account.opened ? "您已开通公交云卡" : null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isEnable", 0);
        JsonObject result = new JsonObject();
        result.addProperty("subCode", refusal == null ? "0" : "1");
        result.addProperty("subMsg", refusal == null ? "可以开卡" : refusal);
        result.add("data", data);
        LocalServer.send(exchange, result.toString());
    }

    // ---- the card server: encrypted commands ----

    private static void request(HttpExchange exchange) throws IOException {
        JsonObject req = json(read(exchange));
        if (req.has("orderIdList")) {
            printed(exchange, str(req, "orderIdList"));
            return;
        }
        JsonObject head = req.getAsJsonObject("head");
        ProtectKeyEntity key = new ProtectKeyEntity(1, str(head, "salt"), str(head, "handshake"), str(head, "imei"));
        WalletAlg alg = new WalletAlg();
        String plain = alg.DeData(key, SessionKeyEnum.SESSION_DATA_KEY_E, str(req, "data"));
        JsonObject content = json(plain);
        JsonObject answer;
        synchronized (CloudCardService.class) {
            answer = command(str(head, "cmd"), content, head);
        }
        JsonObject resp = new JsonObject();
        resp.add("head", head);
        resp.addProperty("data", alg.EnData(key, SessionKeyEnum.SESSION_DATA_KEY_E, answer.toString()));
        LocalServer.send(exchange, resp.toString());
    }

    /** The receipt screen's notice of printed receipts: each listed trade number must be a credited top-up. */
    private static void printed(HttpExchange exchange, String orderIdList) throws IOException {
        boolean known = !orderIdList.isEmpty();
        synchronized (CloudCardService.class) {
            for (String order : orderIdList.split(",")) {
                boolean credited = false;
                for (Account account : ACCOUNTS.values()) {
                    credited |= account.orders.contains(order);
                }
                known &= credited && "PAID".equals(PayPlatformService.status(order));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", known);
        result.addProperty("msg", known ? "打印成功" : "订单不存在");
        LocalServer.send(exchange, result.toString());
    }

    private static JsonObject command(String cmd, JsonObject content, JsonObject head) {
        String user = str(content, "userid");
        if (user.isEmpty()) {
            user = str(content, "useridfrom");
        }
        JsonObject out = new JsonObject();
        if (user.isEmpty()) {
            out.addProperty("status", "1");
            return out;
        }
        Account account = account(user);
        switch (cmd) {
            case "00030020": // open the card once its deposit is paid (or fetch its data again)
                if (account.reportedLost) {
                    out.addProperty("status", "3");
                    return out;
                }
                settle(account);
                if (!account.opened && account.deposit == null) {
                    out.addProperty("status", "1");
                    return out;
                }
                open(account);
                cardData(account, head, out);
                out.addProperty("status", "30");
                return out;
            case "00030007": // card issued again after a loss
                if (!account.opened) {
                    out.addProperty("status", "9");
                    return out;
                }
                account.reportedLost = false;
                cardData(account, head, out);
                out.addProperty("status", "0");
                return out;
            case "00030006": // report the card lost
                if (!account.opened) {
                    out.addProperty("status", "11");
                    return out;
                }
                if (str(content, "idno").isEmpty() || str(content, "userName").isEmpty() || str(content, "line1").isEmpty()) {
                    out.addProperty("status", "1");
                    return out;
                }
                account.reportedLost = true;
                out.addProperty("status", "0");
                return out;
            case "00030008": // online balance
                if (!account.opened) {
                    out.addProperty("status", "1");
                    return out;
                }
                settle(account);
                out.addProperty("status", account.reportedLost ? "2" : "0");
                out.addProperty("money", String.valueOf(account.balance));
                out.addProperty("credit", account.credit ? 1 : 0);
                out.addProperty("creditmoney", account.credit ? String.valueOf(CREDIT_LIMIT) : "0");
                return out;
            case "00030011": // initialise a terminal's purchase
                return initPurchase(account, out);
            case "00030009": // a terminal's purchase
                return purchase(account, content, out);
            case "00030003": // top-up after payment
                return topUp(account, content, out);
            case "00030028": // refund of a failed top-up
                return refund(account, content, out);
            case "00030004": // move money to the offline wallet
                return offlineLoad(account, content, head, out);
            case "00030018": // transfer to another user
                return transfer(account, content, out);
            case "00030012": // top-up receipts still to print
                JsonArray records = new JsonArray();
                for (JsonObject receipt : account.receipts) {
                    records.add(receipt);
                }
                out.addProperty("status", "0");
                out.add("records", records);
                return out;
            case "00030013": // a receipt was printed
                boolean known = account.receipts.removeIf(r -> str(r, "tradeno").equals(str(content, "tradeno")));
                out.addProperty("status", account.reportedLost ? "2" : known ? "0" : "1");
                return out;
            case "00030021": // supported cities
                JsonArray cities = new JsonArray();
                String[][] list = {{"1", "520300", CITY}, {"2", "520100", "贵阳"}, {"3", "522701", "都匀"}};
                for (String[] c : list) {
                    JsonObject city = new JsonObject();
                    city.addProperty("id", c[0]);
                    city.addProperty("cityCode", c[1]);
                    city.addProperty("cityName", c[2]);
                    cities.add(city);
                }
                out.addProperty("status", "0");
                out.add("city_list", cities);
                return out;
            case "00030022": // riding QR code
                if (!account.opened) {
                    out.addProperty("status", "1");
                    return out;
                }
                out.addProperty("status", "0");
                out.addProperty("qrcode", account.cardNo + String.format("%08X", account.balance) + now() + hex(4));
                return out;
            case "00030019": // phone credit gift, once per opened card
                boolean first = account.opened && !account.orders.contains("gift");
                if (first) {
                    account.orders.add("gift");
                }
                out.addProperty("status", first ? "0" : "1");
                return out;
            case "00030023": // open the credit card for its paid order
                String order = str(content, "tradeno");
                boolean opens = account.opened && !account.credit && !account.reportedLost
                        && "PAID".equals(PayPlatformService.status(order)) && !account.orders.contains(order);
                if (opens) {
                    account.orders.add(order);
                    account.credit = true;
                }
                out.addProperty("status", opens ? "0" : "14");
                return out;
            case "00030024": // may the user apply for the credit card
                out.addProperty("status", account.opened && !account.credit && !account.reportedLost ? "0" : "16");
                return out;
            default:
                out.addProperty("status", "1");
                return out;
        }
    }

    private static void open(Account account) {
        if (!account.opened) {
            account.opened = true;
            account.cardNo = "5203" + String.format("%012d", Math.abs(RANDOM.nextLong()) % 1000000000000L);
            account.purchaseKey = hex(16);
            account.tacKey = hex(16);
        }
    }

    /** The card data file (r1 to r9), encrypted for this phone under fresh salts. */
    private static void cardData(Account account, JsonObject head, JsonObject out) {
        String r1 = hex(8);
        String r2 = hex(8);
        ProtectKeyEntity key = new ProtectKeyEntity("01" + r1 + r2 + str(head, "imei"));
        WalletAlg alg = new WalletAlg();
        String file15 = "52030000" + "0101" + account.cardNo + "20240101" + "20341231" + "0000";
        String file17 = "5203" + "0000" + "00000000000000000000000000000000000000000000000000000000";
        out.addProperty("r1", r1);
        out.addProperty("r2", r2);
        out.addProperty("r3", alg.EnData(key, SessionKeyEnum.SESSION_DATA_KEY_E, file15));
        out.addProperty("r4", alg.EnData(key, SessionKeyEnum.SESSION_DATA_KEY_E, file17));
        out.addProperty("r5", alg.EnData(key, SessionKeyEnum.SESSION_KEY_KEY_E, account.purchaseKey));
        out.addProperty("r6", alg.EnData(key, SessionKeyEnum.SESSION_KEY_KEY_E, account.tacKey));
        out.addProperty("r8", alg.EnData(key, SessionKeyEnum.SESSION_DATA_KEY_E, account.cardNo));
        out.addProperty("r9", alg.EnData(key, SessionKeyEnum.SESSION_MENOY_KEY_E, alg.StoreMoney(account.offlineLoaded)));
    }

    private static JsonObject initPurchase(Account account, JsonObject out) {
        if (!account.opened) {
            out.addProperty("status", "1");
            return out;
        }
        if (account.reportedLost) {
            out.addProperty("status", "2");
            return out;
        }
        account.sessionRandom = hex(4);
        out.addProperty("status", "0");
        // balance, online trade counter, overdraft limit, key version, algorithm, random
        out.addProperty("init", String.format("%08X", account.balance) + String.format("%04X", account.tradeSeq)
                + "000000" + "01" + "00" + account.sessionRandom);
        return out;
    }

    /** The session key of a purchase: the purchase key over random, trade counter and terminal counter. */
    public static String sessionKey(String purchaseKey, String random, String seq, String termSeq) {
        String data = random + seq.substring(seq.length() - 4) + termSeq.substring(termSeq.length() - 4);
        return new WalletAlg().DesEnData(purchaseKey, data, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");
    }

    /** MAC1 of a purchase as a terminal computes it: amount, trade type, terminal number, date and time. */
    public static String mac1(String sessionKey, String money, String tradeType, String termId, String tradeTime) {
        return new WalletAlg().Mac(sessionKey, money + tradeType + termId + tradeTime, MAC_TYPE.ALG1, "", PADDING.ALLPADDING).substring(0, 8);
    }

    private static JsonObject purchase(Account account, JsonObject content, JsonObject out) {
        String money = str(content, "money");
        String seq = str(content, "seq");
        String random = str(content, "random");
        String termId = str(content, "termid");
        String termSeq = str(content, "termseq");
        String tradeTime = str(content, "tradetime");
        String tradeType = str(content, "tradetype");
        if (!account.opened || account.sessionRandom == null || !account.sessionRandom.equalsIgnoreCase(random)
                || !money.matches("[0-9A-Fa-f]{8}") || seq.length() < 4 || termSeq.length() < 4
                || Integer.parseInt(seq, 16) != account.tradeSeq) {
            out.addProperty("status", "1");
            return out;
        }
        WalletAlg alg = new WalletAlg();
        String session = sessionKey(account.purchaseKey, random, seq, termSeq);
        if (!mac1(session, money, tradeType, termId, tradeTime).equalsIgnoreCase(str(content, "mac1"))) {
            out.addProperty("status", "1");
            return out;
        }
        int amount = Integer.parseInt(money, 16);
        if (amount > account.balance) {
            out.addProperty("status", "4");
            return out;
        }
        account.balance -= amount;
        account.tradeSeq++;
        account.sessionRandom = null;
        String mac2 = alg.Mac(session, money, MAC_TYPE.ALG1, "", PADDING.ALLPADDING).substring(0, 8);
        String tacKey = alg.xor(account.tacKey.substring(0, 16), account.tacKey.substring(16));
        String tac = alg.Mac(tacKey, money + tradeType + termId + termSeq + tradeTime, MAC_TYPE.ALG1, "", PADDING.ALLPADDING).substring(0, 8);
        trade(account, amount, "乘车", tradeTime);
        out.addProperty("status", "0");
        out.addProperty("mac2", mac2);
        out.addProperty("tac", tac);
        return out;
    }

    /** Takes the user's paid orders at the card's merchant that are new: the deposit first, then top-ups. */
    private static void settle(Account account) {
        for (Map.Entry<String, Integer> paid : PayPlatformService.paidOrders(MERCHANT, account.userId).entrySet()) {
            if (account.orders.contains(paid.getKey())) {
                continue;
            }
            if (account.opened) {
                JsonObject order = new JsonObject();
                order.addProperty("tradeno", paid.getKey());
                order.addProperty("money", String.valueOf(paid.getValue()));
                topUp(account, order, new JsonObject());
            } else if (account.deposit == null) {
                account.deposit = paid.getKey();
                account.orders.add(paid.getKey());
            }
        }
    }

    private static JsonObject topUp(Account account, JsonObject content, JsonObject out) {
        String order = str(content, "tradeno");
        String money = str(content, "money");
        if (!account.opened || !money.matches("\\d+") || !"PAID".equals(PayPlatformService.status(order)) || account.orders.contains(order)) {
            out.addProperty("status", "1");
            return out;
        }
        account.orders.add(order);
        account.balance += Integer.parseInt(money);
        trade(account, Integer.parseInt(money), "充值", now());
        JsonObject receipt = new JsonObject();
        receipt.addProperty("time", now());
        receipt.addProperty("cardno", account.cardNo);
        receipt.addProperty("money", money);
        receipt.addProperty("tradeno", order);
        account.receipts.add(receipt);
        out.addProperty("status", "0");
        out.addProperty("money", String.valueOf(account.balance));
        return out;
    }

    private static JsonObject refund(Account account, JsonObject content, JsonObject out) {
        String order = str(content, "tradeno");
        if (!"PAID".equals(PayPlatformService.status(order)) || account.orders.contains(order)) {
            out.addProperty("status", "13");
            return out;
        }
        account.orders.add(order);
        out.addProperty("status", "0");
        return out;
    }

    private static JsonObject offlineLoad(Account account, JsonObject content, JsonObject head, JsonObject out) {
        String money = str(content, "money");
        if (!account.opened || !money.matches("\\d+") || Integer.parseInt(money) <= 0 || Integer.parseInt(money) > account.balance) {
            out.addProperty("status", "1");
            return out;
        }
        int amount = Integer.parseInt(money);
        account.balance -= amount;
        account.offlineLoaded += amount;
        trade(account, amount, "圈存", now());
        WalletAlg alg = new WalletAlg();
        ProtectKeyEntity key = new ProtectKeyEntity("01" + str(head, "salt") + str(head, "handshake") + str(head, "imei"));
        out.addProperty("status", "0");
        out.addProperty("money", alg.EnData(key, SessionKeyEnum.SESSION_MENOY_KEY_E, alg.StoreMoney(amount)));
        return out;
    }

    private static JsonObject transfer(Account from, JsonObject content, JsonObject out) {
        String to = str(content, "useridto");
        String money = str(content, "money");
        Account target = ACCOUNTS.get(to);
        if (!from.opened) {
            out.addProperty("status", "1");
        } else if (target == null || !target.opened || to.equals(from.userId)) {
            out.addProperty("status", "2");
        } else if (!money.matches("\\d+") || Integer.parseInt(money) <= 0) {
            out.addProperty("status", "3");
        } else if (Integer.parseInt(money) > from.balance) {
            out.addProperty("status", "4");
        } else if (from.orders.contains(str(content, "tradeno"))) {
            out.addProperty("status", "5");
        } else {
            int amount = Integer.parseInt(money);
            from.orders.add(str(content, "tradeno"));
            from.balance -= amount;
            target.balance += amount;
            trade(from, amount, "转出", now());
            trade(target, amount, "转入", now());
            out.addProperty("status", "0");
        }
        return out;
    }

    private static void trade(Account account, int fen, String type, String time) {
        JsonObject trade = new JsonObject();
        trade.addProperty("money", String.format("%d.%02d", fen / 100, fen % 100));
        trade.addProperty("time", time);
        trade.addProperty("webAppName", CITY + "公交云卡");
        trade.addProperty("status", "0");
        trade.addProperty("type", type);
        account.trades.add(trade);
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte v : b) {
            sb.append(String.format("%02X", v));
        }
        return sb.toString();
    }

    /** The fields of a multipart form (as the app's form posts send them), else the plain parameters. */
    private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            return LocalServer.params(exchange);
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : read(exchange).split(java.util.regex.Pattern.quote(boundary))) {
            int name = part.indexOf("name=\"");
            int body = part.indexOf("\r\n\r\n");
            if (name < 0 || body < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(body + 4);
            fields.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }

    private static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject json(String text) {
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
