/*
 * Draws the 26 letters in equal rows that fill the view's height and maps each touch's y position
 * to a row. touchedIndex holds the letter last reported, so a slide within one row reports it
 * once, and it is reset on release. selectedIndex, set from outside, only picks the highlight
 * colour in onDraw.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z index bar. Touching or sliding over it reports each newly touched letter.
 */
public class LetterListView extends View {

    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private LetterChangeListener listener;
    /**
     * -1 means no letter is touched, so the first touch of a gesture always reports.
     */
    private int touchedIndex = -1;
    private int selectedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the given letter (the group at the top of the list); other strings clear it.
     */
    public void setSelectedLetter(String letter) {
        // indexOf gives -1 for any string not in LETTERS, lowercase letters included, which clears
        // the highlight.
        setSelectedIndex(java.util.Arrays.asList(LETTERS).indexOf(letter));
    }

    /**
     * Highlights the letter at this index; -1 highlights none.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectedIndex ? Color.parseColor("#3CB371") : Color.parseColor("#666666"));
            // The baseline sits a quarter row above each row's bottom: at height 520 each row is
            // 20px, and "A" is drawn at y = 20 - 5 = 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchedIndex = -1;
            setBackgroundColor(Color.TRANSPARENT);
            return true;
        }
        // The bar is shaded on every down and move and made transparent again on release.
        setBackgroundColor(Color.parseColor("#40000000"));
        // Example: on a 520px view, y = 130 gives 130 / 520 * 26 = 6.5, truncated to 6, "G". A y
        // just below 0 truncates to 0, while touches farther above or below give indexes outside
        // 0-25 and are ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
            touchedIndex = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
        }
        return true;
    }
}
