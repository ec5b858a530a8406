package com.dalsanex.tsm.recycleview;

import android.view.View;

/**
 * A list row that finds its child views by id once and keeps them; the same holder as the
 * real-time bus lists'.
 */
public class BaseViewHolder extends com.lanbetia.realtimebs.recycleview.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
