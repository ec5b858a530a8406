/*
 * Joins two views of the same XML: App supplies a list of apps and CardAppInfo a list of card
 * apps, and every pair whose CardAppIndex values match, ignoring case, becomes one AppAndSeApp
 * entry.
 */
package com.dalsanex.tsm.object;

import java.util.ArrayList;
import java.util.List;

public class SEAppInfo {

    private List<AppAndSeApp> appAndSeApps;

    public SEAppInfo getParsedInstance(String xml) {
        try {
            // Reset on each call, so results from an earlier call are not kept.
            appAndSeApps = new ArrayList<AppAndSeApp>();
            App app = new App();
            List<App> apps = new ArrayList<App>();
            apps = app.getParsedInstance(xml);

            CardAppInfo cardAppInfo = new CardAppInfo();
            cardAppInfo = cardAppInfo.getParsedInstance(xml);

            List<AppCard> appCards = new ArrayList<AppCard>();
            appCards = cardAppInfo.getApps();

            // Nested scan over both lists: apps "01","02" against card apps "01","01" give two
            // entries for "01" and none for "02"; a null app index throws, and the catch then
            // returns null.
            for (int i = 0; i < apps.size(); i++) {
                String outCardAppIndex = apps.get(i).getCardAppIndex();
                for (int j = 0; j < appCards.size(); j++) {
                    String cardAppIndex = appCards.get(j).getCardAppIndex();
                    if (outCardAppIndex.equalsIgnoreCase(cardAppIndex)) {
                        AppAndSeApp appAndSeApp = new AppAndSeApp();

                        appAndSeApp.setApp(apps.get(i));
                        appAndSeApp.setAppCard(cardAppInfo.getApps().get(j));
                        appAndSeApps.add(appAndSeApp);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return this;
    }

    public List<AppAndSeApp> getAppAndSeApps() {
        return appAndSeApps;
    }

    public void setAppAndSeApps(List<AppAndSeApp> appAndSeApps) {
        this.appAndSeApps = appAndSeApps;
    }

}
