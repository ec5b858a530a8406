// Stand-in for the SKYBeacon locating SDK (a Bluetooth beacon device): keeps the broadcast key
// it is given; there are no beacons to range.
package com.skybeacon.sdk.locate;

public class SKYBeaconManager {
    private static final SKYBeaconManager INSTANCE = new SKYBeaconManager();
    private String broadcastKey;

    public static SKYBeaconManager getInstance() {
        return INSTANCE;
    }

    public void setBroadcastKey(String key) {
        broadcastKey = key;
    }
}
