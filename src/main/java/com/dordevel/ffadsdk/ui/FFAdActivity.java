/*
 * Single activity for all of the SDK's full-screen pages. It applies the orientation requested in
 * the intent, sets a bare FrameLayout as its content and puts into it the fragment whose class
 * name the intent carries.
 */
package com.dordevel.ffadsdk.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Hosts one of the SDK's fragments, named by the "fragment" extra; the fragments read their data
 * from this activity's intent.
 */
public class FFAdActivity extends FragmentActivity {

    static final String EXTRA_FRAGMENT = "fragment";
    static final String EXTRA_ORIENTATION = "orientation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the orientation is left to the system.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        FrameLayout root = new FrameLayout(this);
        // The fragment transaction needs a container id, and generateViewId supplies one that does
        // not clash with resource ids.
        root.setId(View.generateViewId());
        setContentView(root);
        // A new fragment is created only on first creation; on recreation the fragment manager
        // restores its saved fragments instead.
        if (savedInstanceState == null) {
            // The fragment is built by class name through its no-argument constructor.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT));
            getSupportFragmentManager().beginTransaction().replace(root.getId(), fragment).commit();
        }
    }
}
