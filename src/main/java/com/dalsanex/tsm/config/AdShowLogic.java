/*
 * Parses the ad center's JSON into positions, puts every position's ad orders into one list, sorts
 * it by getShowPriorty from highest to lowest and reports exactly one outcome to the callback.
 * Parse errors are swallowed. Malformed data, empty data and positions without orders all end in
 * onNothing.
 */
package com.dalsanex.tsm.config;

import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.bean.AdTypeList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Decides what an ad position shows from the ad center's answer (the "data" of
 * getAppAdOrdersByNames: a list of positions, each with its ad orders). The order of highest
 * priority decides: a Meishu order (businessType "meishu") shows the Meishu network's ad, else the
 * position's own ads show, highest priority first; with no order, nothing shows.
 */
public class AdShowLogic {

    public interface AdShowCallback {
        void onCecAdShow(List<AdBean> adBeanList);

        void onMeishuAdShow(AdBean adBean);

        void onNothing();
    }

    public static final String MEISHU = "meishu";

    public static void show(String data, AdShowCallback callback) {
        List<AdBean> ads = new ArrayList<AdBean>();
        try {
            // Gson reports syntax errors as runtime exceptions, so the catch below turns a
            // malformed answer into an empty list.
            List<AdTypeList> positions = new Gson().fromJson(data, new TypeToken<List<AdTypeList>>() {
            }.getType());
            if (positions != null) {
                for (AdTypeList position : positions) {
                    if (position != null && position.getAppadOrderRespList() != null) {
                        ads.addAll(position.getAppadOrderRespList());
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (ads.isEmpty()) {
            callback.onNothing();
            return;
        }
        Collections.sort(ads, new Comparator<AdBean>() {
            @Override
            public int compare(AdBean a, AdBean b) {
                // Sorts larger getShowPriorty first. Collections.sort is stable, so orders with
                // equal priority keep their input order.
                return b.getShowPriorty() - a.getShowPriorty();
            }
        });
        // Only the top-ranked order picks the branch. Priorities own 9, "meishu" 5, own 3 give
        // onCecAdShow with the 9 and 3 orders. "meishu" 9, own 5 give onMeishuAdShow with that one
        // order only.
        if (MEISHU.equalsIgnoreCase(ads.get(0).getBusinessType())) {
            callback.onMeishuAdShow(ads.get(0));
            return;
        }
        List<AdBean> own = new ArrayList<AdBean>();
        for (AdBean ad : ads) {
            // Lower-ranked "meishu" orders are left out of the list. A null businessType counts as
            // an own ad.
            if (!MEISHU.equalsIgnoreCase(ad.getBusinessType())) {
                own.add(ad);
            }
        }
        callback.onCecAdShow(own);
    }
}
