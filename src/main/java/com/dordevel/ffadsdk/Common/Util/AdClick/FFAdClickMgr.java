/*
 * Routes an ad click to one of three handlers according to the model's integer click type. Type 1
 * opens the click-through page, type 2 starts the download flow, and type 3 tries a deep link.
 * Each handler is a lazily created singleton reached through getInstance. The optional listener is
 * passed on, so each handler decides when to report the click.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

public class FFAdClickMgr {

    private static volatile FFAdClickMgr instance;

    public static FFAdClickMgr getInstance() {
        if (instance == null) {
            instance = new FFAdClickMgr();
        }
        return instance;
    }

    private FFAdClickMgr() {

    }

    /**
     * 点击跳转
     *
     * @param context
     * @param clickModel
     */
    public void click(Context context, FFAdClickModel clickModel) {
        click(context, clickModel, null);
    }

    /**
     * 点击跳转
     *
     * @param listener
     * @param context
     * @param clickModel
     */
    public void click(Context context, FFAdClickModel clickModel, FFAdClickListener listener) {
        // Only types 1, 2 and 3 are handled. Any other value is just logged, so nothing opens and
        // the listener is never called.
        switch (clickModel.getAdClickType()) {
            case 1:
                // For a plain jump the listener fires first, always with a null click id, before
                // the jump is attempted.
                if (listener != null) {
                    listener.onClick(null);
                }
                FFAdJumpMgr.getInstance().jump(context, clickModel);
                break;
            case 2:
                FFAdDownMgr.getInstance().down(context, clickModel, listener);
                break;
            case 3:
                FFAdDeeplinkMgr.getInstance().deepLink(context, clickModel, listener);
                break;
            default:
                FFAdLogger.e(clickModel.getAdClickType() + "广告类型不存在");
                break;
        }

    }
}
