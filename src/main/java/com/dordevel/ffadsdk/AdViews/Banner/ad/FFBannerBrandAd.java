/*
 * Renders a first-party banner from a JSON template held in the ad data's code. The template sets
 * the container's position and aspect ratio, and its data array fills an image view and up to two
 * text views in the inflated layout, chosen by the ad's style. Child coordinates are given on a
 * 750-unit-wide grid and scaled to the device width. A tap on the container passes its touch
 * points through FFAdClickMgr, and exposure is reported when FFAdCheckShow calls back for the
 * container. Load is reported at the end of loadAd, once every view is set up.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickListener;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;
import com.dordevel.ffadsdk.FFCore.layout.FFRelativeLayout;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFBannerBrandAd extends FFBannerAd {

    public FFBannerBrandAd(Context context, int channelType, String version, String ffAppId, FFItemDataModel dataModel, FFBannerListener listener) {
        super(context, channelType, version, ffAppId, dataModel, listener);
    }

    /**
     * Root of the inflated layout; stays null until loadAd gets past template parsing, so
     * getBannerView returns null before that.
     */
    private View bannerView;
    private FFRelativeLayout container;

    private TextView textTitleView = null;
    private TextView descTextViw = null;

    /**
     * Placeholder sizes; loadAd overwrites both from the device before any layout math uses them.
     */
    private int screenWidth = 480;
    private int screenHeight = 854;

    /**
     * Built once from the whole template and reused for every tap, with fresh touch coordinates
     * set each time.
     */
    private FFAdClickModel clickModel;
    private String clickType;

    @Override
    protected void loadAd() {
        super.loadAd();
        JSONObject codeJson;
        try {
            codeJson = new JSONObject(adData.getCode());
        } catch (JSONException e) {
            // Returns before any view is inflated, so getBannerView keeps returning null after
            // this error.
            adError(new FFAdError(FFAdErrCode.ktErrorCodeTemplateError,"模版解析失败"));
            return;
        }

        clickModel = new FFAdClickModel(codeJson);
        clickType = codeJson.optString("clicktype");

        String style = adData.getStyle();
        JSONArray array = codeJson.optJSONArray("data");
        String iconText = adData.getIconText();

        screenWidth = FFAdiTools.getDeviceWidth(context.getApplicationContext());
        screenHeight = FFAdiTools.getDeviceWidth(context.getApplicationContext());

        bannerView = View.inflate(context, R.layout.ff_adview_layout,null);
        container = (FFRelativeLayout) bannerView.findViewById(R.id.adview_container);
        textTitleView = (TextView) bannerView.findViewById(R.id.adview_title_lbl);
        descTextViw = (TextView) bannerView.findViewById(R.id.adview_desc_lbl);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAdClick();
                // The container records the down and up points of the tap; they are set on the
                // model before it goes to the click manager.
                clickModel.setClickXY(container.getDownx(),container.getDowny(),container.getUpx(),container.getUpy());
                FFAdClickMgr.getInstance().click(context, clickModel, new FFAdClickListener() {
                    @Override
                    public void onClick(String errDesp) {
                        // errDesp comes from the click manager's callback and is reported with the
                        // same touch points that were set on the model.
                        adClick(errDesp,container.getDownx(),container.getDowny(),container.getUpx(),container.getUpy());
                    }
                });
            }
        });

        //设置广告容器位置，及大小
        int bW = codeJson.optInt("w");
        int bH = codeJson.optInt("h");
        int bY = codeJson.optInt("y");
        int bX = codeJson.optInt("x");

        // Aspect ratio kept as a fraction. Example: w=750, h=100 gives bR=7.5. On a 1080-wide
        // screen the height is then 1080/7.5=144.
        double bR = (double) bW / bH;

        // x and y go in as raw pixel margins, unlike child elements, which are scaled by the 750
        // grid; the width always spans the screen and the height follows from bR. If h is 0 or
        // absent, bR is infinite (or NaN when w is also 0) and the cast height comes out 0; if w
        // is 0 with h nonzero, the division is infinite and the cast clamps to Integer.MAX_VALUE.
        ViewGroup.MarginLayoutParams bannerLayoutP = new ViewGroup.MarginLayoutParams(container.getLayoutParams());
        bannerLayoutP.topMargin = bY;
        bannerLayoutP.leftMargin = bX;
        bannerLayoutP.width = screenWidth;
        bannerLayoutP.height = (int) (screenWidth / bR);

        // These RelativeLayout params are also reused as-is for the full-size image in
        // B_ONLY_IMAGE.
        RelativeLayout.LayoutParams bannerparams = new RelativeLayout.LayoutParams(bannerLayoutP);

        container.setLayoutParams(bannerparams);

        TextView ad_tips_lbl = (TextView) bannerView.findViewById(R.id.ad_tips_lbl);
        // With no icon text the label is INVISIBLE, so it still takes layout space, and its
        // measured width below is 0.
        ad_tips_lbl.setVisibility(TextUtils.isEmpty(iconText) ? View.INVISIBLE : View.VISIBLE);
        ad_tips_lbl.setText(TextUtils.isEmpty(iconText) ? "" : iconText);

        // Unwrapped width of the label's text measured with its own paint, used to size the label
        // and pull it in from the right edge.
        int tips_width = (int) Layout.getDesiredWidth(ad_tips_lbl.getText(), ad_tips_lbl.getPaint());

        ViewGroup.MarginLayoutParams xlayoutP = new ViewGroup.MarginLayoutParams(ad_tips_lbl.getLayoutParams());
        xlayoutP.height = 40;
        // Pins the 40 px label 16 px above the banner's bottom edge, near its right edge. Example:
        // a 1080x144 banner and tips_width 30 give topMargin 144-40-16=88, leftMargin
        // 1080-60-16=1004 and width (30+2)*2=64, so the label ends at 1068, 12 px from the right.
        xlayoutP.topMargin = bannerLayoutP.height - xlayoutP.height - 16;
        xlayoutP.leftMargin = bannerLayoutP.width - 2 * tips_width - 16;
        xlayoutP.width = (tips_width+2) * 2;
        RelativeLayout.LayoutParams xIconparams = new RelativeLayout.LayoutParams(xlayoutP);

        ad_tips_lbl.setLayoutParams(xIconparams);

        // style must be non-null here, and for each of the four known styles the data array must
        // be present; any other style sets up no child views but still reports a load below.
        if (style.equals("B_ONLY_IMAGE")) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject dataObj = array.optJSONObject(i);
                // Every type-0 entry targets the same image view, which takes the container's
                // params and so fills the whole banner.
                if (dataObj.optInt("type") == 0) {
                    final ImageView imageView = (ImageView) bannerView.findViewById(R.id.banner_image_view1);
                    imageView.setVisibility(View.VISIBLE);

                    int imgW = dataObj.optInt("w");
                    int imgH = dataObj.optInt("h");
                    int imgY = dataObj.optInt("y");
                    int imgX = dataObj.optInt("x");

                    imageView.setLayoutParams(bannerparams);

                    String imgString = dataObj.optString("content");
                    FFAdLogger.d("imgString ======= " + imgString);
                    FFAdBitmap fFdBitmap = new FFAdBitmap(imageView);
                    fFdBitmap.execute(imgString);
                }
            }
        }else if (style.equals("B_IMAGE_TEXT")) {
            int num = 2;
            // At most the first two entries are read; an empty array shows nothing. Each entry is
            // routed by its type: 0 to the image, 1 to the title, and any other type is skipped.
            if (array.length() < 2) num = array.length();
            for (int i = 0; i < num; i++) {
                JSONObject dataObj = array.optJSONObject(i);
                int type = dataObj.optInt("type");
                switch (type) {
                    case 0:
                        ImageView imageView = (ImageView) bannerView.findViewById(R.id.banner_image_view1);

                        int imgW = dataObj.optInt("w");
                        int imgH = dataObj.optInt("h");
                        int imgY = dataObj.optInt("y");
                        int imgX = dataObj.optInt("x");

                        ViewGroup.MarginLayoutParams imglayoutP = new ViewGroup.MarginLayoutParams(imageView.getLayoutParams());
                        // Template units sit on a 750-wide grid, and multiplying before dividing
                        // keeps integer precision. Example: screenWidth 1080 and x=375 give
                        // 1080*375/750=540, while h=60 gives 64800/750=86 after truncation.
                        imglayoutP.topMargin = screenWidth * imgY / 750;
                        imglayoutP.leftMargin = screenWidth * imgX / 750;
                        imglayoutP.width = screenWidth * imgW / 750;
                        imglayoutP.height = screenWidth * imgH / 750;

                        RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(imglayoutP);
                        imageView.setLayoutParams(imgparams);

                        imageView.setVisibility(View.VISIBLE);

                        String imgString = dataObj.optString("content");
                        FFAdLogger.d("imgString ======= " + imgString);
                        FFAdBitmap fFdBitmap = new FFAdBitmap(imageView);

                        fFdBitmap.execute(imgString);

                    break;
                    case 1:

                        int txW = dataObj.optInt("w");
                        int txH = dataObj.optInt("h");
                        int txY = dataObj.optInt("y");
                        int txX = dataObj.optInt("x");

                        ViewGroup.MarginLayoutParams textlayoutP = new ViewGroup.MarginLayoutParams(textTitleView.getLayoutParams());
                        textlayoutP.topMargin = screenWidth * txY / 750;
                        textlayoutP.leftMargin = screenWidth * txX / 750;
                        textlayoutP.width = screenWidth * txW / 750;
                        // The title gets 20 px beyond its scaled height here, against 10 px in the
                        // text-only styles.
                        textlayoutP.height = screenWidth * txH / 750 + 20;

                        RelativeLayout.LayoutParams txparams = new RelativeLayout.LayoutParams(textlayoutP);

                        textTitleView.setLayoutParams(txparams);
                        textTitleView.setText(dataObj.optString("content"));

                        textTitleView.setVisibility(View.VISIBLE);

                    break;
                }
            }

        } else if (style.equals("B_DOUBLE_TEXT")) {
            int num = 2;
            if (array.length() < 2) num = array.length();
            for (int i = 0; i < num; i++) {
                JSONObject dataObj = array.optJSONObject(i);
                // Unlike B_IMAGE_TEXT, entries are placed by position and their type is ignored:
                // the first fills the title, the second the description.
                switch (i) {
                    case 0:

                        int txW = dataObj.optInt("w");
                        int txH = dataObj.optInt("h");
                        int txY = dataObj.optInt("y");
                        int txX = dataObj.optInt("x");

                        ViewGroup.MarginLayoutParams textlayoutP = new ViewGroup.MarginLayoutParams(textTitleView.getLayoutParams());
                        textlayoutP.topMargin = screenWidth * txY / 750;
                        textlayoutP.leftMargin = screenWidth * txX / 750;
                        textlayoutP.width = screenWidth * txW / 750;
                        textlayoutP.height = screenWidth * txH / 750 + 10;

                        RelativeLayout.LayoutParams txparams = new RelativeLayout.LayoutParams(textlayoutP);

                        textTitleView.setLayoutParams(txparams);
                        textTitleView.setText(dataObj.optString("content"));

                        textTitleView.setVisibility(View.VISIBLE);

                    break;

                    case 1:

                        // Locals declared in case 0 stay in scope for the whole switch block, so
                        // case 1 reassigns them instead of declaring new ones.
                        txW = dataObj.optInt("w");
                        txH = dataObj.optInt("h");
                        txY = dataObj.optInt("y");
                        txX = dataObj.optInt("x");

                        textlayoutP = new ViewGroup.MarginLayoutParams(descTextViw.getLayoutParams());
                        textlayoutP.topMargin = screenWidth * txY / 750;
                        textlayoutP.leftMargin = screenWidth * txX / 750;
                        textlayoutP.width = screenWidth * txW / 750;
                        textlayoutP.height = screenWidth * txH / 750 + 10;

                        txparams = new RelativeLayout.LayoutParams(textlayoutP);

                        descTextViw.setLayoutParams(txparams);
                        descTextViw.setText(dataObj.optString("content"));

                        descTextViw.setVisibility(View.VISIBLE);

                    break;
                }
            }

        } else if (style.equals("B_ONLY_TEXT")) {
            int num = 2;
            if (array.length() < 2) num = array.length();
            for (int i = 0; i < num; i++) {
                JSONObject dataObj = array.optJSONObject(i);
                // Only position 0 has a case, so a second entry is read but never shown; this
                // style uses the title view alone.
                switch (i) {
                    case 0:

                        int txW = dataObj.optInt("w");
                        int txH = dataObj.optInt("h");
                        int txY = dataObj.optInt("y");
                        int txX = dataObj.optInt("x");

                        ViewGroup.MarginLayoutParams textlayoutP = new ViewGroup.MarginLayoutParams(textTitleView.getLayoutParams());
                        textlayoutP.topMargin = screenWidth * txY / 750;
                        textlayoutP.leftMargin = screenWidth * txX / 750;
                        textlayoutP.width = screenWidth * txW / 750;
                        textlayoutP.height = screenWidth * txH / 750 + 10;

                        RelativeLayout.LayoutParams txparams = new RelativeLayout.LayoutParams(textlayoutP);

                        textTitleView.setLayoutParams(txparams);
                        textTitleView.setText(dataObj.optString("content"));

                        textTitleView.setVisibility(View.VISIBLE);

                    break;
                }
            }

        }

        // Both load reports run synchronously after layout, so bannerView is already set when
        // listeners hear of the load.
        adLoadSuccess();
        callAdLoaded();
        //对RelativeLayout注册曝光
        FFAdCheckShow.registerViewForInteraction(context, container, new FFAdView.IFFAdViewShow() {
            @Override
            public void adShow() {
                // Exposure is not tied to load; it is reported only when FFAdCheckShow calls back
                // for the container.
                callAdExposure();
                adExposure();
            }

            @Override
            public void adClose() {

            }
        });
    }

    /**
     * Returns the whole inflated root, including the label and text views, not just the container.
     */
    public View getBannerView() {
        return bannerView;
    }
}
