/*
 * Static helpers for an Android client: string and format checks, screen-unit conversion, network
 * and lock-screen queries, and handling of encrypted server traffic and device identity. Outgoing
 * text goes through encryption, which wraps CipherUtil output, two random divisors and a MAC in
 * JSON. Incoming text goes through decryption, which checks the MAC, decrypts and Base64-decodes
 * it; checkData and judgeDate map transport error markers to toasts first. Device identity comes
 * from getImei's fallback chain or from createFingerprint's MD5 of build properties. The public
 * static fields are shared mutable state, and flag gates every printLog call.
 */
package com.dalsanex.zunyi.cpf.httputils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.prineno.common.CipherUtil;
import com.prineno.tsm.fw.common.util.Base64;
import com.draledor.util.PhoneUtil;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.GetSystemInfoUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 工具类
 */

public class Utils {

    public static String ip;

    public static String CITY = "贵州";//市名
    public static String IN_CODE = "0000";

    public static int BANK_NUM = 0;

    /**
     * Read only by printLogInfo and printLogDebug, so it decides whether the divisor, ciphertext
     * and decrypted-data traces in encryption and decryption reach logcat.
     */
    public static boolean flag = false;//是否打印日志 true打印

    /**
     * Evaluated once when the class is first loaded; later changes to the value ContextUtil
     * returns do not update this field.
     */
    public static String USERNAME = ContextUtil.getUserId_2();

