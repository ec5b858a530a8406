/*
 * Shows the cities the service supports. onCreate sets up the list with an empty-view placeholder,
 * then initData sends a request carrying the user id through OnLineService.doHceRequest. The
 * callback forwards the outcome to the handler: message 2013 with the result on success, or 2014
 * with the error text on failure. The handler either feeds the Content's city list to the adapter
 * or shows a toast.
 */
package com.draledor.buscardhce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.adapter.SupportCityAdapter;
import com.draledor.entity.City;
import com.draledor.hce.OnLineService;
import com.draledor.proto.Content;
import com.draledor.util.TransUtil;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;

import java.util.ArrayList;
import java.util.List;

public class SupportCityActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView support_city_list;
    private SupportCityAdapter adapter;
    private List<City> citys = new ArrayList<>();
    /**
     * The handler is created with the no-argument constructor during activity construction, so it
     * is bound to the main thread's looper. handleMessage therefore updates views there, whatever
     * thread the callbacks run on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2013:

                    // The success callback's result must be a Content, or this cast throws.
                    Content requestResult = (Content) msg.obj;
                    List<City> data = requestResult.getCity_list();
                    LogUtils.loge("SupportCityActivity::initData", "city_list: " + data);

                    // The adapter receives the response list; citys itself stays empty.
                    adapter.notifyDate(data);
                    break;

                case 2014:

                    Toast.makeText(getApplicationContext(), "没有获取到数据哎，请检查您的网络！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_city);
        init();
        TmsUtil.baiduMd(this, "SupportCityActivity");
        initData();
    }

    private void init() {
        support_city_list = (ListView) findViewById(R.id.support_city_list);
        adapter = new SupportCityAdapter(citys);
        support_city_list.setAdapter(adapter);
        View findViewById = findViewById(R.id.layout_empty);
        // layout_empty stays visible until the adapter holds at least one city, including after a
        // failed request.
        support_city_list.setEmptyView(findViewById);
        findViewById(R.id.close).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("支持城市列表");

    }

    private void initData() {
        Content requestContent = new Content();
        requestContent.setUserid(ContextUtil.getUserId_2());
        String requestStr = TransUtil.transToJsonStr(requestContent);
        LogUtils.logi("SupportCityActivity::initData", "requestStr: " + requestStr);
        // "00030021" is the request code passed with the JSON body. The callbacks only log and
        // relay into the handler.
        OnLineService.doHceRequest(requestStr, "00030021", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object requestResult) {

                LogUtils.logi("SupportCityActivity::initData", "requestResult: " + requestResult.toString());
                handler.obtainMessage(2013, requestResult).sendToTarget();
            }

            @Override
            public void fail(String msg) {

                LogUtils.loge("SupportCityActivity::initData", "fail msg: " + msg);
                handler.obtainMessage(2014, msg).sendToTarget();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        }
    }
}
