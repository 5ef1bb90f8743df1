/*
 * Runs one screen in two modes chosen by the intent extra "flag": "forget_pwd" resets a password
 * through NetApi.forgetPassword, and "register" creates an account through NetApi.register once
 * the user accepts the user agreement. A captcha image keyed by a random UUID is shared with
 * validateCodeButton, so the SMS code request is tied to the image the user read. The button only
 * gets a press once the captcha text and phone number pass local checks. Submitting validates the
 * shared fields and then branches on flag. The agreement link opens a web page whose URL comes
 * from cached app info.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zt.publicmodule.core.model.AppInfo;
import com.zt.publicmodule.core.model.AppInfoResult;
import com.zt.publicmodule.core.model.ResultBean;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.LineIdUtils;
import com.zt.publicmodule.core.util.Md5Util;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.NoticeDialog;
import com.zt.publicmodule.core.widget.ValidateCodeButton;
import com.zt.wbus.R;

import java.util.UUID;

public class ForgetPwdActivity extends BaseActivity {
	private EditText phoneEditText;
	private EditText pwdEditText;
	private EditText verifyCodeEditText;
	ImageView validateImage;
	/**
	 * Key of the captcha image currently shown; the same value is given to validateCodeButton, and
	 * a new one replaces it on each tap of the image.
	 */
	String uuid;
	private EditText validateEditText;
	private ValidateCodeButton validateCodeButton;
	private Button submitButton;
	private RelativeLayout userProtocolLayout;
	private CheckBox agreeCheckBox;
	private TextView protocolTextView;
	/**
	 * Mirrors the agreement checkbox; it is only consulted in register mode, before the password
	 * checks.
	 */
	private boolean agreed;
	/**
	 * Screen mode from the intent extra "flag"; the code acts on the values "forget_pwd" and
	 * "register".
	 */
	private String flag;
	private String backTarget;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_forget_pwd, false);
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		backTarget = intent.getStringExtra("back");
		phoneEditText = (EditText) findViewById(R.id.register_phone);
		pwdEditText = (EditText) findViewById(R.id.register_pwd);
		verifyCodeEditText = (EditText) findViewById(R.id.register_yz);
		validateImage = (ImageView) findViewById(R.id.validateImage);
		validateEditText = (EditText) findViewById(R.id.register_validate);
		validateCodeButton = (ValidateCodeButton) findViewById(R.id.register_yz_btn);
		validateImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh UUID per tap loads a new image and rebinds the button to it, so text
				// typed from an older image no longer pairs with the code request.
				uuid = UUID.randomUUID().toString();
				validateCodeButton.setUuid(uuid);
				NetApi.loadImage(validateImage, uuid);
			}
		});
		// Same setup as a tap, so a captcha is on screen as soon as the activity opens.
		uuid = UUID.randomUUID().toString();
		validateCodeButton.setUuid(uuid);
		NetApi.loadImage(validateImage, uuid);
		validateCodeButton.setBackgroundResource(R.drawable.bg_login);
		validateCodeButton.setNomalImageBg(R.drawable.bg_login);
		validateCodeButton.setPressedImageBg(R.drawable.bg_login);
		validateCodeButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Checks run only on ACTION_DOWN; returning true consumes the touch so the button
				// never sees the press, and returning false lets it handle the press with the
				// phone and captcha text pushed just before.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (TextUtils.isEmpty(validateEditText.getText()
							.toString())) {
						Toast.makeText(ForgetPwdActivity.this, "请输入图形验证码",
								Toast.LENGTH_SHORT).show();
						return true;
					}
					if (!LineIdUtils.isMobileNumber(phoneEditText.getText().toString())) {
						Toast.makeText(ForgetPwdActivity.this, "请输入正确手机号码",
								Toast.LENGTH_SHORT).show();
						return true;
					}
					validateCodeButton.setPhone(phoneEditText.getText()
							.toString());
					validateCodeButton.setLocalValidateStr(validateEditText
							.getText().toString());
				}
				return false;
			}
		});
		submitButton = (Button) findViewById(R.id.register_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both modes need a valid mobile number and a non-empty SMS code; the password
				// rules differ per mode and are checked below.
				if (LineIdUtils.isEmpty(phoneEditText.getText().toString())
						|| !(LineIdUtils.isMobileNumber(phoneEditText
								.getText().toString()))
						|| LineIdUtils.isEmpty(verifyCodeEditText
								.getText().toString())
						|| LineIdUtils.isEmpty(phoneEditText.getText()
								.toString())) {
					Toast.makeText(ForgetPwdActivity.this, "填写信息不完整或手机号码不正确",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Forget mode accepts a password of 6 to 14 characters: 5 is rejected, 6 and 14
				// pass, 15 is rejected. The password is sent as typed, unlike the MD5-hashed one
				// used for registration.
				if (flag.equals("forget_pwd")) {
					if (TextUtils.isEmpty(pwdEditText.getText().toString()
							)) {
						ToastUtil.showToast("密码不能为空");
						return;
					}
					if (pwdEditText.getText().toString().length() < 6
							|| pwdEditText.getText().toString().length() > 14) {
						ToastUtil.showToast("密码字符数需在6-14位之间");
						return;
					}
					NetApi.forgetPassword(ForgetPwdActivity.this,
							phoneEditText.getText().toString(), pwdEditText
									.getText().toString(), verifyCodeEditText
									.getText().toString(), new NetCallback(
									ForgetPwdActivity.this, false) {
								@Override
								protected void onSuccess(
										NetResponseResult result) {
									// On success a notice dialog is shown and the screen closes.
									NoticeDialog.show(ForgetPwdActivity.this,
											"操作成功！", false);
									finish();
								}

								@Override
								protected void onFailure(Throwable e,
										String message) {
									// Any server message is shown first, and the base NetCallback
									// failure handling still runs afterwards.
									if (!TextUtils.isEmpty(message))
										Toast.makeText(ForgetPwdActivity.this,
												message, Toast.LENGTH_SHORT)
												.show();
									super.onFailure(e, message);
								}
							});
					return;
				}
				// Register mode checks agreement before the password, and then needs only a
				// minimum of 6 characters with no upper bound.
				if (!agreed) {
					Toast.makeText(ForgetPwdActivity.this, "您还没有接受星河巴士用户协议！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(pwdEditText.getText().toString())) {
					ToastUtil.showToast("密码不能为空");
					return;
				}
				if (pwdEditText.getText().toString().length() < 6) {
					ToastUtil.showToast("请输入六位或六位以上的密码");
					return;
				}
				// The password is hashed with Md5Util before sending, and the phone number fills
				// four of the argument positions, including the login id.
				NetApi.register(ForgetPwdActivity.this, verifyCodeEditText
						.getText().toString(), phoneEditText.getText()
						.toString(), Md5Util.md5(pwdEditText.getText()
						.toString()), phoneEditText.getText().toString(),
						phoneEditText.getText().toString(), phoneEditText
								.getText().toString(), new NetCallback(
								ForgetPwdActivity.this, false) {
							@Override
							protected void onFailure(Throwable e,
									String message) {
								if (!TextUtils.isEmpty(message))
									Toast.makeText(ForgetPwdActivity.this,
											message, Toast.LENGTH_SHORT).show();
								super.onFailure(e, message);
							}

							@Override
							protected void onSuccess(NetResponseResult result) {
								if (result != null
										&& !TextUtils.isEmpty(result.getJson())) {
									ResultBean rb;
									// A body that is not valid JSON is treated the same as no
									// result.
									try {
										rb = new GsonBuilder().create()
												.fromJson(result.getJson(),
														ResultBean.class);
									} catch (JsonSyntaxException e) {
										rb = null;
									}
									// Only a result code of "1" counts as success. Any other code,
									// or an empty or unreadable body, leaves the screen open with no message.
									if (rb != null && "1".equals(rb.getResultCode())) {
										ToastUtil.showToast("恭喜您注册成功");
										finish();
									}
								}
							}
						});
			}
		});
		userProtocolLayout = (RelativeLayout) findViewById(R.id.user_protocol_layout);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_checkbox);
		agreeCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean isChecked) {
						// Checking switches the submit button to the active look (white text) and
						// highlights the agreement title; unchecking restores the grey look and
						// the plain string resource.
						if (isChecked) {
							agreed = true;
							submitButton
									.setBackgroundResource(R.drawable.bg_login);
							submitButton.setTextColor(Color.parseColor("#ffffff"));
							protocolTextView
									.setText(Html
											.fromHtml("我已阅读，并同意"
													+ "<font color=\"#ff5e0d\">《星河巴士用户协议》"));
						} else {
							agreed = false;
							submitButton
									.setBackgroundResource(R.drawable.bg_register);
							submitButton.setTextColor(Color.parseColor("#999999"));
							protocolTextView.setText(Html
									.fromHtml(getResources().getString(
											R.string.user_protocal_normal)));
						}
					}
				});
		protocolTextView = (TextView) findViewById(R.id.user_protocol);
		protocolTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openUserProtocol();
			}
		});
		// Forget mode needs no agreement, so the row is hidden and the button gets the active look
		// straight away. In register mode the button look is left to the checkbox.
		if (flag.equals("forget_pwd")) {
			setTitleText("找回密码");
			submitButton.setText("找回密码");
			submitButton.setTextColor(Color.parseColor("#ffffff"));
			submitButton.setBackgroundResource(R.drawable.bg_login);
			userProtocolLayout.setVisibility(View.GONE);
		}

		if (flag.equals("register")) {
			setTitleText("注册");
			submitButton.setText("注册");
			userProtocolLayout.setVisibility(View.VISIBLE);
		}

	}

	public void openUserProtocol() {
		// Does nothing when no app info is cached. Otherwise it takes the URL of the first entry
		// whose info type is "3". If no entry matches, the web screen still opens with its title
		// but no "url" extra.
		if (!TextUtils.isEmpty(AppPrefs.getAppInfo())) {
			AppInfoResult infoResult = new GsonBuilder().create().fromJson(
					AppPrefs.getAppInfo(), AppInfoResult.class);
			Intent intent = new Intent(this, X5WebViewActivity.class);
			intent.putExtra("title", "用户协议");
			if (infoResult != null && infoResult.getData() != null
					&& infoResult.getData().size() > 0) {
				for (AppInfo info : infoResult.getData()) {
					if ("3".equals(info.getInfoType())) {
						intent.putExtra("url", info.getDetailUrl());
						break;
					}
				}
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		// Notifies the code button through setCurrentTime each time the screen pauses, before the
		// base pause runs.
		validateCodeButton.setCurrentTime();
		super.onPause();
	}
}
