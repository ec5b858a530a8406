/*
 * Describes one cloud device: its uuid, name, Sn, status, description, adder and moder with their
 * add and mod times, a version, a note and four reserve values. Each String setter trims
 * whitespace and keeps null as null, while the Short, Date and Integer setters store their
 * argument as given. The class is Serializable without a declared serialVersionUID, so Java
 * computes one from the class shape, and any change to its fields changes that id.
 */
package com.draledor.entity;

import java.io.Serializable;
import java.util.Date;

public class CloudDeviceInfo implements Serializable{
    private String cloudDeviceUuid;

    private String cloudDeviceName;

    private String cloudDeviceSn;

    /**
     * The status is a boxed Short, so it is null when no status was set, and unboxing it to short
     * in that case throws NullPointerException.
     */
    private Short cloudDeviceStatus;

    private String cloudDeviceDesc;

    private String cloudDeviceAdder;

    /**
     * The add and mod times are java.util.Date values; their setters keep the caller's reference,
     * so changing that Date afterwards also changes this object's time.
     */
    private Date cloudDeviceAddtime;

    private String cloudDeviceModer;

    private Date cloudDeviceModtime;

    private String cloudDeviceVersion;

    private String cloudDeviceNote;

    /**
     * The first two reserve slots are Integer and the last two are String; only the String pair is
     * trimmed by its setters.
     */
    private Integer cloudDeviceReserv1;

    private Integer cloudDeviceReserv2;

    private String cloudDeviceReserv3;

    private String cloudDeviceReserv4;

    public String getCloudDeviceUuid() {
        return cloudDeviceUuid;
    }

    public void setCloudDeviceUuid(String cloudDeviceUuid) {
        // A null uuid stays null instead of reaching trim, which would throw; for example, "  abc
        // " is stored as "abc", and the other String setters follow the same rule.
        this.cloudDeviceUuid = cloudDeviceUuid == null ? null : cloudDeviceUuid.trim();
    }

    public String getCloudDeviceName() {
        return cloudDeviceName;
    }

    public void setCloudDeviceName(String cloudDeviceName) {
        this.cloudDeviceName = cloudDeviceName == null ? null : cloudDeviceName.trim();
    }

    public String getCloudDeviceSn() {
        return cloudDeviceSn;
    }

    public void setCloudDeviceSn(String cloudDeviceSn) {
        this.cloudDeviceSn = cloudDeviceSn == null ? null : cloudDeviceSn.trim();
    }

    public Short getCloudDeviceStatus() {
        return cloudDeviceStatus;
    }

    /**
     * Stored without any range check, so any short value or null is accepted.
     */
    public void setCloudDeviceStatus(Short cloudDeviceStatus) {
        this.cloudDeviceStatus = cloudDeviceStatus;
    }

    public String getCloudDeviceDesc() {
        return cloudDeviceDesc;
    }

    public void setCloudDeviceDesc(String cloudDeviceDesc) {
        this.cloudDeviceDesc = cloudDeviceDesc == null ? null : cloudDeviceDesc.trim();
    }

    public String getCloudDeviceAdder() {
        return cloudDeviceAdder;
    }

    public void setCloudDeviceAdder(String cloudDeviceAdder) {
        this.cloudDeviceAdder = cloudDeviceAdder == null ? null : cloudDeviceAdder.trim();
    }

    public Date getCloudDeviceAddtime() {
        return cloudDeviceAddtime;
    }

    public void setCloudDeviceAddtime(Date cloudDeviceAddtime) {
        this.cloudDeviceAddtime = cloudDeviceAddtime;
    }

    public String getCloudDeviceModer() {
        return cloudDeviceModer;
    }

    public void setCloudDeviceModer(String cloudDeviceModer) {
        this.cloudDeviceModer = cloudDeviceModer == null ? null : cloudDeviceModer.trim();
    }

    public Date getCloudDeviceModtime() {
        return cloudDeviceModtime;
    }

    public void setCloudDeviceModtime(Date cloudDeviceModtime) {
        this.cloudDeviceModtime = cloudDeviceModtime;
    }

    public String getCloudDeviceVersion() {
        return cloudDeviceVersion;
    }

    public void setCloudDeviceVersion(String cloudDeviceVersion) {
        this.cloudDeviceVersion = cloudDeviceVersion == null ? null : cloudDeviceVersion.trim();
    }

    public String getCloudDeviceNote() {
        return cloudDeviceNote;
    }

    public void setCloudDeviceNote(String cloudDeviceNote) {
        this.cloudDeviceNote = cloudDeviceNote == null ? null : cloudDeviceNote.trim();
    }

    public Integer getCloudDeviceReserv1() {
        return cloudDeviceReserv1;
    }

    public void setCloudDeviceReserv1(Integer cloudDeviceReserv1) {
        this.cloudDeviceReserv1 = cloudDeviceReserv1;
    }

    public Integer getCloudDeviceReserv2() {
        return cloudDeviceReserv2;
    }

    public void setCloudDeviceReserv2(Integer cloudDeviceReserv2) {
        this.cloudDeviceReserv2 = cloudDeviceReserv2;
    }

    public String getCloudDeviceReserv3() {
        return cloudDeviceReserv3;
    }

    public void setCloudDeviceReserv3(String cloudDeviceReserv3) {
        this.cloudDeviceReserv3 = cloudDeviceReserv3 == null ? null : cloudDeviceReserv3.trim();
    }

    public String getCloudDeviceReserv4() {
        return cloudDeviceReserv4;
    }

    public void setCloudDeviceReserv4(String cloudDeviceReserv4) {
        this.cloudDeviceReserv4 = cloudDeviceReserv4 == null ? null : cloudDeviceReserv4.trim();
    }

    /**
     * Strings appear in single quotes, while the status, times and Integer reserves print through
     * their own toString or as null; a Date prints in Date's default text form.
     */
    @Override
    public String toString() {
        return "CloudDeviceInfo{" +
                "cloudDeviceUuid='" + cloudDeviceUuid + '\'' +
                ", cloudDeviceName='" + cloudDeviceName + '\'' +
                ", cloudDeviceSn='" + cloudDeviceSn + '\'' +
                ", cloudDeviceStatus=" + cloudDeviceStatus +
                ", cloudDeviceDesc='" + cloudDeviceDesc + '\'' +
                ", cloudDeviceAdder='" + cloudDeviceAdder + '\'' +
                ", cloudDeviceAddtime=" + cloudDeviceAddtime +
                ", cloudDeviceModer='" + cloudDeviceModer + '\'' +
                ", cloudDeviceModtime=" + cloudDeviceModtime +
                ", cloudDeviceVersion='" + cloudDeviceVersion + '\'' +
                ", cloudDeviceNote='" + cloudDeviceNote + '\'' +
                ", cloudDeviceReserv1=" + cloudDeviceReserv1 +
                ", cloudDeviceReserv2=" + cloudDeviceReserv2 +
                ", cloudDeviceReserv3='" + cloudDeviceReserv3 + '\'' +
                ", cloudDeviceReserv4='" + cloudDeviceReserv4 + '\'' +
                '}';
    }
}
