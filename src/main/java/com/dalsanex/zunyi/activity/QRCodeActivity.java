/*
 * Scans QR codes either live through an embedded camera fragment or from a picture the user picks,
 * then opens a page for the decoded content. A camera result goes straight to YMFActivity with the
 * text as its url. A picked-image result is first checked against the scan type stored in
 * ConfigMsg; if accepted, it is stored back into ConfigMsg and opened in OtherHtmlActivity. A
 * static flag tracks the torch state for the light toggle.
 */
package com.dalsanex.zunyi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.base.BaseActivity;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.utils.ImageUtil;
import com.dalsanex.zunyi.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the torch state outlives this instance and a new scan screen starts with the last
     * value.
     */
    public static boolean isOpen = false;
    private CaptureFragment captureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        captureFragment = new CaptureFragment();
        // The fragment inflates the my_camera layout and reports live decodes to analyzeCallback;
        // it replaces whatever is already in the container.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("扫一扫");
        findViewById(R.id.close).setOnClickListener(this);
        final ImageView lightImg = (ImageView) findViewById(R.id.lightImg);
        ((LinearLayout) findViewById(R.id.light)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch and its icon are flipped together, keeping the icon in step with
                // isOpen.
                if (!isOpen) {
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                    lightImg.setBackgroundResource(R.mipmap.flk);
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                    lightImg.setBackgroundResource(R.mipmap.flj);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.pic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon is reset here; isOpen and the torch are left as they were.
                lightImg.setBackgroundResource(R.mipmap.flj);
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // Request code 5 links the picker's reply to onActivityResult.
                startActivityForResult(i, 5);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null data intent are checked; resultCode is not read.
        if (requestCode == 5) {
            if (null != data) {
                Uri uri = data.getData();
                try {
                    // Any exception while resolving the path or starting the analysis is caught
                    // and printed, and the screen stays open with no message.
                    String path = ImageUtil.getImageAbsolutePath(this, uri);
                    CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String scanResult) {
                            String scanType = ConfigMsg.getInstance().getScanType();
                            Logger.t(QRCodeActivity.class.getSimpleName()).i("scanType: "+scanType);
                            Logger.t(QRCodeActivity.class.getSimpleName()).i("scanResult: "+scanResult);

                            // A "pay" scan needs the trusted scheme and host plus either "4437" or
                            // the full allot prefix. A "YMF" scan needs the trusted host plus
                            // "UCPService" or "allot". Any other scan type skips the checks, and a
                            // null scanType throws here.
                            if (scanType.contains("pay")){
                                if (isTrustedPayUrl(scanResult) && (scanResult.contains("4437")||scanResult.contains("https://pay.merchant.example/UCPService/Trade/allot?"))){

                                }else {
                                    Toast.makeText(QRCodeActivity.this,"请扫描正确的商家二维码！",Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }else if (scanType.contains("YMF")){
                                if (isTrustedPayUrl(scanResult) && (scanResult.contains("UCPService")||scanResult.contains("allot"))){

                                }else {
                                    Toast.makeText(QRCodeActivity.this,"请使用正确的二维码！",Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            // Accepted text is stored in ConfigMsg and also passed as the "tile"
                            // and "url" extras.
                            ConfigMsg.getInstance().setOtherHtmlName("付款");
                            ConfigMsg.getInstance().setOtherHtmlUrl(scanResult);
                            Intent intent = new Intent(QRCodeActivity.this, OtherHtmlActivity.class);
                            intent.putExtra("tile", "付款");
                            intent.putExtra("url", scanResult);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            ToastUtils.showShort(getApplicationContext(), "请使用正确的二维码！");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isTrustedPayUrl(String url) {
        Uri u = Uri.parse(url);
        Uri trusted = Uri.parse("https://pay.merchant.example/UCPService/Trade/allot?");
        return trusted.getScheme().equals(u.getScheme()) && trusted.getHost().equalsIgnoreCase(u.getHost());
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Live camera results are not checked; any decoded text is opened.
            Intent intent = new Intent(QRCodeActivity.this, YMFActivity.class);
            intent.putExtra("url", result);
            startActivity(intent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // A failure still returns RESULT_OK, so a caller must read RESULT_TYPE to see
            // RESULT_FAILED; the result string is empty.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            QRCodeActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }
}
