/*
 * Builds native-express ad layouts in code by filling a caller-supplied RelativeLayout from an
 * FFNativeExpressBean. Each render method reads the bean's color array by fixed index and lays out
 * a title, images loaded asynchronously through FFAdBitmap, an ad tag from createAdTag and a close
 * control from createCloseView. These views are positioned relative to each other through
 * framework ids such as android.R.id.title and android.R.id.icon. getAdItemView wraps an
 * FFNativeInfo into a bean and calls one of the layouts, and FFNativeExpress picks one by ad
 * style. Because views are anchored by those ids, a root should be empty before a render call, or
 * it would hold duplicate anchor ids.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.R;
import com.dordevel.ffadsdk.AdViews.NativeExpress.bean.FFNativeDownload;
import com.dordevel.ffadsdk.AdViews.NativeExpress.bean.FFNativeExpressBean;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;

import java.util.ArrayList;

public class FFExpressItemProvider {
    /**
     * Palette indexed by role across the render methods: 0 root background (set in
     * FFNativeExpress), 1 title text, 2 ad tag text and tag background, 3 image placeholder
     * background, 4 download button background, 5 download button text, 6 app name text in the
     * download layout. Any palette given to renderDownload needs all seven entries, because index
     * 6 is read there.
     */
    public static final String[] ITEM_COLORS_N = {"#ffffff", "#212223", "#9e9e9e", "#F5F5F5", "#F54343", "#ffffff", "#9e9e9e"};
    /**
     * Alternative palette with the same seven roles in the same order as ITEM_COLORS_N; any
     * palette set on a bean must keep that slot order.
     */
    public static final String[] ITEM_COLORS_DARK = {"#17171a", "#cfcfd1", "#626266", "#1f1f1f", "#d33939", "#ffffff", "#cfcfd1"};

    /**
     * Native广告的模拟展示
     * @param context
     * @param item
     * @return
     */
    public static View getAdItemView(Context context, FFNativeInfo item){
        // A fresh root for each call, so the fixed anchor ids used by the render methods cannot
        // clash with earlier content.
        RelativeLayout root = new RelativeLayout(context);

        // Always uses ITEM_COLORS_N, and the render call below passes a null listener, so the
        // close control is laid out but stays INVISIBLE in this view.
        FFNativeExpressBean data = new FFNativeExpressBean();
        data.setColors(ITEM_COLORS_N);
        data.setTitle(item.getkAdTitle());
        data.setIconText(item.getkAdTagName());

        // Ad type 2 takes the image list and shows only its first entry through the single-image
        // layout, whose get(0) throws if that list is empty. Every other type wraps the single
        // image URL in a one-element list for the multi-image layout, which then shows one image
        // spanning the row.
        if (item.getAdType() == 2){
            data.setImgList(item.getkAdimgList());
            renderFlowSingleImg(context, root, data, null);
        } else {
            ArrayList<String> imgList = new ArrayList<>();
            imgList.add(item.getkAdImageUrl());
            data.setImgList(imgList);
            renderFlowGroupImgs(context, root, data, null);
        }

        return root;
    }

    /**
     * Download layout: a title row, then a horizontal row with a large image on the left and a
     * column on the right holding the app icon, app name, rating and button, then the ad tag and
     * close control. It reads desc, icon, title, appscore and buttonText from data.getDownload(),
     * so that object must be non-null, and it reads the first image URL.
     */
    static void renderDownload(Context context, RelativeLayout root, FFNativeExpressBean data, View.OnClickListener listener) {

        // Halves and quarters of padding8P below are integer divisions: if padding8P is 24px,
        // padding8P/2 is 12 and padding8P/4 is 6, and odd values truncate.
        final int padding8P = FFDensityUtil.dip2px(context, 8);
        final int padding15P = FFDensityUtil.dip2px(context, 15);

        String[] colorsN = data.getColors();
        FFNativeDownload download = data.getDownload();

        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = titleParams.rightMargin = padding15P;
        titleParams.topMargin = padding8P;
        // This id is the anchor that the image row is placed BELOW. Because no ellipsize is set,
        // text longer than two lines is cut off without an ellipsis.
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17.0f);
        title.setEllipsize(null);
        title.setTextColor(Color.parseColor(colorsN[1]));
        title.setMaxLines(2);
        title.setText(download.desc);
        root.addView(title, titleParams);

        LinearLayout container = new LinearLayout(context);
        // android.R.id.custom marks the whole image row so the ad tag can be placed beneath it.
        container.setId(android.R.id.custom);
        container.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.topMargin = padding8P;
        containerParams.addRule(RelativeLayout.BELOW, android.R.id.title);
        root.addView(container, containerParams);
            // image
            FFImageView img = new FFImageView(context);
            // With an 11:6 ratio, FFImageView sets the height to width*6/11 once the weighted
            // width is exact; for example, 330px wide gives 180px tall.
            img.setWH(11, 6);
            img.setRadius(padding8P / 2);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weights 2 and 1 on zero base widths split the row's space left after margins
            // two-thirds to the image and one-third to the right column.
            imgParams.weight = 2;
            imgParams.leftMargin = padding15P;
            img.setId(android.R.id.icon);
            img.setLayoutParams(imgParams);
            img.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.getImageView().setBackgroundColor(Color.parseColor(colorsN[3]));   //背景色
            container.addView(img, imgParams);
            // 加载图片
            new FFAdBitmap(img.getImageView())
                    .execute(data.getImgList().get(0));

            LinearLayout RightContainer = new LinearLayout(context);
            RightContainer.setGravity(Gravity.CENTER);
            RightContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams RCParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            RCParams.weight = 1;
            RCParams.rightMargin = RCParams.leftMargin = padding15P;
            container.addView(RightContainer, RCParams);
                // app icon
                ImageView appIcon = new ImageView(context);
                // The app icon is a fixed square three times padding15P on each side, centered in
                // the column.
                LinearLayout.LayoutParams appIconParams = new LinearLayout.LayoutParams(padding15P * 3, padding15P * 3);
                appIconParams.gravity = Gravity.CENTER_HORIZONTAL;
                RightContainer.addView(appIcon, appIconParams);
                new FFAdBitmap(appIcon)
                        .execute(download.icon);

                // app title
                TextView title2 = new TextView(context);
                LinearLayout.LayoutParams title2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                title2Params.topMargin = padding8P / 2;
                title2.setGravity(Gravity.CENTER_HORIZONTAL);
                title2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11.0f);
                title2.setEllipsize(null);
                title2.setTextColor(Color.parseColor(colorsN[6]));
                title2.setMaxLines(2);
                title2.setText(download.title);
                RightContainer.addView(title2, title2Params);

                    // rating
                    try {
                        RatingBar ratingBar;
                        // The RatingBar constructor that takes a style resource exists only from
                        // API 21 (LOLLIPOP). Older devices use the platform's small rating bar
                        // style attribute instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ratingBar = new RatingBar(context, null, 0, R.style.FFRatingStyle);
                        } else {
                            ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
                        }
                        // Five stars, display-only, with a step of one star. Scores above 5 are
                        // clamped, so an appscore of 7 shows 5 stars.
                        ratingBar.setNumStars(5);
                        ratingBar.setStepSize(1.0f);
                        ratingBar.setIsIndicator(true);
                        ratingBar.setRating(Math.min(download.appscore, 5));
                        LinearLayout.LayoutParams ratingLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ratingLP.topMargin = padding8P / 2;
                        RightContainer.addView(ratingBar, ratingLP);
                    } catch (Exception e) {
                        FFAdLogger.e("RatingBar", e);
                    }

                // btn
                TextView downloadBtn = new TextView(context);
                LinearLayout.LayoutParams downloadBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The background comes from FFShapeUtil using colorsN[4]. Side margins of a
                // quarter of padding8P keep the button almost as wide as the column.
                downloadBtnParams.topMargin = padding15P;
                downloadBtnParams.leftMargin = downloadBtnParams.rightMargin = padding8P / 4;
                downloadBtn.setPadding(0, padding8P / 2, 0, padding8P / 2);
                downloadBtn.setBackground(FFShapeUtil.createCycleRectangleShape(context, colorsN[4], 5.0f));
                downloadBtn.setGravity(Gravity.CENTER_HORIZONTAL);
                downloadBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                downloadBtn.setEllipsize(null);
                downloadBtn.setTextColor(Color.parseColor(colorsN[5]));
                downloadBtn.setMaxLines(1);
                downloadBtn.setText(download.buttonText);
                RightContainer.addView(downloadBtn, downloadBtnParams);
        // AdTag
        TextView mAdTagText = createAdTag(context, padding15P, padding8P, data);
        // createAdTag already attached RelativeLayout params, so this cast holds. The rule added
        // here takes effect because addView(mAdTagText) without explicit params uses those same
        // params.
        RelativeLayout.LayoutParams tagInfoParams = (RelativeLayout.LayoutParams) mAdTagText.getLayoutParams();
        tagInfoParams.addRule(RelativeLayout.BELOW, android.R.id.custom);
        tagInfoParams.bottomMargin = padding8P;
        root.addView(mAdTagText);
        // 关闭按钮
        FrameLayout closeView = createCloseView(context, root, listener);
        RelativeLayout.LayoutParams closeViewLP = new RelativeLayout.LayoutParams(FFDensityUtil.dip2px(context, 32), FFDensityUtil.dip2px(context, 32));
        closeViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        closeViewLP.rightMargin = padding15P;
        closeViewLP.bottomMargin = padding8P;
        root.addView(closeView, closeViewLP);
    }

    /**
     * 右边图片，左边文本
     * @param context
     * @param root
     * @param data
     * @param listener
     */
    static void renderFlowTextImg(Context context, RelativeLayout root,
                                          FFNativeExpressBean data,
                                          View.OnClickListener listener) {
        // 间距
        final int padding12P = FFDensityUtil.dip2px(context, 12);
        // padding15P is derived from padding12P as 12*5/4 = 15: 36px gives 45px, with truncation
        // when padding12P is not a multiple of 4.
        final int padding15P = padding12P * 5 / 4;

        String[] colorsN = data.getColors();


        // 右边的图片
        FFImageView img = new FFImageView(context);
        // Text-left, image-right layout: this fixed-size image on the right carries
        // android.R.id.icon and is the anchor for the title, the ad tag and the close control.
        img.setId(android.R.id.icon);
        // The corner radius is a third of padding12P, e.g. 36px gives 12px.
        img.setRadius(padding12P / 3);
        // The size is set directly in pixels below and no ratio is given through setWH, so
        // FFImageView measures normally with these exact dimensions.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(0, 0);
        imgParams.topMargin = padding12P;
        imgParams.bottomMargin = padding12P;
        imgParams.width = FFDensityUtil.dip2px(context, 108);
        imgParams.height = FFDensityUtil.dip2px(context, 72);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imgParams.rightMargin = padding15P;
        img.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // In this layout the placeholder color goes on the FFImageView frame through
        // FFShapeUtil.getColor. The other layouts set it on the inner image view with
        // Color.parseColor.
        img.setBackgroundColor(FFShapeUtil.getColor(colorsN[3]));   //背景色
        root.addView(img, imgParams);
        // 加载图片
        new FFAdBitmap(img.getImageView())
                .execute(data.getImgList().get(0));

        // 标题
        TextView mTitle = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = padding15P;
        titleParams.rightMargin = padding15P;
        titleParams.topMargin = padding12P * 2 / 3;
        // The title fills the width left of the image. It has no id because nothing is positioned
        // against it.
        titleParams.addRule(RelativeLayout.LEFT_OF, android.R.id.icon);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17F);
        // The title is limited to two lines and ends with an ellipsis when it is longer.
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextColor(Color.parseColor(colorsN[1]));  //文字颜色
        mTitle.setMaxLines(2);
        mTitle.setText(data.getTitle());
        root.addView(mTitle, titleParams);

        // AdTag
        TextView mAdTagText = createAdTag(context, padding15P, 0, data);
        RelativeLayout.LayoutParams tagInfoParams = (RelativeLayout.LayoutParams) mAdTagText.getLayoutParams();
        tagInfoParams.addRule(RelativeLayout.ALIGN_BOTTOM, android.R.id.icon);
        root.addView(mAdTagText);

        // 关闭按钮
        FrameLayout closeView = createCloseView(context, root, listener);
        RelativeLayout.LayoutParams closeViewLP = new RelativeLayout.LayoutParams(FFDensityUtil.dip2px(context, 32), FFDensityUtil.dip2px(context, 32));
        // The close control sits just left of the image and is bottom-aligned with it. The
        // negative bottom margin shifts it down past the image's bottom: with padding12P at 36px,
        // -36*2/3 evaluates to -72/3 = -24px.
        closeViewLP.addRule(RelativeLayout.LEFT_OF, android.R.id.icon);
        closeViewLP.addRule(RelativeLayout.ALIGN_BOTTOM, android.R.id.icon);
        closeViewLP.rightMargin = padding15P;
        closeViewLP.bottomMargin = -padding12P * 2 / 3;
        root.addView(closeView, closeViewLP);
    }

    /**
     * 单图模式
     * @param context
     * @param root
     * @param data
     * @param listener
     */
    static void renderFlowSingleImg(Context context, RelativeLayout root,
                                            FFNativeExpressBean data,
                                            View.OnClickListener listener) {

        // Single-image layout: a title, a full-width 2:1 image beneath it, then the ad tag and
        // close control on one row below the image. Only the first URL of the image list is shown.
        final int padding8P = FFDensityUtil.dip2px(context, 8);
        final int padding15P = FFDensityUtil.dip2px(context, 15);

        String[] colorsN = data.getColors();

        // title
        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = titleParams.rightMargin = padding15P;
        titleParams.topMargin = padding8P;
        // The image is placed BELOW this id.
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17.0f);
        title.setEllipsize(null);
        title.setTextColor(Color.parseColor(colorsN[1]));
        title.setMaxLines(2);
        root.addView(title, titleParams);
        title.setText(data.getTitle());


        // 图片
        FFImageView img = new FFImageView(context);
        // A 6:3 ratio makes the image half as tall as it is wide, e.g. 690px wide gives 345px.
        // This applies when the width spec is exact, which a MATCH_PARENT width normally yields.
        img.setWH(6, 3);
        img.setRadius(padding8P / 2);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.topMargin = FFDensityUtil.dip2px(context, 6);
        imgParams.leftMargin = padding15P;
        imgParams.rightMargin = padding15P;
        imgParams.addRule(RelativeLayout.BELOW, android.R.id.title);
        img.setId(android.R.id.icon);
        img.setLayoutParams(imgParams);
        img.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.getImageView().setBackgroundColor(Color.parseColor(colorsN[3]));   //背景色
        root.addView(img, imgParams);
        // 加载图片
        new FFAdBitmap(img.getImageView())
                .execute(data.getImgList().get(0));

        // AdTag
        TextView mAdTagText = createAdTag(context, padding15P, padding8P, data);
        RelativeLayout.LayoutParams tagInfoParams = (RelativeLayout.LayoutParams) mAdTagText.getLayoutParams();
        // The tag goes beneath the image with a top margin of padding8P, 15dp in from the left.
        tagInfoParams.addRule(RelativeLayout.BELOW, android.R.id.icon);
        root.addView(mAdTagText);

        // 关闭按钮
        FrameLayout closeView = createCloseView(context, root, listener);
        RelativeLayout.LayoutParams closeViewLP = new RelativeLayout.LayoutParams(FFDensityUtil.dip2px(context, 32), FFDensityUtil.dip2px(context, 32));
        // The close control sits on the right, directly below the image, level with the ad tag.
        closeViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeViewLP.addRule(RelativeLayout.BELOW, android.R.id.icon);
        closeViewLP.rightMargin = padding15P;
        root.addView(closeView, closeViewLP);
    }

    /**
     * 多图模式
     * @param context
     * @param root
     * @param data
     * @param listener
     */
    static void renderFlowGroupImgs(Context context, RelativeLayout root, FFNativeExpressBean data, View.OnClickListener listener) {

        // 间距
        final int padding8P = FFDensityUtil.dip2px(context, 8);
        final int padding15P = FFDensityUtil.dip2px(context, 15);

        String[] colorsN = data.getColors();

        // Multi-image layout: a title, then a horizontal row of equally weighted images with one
        // image per URL, then the ad tag and close control beneath that row.
        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = padding15P;
        titleParams.rightMargin = padding15P;
        titleParams.topMargin = padding8P;
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17.0f);
        // Unlike the title in the single-image and download layouts, this title ends with an
        // ellipsis when longer than two lines.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(Color.parseColor(colorsN[1]));
        title.setMaxLines(2);
        title.setId(android.R.id.title);
        title.setText(data.getTitle());
        root.addView(title, titleParams);


        LinearLayout container = new LinearLayout(context);
        // Here the row, not an image, carries android.R.id.icon, so the ad tag and close control
        // are placed below the whole row.
        container.setId(android.R.id.icon);
        container.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = padding15P;
        containerParams.rightMargin = padding15P;
        containerParams.addRule(RelativeLayout.BELOW, android.R.id.title);
        containerParams.topMargin = FFDensityUtil.dip2px(context, 6);
        root.addView(container, containerParams);

        // A null or empty list leaves the row with no children, so it wraps to zero height and the
        // tag sits just under the title plus the 6dp top margin.
        if (data.getImgList() != null ){
            for (int i = 0; i < data.getImgList().size(); i ++){
                FFImageView img = new FFImageView(context);
                // A 108:72 ratio makes each image two-thirds as tall as its width, e.g. 300px wide
                // gives 200px. With three URLs, each image gets a third of the row after the two
                // 3dp gaps.
                img.setWH(108, 72);
                img.setRadius(padding8P / 2);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                imgParams.weight = 1;
                // Only images after the first get a left margin, so the gaps fall between images
                // and not at the row's start.
                imgParams.leftMargin = i == 0 ? 0 : FFDensityUtil.dip2px(context, 3);
                img.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.getImageView().setBackgroundColor(Color.parseColor(colorsN[3]));   //背景色
                container.addView(img, imgParams);
                // 加载图片
                new FFAdBitmap(img.getImageView())
                        .execute(data.getImgList().get(i));
            }
        }
        // AdTag
        TextView mAdTagText = createAdTag(context, padding15P, padding8P, data);
        RelativeLayout.LayoutParams tagInfoParams = (RelativeLayout.LayoutParams) mAdTagText.getLayoutParams();
        tagInfoParams.addRule(RelativeLayout.BELOW, android.R.id.icon);
        root.addView(mAdTagText);

        // 关闭按钮
        FrameLayout closeView = createCloseView(context, root, listener);
        RelativeLayout.LayoutParams closeViewLP = new RelativeLayout.LayoutParams(FFDensityUtil.dip2px(context, 32), FFDensityUtil.dip2px(context, 32));
        closeViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeViewLP.addRule(RelativeLayout.BELOW, android.R.id.icon);
        closeViewLP.rightMargin = padding15P;
        root.addView(closeView, closeViewLP);
    }

    /**
     * Builds the small ad label with id android.R.id.text2, text from data.getIconText() and text
     * color colorsN[2]. It returns the view with RelativeLayout params already attached that carry
     * the given left and top margins. Callers cast those params, add their own position rule and
     * then add the view without new params.
     */
    static TextView createAdTag(Context context, int left, int top, FFNativeExpressBean data) {
        TextView mAdTagText = new TextView(context);
        String mAdTag = data.getIconText();
        String[] colorsN = data.getColors();

        mAdTagText.setSingleLine(true);
        mAdTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10.0F);
        mAdTagText.setText(mAdTag);
        mAdTagText.setId(android.R.id.text2);
        mAdTagText.setTextColor(FFShapeUtil.getColor(colorsN[2]));
        // Dropping font padding and extra line spacing makes the 2dp vertical padding and the 14dp
        // minimum height set the label's height.
        mAdTagText.setIncludeFontPadding(false);
        mAdTagText.setLineSpacing(0.0f, 1.0f);
        mAdTagText.setEllipsize(null);
        mAdTagText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagParams.leftMargin = left;
        tagParams.topMargin = top;
        int smallPadding2P = FFDensityUtil.dip2px(context, 2);
        // Horizontal padding is twice the vertical: if 2dp is 6px, the sides get 12px and the top
        // and bottom get 6px.
        mAdTagText.setPadding(smallPadding2P * 2, smallPadding2P, smallPadding2P * 2, smallPadding2P);
        mAdTagText.setLayoutParams(tagParams);
        mAdTagText.setMinWidth(FFDensityUtil.dip2px(context, 28));
        mAdTagText.setMinHeight(FFDensityUtil.dip2px(context, 14));

        // FFShapeUtil builds the background from a fixed color string and colorsN[2], the same
        // palette slot used for the text color.
        mAdTagText.setBackground(FFShapeUtil.createCycleRectangleShape(context, "#00000000", colorsN[2], 0.25f, 2));
        return mAdTagText;
    }

    static FrameLayout createCloseView(Context context, RelativeLayout root, View.OnClickListener listener){
        // Returns a frame whose whole area receives clicks for listener and which holds an 8dp
        // square icon pinned right and 12dp from the top. Callers give the frame a 32dp square in
        // root.
        int closeIconWidth = FFDensityUtil.dip2px(context, 8);
        FrameLayout closeView = new FrameLayout(context);
        closeView.setOnClickListener(listener);
        FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams(closeIconWidth, closeIconWidth);
        iconLP.rightMargin = FFDensityUtil.dip2px(context, 1);
        iconLP.topMargin = FFDensityUtil.dip2px(context, 12);
        iconLP.gravity = Gravity.RIGHT;
        ImageView closeIcon = new ImageView(context);
        // This icon is a child of the frame, not of root, so its id takes no part in the layouts'
        // sibling anchoring.
        closeIcon.setId(android.R.id.icon1);
        closeView.addView(closeIcon, iconLP);
        // Visibility depends only on whether a listener was given. INVISIBLE still reserves the
        // space, so the surrounding layout does not shift either way.
        if (listener != null) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.INVISIBLE);
        }

        closeIcon.setBackgroundResource(R.drawable.icon_feedback_native);

        return closeView;
    }
}
