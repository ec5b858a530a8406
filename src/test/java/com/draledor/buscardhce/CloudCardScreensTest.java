package com.draledor.buscardhce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.dalsanex.localserver.CloudCardService;
import com.draledor.entity.CloudCardConfig;
import com.draledor.entity.City;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The cloud card's screens show what the server gives. */
@RunWith(RobolectricTestRunner.class)
public class CloudCardScreensTest {

    private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void supportedCitiesAreTheServers() throws Exception {
        BusServiceTest.openCard("13800000021");
        final ListView list = Robolectric.buildActivity(SupportCityActivity.class).setup().get().findViewById(R.id.support_city_list);
        settle(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("遵义", ((City) list.getAdapter().getItem(0)).getCityName());
    }

    @Test
    public void openCardScreenShowsTheServersAmounts() throws Exception {
        BusServiceTest.openCard("13800000023");
        final TextView pay = Robolectric.buildActivity(OpenCardActivity.class).setup().get().findViewById(R.id.payMoney);
        settle(() -> pay.getText().length() > 0);
        assertEquals("10.00元", pay.getText().toString());
    }

    /** A top-up whose notice failed is offered again from the card's home; retrying it credits the paid order. */
    @Test
    public void failedTopUpIsOfferedForRetry() throws Exception {
        final CloudCardService.Account account = BusServiceTest.openCard("13800000022");
        CloudCardConfig card = CloudCardUtils.getInstance().searCards("isDefault", "1").get(0);
        String order = "T" + System.nanoTime();
        CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "rechargeTry", "yes");
        CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "rechargeTryMsg",
                "{\"userid\":\"13800000022\",\"tradeno\":\"" + order + "\",\"money\":\"500\"}");
        CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "rechargeFailTime", TimeUtil.getCurrentDate());
        CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "retryList",
                "{\"retries\":[{\"name\":\"申请充值\",\"time\":\"20261214093000\"}]}");

        ApplicationActivity activity = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
        activity.findViewById(R.id.rl_recharge).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());

        CloudCardService.paid(order);
        ViewGroup content = (ViewGroup) pop.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && "重试".equals(((Button) child).getText().toString())) {
                child.performClick();
            }
        }
        settle(() -> account.balance == 500);
        assertEquals(500, account.balance);

        // the credited top-up is listed in the card's trade records
        ListView list = Robolectric.buildActivity(TradeRecordActivity.class).setup().get().findViewById(R.id.list_view);
        final ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        settle(() -> records.getCount() > 0);
        assertEquals(1, records.getCount());
        assertEquals("充值成功", ((TextView) records.getView(0, null, list).findViewById(R.id.tv_success)).getText().toString());
    }
}
