/*
 * Tests two screens on their own under a bare Application. A share bridge takes a "$$"-joined
 * parameter string and opens the share screen. Its QQ button then starts a share with those
 * fields, and a result toasts and finishes. The crop screen turns a wide image into its centre
 * square, returns it and saves it under the user's folder, and it gives up with a toast when the
 * file cannot be read.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.interactjs.ShareInterJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A bare Application stands in for the app's own, so none of the app's start-up code runs before
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebScreensTest {

    @Test
    public void pageSharesItsMessageToQqAndHearsTheResult() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShareInterJs bridge = new ShareInterJs(page);
        // Fields are split on "$$": kind, title, summary, target URL and image URL, so the QQ
        // intent below carries "公交卡充值", "在线充值免排队" and the share.html link.
        bridge.getShareParam("share$$公交卡充值$$在线充值免排队$$https://front.example/share.html$$https://front.example/i.png");
        bridge.startSharePage();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        // The QQ button starts the share for a result; its intent is popped to check the extras
        // passed along.
        share.findViewById(R.id.shereQQ).performClick();
        Intent qq = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("公交卡充值", qq.getStringExtra("title"));
        assertEquals("在线充值免排队", qq.getStringExtra("summary"));
        assertEquals("https://front.example/share.html", qq.getStringExtra("targetUrl"));

        // Any RESULT_OK brings the "分享成功" toast and closes the share screen.
        shadowOf(share).receiveResult(qq, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void cropReturnsTheCentreSquareAndSavesIt() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "photo.png");
        // ImageIO writes a real 400 by 200 PNG to disk, so the crop screen decodes actual pixels.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        ContextUtil.userId = "13800000000";

        Intent intent = new Intent(app, CropImageActivity.class).putExtra("extra_key_image_path", photo.getPath());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // The confirm button has no id known here, so it is found by its text.
        clickButton(crop.getWindow().getDecorView(), "确定");

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap clipped = shadowOf(crop).getResultIntent().getParcelableExtra("CLIPED_IMG");
        // The centre square takes the shorter side: a 400 by 200 image gives 200 by 200.
        assertEquals(200, clipped.getWidth());
        assertEquals(200, clipped.getHeight());
        // The file is saved under download/<user id>/crop.png, using the id set above.
        File saved = new File(FilesUtil.getAvailableFilesDir(crop), "download/13800000000/crop.png");
        assertTrue(saved.length() > 0);

        // Robolectric otherwise hands back a placeholder bitmap for unreadable data; with this
        // off, a missing file decodes to null as on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to nothing, as on a device
        Intent missing = new Intent(app, CropImageActivity.class).putExtra("extra_key_image_path", "/no/such.png");
        CropImageActivity none = Robolectric.buildActivity(CropImageActivity.class, missing).setup().get();
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    /**
     * Walks the view tree depth first and clicks every Button whose text matches, not just the
     * first one found.
     */
    private static void clickButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickButton(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
