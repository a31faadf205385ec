package com.dalranix.three.utils;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;

/**
 * Counts down from the total time, publishing the whole seconds left on every interval and 0 at
 * the end. For example (60 * 1000, 1000) publishes 60, 59, ... 1, 0. start() must be called on a
 * thread with a Looper (the main thread).
 */
public class CountdownLiveData extends LiveData<Integer> {

    private final long totalMillis;
    private final long intervalMillis;
    private CountDownTimer timer;

    public CountdownLiveData(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        setValue((int) Math.ceil(totalMillis / 1000.0));
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                setValue((int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                setValue(0);
            }
        };
        timer.start();
    }
}
