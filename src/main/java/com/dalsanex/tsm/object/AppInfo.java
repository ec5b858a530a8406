/*
 * Parses one page of an application list from XML. The AppInfo element supplies TotalAPPInList,
 * PageNum and PageAmount attributes; each App element becomes an App with the same child fields
 * App.getParsedInstance reads, added to apps at its end tag. getParsedInstance fills this instance
 * and returns it, or null when parsing fails.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppInfo {
    /**
     * Replaced with a new list at the start of each parse, so a reparse does not keep earlier
     * entries.
     */
    private List<App> apps;
    /**
     * Paging attributes are kept as the raw strings from the AppInfo element; null if absent.
     */
    private String TotalAPPInList;
    private String PageNum;
    private String PageAmount;

    public AppInfo getParsedInstance(String XML){
        try {
            apps = new ArrayList<App>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            ByteArrayInputStream TN = new ByteArrayInputStream(XML.getBytes("UTF-8"));
            xmlPullParser.setInput(TN,"UTF-8");
            int eventType = xmlPullParser.getEventType();
            // Field tags here assume an App is open: one appearing before any App start tag
            // dereferences null, and the exception makes the method return null.
            App app=null;
            String nodeName;

            while(eventType!= XmlPullParser.END_DOCUMENT){
                nodeName = xmlPullParser.getName();
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        // Attributes are read on the AppInfo start tag, where getAttributeValue is
                        // valid; if the document has no AppInfo element the paging fields keep
                        // their earlier values.
                        if ("AppInfo".equals(nodeName)) {
                            setTotalAPPInList(xmlPullParser.getAttributeValue("", "TotalAPPInList"));
                            setPageNum(xmlPullParser.getAttributeValue("", "PageNum"));
                            setPageAmount(xmlPullParser.getAttributeValue("", "PageAmount"));
                        }

                        else if ("App".equals(nodeName)) {
                            app = new App();
                        }
                        else if ("AppInfoID".equals(nodeName)) {
                            // nextText leaves the parser on this element's end tag; a child
                            // element inside would throw and abort the parse.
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
                            // The version attribute is read before nextText moves the parser off
                            // the start tag.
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


                            // APK uses the same version-plus-text pattern as the icons.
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



                        break;
                    case XmlPullParser.END_TAG:
                        // The end of AppInfo needs no action; its attributes were stored at the
                        // start tag.
                        if ("AppInfo".equals(nodeName)) {

                        }else if ("App".equals(nodeName)) {
                           // The added object stays referenced by app until the next App start tag
                           // replaces it.
                           apps.add(app);

                        }

                        break;
                }
                // Text and other events fall through; the loop stops at END_DOCUMENT.
                eventType = xmlPullParser.next();

            }
            return this;

        }catch (Exception e){
            // On failure apps keeps whatever entries were added before the error, though null is
            // returned.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Getters return null until a parse sets the field; apps is null before the first parse.
     */
    public String getTotalAPPInList() {
        return TotalAPPInList;
    }

    public void setTotalAPPInList(String totalAPPInList) {
        TotalAPPInList = totalAPPInList;
    }

    public String getPageNum() {
        return PageNum;
    }

    public void setPageNum(String pageNum) {
        PageNum = pageNum;
    }

    public String getPageAmount() {
        return PageAmount;
    }

    public void setPageAmount(String pageAmount) {
        PageAmount = pageAmount;
    }

    public List<App> getApps() {
        return apps;
    }

    public void setApps(List<App> apps) {
        this.apps = apps;
    }
}
