/*
 * Two integer autoplay-policy values, 0 and 1.
 */
package com.dordevel.ffadsdk.Common.Constants;

public class FFVideoOption {
    public static final int AutoPlayPolicyWIFI = 0;
    public static final int AutoPlayPolicyALWAYS = 1;
}
