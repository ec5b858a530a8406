/*
 * Lets a caller learn when an ad container is shown, by appending an FFEmptyAdView to the given
 * view group and passing that view's show callback to the listener.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.FFCore.layout.FFAdView;
import com.dordevel.ffadsdk.FFCore.layout.FFEmptyAdView;

public class FFAdCheckShow {

    public static void registerViewForInteraction(@NonNull Context context, @NonNull ViewGroup viewGroup, @NonNull FFAdView.IFFAdViewShow interfaceShow) {
        FFEmptyAdView adView = new FFEmptyAdView(context, viewGroup);
        adView.setAdShowListener(interfaceShow, true);
        viewGroup.addView(adView);
    }

}
