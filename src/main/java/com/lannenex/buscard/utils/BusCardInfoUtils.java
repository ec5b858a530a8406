/*
 * Holds the fixed app identifier used by the bus card code.
 */
package com.lannenex.buscard.utils;

public class BusCardInfoUtils {

    public static final String APPID = "gypt0001";

}
