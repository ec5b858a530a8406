/*
 * Holds the app ids; PandaFlowManager passes ffAppId to every FF native express request.
 */
package com.beltezo.medialib.data;

import com.beltezo.medialib.base.PandaBaseData;

public class PandaAdAppData extends PandaBaseData {

    public String ffAppId;

    public String cdnAppId;

}
