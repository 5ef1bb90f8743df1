/*
 * First step of password recovery. The user requests an SMS code for a phone number, then submits
 * the number and code for server verification; on success the reset-password page opens and this
 * activity finishes. Both requests run on worker threads, sign their JSON fields with an MD5 over
 * AppServiceClient's sorted parameters, and report to the main-thread handler by message code. The
 * number is kept in the static phoneNumber and a returned RANDOM value in the static lastRandom,
 * so both outlive this activity.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.ForgetPasswordFirstBean;
import com.tordevia.jiaxing.bean.GetSMSCodeBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.InputValidator;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.SmsCodeTimer;
import com.tordevia.jiaxing.util.ToastDispatcher;

import org.json.JSONObject;

public class ForgetPassword extends BaseNfcActivity {
	/**
	 * Built with 60000 ms total, 1000 ms ticks and the get-code button.
	 */
	private SmsCodeTimer countDownTimer;
	private EditText phoneInput;
	private EditText codeInput;
	private Button getCodeButton, nextButton;
	private LoadingDialog loadingDialog;
	private Context context;
	/**
	 * Static, so the value persists after this activity finishes; it is set both when a code is
	 * requested and at verification.
	 */
	public static String phoneNumber;
/**
 * RANDOM from a successful verification, parsed as a long; it keeps its previous value, initially
 * 0, when the server returns empty text.
 */
static long lastRandom;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			case 1001:// 手机号为空
				ToastDispatcher.showToast(context, "请输入手机号码");
				break;
			case 1002:// 验证码为空
				ToastDispatcher.showToast(context, "");
				break;
			case 1008:
				ToastDispatcher.showToast(context, "连接服务器超时，请稍后再试");
				break;
			case 0:
				ToastDispatcher.showToast(context, msg.obj.toString());
				return;
			case 9000:// 安全验证通过
				IntentNavigator.openResetPassword(context);
				finish();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		context = this;
		phoneInput = (EditText) findViewById(R.id.re_phoneNumber);
		codeInput = (EditText) findViewById(R.id.re_code);
		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.setCancelable(false);
		getCodeButton = (Button) findViewById(R.id.bt_getcode);
		countDownTimer = new SmsCodeTimer(60000, 1000, getCodeButton);
		// 获取验证码,发送请求
		getCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 手机号
				phoneNumber = phoneInput.getText().toString();
				// An invalid number stops here, before the countdown starts or any request is
				// sent.
				if (!InputValidator.isPhoneNumber(phoneNumber)) {
					ToastDispatcher.showToast(context, "请输入正确的手机号！");
					return;
				} else {
					// The countdown starts before the request, so it runs even if sending fails.
					countDownTimer.start();
					new Thread() {
						public void run() {
							requestSmsCode();
						}

					}.start();
				}
			}
		});
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Blocks only when both fields are empty; if just one is empty, verifyCode catches
				// it and posts 1001 or 1002.
				if (TextUtils.isEmpty(phoneInput.getText().toString())
						&& TextUtils.isEmpty(codeInput.getText().toString())) {
					ToastDispatcher.showToast(context, "手机号和验证码不能为空！");
				} else {
					if (loadingDialog != null) {
						loadingDialog.show();
					}
					new Thread() {
						public void run() {
							verifyCode();
						}
					}.start();
				}
			}
		});
	}

	/**
	 * 发送忘记密码验证短信
	 */
	private void requestSmsCode() {

		try {
			JSONObject json = new JSONObject();
			json.put("IMEI", AppConfig.imei);
			json.put("TELNUM", phoneNumber);
			json.put("USEFLAG", "1");// 1-忘记密码验证
			json.put("CALLTIME", System.currentTimeMillis());
			json.put("CITYNO", AppConfig.cityNo);
			String signStr = AppServiceClient.buildSortedParams(json, new String[]{});
			// Newlines are stripped from the digest before it is added as SIGN, which is set after
			// signing so it stays out of its own input.
			String sign = AppDes.MD5(signStr).replaceAll("\n", "");
			json.put("SIGN", sign);

			String result = AppServiceClient.callService("",
					json.toString().replace("\\", ""));
			GetSMSCodeBean bean = (GetSMSCodeBean) GsonUtil.jsonToBean(result,
					GetSMSCodeBean.class);
			String retcode = bean.getRETCODE();
			String retmsg = bean.getRETMSG();
			// Only a failure is reported; success posts no message, so the countdown is the only
			// feedback.
			if (!("9000".equals(retcode))) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = retmsg;
				handler.sendMessage(msg);
				return;
			
			}
		} catch (Exception e) {
			if (AppConfig.debug == true) {
				System.out.println(e);
			}
			// Any exception, including a null bean from an unparseable response, ends as message
			// 1008.
			handler.sendEmptyMessage(1008);
		}
	}

	// 验证验证码
	public void verifyCode() {
		// Both fields are read again here, so phoneNumber reflects the field at submit time rather
		// than the number the code was sent to.
		String code = codeInput.getText().toString();
		phoneNumber = phoneInput.getText().toString();
		// The phone is checked before the code, so if both are empty only 1001 is posted.
		if ("".equals(phoneNumber)) {
			handler.sendEmptyMessage(1001);
		} else if ("".equals(code)) {
			handler.sendEmptyMessage(1002);
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("IMEI", AppConfig.imei);
				// USERINFO carries the phone number and MSGCHECK the SMS code.
				json.put("USERINFO", phoneNumber);
				json.put("MSGCHECK", code);
				json.put("CALLTIME", System.currentTimeMillis());
				json.put("CITYNO", AppConfig.cityNo);
				String signStr = AppServiceClient.buildSortedParams(json, new String[]{});
				String sign = AppDes.MD5(signStr);
				json.put("SIGN", sign);
								
				String result = AppServiceClient.callService("",
						json.toString().replace("\\", ""));
				ForgetPasswordFirstBean bean = (ForgetPasswordFirstBean) GsonUtil.jsonToBean(result,
						ForgetPasswordFirstBean.class);
				String retcode = bean.getRETCODE();
				String retmsg = bean.getRETMSG();
				if ("9000".equals(retcode)) {
		String rand=	bean.getRANDOM();
		// A non-empty RANDOM is parsed before navigating; for example "123456" becomes 123456L.
		// Non-numeric text throws, which reaches the catch and shows the 1008 toast instead of
		// opening the reset page.
		if (!"".equals(rand)) {
			lastRandom = Long.parseLong(rand);
		}
					handler.sendEmptyMessage(9000);
					return;
				}else{
					Message msg = new Message();
					msg.what = 0;
					msg.obj = retmsg;
					handler.sendMessage(msg);
					return;
				}
			} catch (Exception e) {
				if (AppConfig.debug == true) {
					System.out.println(e);
				}
				handler.sendEmptyMessage(1008);
			}

		}
	}
}
