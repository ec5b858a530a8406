// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface). No push service is
// reachable: the app's local push server hands a message to deliver(), which, when push is
// running and the alias matches, posts the notification and broadcasts NOTIFICATION_RECEIVED to
// the app's receiver; tapping the notification broadcasts NOTIFICATION_OPENED with the same
// extras. A custom message (deliverMessage) is not shown: it is broadcast as MESSAGE_RECEIVED with
// the message and its extras.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final String CHANNEL = "jpush";
    private static final AtomicInteger ids = new AtomicInteger(1);
    private static Context context;
    private static boolean stopped;
    private static String alias = "";

    /**
     * Does nothing in this stub, unlike JPush, where it switches the SDK's debug logging on or
     * off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static synchronized void init(Context ctx) {
        // Only records the application context; JPush's init also starts its push service and
        // connects to its server, which never happens here.
        context = ctx.getApplicationContext();
        stopped = false;
    }

    /** Connected when push was started for this app (init or resumePush) and not stopped. */
    public static synchronized boolean getConnectionState(Context ctx) {
        return context == ctx.getApplicationContext() && !stopped;
    }

    public static synchronized boolean isPushStopped(Context ctx) {
        return stopped;
    }

    public static synchronized void stopPush(Context ctx) {
        stopped = true;
    }

    public static synchronized void resumePush(Context ctx) {
        context = ctx.getApplicationContext();
        stopped = false;
    }

    public static void setAlias(Context ctx, String alias, TagAliasCallback callback) {
        setAliasAndTags(ctx, alias, null, callback);
    }

    public static void setAliasAndTags(Context ctx, String newAlias, Set<String> tags, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            // Tags are not stored in this stub, unlike JPush, which sets them along with the
            // alias.
            alias = newAlias == null ? "" : newAlias;
        }
        if (callback != null) {
            // Called at once on the caller's thread, always with code 0; JPush reports its
            // server's result later and may give an error code.
            callback.gotResult(0, newAlias, tags);
        }
    }

    /** The application context when push runs here and the alias matches, else null. */
    private static synchronized Context receiver(String toAlias) {
        return context == null || stopped || (toAlias.length() > 0 && !toAlias.equals(alias)) ? null : context;
    }

    /** Called by the push server for a custom message; the message id, or null as deliver() gives it. */
    public static String deliverMessage(String toAlias, String message, String extras) {
        Context ctx = receiver(toAlias);
        if (ctx == null) {
            return null;
        }
        String id = String.valueOf(ids.getAndIncrement());
        ctx.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(ctx.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extras).putExtra(EXTRA_MSG_ID, id));
        return id;
    }

    /**
     * Called by the push server for a message to an alias ("" for everyone). Returns the message
     * id, or null when push is not running here or the message is for another alias.
     */
    public static String deliver(String toAlias, String title, String alert, String extras) {
        Context ctx = receiver(toAlias);
        if (ctx == null) {
            return null;
        }
        int id = ids.getAndIncrement();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NOTIFICATION_TITLE, title);
        bundle.putString(EXTRA_ALERT, alert);
        bundle.putString(EXTRA_EXTRA, extras);
        bundle.putString(EXTRA_MSG_ID, String.valueOf(id));

        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(ctx.getPackageName()).putExtras(bundle);
        PendingIntent tap = PendingIntent.getBroadcast(ctx, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctx, CHANNEL);
        } else {
            builder = new Notification.Builder(ctx);
        }
        nm.notify(id, builder.setContentTitle(title).setContentText(alert)
                .setSmallIcon(ctx.getApplicationInfo().icon != 0 ? ctx.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentIntent(tap).setAutoCancel(true).build());

        ctx.sendBroadcast(new Intent(ACTION_NOTIFICATION_RECEIVED).setPackage(ctx.getPackageName()).putExtras(bundle));
        return String.valueOf(id);
    }
}
