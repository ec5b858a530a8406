/*
 * Lets the user pick which stored cloud card is the default. On creation the activity turns the
 * cards from CloudCardUtils into DefaultCardData rows, lists them, and appends a footer row for
 * claiming a new card. Picking a row and confirming rewrites the isDefault flags in storage. Both
 * dialog answers then read the default card back, copy its server and merchant settings into
 * Config, and return it as the activity result. The footer instead opens FictitiousActivity.
 */
package com.draledor.buscardhce;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draledor.adapter.SetDefaultAdapter;
import com.draledor.config.Config;
import com.draledor.entity.CloudCardConfig;
import com.draledor.entity.DefaultCardData;
import com.draledor.entity.MyCloudCardMsg;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.ProgressBarHelper;
import com.dalsanex.buscard.R;
import com.dalsanex.tsm.util.TmsUtil;

import java.util.ArrayList;
import java.util.List;

public class SetDefaultCardActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView list;
    private SetDefaultAdapter adapter;
    private List<DefaultCardData> defaultCardDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView so the layout is inflated with this theme.
        setTheme(R.style.MyTransparent);
        setContentView(R.layout.activity_set_default_card);
        TmsUtil.baiduMd(this, "SetDefaultCardActivity");
        initData();
        initView();
    }

    private void initData() {
        // Each call rebuilds defaultCardDatas as a fresh list with one row per stored card, in the
        // same order, so a row's list position matches its index here. Only an isDefault value of
        // exactly "1" marks a row as default; null, empty or any other value such as "2" leaves it
        // unmarked.
        List<MyCloudCardMsg> searCards = CloudCardUtils.getInstance().getCardsInfo();
        defaultCardDatas = new ArrayList<>();

        for (MyCloudCardMsg searCard : searCards) {
            DefaultCardData cardData = new DefaultCardData();
            String isDefault = searCard.getIsDefault();
            if (!TextUtils.isEmpty(isDefault) && isDefault.equals("1")) {
                cardData.setDefault(true);
            }

            cardData.setDescrible(searCard.getCloudcardAreacode() + "公交云卡");
            // The area code must be non-null here. The area "都匀" gets its own icon and every other
            // area shares the second one.
            if (searCard.getCloudcardAreacode().equals("都匀")) {
                cardData.setIcon(R.mipmap.card_duyun);
            } else {
                cardData.setIcon(R.mipmap.card_guiyang);
            }
            cardData.setCloudcardId(searCard.getCloudcardId());
            defaultCardDatas.add(cardData);
        }


    }

    private void initView() {
        list = (ListView) findViewById(R.id.setdefault_list);
        adapter = new SetDefaultAdapter(defaultCardDatas);
        list.setAdapter(adapter);
        // Inflated without a parent, this reuses the card row layout for an add-card row with its
        // own icon, red text and click listener.
        View inflate = LayoutInflater.from(this).inflate(R.layout.application_list_item, null);
        ImageView img_icon = (ImageView) inflate.findViewById(R.id.img_icon);
        img_icon.setImageResource(R.mipmap.card_add);
        TextView tv_describle = (TextView) inflate.findViewById(R.id.tv_describle);
        tv_describle.setText("领取新卡");
        tv_describle.setTextColor(Color.RED);
        inflate.setOnClickListener(this);

        // The footer handles its own click through onClick, so onItemClick only sees card rows.
        // With no header view, their positions index defaultCardDatas directly.
        list.addFooterView(inflate);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        ProgressBarHelper.chosseDialog(SetDefaultCardActivity.this, "是否切换到" + defaultCardDatas.get(position).getDescrible(), "是", "否", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                // Existing defaults are set to "2" before the chosen card is set to "1". This
                // order leaves the chosen card as the only one flagged "1", even when it was
                // already the default and is briefly demoted.
                List<CloudCardConfig> defaultSearCards = CloudCardUtils.getInstance().searCards("isDefault", "1");

                for (CloudCardConfig card : defaultSearCards) {
                    CloudCardUtils.getInstance().freshData("cloudcardId", card.getCloudcardId(), "isDefault", "2");
                }
                CloudCardUtils.getInstance().freshData("cloudcardId", defaultCardDatas.get(position).getCloudcardId(), "isDefault", "1");
                // Re-reading storage rebuilds defaultCardDatas, so the adapter is handed the
                // updated flags.
                initData();
                adapter.notifyData(defaultCardDatas);
                goToAppActivity();
            }

            @Override
            public void onNegativeClick() {
                // Declining still finishes with RESULT_OK and returns whatever card is currently
                // default.
                goToAppActivity();
            }
        });
    }

    private void goToAppActivity() {
        // Both dialog answers end here, so the caller receives a "defaultCardMsg" extra and this
        // activity closes.
        CloudCardConfig config = getDefaultMsg();
        Intent intent = new Intent();
        intent.putExtra("defaultCardMsg", config);
        setResult(RESULT_OK, intent);
        finish();
    }

    private CloudCardConfig getDefaultMsg() {
        // At least one card must be flagged "1", since get(0) throws on an empty list. When
        // several are flagged, the first one returned wins.
        List<CloudCardConfig> isDefault = CloudCardUtils.getInstance().searCards("isDefault", "1");
        CloudCardConfig cloudCardConfig = isDefault.get(0);
        // Besides returning the card, this writes its server URL to the static Config.baseUrl,
        // which TradeRecordActivity builds its request URL from. It also writes the URL and the
        // merchant fields to the Config singleton.
        Config.baseUrl = cloudCardConfig.getCloudcardServerurl();
        Config.getInstance().setBaseUrl(cloudCardConfig.getCloudcardServerurl());
        Config.getInstance().setMerchantNumber(cloudCardConfig.getMerchantNumber());
        Config.getInstance().setMerchatPos(cloudCardConfig.getMerchatPos());
        Config.getInstance().setMerchantPhone(cloudCardConfig.getMerchantPhone());
        return cloudCardConfig;
    }

    @Override
    public void onClick(View v) {
        // The same intent is set as this activity's result and also used to start
        // FictitiousActivity, carrying an "openCardway" extra that names this activity.
        Intent intent = new Intent(SetDefaultCardActivity.this, FictitiousActivity.class);
        intent.putExtra("openCardway", "setDefaultCardActivity");
        setResult(RESULT_OK, intent);
        startActivity(intent);
        finish();
    }
}
