/*
 * One ad position; PandaFlowManager matches id against the requested flow id, then reads
 * FFPositionId and CDNPositionId to route the load.
 */
package com.beltezo.medialib.data;

import java.io.Serializable;

public class PandaPositionData implements Serializable {

    public String id; //广告位ID

    public String name; //广告位NAME

    public String pid; //广告位pid

    public int status;

    public String FFPositionId; //分配的ffAdId

    public String CDNPositionId;  //分配的CDNAdId

}
