/*
 * Shows the security center menu with a close icon and two entries. The activity is the single
 * click listener for all three views and dispatches on the clicked view's id: close finishes, the
 * login-password entry opens UserModifyPwdActivity, and the gesture entry opens GestureActivity.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.zunyi.R;

/**
 * 安全中心
 */
public class SecurityCenterActivity extends Activity implements View.OnClickListener {

    private ImageView close;
    private TextView title;
    private RelativeLayout  changeLogin, gesturePass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);

        close = (ImageView)findViewById(R.id.close);
        title = (TextView)findViewById(R.id.title_text);
        gesturePass = (RelativeLayout) findViewById(R.id.gesturePass);
        changeLogin = (RelativeLayout) findViewById(R.id.changeLoginpass);

        title.setText("安全中心");
        close.setOnClickListener(this);
        changeLogin.setOnClickListener(this);
        gesturePass.setOnClickListener(this);
    }

    /**
     * Only ids registered in onCreate reach this method; any other id falls through to default and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.changeLoginpass:
                // Both entries use startActivity without a request code, so nothing comes back
                // here and this screen stays open underneath.
                Intent intent = new Intent(SecurityCenterActivity.this, UserModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.gesturePass:
                Intent nintent = new Intent();
                nintent.setClass(this, GestureActivity.class);
                startActivity(nintent);
                break;
            default:
        }
    }
}
