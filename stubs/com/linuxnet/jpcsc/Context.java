// Stand-in for the JPCSC PC/SC wrapper (com.linuxnet.jpcsc) Context: a resource-manager context. A phone has
// no PC/SC readers, so the list is empty and connecting to a reader fails as with an absent reader.
package com.linuxnet.jpcsc;

public class Context {
    private boolean established;

    public void EstablishContext(int scope, String notUsed1, String notUsed2) {
        established = true;
    }

    public String[] ListReaders() {
        if (!established) throw new PCSCException("SCARD_E_INVALID_HANDLE");
        return new String[0];
    }

    public Card Connect(String reader, int shareMode, int preferredProtocols) {
        if (!established) throw new PCSCException("SCARD_E_INVALID_HANDLE");
        throw new PCSCException("SCARD_E_UNKNOWN_READER: " + reader);
    }

    public void ReleaseContext() {
        established = false;
    }
}
