package com.dalsanex.zunyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.localserver.HomeService;
import com.dalsanex.localserver.LocalServer;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.baen.AppItem;

import java.util.concurrent.Callable;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen (issue 3): its tabs show what the server gives, and their entries open their targets. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void signIn() {
        LocalServer.start();
        ContextUtil.setUserId("13800000000");
    }

    /** Idles the main thread until the condition holds (the requests run on their own threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }

    @Test
    public void homeStartsWithItsTabsAndLogsOpenedApps() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertSame(home, HomeActivity.homeActivity);
        assertEquals(5, ((PageBottomTabLayout) home.findViewById(R.id.tab)).getChildCount());
        assertEquals(5, ContextUtil.getInstance().dbManager.selector(AppItem.class).count());
        home.sendAppLog("公交IC卡");
        waitFor(() -> HomeService.logCount("app:公交IC卡") == 1);
    }
}
