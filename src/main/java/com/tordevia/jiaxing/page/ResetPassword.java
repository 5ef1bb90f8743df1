/*
 * Screen where the user picks a new password after the forgot-password flow: a text watcher
 * colours a strength bar as the new password is typed, and the commit button checks both fields
 * before starting a background thread that runs resetPassword. resetPassword builds a signed JSON
 * request, using the phone number and random value kept in static fields of ForgetPassword, and
 * posts a result code to handler. handler runs on the thread that created the activity, hides the
 * loading dialog and then shows a message or returns to login.
 */
package com.tordevia.jiaxing.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevia.jiaxing.R;
import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.bean.ForgetPasswordSecondBean;
import com.tordevia.jiaxing.dialog.LoadingDialog;
import com.tordevia.jiaxing.network.AppServiceClient;
import com.tordevia.jiaxing.util.AppConfig;
import com.tordevia.jiaxing.util.AppDes;
import com.tordevia.jiaxing.util.GsonUtil;
import com.tordevia.jiaxing.util.InputValidator;
import com.tordevia.jiaxing.util.IntentNavigator;
import com.tordevia.jiaxing.util.RsaUtil;
import com.tordevia.jiaxing.util.SessionPrefs;
import com.tordevia.jiaxing.util.ToastDispatcher;

import org.json.JSONObject;

import java.security.interfaces.RSAPublicKey;

public class ResetPassword extends BaseNfcActivity {

	/**
	 * 上下文变量
	 */
	private Context context;

	private EditText newPwd, confirmPwd;

	private LoadingDialog loadingDialog;

	/**
	 * Each strength level has two bars (weak/weak1, middle/middle1, strong/strong1) that the text
	 * watcher colours together or resets to white.
	 */
	private TextView weak, weak1, middle, middle1, strong, strong1;
	private CharSequence passwordText;

	private Button commitBtn;

