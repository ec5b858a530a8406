/*
 * Sends a refund request through OnLineService and turns the result into Handler messages. A
 * progress bar is shown before the request. On success the bar is hidden and the response's status
 * code picks the message: 2042 for "0", 2049 for "13", and 2043 for empty or any other code. A
 * transport failure sends 2055 with the error text.
 */
package com.draledor.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.draledor.hce.OnLineService;
import com.draledor.proto.Content;
import com.dalsanex.tsm.util.LogUtils;

public class CloudCardHttpUtils {
	
	/**
	 * @desc 申请退款
	 */
	public static void applyRefund(final String service_id, final String requestStr, final Context con,
			final Handler handler) {

		LogUtils.loge("CloudCardHttpUtils::applyRefund", "requestStr"+requestStr);

		
		//显示进度条
		ProgressBarHelper.showProgress("正在为您申请退款，请稍后......",con);
		
		OnLineService.doHceRequest(requestStr,service_id ,Content.class,
				new OnLineService.RequestCallBack() {
			
			@Override
			public void success(Object responce) {

				LogUtils.loge("CloudCardHttpUtils::applyRefund", "success msg"+responce.toString());

				// The cast holds only because Content.class is what is passed to doHceRequest as
				// the response type.
				Content content = (Content) responce;

				//隐藏进度条
				ProgressBarHelper.hideProgress();

				//先判断状态码是否为空
				if(TextUtils.isEmpty(content.getStatus())){
					
					// An empty or null status is treated like an unknown code. Checking it here
					// also keeps the string switch below from throwing on null.
					handler.obtainMessage(2043, content).sendToTarget();
					return;
					
				}

				//根据服务状态码发送不同的handler消息
				switch (content.getStatus()) {

				case "0":
					
					handler.obtainMessage(2042, content).sendToTarget();
					break;
					
				case "13":
					
					handler.obtainMessage(2049, content).sendToTarget();
					break;
					
				default:
					
					handler.obtainMessage(2043, content).sendToTarget();
					break;
				}
				
			}
			
			@Override
			public void fail(String msg) {

				LogUtils.loge("FictitiousActivity::applyRefund", "fail msg"+msg);
				// The progress bar is not hidden on this path.
				handler.obtainMessage(2055, msg).sendToTarget();
				
			}
			
		});
		

	}
}
