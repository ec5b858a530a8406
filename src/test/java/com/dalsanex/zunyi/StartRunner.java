/*
 * Runs the app from its launcher to the home screen and waits for the home's banner and news list
 * to fill from the server. It then draws the window into a PNG under target. CardIsoDep and
 * PbocKernel are installed as shadows, and native graphics mode makes the drawing produce real
 * pixels.
 */
package com.dalsanex.zunyi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dalsanex.buscard.nfc.CardIsoDep;
import com.torsazo.SDAndIC.PbocKernel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** The start command (README): runs the app from its launcher to the home screen and saves what shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CardIsoDep.class, PbocKernel.class})
public class StartRunner {
    @Test
    public void start() throws Exception {
        Activity home = AppStart.launchToHome();
        // the picture is taken once the home's banners and news have come back from the server
        BGABanner banner = home.findViewById(R.id.mbgabanner);
        ViewGroup news = home.findViewById(R.id.advLb);
        // Up to 600 rounds of 50 ms, about 30 s; if the lists are still empty, the picture is
        // taken anyway.
        for (int i = 0; i < 600 && (banner.getItemCount() == 0 || news.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle lets the last posted layout work run before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getWindow().getDecorView();
        // Sized to the decor view as laid out; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the test's working directory; the printed absolute path shows where it went.
        File file = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen: " + file.getAbsolutePath());
    }
}
