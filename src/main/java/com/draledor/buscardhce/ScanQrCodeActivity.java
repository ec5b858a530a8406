/*
 * Scanning screen that hosts the zxing CaptureFragment in scan_container. It turns the first
 * analysis outcome into the activity result and then closes. The close button ends it without
 * setting a result.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 云卡扫码：识别出的内容以 CodeUtils 的 result_type / result_string 返回给调用方（云卡首页据此打开转账）。
 */
public class ScanQrCodeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ((TextView) findViewById(R.id.title_text)).setText("扫一扫");
        findViewById(R.id.close).setOnClickListener(this);
        CaptureFragment captureFragment = new CaptureFragment();
        // The callback is attached before the fragment is committed, so the first analysis already
        // reaches it.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.scan_container, captureFragment).commit();
    }

    /**
     * Both outcomes finish the activity, so each launch delivers at most one scan.
     */
    private final CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            finishWith(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode still returns RESULT_OK, with an empty text; callers tell failure
            // from success by result_type.
            finishWith(CodeUtils.RESULT_FAILED, "");
        }
    };

    private void finishWith(int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, text);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        // RESULT_OK only says that the screen produced an answer, not that decoding worked.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            // Closing without setResult leaves the default RESULT_CANCELED with no data.
            finish();
        }
    }
}
