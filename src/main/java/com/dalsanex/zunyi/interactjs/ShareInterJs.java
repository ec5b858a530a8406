/*
 * Exposes sharing to an H5 page in a WebView and lets native code report a share outcome back to
 * the page. share hands its fields to the ConfigMsg singleton and posts MsgIntent.SHARE with the
 * type. setShere and startSharePage open share activities directly, and getShareParam fills the
 * ParaMsg singleton from a delimited string. Each instance holds either a Handler or a Context,
 * depending on which constructor built it. An instance built with a Handler therefore serves only
 * share, and one built with a Context serves only the methods that start activities.
 */
package com.dalsanex.zunyi.interactjs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.melnevo.android.utils.Comms;
import com.orhanobut.logger.Logger;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.activity.LkShareActivity;
import com.dalsanex.zunyi.activity.ShareActivity;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.config.ParaMsg;
import com.dalsanex.zunyi.utils.LogUtils;

import java.util.Arrays;

/**
 * WebView分享接口
 */
public class ShareInterJs {

    private static String Tag = "ShareInterJs";

    private Handler handler;

    private Context context;

    public ShareInterJs(Handler handler) {
        this.handler = handler;
    }

    public ShareInterJs(Context context) {
        this.context = context;
    }

    /**
     * @param type        String类型，分享类型
     * @param title       String类型，分享标题
     * @param description String类型，分享描述
     * @param url         String类型，分享链接
     */
    @JavascriptInterface
    public void share(String type, String title, String description, String url) {
        LogUtils.logi(Tag, "type: " + type + "\ntitle: " + title + "\ndescription" + description + "\nurl: " + url);

        ConfigMsg.getInstance().setShareTitle(title);
        ConfigMsg.getInstance().setShareDescription(description);
        ConfigMsg.getInstance().setShareUrl(url);

        // Only the type travels in the message, as its obj. Title, description and URL can reach
        // the handler side only through ConfigMsg, which is why they are stored first.
        handler.obtainMessage(MsgIntent.SHARE, type).sendToTarget();

    }


    /**
     * 打开分享页
     *
     * @param url               分享链接
     * @param linkShereType     分享类型
     * @param blackShereTitle   分享标题
     * @param blackShereContent 分享描述
     * @param activity          来源页面
     * @param pictureUrl        图片链接
     */
    @JavascriptInterface
    public void setShere(String url, String linkShereType, String blackShereTitle, String blackShereContent, String activity, String pictureUrl) {

        // Type, URL and title must all pass the Comms.IsNull check; description, source page and
        // picture URL are forwarded without any check.
        if (!Comms.IsNull(linkShereType) && !Comms.IsNull(url) && !Comms.IsNull(blackShereTitle)) {
            System.out.println("activite--" + activity);
            Intent intent = new Intent(context, LkShareActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("shereType", linkShereType);
            intent.putExtra("title", blackShereTitle);
            intent.putExtra("desc", blackShereContent);
            intent.putExtra("acti", activity);
            intent.putExtra("imgurl", pictureUrl);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "分享参数不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    /***
     * 调用H5方法
     */
    public static boolean notifaShere(WebView webview, String method, int status) {
        System.out.println("method---" + method);
        Logger.t(Tag).i("method---" + method);
        boolean flag;
        if (webview == null) {
            flag = false;
        } else {
            // Builds a call that passes the status as a quoted string. For example, method
            // shareBack with status 1 gives javascript: shareBack('1'), so the page function
            // receives '1' and not a number.
            String methodStr = method + "('" + status + "')";
            String callUri = "javascript: " + methodStr;
            System.out.println("method---" + callUri);
            Logger.t(Tag).i("method---" + callUri);
            webview.loadUrl(callUri);
            flag = true;
        }
        // Returns false only when webview is null; true means the URL was handed to loadUrl, not
        // that the script ran.
        return flag;
    }

    /**
     * 调用统一分享页
     */
    @JavascriptInterface
    public void startSharePage() {
        Logger.t(Tag).i("startSharePage");
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    /**
     * js页面传过来的分享参数
     */
    @JavascriptInterface
    public void getShareParam(String result) {
        Logger.t(Tag).i("getShareParam" + result.toString());

        String[] paramArray = result.split("\\$\\$");

        // With fewer than five fields, ParaMsg keeps whatever values it held before.
        if (paramArray.length < 5) {
            Logger.t(Tag).i("H5返回的分享参数位数不够");
        } else {
            ParaMsg.getInstance().setUnifiedShareTitle(paramArray[1]);
            ParaMsg.getInstance().setUnifiedShareDescription(paramArray[2]);
            ParaMsg.getInstance().setUnifiedShareUrl(paramArray[3]);
            ParaMsg.getInstance().setUnifiedShareIconUrl(paramArray[4]);
        }

        Logger.t(Tag).i("paramArray" + Arrays.toString(paramArray));
    }
}
