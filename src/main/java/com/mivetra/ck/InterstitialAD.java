/*
 * Loads and shows an interstitial ad. The constructor builds the pop window and gives it image
 * click, touch and close listeners that hold this instance. loadAD requests the ad with an
 * InterstitialLoadCallback, and show and solveAD post their work to the activity's UI thread. The
 * type field decides teardown: 101 means the UnifiedInterstitialAD in inAD, and any other type
 * means the pop window.
 */
package com.mivetra.ck;

import android.app.Activity;
import android.app.PendingIntent;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.mivetra.ck.e.AdBid;
import com.mivetra.ck.e.AdParams;
import com.mivetra.ck.listener.InterstitialADListener;

public class InterstitialAD extends BaseAD {
    String aUrl;
    AdBid bid;
    int type;
    Activity ac;
    AdParams macros ; // ad params
    InterstitialADListener adListener; // ad listener
    // pop view to show ad
    InterstitialAdPopWindow adview;
    private String pid;
    PendingIntent mPendingIntent;
    String[] cmurl;
    String cUrl;
    UnifiedInterstitialAD inAD;

    public InterstitialAD(Activity activity, String pId) {
        this(activity, pId, null);
    }


    public InterstitialAD(Activity activity, String pId, PendingIntent pendingIntent) {
        this.ac =activity;
        this.mPendingIntent = pendingIntent;
        this.pid = pId;
        macros = new AdParams();
        adview = new InterstitialAdPopWindow(ac);
        adview.setImageClickListener(new ImageClickListener(this, activity));
        adview.setImageTouchListener(new ImageTouchListener(this));
        adview.setCloseListener( new CloseListener(this));
    }

    /**
     * Posts a SolveAdRunnable with both URLs to the UI thread, so it may be called from any
     * thread.
     */
    final void solveAD(String cmurl, String url){
        this.ac.runOnUiThread(new SolveAdRunnable(this,cmurl,url));
    }

    /**
     * destroy clears adListener, so it is read before destroy and onADClosed is delivered from here.
     */
    public void close(){
        InterstitialADListener listener = this.adListener;
        this.destroy();
        if (listener != null){
            listener.onADClosed();
        }
    }


    /**
     * The listener is cleared first, so no callback reaches the caller after destroy.
     */
    public void destroy(){
        this.adListener = null;
        if(this.type == 101){
            if(this.inAD != null) {
                this.inAD.destroy();
            }
        }else {
            // The pop window is dismissed only while it is showing, so repeated calls do nothing.
            if (this.adview != null && this.adview.isShowing()) {
                this.adview.dismiss();
            }
        }
    }

    @Override
    public void loadAD(){
        if(hasPermission(this.ac)) {
            // Without permission the listener, if set, gets code 2005; setADListener must be
            // called before loadAD for that to be delivered.
            AdLoader.load(this.ac, this.pid, new InterstitialLoadCallback(this), 0l, this.secret);
            return;
        }
        if(this.adListener != null) {
            this.adListener.onADLoadFail(2005);
        }
        Log.e(TAG, "权限不足！");
    }

    public void setADListener(InterstitialADListener listener){
        this.adListener = listener;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.mPendingIntent = pendingIntent;
    }


    public void show(){
        // Does nothing when no activity is held; otherwise ShowRunnable runs on the activity's UI
        // thread.
        if (this.ac!=null){
            this.ac.runOnUiThread(new ShowRunnable(this));
        }
    }


}
