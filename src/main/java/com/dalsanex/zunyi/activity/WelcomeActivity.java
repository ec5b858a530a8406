/*
 * Shows the splash layout for two seconds, then picks the next screen, starts it and finishes. The
 * first start opens GuideActivity. Later starts let IntentFactory turn the saved open record into
 * a target, carrying the open way and the launch extras along.
 */
package com.dalsanex.zunyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.utils.IntentFactory;
import com.dalsanex.zunyi.utils.SpUtils;

/**
 * Start screen: shows the splash, then opens the guide on the first start, or else the screen that
 * IntentFactory gives for the last open record. How the app was opened (appOpenWay, e.g. from a
 * notification) and the launch extras are passed on to the next screen.
 */
public class WelcomeActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before startToNextActivity runs.
     */
    private static final long SPLASH_MILLIS = 2000;

    private String openWay;
    private Bundle bundle;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Intent intent = getIntent();
        openWay = intent.getStringExtra(AppConfig.APPOPENWAY);
        // May be null when the screen is launched without extras. When present, it also holds the
        // APPOPENWAY value.
        bundle = intent.getExtras();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startToNextActivity();
            }
        }, SPLASH_MILLIS);
    }

    private void startToNextActivity() {
        SpUtils spUtils = SpUtils.getInstance();
        Intent intent;
        // Defaults to true, so a missing flag counts as a first start. It is cleared straight away
        // so the guide appears only once.
        if (spUtils.getBoolean(this, com.dalsanex.buscard.utlis.SpUtils.IS_FIRSET, true)) {
            spUtils.save(this, com.dalsanex.buscard.utlis.SpUtils.IS_FIRSET, false);
            intent = new Intent(this, GuideActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        } else {
            String url = IntentFactory.nextActivityUrl(spUtils.getString(this, AppConfig.OPENRECORD, ""));
            intent = IntentFactory.newIntent(this, url, openWay, bundle);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending splash callback so that leaving before the delay ends does not start
        // another screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
