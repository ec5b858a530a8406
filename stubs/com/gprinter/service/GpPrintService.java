package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

/**
 * Stand-in for the Gprinter print service (a device): three printer slots, none connected. Status
 * queries answer "offline" (bit 1), a connected-state query answers 0, and an ESC command is
 * refused as not connected.
 */
public class GpPrintService extends Service {

    private static final int STATE_NONE = 0;
    private static final int STATUS_OFFLINE = 1;

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int queryPrinterStatus(int printerId, int timeout) {
            return STATUS_OFFLINE;
        }

        @Override
        public int sendEscCommand(int printerId, String base64) {
            return GpCom.ERROR_CODE.DEVICE_NOT_CONNECTED.ordinal();
        }

        @Override
        public int getPrinterConnectStatus(int printerId) {
            return STATE_NONE;
        }

        @Override
        public int getPrinterCommandType(int printerId) {
            return 0;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
