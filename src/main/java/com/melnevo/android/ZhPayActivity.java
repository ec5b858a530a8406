/*
 * Hosts a payment page in a secure full-screen WebView and turns the page's JavaScript callbacks
 * into the outcome passed back through GZTPayActivity.activity. The page reports results through
 * the gztObj bridge, whose methods only record the payload and post a code to the handler, so
 * finishing and notifying happen on the main thread. The same handler also serves the page's image
 * upload flow: SelectDialog is opened with it, and choices made there lead to a camera or picker
 * activity whose result answers the stored WebView callback. A separate polling chain (sendSelect,
 * setSelectOrder, message 1004) asks the server for the order status until it reports 1 or 2.
 */
package com.melnevo.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;
import com.melnevo.android.utils.SelectDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 *	@方法描述：在WebView中加载支付页面并回调支付结果
 */
public class ZhPayActivity extends Activity implements View.OnClickListener{
	
	WebView webview;
	
	private String url;
	
	private String orderNo;
	
	/**
	 * Callback from the legacy openFileChooser overloads; it takes a single Uri and is cleared
	 * once answered.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Callback from onShowFileChooser; once it is taken, it must receive exactly one
	 * onReceiveValue call, even a null one, or the page cannot open a chooser again.
	 */
	private ValueCallback<Uri[]> mUploadMessage5;
	/**
	 * Request codes that tell picker results apart in onActivityResult; the camera uses request
	 * code 2 instead.
	 */
	public static final int FILECHOOSER_RESULTCODE = 5173;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
	/**
	 * MediaStore entry the camera writes into, returned to the page because EXTRA_OUTPUT routes
	 * the photo there.
	 */
	private Uri mPhotoUri = null;
	
	private File avatarFile;
	
	/**
	 * Status string taken from the order JSON by zhPay and forwarded by message 1101.
	 */
	private String data;
	
	/**
	 * Raw result from the page, forwarded to msqbPayNotice by message 2.
	 */
	private String orderResult;
	
	private int pcType;
	/**
	 * The first poll waits 10000 ms; message 1004 drops this to 3000 ms for every later poll.
	 */
	private int selectTime = 10 * 1000;
	/**
	 * Cleared once a poll sees status 1 or 2, so setSelectOrder stops scheduling further polls.
	 */
	private boolean isSelect = true;
	
