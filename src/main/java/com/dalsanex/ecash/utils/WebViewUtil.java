/*
 * Calls JavaScript functions in a WebView by loading a "javascript:" URL. Each method returns
 * false only when the web view is null and true once the URL is loaded, which does not show that
 * the function ran.
 */
package com.dalsanex.ecash.utils;

import android.webkit.WebView;

public class WebViewUtil {

	public static boolean invokeParamVoid(WebView webView,
			String methodName) {
		boolean bResult = false;
		if(webView == null){
			return bResult;
		}
		// Appends "()" unless it appears after the first character, so "refresh" becomes
		// "refresh()".
		if( methodName.indexOf("()") < 1){
			methodName += "()";
		}
		String sJavaScript = "javascript: "+ methodName;
		webView.loadUrl(sJavaScript);
		bResult = true;
		
		return bResult;		
	}
	
	public static boolean invokeParamStr(WebView webView,
			String methodName, String arg1Value) {
		boolean bResult = false;
		if(webView == null){
			return bResult;
		}
		// escape the argument so it cannot leave the string literal
		String sArg = arg1Value == null ? null : arg1Value.replace("\\", "\\\\").replace("\"", "\\\"");
		// A null argument concatenates as "null" and reaches JavaScript as the string "null".
		String sParm = methodName+"(\""+sArg+"\")";
		String sJavaScript = "javascript: "+ sParm;
		webView.loadUrl(sJavaScript);
			
		bResult = true;
		
		return bResult;		
	}
	
	public static boolean invokeParamJson(WebView webView,
			String methodName, String arg1Value) {
		boolean bResult = false;
		if(webView == null){
			return bResult;
		}
		// The argument goes in unquoted, so it must already be a valid JavaScript expression such
		// as JSON text.
		String sParm = methodName+"("+arg1Value+")";
		String sJavaScript = "javascript: "+ sParm;
		webView.loadUrl(sJavaScript);
			
		bResult = true;
		return bResult;		
	}
	
	public static boolean invokeParamInt(WebView webView,
			String methodName, int arg1Value) {
		boolean bResult = false;
		if(webView == null){
			return bResult;
		}
		// The int is written in decimal, so 5 gives "javascript: name(5)".
		String sParm = methodName+"("+arg1Value+")";
		String sJavaScript = "javascript: "+ sParm;
		webView.loadUrl(sJavaScript);
			
		bResult = true;
		return bResult;		
	}
}
