/*
 * Stand-in for Baidu location's request options.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;
    private String coorType = "bd09ll";

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