	private String loadData;
	private SelectDialog selectDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set; FLAG_SECURE blocks screenshots
        // of the payment screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		super.onCreate(savedInstanceState);
		// Both extras may be null; orderNo is later appended to Comms.ZH_JGY and sent as the poll
		// parameter.
		url = getIntent().getStringExtra("url");
		orderNo = getIntent().getStringExtra("orderNo");
		try {
			initView();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings({ "deprecation", "deprecation" })
	private void initView() throws IOException {

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.parseColor(Comms.white));
		LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, Comms.px2dip(this, 50f));
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundColor(Color.parseColor("#10aae6"));
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, Comms.px2dip(getApplicationContext(), 20));
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView backImg = new ImageView(this);
		backImg.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(
			"image/back_img.png")));
		// Id 110 is what onClick checks to recognise the back button.
		backImg.setId(110);
		backImg.setPadding(Comms.px2dip(getApplicationContext(), 5), 0, Comms.px2dip(getApplicationContext(), 15), 0);
		backImg.setOnClickListener(this);
		relativeLayout.addView(backImg, imgParams);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleText = new TextView(this);
		titleText.setText("支付");
		titleText.setTextSize(18f);
		titleText.setTextColor(Color.parseColor("#ffffff"));
		relativeLayout.addView(titleText, titleParams);
		linearLayout.addView(relativeLayout, rLayoutParams);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParam.setMargins(10, 10, 10, 10);
		webview = new WebView(this);
		webview.setWebViewClient(new MyWebViewClient());
		
		
		webview.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
		webview.setVerticalScrollBarEnabled(false); // 垂直不显示滚动条
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		webSettings.setAllowFileAccess(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(false);// 不使用内置缩放
		webSettings.setSupportZoom(false);//是否支持手势缩放，false下面俩个不起效
		webSettings.setDisplayZoomControls(false);//是否显示内置缩放控件
		
		webSettings.setUseWideViewPort(true);// 大视图模式
		
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAppCacheEnabled(true);
		// 使用localStorage则必须打开
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		
		
		// These calls repeat earlier settings, and because the last call wins, the wide viewport
		// ends up disabled.
		webSettings.setSupportZoom(false);//是否支持手势缩放
		webSettings.setBuiltInZoomControls(false);//是否使用内置缩放
		webSettings.setUseWideViewPort(false);
		
		// Page scripts reach the methods of SDKJavaScriptLocalObj as gztObj.close(),
		// gztObj.zhPay(...) and so on.
		webview.addJavascriptInterface(new SDKJavaScriptLocalObj(), "gztObj");
		webview.setWebChromeClient(new WebChromeClient(){
			// These overloads are not overrides; older WebViews find them by name. Each stores the
			// callback, marks pcType 0 and opens the source dialog.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			       mUploadMessage = uploadMsg;   
			       pcType = 0;
			       openImageChooserActivity();
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				mUploadMessage = uploadMsg;
				pcType = 0;
				openImageChooserActivity();
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				pcType = 0;
				openImageChooserActivity();
			}

			@SuppressLint("NewApi")
			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Returning true takes ownership of filePathCallback, which is answered later in
				// handleMessage or onActivityResult.
				mUploadMessage5 = filePathCallback;
				pcType = 1;
				openImageChooserActivity();
				return true;
			}
		});
		if(TextUtils.isEmpty(url)){
			if(!TextUtils.isEmpty(loadData)){
				webview.loadData(loadData, "text/html; charset=UTF-8", null);
			}else{
				webview.loadUrl(url);
			}
		}else{
			// A non-empty url extra is rendered as HTML markup with no base URL rather than
			// fetched.
			webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
		}

		linearLayout.addView(webview, layoutParam);

		setContentView(linearLayout);
	}
	

	@Override
	public void onClick(View v) {
		// Matches the back arrow's id. The back key follows the same rule: a page whose URL
		// contains the marker closes the screen, and any other page is sent to the Comms.ZH_JGY
		// page for this order.
		if(v.getId() == 110){
			if(webview.getUrl() != null && webview.getUrl().contains("bankOfChinaReturnUrl")){
				finish();
			}else{
				webview.loadUrl(Comms.ZH_JGY + orderNo);
			}
		}
	}

	/**
	 * Bridge methods are called on a WebView background thread, so results go through the handler
	 * instead of touching views directly.
	 */
	final class SDKJavaScriptLocalObj {
		@JavascriptInterface
		public void close() {
			finish();
		}
		@JavascriptInterface
		public void zhPay(final String state,final String order){
			try {
				orderResult = order;
				Comms.printLogDebug("order-----", "" + order);
				Comms.printLogDebug("states-----", "" + state);
				// state "true" shows the network error toast. Any other state needs order to be
				// JSON with code 200; non-200 does nothing, and a null state, bad JSON or a
				// missing key closes the screen.
				if(state.equals("true")){
					handler.sendEmptyMessage(1);
				}else{
					JSONObject json = new JSONObject(order);
					if(json.getInt("code") == 200){
						data = json.getString("data");
						if(data.equals("1") || data.equals("2")){
							handler.sendEmptyMessage(1101);
						}else{
							handler.sendEmptyMessage(1101);
						}
					}
				}
			} catch (Exception e) {
				finish();
			}
		}
		
		@JavascriptInterface
        public void finishPage() {
            finish();
        }
		@JavascriptInterface
		public void minshengPageCallBack(String json){
			Comms.printLogDebug("json-----", "" + json);
			orderResult = json;
			handler.sendEmptyMessage(2);
		}
	}

	
	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			System.out.println("onPageStarted----"+url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			System.out.println("onPageFinished----"+url);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling stops loading on any certificate error; nothing is shown to the user.
			handler.cancel();// 证书错误时中止加载
		}
	}
	
	/**
	 * 
	 *	@方法描述：PC端选择图片
	 */
	private void selectPc(int type){
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		//tpye为1则是5.0版本
		if(type == 1){
			startActivityForResult(Intent.createChooser(i, "Choose"), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);	
		}else{
			startActivityForResult(Intent.createChooser(i, "Choose"), FILECHOOSER_RESULTCODE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SelectDialog.setDialog();
	};
	
	/**
	 * The dialog gets this activity's handler, so any message it posts is handled in
	 * handleMessage.
	 */
	private void openImageChooserActivity() {
		SelectDialog.showDialog(ZhPayActivity.this,handler);
	}
	
	/**
	 * Created during activity construction on the main thread, so it runs on the main looper.
	 */
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				Toast.makeText(ZhPayActivity.this, "网络异常，稍后重试！", Toast.LENGTH_SHORT).show();
				ZhPayActivity.this.finish();
			}else if(msg.what == 2){
				ZhPayActivity.this.finish();
				// Status 1 or 2 ends polling and reaches the caller through message 1101; message
				// 2 instead forwards the raw string given to minshengPageCallBack.
				GZTPayActivity.activity.msqbPayNotice(orderResult);
			}else if(msg.what == 1001){
				if (mUploadMessage != null) {
					// Answering with null releases a pending chooser so the page can ask again
					// later.
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				if (mUploadMessage5 != null) {
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}
			}else if(msg.what == 1002){//处理拍照
				ContentValues values = new ContentValues();
				// Inserting an empty ContentValues creates the target row first; request code 2
				// brings the camera result back to onActivityResult.
				mPhotoUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent openCameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
				startActivityForResult(openCameraIntent, 2);
			}else if(msg.what == 1003){
				// 不做处理
			}else if(msg.what == 1004){
				selectTime = 3000;
				sendSelect();
			}else if(msg.what == 1101){
				ZhPayActivity.this.finish();
				if(GZTPayActivity.activity != null){
					GZTPayActivity.activity.zhPayNotice(data);
				}
			}else if(msg.what == 1102){
				Toast.makeText(ZhPayActivity.this, "查询出错,建议重新下单", Toast.LENGTH_SHORT).show();
			}
		};
	};

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case FILECHOOSER_RESULTCODE:
			// A cancelled or empty pick gives null. Both callback kinds are answered and cleared,
			// so whichever one the page used is released.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
					: intent.getData();
			if(mUploadMessage!=null){
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
			if(mUploadMessage5!=null){
				Uri[] parseResult = null;
				parseResult = new Uri[]{result};
						mUploadMessage5.onReceiveValue(parseResult);
						mUploadMessage5 = null;
			}
			break;
		case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
			// With no pending array callback there is nothing to answer.
			if (null == mUploadMessage5)
				return;
			Log.e("FILECHOOSER_RESULTCODE_FOR_ANDROID_5---", "WWWWWWWWW");
			onActivityResultAboveL(requestCode, resultCode, intent);
			break;
		case 2://拍照选择
			if(intent != null && resultCode == Activity.RESULT_OK){
				 intent.getData();
			 }
			if (mUploadMessage != null) {
				// With EXTRA_OUTPUT the photo lives at mPhotoUri, so that URI is returned on
				// RESULT_OK instead of the intent data.
				mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? mPhotoUri : null);
				mUploadMessage = null;
			}
			if (mUploadMessage5 != null) {
				mUploadMessage5.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{mPhotoUri} : null);
				mUploadMessage5 = null;
			}
			break;
		}
	}
	@SuppressLint("NewApi")
	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent data) {
		Log.e("onActivityResultAboveL-------", "AAAAAAAAA");
		// Only the 5174 picker result with a pending array callback is handled here.
		if (requestCode != FILECHOOSER_RESULTCODE_FOR_ANDROID_5
				|| mUploadMessage5 == null)
			return;
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			Log.e("onActivityResultAboveL-------", "BBBBBBBBBBB");
			if (data != null) {
				Log.e("onActivityResultAboveL-------", "CCCCCCCCCCCCCC");


				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				// A multi-select fills one slot per ClipData item; for example, three picked
				// images give a three-element array. A non-null data string then replaces it with
				// a single URI.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		}
	
		// Called even when results is null, such as on cancel, so the callback is always consumed.
		mUploadMessage5.onReceiveValue(results);
		mUploadMessage5 = null;
	}
	
	private void setSelectOrder() {
		// Each run sleeps selectTime, then posts 1004, which calls sendSelect; sendSelect calls
		// back here for any status other than 1 or 2.
		if(!isSelect)return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(selectTime);
					handler.sendEmptyMessage(1004);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void sendSelect() {
		new Thread(new Runnable() {
		@Override
		public void run() {
			String result = "";
			Map<String, String> param = new HashMap<String, String>();
			try {
				param.put("orderNo", orderNo);
				System.out.println("订单号："+orderNo);
				result = HttpRequest.getHttPost(param,Comms.ZH_SELECT_URL);
				JSONObject jsonObject = new JSONObject(result);
				int code = jsonObject.getInt("code");
				// A non-200 code ends the chain without a message, while an exception posts 1102
				// and also stops polling.
				if(code == 200 ){
					String  data = jsonObject.getString("data");
					if(data.equals("1")||data.equals("2")){
						handler.sendEmptyMessage(1101);
						isSelect = false;
					}else{
						setSelectOrder();
					}
				}
			} catch (Exception e) {
				System.out.println("查询异常了");
				handler.sendEmptyMessage(1102);
			}
		}
	}).start();
}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(webview.getUrl() != null && webview.getUrl().contains("bankOfChinaReturnUrl")){
				finish();
			}else{
				webview.loadUrl(Comms.ZH_JGY + orderNo);
			}
			// The back key is always consumed, so it never falls through to the default finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
