/*
 * Turns the server response into the mapping the splash manager reads: a single position list
 * keyed by position type, where each entry can carry an FF position id, a CDN position id or both.
 * Entries from the FF provider come first. A CDN position whose type matches an FF entry fills in
 * that entry's CDN id, and unmatched CDN positions are appended after them. The city code comes
 * from PandaMediaManager, not from the response.
 */
package com.beltezo.medialib.utils;

import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.data.PandaAdAppData;
import com.beltezo.medialib.data.PandaAdMsgData;
import com.beltezo.medialib.data.PandaAdRespData;
import com.beltezo.medialib.data.PandaPositionData;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtil {
    /**
     * A null response or null data list skips provider matching, and data1 and data2 stay freshly
     * constructed PlatformData objects.
     */
    public static PandaAdMsgData response2Data(PandaAdRespData response) {
        PandaAdMsgData msgData = new PandaAdMsgData();
        PandaAdRespData.PlatformData data1 = new PandaAdRespData.PlatformData();
        PandaAdRespData.PlatformData data2 = new PandaAdRespData.PlatformData();
        if (response != null && response.data != null) {
            // If several entries name the same provider, the last one wins.
            for (int i = 0; i < response.data.size(); i++) {
                // The entry matching the first literal feeds the FF fields and the second the CDN
                // fields; other providers are ignored.
                if ("凤飞".equals(response.data.get(i).provider)) {
                    data1 = response.data.get(i);
                } else if ("云下CDN".equals(response.data.get(i).provider)) {
                    data2 = response.data.get(i);
                }
            }
        }
        PandaAdAppData adAppData = new PandaAdAppData();
        List<PandaPositionData> pandaPositionDataList1 = new ArrayList<>();
        if (data1 != null) {
            adAppData.ffAppId = data1.appId;
            if (data1.position != null) {
                for (int i = 0; i < data1.position.size(); i++) {
                    PandaPositionData pandaPositionData = new PandaPositionData();
                    pandaPositionData.FFPositionId = data1.position.get(i).positionId;
                    // The position type becomes the id that requestSplashAd compares with the
                    // placement id.
                    pandaPositionData.id = data1.position.get(i).type;
                    pandaPositionDataList1.add(pandaPositionData);
                }
            }
        }
        List<PandaPositionData> pandaPositionDataList2 = new ArrayList<>();
        if (data2 != null) {
            adAppData.cdnAppId = data2.appId;
            if (data2.position != null) {
                for (int i = 0; i < data2.position.size(); i++) {
                    // With no FF positions, each CDN position becomes its own entry.
                    if (pandaPositionDataList1.size() == 0) {
                        PandaPositionData pandaPositionData = new PandaPositionData();
                        pandaPositionData.CDNPositionId = data2.position.get(i).positionId;
                        pandaPositionData.id = data2.position.get(i).type;
                        pandaPositionDataList2.add(pandaPositionData);
                    } else {
                        // counts FF positions whose type differs from this CDN position
                        int add = 0;
                        // Example: FF types [a, b] and a CDN position of type b: at j=0 the types
                        // differ so add=1, at j=1 they match and b gets the CDN id, and since add
                        // never reaches 2 nothing is appended. For type c both differ, add reaches
                        // 2 at j=1, and one new entry is appended.
                        for (int j = 0; j < pandaPositionDataList1.size(); j++) {
                            if (data2.position.get(i).type.equals(pandaPositionDataList1.get(j).id)) {
                                pandaPositionDataList1.get(j).CDNPositionId = data2.position.get(i).positionId;
                            } else {
                                add++;
                            }
                            if (add == pandaPositionDataList1.size()) {
                                PandaPositionData pandaPositionData = new PandaPositionData();
                                pandaPositionData.CDNPositionId = data2.position.get(i).positionId;
                                pandaPositionData.id = data2.position.get(i).type;
                                pandaPositionDataList2.add(pandaPositionData);
                            }
                        }
                    }
                }
            }
        }
        // CDN-only entries go after all FF entries, so FF-derived entries keep their order at the
        // front.
        pandaPositionDataList1.addAll(pandaPositionDataList2);
        msgData.adAppData = adAppData;
        msgData.pandaPositionDataList = pandaPositionDataList1;
        msgData.cityCode = PandaMediaManager.CityCode;
        return msgData;
    }
}
