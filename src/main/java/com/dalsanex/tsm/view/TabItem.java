/*
 * Factory that builds one bottom-tab item as a pagerbottomtabstrip NormalItemView. It sets the
 * unchecked and checked icons and the label, uses opaque gray text while unchecked, and takes the
 * checked text color from the app's color resources.
 */
package com.dalsanex.tsm.view;

import android.content.Context;

import com.dalsanex.tsm.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

public class TabItem {

    public static BaseTabItem newItem(Context context, int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(context);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(0xff888888);
        normalItemView.setTextCheckedColor(context.getResources().getColor(R.color.textCheckedColor));
        return normalItemView;
    }
}
