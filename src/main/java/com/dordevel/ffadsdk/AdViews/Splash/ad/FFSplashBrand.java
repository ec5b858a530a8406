/*
 * Renders a splash from the JSON in adData.getCode(). It builds a click model, and for each "data"
 * item of type 0 it inflates the splash layout into viewGroup, wires up the click and close
 * handlers, and loads the image. If the bitmap loads, it reports the load, starts a 5000 ms
 * countdown, and reports exposure and display. The countdown's end, the close button and clicks
 * all close through hiddenView, which stops the timer before calling callAdClose. Detaching
 * viewGroup destroys the ad and stops the timer.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Splash.FFPostSplashListener;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdImgLoader;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFCountDownTimer;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFFrameLayout;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFSplashBrand extends FFSplashAd {

    /**
     * Set only by loadAd after the JSON parses; getClickType and getClickThrough depend on it.
     */
    private FFAdClickModel clickModel;
    private Button closeBtn;
    private FFCountDownTimer downTimer;
    private View splashView;

    /**
     * Countdown length in milliseconds, ticked every 1000 ms by startTimer.
     */
    private int dowmTime  =  5000;

    public FFSplashBrand(Context context, int sdkType, String sk, String posId, FFItemDataModel data, FFSplashAdListener listener, ViewGroup viewGroup) {
        super(context,sdkType,  sk,posId, data, listener, viewGroup);
    }

    @Override
    public String getClickType(){
        return clickModel.getClickType();
    }

    @Override
    public String getClickThrough(){
        return clickModel.getClickThrough();
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        JSONObject dataObj;
        // Unparseable code reports a template error and stops, so nothing is inflated.
        try {
            dataObj = new JSONObject(adData.getCode());
        } catch (JSONException e) {
            adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "模版解析失败"));
            return;
        }

        this.clickModel = new FFAdClickModel(dataObj);

        String style = adData.getStyle();
        JSONArray jsonArray = dataObj.optJSONArray("data");
        // A missing "data" array gets the same template error.
        if (jsonArray == null) {
            adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError, "模版解析失败"));
            return;
        }
        String title = adData.getIconText();
        // Every type 0 item inflates another layout, so splashView and closeBtn end up holding the
        // last one.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemJson = jsonArray.optJSONObject(i);
            if (itemJson.optInt("type") == 0){
                // Because a root is passed, inflate attaches the layout and returns viewGroup
                // itself. The visibility changes below therefore apply to the whole container.
                splashView = View.inflate(context, R.layout.ff_splashview_layout,viewGroup);
                FFFrameLayout container = splashView.findViewById(R.id.splash_view);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callAdClick();
                        // Click type "1" only closes. Any other type records the touch coordinates
                        // and hands off to FFAdClickMgr, and the close and the click report with
                        // the open type happen only when it calls back.
                        if (getClickType().equals("1")) {
                            hiddenView(context);
                        } else {
                            clickModel.setClickXY(container.getDownx() , container.getDowny() , container.getUpx() ,container. getUpy());
                            FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                                @Override
                                public void onClick(String openType) {
                                    hiddenView(context);
                                    adClick(openType , container.getDownx() , container.getDowny() , container.getUpx() ,container. getUpy());
                                }
                            });
                        }
                    }
                });

                closeBtn = splashView.findViewById(R.id.splash_close_btn);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FFAdLogger.d("splash closeed");
                        hiddenView(context);
                    }
                });

                FFAdLogger.e("FFSplashManager  .CountDownTimer 5");

                final ImageView imageView = splashView.findViewById(R.id.splash_imag_view);

                // Only this style forces the container to fill its parent; other styles keep its
                // layout height.
                if (style.equals("O_FULL_SCREEN")){
                    viewGroup.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                // The style is reported only to listeners that are FFPostSplashListener.
                if (listener != null && listener instanceof FFPostSplashListener){
                    ((FFPostSplashListener) listener).onStyle(style);
                }

                // Kept hidden until the image callback, so an empty frame is never shown.
                splashView.setVisibility(View.INVISIBLE);
                //加载开屏
                String imageUrl = itemJson.optString("content");
                FFAdImgLoader loader = new FFAdImgLoader(context, imageUrl,new FFAdImgLoader.FFAdImgLoaderListener() {
                    @Override
                    public void bitmapCmp(Bitmap bitmap) {
                        // Made visible on both success and failure.
                        splashView.setVisibility(View.VISIBLE);

                        if (bitmap != null){
                            FFAdLogger.d("ImgLoader success "+bitmap);
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            imageView.setImageDrawable(drawable);
                            imageView.invalidate();

                            adLoadSuccess();

                            startTimer();
                            adExposure();

                            callAdDisplay();

                        }else{

                            FFAdLogger.d("ImgLoader failed "+bitmap);
                            adError(new FFAdError(FFAdErrCode.ktErrorCodeAdInitFailed, "图片加载失败"));
                        }
                    }
                });
                loader.execute();

                viewGroup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        FFSplashBrand.this.destroy();
                        viewGroup.removeOnAttachStateChangeListener(this);
                    }
                });
                TextView tv= splashView.findViewById(R.id.splash_ad_lbl);
                // Falls back to "广告" when the icon text is null or empty.
                tv.setText(TextUtils.isEmpty(title)? "广告":title);
            }

        }

    }

    /**
     * Stops any running countdown first, so only one timer can close the ad.
     */
    private void startTimer(){
        stopTimer();
        downTimer = new FFCountDownTimer(context ,dowmTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FFAdLogger.e("FFSplashManager  .CountDownTimer" +millisUntilFinished/1000f);

                // Shows whole seconds rounded: 4600 ms left gives round(4.6) = 5, shown as "5  |
                // 关闭".
                if(closeBtn != null )
                    closeBtn.setText(Math.round(millisUntilFinished/1000.0)+"  |  关闭");

            }

            @Override
            public void onFinish() {
                FFAdLogger.e("FFSplashManager  .CountDownTimer -1");
                if(closeBtn != null )
                    closeBtn.setText("1"+"  |  关闭");

                hiddenView(context);
            }
        }.start();
    }

    /**
     * Stops the timer first so a finishing countdown cannot close a second time; a null context
     * skips the close callback.
     */
    private void hiddenView(Context context) {
        stopTimer();
        if(context == null )
            return;
        callAdClose();
    }
    /**
     * Nulling the field makes repeated stops harmless.
     */
    private void stopTimer(){
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        stopTimer();
    }

    /**
     * No lifecycle handling; closing is driven only by the countdown, the close button and clicks.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onStop(){

    }
    @Override
    public void onPause() {
    }
}
