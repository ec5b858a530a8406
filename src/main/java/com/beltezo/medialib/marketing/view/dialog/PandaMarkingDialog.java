/*
 * Shows a marketing activity image in a dialog with a close button and a row that toggles a "do
 * not remind today" radio button. The constructor only stores the activity ID and image URL and
 * styles the window; the views are looked up and the image is loaded in onCreate, so the view
 * fields exist only once the dialog has been created. Tapping the image calls the registered
 * listener's gotoAct and then closes, and tapping close just closes. On each dismissal, if the
 * toggle is checked, the activity ID is appended to a list stored under MARKINGMEIDA in shared
 * preferences, and the current time in milliseconds is saved next to it.
 */
package com.beltezo.medialib.marketing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.beltezo.medialib.R;
import com.beltezo.medialib.marketing.model.PandaMActivityEntity;
import com.beltezo.medialib.utils.PandaSharedPreference;
import com.beltezo.medialib.utils.PandaUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 *Cn: 活动类广告dialog
 */

public class PandaMarkingDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept only to convert the 3 dp corner radius to pixels when the image is loaded.
     */
    private Context mContext;

    private ImageView close_btn;
    private ImageView marking_img;
    private RadioButton un_tip_today;
    private LinearLayout un_tip_today_ll;

    private OnSubmitBtnListener listener;
    private String imgUrl;
    /**
     * Recorded in shared preferences when the user opts out for today.
     */
    private String activityID;

    /**
     * Runs init before onCreate, so the window background and cancel rules are set before any
     * content view exists.
     */
    public PandaMarkingDialog(Context mContext, String activityID, String imgUrl) {
        super(mContext);
        this.mContext = mContext;
        this.activityID = activityID;
        this.imgUrl = imgUrl;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_dialog_show_marking);

        // initView must run before initData, because initData loads into marking_img, which
        // initView looks up.
        initView();

        initData();
    }

    private void initView() {
        close_btn = findViewById(R.id.close_btn);
        marking_img = findViewById(R.id.marking_img);
        un_tip_today = findViewById(R.id.un_tip_today);
        un_tip_today_ll = findViewById(R.id.un_tip_today_ll);

        close_btn.setOnClickListener(this);
        marking_img.setOnClickListener(this);
        un_tip_today_ll.setOnClickListener(this);
    }

    private void init() {
        // A transparent window background removes the default dialog frame, so only the layout and
        // the rounded image show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Set data
     */
    private void initData() {
        // Loads imgUrl without a fade-in and rounds all four corners with a radius of 3 dp
        // converted to pixels and a margin of 0.
        Picasso.get().load(imgUrl).noFade().transform(new RoundedCornersTransformation(
                PandaUtils.dip2px(mContext,3),0, RoundedCornersTransformation.CornerType.ALL)).into(marking_img);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            dismiss();

        } else if (v.getId() == R.id.marking_img) {
            // setListener must be called before the image is tapped. The listener runs first, then
            // dismiss runs, which may also record the opt-out.
            listener.gotoAct();
            dismiss();
        } else if (v.getId() == R.id.un_tip_today_ll) {
            // The whole row flips the radio button, because tapping a RadioButton can check it but
            // cannot uncheck it.
            if (un_tip_today.isChecked()) {
                un_tip_today.setChecked(false);
            } else {
                un_tip_today.setChecked(true);
            }
        }
    }

    @Override
    public void dismiss() {
        // The opt-out is persisted after super.dismiss, so it is saved however the dialog was
        // closed: by the close button, the image, back or an outside tap.
        super.dismiss();
        if (un_tip_today.isChecked()) {
            PandaMActivityEntity activityEntity = new PandaMActivityEntity();
            activityEntity.activityId = activityID;
            // The saved entries are read, this activity is appended, and the result is copied into
            // a new list before it is written back under the same key. IDs are not de-duplicated,
            // so opting out twice stores the ID twice.
            List<PandaMActivityEntity> arrays = PandaSharedPreference.getListData("MARKINGMEIDA",PandaMActivityEntity.class);

            arrays.add(activityEntity);
            List<PandaMActivityEntity> temps = new ArrayList<>();
            for (int i = 0; i < arrays.size(); i++) {
                temps.add(arrays.get(i));
            }
            PandaSharedPreference.putListData("MARKINGMEIDA",temps);
            //保存当前时间
            PandaSharedPreference.putData("SAVE_CURRENTTIMEMILLIS",System.currentTimeMillis());
        }
    }

    public void setListener(OnSubmitBtnListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a tap on the marketing image. It is invoked before the dialog closes.
     */
    public interface OnSubmitBtnListener {
        void gotoAct();
    }
}
