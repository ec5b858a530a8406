/*
 * Holds server paths as constants. oneUrl is relative and is appended to a base address, while the
 * other two are complete addresses.
 */
package com.draledor.util;

public class UrlUtil {
    /**
     * 云卡业务接口，拼在卡配置的服务器地址之后
     */
    public static final String oneUrl = "/hce/request";
    /**
     * 支持的手机型号列表
     */
    public static final String GET_SUPPORT_DEVICE_INFO = "https://api.cloudcard.example:65067/appserver/supportDevice/get";
    /**
     * 云卡常见问题页面
     */
    public static final String YUNKA_FIQ = "https://api.cloudcard.example:65067/appserver/html/cloudcardFaq.html";
}
