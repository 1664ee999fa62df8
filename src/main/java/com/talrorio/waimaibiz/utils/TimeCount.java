/*
 * Extends CountDownTimer to show whole seconds left on the button while disabling it, then puts
 * back the button's earlier text.
 */
package com.talrorio.waimaibiz.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on a button, which stays disabled until the count ends and its text comes back.
 */
public class TimeCount extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, Button button, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The text is captured at construction, so onFinish puts back whatever the button showed
        // at that moment.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled at the first tick, not in the constructor.
        button.setEnabled(false);
        // Integer division drops the fraction: 59999 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
