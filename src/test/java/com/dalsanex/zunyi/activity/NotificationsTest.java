/*
 * Registers and logs in a user, then pushes through the local push service. A message for another
 * number is refused. A message for this user raises a system notification and is stored in the
 * message list. With the app reported in the foreground, that notification opens the notice screen
 * from its content intent. A second test pushes a custom trade message while the riding-code
 * screen is open and expects the screen to record the trade and finish.
 */
package com.dalsanex.zunyi.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.localserver.PushService;
import com.dalsanex.zunyi.R;
import com.draledor.buscardhce.PayQrCodeActivity;
import com.draledor.hce.ResourceMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.util.Collections;

import static com.dalsanex.zunyi.activity.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A message pushed to the logged-in user is shown, listed, and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void pushedMessageShowsAndOpensItsScreen() throws Exception {
        String phone = "13700001000";
        AccountTest.register(phone, "abc12345");
        AccountTest.login(phone, "abc12345");
        // push answers null when the target is not this device's user and non-null once it has
        // delivered.
        assertNull(PushService.push("13700009999", "其他用户", "不是发给本机的", "{}"));
        assertNotNull(PushService.push(phone, "订单通知", "您的订单已支付", "{\"type\":\"02\",\"url\":\"https://app.transit.example/order/1\"}"));

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您的订单已支付", shadowOf(shown).getContentText().toString());
        ShadowLooper.idleMainLooper(); // the receiver stores the delivered message
        // The list screen is built only after the looper has run the receiver's store, so it reads
        // the one stored message.
        NotifacationMsgListActivity msgs = Robolectric.buildActivity(NotifacationMsgListActivity.class).setup().get();
        ListView list = msgs.findViewById(R.id.msgList);
        assertEquals(1, list.getAdapter().getCount());

        // the app is in the foreground: the message opens its screen directly
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(x.app().getPackageName(), 0, null);
        // The process entry is built with pid 0 and no packages, and its importance is set on the
        // field afterwards; the shadow activity manager then reports only this process.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) x.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Empties the application's started-activity queue, so the next entry can only come from
        // the notification.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the login opened
        }
        // Sending the PendingIntent reaches the activity start asynchronously, so the test peeks
        // until a start appears before taking it.
        shown.contentIntent.send();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        // The type 02 notice screen titles itself for an order detail, which the built screen must
        // show.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, opened).setup().get();
        assertEquals("订单详情", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
    }

    /** A trade pushed as a custom message reaches the riding-code screen, which keeps it and closes. */
    @Test
    public void pushedTradeReachesTheRidingCodeScreen() {
        String phone = "13700001001";
        AccountTest.register(phone, "abc12345");
        AccountTest.login(phone, "abc12345");
        PayQrCodeActivity screen = Robolectric.buildActivity(PayQrCodeActivity.class).setup().get();
        // The JSON carries type 04 with the trade fields; Money travels as the string 200 while
        // the text names 2.00. The screen open at the time stores the trade and closes.
        assertNotNull(PushService.message(phone, "乘车扣款2.00元", "{\"type\":\"04\",\"cardType\":\"0gygj\",\"Money\":\"200\",\"tradeType\":\"06\",\"tradeDate\":\"2026-12-14\",\"tradeTime\":\"09:30:00\"}"));
        waitFor(screen::isFinishing);
        // getTrades with an empty argument lists the stored trades, and the first one must carry
        // this push's Money.
        assertEquals("200", ResourceMgr.getInstance().getTrades("").get(0).getMoney());
    }
}
