/*
 * Posts a system notification with the caller's title, text and id. Tapping it opens MainActivity,
 * and the notification then cancels itself.
 */
package com.dalsanex.zunyi.jpushmsg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.MainActivity;

public class NotificationUtil {
    public NotificationUtil() {

    }

    public static void sendNotification(
            Context context,
            String titile,
            String content,
            int id) {

        // With request code 0 and flags 0, an existing matching PendingIntent is returned, so all
        // calls share one.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), 0);

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(titile)
                .setContentText(content)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.icon_new_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_new_logo))
                .setAutoCancel(true)
                .setVibrate(new long[] { 0, 1000, 0, 1000 })
                .build();

        // Posting again with the same id replaces the earlier notification instead of adding
        // another one.
        nm.notify(id, notification);
    }
}
