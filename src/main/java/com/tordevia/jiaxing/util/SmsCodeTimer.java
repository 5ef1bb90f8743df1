package com.tordevia.jiaxing.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

/**
 * 该类用于控制“获取验证码”按键的更新
 */
public class SmsCodeTimer extends CountDownTimer {
    private Button button;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public SmsCodeTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setClickable(true);
        button.setBackgroundColor(Color.parseColor("#46A9F8"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setBackgroundColor(Color.parseColor("#BCBCBC"));
        button.setClickable(false);
        button.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        // 前两个字符显示为红色
        Spannable span = new SpannableString(button.getText().toString());
        // The span covers characters 0 and 1, so a two-digit count is red. With 9 seconds left,
        // the digit and the following character are red.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(span);
    }
}
