/*
 * Integer codes for the native ad layouts: two images with text, video, three images, and one
 * image with text.
 */
package com.dordevel.ffadsdk.Common.Model;

public class FFAdPatternType {
    //二图文
    public static final int FFNATIVE_2IMAGE_2TEXT = 1;
    public static final int FFNATIVE_VIDEO = 2;
    public static final int FFNATIVE_3IMAGE = 3;
    public static final int FFNATIVE_1IMAGE_2TEXT = 4;
}
