package com.zt.wbus.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.publicmodule.core.util.NetworkUtil;
import com.zt.wbus.R;
import com.zt.wbus.login.ValueListeners;
import com.zt.wbus.login2.LoginPresenter;
import com.zt.wbus.wiget.ValidateCodeButtonInMe;

/**
 * Sign-in with a phone number and an SMS code. On success the presenter stores the session, sets
 * result 18 and closes the screen; with the "source" extra "pay_login" it opens the ride code
 * first.
 */
public class PhoneLoginActivity extends BaseActivity implements ValueListeners.LoginView {
    private LoginPresenter presenter;
    private EditText phoneInput;
    private EditText validateCodeInput;
    private ValidateCodeButtonInMe validateCodeButton;
    private Button loginButton;

    /**
     * Must run after setContentLayout, since every view is looked up here.
     */
    void initViews() {
        phoneInput = (EditText) findViewById(R.id.register_phone);
        validateCodeInput = (EditText) findViewById(R.id.register_yz);
        validateCodeButton = (ValidateCodeButtonInMe) findViewById(R.id.register_yz_btn);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setText("登录");

        validateCodeButton.setNomalImageBg(R.drawable.bg_login);
        validateCodeButton.setPressedImageBg(R.drawable.bg_login);
        validateCodeButton.setOperation("login");
        // A touch listener rather than a click listener. Returning true consumes the touch, so the
        // code button never acts on a malformed number. Otherwise the number is handed over before
        // the button handles the touch.
        validateCodeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This check uses isPhoneNumber, while the login button checks isMobileNumber.
                if (!LineIdUtils.isPhoneNumber(phoneInput.getText().toString())) {
                    Toast.makeText(PhoneLoginActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Set on every touch, so the button always has the number as typed at that moment.
                validateCodeButton.setPhone(phoneInput.getText().toString());
                return false;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                String code = validateCodeInput.getText().toString();
                // Only a login sent to the server ends in onComplete; the presenter refuses no network,
                // an empty field or a malformed number with a toast alone, so the button stays usable.
                loginButton.setEnabled(!NetworkUtil.isNetworkAvailable(PhoneLoginActivity.this)
                        || LineIdUtils.isEmpty(phone) || LineIdUtils.isEmpty(code) || !LineIdUtils.isMobileNumber(phone));
                presenter.loginByPhone(phone, code, 0, getIntent().getStringExtra("source"));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bind_phone, false);
        setTitleText("手机号登录");
        // Created before initViews, whose listeners call it.
        presenter = new LoginPresenter(this);
        initViews();
    }

    @Override
    public void onText(String text) {
    }

    @Override
    public void onToggle(boolean show) {
    }

    /**
     * Re-enables the login button that was disabled when the login was sent.
     */
    @Override
    public void onComplete() {
        loginButton.setEnabled(true);
    }
}
