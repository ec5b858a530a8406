/*
 * Extends the shared cpf Utils with bus-card state held in static fields, a dp helper and
 * Bluetooth helpers.
 */
package com.dalsanex.buscard.utlis;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 公交卡模块的工具类：通用方法与常量见 cpf 的 Utils，这里加上卡类型标记、城市与蓝牙开关。
 */
public class Utils extends com.dalsanex.zunyi.cpf.httputils.Utils {

    /** 当前卡的类型标记：F4 住建部IC卡，F5 交通部(银联)卡 */
    public static String cardFlag = "";

    /**
     * Initialised from the inherited CITY when the class loads. It is a separate static field, so
     * reassigning it does not change CITY.
     */
    public static String city = CITY;

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on devices without Bluetooth. That counts as disabled
        // here, and turnOffBluetooth then does nothing.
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
