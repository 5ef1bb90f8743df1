/*
 * Signs the user in by phone number and SMS code through a LoginPresenter, which reports back
 * through the ValueListeners.LoginView methods implemented here. The get-code button asks the
 * presenter for a code with the purpose "login". Submit passes the typed phone and code, 0 and the
 * "pay_login" tag to loginByPhone. Only onText acts on a callback; the toggle and completion
 * callbacks are left empty.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zt.paymodule.R;
import com.zt.wbus.login.ValueListeners;
import com.zt.wbus.login2.LoginPresenter;

/**
 * Sign-in before riding: phone number and SMS code through the app's login; on success the login
 * opens the take-bus screen ("pay_login").
 */
public class PayLoginActivity extends BasePayActivity implements ValueListeners.LoginView {

    private EditText phoneInput;
    private EditText codeInput;
    private LoginPresenter presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PayLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_login);
        setTitleText(true, getString(R.string.pay_login_title));
        phoneInput = (EditText) findViewById(R.id.pay_login_phone);
        codeInput = (EditText) findViewById(R.id.pay_login_code);
        // The presenter receives this activity as its view. Its answers therefore reach onText,
        // which fills the code field.
        presenter = new LoginPresenter(this);
        findViewById(R.id.pay_login_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is sent as typed, with no check made on this screen.
                presenter.requestVerifyCode(phoneInput.getText().toString(), "login");
            }
        });
        findViewById(R.id.pay_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loginByPhone(phoneInput.getText().toString(), codeInput.getText().toString(), 0, "pay_login");
            }
        });
    }

    /**
     * This screen keeps no loading state of its own, so the toggle callback does nothing.
     */
    @Override
    public void onToggle(boolean show) {
    }

    /**
     * Gets the code the server answered with, when it answers one.
     */
    @Override
    public void onText(String message) {
        // Empty messages are skipped, so an answer without a code does not wipe what the user has
        // already typed.
        if (!TextUtils.isEmpty(message)) {
            codeInput.setText(message);
        }
    }

    @Override
    public void onComplete() {
    }
}
