/*
 * Holds one activity id; getMarking reads a list of these from the MARKINGMEIDA preference.
 */
package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * SP
 */

public class PandaMActivityEntity implements Serializable {
    public String activityId;

}
