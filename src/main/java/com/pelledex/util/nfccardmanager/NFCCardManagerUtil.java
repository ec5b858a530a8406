package com.pelledex.util.nfccardmanager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 卡片库结果的封装：出错时的结果表，与交给上层的 JSON 结果
 */
public class NFCCardManagerUtil {

	/** {"ResultCode": 错误} */
	public static HashMap<String, String> getHashMapError(String error) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ResultCode", error);
		return map;
	}

	/** {"outJson":{"outCode":code,"outData":data}} */
	public static String getJsonResultString(int code, String data) {
		try {
			JSONObject out = new JSONObject();
			out.put("outCode", code);
			out.put("outData", data);
			return new JSONObject().put("outJson", out).toString();
		} catch (JSONException e) {
			return "";
		}
	}
}
