/*
 * Hosts a WebView under a code-built title bar and loads either the url extra or the loadData
 * HTML. Page script reaches the activity through two bridge objects; payment results are posted to
 * handler, which finishes the activity and forwards the payload to GZTPayActivity.activity. File
 * uploads requested by the page store a pending callback and pcType, then show SelectDialog with
 * handler. Handler messages 1001 to 1003 cancel, start the camera or open the picker.
 * onActivityResult answers the pending callback and clears it.
 */
package com.melnevo.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.SelectDialog;
import com.melnevo.android.utils.UriUtil;

import java.io.File;
import java.io.IOException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DoubtActivity extends Activity implements View.OnClickListener {
	/**
	 * Progress dialog shown while a page loads; noShow dismisses it.
	 */
	ProgressDialog dialog = null;
	private File avatarFile;
	/**
	 * Set when a camera capture starts (message 1002) and handed to the page when request 2
	 * returns RESULT_OK.
	 */
	private Uri mPhotoUri = null;
	// 选择图片
	public final static int FILECHOOSER_RESULTCODE = 5173;
	public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
	/**
	 * Pending upload callbacks: the single-Uri one from openFileChooser and the array one from
	 * onShowFileChooser. Each is set to null once answered.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessage5;
	/**
	 * 0 when the request came through openFileChooser and 1 through onShowFileChooser; selectPc
	 * uses it to choose the request code.
	 */
	private int pcType;
	private String url;
	private String loadData;
	
	private SelectDialog selectDialog;
	
	// JS回传的数据
	private String string;
	/**
	 * Created as a field initializer, so it is bound to the main thread's looper; bridge calls
	 * post here so that finish and the GZTPayActivity calls run on that thread.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {//兴蓉卡
				
				// finish is called before the notice, so the notice runs while this activity is
				// already finishing.
				finish();
				if(GZTPayActivity.activity!=null){
					GZTPayActivity.activity.xpPayNotice(string);
				}
				
			} else if(msg.what == 2){//民生
				
				finish();
				GZTPayActivity.activity.msqbPayNotice(string);
				
			} else if(msg.what == 1001){
				/**取消拍照回调*/
				if(mUploadMessage != null){
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				if(mUploadMessage5 != null){
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}
			} else if (msg.what == 1002) {
				/**执行拍照*/
		        ContentValues values = new ContentValues();   
		        // Inserts an empty MediaStore image row to get a content Uri, resolves it to a
		        // file path through UriUtil and asks the camera to write there; the result returns
		        // as request 2.
		        mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  
				File file = new File(UriUtil.getPhotoPath(DoubtActivity.this, mPhotoUri, null));
				Uri uri = Uri.fromFile(file);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, 2);
			} else if(msg.what == 1003){
				/**选择文件*/
				selectPc(pcType);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set; FLAG_SECURE blocks
		// screenshots of this window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		loadData = getIntent().getStringExtra("loadData");
		 System.out.println("loadData--"+url);
		// An IOException from opening the back image asset is only printed, and setContentView is
		// then never reached.
		try {
			initView();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void initView() throws IOException {
		// Builds the screen in code: a vertical layout with a title bar (back image and centred
		// title) above a WebView with 10 px margins.
		LinearLayout liner = new LinearLayout(this);
		liner.setOrientation(LinearLayout.VERTICAL);
		liner.setBackgroundColor(Color.parseColor(Comms.white));

		LinearLayout.LayoutParams linerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Comms.px2dip(this, 50));
		RelativeLayout re = new RelativeLayout(this);
		re.setBackgroundColor(Color.parseColor("#10aae6"));

		RelativeLayout.LayoutParams reparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				Comms.px2dip(getApplicationContext(), 20));
		reparams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView chageImg = new ImageView(this); // 返回键
		chageImg.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("image/back_img.png")));
		// Id 110 is matched in onClick to finish the activity.
		chageImg.setId(110);
		chageImg.setPadding(Comms.px2dip(getApplicationContext(), 5), 0,
				Comms.px2dip(getApplicationContext(), 15), 0);
		chageImg.setOnClickListener(this);
		re.addView(chageImg, reparams);

		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tv = new TextView(this);
		tv.setText("银行卡类型");
		tv.setTextSize(18f);
		tv.setTextColor(Color.parseColor("#ffffff"));
		re.addView(tv, tvParams);

		LinearLayout.LayoutParams webviewparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		webviewparam.setMargins(10, 10, 10, 10);

		WebView webView = new WebView(this);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示小方块
		WebSettings websetting = webView.getSettings();
		websetting.setJavaScriptEnabled(true);
		websetting.setJavaScriptCanOpenWindowsAutomatically(true);// 设置JS可以开启新窗口
		websetting.setAllowFileAccess(true);
		websetting.setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置排版布局
		websetting.setBuiltInZoomControls(false);// 不使用内置缩放控件
		websetting.setSupportZoom(false);// 不支持缩放
		websetting.setDisplayZoomControls(false);
		websetting.setUseWideViewPort(true);
		websetting
				.setSupportMultipleWindows(true);// 多窗口要用到这条
		websetting.setAppCacheEnabled(true);// 启动应用缓存
		websetting.setDomStorageEnabled(true);// 启用 DOM storage API 功能
		websetting.setGeolocationEnabled(true);// 启用地理定位
		// 禁止缩放
		websetting.setSupportZoom(false); // 不支持缩放
		websetting.setBuiltInZoomControls(false); // 不需要缩放控制条
		websetting.setUseWideViewPort(false); // 不启用宽视口
		// Two separate instances of the same bridge are exposed as gztSdk and gztObj; both write
		// the same activity fields.
		webView.addJavascriptInterface(
				new SDKJavaScriptLocalObj(), "gztSdk");
		
		webView.addJavascriptInterface(
				new SDKJavaScriptLocalObj(), "gztObj");
		
		// The three openFileChooser methods carry no @Override and take the single-Uri callback
		// with pcType 0, while onShowFileChooser takes the array callback with pcType 1. All four
		// only store the callback and open the chooser dialog.
		webView.setWebChromeClient(new WebChromeClient() {

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				pcType = 0;
				openImageChooserActivity();
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				pcType = 0;
				openImageChooserActivity();
			}
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				pcType = 0;
				openImageChooserActivity();
			}

			@SuppressLint("NewApi")
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				mUploadMessage5 = filePathCallback;
				pcType = 1;
				openImageChooserActivity();
				// Returning true tells the WebView that the callback will be answered later, from
				// onActivityResult or the cancel message.
				return true;
			}
		});

		// A non-empty url always wins. Otherwise loadData is loaded as UTF-8 HTML when present,
		// and when both are empty, loadUrl is called with url as it stands.
		if (TextUtils.isEmpty(url)) {
			if(!TextUtils.isEmpty(loadData)){
				webView.loadData(loadData, "text/html; charset=UTF-8", null);
			} else {
				webView.loadUrl(url);
			}
		} else {
			webView.loadUrl(url);
		}

		liner.addView(webView, webviewparam);
		setContentView(liner);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case 110: // 返回按钮

			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the progress dialog here covers a page still loading when the activity is
		// destroyed.
		noShow();
		SelectDialog.setDialog();
	}

	/**
	 * Opens a system chooser for any image type. The request code tells onActivityResult which
	 * callback type to answer; for example, pcType 1 gives 5174.
	 */
	private void selectPc(int pcType){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		if(pcType == 1){
			startActivityForResult(Intent.createChooser(intent, "Choose"), FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
		} else {
			startActivityForResult(Intent.createChooser(intent, "Choose"), FILECHOOSER_RESULTCODE);
		}
	}
	
	private void noShow() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			 System.out.println("onPageStarted----"+url);
			// Any earlier dialog is dismissed first, so repeated page starts such as redirects
			// don't stack dialogs; the new one cannot be cancelled by the user.
			noShow();
			dialog = ProgressDialog.show(DoubtActivity.this, null, "加载中...",
					false, false);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			 System.out.println("onPageFinished----"+url);
			noShow();

		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}
		
	}

	/* 支持JS脚本，可以与页面功能相互调用 */
	final class SDKJavaScriptLocalObj {
		// 关闭
		@JavascriptInterface
		public void close() {
			finish();
		}
		
		/**
		 *兴蓉卡充值结果返回
		 */
		@JavascriptInterface
		public void xpPay(String payStates) {
			string = payStates;
			Comms.printLogDebug("payStates-----", ""
							+ payStates);
			// Message 1 finishes the activity and passes the payload to xpPayNotice when
			// GZTPayActivity.activity is set.
			handler.sendEmptyMessage(1);
		}
		
		/**
		 * 民生银行
		 */
		@JavascriptInterface
		public void finishPage(){//方法名字不能改变
		    finish();
		}

		/**
		 * 民生银行
		 */
		@JavascriptInterface
		public void minshengPageCallBack(String json) {
			Comms.printLogDebug("json-----", ""
							+ json);
			string = json;
			// Message 2 finishes the activity and passes the payload to msqbPayNotice.
			handler.sendEmptyMessage(2);
		}
	}


	/**
	 * Every upload request from the page goes through this dialog, which is given handler to
	 * report the user's choice.
	 */
	private void openImageChooserActivity() {
		SelectDialog.showDialog(this, handler);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Camera result: whichever callback is pending gets mPhotoUri on RESULT_OK and null
		// otherwise. The photo location comes from mPhotoUri, not from the returned intent.
		case 2:
			Uri result = intent ==null || resultCode!= RESULT_OK ? null : intent.getData();
			if(mUploadMessage!=null){
				mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? mPhotoUri : null);
				mUploadMessage = null;
			}
			if(mUploadMessage5!=null){
				mUploadMessage5.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{mPhotoUri} : null);
				mUploadMessage5=null;
			}
			break;

		// Picker result for pcType 0. If an array callback is also pending, it gets a one-element
		// array, and that element is null when the pick was cancelled.
		case FILECHOOSER_RESULTCODE:
			if (null != mUploadMessage) {
				Uri result1 = intent == null || resultCode != RESULT_OK ? null : intent.getData();
				mUploadMessage.onReceiveValue(result1);
				mUploadMessage = null;
			}
			
			if (null != mUploadMessage5) {
				Uri result12 = intent == null || resultCode != RESULT_OK ? null
						: intent.getData();
				mUploadMessage5.onReceiveValue(new Uri[]{result12});
				mUploadMessage5 = null;
			}
			break;
		// Handled only while an array callback is pending; onActivityResultAboveL converts the
		// result.
		case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
			if (null == mUploadMessage5)
				return;
			Log.e("FILECHOOSER_RESULTCODE_FOR_ANDROID_5---", "WWWWWWWWW");
			onActivityResultAboveL(requestCode, resultCode, intent);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Turns the picker result into the Uri array: null when cancelled or without data, otherwise
	 * the clip items, replaced by a single parsed data string whenever one is present. For
	 * example, two clip items with no data string give a two-element array, and any data string
	 * gives a one-element array.
	 */
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResultAboveL-", "AAAAAAAAA");
        if (requestCode != FILECHOOSER_RESULTCODE_FOR_ANDROID_5 || mUploadMessage5 == null)
            return;
         
        Uri[] results = null;
         
        if (resultCode == Activity.RESULT_OK) {
        	Log.e("onActivityResultAboveL-", "BBBBBBBBBBB");
            if (data != null) {
            	Log.e("onActivityResultAboveL-", "CCCCCCCCCCCCCC");
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[] {Uri.parse(dataString)};
            }
        }
        // The callback is always answered, even with null, and then cleared.
        mUploadMessage5.onReceiveValue(results);
        mUploadMessage5 = null;
       }
	
	
}
