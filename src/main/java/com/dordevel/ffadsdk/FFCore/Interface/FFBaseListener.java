/*
 * Ad event callbacks: one for a successful load, and two error paths that each carry an FFAdError.
 */
package com.dordevel.ffadsdk.FFCore.Interface;

import com.dordevel.ffadsdk.FFCore.FFAdError;

/**
 * Desc :  广告事件
 */

public interface FFBaseListener {
    void adLoadSuccess();

    void adChangeNext(FFAdError msg);

    void adError(FFAdError msg);
}
