// Stand-in for the MIIT MSA device-identifier (OAID) SDK: this device offers no OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();
    String getOAID();
    String getVAID();
    String getAAID();
}
