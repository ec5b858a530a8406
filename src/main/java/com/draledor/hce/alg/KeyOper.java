/*
 * Stores and uses the secrets of an emulated card kept as JSON in per-user ".hce" files, plus card
 * records kept in ".re" files. Most methods build a ProtectKeyEntity from "01", the Data fields R1
 * and R2 and PhoneUtil.getIdentifier(), then call WalletAlg with a SessionKeyEnum that picks a
 * data key (R3, R4, R8), a money key (R9, the balance) or a key-protection key (R5, R6). The keys
 * in R5 and R6 check MAC1 and produce MAC2 and TAC. Methods that change a file read it, decrypt,
 * modify, re-encrypt and rewrite it whole.
 */
package com.draledor.hce.alg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prineno.tsm.fw.common.script.DES_TYPE;
import com.prineno.tsm.fw.common.script.MAC_TYPE;
import com.prineno.tsm.fw.common.script.PADDING;
import com.draledor.card.CardStruct;
import com.draledor.card.File1E;
import com.draledor.hce.Data;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.FilesUtil;
import com.draledor.util.JsonUtil;
import com.draledor.util.PhoneUtil;
import com.draledor.util.TransUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsanex.buscard.utlis.ContextUtil;

import java.util.List;

public class KeyOper {

	/**
	 * Checks a terminal MAC1 against the session key read from the default card file, returning
	 * false when TransUtil.Judge rejects that key; only the first 8 characters of the computed MAC
	 * are compared, case-sensitively, with mac1.
	 */
	public static boolean VaildMac1Ex(String r3, String r1, String r2, String random, String trade1, String trade2,
			String smoney, String mac1) {
		Log.i("验证参数", "未进函数前");
		Log.i("random:", r3);
		Log.i("cardTradeNo:", r1);
		Log.i("termTradeNo:", r2);
		String Key = getSessionKey(r3, r1, r2);
		if (!TransUtil.Judge(Key))
			return false;
		String salt = "09";
		// The MAC input is random, then the constant "09", then trade1, trade2 and smoney, joined
		// with no separators; getMac2Ex and the terminal side must use the same layout.
		String data = random + salt + trade1 + trade2 + smoney;
		WalletAlg wa = new WalletAlg();
		Log.i("验证se", "VaildMac1Ex");
		Log.i("data", data);
		String mac = wa.Mac(Key, data, MAC_TYPE.ALG1, "", PADDING.ALLPADDING);
		Log.i("mac", mac);
		if (mac.substring(0, 8).equals(mac1))
			return true;
		return false;

	}

