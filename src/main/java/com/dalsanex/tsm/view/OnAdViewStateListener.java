/*
 * Callback pair that IAdView uses to report that an ad was shown and that it ended.
 */
package com.dalsanex.tsm.view;

import com.dalsanex.tsm.bean.AdBean;

public interface OnAdViewStateListener {
    void onAdShow(AdBean adBean);
    void onAdEnd(AdBean adBean);
}
