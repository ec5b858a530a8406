/*
 * Backs a ViewPager with fragments the caller has already created. FragmentPagerAdapter calls
 * getItem only when a page's fragment is not yet in the FragmentManager, and keeps the fragment
 * there afterwards.
 */
package com.dalsanex.zunyi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class MFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held as given, not copied. Its size is the page count.
     */
    private final ArrayList<Fragment> fragmentList;

    public MFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
