/*
 * Answers NFC reader commands under Android host card emulation. Each incoming APDU is parsed into
 * a fresh Apdu. If parsing succeeds, a new CmdMgr builds the response; otherwise the service
 * replies with the fixed status bytes from hex "6700". Both objects are created anew for every
 * command.
 */
package com.draledor.buscardhce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import com.draledor.hce.Apdu;
import com.draledor.hce.CmdMgr;
import com.draledor.util.TransUtil;

public class BusService extends HostApduService {

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        Log.i("HCE EWallet", "Application process");
        Apdu apdu = new Apdu();
        if (apdu.init(commandApdu)) {
            CmdMgr cmdMgr = new CmdMgr();
            return cmdMgr.Process(apdu);
        }
        Log.e("BusService", "processCommandApdu   apdu lenght  error");
        return TransUtil.HexString2Bytes("6700");
    }


    private byte[] szOk = {(byte) 0x90, 0x00};

    private boolean selectAidApdu(byte[] apdu) {
        return apdu.length >= 4 && apdu[0] == 0 && apdu[1] == (byte) 0xA4;
    }

    @Override
    public void onDeactivated(int reason) {
        Log.i("HCEDEMO", "Deactivated: " + reason);
    }
}
