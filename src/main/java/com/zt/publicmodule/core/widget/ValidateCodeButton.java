/*
 * Turns a button into a sender of SMS verification codes that then locks itself for one minute. A
 * touch-down with a phone set calls NetApi.requestSmsCaptcha with the phone, localValidateStr and
 * uuid. A reply whose resultCode is "1" records the lock in the "validateCode" preferences
 * ("isClicked" plus a "start" timestamp) and starts a ButtonCount countdown, whose onFinish clears
 * the flag. Because that state lives in preferences, any instance built later reads it in its
 * constructor and resumes the rest of the countdown. The phone, localValidateStr and uuid are read
 * at touch time, so they must be set before the user touches the button.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击后60秒内不可点击的控件
 */
public class ValidateCodeButton extends Button {

    /**
     * Background resource ids for the idle and locked looks. The constructor runs before any
     * setter can be called, so it always applies the initial 0.
     */
    private int nomalImageBg = 0;
    private int pressedImageBg = 0;
    private String phone;
    private String localValidateStr;
    private String uuid;

    /**
     * This field is static, so all instances share it, and each constructor reassigns it from its
     * own context.
     */
    private static SharedPreferences sharePrefer;
    private Context context;
    /**
     * True from the touch that starts a request until its response or error arrives, so further
     * touches in that span send nothing.
     */
    private boolean requesting;
    /**
     * The lock's full time in milliseconds; the lock starts when a code is sent.
     */
    private static final long MAX_TIME = 60000;

    public ValidateCodeButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sharePrefer = context.getSharedPreferences("validateCode",
                context.MODE_PRIVATE);
        boolean isClicked = sharePrefer.getBoolean("isClicked", false);
        if (isClicked) {
            // Despite the name this is elapsed time since the stored "start"; with no stored
            // start it equals the current epoch millis and so exceeds MAX_TIME.
            long leftTime = getLeftTime();
            // For example, a code sent 20 s ago gives 20000, so the timer runs the remaining 40000
            // ms, and the early return keeps the idle text from overwriting it.
            if (leftTime < MAX_TIME) {
                this.setBackgroundResource(pressedImageBg);
                new ButtonCount(MAX_TIME - leftTime, 1000).start();
                return;
            } else {
                // The lock has expired, so the flag is cleared to let touches through again, and
                // the method falls through to the idle look.
                SharedPreferences.Editor editor = sharePrefer.edit();
                editor.putBoolean("isClicked", false);
                editor.commit();
            }
        }
        this.setText("获取验证码");
        this.setBackgroundResource(nomalImageBg);
    }

    /**
     * Counts down in one-second ticks, relabelling the button on each tick and ending the lock
     * when it finishes.
     */
    public class ButtonCount extends CountDownTimer {

        public ButtonCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ValidateCodeButton.this.setText("点击获取验证码");
            ValidateCodeButton.this.setBackgroundResource(nomalImageBg);
            SharedPreferences.Editor editor = sharePrefer.edit();
            // Stores the finish time.
            editor.putLong("time", System.currentTimeMillis());
            editor.putBoolean("isClicked", false);
            editor.commit();
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, so 59999 ms left shows 59.
            ValidateCodeButton.this.setText(millisUntilFinished / 1000 + "秒后重试");

        }

    }

    /**
     * 记录当前时间，点击状态保持不变
     */
    public void setCurrentTime() {
        // Writes the time under "time" rather than "start", so getLeftTime and the constructor's
        // lock check never see it. The flag is rewritten with its current value.
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.putBoolean("isClicked", sharePrefer.getBoolean("isClicked", false));
        editor.commit();
    }

    /**
     * Only a successful send writes "start", so the result is measured from that moment.
     */
    public long getLeftTime() {
        long newTime = System.currentTimeMillis();
        long oldTime = sharePrefer.getLong("start", 0);
        return newTime - oldTime;
    }

    public int getNomalImageBg() {
        return nomalImageBg;
    }

    public void setNomalImageBg(int nomalImageBg) {
        this.nomalImageBg = nomalImageBg;
    }

    public int getPressedImageBg() {
        return pressedImageBg;
    }

    public void setPressedImageBg(int pressedImageBg) {
        this.pressedImageBg = pressedImageBg;
    }

    /**
     * super.onTouchEvent is never called, so Button's own press and click handling does not run
     * here. Returning false also means the rest of the gesture is not delivered to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a countdown is recorded as running or a request is out, touches are ignored
        // entirely and fall through to return false.
        boolean isClicked = sharePrefer.getBoolean("isClicked", false);
        if (!isClicked && !requesting) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A null or empty phone is handled with a prompt.
                    if (TextUtils.isEmpty(getPhone())) {
                        Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // Set before the asynchronous call, so a second touch-down during the request
                    // is ignored.
                    requesting = true;
                    NetApi.requestSmsCaptcha(context, getPhone(), getLocalValidateStr(), getUuid(),
                            new NetCallback(context, true) {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    requesting = false;
                                    Toast.makeText(ValidateCodeButton.this.context, "网络错误！", Toast.LENGTH_SHORT).show();
                                    super.onErrorResponse(error);
                                }

                                @Override
                                protected void onSuccess(NetResponseResult result) {

                                }

                                @Override
                                public void onResponse(NetResponseResult result) {
                                    // Cleared first, so the button takes touches again even when
                                    // the JSON is empty or fails to parse.
                                    requesting = false;
                                    String jsonStr = result.getJson();
                                    // 若返回内容不为空，则解析结果
                                    if (!TextUtils.isEmpty(jsonStr)) {
                                        JSONObject jsonObj = null;
                                        try {
                                            jsonObj = new JSONObject(jsonStr);
                                            // getString throws JSONException when either key is
                                            // missing. Both branches are then skipped and the lock
                                            // state stays as it was.
                                            String resultDes = jsonObj.getString("resultDes");
                                            String resultCode = jsonObj.getString("resultCode");
                                            if (!TextUtils.isEmpty(resultDes)) {
                                                Toast.makeText(ValidateCodeButton.this.context, resultDes, Toast.LENGTH_SHORT).show();
                                            }
                                            // Only "1" counts as success. Any other code resets
                                            // the button to the idle text and background.
                                            if (resultCode.equals("1")) {
                                                SharedPreferences.Editor editor = sharePrefer.edit();
                                                editor.putBoolean("isClicked", true);
                                                // A later constructor measures against this
                                                // timestamp to resume the countdown.
                                                editor.putLong("start", System.currentTimeMillis());
                                                editor.commit();
                                                ValidateCodeButton.this.setBackgroundResource(pressedImageBg);
                                                new ButtonCount(MAX_TIME, 1000).start();
                                            } else {
                                                SharedPreferences.Editor editor = sharePrefer.edit();
                                                editor.putBoolean("isClicked", false);
                                                editor.commit();
                                                ValidateCodeButton.this.setText("点击获取验证码");
                                                ValidateCodeButton.this.setBackgroundResource(nomalImageBg);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    super.onResponse(result);
                                }
                            });
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;

                default:
                    break;
            }
        }
        return false;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getLocalValidateStr() {
        return localValidateStr;
    }

    public void setLocalValidateStr(String localValidateStr) {
        this.localValidateStr = localValidateStr;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
