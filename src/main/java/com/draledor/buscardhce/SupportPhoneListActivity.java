/*
 * Lists the supported phone models. initView adds a header row above the list and binds the
 * adapter to the shared devices list. initData then fetches the device list on a worker thread,
 * parses the JSON into CloudDeviceInfo objects, and hands them to the UI thread, which replaces
 * the list contents and refreshes the adapter. The only view given this click listener is the
 * close button, which finishes the activity.
 */
package com.draledor.buscardhce;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draledor.adapter.SupportPhoneAdapter;
import com.draledor.entity.CloudDeviceInfo;
import com.draledor.util.HttpUtil;
import com.draledor.util.JsonUtil;
import com.draledor.util.UrlUtil;
import com.dalsanex.buscard.R;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;

import java.util.ArrayList;
import java.util.List;

public class SupportPhoneListActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView support_phone_list;
    private SupportPhoneAdapter adapter;
    private List<CloudDeviceInfo> devices = new ArrayList<>();
    private String result = "";
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_phone_list);
        TmsUtil.baiduMd(this, "SupportPhoneListActivity");
        initView();
        initData();

    }


    private void initView() {
        findViewById(R.id.close).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title_text);
        title.setText("支持型号");

        // Added as a header, this row takes position 0 in the list, so list positions run one
        // ahead of devices indexes.
        View view = LayoutInflater.from(this).inflate(R.layout.support_phone_list_head, null, false);

        support_phone_list = (ListView) findViewById(R.id.support_phone_list);
        support_phone_list.addHeaderView(view);
        adapter = new SupportPhoneAdapter(devices);
        support_phone_list.setAdapter(adapter);
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The POST with an empty body runs off the main thread because Android does not
                // allow network calls there. The raw response is kept in result.
                result = HttpUtil.doPost1(UrlUtil.GET_SUPPORT_DEVICE_INFO, "");
                LogUtils.logi("SupportPhoneListActivity::initData", "str: " + result);
                JsonUtil<CloudDeviceInfo> jsonUtil = new JsonUtil<>();
                // infos is declared final so the UI-thread Runnable below can capture it. It must
                // be non-null, since addAll throws on null.
                final List<CloudDeviceInfo> infos = jsonUtil.fromJsonToList(result, CloudDeviceInfo.class);

                LogUtils.logi("SupportPhoneListActivity::initData", "devices: " + infos);

                SupportPhoneListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter shares this list, so it is changed on the UI thread only.
                        // Clearing before adding means repeated loads replace the list rather than
                        // append to it.
                        devices.clear();
                        devices.addAll(infos);
                        adapter.notifyDate(devices);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
