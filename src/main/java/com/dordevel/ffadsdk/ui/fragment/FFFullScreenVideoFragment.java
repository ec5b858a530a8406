/*
 * Full-screen video variant of the reward video fragment. It reads the ad's JSON from the launch
 * intent and builds the video layout with an added skip button, which stays hidden until a timer
 * message reports the configured skip second. Pressing skip stops the player, jumps to the end
 * screen and broadcasts a callback. All callbacks go out as local broadcasts on the
 * "FFFullScreenVideoAd" action, tagged with the ad's uuid.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.R;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏视频的界面
 */

public class FFFullScreenVideoFragment extends FFRewardVideoFragment {

    /**
     * Second at which the skip button appears, compared against arg1 of what == 2 messages;
     * defaults to 5.
     */
    private int skipTime;

    @Override
    protected void initData(Intent intent) {
        if (intent != null) {
            String data = intent.getStringExtra("data");
            try {
                JSONObject jsonObject = new JSONObject(data);
                // getJSONObject throws when "video" is absent, which skips every field assignment
                // below. Those fields then keep their earlier values.
                JSONObject video = jsonObject.getJSONObject("video");
                vTitle = jsonObject.optString("title");
                vDesc = jsonObject.optString("desc");
                btn = jsonObject.optString("btn", "下载");
                imgUrl = jsonObject.optString("bgimg");
                logoUrl = jsonObject.optString("logourl");
                // Falls back to 15 for countDown and to 5 for skipTime when the video object lacks
                // those keys.
                countDown = video.optInt("duration", 15);
                cover = video.optString("cover");
                skipTime = video.optInt("skip", 5);
            } catch (JSONException e) {
                FFAdLogger.e(e.getMessage());
            }

            // These are read outside the try, so they are set even when the JSON fails to parse.
            source = intent.getStringExtra("source");
            videoPath = intent.getStringExtra("videoPath");
            uuid = intent.getStringExtra("uuid");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The skip button's listener is this fragment, so its clicks arrive here after the
        // parent's handling.
        if (v.getId() == R.id.video_skip) {
            countDown = -1;
            if (mediaPlayer != null) {
                mediaPlayer.stopAndRelease();
            }
            // showNext runs before callback code 6 is broadcast.
            showNext();//直接跳转到整个界面
            sendCallback(6);
        }
    }

    @Override
    protected void sendCallback(int error, int errorCode) {
        Intent intent = new Intent("FFFullScreenVideoAd");
        intent.putExtra("uuid",uuid);
        intent.putExtra("callback", error);
        // errCode is only added when it is non-zero, so receivers see no such extra for code 0.
        if(errorCode != 0)
            intent.putExtra("errCode",errorCode);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }
    @Override
    protected void sendCallback(int error, float dx, float dy, float ux,float uy){
        Intent intent = new Intent("FFFullScreenVideoAd");
        intent.putExtra("uuid",uuid);
        intent.putExtra("callback", error);
        intent.putExtra("dx",dx);
        intent.putExtra("dy",dy);
        intent.putExtra("ux",ux);
        intent.putExtra("uy",uy);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }


    @Override
    protected View setupDataView() {
        FFVideoView root = new FFVideoView(mActivity);
        // -1 is MATCH_PARENT in both directions.
        root.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        createVideoView(root);
        addButtons(root, createBtn());
        addCloseBtn(root);
        // The skip button is added after the close button and before the bottom view. centerLayout
        // is built but not added to root here.
        addSkipBtn(root);
        root.addView(createBottomView());
        centerLayout = createCenterView();
        return root;
    }

    private void addSkipBtn(final ViewGroup root) {
        final TextView btn = new TextView(mActivity);
        btn.setBackgroundDrawable(FFShapeUtil.createCycleRectangleShape(mActivity, "#7f444444",
                "#7fffffff", 1.5f, 10));

        btn.setId(R.id.video_skip);
        // Starts hidden; onHandleMessage reveals it.
        btn.setVisibility(View.GONE);
        btn.setText("跳过");
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Example: at a density of 2, dpI is 40px, giving 40px right and top margins and padding
        // of 20px horizontally and 10px vertically.
        int dpI = FFDensityUtil.dip2px(mActivity, 20f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // No vertical gravity is set, so it sits in the top-right corner.
        lp.gravity = Gravity.RIGHT;
        lp.rightMargin = dpI;
        lp.topMargin = dpI;
        btn.setPadding(dpI / 2, dpI / 4, dpI / 2, dpI / 4);
        root.addView(btn, lp);
        btn.setOnClickListener(this);
    }

    @Override
    protected void showNext() {
        // Hides the skip button first, so it cannot stay visible on the end screen.
        mRoot.findViewById(R.id.video_skip).setVisibility(View.GONE);
        super.showNext();
    }

    @Override
    protected void onHandleMessage(final Message msg) {
        if (msg.what == 2) {
            // Exact match: with skipTime 5, only the message whose arg1 is 5 shows the button.
            if (msg.arg1 == skipTime) {
                mRoot.findViewById(R.id.video_skip).setVisibility(View.VISIBLE);
            }
        }
        // The parent always handles the message too, including what == 2 ticks.
        super.onHandleMessage(msg);
    }
}
