/*
 * Builds a new channel implementation on each call, bound to the given Android context.
 */
package com.elrelia.sec.channel;

import android.content.Context;

public class CTSGSecChannelFactory {

    public static CTSGSecChannelImpl getCTSGSecChannelIntance(Context context){
        return new CTSGSecChannelImpl(context);
    }

}
