/*
 * Declares three callbacks for server replies: one receives the returned string with an int index,
 * one takes no arguments, and one receives a string.
 */
package com.melnevo.android.utils;

public interface PayCallback {

    // 服务器的返回可能有不同的结果，做不同的处理

    /**
     * 请求成功的返回类型
     * 
     * @param strBackInfo
     *            返回数据
     */
    public void httpSucces(String strBackInfo, int index);

    public void httpError();

    public void DataException(String strBackInfo);
}
