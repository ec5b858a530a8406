package com.dordevel.ffadsdk.AdViews.informationflow;

import java.util.List;

/**
 * Callback for an information-flow load: a list of items, no items, or an error code.
 */
public interface InformationFlowListener {
    void onInformationFlowLoaded(List<InformationFlowData> vInformationFloww);

    void onNoInformation();

    void onInformationFlowError(int errCode);
}
