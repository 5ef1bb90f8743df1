/*
 * Counts down and reports the time left to a TickListener as whole seconds.
 */
package com.zt.publicmodule.core;

import android.os.CountDownTimer;

/**
 * 倒计时，按秒回调剩余时间
 */
public class CountDownHelper extends CountDownTimer {

    private TickListener listener;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 5999 ms gives "5". The listener must be set
        // before start, or this method and onFinish throw NullPointerException.
        String time = String.valueOf(millisUntilFinished / 1000);
        listener.onTick(time);
    }

    public interface TickListener {
        void onTick(String time);

        void onFinish();
    }

}
