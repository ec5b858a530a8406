/*
 * Pairs an App with an AppCard in one object; both start null and neither setter checks the other.
 */
package com.dalsanex.tsm.object;

public class AppAndSeApp {

    private App app;
    private AppCard appCard;

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public AppCard getAppCard() {
        return appCard;
    }

    public void setAppCard(AppCard appCard) {
        this.appCard = appCard;
    }
}
