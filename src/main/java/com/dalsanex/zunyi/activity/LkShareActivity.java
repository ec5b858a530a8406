/*
 * Runs one share, chosen by the "shereType" extra, and then finishes. Types "1" and "2" share
 * through the Tencent SDK, while "3" and "4" first download imgurl on a background thread in
 * getBitmap, whose message 1 makes handler call wechatShare with 0 for a chat or 1 for the
 * timeline. QQ results come back through onActivityResult to qZoneShareListener, and every outcome
 * there calls notifaiShere, which reports 0 or 1 to MainActivity.mainActivity when the "acti"
 * extra is "1" and then finishes. A missing shereType or url ends the screen at once with a toast.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.SherePopupWindow;
import com.dalsanex.zunyi.utils.ToastUtils;
import com.melnevo.android.utils.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class LkShareActivity extends Activity {
	private String url;
	private WebView webView;
	private GztInteractJs gztInteractJs;
	private String shereType;
	private String shareTitle = "";
	private String shareDescription = "";
	private String active;
	private ImageView close;
	private ImageView codeImg;
	private ImageView ritgh_icon;
	private TextView ritgh_text;
	private TextView title;
	private SherePopupWindow sherePop;
	private IWXAPI wxApi;
	private String Tag = "LkShareActivity";
	private String imgurl;
	Tencent mTencent;
	/**
	 * Holds the most recently created instance; it is set in onCreate.
	 */
	public static LkShareActivity lkShareActivity;
	private String shareUrl;
	private int QR_WIDTH = 150;
	private int QR_HEIGHT = 150;
	private LinearLayout[] layout = new LinearLayout[4];
	private int[] layoutId = {R.id.shereQQ, R.id.shereQZno, R.id.shereWx, R.id.shereWxF};

	/**
	 * Message 1 comes from the getBitmap thread, which is only started after shereType matched "3"
	 * or "4".
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					if (shereType.equals("3")) {
						wechatShare(0);
					} else if (shereType.equals("4")) {
						wechatShare(1);
					}
					break;
				case MsgIntent.SHARE:
					break;
				case MsgIntent.FINISHACTIVITY:
					finish();
					break;
			}
		}
	};
	/**
	 * One listener serves both QQ and Qzone shares: cancel and error report 1 and completion
	 * reports 0, and each path ends the activity through notifaiShere.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
			LogUtils.logi(Tag, "onCancel");
			notifaiShere(1);
		}

		@Override
		public void onError(UiError e) {
			Logger.t(Tag).i("onError:" + "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
			Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
			LogUtils.logi(Tag, "onError");
			notifaiShere(1);
		}

		@Override
		public void onComplete(Object response) {
			Logger.t(Tag).i("QQ分享回调了");
			Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
			LogUtils.logi(Tag, "onComplete");
			notifaiShere(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		url = getIntent().getStringExtra("url");
		shereType = getIntent().getStringExtra("shereType");
		shareTitle = getIntent().getStringExtra("title");
		shareDescription = getIntent().getStringExtra("desc");
		active = getIntent().getStringExtra("acti");
		imgurl = getIntent().getStringExtra("imgurl");
		lkShareActivity = this;
		wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		wxApi.registerApp(Constants.APP_ID);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// Each branch needs both shereType and url; type "2" passes 1 to shereQQ, so it shares to
		// Qzone.
		if (shereType != null) {
			if (url != null) {
				if (shereType.equals("1")) {
					onClickShare();
				} else if (shereType.equals("2")) {
					shereQQ(1);
				} else if (shereType.equals("3")) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 先下载图片
							getBitmap(imgurl);

						}
					}).start();
				} else if (shereType.equals("4")) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 先下载图片
							getBitmap(imgurl);
						}
					}).start();
				}
			} else {
				Toast.makeText(LkShareActivity.this, "缺少分享地址", Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			Toast.makeText(LkShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * QQ分享
	 *
	 *            1 QQ空间，其他 QQ好友
	 */
	public void shereQQ(int type) {
		//判断是否是安装了QQ
		if (!AppUtils.isInstallApk(LkShareActivity.this, "com.tencent.mobileqq")) {
			ToastUtils.show(LkShareActivity.this, "请先安装QQ！", Toast.LENGTH_SHORT);
			return;
		}
		// "imageUrl" is put three times; in a Bundle the last put for a key wins, so the SDK
		// receives the one-element list.
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);// 分享的标题
		params.putString("summary", shareDescription);// 分享的摘要
		params.putString("targetUrl", url);// 点击分享跳转的地址

		params.putString("imageUrl", imgurl);// 网络图片地址
		params.putString("imageUrl", imgurl);// 网络图片地址
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imgurl);// 网络图片地址
		params.putStringArrayList("imageUrl", imageUrls);// 网络图片地址列表
		// type 1 goes to Qzone, and any other value goes to a QQ friend.
		if (type == 1){
			mTencent.shareToQzone(LkShareActivity.this, params, qZoneShareListener);
		}else{
			mTencent.shareToQQ(LkShareActivity.this, params, qZoneShareListener);
		}


	}

	/**
	 * Used for shereType "1": a QQ friend share with a single image URL and an app name.
	 */
	private void onClickShare() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);

		params.putString("title", shareTitle);// 分享的标题
		params.putString("summary", shareDescription);// 分享的摘要
		params.putString("targetUrl", url);// 点击分享跳转的地址

		params.putString("imageUrl", imgurl);// 网络图片地址
		params.putString("appName",
				"示例应用");// 应用名称
		mTencent.shareToQQ(LkShareActivity.this, params, qZoneShareListener);
	}

	/**
	 * 微信分享
	 *
	 *            // 0是好友，1是朋友圈
	 */
	private void wechatShare(int flag) {
		// 判断是否是安装了微信
		if (!AppUtils.isInstallApk(LkShareActivity.this, "com.tencent.mm")) {
			ToastUtils.show(LkShareActivity.this, "请先安装微信！", Toast.LENGTH_SHORT);
			return;
		}
		Logger.t(Tag).i("微信能分享吗");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareTitle;
		msg.description = shareDescription;
		// bm is null when the download failed or the image could not be decoded; the share is then
		// sent without a thumbnail.
		if (bm != null) {
			// Only the 80x80 copy is sent, so the full bitmap is recycled right after scaling.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, 80, 80, true);
			bm.recycle();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			//compress(CompressFormat format, 图片质量0~100, 压缩后输出流ByteArrayOutputStream baos)
			thumbBmp.compress(Bitmap.CompressFormat.PNG, 70, baos);
			msg.thumbData = baos.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// flag 0 sends to a chat session; any other value posts to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;

		// The result of sendReq is only logged.
		Boolean fla = wxApi.sendReq(req);
		Logger.t(Tag).i("fla=" + fla);
	}

	/**
	 * 隐藏PopupWindow
	 */
	private void noShow() {
		if (sherePop != null && sherePop.isShowing()) {
			sherePop.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tencent.onActivityResultData passes the SDK's result for this request on to
		// qZoneShareListener.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				qZoneShareListener);
		if (requestCode == 10100) {
			if (resultCode == 10103
					|| resultCode == 10104
					|| resultCode == 11103) {
				// For these request and result codes, the returned data is also given to
				// handleResultData with the same listener.
				Tencent.handleResultData(data, qZoneShareListener);
			}
		}
	}

	/**
	 * 分享回调通知
	 *
	 * @param states 状态 0成功 1取消或失败
	 */
	public void notifaiShere(int states) {
		Logger.t(Tag).i("sates----" + states);
		Logger.t(Tag).i("active----" + active);
		// Only "acti" equal to "1" reports the status to MainActivity; every path finishes the
		// activity.
		if (active != null && active.equals("1")) {
			if (MainActivity.mainActivity != null) {
				MainActivity.mainActivity.setShereStates(states);
				finish();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Written by the download thread and read by wechatShare on the main thread after message 1 is
	 * posted.
	 */
	Bitmap bm = null;

	/**
	 * 从网络下载图片
	 */
	public void getBitmap(String urlstring) {
		// Any exception, such as a null or malformed urlstring or a network error, still posts
		// message 1, so the share goes ahead without a thumbnail.
		try {
			URL url = new URL(urlstring);

			URLConnection conn = url.openConnection();

			// This cast assumes an HTTP or HTTPS URL; for other schemes it throws, and the catch
			// below handles it.
			HttpURLConnection httpConn = (HttpURLConnection) conn;

			conn.connect();

			InputStream is = httpConn.getInputStream();
			// 使用默认缓冲区大小
			BufferedInputStream bis = new BufferedInputStream(is);
			// decodeStream returns null for data it cannot decode, and wechatShare treats null as
			// having no thumbnail.
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			handler.sendEmptyMessage(1);
		}
	}

}
