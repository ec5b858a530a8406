/*
 * Integer result codes for push success and push failure, one apart: 0x0400 and 0x0401.
 */
package com.dalsanex.tsm.util;

public class MsgIntent {
    /// <summary>
    /// 推送成功
    /// </summary>
    public static final int POSTSUCCESS = 0x0400;
    /// <summary>
    /// 推送失败
    /// </summary>
    public static final int POSTFAIL = 0x0401;
}
