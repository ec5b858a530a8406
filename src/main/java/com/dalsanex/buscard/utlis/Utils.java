package com.dalsanex.buscard.utlis;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class Utils {

    /** The city the credit page is asked about. */
    public static String city = "遵义市";

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the text holds something; the text "null" counts as nothing, as in the app server's Utils. */
    public static boolean noNull(String str) {
        return str != null && str.length() > 0 && !str.equals("null");
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void turnOffBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.disable();
        }
    }
}
