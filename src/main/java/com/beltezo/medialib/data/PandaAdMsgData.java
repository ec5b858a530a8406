/*
 * Converted ad configuration that PandaFlowManager keeps in a static field and scans by position
 * id to choose the FF or CDN slot.
 */
package com.beltezo.medialib.data;

import com.beltezo.medialib.base.PandaBaseData;

import java.util.ArrayList;
import java.util.List;

public class PandaAdMsgData extends PandaBaseData {

    public String cityCode = "ceshixiangmu";

    public PandaAdAppData adAppData = new PandaAdAppData();

    public List<PandaPositionData> pandaPositionDataList = new ArrayList<>();

}
