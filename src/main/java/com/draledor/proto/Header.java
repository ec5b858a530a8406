/*
 * Describes one message: its command, when it was built, and the device and app version that built
 * it. The cmd constructor fills every field for a new request. The empty constructor leaves them
 * all null for code that sets them one by one or maps them from a reply.
 */
package com.draledor.proto;

import com.draledor.util.PhoneUtil;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;

/**
 * 云卡报文头。salt、handshake 与 imei 一起派生本次报文的会话密钥。
 */
public class Header {
    protected String algversion;
    protected String cmd;
    protected String handshake;
    protected String imei;
    protected String salt;
    protected String time;
    protected String version;

    public Header() {
    }

    /**
     * 按命令码生成报文头：随机的 salt 和 handshake，本机标识、时间和版本号
     */
    public Header(String cmd) {
        // Headers built here always start with algorithm version "1"; setAlgversion can change it
        // afterwards.
        this.algversion = "1";
        this.cmd = cmd;
        // GetRan(8) gives 8 random bytes as 16 upper-case hex characters, and salt is drawn
        // separately below.
        this.handshake = TransUtil.GetRan(8);
        this.imei = PhoneUtil.getIdentifier();
        this.salt = TransUtil.GetRan(8);
        // Fourteen digits from the local clock, with no separators and no time zone.
        this.time = TimeUtil.getCurrentWholeDateEx();
        this.version = PhoneUtil.getVersionName();
    }

    public void setAlgversion(String algversion) {
        this.algversion = algversion;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getHandshake() {
        return handshake;
    }

    public void setHandshake(String handshake) {
        this.handshake = handshake;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "Header{" + "algversion='" + algversion + '\'' + ", cmd='" + cmd + '\'' + ", handshake='" + handshake + '\''
                + ", imei='" + imei + '\'' + ", salt='" + salt + '\'' + ", time='" + time + '\'' + ", version='" + version + '\'' + '}';
    }
}
