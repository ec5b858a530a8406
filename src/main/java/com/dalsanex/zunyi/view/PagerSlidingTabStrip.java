/*
 * Builds one text tab per adapter page into a horizontal container inside the scroll view, and
 * keeps the tabs in step with a ViewPager. setViewPager registers a page listener and builds the
 * tabs. A tap on a tab moves the pager, and each page change restyles the tabs, scrolls the chosen
 * tab into view and redraws. The indicator and dividers are painted in onDraw from the tabs'
 * positions, while colours and boldness are set on the tab text views by updateTabStyles.
 */
package com.dalsanex.zunyi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A
 * tap selects the page; the selected tab takes its own colour (and bold text when asked), with
 * an indicator line under it and dividers between the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int tabTextColor = 0xff666666;
    private int selectedTabTextColor = 0xff000000;
    private int indicatorColor = 0xff666666;
    private int dividerColor = 0x1a000000;
    private int tabBackground;
    private boolean isSelectBold;
    /**
     * Index of the highlighted tab, taken from the pager's current item and from page changes.
     */
    private int selected;
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower.
        // Turning will-not-draw off lets onDraw run for this view group.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        tabPadding = (int) (12 * density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Puts the chosen tab's left edge one tab padding in from the strip's left;
                    // smoothScrollTo stops at the scroll limits.
                    smoothScrollTo(tab.getLeft() - tabPadding, 0);
                }
                invalidate();
            }
        });
        // The pager must already have its adapter here; an adapter set later needs a call to
        // notifyDataSetChanged.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Needs setViewPager first, since pager is read here. A missing adapter gives no tabs.
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // Zero means no background. A resource given to setTabBackground only reaches tabs
            // built after that call.
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The selection is read again because the rebuilt tabs start unstyled.
        selected = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? selectedTabTextColor : tabTextColor);
            tab.setTypeface(null, isSelected && isSelectBold ? Typeface.BOLD : Typeface.NORMAL);
            // Marking the view selected lets a state-list background show the choice.
            tab.setSelected(isSelected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the tabs are drawn, so an opaque tab background covers these lines.
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(dividerColor);
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Draws a one-pixel divider at each tab's right edge except the last, spanning the
            // middle half of the height, e.g. 12 to 36 on a 48 px strip.
            canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + 1, height * 3 / 4f, paint);
        }
        View current = tabsContainer.getChildAt(selected);
        // A fully transparent indicator colour skips the drawing. Otherwise the line is
        // indicatorHeight (3 dp) tall, along the bottom of the selected tab.
        if (current != null && Color.alpha(indicatorColor) != 0) {
            paint.setColor(indicatorColor);
            canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);
        }
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        updateTabStyles();
    }

    public void setSelectedTabTextColor(int color) {
        selectedTabTextColor = color;
        updateTabStyles();
    }

    public void setIsSelectBold(boolean bold) {
        isSelectBold = bold;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        tabBackground = resId;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }
}
