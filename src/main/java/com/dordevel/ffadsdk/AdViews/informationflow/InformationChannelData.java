/*
 * Holds one channel's name and id parsed from the channel list; missing keys become empty strings
 * through optString.
 */
package com.dordevel.ffadsdk.AdViews.informationflow;

import org.json.JSONObject;

public class InformationChannelData
{
    public String cname; // 频道名称
    public String cid;   // 频道id

    public InformationChannelData()
    {

    }

    public InformationChannelData(JSONObject jsonObject)
    {
        this.cname = jsonObject.optString("cname");
        this.cid = jsonObject.optString("cid");
    }

}
