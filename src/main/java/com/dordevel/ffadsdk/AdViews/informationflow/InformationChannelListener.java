/*
 * Receives the result of loadInformationChannels: either the parsed channel list or an error code.
 */
package com.dordevel.ffadsdk.AdViews.informationflow;

import java.util.List;

public interface InformationChannelListener
{
    void onInformationChannelLoaded(List<InformationChannelData> channels);

    void onInformationChannelError(int errCode);
}
