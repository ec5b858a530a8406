/*
 * Shows a shop image in a dialog with a close button. Tapping the image calls the registered
 * listener and then closes. It works like the marketing dialog but has no opt-out toggle and
 * writes nothing to preferences. The constructor stores both URLs and styles the window, and
 * onCreate inflates the layout, wires the two click targets and loads the image.
 */
package com.beltezo.medialib.marketing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beltezo.medialib.R;
import com.beltezo.medialib.utils.PandaUtils;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class PandashopDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private ImageView close_btn;
    private ImageView marking_img;

    private OnSubmitBtnListener listener;
    private String imgUrl;
    private String clickUrl;

    public PandashopDialog(Context mContext,String clickUrl,String imgUrl) {
        super(mContext);
        this.mContext = mContext;
        this.imgUrl = imgUrl;
        this.clickUrl = clickUrl;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_dialog_show_shop);

        initView();

        initData();
    }

    private void initView() {
        close_btn = findViewById(R.id.close_btn);
        marking_img = findViewById(R.id.marking_img);

        close_btn.setOnClickListener(this);
        marking_img.setOnClickListener(this);
    }

    private void init() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Set data
     */
    private void initData() {

        // The image is loaded only when imgUrl is neither null nor empty. Otherwise marking_img
        // keeps whatever the layout gives it.
        if(!TextUtils.isEmpty(imgUrl)){
            // Uses the same 3 dp rounding on all corners, with no fade-in, as the marketing
            // dialog.
            Picasso.get().load(imgUrl).noFade().transform(new RoundedCornersTransformation(
                    PandaUtils.dip2px(mContext,3),0, RoundedCornersTransformation.CornerType.ALL)).into(marking_img);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            dismiss();

        } else if (v.getId() == R.id.marking_img) {
            // setListener must have been called first. gotoAct runs before the dialog closes.
            listener.gotoAct();
            dismiss();
        }
    }

    public void setListener(OnSubmitBtnListener listener) {
        this.listener = listener;
    }

    /**
     * This interface is separate from the one in the marketing dialog, even though both have the
     * same method. A listener written for one cannot be passed to the other.
     */
    public interface OnSubmitBtnListener {
        void gotoAct();
    }

}
