/*
 * Draws 27 equal-height letter cells and turns the touch position into a cell index. The index is
 * kept in choose. onTouchEvent updates it, shows the letter in the optional TextView, calls the
 * optional listener only when the index changes, and invalidates so onDraw repaints the highlight.
 * Releasing or cancelling the touch resets choose. setTextView and
 * setOnTouchingLetterChangedListener may each be skipped, since every use checks for null.
 */
package com.example.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical strip of the letters A–Z and #. Touching or sliding over a letter shows it in the
 * given TextView and reports it to the listener; the TextView hides again on release.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index into LETTERS of the pressed cell, or -1 when no finger is down. onDraw darkens the
     * background and highlights a cell only while this is 0 or more.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (choose >= 0) {
            canvas.drawColor(0x22000000);
        }
        // Each letter gets height/27 pixels. For example, a 540 px tall bar gives 20 px cells.
        float cell = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        // Distance from a cell's top to the text baseline that centres the glyphs. ascent is
        // negative, so subtracting the mean of descent and ascent puts the baseline below the
        // cell's middle.
        float baseline = cell / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(LETTERS[i], x, cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Other actions, such as extra pointers, are consumed but leave the selection as it is.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // Stops a scrolling parent from taking over the gesture, so vertical drags keep picking
        // letters instead of scrolling.
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The touch y as a fraction of the height, times 27. With a 540 px bar, y = 105 gives
        // 5.25, so index 5, "F". Drags past the bottom give 27 or more, which the range check
        // below ignores. A zero height gives -1.
        int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        // Moving within the same cell does nothing, so the listener fires once per letter crossed.
        if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        return true;
    }
}
