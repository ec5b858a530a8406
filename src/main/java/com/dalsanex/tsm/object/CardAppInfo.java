/*
 * Parses a card application list from XML: each AppSE element becomes an AppCard filled from its
 * CardAppIndex, AppName, AppType, PAN, AID and IsActive children and added to apps at its end tag.
 * getParsedInstance returns this, or null on any exception.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CardAppInfo {
    /**
     * Null until the first parse; each parse replaces it with a fresh list.
     */
    private List<AppCard> apps;

    public List<AppCard> getApps() {
        return apps;
    }

    public void setApps(List<AppCard> apps) {
        this.apps = apps;
    }

    public CardAppInfo getParsedInstance(String XML){
        try {
            apps = new ArrayList<AppCard>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            ByteArrayInputStream TN = new ByteArrayInputStream(XML.getBytes("UTF-8"));
            xmlPullParser.setInput(TN,"UTF-8");
            int eventType = xmlPullParser.getEventType();
            // Null outside an AppSE element; field tags seen then are skipped without reading
            // their text.
            AppCard app=null;
            String nodeName;

            while(eventType!= XmlPullParser.END_DOCUMENT){
                nodeName = xmlPullParser.getName();
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        // The CardAppInfo root is recognized but carries nothing read here.
                        if ("CardAppInfo".equals(nodeName)) {
                        }

                        else if ("AppSE".equals(nodeName)) {
                            app = new AppCard();
                        }
                        else if ("CardAppIndex".equals(nodeName)) {
                            // The null check lets stray field tags pass: nextText is not called,
                            // so the parser moves on to their text event, which the switch
                            // ignores.
                            if(app!=null)
                                app.setCardAppIndex(xmlPullParser.nextText());

                        }else if ("AppName".equals(nodeName)) {
                            if(app!=null)
                                app.setAppName(xmlPullParser.nextText());

                        }else if ("AppType".equals(nodeName)) {
                            if(app!=null)
                                app.setAppType(xmlPullParser.nextText());

                        }else if ("PAN".equals(nodeName)) {
                            if(app!=null)
                                app.setPAN(xmlPullParser.nextText());

                        }else if ("AID".equals(nodeName)) {
                            if(app!=null)
                                app.setAID(xmlPullParser.nextText());

                        }

                        else if ("IsActive".equals(nodeName)) {

                            if(app!=null)
                                app.setIsActive(xmlPullParser.nextText());

                        }



                        break;
                    case XmlPullParser.END_TAG:
                        // The AppInfo branch does nothing; only the AppSE end tag matters.
                        if ("AppInfo".equals(nodeName)) {

                        }else if ("AppSE".equals(nodeName)) {
                            // Adding on the end tag keeps entries in document order; resetting app
                            // makes later stray tags ignored.
                            apps.add(app);
                            app=null;

                        }

                        break;
                }
                eventType = xmlPullParser.next();

            }
            return this;

        }catch (Exception e){
            // A malformed document or null XML gives null, though apps may keep entries added
            // before the error.
            e.printStackTrace();
            return null;
        }
    }
}
