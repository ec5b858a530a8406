/*
 * Shows the cloud card explanation screen with an agreement checkbox and a sentence whose parts
 * are styled or linked through clickable spans. Pressing the apply button proceeds only when the
 * checkbox is ticked. Depending on the "openWay" extra, it either opens the credit card flow and
 * closes itself, or starts the card-opening screen for a result. onActivityResult then copies the
 * returned payment flag into this activity's own result and finishes, so the caller receives the
 * outcome. Ticking the checkbox also swaps the apply button's background.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.config.StaticConfig;
import com.draledor.util.UrlUtil;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.activity.HelpActivity;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;

/**
 * <pre>
 *     desc   :公交云卡说明
 * </pre>
 */
public class ExplainActivity extends AppCompatActivity implements View.OnClickListener{

    private Button btn_cloud_applyOpen;
    private TextView explain_agreement;
    /**
     * The checkbox state gates remindAgreement and decides the apply button background.
     */
    private CheckBox explain_rb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        TmsUtil.baiduMd(this,"ExplainActivity");//百度统计
        initView();
    }

    private void initView() {
        btn_cloud_applyOpen = (Button) findViewById(R.id.btn_cloud_applyOpen);
        btn_cloud_applyOpen.setOnClickListener(this);
        findViewById(R.id.btn_cloud_cancel).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setText("公交云卡");

        // Writes the "isTestPhoneType" flag as true every time this screen builds its views.
        SpUtils.getInstance().save("isTestPhoneType",true);

        explain_agreement = (TextView) findViewById(R.id.explain_agreement);
        explain_rb = (CheckBox) findViewById(R.id.explain_cb);//复选框
        explain_rb.setOnClickListener(this);

        // The span ranges below are computed from the lengths of these pieces, so any change to
        // this text must keep the pieces and the two-space gap in step with those expressions.
        SpannableString agreement = new SpannableString("本人已经浏览并且同意签署《贵州通公交信用云卡领用合约》  《授权书》及授权条款");
        // The first and last spans only draw their text black without underline; their empty
        // onClick replaces the toast in NoLineClickSpan.
        ClickableSpan click_span1 = new NoLineClickSpan(Color.argb(255,0,0,0)) {
            @Override
            public void onClick(View widget) {
            }
        };
        ClickableSpan click_span2 = new NoLineClickSpan(Color.argb(255,0,0,0)) {
            @Override
            public void onClick(View widget) {
            }
        };
        //点击事件
        ClickableSpan click_span3 = new NoLineClickSpan(Color.argb(255,110,171,248)) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ExplainActivity.this, HelpActivity.class);
                intent.putExtra("url", UrlUtil.YUNKA_FIQ);
                startActivity(intent);
            }
        };
        ClickableSpan click_span4 = new NoLineClickSpan(Color.argb(255,110,171,248)) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ExplainActivity.this, HelpActivity.class);
                intent.putExtra("url", UrlUtil.YUNKA_FIQ);
                startActivity(intent);

            }
        };

        //设置样式
        agreement.setSpan(click_span1,0,"本人已经浏览并且同意签署".length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(click_span2,agreement.length()-"及授权条款".length(),agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Trace with the 39-character text (12 + 15 + 2 + 5 + 5): the start is 39 - 27 = 12 and
        // the end is 39 - 12 = 27, exactly the 15-character contract title.
        agreement.setSpan(click_span3,agreement.length()-("《贵州通公交信用云卡领用合约》".length()+"《授权书》".length()+"及授权条款".length()+2),agreement.length()-("《授权书》".length()+"及授权条款".length()+2), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Start is 39 - 20 = 19 and end is 39 - 5 = 34, so this range ends where the trailing
        // clause begins.
        agreement.setSpan(click_span4,agreement.length()-("《贵州通公交信用云卡领用合约》".length()+"及授权条款".length()),agreement.length()-"及授权条款".length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        explain_agreement.append(agreement);

        //添加点击事件，必须要加
        explain_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        //设置超链接被点击后的背景颜色
        explain_agreement.setHighlightColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cloud_applyOpen) {//申请开通
            remindAgreement();
        } else if (id == R.id.btn_cloud_cancel) {
            finish();
        } else if (id == R.id.close) {
            finish();
        } else if (id == R.id.explain_agreement) {
            Intent intent = new Intent(this, HelpActivity.class);
            intent.putExtra("url", UrlUtil.YUNKA_FIQ);
            startActivity(intent);
        } else if (id == R.id.explain_cb) {
            changeApplayBtnColor();
        }
    }

    /**
     * Clickable span that draws its text in a fixed colour without the default underline; each
     * span built in initView overrides onClick.
     */
    private class NoLineClickSpan extends ClickableSpan{

        int color;

        public NoLineClickSpan(int color) {
            this.color = color;
        }

        //设置超链接状态
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);   //设置字体颜色
            ds.setUnderlineText(false); //设置超链接不显示下划线
        }

        //点击事件
        @Override
        public void onClick(View widget) {
            Toast.makeText(ExplainActivity.this, "您点击了exampleuser", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the pressed-style background while the box is ticked and the normal one otherwise;
     * onClick runs this each time the checkbox is clicked.
     */
    private void changeApplayBtnColor() {
        if(explain_rb.isChecked()){
            btn_cloud_applyOpen.setBackgroundResource(R.drawable.gray_blue_btnpressed);
        }else {
            btn_cloud_applyOpen.setBackgroundResource(R.drawable.gray_blue_btnnormal);
        }
    }

    private void remindAgreement(){
        Intent sourceIntent = getIntent ();
        // A missing "openWay" extra reads as 0, which takes the else branch unless
        // FROMAPPLICATIONACTIVITY is itself 0.
        int openWay = sourceIntent.getIntExtra ("openWay",0);
        String cardName = sourceIntent.getStringExtra("fileName");
        String imgurl = sourceIntent.getStringExtra ("cloudcardImgurl");
        if(explain_rb.isChecked()){
            // Coming from the application screen, the card name and image URL are forwarded and
            // this screen closes. Otherwise the image URL and this screen's own origin are sent,
            // and the result is awaited under request code 11000.
            if(openWay==StaticConfig.FROMAPPLICATIONACTIVITY) {
                Intent intent = new Intent(this, OpenCreditCardActivity.class);
                intent.putExtra("fileName",cardName);
                intent.putExtra("cloudcardImgurl",imgurl);
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(ExplainActivity.this,OpenCardActivity.class);
                intent.putExtra("openWay",StaticConfig.FROMEXPLAINACTIVITY);
                intent.putExtra("cloudcardImgurl",imgurl);
                startActivityForResult(intent,11000);
            }
        }else {
            Toast.makeText(getApplication(), "请先同意签署相关合约条款", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 11000 request with RESULT_OK is relayed; the "opencardPayResult" flag, false
        // when absent, is passed back unchanged before this screen closes.
        if(resultCode == RESULT_OK && requestCode == 11000){
            LogUtils.logi("ExplainActivity::onActivityResult","onActivityResult");
            boolean value = data.getBooleanExtra("opencardPayResult",false);//开卡支付结果
            Intent intent = new Intent();
            intent.putExtra("opencardPayResult",value);
            setResult(RESULT_OK,intent);
            finish();//关闭本页面
        }
    }
}
