/*
 * Hosts a WebView page and answers its file-upload requests with a new camera photo rather than a
 * file picker. Each chooser hook of the WebChromeClient stores the page's callback, in
 * uploadMessage for the openFileChooser overloads or uploadMessageAboveL for onShowFileChooser,
 * and then openImageChooserActivity creates an empty MediaStore row and starts the camera with
 * AppConfig.REQUEST_CODE_TAKE_PHOTO. onActivityResult then either hands mPhotoUri to the page
 * through dealDida or deletes the row and sends null through cancleFilePathCallback, and each of
 * these clears the callback it answered. The activity registers with ContextUtil in onCreate and
 * unregisters in onDestroy.
 */
package com.dalsanex.zunyi.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.utils.ImageUtil;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.SpUtils;

import java.io.File;

public class DidaActivity extends AppCompatActivity {

	WebView webview;
	private String Tag = "DidaActivity";

	private final static int FILE_CHOOSER_RESULT_CODE = 10000;
	/**
	 * Callback stored by the openFileChooser overloads; it takes a single Uri.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Callback stored by onShowFileChooser; it takes an array, and in every result path it is
	 * answered before uploadMessage when both are set.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;
	/**
	 * Content Uri of the row created for the pending photo; dealDida delivers it, and a cancelled
	 * capture deletes it.
	 */
	private Uri mPhotoUri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		ContextUtil.getInstance().addActivity(this);

		webview = (WebView) findViewById(R.id.web_view);
		WebSettings ws = webview.getSettings();
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link the page follows is loaded into this same WebView.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {


			//3.0以下版本调用
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				uploadMessage = uploadMsg;
				Logger.t(Tag).i("openFileChooser <3.0");
				openImageChooserActivity();
			}


			//3.0以上版本调用
			public void openFileChooser(ValueCallback uploadMsg,
			                            String acceptType) {
				uploadMessage = uploadMsg;
				Logger.t(Tag).i("openFileChooser >3.0");
				openImageChooserActivity();
			}

			//4.1及以上版本调用；该方法在公开SDK中不可见，因此不加@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
			                            String acceptType, String capture){
				uploadMessage = uploadMsg;
				Logger.t(Tag).i("openFileChooser >= 4.1");
				openImageChooserActivity();
			}

			// For Android > = 5.0
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				uploadMessageAboveL =  filePathCallback;
				Logger.t(Tag).i("onShowFileChooser >= 5.0");
				openImageChooserActivity();
				// Returning true takes ownership of filePathCallback, so it must later get
				// onReceiveValue, which dealDida or cancleFilePathCallback provides.
				return true;
			}
		});
		webview.loadUrl("https://partner.example/mobile/lite/hbl_lite_index.html");
	}



	private void openImageChooserActivity() {
		Logger.t(Tag).i("openImageChooserActivity");
		ContentValues values = new ContentValues();
		// Inserting empty ContentValues creates a new image row and returns its content Uri; the
		// page later receives this Uri, not a file path.
		mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		startTakePhotoActivity(this, AppConfig.REQUEST_CODE_TAKE_PHOTO, mPhotoUri);
		SpUtils.getInstance();
	}


	private void startTakePhotoActivity(Context activity, int requestCode, Uri mPhotoUri) {
		//启动系统相机拍照，照片输出到指定文件
		Uri uri = Uri.fromFile(new File(ImageUtil.getPhotoPath(activity,mPhotoUri,null)));
		// The camera writes to the file that ImageUtil.getPhotoPath derives from mPhotoUri, passed
		// as a file Uri in EXTRA_OUTPUT.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The request code passed here is the one onActivityResult matches to pick the camera
		// branch.
		startActivityForResult(intent, requestCode);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Logger.t(Tag).i("requestCode"+requestCode);
		Logger.t(Tag).i("resultCode"+resultCode);
		if (requestCode == FILE_CHOOSER_RESULT_CODE) {
			if (null == uploadMessage && null == uploadMessageAboveL) return;
			// The picked Uri is used only when resultCode is RESULT_OK and an intent came back;
			// otherwise the page gets null.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
			// The array callback is answered by onActivityResultAboveL, which builds its array
			// from the intent.
			if (uploadMessageAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, intent);
			} else if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}else if (requestCode == AppConfig.REQUEST_CODE_TAKE_PHOTO){
			if (resultCode == Activity.RESULT_OK){
				dealDida();
			}else if (resultCode == Activity.RESULT_CANCELED){
				/*
				* 用户取消拍照时
				* 系统拍照过程中保存了临时文件
				*  删除最后插入数据库中的那条数据信息
				*/
				try{
					// The delete sits inside try so that a failure here still reaches finally,
					// where the page's callback is answered.
					getContentResolver().delete(mPhotoUri, null, null);
					mPhotoUri = null;
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					cancleFilePathCallback();
				}
			}
		}
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null){
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();

				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				// A data string replaces any clip-data array, so two clip items plus a data string
				// give a one-element array.
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		// results is still null when the result is not OK or no intent returned, which tells the
		// page nothing was chosen.
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the web history first; only when there is no history left does the default
		// handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();   //后退
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
    * 用户取消拍照
    * 回传空值
    */
	private void cancleFilePathCallback(){
		// Only one callback is answered per call, the array one first, and the other stays set if
		// both were stored.
		LogUtils.logi("DidaActivity","mPhotoUri:"+mPhotoUri);
		if (uploadMessageAboveL != null){
			uploadMessageAboveL.onReceiveValue(null);
			uploadMessageAboveL = null;
		}else if (uploadMessage != null){
			uploadMessage.onReceiveValue(null);
			uploadMessage = null;
		}
	}

	private boolean dealDida(){
		LogUtils.logi("DidaActivity","mPhotoUri:"+mPhotoUri);
		if(uploadMessage == null && uploadMessageAboveL == null)
			return false;

		if(uploadMessageAboveL != null){
			// The single photo Uri is wrapped in a one-element array for the newer callback.
			Uri[] ds = new Uri[]{mPhotoUri};
			uploadMessageAboveL.onReceiveValue(ds);
			uploadMessageAboveL = null;
			return true;
		}
		else if(uploadMessage != null){
			uploadMessage.onReceiveValue(mPhotoUri);

			uploadMessage = null;
			return true;
		}
		else
			return false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		ContextUtil.getInstance().removeActivity(this);
	}
}
