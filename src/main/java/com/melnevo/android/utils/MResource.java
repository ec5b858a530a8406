/*
 * Looks up an Android resource id at run time by reflecting over the app's generated R class,
 * given the inner class name and the field name.
 */
package com.melnevo.android.utils;

import android.content.Context;

public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Class r = null;
        int id = 0;
        try {
            r = Class.forName(packageName + ".R");
            @SuppressWarnings("rawtype")
            Class rClass[] = r.getClasses();
            @SuppressWarnings("rawtype")
            Class rc = null;
            for (int i = 0; i < rClass.length; i++) {
                // Nested class names have the form package.R$inner, so only the part after "$" is
                // compared; for example, className "layout" and name "main" return the int in
                // R.layout.main. When no class matches, or when a caught reflection error occurs,
                // id stays 0.
                if (rClass[i].getName().split("\\$")[1].equals(className)) {
                    rc = rClass[i];
                    break;
                }
            }
            if (rc != null) {
                id = rc.getField(name).getInt(rc);
            }

            return id;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return id;
    }

}
