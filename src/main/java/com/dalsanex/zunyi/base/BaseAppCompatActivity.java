/*
 * Connects screens to the share page through a static, weakly held listener. A screen registers
 * with setShareInterface, opens the page with getShare, and the result comes back through the
 * static onShareResult. Because the field is static, all screens share it and the last
 * registration wins. The weak reference lets a closed screen be collected instead of being kept
 * alive by the field.
 */
package com.dalsanex.zunyi.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalsanex.zunyi.activity.ShareActivity;
import com.dalsanex.zunyi.config.ParaMsg;

import java.lang.ref.WeakReference;

/**
 * Base of the screens that open the share page: the screen that set a share listener last is
 * told the share page's result (onShareResult).
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    private static WeakReference<ShareInterface> shareListener = new WeakReference<>(null);

    public void setShareInterface(ShareInterface shareInterface) {
        shareListener = new WeakReference<>(shareInterface);
    }

    /** Hands the share page's result to the screen that listens for it, if it is still there. */
    public static void onShareResult(int typeId) {
        // get() returns null once the listener has been collected, and the result is then dropped.
        ShareInterface listener = shareListener.get();
        if (listener != null) {
            listener.onShare(typeId);
        }
    }

    /**
     * Opens the share page; a bundle with title, description, url and iconUrl becomes what is
     * shared.
     */
    public void getShare(Bundle bundle) {
        // With a null bundle the ParaMsg share fields are left as they are, and the page opens
        // with those.
        if (bundle != null) {
            ParaMsg paraMsg = ParaMsg.getInstance();
            paraMsg.setUnifiedShareTitle(bundle.getString("title"));
            paraMsg.setUnifiedShareDescription(bundle.getString("description"));
            paraMsg.setUnifiedShareUrl(bundle.getString("url"));
            paraMsg.setUnifiedShareIconUrl(bundle.getString("iconUrl"));
        }
        startActivity(new Intent(this, ShareActivity.class));
    }

    public interface ShareInterface {
        void onShare(int typeId);
    }
}
