/*
 * Adds a clear button to an EditText by putting a drawn grey circle in the right compound-drawable
 * slot. A focus listener and a text watcher both call updateMark, so the mark follows focus and
 * content. A lifted touch inside the right drawable column empties the text, which in turn hides
 * the mark through the watcher.
 */
package com.dalsanex.zunyi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input field with a clear mark at its right end, shown while it has focus and text; a tap
 * on the mark empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable clearMark;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the default EditText look when the field is built from code
        // or inflated without a style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(Color.LTGRAY);
        // This is 18 dp in pixels, e.g. 36 px at density 2. Bounds must be set because
        // setCompoundDrawables uses the drawable's own bounds.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        mark.setBounds(0, 0, size, size);
        clearMark = mark;
        setOnFocusChangeListener((v, hasFocus) -> updateMark());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateMark();
    }

    private void updateMark() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables, such as ones from the layout, are kept; only the
        // right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearMark : null, drawables[3]);
    }

    /** Shows or hides the clear mark; it follows focus and text again on their next change. */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearMark : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the right drawable plus its drawable padding. For example, width
            // 300, right padding 10 and a 36 px mark with no drawable padding give 254 < x < 290.
            boolean onMark = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onMark) {
                setText("");
            }
        }
        // The event still goes to EditText, so focus and cursor handling work after a clear.
        return super.onTouchEvent(event);
    }
}
