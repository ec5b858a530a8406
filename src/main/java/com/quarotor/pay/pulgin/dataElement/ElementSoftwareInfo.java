/*
 * Holds four string fields that stay null until set, since only the default constructor exists.
 * ElementKeyExchange creates one empty instance and exposes it, so callers fill it through these
 * setters. Every value, ForceUpgrade included, is kept as a string with no parsing or checks.
 */
package com.quarotor.pay.pulgin.dataElement;

public class ElementSoftwareInfo {
    private String SoftwareVersion;
    private String ForceUpgrade;
    private String SoftwareURL;
    private String Description;

    public String getSoftwareVersion() {
        return SoftwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        SoftwareVersion = softwareVersion;
    }

    public String getForceUpgrade() {
        return ForceUpgrade;
    }

    public void setForceUpgrade(String forceUpgrade) {
        ForceUpgrade = forceUpgrade;
    }

    public String getSoftwareURL() {
        return SoftwareURL;
    }

    public void setSoftwareURL(String softwareURL) {
        SoftwareURL = softwareURL;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
