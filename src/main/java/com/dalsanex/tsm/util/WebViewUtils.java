/*
 * Builds `javascript:` calls for a WebView from a function name and its arguments, then runs them
 * by loading that text as a URL. String arguments go through escapeJsString and are wrapped in
 * single or double quotes. JSON text and byte lists are inserted raw, ints as number literals, and
 * byte arrays as array literals. Each invoker returns false only when the WebView is null;
 * otherwise it returns true once loadUrl has been called, which does not show that the script ran.
 * invokeParamVoidForResult instead uses evaluateJavascript and reads the value through a callback.
 */
package com.dalsanex.tsm.util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

/**
 * webView相关js方法调用帮助类
 */
public class WebViewUtils {
    private static final String TAG = "WebViewUtils";

    /**
     * 将参数转义为js字符串字面量内容
     */
    private static String escapeJsString(String value) {
        // A null value becomes the text "null" here, so a null argument reaches the script as the
        // string "null" and not as JavaScript null.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                case '<':
                    sb.append("\\u003C");
                    break;
                case '%':
                    sb.append("\\u0025");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 执行js方法（无参数）
     *
     * @param webView WebView
     * @param method  js方法名
     */
    public static boolean invokeParamVoid(WebView webView, String method) {
        Logger.t(TAG).i("method " + method);
        if (webView == null) {
            return false;
        }
        // An index below 1 means "()" is absent or starts the text, so a bare name such as init
        // becomes init(). A name that already holds "()" after its first character, like init(),
        // is left unchanged.
        if (method.indexOf("()") < 1) {
            method = method + "()";
        }
        // loadUrl runs the text after the javascript: scheme as script in the current page instead
        // of navigating.
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }

    /**
     * 执行js方法（字符串参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param str     js方法参数
     */
    public static boolean invokeParamStr(WebView webView, String method, String str) {
        if (webView == null) {
            return false;
        }
        // Double quotes wrap the argument, and since escapeJsString escapes both quote kinds,
        // quotes inside str cannot close the literal; show with a"b gives show("a\"b").
        method = method + "(\"" + escapeJsString(str) + "\")";
        method = "javascript: " + method;
        Logger.t("method").i(method);
        Logger.t("str").i(str);
        Logger.t(TAG).i("invokeParamStr");
        webView.loadUrl(method);
        return true;
    }

    public static boolean invokeParamMap(WebView webView, String method, String json) {
        if (webView == null) {
            return false;
        }
        // The JSON arrives in the page as one single-quoted string, which the page must parse; it
        // is not an object.
        method = method + "('" + escapeJsString(json) + "')";
        method = "javascript: " + method;
        Logger.t("method").i(method);
        Logger.t("str").i(json);
        Logger.t(TAG).i("invokeParamStr");
        webView.loadUrl(method);
        return true;
    }


    /**
     * 执行js方法（字符串参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param str     js方法参数
     * @param str1    js方法参数
     */
    public static boolean invokeParamStrParams(WebView webView, String method, String str, String str1) {
        if (webView == null) {
            return false;
        }
        // Both arguments are escaped separately and wrapped in double quotes, giving for example
        // f("a","b").
        String callStr = method + "(\"" + escapeJsString(str) + "\",\"" + escapeJsString(str1) + "\")";
        Logger.i("method  :  " + callStr);
        method = "javascript: " + callStr;
        Logger.t(TAG).i("invokeParamStr");
        webView.loadUrl(method);
        Logger.t(TAG).i("invokeParamStr1233");
        return true;
    }

    /**
     * 执行js方法（字符串参数）,传的是json字符串需要这个方法
     *
     * @param webView WebView
     * @param method  js方法名
     * @param str     js方法参数
     */
    public static boolean invokeParamString(WebView webView, String method, String str) {
        if (webView == null) {
            return false;
        }
        // A JSON argument such as {"k":1} becomes f('{\"k\":1}'), so the page receives a string to
        // parse.
        method = method + "('" + escapeJsString(str) + "')";
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }

    /**
     * 执行js方法（json参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param json    js方法参数
     */
    public static boolean invokeParamJson(WebView webView, String method, String json) {
        if (webView == null) {
            return false;
        }
        // The json text is inserted unquoted and unescaped, so it must already be a full
        // JavaScript expression; {"k":1} gives f({"k":1}).
        method = method + "(" + json + ")";
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }


    /**
     * 执行js方法（int参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param json    js方法参数
     */
    public static boolean invokeParamInt(WebView webView, String method, int json) {
        if (webView == null) {
            return false;
        }
        // The int is written as a decimal literal, so 7 gives f(7).
        method = method + "(" + json + ")";
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }

    /**
     * 执行js方法（byte参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param json    js方法参数
     */
    public static boolean invokeParamByte(WebView webView, String method, byte[] json) {
        if (webView == null) {
            return false;
        }
        // The array's contents are written as a JavaScript array literal, such as [1, 2, 3].
        method = method + "(" + Arrays.toString(json) + ")";
        // Java bytes are signed, so 0xFF appears in the array as -1, and a null array yields the
        // call f(null).
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }

    /**
     * 执行js方法（byte参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param json    js方法参数
     */
    public static boolean invokeParamByteList(WebView webView, String method, String json) {
        if (webView == null) {
            return false;
        }
        // The text goes in raw, so json must already be an array literal such as [1,2,3].
        method = method + "(" + json + ")";
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }

    /**
     * 执行js方法（2个字符串参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param params1 参数
     * @param params2 参数
     */
    public static boolean invokeParamTwoParms(WebView webView, String method, String params1, String params2) {
        if (webView == null) {
            return false;
        }
        // Each argument is escaped and single-quoted, giving f('a','b'); the three- and
        // four-argument variants below follow the same pattern.
        method = method + "('" + escapeJsString(params1) + "','" + escapeJsString(params2) + "')";
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }

    /**
     * 执行js方法（3个字符串参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param params1 参数
     * @param params2 参数
     * @param params3 参数
     */
    public static boolean invokeParamThreeParms(WebView webView, String method, String params1, String params2, String params3) {
        if (webView == null) {
            return false;
        }
        method = method + "('" + escapeJsString(params1) + "','" + escapeJsString(params2) + "','" + escapeJsString(params3) + "')";
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }

    /**
     * 执行js方法（4个字符串参数）
     *
     * @param webView WebView
     * @param method  js方法名
     * @param params1 参数
     * @param params2 参数
     * @param params3 参数
     * @param params4 参数
     */
    public static boolean invokeParamFourParms(WebView webView, String method, String params1, String params2, String params3, String params4) {
        if (webView == null) {
            return false;
        }
        method = method + "('" + escapeJsString(params1) + "','" + escapeJsString(params2) + "','" + escapeJsString(params3) + "','" + escapeJsString(params4) + "')";
        method = "javascript: " + method;
        webView.loadUrl(method);
        return true;
    }


    /**
     * 执行js方法（无参数）
     *
     * @param webView WebView
     * @param method  js方法名
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String invokeParamVoidForResult(WebView webView, String method) {
        // A one-element array lets the anonymous callback store the result, because a captured
        // local must be effectively final.
        final String[] str = new String[1];
        if (webView == null) {
            return null;
        }
        if (method.indexOf("()") < 1) {
            method = method + "()";
        }
        method = "javascript: " + method;
        // evaluateJavascript needs API 19, hence the KITKAT requirement; the callback receives the
        // script's result as JSON text.
        webView.evaluateJavascript(method, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                str[0] = value;
            }
        });
        return str[0];
    }


}
