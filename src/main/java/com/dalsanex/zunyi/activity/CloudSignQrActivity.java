package com.dalsanex.zunyi.activity;

/**
 * 云签到(蓝牙刚打开时)：扫描附近的签到设备，把最先看到的设备交给页面核对。
 * 结果码 11，extra "result"：设备的名称，扫描结束仍没有设备为 "false"。
 */
public class CloudSignQrActivity extends DevListActivity {

    @Override
    protected String onDevice(String name) {
        return name;
    }

    @Override
    protected int resultCode() {
        return 11;
    }
}
