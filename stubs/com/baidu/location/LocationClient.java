/*
 * Stand-in for Baidu location's LocationClient, a positioning device. It gives a set location:
 * by default the centre of Zunyi; setLocation() sets another fix, or null for "no fix". start()
 * hands the fix to the registered listeners on the main thread, as the device does; without the
 * address option the place names are left out.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation location = defaultLocation();

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets the position this device reports; null makes every request fail. */
    public static void setLocation(BDLocation fix) {
        location = fix;
    }

    private static BDLocation defaultLocation() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(27.694643);
        fix.setLongitude(106.927126);
        fix.setProvince("贵州省");
        fix.setCity("遵义市");
        fix.setDistrict("红花岗区");
        fix.setAddrStr("贵州省遵义市红花岗区");
        return fix;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        // One fix is posted per start() call; Baidu's LocationClient can keep sending fixes at a
        // set interval until stop(), which this stub never does.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix;
                if (location == null) {
                    fix = new BDLocation();
                    fix.setLocType(BDLocation.TypeServerError);
                } else {
                    fix = new BDLocation(location);
                    if (!option.isNeedAddress()) {
                        fix.setProvince(null);
                        fix.setCity(null);
                        fix.setDistrict(null);
                        fix.setAddrStr(null);
                    }
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
