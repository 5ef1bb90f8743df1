/*
 * A button that requests an SMS verification code for the set phone number, then counts down
 * before it allows another request. Its state lives in the preferences file "validateCode":
 * "isClicked" marks a running countdown and "time" holds a timestamp, so a new instance can resume
 * an earlier countdown. A touch down with no countdown and no pending request sends the code,
 * first checking registration when operation is "register". Success sets "isClicked" and starts a
 * ResendCountDownTimer, whose ticks update the label and whose finish clears the flag. Callers
 * supply the phone, the operation and both background resources through the setters.
 */
package com.zt.wbus.wiget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.wbus.R;
import com.zt.wbus.me.net.MeNetManager;

/**
 * <p>
 * 发送验证码按钮，倒计时
 */
public class ValidateCodeButtonInMe extends AppCompatButton {
    /**
     * Static, so every instance reads and writes the same preference file.
     */
    private static SharedPreferences prefs;
    private int nomalImageBg = 0;
    private int pressedImageBg = 0;
    /**
     * Static and rewritten on each tick, so it holds the remaining milliseconds of the latest
     * countdown in this process; it is reset to 60000 when a countdown finishes.
     */
    private static long countdownMillis = 60000;
    private String phone;
    private String localValidateStr;
    private String operation;
    private Context context;
    /**
     * True while a registration check or code request is in flight, which stops further touches
     * from sending duplicate requests.
     */
    private boolean requesting;

    public ValidateCodeButtonInMe(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        prefs = context.getSharedPreferences("validateCode", Context.MODE_PRIVATE);
        boolean isClick = prefs.getBoolean("isClicked", false);
        if (isClick) {// 是否按下按钮
            // This is the time elapsed since the stored "time" value. For example, with
            // countdownMillis 60000 and 20000 ms elapsed, the timer resumes for 40000 ms.
            long currentTimeMillis = getLeftTime();
            if (currentTimeMillis < countdownMillis) {// 还未经过缓存的时间
                this.setBackgroundResource(pressedImageBg);
                new ResendCountDownTimer(countdownMillis-currentTimeMillis, 1000).start();
                // Returning here skips setting the default label, because the resumed timer's
                // onTick sets the text.
                return;
            } else {// 缓存过的时间已经大于倒计时时长
                // The countdown would already be over, so the flag is cleared and the normal label
                // is shown.
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("isClicked", false);
                ed.commit();
            }
        }
        this.setText("获取验证码");
        this.setBackgroundResource(nomalImageBg);
    }

    /**
     *发送验证码
     */
    private void getVerificationCode() {
        MeNetManager.getInstance().getVerificationCode(getPhone(),  operation, new JalrodexCallback<String>() {
            @Override
            public void onSuccess(String response) {
                requesting = false;
                Toast.makeText(context, "短信已发送，请注意查收！", Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor ed = prefs.edit();
                // Marks the countdown as running, so onTouchEvent ignores taps and a new instance
                // resumes it. "time" is not written here; only onFinish and setCurrentTime write
                // it.
                ed.putBoolean("isClicked", true);
                ed.commit();
                setBackgroundResource(pressedImageBg);
                new ResendCountDownTimer(countdownMillis, 1000).start();
            }

            @Override
            public void onError(Throwable ex, String message) {
                requesting = false;
                ToastUtil.showToast(message);
                SharedPreferences.Editor ed = prefs.edit();
                // A failed request leaves the button ready for another tap.
                ed.putBoolean("isClicked", false);
                ed.commit();
                setText("点击获取验证码");
                setBackgroundResource(nomalImageBg);
            }
        });
    }

    public long getLeftTime(){
        // A missing value gives 0, which makes the elapsed time the whole current epoch time. That
        // is never below countdownMillis, so no countdown resumes.
        long lastTime = prefs.getLong("time", 0);//上一次计时时间,默认为0
        long currentTime = System.currentTimeMillis();
        return currentTime - lastTime;
    }

    public String getLocalValidateStr() {
        return localValidateStr;
    }

    public int getNomalImageBg() {
        return nomalImageBg;
    }

    public String getOperation() {
        return operation;
    }

    public String getPhone() {
        return phone;
    }

    public int getPressedImageBg() {
        return pressedImageBg;
    }

    /**
     * An inner class, so it can update this button's label and background directly.
     */
    public class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture,
                                    long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText("点击获取验证码");
            setBackgroundResource(nomalImageBg);

            SharedPreferences.Editor ed = prefs.edit();
            ed.putLong("time", System.currentTimeMillis());
            ed.putBoolean("isClicked", false);
            ed.commit();

            // Ticks shorten the static length, so it is restored to the full 60 seconds for the
            // next request.
            countdownMillis = 60000;
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownMillis = millisUntilFinished;
            // Shows whole seconds left, truncated: 45300 ms shows as 45.
            setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }

    /**
     点击“获取验证码”
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isClick = prefs.getBoolean("isClicked", false);
        // Acts only on ACTION_DOWN when no countdown is running and no request is pending; every
        // other touch falls through to return false.
        if (!isClick && !requesting) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // An empty phone number returns true and sends nothing, only a toast.
                if (TextUtils.isEmpty(getPhone())) {
                    Toast.makeText(context, "请输入手机号码",Toast.LENGTH_SHORT).show();
                    return true;
                }

                requesting = true;
                if (TextUtils.equals(operation, "register")) {
                    MeNetManager.getInstance().checkUserRegister(getPhone(), 0, new JalrodexCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            // true lets the code be sent; false clears requesting and shows the
                            // phone_registered message.
                            if (response) {
                                getVerificationCode();
                            } else {
                                requesting = false;
                                ToastUtil.showToast(R.string.phone_registered);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, String message) {
                            requesting = false;
                            ToastUtil.showToast(message);
                        }
                    });
                    // super.onTouchEvent is never called, so the button's own click and
                    // pressed-state handling do not run. Returning false on ACTION_DOWN also means
                    // the rest of the gesture is not delivered here.
                    return false;
                }
                getVerificationCode();
                return false;
            }
        }
        return false;
    }
    /**
     * Stamps the current time as the reference for getLeftTime and rewrites "isClicked" with its
     * current value.
     */
    public void setCurrentTime() {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong("time", System.currentTimeMillis());
        ed.putBoolean("isClicked", prefs.getBoolean("isClicked", false));
        ed.commit();
    }

    public void setLocalValidateStr(String localValidateStr) {
        this.localValidateStr = localValidateStr;
    }

    public void setNomalImageBg(int nomalImageBg) {
        this.nomalImageBg = nomalImageBg;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPressedImageBg(int pressedImageBg) {
        this.pressedImageBg = pressedImageBg;
    }
}
