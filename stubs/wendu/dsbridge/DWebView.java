// Stand-in for DSBridge-Android (wendu.dsbridge): a WebView whose page calls Java objects' methods
// by name through window._dsbridge.call(name, argsJson), and whose Java side calls page handlers.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Methods of the object are called as "namespace.method", or "method" for a null namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Calls a bridge method as the page does; answers {"code":0,"data":...}, or code -1 when no
     * such method exists.
     */
    public String call(String methodName, String argStr) {
        String namespace = "";
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            methodName = methodName.substring(dot + 1);
        }
        JSONObject ret = new JSONObject();
        try {
            Object target = objects.get(namespace);
            Object arg = null;
            if (argStr != null && !argStr.isEmpty()) {
                arg = new JSONObject(argStr).opt("data");
            }
            if (target != null) {
                for (Method method : target.getClass().getMethods()) {
                    if (method.getName().equals(methodName) && method.getParameterTypes().length == 1
                            && method.isAnnotationPresent(JavascriptInterface.class)) {
                        ret.put("code", 0);
                        ret.put("data", method.invoke(target, arg));
                        return ret.toString();
                    }
                }
            }
            ret.put("code", -1);
        } catch (Exception e) {
            try {
                ret.put("code", -1);
            } catch (Exception ignored) {
                // a fixed key
            }
        }
        return ret.toString();
    }

    /** Calls a handler the page registered, with the arguments as a JSON array. */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        String js = "window._handleMessageFromNative&&window._handleMessageFromNative("
                + JSONObject.quote(method) + "," + array.toString() + ")";
        evaluateJavascript(js, null);
    }
}
