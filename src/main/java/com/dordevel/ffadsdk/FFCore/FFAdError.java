/*
 * Error value passed through the ad flow. It holds an SDK error code, plus optional server code,
 * third-party SDK name and code, and message, and it records whether it came from loading or
 * rendering. Every constructor leaves loadType as LOAD, so only setLoadType changes it.
 */
package com.dordevel.ffadsdk.FFCore;

public class FFAdError {
    //加载错误
    public final static int LOAD = 0;
    //渲染错误
    public final static int RENDER = 1;

    private int errCode;

    private int unionCode;

    private int serverCode;

    private String message;

    /**
     * Defaults to empty, so errors with no third-party source still report a non-null name, unless
     * the four-argument constructor is given null.
     */
    private String unionSn = "";

    private int loadType;

    /**
     * loadType keeps the int default 0, which equals LOAD.
     */
    public FFAdError(int code) {
        this.errCode = code;
    }

    public FFAdError(int code, String message) {
        this.errCode = code;
        this.message = message;
        loadType = LOAD;
    }

    /**
     * 服务端错误构造
     */
    public FFAdError(int code, String message, int srvCode) {
        this.errCode = code;
        this.serverCode = srvCode;
        this.message = message;
        loadType = LOAD;
    }

    /**
     * 第三方错误构造
     */
    public FFAdError(int code, String unionSn, int unionCode, String message) {
        this.errCode = code;
        this.unionCode = unionCode;
        this.unionSn = unionSn;
        this.message = message;
        loadType = LOAD;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getUnionCode() {
        return unionCode;
    }

    public int getServerCode() {
        return serverCode;
    }

    public String getMessage() {
        return message;
    }

    public String getUnionSn() {
        return unionSn;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }
}
