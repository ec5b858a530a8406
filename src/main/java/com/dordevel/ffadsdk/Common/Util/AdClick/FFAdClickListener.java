/*
 * Callback that receives the click id, or null, once an ad click has been handled.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

public interface FFAdClickListener {

    /**
     * 点击回调
     *
     * @param clickId 点击id(获取到dstlink地址则回调不为null，下载失败或fallback跳转为null)
     */
    void onClick(String clickId);

}
