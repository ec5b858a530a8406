/*
 * Offers four share targets, two through the WeChat SDK and two through the Tencent QQ SDK, plus a
 * cancel button; all four send the same title, description, link and icon URL. onCreate copies
 * those four values from the ParaMsg singleton once, then creates the WeChat API and the QQ
 * instance that the click handlers use. A WeChat share is built and sent on a worker thread, which
 * first tries to load the icon as a thumbnail. QQ results come back through onActivityResult to
 * one shared listener, and outcomes reported from elsewhere reach this screen through the static
 * instance and notifaiShere.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.base.BaseAppCompatActivity;
import com.dalsanex.zunyi.config.ParaMsg;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.SherePopupWindow;
import com.dalsanex.zunyi.utils.SpUtils;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class ShareActivity extends Activity implements View.OnClickListener {

	private ImageView close;
	private TextView title;
	private TextView ritgh_text;
	private ImageView ritgh_icon;
	private ImageView codeImg;
	private int QR_WIDTH = 150, QR_HEIGHT = 150;
	private LinearLayout layout[] = new LinearLayout[4];
	private int[] layoutId = {R.id.shereQQ,R.id.shereQZno,R.id.shereWx,R.id.shereWxF};
	private SherePopupWindow sherePop;
	private IWXAPI wxApi;
	private String shereImgPath;
	/**
	 * Holds the instance created last, assigned in onCreate.
	 */
	public static ShareActivity shareActivity ;
	private String Tag = "ShareActivity";
	//统一分享文字内容	
	private String unifiedShareTitle;
	//统一分享网址
	private String unifiedShareUrl;
	//统一分享文字内容摘要
	private String unifiedShareDescription;
	//统一分享图片地址
	private String unifiedShareIconUrl;
	
	Tencent mTencent;    //腾讯　QQ接口
	/**
	 * Shared by every WeChat share thread of this instance, so once an icon has loaded it stays
	 * here, and a later share whose icon fails to load still sends that earlier thumbnail.
	 */
	final Bitmap[] thumb = {null};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.MyTransparent);
		setContentView(R.layout.activity_share);
		initView(); 
		// The four values are read once here, so later changes to ParaMsg are not seen until the
		// screen is created again.
		getShareMsg();
		this.wxApi = WXAPIFactory.createWXAPI(this,Constants.APP_ID);
		this.wxApi.registerApp(Constants.APP_ID);
		//腾讯QQ
		mTencent =   Tencent.createInstance("YOUR_QQ_APP_ID",this);
		shareActivity = this;
		TmsUtil.baiduMd(ShareActivity.this, "ShareActivity");
		// Stores "share" under the key shareWay each time this screen is created.
		SpUtils.getInstance().save(getApplication(), "shareWay", "share");
	}
	/**
	 * 获取分享信息
	 */
	private void getShareMsg() {
		ParaMsg paraMsg = ParaMsg.getInstance();
		String tempTitle = paraMsg.getUnifiedShareTitle();
		String tempDesc = paraMsg.getUnifiedShareDescription();
		String tempUrl = paraMsg.getUnifiedShareUrl();
		String tempIconUrl = paraMsg.getUnifiedShareIconUrl();
		
		unifiedShareTitle = tempTitle;
		unifiedShareDescription = tempDesc;
		unifiedShareUrl = tempUrl;
		unifiedShareIconUrl = tempIconUrl;
	}
	private void initView(){
		findViewById(R.id.shereWx).setOnClickListener(this);
		findViewById(R.id.shereWxF).setOnClickListener(this);
		findViewById(R.id.shereQQ).setOnClickListener(this);
		findViewById(R.id.shereQZno).setOnClickListener(this);
		TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
	}
	/**
	 * 微信分享
	 */
	private void wechatShare(final int flag) {
	    // The WeChat package is checked before anything is built, so without it the user only gets
	    // a toast and no request is sent.
	    if (!AppUtils.isInstallApk(ShareActivity.this, "com.tencent.mm")) {
			ToastUtils.show(this, "请先安装微信！", Toast.LENGTH_SHORT);
			return ;
		}
		System.out.println("微信能分享吗");
		Logger.t(Tag).i("微信能分享吗");

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = unifiedShareUrl;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = unifiedShareTitle;
		msg.description = unifiedShareDescription;
		//新开启线程实现分享
		new Thread(new Runnable() {
			@Override
			public void run() {
					try {
						if(!TextUtils.isEmpty(unifiedShareIconUrl)){ 
						// Glide's blocking get() must not run on the main thread, which is why the
						// load and the send both sit inside this worker thread; the image is
						// center-cropped to 80 by 80.
						thumb[0] = Glide.with(ShareActivity.this)
								.load(unifiedShareIconUrl).asBitmap().centerCrop().into(80, 80)
								.get();
		 				}
					} catch (InterruptedException e) {
						Logger.t(Tag).i("error"+e.toString());
					} catch (ExecutionException e) {
						// An icon that can't be loaded still lets the share go out, as one with no icon URL does.
						Logger.t(Tag).i("error"+e.toString());
					}
						if (null != thumb[0]) {
							// Scaling again to 80 by 80 also covers a thumbnail kept from an
							// earlier share; PNG is lossless, so the quality value 70 does not
							// shrink the bytes.
							Bitmap bitmap = Bitmap.createScaledBitmap(thumb[0], 80, 80, true);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
							msg.thumbData = baos.toByteArray();
						}
						SendMessageToWX.Req req = new SendMessageToWX.Req();
					 	// The current time in milliseconds gives each request its transaction
					 	// string.
					 	req.transaction = String.valueOf(System.currentTimeMillis());
					 	req.message = msg;
					 	// Flag 0 selects scene 0, and any other flag, including the 1 passed by
					 	// the second WeChat button, selects scene 1.
					 	req.scene = flag == 0? 0 : 1;
					 	//调用api接口，发送数据到微信
					 	Boolean fla = wxApi.sendReq(req);
					 	Logger.t(Tag).i("fla="+fla);
			}
		}).start();
	}
	private void noShow(){
		// Does nothing when there is no popup or it is already hidden.
		if(sherePop!=null&&sherePop.isShowing()){
			sherePop.dismiss();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the QQ SDK first; only request code 10100 with result code 10103,
		// 10104 or 11103 is also passed to handleResultData, with the same listener.
		Tencent.onActivityResultData(requestCode, resultCode, data,qZoneShareListener);
		// QQ 分享结果回调
		if(requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
			Tencent.handleResultData(data, qZoneShareListener);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shereWx:
			wechatShare(0);
			noShow();

			break;
		case R.id.shereWxF:
			wechatShare(1);
			noShow();
			break;
		case R.id.shereQQ:
			shareQQ();
			noShow();
			break;
		case R.id.shereQZno:
			shareToQzone();
			noShow();
			break; 
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Serves both QQ and Qzone shares: cancel and completion toast and close the screen, while an
	 * error only logs and toasts, leaving the share options open for another try.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "取消分享",Toast.LENGTH_SHORT).show();
			LogUtils.logi(Tag,"onCancel");
			finish();
		}
		@Override
		public void onComplete(Object response) {
			Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
			LogUtils.logi(Tag,"onComplete");
			finish();
		}
		@Override
		public void onError(UiError e) {
			Logger.t(Tag).i("onError:" + "code:" + e.errorCode + ", msg:"+ e.errorMessage + ", detail:" + e.errorDetail);
			Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
			LogUtils.logi(Tag,"onError");
		}
	};
	/**
	 * 分享到QQ好友
	 */
	private void shareQQ(){
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", unifiedShareTitle);
		params.putString("summary", unifiedShareDescription);
		params.putString("targetUrl",unifiedShareUrl);
		params.putString("imageUrl", unifiedShareIconUrl);
		params.putString("appName", "贵州通");
		mTencent.shareToQQ(this, params, qZoneShareListener);
	}
	/**
	 * 分享到QQ空间
	 */
	private void shareToQzone () {
		//分享类型
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", unifiedShareTitle);
		params.putString("summary", unifiedShareDescription);
		params.putString("targetUrl",unifiedShareUrl);
		params.putString("imageUrl", unifiedShareIconUrl);
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(unifiedShareIconUrl);
		// This list goes under the same imageUrl key as the string above, so the Bundle keeps only
		// the one-element list.
		params.putStringArrayList("imageUrl", imgs);
		mTencent.shareToQzone(this, params, qZoneShareListener);
	}
	/**
	 * 状态为 0 或 1 时关闭分享页面
	 */
	public void notifaiShere(int state) {
		Logger.t(Tag).i("sates----" + state);
		// Every state is forwarded first; comparing the string form with "0" and "1" equals
		// checking state for 0 or 1, so state 2 is forwarded but the screen stays open.
		BaseAppCompatActivity.onShareResult(state);
		String mState = String.valueOf(state);
		if (mState.equals("0") || mState.equals("1")) {
			finish();
		}
	}
 
}
