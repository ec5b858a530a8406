// Stand-in for the Meishu ad SDK (com.meishu.sdk): told when a shown ad is clicked.
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {
    void onAdClicked();
}
