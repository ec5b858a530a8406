/*
 * Receives the result of a WeChat share. onCreate builds an SDK handle and passes the launching
 * intent to it, and the SDK reports back through onResp. onResp turns the result code into a
 * toast, closes this activity and reports 0 for success or 1 otherwise to whichever share screen
 * currently holds a live static instance. On success, shareCallback may also report the share to a
 * server on a background thread.
 */
package com.dalsanex.zunyi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.StringUtils;
import com.dalsanex.zunyi.activity.LkShareActivity;
import com.dalsanex.zunyi.activity.ShareActivity;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.utils.SpUtils;
import com.melnevo.android.utils.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;
	private TextView title;
	private Button sureShere;
	private ImageView close;
	private EditText shereTitle;
	private EditText shereContent;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handle is created and registered on every launch; handleIntent gives the intent to
		// the SDK, which calls onReq or onResp on this object.
		api = WXAPIFactory.createWXAPI(this,  Constants.APP_ID, false);
		api.registerApp(Constants.APP_ID);
        api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onReq(BaseReq req) {
		
	}
	@Override
	public void onResp(BaseResp resp) {
		Log.i("WXEntryActivity-----", resp.errCode+"");
		// Only the four codes below give feedback; any other code falls to default, which shows
		// nothing and does not call finish.
		switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
        	// shareCallback only starts a background request, so it does not hold up the toast or
        	// finish.
        	shareCallback();
        	Log.i("WXEntryActivity", "微信分享回调了");
        	Toast.makeText(getApplicationContext(), "分享成功 ", Toast.LENGTH_SHORT).show();
            // finish only schedules closing, so the notifications below still run in this same
            // call.
            finish();
            // Both share screens are reached through static fields; each one that is non-null is
            // told 0, meaning success.
            if (ShareActivity.shareActivity!=null) {
            	ShareActivity.shareActivity.notifaiShere(0);
            }
            if (LkShareActivity.lkShareActivity!=null) {
            	LkShareActivity.lkShareActivity.notifaiShere(0);
            }
 
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:  
            //分享取消了   
            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();     
            finish();  
            if (ShareActivity.shareActivity!=null) {
            	ShareActivity.shareActivity.notifaiShere(1);
            }
            if (LkShareActivity.lkShareActivity!=null) {
            	LkShareActivity.lkShareActivity.notifaiShere(1);
            }
            break;   
        // Auth denial and code -6 notify only LkShareActivity with 1, not ShareActivity.
        case BaseResp.ErrCode.ERR_AUTH_DENIED://-4
        	//分享拒绝了
        	Toast.makeText(getApplicationContext(), "分享拒绝", Toast.LENGTH_SHORT).show();     
            finish();  
            if (LkShareActivity.lkShareActivity!=null) {
            	LkShareActivity.lkShareActivity.notifaiShere(1);
            }
        	break;
        case -6:
        	//分享失败了
        	Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();     
            finish();  
            if (LkShareActivity.lkShareActivity!=null) {
            	LkShareActivity.lkShareActivity.notifaiShere(1);
            }
        	break;	
        default:
        	//出现未知状况
        	break;
    }
		
	}
	
	/**
	 * 分享回调
	 */
	private void shareCallback() {
		// The share is reported only when the saved shareWay preference equals adShare; when
		// nothing is stored the empty default matches nothing and no request is sent.
		String way = SpUtils.getInstance().getString(getApplication(), "shareWay","");
		if(StringUtils.equeal(way, "adShare")){
			// The GET runs on a new thread because Android forbids network calls on the main
			// thread; its response is only logged.
			new Thread(new Runnable() {
				@Override
				public void run() {
					ContextUtil.getInstance();
					String userId = ContextUtil.getUserId_2();
					// The id read from ContextUtil is sent as the username query parameter.
					String url = "http://www.payservice.example/gymf/shareService/doShare?username="+userId;
					String respons = HttpsPostHandler.sendGet(url);
					Log.i("WXEntryActivity", "respons:"+respons);
				}
			}).start();
		}
	}
}
