/*
 * Collects device and app information and a few device actions. getIdentifier picks a source ID in
 * priority order: the OAID field, then ContextUtil's user ID, then a saved fake IMEI, and finally
 * a newly generated one that is saved. It keeps only letters and digits, hashes the result to
 * lowercase hex MD5, and stores it under "oaid". Other helpers report NFC support, OS and app
 * versions, and the current process name, set window brightness and open the dialer. Most of them
 * read the context from ContextUtil.
 */
package com.draledor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.SPUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class PhoneUtil {
	/**
	 * Set from outside this class. When it is not empty it takes priority over every other
	 * identifier source.
	 */
	public static String OAID;
	public static boolean SUPPORT_OAID = false;
    public static final String LETTER_NUMBER_REG = "[A-Za-z0-9]";//只能是字母和数字
    private static final int IMEI_MAX_LEN = 32;

    public static String getIdentifier() {
        // filterByReg never returns null, so md5 always receives a string. An ID made only of
        // symbols reaches it as "".
        String identifier = filterByReg(identifierOrigin(ContextUtil.getContext()), LETTER_NUMBER_REG);
        identifier = md5(identifier);
        SPUtil.getInstance(ContextUtil.getContext()).put("oaid", identifier);
        return identifier;
    }

    private static String identifierOrigin(Context context) {
        if (!TextUtils.isEmpty(OAID)) {
            return OAID;
        }
        String imei = ContextUtil.getUserId_2();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // Reuses an IMEI generated on an earlier run, so the identifier stays the same across
        // launches once one is saved.
        String saveImei = SpUtils.getInstance().getString("userID","imei","");
        if (!TextUtils.isEmpty(saveImei)) {
            return saveImei;
        }
        saveImei = getRandomIMEI();
        SpUtils.getInstance().save("userID","imei",saveImei);
        return saveImei;
    }

    public static String filterByReg(String fiterWords, String reg) {
        if (TextUtils.isEmpty(fiterWords)) {
            return "";
        }
        StringBuilder targetBuilder = new StringBuilder();
        for (int i = 0; i < fiterWords.length(); i++) {
            // Each character is tested alone against the pattern, so "86-12 ab" becomes "8612ab".
            // The pattern is compiled again for every character.
            CharSequence temp = fiterWords.subSequence(i, i + 1);
            if (matchReg(temp, reg)) {
                targetBuilder.append(temp);
            }
        }
        return targetBuilder.toString();
    }

    public static boolean matchReg(CharSequence source, String reg) {
        Pattern p = Pattern.compile(reg);
        // find() succeeds if the pattern matches anywhere in the source, which for a single
        // character means the whole character.
        return p.matcher(source).find();
    }

    private static String md5(String base) {
        String des = base;
        if (TextUtils.isEmpty(base)) {
            base = "";
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(base.getBytes());
            des = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the raw ID is used instead, cut to at most 32 characters.
            if (base.length() > IMEI_MAX_LEN) {
                base = base.substring(0, IMEI_MAX_LEN);
            }
            des = base;
        }
        return des;
    }


    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            String hex = Integer.toHexString(0xFF & aByte);
            // Integer.toHexString drops leading zeros, so 0x0A gives "a". Padding it to "0a" keeps
            // every byte at two characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    private static String getRandomIMEI() {
        String strIMEI = "";
        // Each part is a random number from 1000000 to 9999999, always seven digits, so the joined
        // body is always 14 digits.
        strIMEI += (1000000 + (new Random().nextInt(9000000)))
                + ""
                + (1000000 + (new Random().nextInt(9000000)));

        /**
         * 计算最后一位校验位
         */
        char[] cAux = strIMEI.toCharArray();
        int n;
        int iSum = 0;
        for (n = 0; n < cAux.length; ++n) {
            int digit = Integer.parseInt(cAux[n] + "");
            // Digits at even positions count as they are. Odd positions are doubled and their
            // digits summed, so 6 gives 12, which counts as 1+2=3.
            if (n % 2 == 0) {
                iSum += digit;
            } else {
                int mulDigit = digit * 2;
                iSum += (mulDigit / 10) + (mulDigit % 10);
            }
        }
        // For body "10000001000000" the sum is 1 plus the doubled 1 at position 7, which is 2,
        // giving 3. The check digit is 10-3=7, so the result is "100000010000007".
        iSum = iSum % 10;
        /**
         * if iSum != 0 then check Digit = 10 - iSum
         */
        return strIMEI + (iSum == 0 ? 0 : (10 - iSum));
    }

	/**
	 * @return 是否支持NFC功能
	 */
	public static boolean hasNfc() {
		boolean result = false;
		Context context = ContextUtil.getContext();
		NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
		NfcAdapter adapter = manager.getDefaultAdapter();
		// True whenever the device has an NFC adapter, even if NFC is switched off.
		if (adapter != null) {
			result = true;
		}
		LogUtils.logi("PhoneUtil:hasNfc","hasNfc: " + result);
		return result;
    }

	/**
	 * @return android版本
	 */
	public static String getAndroidVerision() {
		String version = Build.VERSION.RELEASE;
		LogUtils.logi("PhoneUtil:androidVerision","version: " + version+"version1: " + Build.VERSION.SDK_INT+"version2: " + Build.VERSION_CODES.KITKAT);

		return version;
	}

	public static boolean  bigThanKitkat(){

		// True on API level 19 (KitKat) or newer.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

			return true;}
		else{
			return false;
		}


	}

	public static String getVersionName() {
		String versionName="";
		try
		{
			PackageManager packageManager =  ContextUtil.getContext().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo( ContextUtil.getContext().getPackageName(),0);
			versionName = packInfo.versionName;
			LogUtils.logi("PhoneUtil::getVersionName","VersionName: " + versionName);
			return versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Stays "" if the package lookup throws.
		return versionName;
	}
	public static String getPhoneInfo(){

        StringBuffer sb = new StringBuffer();
		try {
			PackageManager packageManager =  ContextUtil.getContext().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo( ContextUtil.getContext().getPackageName(),0);
			sb.append( packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}

		// The parts are joined with no separators: version name, brand, model, then OS release.
		sb.append(Build.BRAND);
        sb.append(Build.MODEL);
        sb.append(Build.VERSION.RELEASE);
		return sb.toString();
    }

	public static String getProcessName(Context cxt) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List runningApps = am.getRunningAppProcesses();
		Iterator procIterator = runningApps.iterator();
		while(procIterator.hasNext())
		{
			ActivityManager.RunningAppProcessInfo procInfo = (ActivityManager.RunningAppProcessInfo)(procIterator.next());
			try
			{
				// Matches the running process list against this process's pid. Returns null when
				// no entry matches.
				if(procInfo.pid == pid)
				{
					return procInfo.processName;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void setLight(Activity activity, int brightness)
	{
		WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
		// Maps 0–255 onto the window's 0–1 brightness scale, so 128 gives about 0.502. The value
		// applies only to this activity's window.
		lp1.screenBrightness = Integer.valueOf(brightness) * (1f / 255f);
		activity.getWindow().setAttributes(lp1);
	}

	/**
	 * 拨号
	 * @param phoneNum
	 */
	public static void diallPhone(Context context, String phoneNum){
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent intent = new Intent( Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		context.startActivity(intent);
	}
}
