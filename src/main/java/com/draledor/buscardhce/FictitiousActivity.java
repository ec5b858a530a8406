/*
 * Routing activity that ends itself once it has chosen where to go. A stored card sends the user
 * to ApplicationActivity, no openable city sends them to SupportCityActivity, and otherwise the
 * first openable city card becomes the target and ExplainActivity opens for a result. openCardway
 * is read only for the log line.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.draledor.entity.CloudCardConfig;
import com.draledor.util.CloudCardUtils;
import com.dalsanex.buscard.R;
import com.dalsanex.tsm.util.LogUtils;

import java.util.List;

/**
 * 公交云卡的入口（无界面的中转页）：已开通云卡时进入云卡首页；
 * 否则按本地可开通的城市卡进入开卡说明，开卡支付成功后向后台取回卡数据再进入云卡首页。
 * openCardway 标明从哪里进入（myBusCloudCard、certificatByWeb、setDefaultCardActivity）。
 */
public class FictitiousActivity extends AppCompatActivity {

    /**
     * Request code that links the ExplainActivity launch to onActivityResult.
     */
    private static final int OPEN_CARD = 11000;
    /**
     * Set in onCreate before ExplainActivity starts and used again when its result returns.
     */
    private CloudCardConfig cityCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fictitious);
        String openCardway = getIntent().getStringExtra("openCardway");
        LogUtils.logi("FictitiousActivity::onCreate", "openCardway: " + openCardway);

        // Any stored card means a card is already open, so the opening flow is skipped.
        if (CloudCardUtils.getInstance().getCardsInfo().size() > 0) {
            toApplication();
            return;
        }
        // 未开卡（状态1）的城市卡
        List<CloudCardConfig> citys = CloudCardUtils.getInstance().getCityList();
        if (citys.size() == 0) {
            startActivity(new Intent(this, SupportCityActivity.class));
            finish();
            return;
        }
        // When several cities are openable, only the first one is used.
        cityCard = citys.get(0);
        // Configures CloudCardUtils for this card before the explanation page opens.
        CloudCardUtils.getInstance().setRequestUrl(cityCard);
        Intent explain = new Intent(this, ExplainActivity.class);
        explain.putExtra("cloudcardImgurl", cityCard.getCloudcardImgurl());
        startActivityForResult(explain, OPEN_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != OPEN_CARD) {
            return;
        }
        // Only an OK result whose intent reports a successful opening payment goes on. A cancel, a
        // missing intent or an unpaid result simply closes this page.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("opencardPayResult", false)) {
            // 开卡已支付：向后台查询并保存卡数据
            CloudCardUtils.getInstance().checkCloudCardState(cityCard, true);
            // Cards are read again after the state check. If none is stored yet, the user is told
            // that opening is still in progress and the page closes.
            if (CloudCardUtils.getInstance().getCardsInfo().size() > 0) {
                toApplication();
                return;
            }
            Toast.makeText(getApplicationContext(), "开卡正在受理中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void toApplication() {
        // finish keeps this blank page off the back stack behind the card home.
        startActivity(new Intent(this, ApplicationActivity.class));
        finish();
    }
}
