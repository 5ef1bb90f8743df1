/*
 * Collects a phone number and a verification code and hands them to a LoginPresenter, together
 * with the userId and channelType read from the launching Intent. onCreate reads those extras and
 * creates the presenter before initViews installs the listeners, so the login click always finds
 * all three set. The code button only reacts to a touch while the phone field holds a value
 * accepted by LineIdUtils.isPhoneNumber.
 */
package com.zt.wbus.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.wbus.R;
import com.zt.wbus.login.ValueListeners;
import com.zt.wbus.login2.LoginPresenter;
import com.zt.wbus.me.MeConstants;
import com.zt.wbus.wiget.ValidateCodeButtonInMe;

public class BindPhoneActivity extends BaseActivity implements ValueListeners.LoginView {

    private LoginPresenter presenter;
    private EditText phoneInput, validateCodeInput;
    private Button loginButton;
    private ValidateCodeButtonInMe validateCodeButton;
    private String userId;
    private int channelType;

    /**
     * Looks up the views and installs both listeners; it reads presenter, userId and channelType
     * lazily inside the click handler, so onCreate must assign them before the first click.
     */
    void initViews() {
        phoneInput = (EditText) findViewById(R.id.register_phone);
        loginButton = (Button) findViewById(R.id.login_button);

        validateCodeInput = (EditText) findViewById(R.id.register_yz);
        validateCodeButton = (ValidateCodeButtonInMe) findViewById(R.id.register_yz_btn);

        validateCodeButton.setBackgroundResource(R.drawable.bg_login);
        validateCodeButton.setNomalImageBg(R.drawable.bg_login);
        validateCodeButton.setPressedImageBg(R.drawable.bg_login);
        validateCodeButton.setOperation("register");
        // Returning true consumes the touch, so an invalid number stops the code button from
        // acting; a valid number is passed to the button first, and returning false lets the
        // button's own touch handling run.
        validateCodeButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!LineIdUtils.isPhoneNumber(phoneInput.getText().toString())) {
                    Toast.makeText(BindPhoneActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT)
                            .show();
                    return true;

                } else
                    validateCodeButton.setPhone(phoneInput.getText().toString());
                return false;
            }

        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both fields are read at click time, so the latest edits are sent, and no local
                // check is made on the code before the presenter is called.
                String phoneNumber = phoneInput.getText().toString();
                String validateCode = validateCodeInput.getText().toString();
                presenter.loginWithChannel(phoneNumber, validateCode, userId, channelType, MeConstants.thirdChannelType);
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_bind_phone, false);
        setTitleText("绑定手机号");

        userId = getIntent().getStringExtra("userId");
        // When the extra is missing, channelType falls back to 0.
        channelType = getIntent().getIntExtra("channelType", 0);

        presenter = new LoginPresenter(this);

        initViews();
    }

    /**
     * These presenter callbacks are empty, so text, loading and completion notifications change
     * nothing on this screen.
     */
    @Override
    public void onText(String text) {

    }

    @Override
    public void onToggle(boolean loading) {

    }

    @Override
    public void onComplete() {

    }

}
