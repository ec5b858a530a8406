/*
 * Singleton JSON helper built on one Gson that writes long values as JSON strings. The parsing
 * methods never throw: for blank input, an unsupported source type or a parse error, getEmptyData
 * supplies an empty list for List-typed targets and null otherwise. toHashMap flattens a JSON
 * object into string values by re-serialising every non-string value. Creating the singleton also
 * initialises GsonFiledHolder.
 */
package com.dalsanex.tsm.util;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GsonUtil {
    private static volatile GsonUtil instance;
    private Gson toGson, fromGson;
    public Gson gson;
    
    private GsonUtil() {
        GsonBuilder builder = new GsonBuilder();
        // With LongSerializationPolicy.STRING, a long field holding 12345678901 is written as
        // "12345678901", with quotes, not as a bare number.
        builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
        gson = builder.create();
        GsonFiledHolder.initInstance(gson);
    }
    public static GsonUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                if (instance == null) {
                    instance = new GsonUtil();
                }
            }
        }
        return instance;
    }
    @Nullable
    public <T> T fromJson(String json, TypeToken<T> tTypeToken) {
        try {
            // Blank means null or whitespace only; for example, "  " with a TypeToken<List<X>>
            // returns an empty list without parsing.
            if (isBlank(json)) return getEmptyData(tTypeToken.getType());
            return gson.fromJson(json, tTypeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getEmptyData(tTypeToken.getType());
    }

    @Nullable
    public <T> T fromJson(Object json, Type type) {
        try {
            // Dispatches on the runtime type of the source. Any other type, including null, falls
            // through to the empty value.
            if (json instanceof String) {
                return gson.fromJson((String) json, type);
            } else if (json instanceof Reader) {
                return gson.fromJson((Reader) json, type);
            } else if (json instanceof JsonElement) {
                return gson.fromJson((JsonElement) json, type);
            } else if (json instanceof JsonReader) {
                return gson.fromJson((JsonReader) json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getEmptyData(type);
    }

    @Nullable
    public <T> T fromJson(Object json, Class<T> type) {
        try {
            // For this Class overload the fallback is always null, because a Class is never a
            // ParameterizedType.
            if (json instanceof String) {
                return gson.fromJson((String) json, type);
            } else if (json instanceof Reader) {
                return gson.fromJson((Reader) json, type);
            } else if (json instanceof JsonElement) {
                return gson.fromJson((JsonElement) json, type);
            } else if (json instanceof JsonReader) {
                return gson.fromJson((JsonReader) json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getEmptyData(type);
    }
    
    public String toJson(Object obj) {
        try {
            // A null object and a serialisation failure both yield "".
            if (obj != null) {
                return gson.toJson(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public HashMap<String, String> toHashMap(Object obj) {
        // A String is taken to be JSON already; anything else is serialised first.
        if (obj instanceof String) return toHashMap((String) obj);
        return toHashMap(toJson(obj));
    }
    public HashMap<String, String> toHashMap(String json) {
        // Values keep Gson's generic types: numbers become Double and nested objects become maps.
        // So {"a":"x","b":1,"c":{"d":2}} ends as a=x, b=1.0, c={"d":2.0}.
        Map<String, Object> srcMap = fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, String> distMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : srcMap.entrySet()) {
            Object value = entry.getValue();
            // A String value is stored as is. Any other value, null included, goes through toJson,
            // and null becomes "".
            distMap.put(entry.getKey(), value instanceof String ? (value + "") : toJson(value));
        }
        return (HashMap<String, String>) distMap;
    }
    private static boolean isBlank(String parameters) {
        return parameters == null || "".equals(parameters.trim());
    }
    /**
     * Only a parameterised type whose raw class is a List subtype qualifies, such as List<User> or
     * ArrayList<User>; the raw List.class or an array type gets null. Parsing "[]" produces the
     * empty list with the collection type Gson builds for that target.
     */
    private <T> T getEmptyData(Type type) {
        //默认给的空数据：List 类型返回空列表，其他返回null
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() instanceof Class
                && List.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
            return gson.fromJson("[]", type);
        }
        return null;
    }
}
