/*
 * Integer click-action codes, numbered 1 to 4 under the names listed.
 */
package com.dordevel.ffadsdk.Common.Constants;

public class FFClickType {
    public static final int Down = 2;
    public static final int DeepLink = 3;
    public static final int LandPage = 1;
    public static final int H5Game = 4;
}
