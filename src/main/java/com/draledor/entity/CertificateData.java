/*
 * Wraps the list of CloudCardConfig records held under the name cloudCardMsg; the setter stores
 * the given list reference and the getter returns that same reference.
 */
package com.draledor.entity;

import java.util.List;

public class CertificateData {

    private List<CloudCardConfig> cloudCardMsg;

    public List<CloudCardConfig> getCloudCardMsg() {
        return cloudCardMsg;
    }

    public void setCloudCardMsg(List<CloudCardConfig> cloudCardMsg) {
        this.cloudCardMsg = cloudCardMsg;
    }

    @Override
    public String toString() {
        return "CertificateData{" +
                "cloudCardMsg=" + cloudCardMsg +
                '}';
    }
}
