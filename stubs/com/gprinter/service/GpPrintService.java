package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Gprinter print service (a device): three printer slots, none connected until the
 * connection screen connects one. A connected printer is ready (status 0, connect state 3) and keeps
 * the ESC/POS bytes it is sent; one not connected answers "offline" (bit 1), connect state 0, and
 * refuses an ESC command as not connected.
 */
public class GpPrintService extends Service {

    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTED = 3;
    private static final int STATUS_OFFLINE = 1;

    private static final boolean[] connected = new boolean[3];
    private static final ByteArrayOutputStream[] printed = {
            new ByteArrayOutputStream(), new ByteArrayOutputStream(), new ByteArrayOutputStream()};

    /** Connects the printer of a slot, as the connection screen does. */
    public static synchronized void connect(int printerId) {
        connected[printerId] = true;
    }

    public static synchronized boolean isConnected(int printerId) {
        return connected[printerId];
    }

    /** The ESC/POS bytes the printer of a slot has taken. */
    public static synchronized byte[] printed(int printerId) {
        return printed[printerId].toByteArray();
    }

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int queryPrinterStatus(int printerId, int timeout) {
            return isConnected(printerId) ? 0 : STATUS_OFFLINE;
        }

        @Override
        public int sendEscCommand(int printerId, String base64) {
            synchronized (GpPrintService.class) {
                if (!connected[printerId]) {
                    return GpCom.ERROR_CODE.DEVICE_NOT_CONNECTED.ordinal();
                }
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                printed[printerId].write(bytes, 0, bytes.length);
                return GpCom.ERROR_CODE.SUCCESS.ordinal();
            }
        }

        @Override
        public int getPrinterConnectStatus(int printerId) {
            return isConnected(printerId) ? STATE_CONNECTED : STATE_NONE;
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