	/**
	 * Reads key R6 (Keyid 1) from the default card file and DES2-ECB encrypts a diversifier with
	 * it. For r3 "A1B2C3D4", r1 "00000012", r2 "00000345" the diversifier is "A1B2C3D4" + "0012" +
	 * "0345". r1 and r2 need at least four characters, or substring throws.
	 */
	private static String getSessionKey(String r3, String r1, String r2) {
		String fileName = CloudCardUtils.getInstance().getDefaultFileName();
		String Key = KeyOper.getKey(1, fileName);
		String random = r3 + r1.substring(r1.length() - 4, r1.length());
		random = random + r2.substring(r2.length() - 4, r2.length());
		WalletAlg wa = new WalletAlg();

		Log.i("random+++:", random);
		return wa.DesEnData(Key, random, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");
	}

	/**
	 * Uses the same session key as VaildMac1Ex for the same r3, r1 and r2, but returns the full
	 * MAC instead of 8 characters, and does not check the key with Judge first.
	 */
	public static String getMac2Ex(String r3, String r1, String r2, String data) {
		String Key = getSessionKey(r3, r1, r2);
		WalletAlg wa = new WalletAlg();
		Log.i("smoney+++", data);
		return wa.Mac(Key, data, MAC_TYPE.ALG1, "", PADDING.ALLPADDING);

	}

	/**
	 * Computes a TAC from key R5 (Keyid 0) of the default card file; filesname is not read. The
	 * key needs at least 32 characters: its two 16-character halves go through TransUtil.xor, and
	 * the 16-character result is the MAC key.
	 */
	public static String getTacEx(String filesname, String random, String data, String mac1, String blance,
			String actulblance, String trade) {
		String fileName = CloudCardUtils.getInstance().getDefaultFileName();
		String Key = KeyOper.getKey(0, fileName);
		if (!TransUtil.Judge(Key))
			return "";
		String tempkey = Key.substring(0, 16);
		String tempKey2 = Key.substring(16, 16 + 16);
		tempkey = TransUtil.xor(tempkey, tempKey2);
		String salt = "01";
		// The TAC input is data, "01", mac1, blance, actulblance and trade joined in that order.
		data = data + salt + mac1 + blance + actulblance + trade;
		WalletAlg wa = new WalletAlg();
		return wa.Mac(tempkey, data, MAC_TYPE.ALG1, "", PADDING.ALLPADDING);
	}

	/**
	 * Parses hex as Data JSON and decrypts R9 with the money key, then passes it through
	 * WalletAlg.CheckMoney; unparsable JSON gives "".
	 */
	public static String getBalance(String hex) {
		Data data = strtodata(hex);
		if (data == null) {
			Log.e("error", "get conf error!");
			return "";
		}
		String income = "01";
		income = income + data.getR1();
		income = income + data.getR2();
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_MENOY_KEY_E;
		WalletAlg walg = new WalletAlg();
		Log.i("r9", data.getR9());
		String sout = walg.DeData(pke, en, data.getR9());
		sout = walg.CheckMoney(sout);
		return sout;
	}

	/**
	 * Loads ContextUtil.getUserId_2() + filename + ".hce" and decrypts R5 when Keyid is 0 or R6
	 * for any other value. Any exception, an empty read or a parse failure yields "", which
	 * callers test with TransUtil.Judge.
	 */
	private static String getKey(int Keyid, String filename) {
		try {
			Context context = ContextUtil.getContextObject();
			ContextUtil.getInstance();
			String file = FilesUtil.readFiles(context, ContextUtil.getUserId_2() + filename + ".hce");
			if (!TransUtil.Judge(file))
				return "";
			Data data = strtodata(file);
			if (data == null) {
				Log.e("error", "get conf error!");
				return "";
			}
			String income = "01";
			income = income + data.getR1();
			income = income + data.getR2();
			income = income + PhoneUtil.getIdentifier();
			ProtectKeyEntity pke = new ProtectKeyEntity(income);
			SessionKeyEnum en = SessionKeyEnum.SESSION_KEY_KEY_E;
			WalletAlg walg = new WalletAlg();
			String enkey = Keyid == 0 ? data.getR5() : data.getR6();
			return walg.DeData(pke, en, enkey);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Decrypts the R8 field with the data key; unparsable JSON gives "".
	 */
	public static String getCardNo(String hex) {
		Data data = strtodata(hex);
		if (data == null) {
			Log.e("error", "get conf error!");
			return "";
		}
		String income = "01";
		income = income + data.getR1();
		income = income + data.getR2();
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		Log.i("r8", data.getR8());
		return walg.DeData(pke, en, data.getR8());
	}

	/**
	 * Same as getCardNo but decrypts R3.
	 */
	public static String getFile15(String hex) {
		Data data = strtodata(hex);
		if (data == null) {
			Log.e("error", "get conf error!");
			return "";
		}
		String income = "01";
		income = income + data.getR1();
		income = income + data.getR2();
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		Log.i("r3", data.getR3());
		return walg.DeData(pke, en, data.getR3());
	}

	/**
	 * Same as getCardNo but decrypts R4.
	 */
	public static String getFile17(String hex) {
		Data data = strtodata(hex);
		if (data == null) {
			Log.e("error", "get conf error!");
			return "";
		}
		String income = "01";
		income = income + data.getR1();
		income = income + data.getR2();
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		Log.i("r4", data.getR4());
		return walg.DeData(pke, en, data.getR4());
	}

	/**
	 * Callers treat a null result as unparsable JSON.
	 */
	private static Data strtodata(String hex) {
		JsonUtil<Data> json = new JsonUtil<Data>();
		return json.toObject(hex, Data.class);
	}

	private static String datatostr(Data data) {
		JsonUtil<Data> json = new JsonUtil<Data>();
		return json.toString(data);
	}

	/**
	 * Turns a JSON array into a Data list.
	 */
	private static List<Data> strtodatas(String hex) {
		JsonUtil<Data> json = new JsonUtil<Data>();

		return json.fromJsonList(hex, Data.class);
	}

	private static String datastostr(List<Data> data) {
		JsonUtil<Data> json = new JsonUtil<Data>();
		return json.toString(data);
	}

	/**
	 * Same check as VaildMac1Ex, but the key comes from the given Data rather than from a file,
	 * and no Judge check is done on it.
	 */
	public static boolean VaildMac1(Data d, String random, String r1, String r2, String smoney, String mac1) {
		String Key = getSessionKey(d);
		String salt = "09";
		String data = random + salt + r1 + r2 + smoney;
		WalletAlg wa = new WalletAlg();
		Log.i("data", data);
		String mac = wa.Mac(Key, data, MAC_TYPE.ALG1, "", PADDING.ALLPADDING);
		Log.i("mac", mac);
		if (mac.substring(0, 8).equals(mac1))
			return true;
		return false;
	}

	/**
	 * Unlike the file-based path, the protecting entity is built from R1 to R4 plus the device
	 * identifier, and R5 is decrypted to give the session key.
	 */
	protected static String getSessionKey(Data d) {
		String income = PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(d.getR1(), d.getR2(), d.getR3(), d.getR4(), income);// 01交易算法类型
		SessionKeyEnum en = SessionKeyEnum.SESSION_KEY_KEY_E;
		WalletAlg walg = new WalletAlg();
		return walg.DeData(pke, en, d.getR5());
	}

	public static String getMac2(Data d, String data) {
		String Key = getSessionKey(d);
		WalletAlg wa = new WalletAlg();
		return wa.Mac(Key, data, MAC_TYPE.ALG1, "", PADDING.ALLPADDING);

	}

	/**
	 * TAC over the same field layout as getTacEx, but keyed by the decrypted R6 as is, with no xor
	 * of halves.
	 */
	public static String getTac(Data d, String data, String mac1, String blance, String actulblance, String trade) {
		String tacKey = getTacKey(d);
		String salt = "01";
		data = data + salt + mac1 + blance + actulblance + trade;
		WalletAlg wa = new WalletAlg();
		return wa.Mac(tacKey, data, MAC_TYPE.ALG1, "", PADDING.ALLPADDING);
	}

	/**
	 * Decrypts R6 under the same five-part entity as getSessionKey(Data).
	 */
	private static String getTacKey(Data d) {
		String income = PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(d.getR1(), d.getR2(), d.getR3(), d.getR4(), income);// 01交易算法获取，
		SessionKeyEnum en = SessionKeyEnum.SESSION_KEY_KEY_E;
		WalletAlg walg = new WalletAlg();
		return walg.DeData(pke, en, d.getR6());

	}

	/**
	 * Returns "" when reading throws, so callers see a failed read and an empty file the same way.
	 */
	protected static String readFile(String userid) {
		String str = "";
		try {
			str = FilesUtil.readFiles(ContextUtil.getContextObject(), userid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns false instead of throwing on write failure.
	 */
	protected static boolean writeFile(String userid, String data) {
		try {
			FilesUtil.writeFiles(ContextUtil.getContextObject(), userid, data);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Decrypts j's R4 with the data key derived from j's own R1 and R2.
	 */
	public static String deData(Data j) {
		String income = "01";
		income = income + j.getR1();
		income = income + j.getR2();
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		Log.i("r4 : ", j.getR4());
		String sout = walg.DeData(pke, en, j.getR4());

		return sout;
	}

	/**
	 * Like deData(Data) but decrypts the given text, still keyed by j's R1 and R2.
	 */
	public static String deData(Data j, String r4) {
		String income = "01";
		income = income + j.getR1();
		income = income + j.getR2();
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		String sout = walg.DeData(pke, en, r4);

		return sout;
	}

	/**
	 * Keyed by explicit r1 and r2 rather than stored fields, which allows decrypting under values
	 * not yet saved.
	 */
	public static String deData(String r1, String r2, String r4) {
		String income = "01";
		income = income + r1;
		income = income + r2;
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		String sout = walg.DeData(pke, en, r4);

		return sout;
	}

	/**
	 * Inverse of deData(Data, String): encrypts r4 with the data key from j's R1 and R2.
	 */
	public static String enData(Data j, String r4) {
		String income = "01";
		income = income + j.getR1();
		income = income + j.getR2();
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		String sout = walg.EnData(pke, en, r4);

		return sout;
	}

	/**
	 * Same as enData but with the money key; used to store R9.
	 */
	public static String enMoney(Data j, String r4) {
		String income = "01";
		income = income + j.getR1();
		income = income + j.getR2();
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_MENOY_KEY_E;
		WalletAlg walg = new WalletAlg();
		String sout = walg.EnData(pke, en, r4);

		return sout;
	}

	public static String enData(String r1, String r2, String r4) {
		String income = "01";
		income = income + r1;
		income = income + r2;
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		String sout = walg.EnData(pke, en, r4);

		return sout;
	}

	/**
	 * Takes one entry from the encrypted list in R4: decrypts it, parses a JSON array, removes the
	 * first entry, re-encrypts the rest and rewrites the file before returning the removed entry,
	 * so the next call gets the next one. The list must be non-empty, as get(0) throws otherwise.
	 */
	public static Data getData(String userid) {
		String file = readFile(userid + ".hce");
		if (!TransUtil.Judge(file))
			return null;
		Data data = strtodata(file);
		if (data == null)
			return null;
		file = deData(data);
		if (!TransUtil.Judge(file))
			return null;
		Gson gson = new Gson();
		List<Data> ls = gson.fromJson(file, new TypeToken<List<Data>>() {
		}.getType());
		if (ls == null)
			return null;
		Log.i("data size", Integer.toString(ls.size()));
		Data d = ls.get(0);
		ls.remove(0);

		String r4 = datastostr(ls);
		if (!TransUtil.Judge(r4))
			return null;
		r4 = enData(data, r4);
		Log.i("de R4 ", r4);
		data.setR4(r4);
		String da = datatostr(data);
		if (!writeFile(userid + ".hce", da)) {
			Log.e("writeFile error", " data : " + da);
			Log.e("writeFile error", " userid : " + userid);
			return null;
		}

		return d;
	}

	/**
	 * Re-keys R3 and R4 from the stored R1/R2 to new r1/r2. Both are decrypted before setR1 and
	 * setR2 run, because deData derives its key from the values still in data.
	 */
	public static boolean transEn(String r1, String r2, String userid) {
		String file = readFile(userid + ".hce");
		if (!TransUtil.Judge(file))
			return false;
		Data data = strtodata(file);
		if (data == null)
			return false;
		String r3 = deData(data, data.getR3());
		String r4 = deData(data, data.getR4());
		// Continues unless both decrypted values fail Judge.
		if (!TransUtil.Judge(r3) && !TransUtil.Judge(r4))
			return false;
		String income = "01";
		income = income + r1;
		income = income + r2;
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_DATA_KEY_E;
		WalletAlg walg = new WalletAlg();
		r3 = walg.EnData(pke, en, r3);
		r4 = walg.EnData(pke, en, r4);
		if (!TransUtil.Judge(r3) && !TransUtil.Judge(r4))
			return false;
		// The new R1/R2 are saved together with R3/R4 encrypted under them, so a later read
		// derives the matching key.
		data.setR1(r1);
		data.setR2(r2);
		data.setR3(r3);
		data.setR4(r4);
		file = datatostr(data);
		if (!TransUtil.Judge(file))
			return false;
		return writeFile(userid + ".hce", file);

	}

	/**
	 * Decrypts r6 and r9 with the money key from the given r1 and r2, then stores r6 plus the
	 * saved balance in R3 and r9 in R4, both encrypted with the data key from the stored R1 and
	 * R2.
	 */
	public static boolean transEn(String r1, String r2, String userid, String r6, String r9) {
		String income = "01";
		income = income + r1;
		income = income + r2;
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_MENOY_KEY_E;
		WalletAlg walg = new WalletAlg();
		r6 = walg.DeData(pke, en, r6);
		r9 = walg.DeData(pke, en, r9);

		if (!TransUtil.Judge(r9) && !TransUtil.Judge(r6))
			return false;
		String file = readFile(userid + ".hce");
		if (!TransUtil.Judge(file))
			return false;
		Data data = strtodata(file);
		if (data == null)
			return false;
		data.setR3(enData(data, addMoney(r6, data)));
		data.setR4(enData(data, r9));

		file = datatostr(data);
		if (!TransUtil.Judge(file))
			return false;

		return writeFile(userid + ".hce", file);
	}

	/**
	 * Returns money plus the balance decrypted from j's R9, formatted by StoreMoney. Both are hex
	 * strings: if CheckMoney gives "00000064" and "000003E8", stripping zeros leaves "64" and
	 * "3E8", which parse to 100 and 1000, and StoreMoney(1100) is returned.
	 */
	private static String addMoney(String money, Data j) {

		ProtectKeyEntity pke = new ProtectKeyEntity(1, j.getR1(), j.getR2(), PhoneUtil.getIdentifier());
		Log.i("j.getR1", j.getR1());
		Log.i("j.getR2", j.getR2());
		SessionKeyEnum en = SessionKeyEnum.SESSION_MENOY_KEY_E;
		WalletAlg walg = new WalletAlg();
		Log.i("r9", j.getR9());
		money = walg.CheckMoney(money);
		Log.i("money", money);
		String sMoneySum = walg.DeData(pke, en, j.getR9());
		Log.i("sMoneySum", "null" + sMoneySum);
		sMoneySum = walg.CheckMoney(sMoneySum);
		Log.i("m", sMoneySum + "");
		// An all-zero amount becomes empty after stripping, and Integer.parseInt("") throws, so
		// "0" is used instead.
		sMoneySum = sMoneySum.replaceAll("^(0+)", "");
		sMoneySum = TextUtils.isEmpty(sMoneySum) ? "0" : sMoneySum;
		money = money.replaceAll("^(0+)", "");
		money = TextUtils.isEmpty(money) ? "0" : money;
		// parseInt with radix 16 throws NumberFormatException for values above 7FFFFFFF, and the
		// sum is plain int addition.
		int r6i = Integer.parseInt(money, 16);
		int mi = Integer.parseInt(sMoneySum, 16);
		r6i += mi;
		sMoneySum = walg.StoreMoney(r6i);
		return sMoneySum;
	}

	/**
	 * Subtracts money from the decrypted R9 balance and rewrites the file with the new balance
	 * encrypted by enMoney. No lower bound is applied, so a larger money gives StoreMoney a
	 * negative int.
	 */
	public static boolean minusMoney(int money, String userid) {
		String file = readFile(userid + ".hce");
		if (!TransUtil.Judge(file))
			return false;
		Data j = strtodata(file);
		if (j == null)
			return false;
		// Uses the four-argument ProtectKeyEntity form, as addMoney does, to decrypt R9.
		ProtectKeyEntity pke = new ProtectKeyEntity(1, j.getR1(), j.getR2(), PhoneUtil.getIdentifier());
		Log.i("j.getR1", j.getR1());
		Log.i("j.getR2", j.getR2());
		SessionKeyEnum en = SessionKeyEnum.SESSION_MENOY_KEY_E;
		WalletAlg walg = new WalletAlg();

		String sMoneySum = walg.DeData(pke, en, j.getR9());
		Log.i("sMoneySum", "null" + sMoneySum);
		sMoneySum = walg.CheckMoney(sMoneySum);
		Log.i("m", sMoneySum + "");
		sMoneySum = sMoneySum.replaceAll("^(0+)", "");
		sMoneySum = TextUtils.isEmpty(sMoneySum) ? "0" : sMoneySum;

		int r6i = Integer.parseInt(sMoneySum, 16);

		r6i -= money;
		sMoneySum = walg.StoreMoney(r6i);
		j.setR9(enMoney(j, sMoneySum));
		file = datatostr(j);
		if (!TransUtil.Judge(file))
			return false;
		return writeFile(userid + ".hce", file);
	}

	/**
	 * Top-up: decrypts r9 with the money key from the given r1 and r2, adds it to the stored
	 * balance through addMoney, and re-encrypts R9 under the stored R1 and R2.
	 */
	public static boolean transEn(String r1, String r2, String userid, String r9) {
		String income = "01";
		income = income + r1;
		income = income + r2;
		income = income + PhoneUtil.getIdentifier();
		ProtectKeyEntity pke = new ProtectKeyEntity(income);
		SessionKeyEnum en = SessionKeyEnum.SESSION_MENOY_KEY_E;
		WalletAlg walg = new WalletAlg();
		r9 = walg.DeData(pke, en, r9);
		if (!TransUtil.Judge(r9))
			return false;
		String file = readFile(userid + ".hce");
		if (!TransUtil.Judge(file))
			return false;
		Data data = strtodata(file);
		if (data == null)
			return false;
		String sMoneySum = addMoney(r9, data);
		Log.i("keyOper money", sMoneySum);
		data.setR9(enMoney(data, sMoneySum));
		file = datatostr(data);
		if (!TransUtil.Judge(file))
			return false;

		return writeFile(userid + ".hce", file);
	}

	/**
	 * Parses s as a CardStruct and returns the toString of the record picked by b; 0x1E gives the
	 * last element of the record list. Parse failure, a null record, an empty list or an unknown b
	 * each yield "".
	 */
	public static String readRecord(byte b, String s) {
		JsonUtil<CardStruct> jsonUtil = new JsonUtil<>();
		CardStruct vaildCardStruct = jsonUtil.toObject(s, CardStruct.class);
		if (vaildCardStruct == null)
			return "";
		switch (b) {
		case 0x01:
			if (vaildCardStruct.getRend() == null)
				return "";
			return vaildCardStruct.getRend().toString();

		case 0x02:
			if (vaildCardStruct.getRecord2702() == null)
				return "";
			return vaildCardStruct.getRecord2702().toString();

		case 0x03:
			if (vaildCardStruct.getBus() == null)
				return "";
			return vaildCardStruct.getBus().toString();

		case 0x04:
			if (vaildCardStruct.getFav() == null)
				return "";
			return vaildCardStruct.getFav().toString();

		case 0x05:
			if (vaildCardStruct.getCustom1() == null)
				return "";
			return vaildCardStruct.getCustom1().toString();

		case 0x06:
			if (vaildCardStruct.getCustom2() == null)
				return "";
			return vaildCardStruct.getCustom2().toString();

		case 0x1E: {
			List<File1E> ls = vaildCardStruct.getRecord();
			if (ls == null)
				return "";
			if (ls != null && ls.isEmpty())
				return "";
			return ls.get(ls.size() - 1).toString();

		}
		default:
			break;
		}
		return "";
	}

	/**
	 * Loads userid + ".re", or starts a new CardStruct when that read is empty, and applies re to
	 * the record picked by b. 0x00 appends a new File1E. 0x01 and 0x02 ignore the update result,
	 * while 0x03 to 0x06 return false when update does. An unknown b changes nothing but still
	 * rewrites the file.
	 */
	public static boolean update(byte b, String re, String userid) {

		String str = FilesUtil.readFiles(ContextUtil.getContextObject(), userid + ".re");
		CardStruct vaildCardStruct = null;

		JsonUtil<CardStruct> jsonUtil = new JsonUtil<>();
		if (!TextUtils.isEmpty(str)) {

			vaildCardStruct = jsonUtil.toObject(str, CardStruct.class);
			// A non-empty file that does not parse fails the whole update rather than being
			// replaced.
			if (vaildCardStruct == null)
				return false;
		} else
			vaildCardStruct = new CardStruct();
		switch (b) {
		case 0x00:
			File1E recordEntity = new File1E();
			recordEntity.update(re);
			vaildCardStruct.addRecord(recordEntity);
			break;
		case 0x01:
			if (vaildCardStruct.getRend() == null)
				return false;
			vaildCardStruct.getRend().update(re);
			break;

		case 0x02:
			if (vaildCardStruct.getRecord2702() == null)
				return false;
			vaildCardStruct.getRecord2702().update(re);
			break;

		case 0x03:
			if (vaildCardStruct.getBus() == null)
				return false;
			if (!vaildCardStruct.getBus().update(re))
				return false;
			break;

		case 0x04:
			if (vaildCardStruct.getFav() == null)
				return false;
			if (!vaildCardStruct.getFav().update(re))
				return false;
			break;

		case 0x05:
			if (vaildCardStruct.getCustom1() == null)
				return false;
			if (!vaildCardStruct.getCustom1().update(re, "2705"))
				return false;
			break;

		case 0x06:
			if (vaildCardStruct.getCustom2() == null)
				return false;
			if (!vaildCardStruct.getCustom2().update(re, "2706"))
				return false;
			break;

		default:
			break;
		}
		// The struct is written to ContextUtil.getUserId_2() + ".re" rather than the userid
		// argument used for the read.
		jsonUtil = new JsonUtil<>();
		String s = jsonUtil.toString(vaildCardStruct);
		try {
			FilesUtil.writeFiles(ContextUtil.getContextObject(), ContextUtil.getUserId_2() + ".re", s);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

}// end KeyOper
