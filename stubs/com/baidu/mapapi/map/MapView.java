/*
 * Stand-in for Baidu map's MapView: the view that shows the map. It holds the BaiduMap and, as
 * its children, a plain surface, the logo and the zoom controls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private final View zoomControls;
    private final TextView logo;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.init(context);
        View surface = new View(context);
        // Only a plain coloured surface is shown and no map is ever drawn, unlike the real
        // MapView.
        surface.setBackgroundColor(Color.rgb(0xe8, 0xef, 0xe0));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        logo = new TextView(context);
        logo.setText("map");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.BOTTOM));
        TextView zoom = new TextView(context);
        zoom.setText("+ -");
        zoomControls = zoom;
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLogoPosition(LogoPosition position) {
        int gravity;
        switch (position) {
            case logoPostionleftTop: gravity = Gravity.LEFT | Gravity.TOP; break;
            case logoPostionCenterBottom: gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; break;
            case logoPostionCenterTop: gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP; break;
            case logoPostionRightBottom: gravity = Gravity.RIGHT | Gravity.BOTTOM; break;
            case logoPostionRightTop: gravity = Gravity.RIGHT | Gravity.TOP; break;
            default: gravity = Gravity.LEFT | Gravity.BOTTOM; break;
        }
        ((LayoutParams) logo.getLayoutParams()).gravity = gravity;
        logo.requestLayout();
    }

    /**
     * Does nothing in this stub; the real MapView needs these lifecycle calls to resume and pause
     * its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
