/*
 * Orders CommonlyBean rows by datetime through DateOrder.newestFirst; rows with a null or
 * unreadable datetime go after all dated rows and are equal among themselves.
 */
package com.lanbetia.realtimebs.utils;

import com.lanbetia.realtimebs.bean.CommonlyBean;

import java.util.Comparator;

/**
 * Lines and stations used before, the last used first.
 */
public class HomeBussComparatorDate implements Comparator<CommonlyBean> {
    @Override
    public int compare(CommonlyBean o1, CommonlyBean o2) {
        return DateOrder.newestFirst(o1.getDatetime(), o2.getDatetime());
    }
}
