/*
 * Loads a list of news channels and shows them as a scrollable tab strip over a ViewPager, with
 * one PandaInfosFragment page per channel. The channel id comes from PandaMediaManager.NewsId, or
 * from the stored "NEWS_ID" preference when that is empty. onCreateView inflates the layout,
 * registers a local broadcast receiver and starts the asynchronous channel load. Once a non-empty
 * list arrives, init sets up the tabs and adapter, and initTabView gives each tab a custom label
 * whose size and colour follow selection. VPagerAdapter records whichever page the pager makes
 * primary, and the refresh receiver and reselect listeners act on that page.
 */
package com.beltezo.medialib.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.ffadsdk.AdViews.informationflow.FFInformationApi;
import com.dordevel.ffadsdk.AdViews.informationflow.InformationChannelData;
import com.dordevel.ffadsdk.AdViews.informationflow.InformationChannelListener;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.R;
import com.beltezo.medialib.utils.PandaSharedPreference;

import java.util.List;

public class PandaInfoFragment extends Fragment {

    /**
     * Visible while channels load; hidden only when a non-empty channel list arrives.
     */
    private LinearLayout loading_ll;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Overwritten every time a tab label is styled, so it only ever refers to the last tab
     * touched.
     */
    private ViewHolder holder;

    /**
     * Null until the load callback delivers a non-empty list; it sets the tab count, the adapter
     * count and each page's channel argument.
     */
    private List<InformationChannelData> channelDatas;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.pandanew_information_fragment_layout, container, false);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        loading_ll = (LinearLayout) view.findViewById(R.id.loading_ll);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("refresh_zixun");

        // Registered together with the view and unregistered in onDestroyView, so a
        // "refresh_zixun" broadcast reaches this fragment only while its view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refresh, mFilter);

        /**
         * Get channel list to parse data Model
         */
        FFInformationApi.loadInformationChannels(getContext(), !TextUtils.isEmpty(PandaMediaManager.NewsId) ? PandaMediaManager.NewsId : (String) PandaSharedPreference.getData("NEWS_ID", ""), new InformationChannelListener() {
            @Override
            public void onInformationChannelLoaded(List<InformationChannelData> list) {
                // The callback can arrive after the activity is gone or the view was recreated;
                // comparing getView() with the captured view drops results meant for an older
                // view.
                if (getActivity() == null || getView() != view) {
                    return;
                }
                // A null or empty list leaves the loading indicator showing and only shows a
                // toast, so init never runs with zero channels.
                if (list != null && !list.isEmpty()) {
                    loading_ll.setVisibility(View.GONE);
                    channelDatas = list;
                    init();
                } else {
                    Toast.makeText(getContext(), "\u83b7\u53d6\u9891\u9053\u5217\u8868\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onInformationChannelError(int i) {
                if (getActivity() == null || getView() != view) {
                    return;
                }
                // The error code passed in is not used; every failure shows the same toast.
                Toast.makeText(getContext(), "\u83b7\u53d6\u9891\u9053\u5217\u8868\u5931\u8d25", Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Switches on the current page's refresh indicator before calling onRefresh, so the spinner is
     * showing while the reload runs; it relies on the adapter having recorded a primary page.
     */
    BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((PandaInfosFragment) adapter.getCurFragment()).refreshLayout.setRefreshing(true);
            ((PandaInfosFragment) adapter.getCurFragment()).onRefresh();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in onCreateView so the receiver does not outlive the view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refresh);
    }

    /**
     * Created in init, so it stays null until channels have loaded.
     */
    VPagerAdapter adapter;

    /**
     * Sets up the tabs and the pager for the loaded channels.
     */
    private void init() {

        tabLayout.setTabRippleColor(null);


        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        // Unselected text is gray and selected text is dark; initTabView applies the same two
        // colours to the custom labels.
        tabLayout.setTabTextColors(FFShapeUtil.getColor("#757575"), FFShapeUtil.getColor("#212223"));
        tabLayout.setSelectedTabIndicatorColor(FFShapeUtil.getColor("#3999EF"));
        tabLayout.setTabIndicatorFullWidth(false);

        // Pages are created through this fragment's child manager rather than the activity's
        // fragment manager.
        adapter = new VPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);

        // Reselecting the current tab sends an empty message with what 2 to the current page's
        // handler, and only when that page is a PandaInfosFragment.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (adapter.getCurFragment() != null && adapter.getCurFragment() instanceof PandaInfosFragment) {
                    ((PandaInfosFragment) adapter.getCurFragment()).getDefaultHandler().sendEmptyMessage(2);
                }
            }
        });

        ((PandaInfosFragment) adapter.getCurFragment()).setItemClickListener(new PandaInfosFragment.ItemClickListener() {
            @Override
            public void itemClick() {

            }

            @Override
            public void adClick() {
            }
        });


        for (int i = 0; i < channelDatas.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
        }

        // Ties the strip to the pager so tapping and swiping stay in step; passing false means
        // later adapter data changes do not rebuild the tabs.
        tabLayout.setupWithViewPager(viewPager, false);

        // Runs after the strip is linked to the pager, so the custom labels go on the tabs the
        // strip holds at that point.
        initTabView();
    }

    private void initTabView() {

        holder = null;

        // With three channels, tab 0 gets an 18sp dark label marked selected, and tabs 1 and 2 get
        // 16sp gray labels.
        for (int i = 0; i < channelDatas.size(); i++) {

            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // The label TextView tab_item_time in this layout shows the channel's cname.
            tabAt.setCustomView(R.layout.media_item_header);


            holder = new ViewHolder(tabAt.getCustomView());

            holder.mTabItemTime.setText(channelDatas.get(i).cname);
            if (0 == i) {
                holder.mTabItemTime.setSelected(true);
                holder.mTabItemTime.setTextColor(Color.parseColor("#212223"));
                holder.mTabItemTime.setTextSize(18);
            } else {
                holder.mTabItemTime.setSelected(false);
                holder.mTabItemTime.setTextColor(Color.parseColor("#757575"));
                holder.mTabItemTime.setTextSize(16);
            }
        }

        // Keeps the custom labels in step with selection: the newly selected tab's label becomes
        // 18sp and dark, and the one left becomes 16sp and gray.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemTime.setSelected(true);
                holder.mTabItemTime.setTextSize(18);
                holder.mTabItemTime.setTextColor(Color.parseColor("#212223"));

                // Moves the pager to the tapped tab's page so the content matches the highlighted
                // label.
                viewPager.setCurrentItem(tab.getPosition());

                ((PandaInfosFragment) adapter.getCurFragment()).setItemClickListener(new PandaInfosFragment.ItemClickListener() {
                    @Override
                    public void itemClick() {

                    }

                    @Override
                    public void adClick() {
                    }
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Only colour and size are reset here; the selected state set in onTabSelected is
                // left as it is.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemTime.setTextColor(Color.parseColor("#757575"));
                holder.mTabItemTime.setTextSize(16);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (adapter.getCurFragment() != null && adapter.getCurFragment() instanceof PandaInfosFragment) {
                    ((PandaInfosFragment) adapter.getCurFragment()).getDefaultHandler().sendEmptyMessage(2);
                }
            }
        });
    }


    /**
     * Looks up the label TextView inside a tab's custom view so it can be restyled.
     */
    class ViewHolder {
        TextView mTabItemTime;

        ViewHolder(View v) {
            mTabItemTime = (TextView) v.findViewById(R.id.tab_item_time);
        }
    }

    /**
     * FragmentPagerAdapter keeps the page fragments it creates in the child manager and calls
     * getItem only for a position that has no fragment yet.
     */
    class VPagerAdapter extends FragmentPagerAdapter {

        private Fragment curFragment;

        public VPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Each page receives "dataid", chosen with the same NewsId-or-preference fallback as
            // the channel load, and "channel", the cid of the channel at position i.
            Fragment fragment = Fragment.instantiate(getContext(), PandaInfosFragment.class.getName());

            Bundle bundle = new Bundle();
            bundle.putString("dataid", !TextUtils.isEmpty(PandaMediaManager.NewsId) ? PandaMediaManager.NewsId : (String) PandaSharedPreference.getData("NEWS_ID", ""));
            bundle.putString("channel", channelDatas.get(i).cid);

            fragment.setArguments(bundle);
            return fragment;
        }

        Fragment getCurFragment() {
            return curFragment;
        }

        /**
         * The pager calls this for the page now shown; caching it here is how the receiver and the
         * reselect listeners find the current page, and it is null before the first call.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            curFragment = (Fragment) object;
        }

        @Override
        public int getCount() {
            // Matches the number of tabs, since both come from channelDatas.
            return channelDatas.size();
        }
    }

}
