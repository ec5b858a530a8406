/*
 * A ViewFlipper that, given more than one view, flips to the next every 3 s with a half-second
 * slide. The new view rises from one height below while the old one leaves one height upward.
 * setViews and cleanView both stop flipping and drop the old views first.
 */
package com.dalsanex.zunyi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A vertical news ticker: shows its views one after another, each sliding up into place.
 */
public class UPMarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /** Replaces the shown views; scrolling starts when there is more than one. */
    public void setViews(List<View> views) {
        cleanView();
        if (views == null || views.isEmpty()) {
            return;
        }
        for (View view : views) {
            // Each view must have no parent yet, since addView throws for a view already attached
            // elsewhere.
            addView(view);
        }
        // A single view is shown still, with no animation or flipping.
        if (views.size() > 1) {
            // Y runs from 1 to 0 times the view's own height, so the next item starts just below
            // and slides up into place.
            TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

    /** Removes every view and stops scrolling. */
    public void cleanView() {
        stopFlipping();
        removeAllViews();
    }
}
