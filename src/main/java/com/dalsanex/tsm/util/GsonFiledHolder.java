/*
 * Lazily created singleton that hands out a Gson ConstructorConstructor, read by reflection from a
 * private field of a Gson instance so that object creation follows Gson's own rules. If the
 * reflective read fails, it falls back to a fresh ConstructorConstructor with no custom instance
 * creators. GsonUtil's constructor calls initInstance, which only creates the instance; the field
 * is always read from the holder's own default Gson.
 */
package com.dalsanex.tsm.util;

import com.google.gson.Gson;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Collections;

public class GsonFiledHolder {
    /**
     * volatile lets the double-checked locking in initInstance and getInstance publish a fully
     * constructed instance to other threads.
     */
    private static volatile GsonFiledHolder instance;
    private ConstructorConstructor constructorConstructor;
    private Gson gson = new Gson();
    private GsonFiledHolder() {
    }
    public static GsonFiledHolder initInstance(Gson gson) {
        if (instance == null) {
            synchronized (GsonFiledHolder.class) {
                if (instance == null) {
                    instance = new GsonFiledHolder();
                }
            }
        }
        return instance;
    }
    public static GsonFiledHolder getInstance() {
        if (instance == null) {
            synchronized (GsonFiledHolder.class) {
                if (instance == null) {
                    instance = new GsonFiledHolder();
                }
            }
        }
        return instance;
    }
    public ConstructorConstructor getConstructorConstructor() {
        if (constructorConstructor == null) {
            // Depends on the Gson class declaring a field named constructorConstructor. If that
            // field is absent or inaccessible, the exception is printed and the fallback below is
            // used.
            try {
                Class<? extends Gson> gsonClass = gson.getClass();
                Field constructorConstructorField = gsonClass.getDeclaredField("constructorConstructor");
                constructorConstructorField.setAccessible(true);
                constructorConstructor = (ConstructorConstructor) constructorConstructorField.get(gson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback with an empty creator map, so no registered InstanceCreator is ever consulted.
        if (constructorConstructor == null)
            constructorConstructor = new ConstructorConstructor(Collections.<Type, InstanceCreator<?>>emptyMap());
        return constructorConstructor;
    }
}
