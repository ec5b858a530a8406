/*
 * Shows the intro pages in a ViewPager and moves on to the main web page once SamplePagerAdapter
 * sends message 1 to handler. The launch extras, namely appOpenWay, the whole extras Bundle and
 * the NFC flag, are kept from onCreate so they can be passed to IntentFactory.newIntent and the
 * next screen.
 */
package com.dalsanex.zunyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.adapter.SamplePagerAdapter;
import com.dalsanex.zunyi.utils.IntentFactory;

public class GuideActivity extends AppCompatActivity {

    private String Tag = "GuideActivity";
    private String openWay;
    private Bundle bundle;
    private String nfcFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Intent intent = getIntent();
        openWay = intent.getStringExtra("appOpenWay");
        bundle = intent.getExtras();
        nfcFlag = intent.getStringExtra("NFC");
        Logger.t(Tag).i("NFC"+nfcFlag);
        initViewPage();
    }

    private void initViewPage(){
        ViewPager  viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets the handler, and a message with what 1 is the signal to leave this
        // screen.
        viewPager.setAdapter(new SamplePagerAdapter(this,handler));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The handler is created while the activity is being constructed, so its messages run on the
     * main thread, where starting an activity is allowed.
     */
    private Handler  handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch(msg.what){
                case 1:
                    String url = "https://front.pay.example/portal/index/distribute.html";
                    Intent intent = IntentFactory.newIntent(GuideActivity.this, url, openWay, bundle);
                    // The NFC flag is copied onto the new intent in addition to whatever
                    // IntentFactory takes from the bundle.
                    intent.putExtra("NFC", nfcFlag);
                    startActivity(intent);
                    // Finishing here means Back from the next screen does not return to the guide.
                    finish();
                    break;
            }
        }
    };
}
