// Stand-in for the MIIT MSA device-identifier (OAID) SDK: this device offers no OAID.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
