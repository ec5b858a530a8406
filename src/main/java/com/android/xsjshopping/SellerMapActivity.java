/*
 * Hosts the seller map: inflates the layout and puts one MapFragment into the mapContent
 * container.
 */
package com.android.xsjshopping;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 星商家地图: the seller map screen, opened from the web pages; it shows MapFragment.
 */
public class SellerMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_map);
        // Skipped after recreation, when the fragment manager has already restored the fragment;
        // adding it again would stack a second map.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mapContent, new MapFragment()).commit();
        }
    }
}
