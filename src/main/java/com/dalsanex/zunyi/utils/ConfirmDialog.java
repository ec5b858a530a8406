/*
 * Builds a custom dialog from a fixed layout with a title, either a message or an input box, up to
 * three buttons and a container for extra views. Callers set the text, buttons and input flag
 * before the dialog is first shown, because onCreate reads the has* flags once to set visibility
 * and attach the click listener. All button clicks go through one inner listener, which calls the
 * button's DialogInterface listener with index 0, 1 or 2, or dismisses when no listener was given.
 * Dismissal and the back key both clear the extra views from the container.
 */
package com.dalsanex.zunyi.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.zunyi.R;

/**
 * 带有标题、输入框、按钮的警告框
 */
public class ConfirmDialog extends Dialog {
	private TextView txvTitle;
	private TextView txvContent;
	private ButtonsOnClickListener Event;			//事件侦听器
	private Button btnLeft;
	private Button btnMid;
	private Button btnRight;
	private View viwLeftSpace;
	private View viwRightSpace;
	private EditText edtInput;
	private LinearLayout viwContainer;
	
	private ConfirmDialog Singal = null;
	private Boolean hasLeftButton = false;
	private Boolean hasMidButton = false;
	private Boolean hasRightButton = false;
	private Boolean hasInput = false;
	/**
	 * Set to true when a button without a listener closed the dialog, and reset to false at the
	 * start of every button click.
	 */
	public Boolean canceled = false;
	/**
	 * Set by dismiss and never reset here, so only a focus loss before the first dismissal closes
	 * the dialog.
	 */
	private Boolean dismissed = false;
	
	private DialogInterface.OnClickListener evtLeft, evtMid, evtRight;;
	
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		
		// The layout must be set before the lookups below, because findViewById searches the
		// content view.
		setContentView(R.layout.dialog_confirm);
		
