package com.dalsanex.zunyi.base;

import android.support.v7.app.AppCompatActivity;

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
        ShareInterface listener = shareListener.get();
        if (listener != null) {
            listener.onShare(typeId);
        }
    }

    public interface ShareInterface {
        void onShare(int typeId);
    }
}
