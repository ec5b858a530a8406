package com.dalsanex.zunyi.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.dalsanex.tsm.view.TabItem;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.baen.Card;
import com.dalsanex.zunyi.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * The home screen: a bottom tab bar over the tab fragments. The fragments reach it through the
 * static homeActivity for the shared bank card list, the permission state and the logs.
 */
public class HomeActivity extends BaseActivity {

    public static HomeActivity homeActivity;

    /** The user's bound bank cards, shared with the card list screens. */
    public ArrayList<Card> cardArrayList = new ArrayList<>();
    /** Whether the phone state permission is held. */
    public boolean isPhone;
    /** Whether the location permission is held. */
    public boolean isLoacl;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private PageBottomTabLayout tab;
    private NavigationController navigationController;
    private final Fragment[] tabFragments = new Fragment[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        homeActivity = this;
        isPhone = hasPermission(Manifest.permission.READ_PHONE_STATE);
        isLoacl = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        initTab();
    }

    private void initTab() {
        tab = (PageBottomTabLayout) findViewById(R.id.tab);
        navigationController = tab.custom()
                .addItem(TabItem.newItem(this, R.drawable.home_tab_index, R.drawable.home_tab_index_active, "首页"))
                .addItem(TabItem.newItem(this, R.drawable.home_tab_travel, R.drawable.home_tab_travel_active, "出行"))
                .addItem(TabItem.newItem(this, R.drawable.home_tab_finance, R.drawable.home_tab_finance_active, "玺金融"))
                .addItem(TabItem.newItem(this, R.drawable.home_tab_shop, R.drawable.home_tab_shop_active, "玺商街"))
                .addItem(TabItem.newItem(this, R.drawable.home_tab_me, R.drawable.home_tab_me_active, "我的"))
                .build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                showTab(index, old);
            }

            @Override
            public void onRepeat(int index) {
            }
        });
        showTab(0, -1);
    }

    /** The fragment of a tab, made when the tab is first shown. */
    private Fragment createTab(int index) {
        switch (index) {
            default:
                return null;
        }
    }

    private void showTab(int index, int old) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (old >= 0 && tabFragments[old] != null) {
            transaction.hide(tabFragments[old]);
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = createTab(index);
            if (tabFragments[index] != null) {
                transaction.add(R.id.home_container, tabFragments[index], "tab" + index);
            }
        } else {
            transaction.show(tabFragments[index]);
        }
        transaction.commitAllowingStateLoss();
    }

    /** The tab bar's controller, for selecting a tab from code. */
    public NavigationController getNavigationController() {
        return navigationController;
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the phone state permission that the card and ticket entries need. */
    public void IMEIPermission() {
        requestRunTimePermission(new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionListener() {
            @Override
            public void onGranted() {
                isPhone = true;
            }

            @Override
            public void onGranted(List<String> grantedList) {
            }

            @Override
            public void onDenied(List<String> deniedList) {
                isPhone = false;
                showToast("请打开电话权限");
            }
        });
    }

    /** Asks for the location permission that the recharge and ticket entries need. */
    public void LocalPermission() {
        getLocationJurisdiction(new PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onGranted(List<String> grantedList) {
            }

            @Override
            public void onDenied(List<String> deniedList) {
                showToast("请打开位置权限");
            }
        });
    }

    /** Asks for the location permission, then tells the listener. */
    public void getLocationJurisdiction(final PermissionListener listener) {
        requestRunTimePermission(LOCATION_PERMISSIONS, new PermissionListener() {
            @Override
            public void onGranted() {
                isLoacl = true;
                listener.onGranted();
            }

            @Override
            public void onGranted(List<String> grantedList) {
                listener.onGranted(grantedList);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                isLoacl = false;
                listener.onDenied(deniedList);
            }
        });
    }
}
