/*
 * Robolectric test that starts the media library and adds the news fragment for channel SYLB10,
 * data id 12, to a plain activity. It then finds the fragment's list among its direct children and
 * waits for six news items.
 */
package com.beltezo.medialib.information;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltezo.medialib.PandaMediaManager;
import com.dordevel.ffadsdk.FFCore.AdWait;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PandaInfoFeedTest {

    @Test
    public void infoFeedListsItsNews() {
        AdWait.server("media.pandamedia.example", "ads.adhost.example", "sdk.adhost.example", "news.adhost.example");
        // The image loader's provider is created before any view asks Picasso for images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        PandaMediaManager.getInstance().init(RuntimeEnvironment.getApplication(), "panda01", 12);
        AdWait.until(() -> PandaMediaManager.isInitSdk);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PandaInfosFragment feed = new PandaInfosFragment();
        Bundle args = new Bundle();
        args.putString("channel", "SYLB10");
        args.putString("dataid", "12");
        feed.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();

        ListView list = null;
        ViewGroup root = (ViewGroup) feed.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            // If several lists are direct children, the last one found is kept.
            if (root.getChildAt(i) instanceof ListView) list = (ListView) root.getChildAt(i);
        }
        final ListView news = list;
        // Waits for at least six items, then requires exactly six, so more items also fail.
        AdWait.until(() -> news.getAdapter().getCount() >= 6);
        assertEquals(6, news.getAdapter().getCount());
    }
}
