/*
 * Titled screen that hosts a single LifeFragment below a close button; switchFragment puts the
 * fragment into the R.id.fragments container.
 */
package com.dalsanex.zunyi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.fragment.LifeFragment;

public class LifeActivity extends AppCompatActivity {
    private TextView title;
    private ImageView close;

    private LifeFragment mapFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.life_activity);
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title_text);
        title.setText("生活");
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapFragment = new LifeFragment();
        switchFragment(mapFragment);
    }

    /**
     * A null fragment is ignored; otherwise replace removes whatever fragment is in the container
     * before adding the new one.
     */
    public void switchFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragments = getSupportFragmentManager().beginTransaction();
        fragments.replace(R.id.fragments,fragment);
        // commit is applied later on the main thread, not immediately.
        fragments.commit();
    }
}
