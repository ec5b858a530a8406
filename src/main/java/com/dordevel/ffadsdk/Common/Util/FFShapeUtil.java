/*
 * Builds view drawables and colors from string settings: solid and gradient GradientDrawable
 * shapes sized in dp, pressed or selected state lists, and colors parsed from "#RRGGBB",
 * "#AARRGGBB" or "#RRGGBB_alpha" text. Sizes go through dipToPx, and color strings go through
 * isColor and parseColor, so malformed input becomes a default color or 0 rather than an
 * exception. The shorthand shape methods all delegate to createDrawable or createGradientDrawable
 * with a rectangle shape.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Pattern;

public class FFShapeUtil {

    /**
     * 创建 Drawable
     * 创建 矩形 时，高和宽要都大于0
     * 创建 圆  设置 radius
     *
     * @param fillColor   填充的颜色值
     * @param strokeColor 边框的颜色值
     * @param strokeWidth 边框的宽度  单位 dp
     * @param radius      圆角半径 单位 dp
     * @param width       宽 单位 dp
     * @param height      高 单位 dp
     * @param shape       GradientDrawable.RECTANGLE(矩形) 或者  GradientDrawable.OVAL(椭圆/圆形)
     */
    public static GradientDrawable createDrawable(Context mContext, String fillColor,
                                                  String strokeColor, float strokeWidth, float radius, float width, float height, int shape) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        try {
            // The corner radius is set for every shape. Any exception in this block is printed,
            // and the partly configured drawable is still returned.
            shapeDrawable.setCornerRadius(dipToPx(mContext, radius));

            if (!TextUtils.isEmpty(fillColor)) {
                // An invalid fill string becomes black; an empty one leaves the fill unset.
                int intFillColor = getColor(fillColor,"#000000");
                shapeDrawable.setColor(intFillColor);
            }

            if (!TextUtils.isEmpty(strokeColor)) {
                int intLineColor = getColor(strokeColor,"#000000");
                // A stroke color with a zero or negative width still gets a 1 dp border.
                if (strokeWidth <= 0) {
                    strokeWidth = 1;
                }
                shapeDrawable.setStroke(dipToPx(mContext, strokeWidth), intLineColor);
            }

            // The size is set only when both sides are positive, so passing 0 leaves the intrinsic
            // size unset.
            if (width > 0 && height > 0) {
                shapeDrawable.setSize(dipToPx(mContext, width), dipToPx(mContext, height));
            }
            shapeDrawable.setShape(shape);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shapeDrawable;
    }

    /**
     * @param shape GradientDrawable.RECTANGLE(矩形) 或者  GradientDrawable.OVAL(椭圆/圆形)
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static GradientDrawable createGradientDrawable(Context mContext, String[] fillColors, int gradientType, float radius, int shape, GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(gradientType);
        try {
            gradientDrawable.setCornerRadius(dipToPx(mContext, radius));

            if(fillColors!=null) {
                int[] intColors = new int[fillColors.length];
                for (int x = 0; x < fillColors.length; x++) {
                    // Any entry that is not a valid hex color becomes black.
                    intColors[x] = getColor(fillColors[x],"#000000");
                }
                // Below API 16 only the first color is used, as a solid fill. An empty array then
                // throws on index 0, the exception is caught, and no color is applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    gradientDrawable.setColors(intColors);
                } else {
                    gradientDrawable.setColor(intColors[0]);
                }
            }


            gradientDrawable.setShape(shape);
            // Orientation is applied only on API 16 and up; null keeps the drawable's default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if(orientation!=null) {
                    gradientDrawable.setOrientation(orientation);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return gradientDrawable;
    }

    public static GradientDrawable createCycleShapeDrawable(Context context, String bgColor, float radius) {
        // The side is twice the radius, so the rounded rectangle draws as a circle, e.g. radius 10
        // dp gives a 20 by 20 dp shape.
        return createDrawable(context, bgColor, "", 0, radius, radius * 2, radius * 2, GradientDrawable.RECTANGLE);
    }

    public static GradientDrawable createCycleRectangleShape(Context context, String bgColor, float radius, float width, float height) {
        return createDrawable(context, bgColor, "", 0, radius, width, height, GradientDrawable.RECTANGLE);
    }

    public static GradientDrawable createCycleRectangleShape(Context context, String bgColor, float radius) {
        // A width and height of 0 skip setSize, so only the corners and fill are applied.
        return createDrawable(context, bgColor, "", 0, radius, 0, 0, GradientDrawable.RECTANGLE);
    }

    public static GradientDrawable createCycleRectangleShape(Context context, String bgColor, String lineColor, float lineStroke, float radius) {
        return createDrawable(context, bgColor, lineColor, lineStroke, radius, 0, 0, GradientDrawable.RECTANGLE);
    }

    public static GradientDrawable createCycleGradientShape(Context context, String[] colors, int type, float radius) {
        return createGradientDrawable(context, colors, type, radius, GradientDrawable.RECTANGLE,null);
    }

    public static GradientDrawable createCycleGradientShape(Context context, String[] colors, int type, float radius, GradientDrawable.Orientation orientation) {
        return createGradientDrawable(context, colors, type, radius, GradientDrawable.RECTANGLE,orientation);
    }

    public static StateListDrawable createImgDrawable(Context context, @DrawableRes int normalRes, @DrawableRes int fellowRes) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = context.getResources().getDrawable(normalRes);
        Drawable fellow = context.getResources().getDrawable(fellowRes);
        // StateListDrawable uses the first entry that matches, so the pressed and selected entries
        // must stay above the enabled and empty catch-all entries, or the normal image would
        // always win.
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, fellow);
        bg.addState(new int[]{android.R.attr.state_pressed}, fellow);
        bg.addState(new int[]{android.R.attr.state_selected}, fellow);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    public static StateListDrawable createImgDrawable(Drawable normalDrawable, Drawable pressDrawable) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressDrawable);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        bg.addState(new int[]{android.R.attr.state_selected}, pressDrawable);
        bg.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        bg.addState(new int[]{}, normalDrawable);
        return bg;
    }

    public static ColorStateList createColorState(int normalColor, int fellowColor) {
        // Colors pair with the states below by index. The four selected or pressed sets get
        // fellowColor, and the empty set, listed last as the fallback, gets normalColor.
        int[] colorId = {fellowColor, fellowColor, fellowColor,
                fellowColor, normalColor};
        int[][] states = {{android.R.attr.state_selected,
                android.R.attr.state_enabled}, {android.R.attr.state_selected},
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_pressed}, new int[]{}};
        return new ColorStateList(states, colorId);
    }

    public static void setBackgroundDrawable(View v, int normalId, int selectId) {
        if (v != null) {
            v.setBackgroundDrawable(createImgDrawable(v.getContext(), normalId, selectId));
        }
    }

    public static int dipToPx(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 2.75 is
        // 8.25, plus 0.5 is 8.75, truncated to 8.
        final float scale = context.getResources().getDisplayMetrics().density;  //返回设置density的数值，
        // 在尺寸为1920*1280，逻辑密度为2.0时，该值为2.0
        return (int) (dpValue * scale + 0.5f);
    }

    public static float stringToFloat(String value) {
        // Empty input and any text that Float.parseFloat rejects both give 0. Trimming happens
        // only when a space is present.
        if (TextUtils.isEmpty(value))
            return 0;
        if (value.contains(" ")) {
            value = value.trim();
        }
        float result;
        try {
            result = Float.parseFloat(value);
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    //获取颜色（#ARGB）  colorStr #RGB colorStrO_1.0f   1.0f 代表 透明度
    //或者 #ARGB  1.0f  以#ARGB 为准
    public static int getColorWithAlpha(String colorStr, String colorDefault) {
        if (TextUtils.isEmpty(colorStr)) {
            return parseColor(colorDefault);
        }
        // A plain hex color is used as is. Otherwise the "#RRGGBB_alpha" form is expected, with
        // alpha given as a fraction of 1.
        if (isColor(colorStr)) {
            return parseColor(colorStr.trim());
        }
        if (!colorStr.contains("_")) {
            return parseColor(colorDefault);
        }
        String colorStrO;
        float colorAlpha = 0;
        // Example: "#FF0000_0.5" splits into "#FF0000" and 0.5; 0.5 × 255 + 0.5 = 128, which is
        // hex "80", so "#80FF0000" is parsed. An alpha part that won't parse counts as 0, fully
        // transparent. A trailing "_" with nothing after it leaves one part, and the whole string
        // then fails the length check and falls to the default.
        String[] colorStrArray = colorStr.split("_");
        if (colorStrArray.length > 1) {
            colorStrO = colorStrArray[0];
            colorAlpha = stringToFloat(colorStrArray[1]);
        } else {
            colorStrO = colorStr;
        }
        if (colorStrO.startsWith("#") && colorStrO.length() == 7) {
            String alphaHex = Integer.toHexString((int) ((colorAlpha * 255) + 0.5f));
            // Values below 16 need a leading zero to keep two alpha digits, e.g. 0.05 gives 13,
            // hex "d", padded to "0d".
            alphaHex = alphaHex.length() < 2 ? "0" + alphaHex : alphaHex;
            String colorO = colorStrO.replace("#", "#" + alphaHex);
            return parseColor(colorO);
        } else {
            return parseColor(colorDefault);
        }
    }

    public static int parseColor(String colorStrO) {
        // Any string that Color.parseColor rejects gives 0, which is fully transparent, instead of
        // an exception.
        int color = 0;
        try {
            color = Color.parseColor(colorStrO);
        } catch (Exception e) {
        }
        return color;
    }

    //颜色（#ARGB）  alpha 透明度
    //或者 #ARGB  以#AG代表透明度
    public static int getColorWithAlpha(String colorStr, String colorDefault, float alpha) {
        // An alpha from 0 up to but not including 1 is applied; 1 or more, or a negative value,
        // keeps the string's own color.
        if (TextUtils.isEmpty(colorStr) || !isColor(colorStr)) {
            return parseColor(colorDefault);
        }
        if (alpha >= 1 || alpha < 0) {
            return parseColor(colorStr);
        }
        String colorO = colorStr.trim();//去空格
        // Example: alpha 0.25 gives 64.25, truncated to 64, hex "40", so "#00FF00" becomes
        // "#4000FF00".
        String Base255 = Integer.toHexString((int) ((alpha * 255) + 0.5f));
        Base255 = Base255.length() < 2 ? "0" + Base255 : Base255;
        if (colorO.length() == 7) {
            colorO = colorO.replaceFirst("#", "#" + Base255);
        } else if (colorO.length() == 9) {
            colorO = colorO.replace(colorO.substring(0, 3), "#" + Base255);
        }
        return parseColor(colorO);
    }

    /**
     * Unlike the String overload, the fallback is returned as given, without any parsing.
     */
    public static int getColor(String colorStr, int defaultColor) {
        if(!TextUtils.isEmpty(colorStr)){
            return isColor(colorStr) ? parseColor(colorStr.trim()) : defaultColor;
        }
        return defaultColor;
    }

    public static int getColor(String colorStr, String defaultColor) {
        // Also covers empty or null input, since isColor rejects it; an invalid default still ends
        // up as 0 through parseColor.
        return isColor(colorStr) ? parseColor(colorStr.trim()) : parseColor(defaultColor);
    }

    public static int getColor(String colorStr) {
        return isColor(colorStr) ? parseColor(colorStr.trim()) : 0;
    }

    public static boolean isColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return false;
        }
        String trim = colorStr.trim();
        // The prefix and length test is a quick filter. The regex then requires exactly 6 or 8 hex
        // digits, so three-digit shorthand and color names are rejected.
        boolean isColor = trim.startsWith("#") && (trim.length() == 9 || trim.length() == 7);
        if (!isColor) {
            return false;
        }
        String pattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$";
        return Pattern.matches(pattern, trim);
    }

}
