/*
 * Empty serializable base class that PandaAdAppData and PandaAdMsgData extend; it adds no shared
 * fields.
 */
package com.beltezo.medialib.base;

import java.io.Serializable;

public class PandaBaseData implements Serializable {
}