		//控件赋值
		txvTitle = (TextView) findViewById(R.id.confirm_title);
		txvContent = (TextView) findViewById(R.id.confirm_content);
		btnLeft = (Button) findViewById(R.id.confirm_left);
		btnMid = (Button) findViewById(R.id.confirm_mid);
		btnRight = (Button) findViewById(R.id.confirm_right);
		viwLeftSpace = findViewById(R.id.confirm_tbnspace_left);
		viwRightSpace = findViewById(R.id.confirm_tbnspace_right);
		edtInput = (EditText) findViewById(R.id.confirm_input);
		viwContainer = (LinearLayout) findViewById(R.id.confirm_container);
	}
	
	/**
	 * 获取标题
	 * @return
	 */
	public CharSequence getTitle() {
		return txvTitle.getText();
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		txvTitle.setText(title);
	}
	
	/**
	 * 获取内容
	 * @return
	 */
	public CharSequence getMessage() {
		return txvContent.getText();
	}
	
	/**
	 * 设置内容
	 * @param content
	 */
	public void setMessage(CharSequence content) {
		txvContent.setText(content);
	}
	
	/**
	 * 设置左侧按钮
	 * @param text
	 * @param listener
	 */
	public void setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
		// Only stores the text and listener and sets the flag; the click handler and visibility
		// are applied in onCreate, so calls made after the first show do not reveal a hidden
		// button.
		btnLeft.setText(text);
		evtLeft = listener;
		hasLeftButton = true;
	}
	
	/**
	 * 设置中间按钮
	 * @param text
	 * @param listener
	 */
	public void setMidButton(CharSequence text, DialogInterface.OnClickListener listener) {
		btnMid.setText(text);
		evtMid = listener;
		hasMidButton = true;
	}
	
	/**
	 * 设置右侧按钮
	 * @param text
	 * @param listener
	 */
	public void setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
		btnRight.setText(text);
		evtRight = listener;
		hasRightButton = true;
	}
	
	/**
	 * 获取输入框内容
	 * @return
	 */
	public CharSequence getInput() {
		return edtInput.getText();
	}
	
	/**
	 * 设置是否有输入框
	 * @param hasInput
	 */
	public void setHasInput(Boolean hasInput) {
		// Read only in onCreate: when true, the input box is shown in place of the message text.
		this.hasInput = hasInput;
	}
	
	/**
	 * 往窗口中置入一个视图
	 * @param view
	 */
	public void setView(View view) {
		// Views added here are removed on dismiss and on back press, so they must be added again
		// before each showing.
		viwContainer.addView(view);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //为按钮设置事件
        Event = new ButtonsOnClickListener();
        //显示按钮或空间占位
        if (hasLeftButton) {
        	btnLeft.setOnClickListener(Event);
	        btnLeft.setVisibility(View.VISIBLE);
        }
        else{
        	// A missing left button also hides its spacer, so the remaining buttons close up.
        	btnLeft.setVisibility(View.GONE);
	        viwLeftSpace.setVisibility(View.GONE);
        }
        
        if (hasMidButton) {
        	btnMid.setOnClickListener(Event);
	        btnMid.setVisibility(View.VISIBLE);
        }
        else{
        	btnMid.setVisibility(View.GONE);
	        // A missing middle button also hides the left spacer, so that spacer stays visible
	        // only when both left and middle buttons are present.
	        viwLeftSpace.setVisibility(View.GONE);
        }
        
        if (hasRightButton) {
    		btnRight.setOnClickListener(Event);
	        btnRight.setVisibility(View.VISIBLE);
        }
        else{
        	btnRight.setVisibility(View.GONE);
	        viwRightSpace.setVisibility(View.GONE);
        }
        
        // The input box and the message text are exclusive: exactly one of them is visible.
        if(hasInput) {
        	edtInput.setVisibility(View.VISIBLE);
        	txvContent.setVisibility(View.GONE);
        }
        else{
        	edtInput.setVisibility(View.GONE);
        	txvContent.setVisibility(View.VISIBLE);
        }
    }
	
	@Override
	public void show() {
		if (this.Singal != null) {
			Log.v("---CD---", "show1");
			this.Singal.dismiss();
			this.Singal = this;
		}
		Log.v("---CD---", "show2");
		super.show();
	}
	
	@Override
	public void dismiss (){
		super.dismiss();
		Log.v("---CD---", "dismiss");
		viwContainer.removeAllViews();
		Singal = null;
		// Marks the dialog so that later focus changes no longer call dismiss.
		dismissed = true;
	}
	
	@Override 
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus); 
		// The first loss of window focus closes the dialog, for example when another window comes
		// on top.
		if (!hasFocus && !dismissed) {
			dismiss();
			Log.v("---CD---", "onWindowFocusChanged");
		}
	}
    
	@Override
	public void onBackPressed() {
		// The base class cancels the dialog; the container is cleared here as well so added views
		// do not remain.
		super.onBackPressed();
		viwContainer.removeAllViews();
	}
	
	/**
	 * 事件侦听器
	 */
	class ButtonsOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			canceled = false;
			
			// Each branch checks both the button's flag and view identity; a button without a
			// listener dismisses first and then marks canceled.
			if(hasLeftButton && v == btnLeft) {
				//左键
				if (evtLeft == null) {
					dismiss();
					canceled = true;
				}
				else {
					// The dialog itself is passed as the DialogInterface, and the listener decides
					// whether to dismiss it.
					evtLeft.onClick(ConfirmDialog.this, 0);
				}
			}
			else if(hasMidButton && v == btnMid) {
				//中键
				if (evtMid == null) {
					dismiss();
					canceled = true;
				}
				else {
					evtMid.onClick(ConfirmDialog.this, 1);
				}
			}
			else if(hasRightButton && v == btnRight) {
				//右键
				if (evtRight == null) {
					dismiss();
					canceled = true;
				}
				else {
					evtRight.onClick(ConfirmDialog.this, 2);
				}
			}
		}
	}
}
