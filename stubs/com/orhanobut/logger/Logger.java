// Stand-in for the Logger library (com.orhanobut.logger), not served: formats the message and hands it on to android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final Printer PRINTER = new Printer();

    private Logger() {
    }

    public static Settings init(String tag) {
        PRINTER.tag = tag;
        return PRINTER.settings;
    }

    public static Printer t(String tag) {
        return PRINTER.withTag(tag);
    }

    public static void d(String message, Object... args) {
        PRINTER.d(message, args);
    }

    public static void e(String message, Object... args) {
        PRINTER.e(message, args);
    }

    public static void i(String message, Object... args) {
        PRINTER.i(message, args);
    }

    public static void w(String message, Object... args) {
        PRINTER.w(message, args);
    }

    /**
     * Empty here, unlike Logger's Settings, which sets the method count, thread info and log
     * level.
     */
    public static class Settings {
    }

    public static class Printer {
        String tag = "PRETTYLOGGER";
        final Settings settings = new Settings();
        private final ThreadLocal<String> localTag = new ThreadLocal<>();

        Printer withTag(String t) {
            localTag.set(t);
            return this;
        }

        private String takeTag() {
            String t = localTag.get();
            localTag.remove();
            return t == null ? tag : tag + "-" + t;
        }

        private static String format(String message, Object... args) {
            if (message == null) return "null";
            return args == null || args.length == 0 ? message : String.format(message, args);
        }

        /**
         * Hands the plain text straight to Log, unlike Logger, which wraps each message in a
         * bordered box with thread and caller lines.
         */
        public void d(String message, Object... args) {
            Log.d(takeTag(), format(message, args));
        }

        public void e(String message, Object... args) {
            Log.e(takeTag(), format(message, args));
        }

        public void i(String message, Object... args) {
            Log.i(takeTag(), format(message, args));
        }

        public void w(String message, Object... args) {
            Log.w(takeTag(), format(message, args));
        }
    }
}
