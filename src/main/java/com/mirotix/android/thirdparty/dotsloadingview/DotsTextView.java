package com.mirotix.android.thirdparty.dotsloadingview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Three dots that appear one after another and then start over, as a "working" hint. Hidden dots
 * are drawn transparent so the text keeps its width.
 */
public class DotsTextView extends TextView {
    private static final String DOTS = "...";
    private static final int PERIOD = 400;

    private int shownDots;
    private boolean isPlaying;

    public DotsTextView(Context context) {
        this(context, null);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showDots(DOTS.length());
    }

    /**
     * Starts the cycle from no dots. Calling it while running does nothing.
     */
    public void start() {
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        shownDots = 0;
        post(stepRunnable);
    }

    /**
     * Stops the cycle and leaves all three dots shown.
     */
    public void stop() {
        isPlaying = false;
        removeCallbacks(stepRunnable);
        showDots(DOTS.length());
    }

    private Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            showDots(shownDots);
            shownDots = (shownDots + 1) % (DOTS.length() + 1);
            if (isPlaying) {
                postDelayed(this, PERIOD);
            }
        }
    };

    private void showDots(int count) {
        SpannableString text = new SpannableString(DOTS);
        if (count < DOTS.length()) {
            text.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), count, DOTS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isPlaying = false;
        removeCallbacks(stepRunnable);
    }
}