	public void initStrengthViews() {
		weak = (TextView) findViewById(R.id.weak);
		weak1 = (TextView) findViewById(R.id.weak1);
		middle = (TextView) findViewById(R.id.middle);
		middle1 = (TextView) findViewById(R.id.middle1);
		strong = (TextView) findViewById(R.id.strong);
		strong1 = (TextView) findViewById(R.id.strong1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd);
		context = this;

		newPwd = (EditText) findViewById(R.id.re_password);
		confirmPwd = (EditText) findViewById(R.id.confirm_password);

		this.loadingDialog = new LoadingDialog(context, "");
		this.loadingDialog.setCancelable(false);

		initStrengthViews();

		commitBtn = (Button) findViewById(R.id.commit);

		newPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.i("beforeTextChanged", String.valueOf(s.length()));
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i("onTextChanged", String.valueOf(s.length()));

				passwordText = s;
				int length = passwordText.length();
				// Length up to 8 paints only the weak pair red, 9 to 13 paints the middle pair
				// orange, and 14 or more paints the strong pair green. In the last two branches,
				// views that are not set keep their earlier colour. For example, typing a 10th
				// character after 8 leaves weak red, whitens weak1 and turns the middle pair
				// orange.
				if (length <= 8) {
					weak.setBackgroundColor(getResources().getColor(
							R.color.pass_red));
					weak1.setBackgroundColor(getResources().getColor(
							R.color.pass_red));
					middle.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					middle1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strong.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strong1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				} else if (length >= 14) {
					strong.setBackgroundColor(getResources().getColor(
							R.color.pass_green));
					strong1.setBackgroundColor(getResources().getColor(
							R.color.pass_green));
					middle1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weak1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				} else {
					middle.setBackgroundColor(getResources().getColor(
							R.color.pass_orange));
					middle1.setBackgroundColor(getResources().getColor(
							R.color.pass_orange));
					strong.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					strong1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weak1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				}
				// An empty field falls into the first branch, so the red weak pair painted there
				// is whitened again here.
				if (length == 0) {
					weak.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
					weak1.setBackgroundColor(getResources().getColor(
							R.color.pass_white));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i("afterTextChanged", String.valueOf(s.length()));
			}
		});
		
		commitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String newPwdString = newPwd.getText().toString();
				String confirmString = confirmPwd.getText().toString();
				// The length check uses the trimmed text, but the later checks and the request use
				// the untrimmed text. For example, "abc12345" has length 8 and passes this check.
				if (newPwdString.trim().length() < (8)
						|| newPwdString.trim().length() > (16)) {
					ToastDispatcher.showToast(context,
							"密码长度应为8到16个字符");
					return;
				}

				if (!InputValidator.isAlphanumeric(newPwdString)) {
					ToastDispatcher.showToast(context,
							"密码不得包含除字母、数字以外字符");
					return;
				}
				
				if (!InputValidator.containsLetterAndDigit(newPwdString)) {
					ToastDispatcher.showToast(context,
							"密码必须是由数字和字母组合组成的");
					return;
				}
				// Only a matching confirmation starts the request. The dialog is non-cancelable,
				// so it stays up until handler dismisses it.
				if (newPwdString.equals(confirmString)) {
					if (loadingDialog != null) {
						loadingDialog.show();
					}

					// The network call runs off the UI thread, and its outcome comes back only
					// through handler messages.
					new Thread() {
						@Override
						public void run() {
							resetPassword();
						}
					}.start();
				} else {
					ToastDispatcher.showToast(context,
							"两次输入的密码不一致，请重新输入");
					newPwd.setText("");
					confirmPwd.setText("");
					return;
				}
			}
		});
	}


	/**
	 * The no-argument Handler binds to the looper of the thread that builds this field, which is
	 * the thread creating the activity. This lets the worker thread update the UI through it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Every message, including an unknown code, hides the loading dialog first.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			switch (msg.what) {
			// 密码不能为空
			case 1002:
				ToastDispatcher.showToast(
						context, "");
				break;
			
			case 1008:
				ToastDispatcher.showToast(
						context, "连接服务器超时，请稍后再试");
				break;
			case 9994:
				ToastDispatcher.showToast(
						context, "请检查您手机的时间是否正确");
				break;
			// Code 0 carries the server's RETMSG in msg.obj.
			case 0:
				ToastDispatcher.showToast(
						context, msg.obj.toString());
				break;
			default:
				break;
			// Placing default before this case does not stop 9000 from matching, because the
			// switch jumps straight to the matching label.
			case 9000:
				finish();
				IntentNavigator.openLogin(context,
						"ResetPassword");
				break;

			}
		}
	};
	
	/**
	 * Runs on the worker thread and ends by posting exactly one message to handler. The possible
	 * codes are 1002, 9000, 0, 1008 or 9994.
	 */
	public void resetPassword() {
		if(!AppConfig.publicKey.equals("0000")){
			try {
				String newPwdString = newPwd.getText().toString();
				// 密码不能为空
				if ("".equals(newPwdString)) {
					handler.sendEmptyMessage(1002);
					return;
				}
				// The plain password is framed before RSA encryption. For example, "abc12345"
				// becomes "!!abc12345@@".
				String wrappedPwd = "!!" + newPwdString + "@@";
				RSAPublicKey publickey;
				publickey = RsaUtil.loadPublicKey(AppConfig.publicKey);
				// Line breaks are removed from the encrypted text so that it fits in a single JSON
				// string value.
				String encryptedPwd = RsaUtil.rsaEncrypt(publickey, wrappedPwd)
						.replaceAll("\r\n", "").replaceAll("\n", "");
				
				// COMMAC is the device IMEI joined by "|" to the random value kept by
				// ForgetPassword, encrypted with the configured DES key.
				String maxString = AppConfig.imei + "|" + ForgetPassword.lastRandom + "";
				JSONObject bankRequest = new JSONObject();
				bankRequest.put("IMEI", AppConfig.imei);
				bankRequest.put("USERINFO", ForgetPassword.phoneNumber);
				bankRequest.put("NEWPASS", encryptedPwd);
				bankRequest.put("COMMAC",
						AppDes.TripDESencrypt1(AppConfig.desKey, maxString));
				bankRequest.put("CALLTIME", System.currentTimeMillis());
				bankRequest.put("CITYNO", AppConfig.cityNo);
				// SIGN is the MD5 of the sorted parameters of everything put into the request so
				// far. Any field added after this line would not be covered by the signature.
				bankRequest.put("SIGN",
						AppDes.MD5(AppServiceClient.buildSortedParams(bankRequest, new String[]{})));
				String resultString = AppServiceClient.callService("",
						bankRequest.toString().replace("\\", ""));
				
				ForgetPasswordSecondBean periodBean = GsonUtil.jsonToBean(
						resultString, ForgetPasswordSecondBean.class);
				String retCode = periodBean.getRETCODE();
				String retMsg = periodBean.getRETMSG();
				
				// On success, the phone number and the new plain-text password are stored in
				// SessionPrefs before the handler opens the login screen.
				if ("9000".equals(retCode)) {
					SessionPrefs.getInstance(context).setLoginPhone(ForgetPassword.phoneNumber);
					SessionPrefs.getInstance(context).setLoginPassword(newPwdString);
					handler.sendEmptyMessage(9000);
				} else {
					Message message = new Message();
					message.what = 0;
					message.obj = retMsg;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				if (AppConfig.debug) {
					System.out.println(e);
				}
				handler.sendEmptyMessage(1008);
			}
		}else{
			// Reached only when AppConfig.publicKey equals "0000", so no request is built. The
			// handler then asks the user to check the phone's time.
			handler.sendEmptyMessage(9994);
		}
	}

	
	
}
