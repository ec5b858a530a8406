/*
 * Shows the user's merchant state for code payment and, once a pay code is known, a QR code for
 * collecting payments. The state comes from the isMerchantSign extra or, when that is absent, from
 * a query request; the register button sends a regist request. Both requests run a GET on a worker
 * thread and post the body to handleMessage. handleMessage saves the seller number and pay code in
 * SpUtils and calls show with the state the server returned.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.VerifyYmfResult;
import com.dalsanex.zunyi.bean.YMFEnum;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.utils.SpUtils;

/**
 * 云码付商户（招财码）：按入驻状态（"isMerchantSign"，未给出时向服务器查询）显示状态；
 * 已有收款码时生成二维码，未入驻或被拒时可申请入驻。
 */
public class YmfMerchatActivity extends Activity implements Handler.Callback {
	/**
	 * request appends the action name and a userid query parameter to this base.
	 */
	public static final String YMF_URL = "https://pay.merchant.example/UCPService/merchant/";
	/** 收款码内容：扫码页按 "UCPService"/"allot" 识别为云码付二维码 */
	public static final String ALLOT_URL = "https://pay.merchant.example/UCPService/Trade/allot?paycode=";
	private TextView state;
	private ImageView qrcode;
	private Button regist;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ymf_merchat);
		((TextView) findViewById(R.id.title_text)).setText("招财码");
		state = (TextView) findViewById(R.id.ymf_state);
		qrcode = (ImageView) findViewById(R.id.ymf_qrcode);
		regist = (Button) findViewById(R.id.ymf_regist);
		handler = new Handler(this);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request("regist");
			}
		});
		String sign = getIntent().getStringExtra("isMerchantSign");
		if (sign == null) {
			request("query");
		} else {
			show(sign);
		}
	}

	/**
	 * action is "query" or "regist". The user id is read on the main thread before the worker
	 * starts, and the raw response body travels to handleMessage as msg.obj.
	 */
	private void request(final String action) {
		final String userId = ContextUtil.getUserId_2();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = HttpsPostHandler.sendGet(YMF_URL + action + "?userid=" + userId);
				handler.obtainMessage(0, result).sendToTarget();
			}
		}).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		String result = (String) msg.obj;
		VerifyYmfResult ymfResult = null;
		try {
			// Gson throws on malformed JSON and returns null for a null body. Either way ymfResult
			// stays null and the error branch below runs.
			ymfResult = new Gson().fromJson(result, VerifyYmfResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any unreadable reply is treated like an error: a generic toast, then show("0").
		if (ymfResult == null || ymfResult.getResult_des() == null) {
			Toast.makeText(this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			show("0");
			return true;
		}
		VerifyYmfResult.VerifyYmfDetailResult detail = ymfResult.getResult_des();
		if ("SUCCESS".equals(ymfResult.getResult_code())) {
			SpUtils.getInstance().save(this, "sellNumber", detail.getSellernumber());
			// The pay code is stored only when status is "1". Otherwise a pay code saved earlier
			// stays in SpUtils, and show still uses it.
			if ("1".equals(detail.getStatus())) {
				SpUtils.getInstance().save(this, "paycode", detail.getPaycode());
			}
			// The displayed state comes from the seller nature field, not from status.
			show(detail.getSellerNature());
		} else {
			if (!TextUtils.isEmpty(detail.getMsg())) {
				Toast.makeText(this, detail.getMsg(), Toast.LENGTH_SHORT).show();
			}
			// A failed request toasts the server message when there is one, then renders as
			// show("0").
			show("0");
		}
		return true;
	}

	private void show(String sign) {
		// ymf is null for a null sign and whenever YMFEnum.value yields null. A null ymf counts as
		// not yet registered.
		YMFEnum ymf = sign == null ? null : YMFEnum.value(sign);
		String paycode = SpUtils.getInstance().getString(this, "paycode", "");
		// Registering is offered when no state is known or the state is MERCHANTREGIST or REJECT.
		// Those same states also hide the QR code.
		boolean canRegist = ymf == null || ymf == YMFEnum.MERCHANTREGIST || ymf == YMFEnum.REJECT;
		regist.setVisibility(canRegist ? View.VISIBLE : View.GONE);
		if (ymf == YMFEnum.AUDITORING) {
			state.setText("商户入驻审核中");
		} else if (ymf == YMFEnum.REJECT) {
			state.setText("商户入驻未通过，请重新申请");
		} else if (canRegist) {
			state.setText("您还未入驻商户");
		} else {
			state.setText("商户号：" + SpUtils.getInstance().getString(this, "sellNumber", ""));
		}
		// The QR code needs both a state that hides registering and a non-empty saved pay code. It
		// encodes ALLOT_URL followed by the pay code.
		if (!canRegist && !TextUtils.isEmpty(paycode)) {
			qrcode.setImageBitmap(createQRCode(ALLOT_URL + paycode, 400));
			qrcode.setVisibility(View.VISIBLE);
		} else {
			qrcode.setVisibility(View.GONE);
		}
	}

	private static Bitmap createQRCode(String content, int size) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
			// Holds one ARGB int per pixel in row-major order. For size 400 that is 160000
			// entries, with pixel (x, y) at y * 400 + x, black where the matrix bit is set.
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			// On an encoding failure null is returned, and show passes that null to
			// setImageBitmap.
			return null;
		}
	}
}
