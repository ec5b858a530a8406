/*
 * Stand-in for the app server's account service: SMS codes (sent to the phone through the
 * SMS gateway stand-in below), registration, login with a session token, change and restore of the
 * password, the user's profile and its update. Passwords arrive as the client's MD5 and are kept so.
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountService {
    /** Key of the SMS request signature: MD5 of key&phone&timestamp. */
    private static final String SMS_SIGN_KEY = "SMS_SIGN_KEY_PLACEHOLDER";
    private static final String USAGE_REGISTER = "0";
    private static final String USAGE_RESTORE = "1";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();
    /** Codes issued, by phone and usage; a code is used once. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Session tokens to the user they were given to. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** SMS gateway stand-in: the last text sent to each phone. */
    private static final Map<String, String> SMS_INBOX = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> HEADERS = new ConcurrentHashMap<>();

    AccountService(LocalServer server) {
        route(server, "/appserver/user/sms", AccountService::sms);
        route(server, "/appserver/user/register", AccountService::register);
        route(server, "/appserver/user/login", AccountService::login);
        route(server, "/appserver/user/change_pin", AccountService::changePin);
        route(server, "/appserver/user/restore_pin", AccountService::restorePin);
        route(server, "/appserver/user/detail", AccountService::detail);
        route(server, "/appserver/user/update", AccountService::update);
        server.register("/appserver/user/header/", this::header);
    }

    /** The last SMS the gateway delivered to a phone (what the user reads on the phone). */
    public static String lastSms(String phone) {
        return SMS_INBOX.get(phone);
    }

    /** The registered user of that name (phone), or null. */
    public static JSONObject userOfName(String phone) {
        return USERS.get(phone);
    }

    /** The user a session token belongs to, or null. */
    public static String userOfToken(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    interface Action {
        JSONObject run(Map<String, String> params) throws JSONException;
    }

    /** Answers the path's requests with the action's JSON, from the request's parameters. */
    static void route(LocalServer server, String path, Action action) {
        server.register(path, exchange -> {
            try {
                LocalServer.send(exchange, action.run(LocalServer.params(exchange)).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static JSONObject result(String code, String desc) throws JSONException {
        return new JSONObject().put("ResponseCode", code).put("ResponseDesc", desc);
    }

    private static JSONObject sms(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("CellPhone", "");
        String usage = p.getOrDefault("Usage", "");
        if (!phone.matches("1\\d{10}")) {
            return result("20", "手机号码格式不正确");
        }
        if (!md5(SMS_SIGN_KEY + "&" + phone + "&" + p.get("Timestamp")).equals(p.get("Sign"))) {
            return result("21", "请求签名错误");
        }
        if (USAGE_REGISTER.equals(usage) && USERS.containsKey(phone)) {
            return result("22", "该手机号已注册");
        }
        if (USAGE_RESTORE.equals(usage) && !USERS.containsKey(phone)) {
            return result("23", "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone + "/" + usage, code);
        SMS_INBOX.put(phone, "您的验证码是" + code);
        return result("00", "发送成功");
    }

    /** Checks and uses up the code issued to the phone for the usage. */
    private static boolean takeCode(String phone, String usage, String code) {
        return code != null && code.length() > 0 && CODES.remove(phone + "/" + usage, code);
    }

    private static JSONObject register(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("UserName", "");
        String password = p.getOrDefault("Password", "");
        if (USERS.containsKey(phone)) {
            return result("22", "该手机号已注册");
        }
        if (!takeCode(phone, USAGE_REGISTER, p.get("ConfirmNumber"))) {
            return result("24", "验证码错误");
        }
        if (password.length() != 32) {
            return result("25", "密码格式不正确");
        }
        JSONObject user = new JSONObject().put("username", phone).put("password", password)
                .put("nick", p.getOrDefault("Nick", "")).put("sex", p.getOrDefault("SEX", ""))
                .put("city", p.getOrDefault("City", "")).put("pinTokenSeed", hex(8));
        USERS.put(phone, user);
        return result("00", "注册成功").put("PINTokenSeed", user.getString("pinTokenSeed"));
    }

    private static JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject user = USERS.get(p.getOrDefault("UserName", ""));
        if (user == null || !user.getString("password").equals(p.get("Password"))) {
            return result("11", "用户名或密码错误");
        }
        String token = hex(16);
        TOKENS.put(token, user.getString("username"));
        return result("00", "登录成功").put("userToken", token).put("LoginSessionToken", token)
                .put("UserLevel", "1").put("PINTokenSeed", user.getString("pinTokenSeed"));
    }

    private static JSONObject changePin(Map<String, String> p) throws JSONException {
        JSONObject user = USERS.get(p.getOrDefault("UserName", ""));
        if (user == null || !user.getString("password").equals(p.get("OldPassword"))) {
            return result("11", "原密码错误");
        }
        user.put("password", p.get("Password"));
        return result("00", "修改成功");
    }

    private static JSONObject restorePin(Map<String, String> p) throws JSONException {
        String phone = p.getOrDefault("UserName", "");
        JSONObject user = USERS.get(phone);
        if (user == null) {
            return result("23", "该手机号未注册");
        }
        if (!takeCode(phone, USAGE_RESTORE, p.get("ConfirmNumber"))) {
            return result("24", "验证码错误");
        }
        user.put("password", p.get("Password"));
        return result("00", "重置成功");
    }

    /** The user the request's token was given to, when it is the named user. */
    private static JSONObject signedIn(Map<String, String> p) {
        String username = p.get("username");
        return username != null && username.equals(TOKENS.get(p.get("token"))) ? USERS.get(username) : null;
    }

    private static JSONObject detail(Map<String, String> p) throws JSONException {
        JSONObject user = signedIn(p);
        if (user == null) {
            return result("30", "登录已失效");
        }
        JSONObject shown = new JSONObject(user.toString());
        shown.remove("password");
        shown.remove("pinTokenSeed");
        return result("00", "").put("user", shown);
    }

    private static final String[] FIELDS = {"nick", "realname", "sex", "email", "eb", "idtype", "idno",
            "marriage", "nation", "city"};

    private static JSONObject update(Map<String, String> p) throws JSONException {
        JSONObject user = signedIn(p);
        if (user == null) {
            return result("30", "登录已失效");
        }
        for (String field : FIELDS) {
            if (p.containsKey(field)) {
                user.put(field, p.get(field));
            }
        }
        if (p.containsKey("headerimg")) {
            String name = user.getString("username") + "-" + p.getOrDefault("filename", "header.jpg");
            HEADERS.put(name, java.util.Base64.getMimeDecoder().decode(p.get("headerimg")));
            user.put("headerimg", "https://api.cardservice.example/appserver/user/header/" + name);
        }
        return result("00", "更新成功");
    }

    private void header(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = HEADERS.get(path.substring(path.lastIndexOf('/') + 1));
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, image.length);
        exchange.getResponseBody().write(image);
        exchange.close();
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
