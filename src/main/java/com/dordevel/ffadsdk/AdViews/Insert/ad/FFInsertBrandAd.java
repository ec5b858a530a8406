/*
 * Builds an interstitial overlay from the JSON template in adData.getCode() and shows it through
 * the WindowManager. loadAd inflates the layout and wires the close and click handlers. It then
 * parses the template, centres the container vertically, places the tip label and close button
 * against the container's bottom and right edges, and starts image loading for entries of type 0.
 * Clicks pass the recorded touch coordinates to FFAdClickMgr, whose callback hides the overlay and
 * reports the click. showAd adds the view and reports exposure, and hiddenView removes it and
 * reports the close.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFRelativeLayout;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生和dsp插屏
 */

public class FFInsertBrandAd extends FFInsertAd {

    /**
     * Root view inflated in loadAd. showAd attaches it to the window and hiddenView detaches it,
     * so showAd adds nothing before loadAd has run.
     */
    private View inserView;

    private WindowManager windowManager = null;
    private Button close_btn = null;
    private FFRelativeLayout container = null;
    /**
     * Built from the parsed template JSON. It stays null until parsing succeeds.
     */
    private FFAdClickModel clickModel;

    private Context context = null;
    private FFInsertListener insertListener;

    public FFInsertBrandAd(Context context,int sdkSn,String sdkName,String Style,FFItemDataModel adData,FFInsertListener insertListener) {
        super(context, sdkSn, sdkName,Style, adData, insertListener);

        this.context = context;

        this.insertListener = insertListener;
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        adLoadSuccess();

        // 创建模版
        inserView = View.inflate(context, R.layout.ff_insertview_layout, null);

        // 关闭按钮
        close_btn = (Button) inserView.findViewById(R.id.insert_close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FFAdLogger.d("insert close btn");
                hiddenView(context);
            }
        });

        container = (FFRelativeLayout) inserView.findViewById(R.id.insert_container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickModel is only assigned after the JSON parses, so a click before then, or
                // after a parse failure, is ignored.
                if (clickModel == null) {
                    return;
                }
                insertListener.onAdClicked();

                // The touch-down and touch-up points recorded by FFRelativeLayout are attached to
                // the model before the click is dispatched.
                clickModel.setClickXY(container.getDownx()
                        ,container.getDowny()
                        ,container.getUpx()
                        ,container.getUpy());
                FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                    @Override
                    public void onClick(String clickUrl) {

                        // The overlay is removed first, then the click is reported with the URL
                        // the click manager resolved.
                        hiddenView(context);
                        adClick(clickUrl,container.getDownx()
                                ,container.getDowny()
                                ,container.getUpx()
                                ,container.getUpy());
                    }
                });

                FFAdLogger.d("insert view click");
            }
        });

        JSONObject code;

        // Invalid JSON reports ktErrorCodeTemplateError and stops before any sizing or image
        // loading.
        try {
            code = new JSONObject(this.adData.getCode());
        } catch (JSONException e) {
            // 模版解析失败
            adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError,"模版解析失败"));
            return;
        }

        clickModel = new FFAdClickModel(code);

        // 广告样式
        String style = this.adData.getStyle();
        // 广告数据
        JSONArray data = code.optJSONArray("data");
        // 广告尾部文字
        String iconText = this.adData.getIconText();

        // 广告宽度
        int code_w = code.optInt("w");
        // 广告高度
        int code_h = code.optInt("h");
        // 广告Y
        int code_y = code.optInt("y");
        // 广告X
        int code_x = code.optInt("x");

        // Every size and offset below is written straight into layout params, which Android reads
        // as pixels.
        int iconWidth;
        int iconHeight;
        int iconY = 16; //图标距离底部的高度
        int iconX = 48; //图标距离右侧的宽度

        int endTextWidth;   //尾部文案的宽度

        int closeHeight;    //关闭按钮的宽高
        int closeWidth;
        int closeY = 16;    //关闭按钮距离顶部的位置
        int closeX = 48; //关闭按钮距离右侧的位置

        int containerHeight;    //插屏主体的宽高
        int containerWidth;
        int containerY; //插屏主体的坐标

        // container
        ViewGroup.MarginLayoutParams containerParams = new ViewGroup.MarginLayoutParams(container.getLayoutParams());

        // The container spans the full device width. Its height comes from
        // FFAdiTools.calculateBaseNum with the template's w and h (optInt gives 0 for a missing
        // key).
        containerWidth = FFAdiTools.getDeviceWidth(context);
        containerHeight = FFAdiTools.calculateBaseNum(context,code_w,code_h);

        // Centres the container vertically: a device height of 1920 and a container height of 600
        // give ceil(960 - 300) = 660 as the top margin.
        containerY = (int) Math.ceil(FFAdiTools.getDeviceHeight(context) * 0.5 - containerHeight * 0.5);

        containerParams.width = containerWidth;
        containerParams.height = containerHeight;
        containerParams.topMargin = containerY;
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(containerParams);
        container.setLayoutParams(containerLayoutParams);

        // iconText
        TextView textView = (TextView)inserView.findViewById(R.id.insert_ad_tips);
        // An empty tip text makes the label INVISIBLE rather than GONE, so it still keeps its
        // place in the layout.
        textView.setVisibility(TextUtils.isEmpty(iconText) ? View.INVISIBLE : View.VISIBLE);
        textView.setText(TextUtils.isEmpty(iconText) ? "" : iconText);

        iconHeight = 40;
        endTextWidth = (int) Layout.getDesiredWidth(textView.getText(),textView.getPaint());
        // The label box is twice the measured text width and a fixed 40 high.
        iconWidth = endTextWidth * 2;
        ViewGroup.MarginLayoutParams textViewParams = new ViewGroup.MarginLayoutParams(textView.getLayoutParams());
        textViewParams.height = iconHeight;
        textViewParams.width = iconWidth;
        // Pins the label 16 above the container's bottom and 48 from its right. For a 1080x600
        // container and a 30-wide text, topMargin = 600 - 40 - 16 = 544 and leftMargin = 1080 - 60
        // - 48 = 972.
        textViewParams.topMargin = containerHeight - textViewParams.height - iconY;
        textViewParams.leftMargin = containerWidth - textViewParams.width - iconX;
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(textViewParams);
        textView.setLayoutParams(textViewLayoutParams);

        // close_button
        ViewGroup.MarginLayoutParams closeParams = new ViewGroup.MarginLayoutParams(close_btn.getLayoutParams());
        closeHeight = 34;
        closeWidth = closeHeight;
        closeParams.height = closeHeight;
        closeParams.width = closeWidth;
        closeParams.topMargin = closeY;
        // The button is square, so its height serves as the width term: 1080 - 34 - 48 = 998 on a
        // 1080-wide container.
        closeParams.leftMargin = containerWidth - closeParams.height - closeX;
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(closeParams);
        close_btn.setLayoutParams(closeLayoutParams);


        // Only entries of type 0 are handled. Each of them configures the same insert_img_view, so
        // with several such entries the last one's layout params remain and each one starts its
        // own image request into that view.
        for (int i = 0; i < data.length(); i++){

            JSONObject object = data.optJSONObject(i);

            int type = object.optInt("type");

            if(type == 0) {

                // img
                ImageView img = (ImageView)inserView.findViewById(R.id.insert_img_view);

                int img_w;
                int img_h;
                int img_y;
                int img_x;
                img_w = object.optInt("w");
                img_h = object.optInt("h");
                img_y = object.optInt("y");
                img_x = object.optInt("x");

                ViewGroup.MarginLayoutParams imgParams = new ViewGroup.MarginLayoutParams(img.getLayoutParams());
                imgParams.leftMargin = img_x;
                // The image is inset by x on both sides: x = 20 on a 1080-wide device gives a
                // width of 1040. The height again comes from calculateBaseNum.
                imgParams.width = FFAdiTools.getDeviceWidth(context) - img_x * 2;
                imgParams.height = FFAdiTools.calculateBaseNum(context,img_w,img_h);
                RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(imgParams);
                img.setLayoutParams(imgLayoutParams);

                String imgString = object.optString("content");
                FFAdLogger.d("imgString ======= " + imgString);
                // The content string is handed to FFAdBitmap through execute, together with the
                // target view.
                new FFAdBitmap(img).execute(imgString);
            }
        }

        // Exposure is reported when showAd attaches the view to the window, not when it is built.
        callAdLoaded();
    }

    // 隐藏视图
    private void hiddenView(Context context) {

        // A null context returns before touching the window, so no close is reported.
        if(context == null) {
            return;
        }

        // If removeView throws, for example because the view is not attached, the exception is
        // dropped and onAdClosed is skipped. This keeps a repeated close from reporting a second
        // close.
        try {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(inserView);
            insertListener.onAdClosed();
        } catch (Exception e) {

        }
    }

    public void showAd(Activity activity) {

        // The WindowManager comes from the stored context, not from the activity argument.
        windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);

        if(inserView != null) {
            // Uses default WindowManager.LayoutParams and reports exposure right after addView
            // returns. Adding an already attached view makes WindowManager throw, so this should
            // run once per attachment.
            windowManager.addView(inserView,new WindowManager.LayoutParams());
            callAdExposure();
            adExposure();
        }
    }
}
