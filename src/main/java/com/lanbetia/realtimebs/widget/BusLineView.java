/*
 * Declares the station-tap callback for a custom view; the two-argument constructor only forwards
 * to View, which lets the view be inflated from layout XML.
 */
package com.lanbetia.realtimebs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanbetia.realtimebs.widget.model.BusLineItem;

/**
 * The strip of a line's stations; a tap on a station goes to the listener.
 */
public class BusLineView extends View {

    public interface OnBusStationClickListener {
        void onBusStationClick(View v, BusLineItem item);
    }

    public BusLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
