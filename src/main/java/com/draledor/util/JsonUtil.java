/*
 * Wraps Gson to turn objects into JSON and back. It offers single-object parsing and two list
 * parsers that split a JSON array element by element. The second list parser also reads Date
 * fields given as numbers.
 */
package com.draledor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class JsonUtil<T> {
    /**
     * 将对象转成json字符串
     *
     * @param object
     * @return
     */
    public String toString(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 将json对象转成Object
     * @param jsonString
     * @param clazz
     * @return
     */
    public T toObject(String jsonString,Class<T> clazz){
        // Uses the class's type parameter. Gson returns null for empty input and throws on
        // malformed JSON.
        return new Gson().fromJson(jsonString, clazz);
    }

    /**
     * 将json数据转换成对象,并以ArrayList<T>形式返回查询结果
     * @param json
     * @param clazz
     * @return
     */
    public <T>  ArrayList<T> fromJsonList(String json, Class<T> clazz)
    {
        ArrayList<T> list= new ArrayList<T>();
        JsonParser parser= new JsonParser();
        // getAsJsonArray throws if the top-level JSON is an object or primitive rather than an
        // array.
        JsonArray array = parser.parse(json).getAsJsonArray();
        for(JsonElement element:array)
        {
            list.add(new Gson().fromJson(element, clazz));
        }
        return list;
    }

    /**
     * 将json数据转换成对象,并以ArrayList<T>形式返回查询结果,可接受date对象类型
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> ArrayList<T> fromJsonToList(String json, Class<T> clazz) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type type, JsonDeserializationContext jsonC) throws JsonParseException {
                // Dates must be numeric epoch milliseconds. For example, 1000 becomes one second
                // after the epoch, and a string date makes getAsLong throw.
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
        ArrayList<T> list= new ArrayList<T>();
        JsonParser parser= new JsonParser();

        JsonArray array = parser.parse(json).getAsJsonArray();
        for(JsonElement element:array) {
            // A new Gson is created from the builder for each element, and each carries the Date
            // adapter registered above.
            T t = builder.create().fromJson(element, clazz);
            list.add(t);
        }
        return list;
    }




}
