/*
 * Drives a countdown on a button: each tick disables it, greys its background and shows the whole
 * seconds left. On finish it re-enables the button, restores the given text and the red
 * background, then drops its reference to the view.
 */
package com.book.forum.util;

import android.widget.TextView;

import com.book.forum.R;

import java.text.MessageFormat;

public class CountDownTimer extends android.os.CountDownTimer {

    private TextView countdownButton;
    private String buttonText;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownTimer(long millisInFuture, long countDownInterval, TextView button, String buttonText) {
        this(millisInFuture, countDownInterval);
        this.countdownButton = button;
        this.buttonText = buttonText;
    }

    @Override
    public void onFinish() {
        countdownButton.setEnabled(true);
        countdownButton.setText(buttonText);
        countdownButton.setBackgroundResource(R.drawable.shape_corner_solid_deep_red_4);
        countdownButton = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countdownButton.setEnabled(false);
        countdownButton.setBackgroundResource(R.drawable.shape_corner_solid_grey_4);
        // Seconds are truncated by integer division, so 59999 ms left gives 59.
        countdownButton.setText(MessageFormat.format("", millisUntilFinished / 1000));
    }
}
