/*
 * Builds Android news-feed item layouts in code and adjusts a TabLayout through reflection; it
 * also loads a keyword list from an app asset. Each getFlow* method returns a fresh RelativeLayout
 * whose children carry framework ids (title, content, home, message, icon, icon1). Sibling layout
 * rules refer to those ids, and code holding the returned view can look the children up by them.
 * No text or images are filled in here. The tab helpers reach the tab strip through private field
 * names and do nothing beyond printing a stack trace when those fields are absent. getHotKey
 * relies on getString, which reads an asset as UTF-8 and ends every line with a newline.
 */
package com.beltezo.medialib.information;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Layout.FFImageView;
import com.dordevel.ffadsdk.AdViews.informationflow.InformationFlowData;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.beltezo.medialib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

/**
 * Holds only static helpers and no state, so each call builds new views or works directly on the
 * TabLayout it is given.
 */
public class PandaInfoUtil {

    /**
     * Builds a text-only item: a title of up to two lines on top, with a bordered label and a grey
     * caption sharing the row below it. The caption is placed to the right of the label by id,
     * even though the label is added later; RelativeLayout resolves its rules by id rather than by
     * the order children are added.
     */
    static View getFlowText(Context context){
        RelativeLayout contentLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentParams);

        // i is the 8 dp top gap and j the 12 dp side margin, both for the title.
        int i = FFDensityUtil.dip2px(context, 8);
        int j = FFDensityUtil.dip2px(context, 12);

        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = j;
        params.rightMargin = j;
        params.topMargin = i;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setTextColor(Color.parseColor("#212223"));
        textView.setMaxLines(2);
        textView.setId(android.R.id.title);

        contentLayout.addView(textView,params);

