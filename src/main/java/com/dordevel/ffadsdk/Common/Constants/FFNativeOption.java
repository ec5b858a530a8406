/*
 * Integer native-ad style options, numbered 0 to 2.
 */
package com.dordevel.ffadsdk.Common.Constants;

public class FFNativeOption {
    public static final int REXPRESS = 0;
    public static final int ONEIMAGE = 1;
    public static final int THREEIMAGE = 2;
}
