/*
 * Enciphers, deciphers and MACs the text messages exchanged with the app's servers, each under its
 * own session key. sessionKey runs the root key through diversify twice, first with divisor1 and
 * then with divisor2. Every public method rebuilds that key from the divisors it receives.
 * Enciphering and deciphering must use the same divisors in the same order; otherwise DeData
 * yields garbage or "" and CheckMac fails.
 */
package com.prineno.common;

import com.prineno.tsm.fw.common.script.DES_TYPE;
import com.prineno.tsm.fw.common.script.DesUtil;
import com.prineno.tsm.fw.common.script.MAC_TYPE;
import com.prineno.tsm.fw.common.script.PADDING;
import com.prineno.tsm.fw.common.util.TransUtil;

/**
 * The message cipher of the app's servers. Each message carries two random factors (divisors,
 * 8 bytes as hex); the session key is the root key diversified by the first factor, then by the
 * second. Data (text) is enciphered with triple DES in ECB with 80 padding and given as hex; the
 * MAC is the triple DES CBC MAC (ISO 9797-1 algorithm 1) of the text's bytes.
 */
public class CipherUtil {
	/**
	 * The root that every session key is diversified from; 32 hex digits, a 16-byte two-key triple
	 * DES key.
	 */
	private static final String ROOT_KEY = "4A5B3C2D1E0F69784A5B3C2D1E0F6978";
	/**
	 * A single instance shared by every static method.
	 */
	private static final DesUtil DES = new DesUtil();

	/** PBOC diversification: the left half enciphers the factor, the right half its complement. */
	private static String diversify(String keyHex, String factorHex) {
		// the app's divisors are 8 digits (4 bytes): 80-padded to the 8-byte block
		factorHex = (factorHex + "8000000000000000").substring(0, 16);
		// By this point the factor is 16 digits, because 80 and zeros were appended and the rest
		// cut off. For example, 12345678 became 1234567880000000, while a 16-digit factor is left
		// unchanged.
		String left = DES.DesEnData(keyHex, factorHex, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");
		String right = DES.DesEnData(keyHex, DES.negate(factorHex), DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");
		// The two 8-byte halves make a 16-byte key, the same size as the root, so the result can
		// be diversified again.
		return left + right;
	}

	private static String sessionKey(String divisor1, String divisor2) {
		// Order matters: swapping the divisors gives a different key.
		return diversify(diversify(ROOT_KEY, factor(divisor1)), factor(divisor2));
	}

	/** A factor given as 8 characters (the random digits of the app server's requests) is taken as their bytes. */
	private static String factor(String divisor) {
		// A factor of any other length is taken to be hex already.
		return divisor.length() == 8 ? TransUtil.StrToAcsii(divisor) : divisor;
	}

	public static String EnData(String divisor1, String divisor2, String data) {
		// DeData undoes this only when given the same divisors.
		return DES.DesEnData(sessionKey(divisor1, divisor2), TransUtil.StrToAcsii(data), DES_TYPE.DES2_ECB,
				PADDING.ALLPADDING, "");
	}

	/** The text, or "" where the data can't be deciphered. */
	public static String DeData(String divisor1, String divisor2, String enData) {
		String plain = DES.DesDeData(sessionKey(divisor1, divisor2), enData, DES_TYPE.DES2_ECB, "",
				PADDING.ALLPADDING);
		// An empty decipher result is returned as "" without conversion.
		return plain.length() == 0 ? "" : TransUtil.ascii2string(plain);
	}

	public static String CipherMac(String divisor1, String divisor2, String macData, String ivHex) {
		return DES.Mac(sessionKey(divisor1, divisor2), TransUtil.StrToAcsii(macData), MAC_TYPE.ALG1, ivHex,
				PADDING.ALLPADDING);
	}

	public static boolean CheckMac(String divisor1, String divisor2, String macData, String ivHex, String mac) {
		// A null or empty MAC is rejected before any key is derived; the comparison ignores the
		// case of hex letters.
		return mac != null && mac.length() > 0 && mac.equalsIgnoreCase(CipherMac(divisor1, divisor2, macData, ivHex));
	}
}