    /****
     * 用于判断对象是否为null,若不为null返回true,如果为null返回false
     *
     * @param str
     * @return true nnull false null
     */
    public static boolean noNull(String str) {
        // Whitespace-only input such as "  " counts as a value here, while IsNull also calls it
        // null, so the two methods are not exact opposites.
        if (str != null && str.length() > 0 && !str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean IsNull(String str) {
        if (str == null || str.equals("null")
                || str.equals("")) {
            return true;
        }
        // Reached only for non-empty strings other than "null"; trimming makes "   " count as
        // null.
        if (str.trim().length() > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * data must be non-null because length() is called first, and it is logged unconditionally
     * rather than through flag. Only the exact marker strings fail; any other text, including a
     * real response, returns true.
     */
    public static boolean judgeDate(String data, Context context) {
        Log.i("http---返回数据：", data);
        if (data.length() <= 0) {
            Toast.makeText(context, "连接服务器失败！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (data.equals("error")) {
            Toast.makeText(context, "连接服务器错误！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (data.equals("serverTimeOut")) {
            Toast.makeText(context, "服务器超时！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (data.equals("postError")) {
            Toast.makeText(context, "请求错误！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (data.equals("serverError")) {
            Toast.makeText(context, "服务器响应错误！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 301px at density
        // 2.0 gives 150.5 + 0.5 = 151, while 300px gives 150.5 and truncates to 150.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 判断应用是否安装
     *
     * @param context
     * @param pkgname
     * @return
     */
    public static boolean isPkgInstalled(Context context, String pkgname) {
        // A missing package surfaces as NameNotFoundException rather than a null info, so the
        // catch is the normal not-installed path.
        if (pkgname == null || "".equals(pkgname))
            return false;
        try {
            ApplicationInfo info = null;
            info = context.getPackageManager().getApplicationInfo(pkgname, 0);
            if (info == null)
                return false;
            else
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 验证电话号码
    public static boolean isMobileNO(String mobiles) {

        if (TextUtils.isEmpty(mobiles))
            return false;
        // Requires exactly 11 digits with a leading 1, anchored at both ends; for example
        // "13800000000" matches, while a 12-digit number or a "+86" prefix does not.
        Pattern p = Pattern.compile("^1[3|4|5|6|7|8|9]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();

    }

    public static boolean isScreenLocked(Context c) {
        android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    //dp2px(px2dp)使用与初始化自定义view的参数使用
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources;
        // A null context still yields metrics by falling back to the system-wide Resources.
        if (null == context) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        return resources.getDisplayMetrics();
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            // Returns true at the first network in CONNECTED state; a null or empty array, or no
            // connected entry, ends at the final false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each nextInt(9) call appends one digit, so the result has exactly msgLength characters; zero
     * or a negative length gives an empty string. encryption calls it for its 8-digit divisors.
     */
    public static String GetRan(int msgLength) {
        String msg = "";
        SecureRandom rand = new SecureRandom();
        for (int i = 0; i < msgLength; i++) {
            msg += rand.nextInt(9);
        }
        return msg;
    }

    public static Bitmap getbitMap(String strFileName) {
        File file = new File(strFileName);
        // Null means the file is absent; decodeFile can also return null for a file it cannot
        // decode.
        if (file.exists()) {
            return BitmapFactory.decodeFile(strFileName);
        } else {
            return null;
        }
    }

    public static int dpToPx(Resources resources, int dp) {
        float d = resources.getDisplayMetrics().density;
        // Truncates instead of rounding as px2dip does: 3dp at density 1.5 gives 4.5, returned as
        // 4.
        return (int)(dp * d);
    }


    /*************** 解密 **************/
    public static String decryption(String result) throws JSONException {

        printLogDebug("decryption ===== data---------- ! ",
                result);
        String uJSONData = "";

        // A result that is not JSON, or lacks any of the four keys read below, throws
        // JSONException to the caller; checkData turns that into a toast and "false".
        JSONObject jsonObject = new JSONObject(result);

        String deDivisor1 = jsonObject.getString("deDivisor1");
        printLogInfo("decryption ===== deDivisor1 :", deDivisor1);
        String deDivisor2 = jsonObject.getString("deDivisor2");
        printLogInfo("decryption ===== deDivisor2 :", deDivisor2);
        String sEnData = jsonObject.getString("enData");
        printLogInfo("decryption ===== enData :", sEnData);
        String mac = jsonObject.getString("mac");

        // The MAC is checked over deDivisor1 + deDivisor2 + enData in that order, matching how
        // encryption builds it. A mismatch returns the "mac_error" sentinel instead of throwing,
        // so callers must compare the returned string.
        if (!CipherUtil.CheckMac(deDivisor1, deDivisor2,
                deDivisor1 + deDivisor2 + sEnData, "", mac)) {
            printLogDebug("decryption ===== mac ver check error ! ",
                    mac);
            return "mac_error";
        }
        String sData = CipherUtil.DeData(deDivisor1, deDivisor2, sEnData);

        //去掉BASE64
        try {
            // The decrypted payload is Base64 text; its decoded bytes are read as UTF-8. The
            // encoding exception path returns null, which checkData treats as bad data.
            uJSONData = new String(Base64.decode(sData), "UTF-8");
            printLogInfo("decryption =====解密后 deData :", uJSONData);
        } catch (UnsupportedEncodingException e) {
            uJSONData = null;
            printLogDebug("decryption ==== The error msg : ",
                    e.getMessage());
        }
        return uJSONData;
    }

    /*******************
     * 加密
     *****************************/
    public static String encryption(String encData) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String sData = encData;

        // Fresh divisors per call travel inside the JSON, so decryption needs no shared state
        // beyond what CipherUtil uses.
        String sDeDivisor1 = GetRan(8);
        printLogInfo("encryption ===== deDivisor1 :", sDeDivisor1);

        String sDeDivisor2 = GetRan(8);
        printLogInfo("encryption ===== deDivisor2 :", sDeDivisor2);

        String sEnData = CipherUtil.EnData(sDeDivisor1, sDeDivisor2, sData);
        printLogInfo("encryption ===== sEnData :", sEnData);

        // The MAC input concatenation must stay identical to the one decryption verifies, or every
        // message fails with "mac_error".
        String sMac = CipherUtil.CipherMac(sDeDivisor1, sDeDivisor2,
                sDeDivisor1 + sDeDivisor2 + sEnData, "");
        printLogInfo("encryption ===== Mac :", sMac);

        // These key names are exactly the ones decryption reads back.
        jsonObject.put("deDivisor1", sDeDivisor1);
        jsonObject.put("deDivisor2", sDeDivisor2);
        jsonObject.put("mac", sMac);
        jsonObject.put("enData", sEnData);

        return jsonObject.toString();
    }

    /*************************添加日志打印***************************************/
    public static void printLogInfo(String tag, String msg) {
        if (flag)
            Log.i(tag, msg);

    }

    public static void printLogDebug(String tag, String msg) {
        if (flag)
            Log.d(tag, msg);

    }

    /*************************
     * 检查http返回数据
     *****************************************/
    public static String checkData(String result, Context context) {
        // The result is the text "false" or "success", not a boolean. Only data that passes the MAC
        // check and is non-empty after decryption gives "success".
        if (result.equals("error_connection")) {
            Toast.makeText(context, "连接服务器失败！",
                    Toast.LENGTH_SHORT).show();
            return "false";
        } else if (result.equals("out_time")) {
            Toast.makeText(context, "连接超时！", Toast.LENGTH_SHORT).show();
            return "false";
        } else if (result.equals("error_io")) {
            Toast.makeText(context, "获取数据出错！", Toast.LENGTH_SHORT).show();
            return "false";
        } else if (result.equals("certificate_ex")) {
            Toast.makeText(context, "安全证书异常！", Toast.LENGTH_SHORT).show();
            return "false";
        } else {
            // Any text other than the four markers is treated as an encrypted envelope. The
            // decrypted text is discarded; only the status string is returned, so callers that
            // need the payload must call decryption themselves.
            String data = result;
            try {
                data = decryption(data);
            } catch (JSONException e) {
                Toast.makeText(context, "数据解密异常！",
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return "false";
            }

            if (data != null && data.length() > 0 && !data.equals("mac_error")) {
                return "success";
            } else {
                Toast.makeText(context, "数据异常！", Toast.LENGTH_SHORT)
                        .show();
                return "false";
            }
        }
    }

    // 判断一个字符串是否为数字
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // With "*" and matches(), an empty string returns true; signs, spaces and decimal points
        // such as "-1" or "1.5" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 验证邮箱
     *
     * @param strEmail String
     * @return boolean
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 获取手机IMEI信息
     *
     * @return
     */
    public static String getImei(Context context) {
        //1、先尝试从系统获取imei，长度大于8才使用；
        String imei8 = getSystemImei(context);
        // The empty branch deliberately falls through: only a system value longer than 8
        // characters is returned directly.
        if (TextUtils.isEmpty(imei8) || imei8.length() <= 8){

        }else {
            return imei8;
        }


        //2、如果上面没有成功，就使用用户标识，再不行就获取sp中保存的imei。（说明之前已经产生过了）
        String uuid2 = ContextUtil.getUserId_2();
        if (!TextUtils.isEmpty(uuid2)){
            return uuid2;
        }

        String imei_sp = SpUtils.getInstance().getString("IMEI", "imei", "");
        if (!TextUtils.isEmpty(imei_sp)){
            return imei_sp;
        }

        //3、如果sp中也没有，则生成一个随机的imei并保存。
        String uuid = getRandomIMEI();
        // Persisting the generated value makes later calls return the same identifier while the
        // earlier sources stay empty.
        SpUtils.getInstance().save("IMEI", "imei", uuid);
        return uuid;
    }
    private static String getSystemImei(Context context) {
        // Before Android M a single combined lookup is used; from M on, the "imei1" entry of the
        // returned map is taken.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return GetSystemInfoUtil.getImeiOrMeid(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Map<String, String> map = GetSystemInfoUtil.getImeiAndMeid(context);
            return map.get("imei1");
        }

        return null;
    }

    /**
     * 生成一个随机数的IMEI（末位为Luhn校验位）
     * @return
     */
    private static String getRandomIMEI(){
        // Two numbers in 1000000–9999999 each give 7 digits, so the seed is 14 digits and the
        // result 15 with the check digit.
        String imei_seq = "" + (new Random().nextInt(9000000) + 1000000) + (new Random().nextInt(9000000) + 1000000);
        char[] num = imei_seq.toCharArray();
        int sum_a= 0, sum_b = 0, sum_c = 0;
        for (int i = 0; i < num.length; i++){
            int n = Integer.parseInt(num[i] + "");
            // Luhn weighting from the left: even indexes add directly, odd ones are doubled and
            // their digits summed, e.g. 7 becomes 14, counted as 1 + 4 = 5.
            if (i % 2 == 0){
                sum_a += n;
            }else {
                n *= 2;
                sum_b += n/10 + n%10;
            }
        }
        // The check digit lifts the total to a multiple of ten: a total of 43 gives 10 - 3 = 7,
        // and a total of 40 gives 0.
        int checkbit = (sum_a + sum_b) % 10 == 0 ? 0 : 10 - (sum_a + sum_b) % 10;

        return imei_seq + checkbit;
    }

    /**
     * 产生设备指纹
     *
     * @return
     */
    public static String createFingerprint(Context mContext) {
        long timestamp = System.currentTimeMillis();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // If the identifier lookup throws, a fixed string is used so a fingerprint is still
            // produced.
            imei = PhoneUtil.getIdentifier();
        } catch (Exception e) {
            imei= "000000" ;
        }
        // This holds Build.ID, the build label; the per-device Settings.Secure.ANDROID_ID is
        // appended separately at the end of sigStr.
        String androidId = android.os.Build.ID;
        String disPlay = Build.DISPLAY;//系统定制商的ROM版本定制号
        String product = Build.PRODUCT;//手机机型，与MODEL差不多
        String device = Build.DEVICE;//手机驱动名
        String board = Build.BOARD;//主板型号
        String brand = Build.BRAND;//运营商的版本
        String model = Build.MODEL;//定制商ROM的型号 p680 ,S8
        String manufacturer = Build.MANUFACTURER;//系统定制商
        String bootloader = Build.BOOTLOADER;//引导程序
        String hardware = Build.HARDWARE;//硬件类型
        String type = Build.TYPE;//编译类型
        String tags = Build.TAGS;
        String fingerPrint = Build.FINGERPRINT;
        String host = Build.HOST;
        String user = Build.USER;


        // The concatenation order is part of the fingerprint; reordering or adding a field changes
        // every device's value. A null part becomes the text "null".
        String sigStr = imei +
                androidId + disPlay + product + device + board + manufacturer + brand + model + bootloader +
                hardware + type + tags + fingerPrint + host + user + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

        // Each byte is masked to 0–255 and values up to 0xf get a leading zero, so 16 bytes give
        // 32 hex characters: -1 becomes "ff" and 10 becomes "0a", uppercased at the end.
        digest.update(sigStr.getBytes(), 0, sigStr.length());
        byte hw[] = digest.digest();

        StringBuffer sbHex = new StringBuffer();

        for (int i = 0; i < hw.length; i++) {
            int j = hw[i];
            j = j & 0xff;

            if (j <= 0xf) {
                sbHex.append("0");
            }

            sbHex.append(Integer.toHexString(j));
        }

        sigStr = sbHex.toString();

        return sigStr.toUpperCase();
    }

    /**
     * 按指定格式获取当前时间
     *
     * @param format
     * @return
     */
    public static String getSystemTime(String format) {
        // An invalid pattern throws IllegalArgumentException; the default locale and time zone
        // apply, so "yyyyMMdd" yields an 8-digit local date.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * Description: 利用java原生的摘要实现md5加密
     *
     * @param val
     * @return String
     */
    public static String getMD5(String val) {
        String temp = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] slat = val.getBytes();
            byte[] md5Bytes = md5.digest(slat);
            //16进制数字
            temp = "";
            for (int i = 0; i < md5Bytes.length; i++) {
                // Adding 256 maps negative bytes into 0–255, e.g. -16 gives "f0", and single
                // digits are zero-padded, so the result is 32 lowercase hex characters, unlike
                // createFingerprint's uppercase output.
                String tempVal = Integer.toHexString(md5Bytes[i] < 0 ? md5Bytes[i] + 256 : md5Bytes[i]);
                if (tempVal.length() < 2)
                    temp = (new StringBuilder(String.valueOf(temp))).append("0").toString();
                temp = (new StringBuilder(String.valueOf(temp))).append(tempVal).toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Stays null only if the MD5 algorithm is unavailable.
        return temp;
    }
}
