/*
 * Calls JavaScript functions in a WebView by loading a "javascript: name(args)" URL built from a
 * function name and its arguments. Every invoke method does nothing and returns false when the
 * WebView is null; otherwise it returns true once the URL is passed to loadUrl, which says nothing
 * about whether the function exists or ran. String arguments go through escapeJsString so they
 * stay inside their quotes. invokeParamJson and invokeParamByteList insert their argument
 * verbatim, and no method escapes the function name.
 */
package com.dalsanex.zunyi.utils;

import android.webkit.WebView;

import java.util.Arrays;

import com.orhanobut.logger.Logger;

public class WebViewUtils {

    /**
     * 执行JS函数
     *
     * @param webView
     * @param method js方法名
     * @return WebView是否为空
     */
    public static boolean invokeParamVoid(WebView webView , String method) {
        if (webView == null) {
            return false;
        }
        // indexOf returns -1 when "()" is absent and 0 when the name starts with it, and both
        // cases add "()"; so "refresh" becomes "refresh()", while "refresh()" is left as it is.
        if(method.indexOf("()") < 1){
            method = method+"()";
        }
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /*以字符串的形式执行js方法*/
    public static boolean invokeParamStr(WebView webView , String method ,String paramStr) {
        if (webView == null) {
            return false;
        }
        method = method+"(\""+escapeJsString(paramStr)+"\")";
        method = "javascript: " + method ;
        Logger.t("WebViewUtils").i("invokeParamStr");
        webView.loadUrl(method);
        return true;
    }

    /*携带多个参数的方法*/
    public static boolean invokeParamStrParams(WebView webView , String method ,String paramStr,String paramStr1) {
        if (webView == null) {
            return false;
        }
        // Gives foo("a","b"), two double-quoted string parameters.
        method = method+"(\""+escapeJsString(paramStr)+"\",\""+escapeJsString(paramStr1)+"\")";
        // The full call, including both arguments, is written to the log.
        Logger.i("method  :  " + method);
        method = "javascript: " +  method ;
        Logger.t("WebViewUtils").i("invokeParamStr");
        webView.loadUrl(method);
        Logger.t("WebViewUtils").i("invokeParamStr1233");
        return true;
    }

    /*以字符串形式执行js方法*/
    public static boolean invokeParamString(WebView webView , String method ,String paramStr) {
        if (webView == null) {
            return false;
        }
        method += "('" + escapeJsString(paramStr)+"')";
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /*json类型参数*/
    public static boolean invokeParamJson(WebView webView , String method ,String paramStr) {
        if (webView == null) {
            return false;
        }
        // paramStr must already be a valid JS expression, such as JSON object text; an empty
        // string calls the function with no arguments.
        method += "(" + paramStr+")";
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /** 以整型的方式执行js方法*/
    public static boolean invokeParamInt(WebView webView , String method ,int paramStr) {
        if (webView == null) {
            return false;
        }
        // The int is written in decimal, so 5 gives method(5).
        method += "(" + paramStr+")";
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /**以byte类型的数字执行js方法*/
    public static boolean invokeParamByte(WebView webView , String method ,byte[] paramStr) {
        if (webView == null) {
            return false;
        }
        // The bytes are passed as one JS array of their signed values;
        // invokeParamByteList takes a comma-separated list instead.
        method += "(" + Arrays.toString(paramStr)+")";
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /** 以byte类型的数字执行js方法,byte数据用“，”隔开*/
    public static boolean invokeParamByteList(WebView webView , String method, String paramStr) {
        if (webView == null) {
            return false;
        }
        // paramStr is inserted as it is, so "1,2,3" becomes method(1,2,3): three separate
        // arguments rather than the single array that invokeParamByte passes.
        method += "(" + paramStr + ")";
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /** 以字符串两个参数执行js方法*/
    public static boolean invokeParamTwoParms(WebView webView , String method ,String paramStr,String paramStr1) {
        if (webView == null) {
            return false;
        }
        // For "a" and "b" this builds method('a','b').
        method += "('" + escapeJsString(paramStr)+"'," + "'"+ escapeJsString(paramStr1) + "')";
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /** 以字符串三个参数执行js方法*/
    public static boolean invokeParamThreeParms(WebView webView , String method ,String paramStr,String paramStr1,String paramStr2) {
        if (webView == null) {
            return false;
        }
        method += "('" + escapeJsString(paramStr)+"'," + "'"+ escapeJsString(paramStr1) + "'," + "'" + escapeJsString(paramStr2) + "')";
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /** 以字符串四个参数执行js方法*/
    public static boolean invokeParamFourParms(WebView webView , String method ,String paramStr,String paramStr1,String paramStr2,String paramStr3) {
        if (webView == null) {
            return false;
        }
        method += "('" + escapeJsString(paramStr)+"'," + "'"+ escapeJsString(paramStr1) + "'," + "'" + escapeJsString(paramStr2) + "'," + "'" + escapeJsString(paramStr3) +"')";
        webView.loadUrl("javascript: " + method);
        return true;
    }

    /** 将字符串转义为可放入JS字符串字面量的内容 */
    private static String escapeJsString(String value) {
        // The caller's quotes turn this result into the four-letter string "null", not a JS null.
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // A lone backslash would start an escape sequence in the JS literal, so it is
                // doubled.
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\'':
                case '"':
                case '<':
                case '>':
                case '%':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c));
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

}
