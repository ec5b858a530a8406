// Stand-in for DSBridge's DWebView (wendu.dsbridge), a WebView with a call bridge both ways.
// A page calls native code with _dsbridge.call("namespace.method", argJson): the method, marked
// @JavascriptInterface and taking one Object, runs on the object added under that namespace and
// its return value comes back as {"code":0,"data":...} ({"code":-1} for no such method).
// callHandler runs window._handleMessageFromNative with the handler name and its arguments.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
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
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONObject call = new JSONObject();
        try {
            call.put("method", method);
            call.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (Exception ignored) {
        }
        // The handler gets the raw JSON-encoded result of this script evaluation, cast unchecked
        // to T, so a page handler that answers later is never seen.
        evaluateJavascript("window._handleMessageFromNative && window._handleMessageFromNative(" + call + ")",
                handler == null ? null : new ValueCallback<String>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onReceiveValue(String value) {
                        handler.onValue((T) value);
                    }
                });
    }

    class Bridge {
        @JavascriptInterface
        public String call(String name, String arg) {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = name.substring(dot + 1);
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                if (target != null) {
                    for (Method m : target.getClass().getMethods()) {
                        // Only methods with exactly one parameter match, so an asynchronous method
                        // that also takes a CompletionHandler gives code -1 here, unlike DSBridge,
                        // which calls it.
                        if (m.getName().equals(methodName) && m.isAnnotationPresent(JavascriptInterface.class)
                                && m.getParameterTypes().length == 1) {
                            // The whole argument string is passed unchanged rather than just its
                            // "data" field.
                            Object data = m.invoke(target, arg);
                            ret.put("code", 0);
                            ret.put("data", data == null ? JSONObject.NULL : data);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                return "{\"code\":-1}";
            }
            return ret.toString();
        }
    }
}
