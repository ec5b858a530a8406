/*
 * Checks that the life page fills its top app list, its sections and its banner from the server,
 * and that tapping an app opens the in-app web screen. The user id is set first. Each part is then
 * awaited on its own, since they arrive from separate requests in no fixed order.
 */
package com.dalsanex.zunyi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The life page: the server's top apps, banner and sections; an app opens its page. */
@RunWith(RobolectricTestRunner.class)
public class LifeActivityTest {

    @Test
    public void lifePageShowsTheServersCategoriesAndAnAppOpensItsPage() throws Exception {
        ContextUtil.setUserId("13800000000");
        final LifeActivity life = Robolectric.buildActivity(LifeActivity.class).setup().get();
        final RecyclerView top = life.findViewById(R.id.model1_list_view);
        HomeActivityTest.waitFor(() -> top.getAdapter().getItemCount() == 2);
        final RecyclerView sections = life.findViewById(R.id.other_model_list_view);
        // The section without apps is left out.
        HomeActivityTest.waitFor(() -> sections.getAdapter().getItemCount() == 1);
        // The banner is a request of its own, so it may come after the sections.
        HomeActivityTest.waitFor(() -> life.findViewById(R.id.mbgabanner).getVisibility() == View.VISIBLE);

        // Forcing measure and layout makes the RecyclerView create its view holders; without it,
        // the holder at position 0 would be null.
        top.measure(0, 0);
        top.layout(0, 0, 480, 800);
        View water = top.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("水费", ((TextView) water.findViewById(R.id.title)).getText().toString());
        water.findViewById(R.id.view_layout).performClick();
        assertEquals(OtherHtmlActivity.class.getName(), shadowOf(life).getNextStartedActivity().getComponent().getClassName());
    }
}