        TextView titleView = new TextView(context);
        titleView.setId(android.R.id.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        titleView.setTextColor(Color.parseColor("#AAAAAA"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = FFDensityUtil.dip2px(context, 15);
        titleParams.topMargin = FFDensityUtil.dip2px(context, 10);
        titleParams.bottomMargin = FFDensityUtil.dip2px(context, 16);
        // Both bottom-row views sit BELOW the title with the same 10 dp top and 16 dp bottom
        // margins, so their rows line up.
        titleParams.addRule(RelativeLayout.RIGHT_OF,android.R.id.home);
        titleParams.addRule(RelativeLayout.BELOW,android.R.id.title);
        contentLayout.addView(titleView, titleParams);


        TextView homeView = new TextView(context);
        RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        homeParams.leftMargin = FFDensityUtil.dip2px(context, 15);
        homeParams.topMargin = FFDensityUtil.dip2px(context, 10);
        homeParams.bottomMargin = FFDensityUtil.dip2px(context, 16);
        homeParams.addRule(RelativeLayout.BELOW,android.R.id.title);
        homeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        homeView.setId(android.R.id.home);
        // Padding here is in raw pixels, not dp, and adds 3 px on each side between the text and
        // the drawable border.
        homeView.setPadding(3,0,3,0);
        homeView.setBackgroundResource(R.drawable.panda_red_border_raduis_transparent_bg);
        homeView.setText("置顶");
        homeView.setTextColor(Color.parseColor("#c93756"));

        contentLayout.addView(homeView,homeParams);


        return contentLayout;
    }
    /**
     * Builds a text-plus-thumbnail item at a fixed height of 98 dp. The image is pinned to the
     * right and the title fills the space to its left. The label and caption are pinned to the
     * bottom edge rather than placed under the title, so a two-line title cannot push them out of
     * the fixed height.
     */
    static View getFlowTextImg(Context context){
        RelativeLayout contentLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams contentParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentParams.height = FFDensityUtil.dip2px(context, 98);
        contentLayout.setLayoutParams(contentParams);

        // j (8 dp) serves as the title's top margin and, halved, as the image corner radius; k (15
        // dp) is the title's side margin.
        int j = FFDensityUtil.dip2px(context, 8);
        int k = FFDensityUtil.dip2px(context, 15);


        FFImageView imageView = new FFImageView(context);
        imageView.setId(android.R.id.icon);
        imageView.setRadius(j / 2);


        // The zero size is a placeholder; the width and height below replace it before the params
        // are used.
        RelativeLayout.LayoutParams imageLayoutParams =
                new RelativeLayout.LayoutParams(0, 0);


        // The image takes 11 dp + 76 dp = 87 dp of the 98 dp height, which leaves 11 dp below it.
        imageLayoutParams.topMargin = FFDensityUtil.dip2px(context, 11);
        imageLayoutParams.width = FFDensityUtil.dip2px(context, 110);
        imageLayoutParams.height = FFDensityUtil.dip2px(context, 76);


        imageLayoutParams.rightMargin = FFDensityUtil.dip2px(context, 16);
        // -1 is the value RelativeLayout uses for a true rule, so the image is aligned to the
        // parent's right edge.
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        imageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(FFShapeUtil.getColor("#F5F5F5"));

        contentLayout.addView(imageView, imageLayoutParams);

        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = k;
        params.rightMargin = k;
        params.topMargin = j;
        // Because of LEFT_OF, the MATCH_PARENT width only stretches up to the image's left edge,
        // and the 15 dp right margin keeps the title clear of the image.
        params.addRule(RelativeLayout.LEFT_OF,android.R.id.icon);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#212223"));
        textView.setMaxLines(2);
        textView.setId(android.R.id.title);

        contentLayout.addView(textView,params);


        TextView messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        messageView.setBackgroundResource(R.drawable.orange_border_raduis_transparent_bg);
        messageView.setPadding(3,0,3,0);
        messageView.setTextColor(Color.parseColor("#e67e22"));
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.leftMargin = FFDensityUtil.dip2px(context, 15);
        messageParams.bottomMargin = FFDensityUtil.dip2px(context, 16);
        messageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(messageView, messageParams);

        TextView textViewBottom = new TextView(context);
        textViewBottom.setId(android.R.id.content);
        textViewBottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        textViewBottom.setTextColor(Color.parseColor("#AAAAAA"));
        RelativeLayout.LayoutParams textViewBottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewBottomParams.leftMargin = FFDensityUtil.dip2px(context, 15);
        textViewBottomParams.bottomMargin = FFDensityUtil.dip2px(context, 16);
        textViewBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // ALIGN_PARENT_BOTTOM together with RIGHT_OF message places the caption on the same bottom
        // row as the label, just after it.
        textViewBottomParams.addRule(RelativeLayout.RIGHT_OF,android.R.id.message);
        contentLayout.addView(textViewBottom, textViewBottomParams);

        return contentLayout;
    }

    /**
     * Builds a single-large-image item: the title on top, a full-width image below it, then the
     * label and caption row under the image. This is the only layout here whose views stack
     * vertically all the way down, so its height comes from its content instead of a fixed value.
     */
    static View getFlowSingleImg(Context context){
        // k (12 dp) is the title's top margin and, divided by three, the image corner radius; l
        // (15 dp) is the side margin used by every child.
        int k = FFDensityUtil.dip2px(context, 12);
        int l = FFDensityUtil.dip2px(context, 15);

        RelativeLayout contentLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentParams);

        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = l;
        params.rightMargin = l;
        params.topMargin = k;
        textView.setId(android.R.id.title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        // With no ellipsize, a title longer than two lines is cut off without a trailing ellipsis,
        // unlike the other layouts.
        textView.setEllipsize(null);
        textView.setTextColor(Color.parseColor("#212223"));
        textView.setMaxLines(2);
        contentLayout.addView(textView,params);


        FFImageView ffImageView = new FFImageView(context);
        ffImageView.setWH(6, 3);
        ffImageView.setRadius(k / 3);

        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.topMargin = FFDensityUtil.dip2px(context, 6);
        imageLayoutParams.leftMargin = l;
        imageLayoutParams.rightMargin = l;

        imageLayoutParams.addRule(RelativeLayout.BELOW,android.R.id.title);
        ffImageView.setId(android.R.id.icon);
        // These params are set again by the addView call below, which also takes
        // imageLayoutParams, so both calls apply the same rules.
        ffImageView.setLayoutParams(imageLayoutParams);


        ffImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder colour goes on the inner image view here, while getFlowTextImg sets it
        // on the wrapper itself.
        ffImageView.getImageView().setBackgroundColor(Color.parseColor("#F5F5F5"));
        contentLayout.addView(ffImageView,imageLayoutParams);


        TextView textView2 = new TextView(context);
        textView2.setId(android.R.id.message);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        textView2.setBackgroundResource(R.drawable.orange_border_raduis_transparent_bg);
        textView2.setPadding(3,0,3,0);
        textView2.setTextColor(Color.parseColor("#e67e22"));

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.leftMargin = l;

        // The label and caption both hang BELOW the image with equal 16 dp top and bottom margins,
        // which keeps them on one row.
        params3.addRule(RelativeLayout.BELOW,android.R.id.icon);
        params3.bottomMargin = FFDensityUtil.dip2px(context, 16);
        params3.topMargin = FFDensityUtil.dip2px(context, 16);
        contentLayout.addView(textView2,params3);

        TextView textView3 = new TextView(context);
        textView3.setId(android.R.id.content);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        textView3.setTextColor(Color.parseColor("#AAAAAA"));
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.leftMargin = l;
        params4.addRule(RelativeLayout.BELOW,android.R.id.icon);
        params4.addRule(RelativeLayout.RIGHT_OF,android.R.id.message);
        params4.bottomMargin = FFDensityUtil.dip2px(context, 16);
        params4.topMargin = FFDensityUtil.dip2px(context, 16);
        contentLayout.addView(textView3,params4);

        return contentLayout;
    }

    /**
     * Builds a multi-image item: the title, a horizontal row of thumbnails, then the label and
     * caption row. adData only sets how many thumbnail slots are created; none of its images are
     * loaded here.
     */
    static View getFlowGroupImgs(Context context, InformationFlowData adData){
        RelativeLayout mAppLogoLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppLogoLayout.setLayoutParams(ll);

        // j (8 dp) is halved for the thumbnail corner radius, and k is computed but never read. l
        // (20 dp) is the title's top margin, and m (17 dp) is the side margin for both the title
        // and the thumbnail row.
        int j = FFDensityUtil.dip2px(context, 8);
        int k = FFDensityUtil.dip2px(context, 15);

        int l = FFDensityUtil.dip2px(context, 20);
        int m = FFDensityUtil.dip2px(context, 17);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = m;
        params.rightMargin = m;
        params.topMargin = l;

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setTextColor(Color.parseColor("#212223"));
        textView.setMaxLines(2);
        textView.setId(android.R.id.title);

        mAppLogoLayout.addView(textView, params);

        // The row gets id icon1 so the label and caption can be placed BELOW it, the same way the
        // single-image layout uses icon.
        LinearLayout layout = new LinearLayout(context);
        layout.setId(android.R.id.icon1);

        layout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.leftMargin = m;
        imageLayoutParams.rightMargin = m;
        imageLayoutParams.addRule(RelativeLayout.BELOW,android.R.id.title);
        imageLayoutParams.topMargin = FFDensityUtil.dip2px(context, 11);

        mAppLogoLayout.addView(layout, imageLayoutParams);

        // Three slots are the default when adData or its image list is null; an empty list gives
        // zero slots, which leaves an empty row.
        int imgsize = 3;
        if(adData!=null && adData.iimage!=null){
            imgsize = adData.iimage .size();
        }

        // Each slot has width 0 and weight 1, so the row's width is shared equally once the gaps
        // are subtracted. For example, a 300 px row with three slots and 6 px gaps gives each slot
        // (300 − 2×6) / 3 = 96 px.
        for(int i = 0; i < imgsize; i++){
            FFImageView icon = new FFImageView(context);
            icon.setWH(108, 72);
            icon.setRadius(j / 2);
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
            logoParams.weight = 1;
            // The first slot has no left margin, so gaps appear only between slots and the row
            // stays flush with the title's margins.
            logoParams.leftMargin = i == 0 ? 0 : FFDensityUtil.dip2px(context, 3);
            icon.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            icon.getImageView().setBackgroundColor(Color.parseColor("#F5F5F5"));
            layout.addView(icon, logoParams);
        }

        TextView messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        messageView.setBackgroundResource(R.drawable.orange_border_raduis_transparent_bg);
        messageView.setPadding(3,0,3,0);
        messageView.setTextColor(Color.parseColor("#e67e22"));

        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.leftMargin = FFDensityUtil.dip2px(context, 15);
        // The label and caption are placed below the thumbnail row, not the title, so they follow
        // however tall the row becomes.
        messageParams.addRule(RelativeLayout.BELOW,android.R.id.icon1);
        messageParams.bottomMargin = FFDensityUtil.dip2px(context, 16);
        messageParams.topMargin = FFDensityUtil.dip2px(context, 16);

        mAppLogoLayout.addView(messageView, messageParams);

        TextView textViewBottom = new TextView(context);
        textViewBottom.setId(android.R.id.content);
        textViewBottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        textViewBottom.setTextColor(Color.parseColor("#AAAAAA"));
        RelativeLayout.LayoutParams textViewBottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewBottomParams.leftMargin = FFDensityUtil.dip2px(context, 15);
        textViewBottomParams.addRule(RelativeLayout.BELOW,android.R.id.icon1);
        textViewBottomParams.addRule(RelativeLayout.RIGHT_OF,android.R.id.message);
        textViewBottomParams.bottomMargin = FFDensityUtil.dip2px(context, 16);
        textViewBottomParams.topMargin = FFDensityUtil.dip2px(context, 16);
        mAppLogoLayout.addView(textViewBottom, textViewBottomParams);

        return mAppLogoLayout;
    }

    /**
     * 设置tablayout底部指示器的宽度
     */
    public static void setIndicator(TabLayout tabs, int marginLeft, int marginRight) {
        // Only the two reflection exceptions are caught. A missing tab strip, a tab view that is
        // not a LinearLayout child, or an absent text view would fail outside this catch.
        try {
            //拿到tabLayout的slidingTabIndicator属性
            Field field = tabs.getClass().getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) field.get(tabs);
            // Each tab view in the strip is processed on its own, so tabs added after this call
            // keep their default width and margins.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                //拿到tabView的textView属性
                Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(tabView);
                // Tab padding is removed so that the tab's width, and with it the indicator,
                // equals the measured text width alone.
                tabView.setPadding(0, 0, 0, 0);
                //指示器宽度与文字宽度一致，所以测量mTextView的宽度
                int width = mTextView.getWidth();
                // The width is still 0 before the first layout pass. measure(0, 0) passes
                // UNSPECIFIED specs, so the text reports its natural single-line width instead.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                //用margin设置tab左右间距，不能使用Padding，因为线的宽度是根据tabView的宽度来设置的
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Setting the width to the text width and applying the spacing as margins shrinks
                // the tab; the indicator drawn under it shrinks with it.
                params.width = width;
                params.leftMargin = marginLeft;
                params.rightMargin = marginRight;
                tabView.setLayoutParams(params);

                // Only this tab is invalidated. The new layout params take effect through the
                // layout pass that setLayoutParams requests.
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置tablayout文字的大小
     */
    public static void setTabTextSize(TabLayout tabLayout , int sp){
        // Reaches each tab's private text view in the same way as setIndicator and catches the
        // same two reflection exceptions only.
        try {
            //拿到tabLayout的slidingTabIndicator属性
            Field filed = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
            filed.setAccessible(true);
            LinearLayout mTablayout = (LinearLayout) filed.get(tabLayout);

            for(int j =0 ; j < mTablayout.getChildCount();j++) {
                View tabView = mTablayout.getChildAt(j);
                //拿到tabView的textView属性
                Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);

                TextView mTextView = (TextView) mTextViewField.get(tabView);
                // The size is applied in dip units, not sp, so the text does not follow the user's
                // font-scale setting.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
                mTextView.setTypeface(Typeface.DEFAULT_BOLD);  //字体加粗
            }
        }catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the asset cannot be opened or read, so callers must check for null before
     * using the array.
     */
    public static String[] getHotKey(Context context){
        String[] str = null;
        try {
            InputStream inputStream = context.getAssets().open("hotKey.txt");
            // Full-width commas are turned into ASCII commas so both kinds separate keywords. For
            // example, "a，b\nc\n" becomes "a,b\nc\n" and then splits into ["a","b","c"].
            String data = getString(inputStream).replaceAll("，",",");
            // getString adds a newline after every line, so line breaks also separate keywords.
            // Empty pieces at the very end are dropped by split.
            str = data.split("[,\\n]+");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }



    /**
     * Reads the stream line by line as UTF-8 and ends every line with "\n". readLine removes the
     * original line terminators, so "\r\n" and "\r" both come out as "\n".
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // An empty stream returns "". If reading fails partway, the exception is printed and
            // the lines read so far are still returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
