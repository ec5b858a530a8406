// Stand-in for the Open Mobile API (org.simalliance.openmobileapi) SEService: the phone's secure-element
// service, here with one reader ("SIM1") holding a simulated UICC card (CardSimulator).
package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SEService {
    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private Reader[] readers;

    public SEService(Context context, final CallBack listener) {
        if (context == null) throw new NullPointerException("context must not be null");
        // Connected at once in this stub, so isConnected is true before the callback; the real
        // service binds asynchronously first.
        readers = new Reader[] {new Reader(this, "SIM1", CardSimulator.uicc())};
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isConnected()) listener.serviceConnected(SEService.this);
                }
            });
        }
    }

    public boolean isConnected() {
        return readers != null;
    }

    public Reader[] getReaders() {
        if (!isConnected()) throw new IllegalStateException("service not connected to system");
        return readers;
    }

    public void shutdown() {
        if (readers == null) return;
        for (Reader r : readers) r.closeSessions();
        readers = null;
    }
}
