/*
 * Builds the signing text from a JSON object, or from any bean Gson can turn into one, and then
 * hashes it; signText is package-visible so the exact text can be checked on its own.
 */
package com.beltezo.medialib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request body: the MD5 (lower-case hex) of its top-level plain fields other than "sign",
 * sorted by name and written "name=value" joined with "&". The media server checks it the same way.
 */
public class PandaSignUtils {

    public static String getSign(Object obj) {
        JsonElement tree = obj instanceof JsonElement ? (JsonElement) obj : new Gson().toJsonTree(obj);
        // Arrays and plain values have no fields to sign, so they get an empty signature.
        if (!tree.isJsonObject()) return "";
        return md5(signText(tree.getAsJsonObject()));
    }

    static String signText(JsonObject object) {
        // TreeMap orders keys by char code, so upper-case names sort before lower-case ones.
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            // Nested objects, arrays and JSON nulls are skipped; e.g.
            // {"userId":"u","reqType":"addTime","datas":{...}} signs as
            // "reqType=addTime&userId=u".
            if ("sign".equals(entry.getKey()) || !entry.getValue().isJsonPrimitive()) continue;
            fields.put(entry.getKey(), entry.getValue().getAsString());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF makes each byte unsigned, so -1 prints as "ff" and every byte
                // gives exactly two digits.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
