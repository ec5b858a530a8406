/*
 * Holds the fields of one application entry and can parse an XML document into a list of such
 * entries. getParsedInstance walks the document with a pull parser: an App start tag opens a fresh
 * instance, recognized child tags fill it while one is open, and the App end tag appends it to the
 * result and closes it. Icon and APK elements become small holder objects with a version attribute
 * and text. The method never reads or changes the instance it is called on.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class App  implements Serializable{

    /**
     * Fixed so serialized App data stays readable as long as field changes remain compatible.
     */
    private static final long serialVersionUID = -1387552941297375570L;

    private String AppInfoID;
    private String AppVersion;
    private String AppType;
    private String AppName;
    private String Description;
    /**
     * Icon and APK holders are filled from elements carrying a version attribute plus text
     * content.
     */
    private AppICON appICON;
    private String UseCardApp;
    private String CardAppIndex;
    private String UseSPClient;
    private APK apk;
    private String AppPackageName;
    private String LanchActivity;
    private AppIconFull appIconFull;
    private AppIconHalf appIconHalf;
    private AppIconSmall appIconSmall;

    /**
     * 解析应用列表 xml<App>
     */
    public List<App>  getParsedInstance(String XML){
        // Result list; stays empty when the document has no App element, but null is returned
        // instead on any parse failure.
        List<App> apps = new ArrayList<>();
        // The entry being filled; null outside an App element, which is what makes child tags
        // there get ignored.
        App app = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            ByteArrayInputStream TN = new ByteArrayInputStream(XML.getBytes("UTF-8"));
            xmlPullParser.setInput(TN,"UTF-8");
            int eventType = xmlPullParser.getEventType();
            // Loop ends at END_DOCUMENT; each pass reads the name of the current event, which is
            // null for text events.
            while(eventType!= XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType){
                    case XmlPullParser.START_TAG:
                    // An App start tag always starts a new entry, discarding any entry still open.
                    if("App".equals(nodeName)){
                      app = new App();

                    }else if(app!=null){
                        if ("AppInfoID".equals(nodeName)) {
                            // nextText requires text-only content; an element with child elements
                            // throws, and the whole method then returns null.
                            app.setAppInfoID(xmlPullParser.nextText());

                        }else if ("AppVersion".equals(nodeName)) {
                            app.setAppVersion(xmlPullParser.nextText());

                        }else if ("AppType".equals(nodeName)) {
                            app.setAppType(xmlPullParser.nextText());

                        }else if ("AppName".equals(nodeName)) {
                            app.setAppName(xmlPullParser.nextText());

                        }else if ("Description".equals(nodeName)) {
                            app.setDescription(xmlPullParser.nextText());

                        }else if ("AppICON".equals(nodeName)) {

                            AppICON appICON = new AppICON();
                            // version is null when the attribute is missing; it is read before the
                            // text because nextText moves the parser past the start tag, where
                            // attributes are no longer available.
                            appICON.setVersion(xmlPullParser.getAttributeValue("","version"));
                            appICON.setText(xmlPullParser.nextText());
                            app.setAppICON(appICON);

                        }else if ("AppIconFull".equals(nodeName)) {

                            AppIconFull iconFull  = new AppIconFull();
                            iconFull.setVersion(xmlPullParser.getAttributeValue("","version"));
                            iconFull.setText(xmlPullParser.nextText());
                            app.setAppIconFull(iconFull);

                        }else if ("AppIconHalf".equals(nodeName)) {

                            AppIconHalf iconHalf  = new AppIconHalf();
                            iconHalf.setVersion(xmlPullParser.getAttributeValue("","version"));
                            iconHalf.setText(xmlPullParser.nextText());
                            app.setAppIconHalf(iconHalf);
                        }else if ("AppIconSmall".equals(nodeName)) {

                            AppIconSmall  iconSmall  = new AppIconSmall();
                            iconSmall.setVersion(xmlPullParser.getAttributeValue("","version"));
                            iconSmall.setText(xmlPullParser.nextText());
                            app.setAppIconSmall(iconSmall);

                        }else if ("UseCardApp".equals(nodeName)) {

                            app.setUseCardApp(xmlPullParser.nextText());

                        } else if ("CardAppIndex".equals(nodeName)) {

                            app.setCardAppIndex(xmlPullParser.nextText());

                        } else if ("UseSPClient".equals(nodeName)) {

                            app.setUseSPClient(xmlPullParser.nextText());

                        }else if ("APK".equals(nodeName)) {

                            // APK follows the same version-plus-text shape as the icon elements.
                            APK apk = new APK();

                            apk.setVersion(xmlPullParser.getAttributeValue("","version"));
                            apk.setText(xmlPullParser.nextText());
                            app.setApk(apk);


                        }else if ("AppPackageName".equals(nodeName)) {

                            app.setAppPackageName(xmlPullParser.nextText());

                        }

                        else if ("LanchActivity".equals(nodeName)) {

                            app.setLanchActivity(xmlPullParser.nextText());

                        }

                    }
                        break;
                    case XmlPullParser.END_TAG:
                        if("App".equals(nodeName)){
                            // Appending on the end tag, not the start, ensures every child field
                            // is set before the entry joins the list; null then closes it.
                            apps.add(app);
                            app = null;
                        }
                        break;
                }
                // next also returns TEXT and other events, which fall through the switch
                // untouched.
                eventType = xmlPullParser.next();

            }
            return apps;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }





    /**
     * Accessors below return and store the raw element text without conversion; unset fields are
     * null.
     */
    public String getAppInfoID() {
        return AppInfoID;
    }

    public void setAppInfoID(String appInfoID) {
        AppInfoID = appInfoID;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public AppICON getAppICON() {
        return appICON;
    }

    public void setAppICON(AppICON appICON) {
        this.appICON = appICON;
    }

    public String getUseCardApp() {
        return UseCardApp;
    }

    public void setUseCardApp(String useCardApp) {
        UseCardApp = useCardApp;
    }

    public String getCardAppIndex() {
        return CardAppIndex;
    }

    public void setCardAppIndex(String cardAppIndex) {
        CardAppIndex = cardAppIndex;
    }

    public String getUseSPClient() {
        return UseSPClient;
    }

    public void setUseSPClient(String useSPClient) {
        UseSPClient = useSPClient;
    }

    public APK getApk() {
        return apk;
    }

    public void setApk(APK apk) {
        this.apk = apk;
    }

    public String getAppPackageName() {
        return AppPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        AppPackageName = appPackageName;
    }

    public String getLanchActivity() {
        return LanchActivity;
    }

    public void setLanchActivity(String lanchActivity) {
        LanchActivity = lanchActivity;
    }

    public AppIconFull getAppIconFull() {
        return appIconFull;
    }

    public void setAppIconFull(AppIconFull appIconFull) {
        this.appIconFull = appIconFull;
    }

    public AppIconHalf getAppIconHalf() {
        return appIconHalf;
    }

    public void setAppIconHalf(AppIconHalf appIconHalf) {
        this.appIconHalf = appIconHalf;
    }

    public AppIconSmall getAppIconSmall() {
        return appIconSmall;
    }

    public void setAppIconSmall(AppIconSmall appIconSmall) {
        this.appIconSmall = appIconSmall;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
