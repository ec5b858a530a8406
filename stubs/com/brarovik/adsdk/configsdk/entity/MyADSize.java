// Stand-in for the CDN ad SDK (com.brarovik.adsdk), an outside ad network that can't be had here: a feed ad's size.
package com.brarovik.adsdk.configsdk.entity;

/**
 * Size of a feed ad in px; 0 means fill the parent's width or wrap the height.
 */
public class MyADSize {
    private final int width;
    private final int height;

    public MyADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
